/*
 * Opens the preview for a tapped picture in the post grid. It passes the picture's position and
 * URL and enables deletion. The result returns to the activity under request code 2.
 */
package listener;

import android.view.View;
import android.widget.AdapterView;

import cn.norbero.ui.discover.MomentPostAct;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * A tapped picture of the post grid opens its preview, which may delete it (request 2).
 */
public class PicItemClickListener implements AdapterView.OnItemClickListener {
    public final MomentPostAct act;

    public PicItemClickListener(MomentPostAct act) {
        this.act = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past picList.size() have no picture, so taps there do nothing.
        if (position < act.picList.size()) {
            ARouter.getInstance().build("/ezdx/MomentPostReviewPic").withInt("picId", position)
                    .withString("picUrl", act.picList.get(position)).withBoolean("showDelete", true).navigation(act, 2);
        }
    }
}
