/*
 * Handles a tap on a recommended person: when openSpace is set it opens the person-space route
 * with that person's uid, and otherwise it shows the VIP payment dialog on the adapter's context.
 */
package click;

import android.app.Activity;
import android.view.View;

import cn.norbero.bean.PersonInfo;
import cn.norbero.ui.club.TodayMatchAdapter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Objects;

import purchase.VipPayDialog;

/**
 * 推荐页面点击监听
 */
public final class MatchClickListener implements View.OnClickListener {
    public final TodayMatchAdapter adapter;
    public final boolean openSpace;
    public final PersonInfo person;

    @Override
    public final void onClick(View view) {
        TodayMatchAdapter todayMatchAdapter = this.adapter;
        boolean open = this.openSpace;
        PersonInfo personInfo = this.person;
        // Throws a NullPointerException at once if no adapter was given, before either branch
        // runs.
        Objects.requireNonNull(todayMatchAdapter);
        if (open) {
            Postcard postcard = ARouter.getInstance().build("/ezdx/PersonSpaceAct");
            postcard.getExtras().putInt("uid", personInfo.getUid());
            postcard.navigation();
            return;
        }
        // The adapter's context must be an Activity; any other Context fails this cast.
        VipPayDialog.show((Activity) todayMatchAdapter.context);
    }

    public MatchClickListener(TodayMatchAdapter todayMatchAdapter, boolean openSpace, PersonInfo personInfo) {
        this.adapter = todayMatchAdapter;
        this.openSpace = openSpace;
        this.person = personInfo;
    }
}
