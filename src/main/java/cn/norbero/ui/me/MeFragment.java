/*
 * Profile tab. It binds the settings rows and attaches route and action listeners. On each
 * onResume it redraws avatar, VIP state, nickname, id and gold from the shared
 * BaseApplication.userInfo. While its view exists it listens for the "paySuccess" notice through
 * NoticeBus and redraws after a successful payment. If user info exists but has neither avatar nor
 * newAvatar, view creation prompts an upload through the host NoticeActivity's dialog. A result
 * whose request and result codes are both 1000 opens login and finishes the host.
 */
package cn.norbero.ui.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.handlers.NoticeActivity;
import app.ui.handlers.PhotoUploadCallback;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.PersonInfo;
import cn.norbero.ui.widget.SettingItem;

import click.ActionClickListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import statusbar.StatusBarRunnable;

import listeners.GoldClickListener;
import listeners.ItemRouteListeners;

import util.ClickGuard;
import prefs.PrefCache;
import util.NoticeBus;
import util.EmptyChecks;

public class MeFragment extends Fragment implements NoticeBus.Listener {

    public static final int NO_VALUE = 0;

    @BindView(R.id.hotline_item)
    public SettingItem hotlineItem;
    @BindView(R.id.gift_item)
    public SettingItem giftItem;
    @BindView(R.id.setting_item)
    public SettingItem settingItem;
    @BindView(R.id.moments)
    public SettingItem momentsItem;
    @BindView(R.id.gold_item)
    public SettingItem goldItem;
    @BindView(R.id.vip_item)
    public SettingItem vipItem;
    @BindView(R.id.avatar)
    public ImageView avatarImg;
    @BindView(R.id.vip_badge)
    public View vipBadge;
    @BindView(R.id.name)
    public TextView nameTv;
    @BindView(R.id.uid)
    public TextView uidTv;
    @BindView(R.id.infoItem)
    public View infoItem;
    @BindView(R.id.statusBar)
    public View statusBar;
    /**
     * Held from onCreateView to onDestroyView, so pay notices stop reaching this fragment once its
     * views are gone.
     */
    private Disposable paySubscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View inflate = layoutInflater.inflate(R.layout.me_fragment, container, false);
        ButterKnife.bind(this, inflate);
        // Adds a one-entry map to the application-wide BaseApplication.logs list, cast to
        // ArrayList.
        HashMap<String, String> log = new HashMap<>();
        log.put("MeFragment", "onCreateView");
        ((ArrayList) (BaseApplication.logs)).add(log);
        paySubscription = NoticeBus.register(getActivity(), "paySuccess", this);
        int statusBarHeight = ClickGuard.getStatusBarHeight(getActivity());
        statusBar.post(new StatusBarRunnable(this, statusBarHeight));
        infoItem.setOnClickListener(ItemRouteListeners.INFO);
        momentsItem.setOnClickListener(ItemRouteListeners.MOMENTS);
        vipItem.setOnClickListener(ItemRouteListeners.VIP);

        goldItem.setOnClickListener(null);
        giftItem.setOnClickListener(ItemRouteListeners.GIFT);
        goldItem.setOnClickListener(new GoldClickListener(this));
        settingItem.setOnClickListener(new ActionClickListener(this));
        hotlineItem.setOnClickListener(ItemRouteListeners.HOTLINE);
        PersonInfo personInfo = BaseApplication.userInfo;
        String avatar = personInfo == null ? null : personInfo.getAvatar();
        String newAvatar = personInfo == null ? null : personInfo.getNewAvatar();
        // The prompt appears only when user info is loaded and both avatar fields are empty; with
        // no user info nothing is shown. The casts require the host activity to be a
        // NoticeActivity.
        boolean avatarValid = personInfo == null || !EmptyChecks.isEmpty(avatar) || !EmptyChecks.isEmpty(newAvatar);
        if (!avatarValid) {
            //提醒用户上传头像
            ((NoticeActivity) getActivity()).showConfirmDialog("上传头像", "上传优质的头像，更能引起对方的喜欢！提高交友率", "取消", "去上传", new PhotoUploadCallback((NoticeActivity) getActivity()));
        }
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Ends the subscription taken in onCreateView; this relies on onCreateView having set it.
        paySubscription.dispose();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on every resume picks up profile changes made on other screens.
        refreshUserInfo();
    }


    /**
     * Rebinds every profile view from BaseApplication.userInfo. Without user info, or when
     * getActivity() returns null, nothing changes.
     */
    public void refreshUserInfo() {
        PersonInfo info = BaseApplication.userInfo;
        if (info == null || getActivity() == null) return;
        int defaultAvatarResId = info.getDefaultAvatarResId();
        // When newAvatar is present it is loaded into the same view after avatar, so the later
        // Glide request replaces the first. The default avatar resource shows while loading and on
        // error.
        Glide.with(getActivity()).load(info.getAvatar()).placeholder(defaultAvatarResId).error(defaultAvatarResId).into(avatarImg);
        if (!EmptyChecks.isEmpty(info.getNewAvatar())) {
            Glide.with(getActivity()).load(info.getNewAvatar()).placeholder(defaultAvatarResId).error(defaultAvatarResId).into(avatarImg);
        }
        vipBadge.setVisibility(info.isVip() ? View.VISIBLE : View.GONE);
        // The filled VIP icon is tinted amber only on API 21 and up, where setTint exists; older
        // devices keep its own color.
        Drawable vipDrawable = getResources().getDrawable(R.drawable.ic_vip_fill);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            vipDrawable.setTint(getResources().getColor(R.color.amber_700));
        }
        vipItem.setDrawable(!info.isVip() ? getResources().getDrawable(R.drawable.ic_vip) : vipDrawable);
        // Each svip or vip entry writes its due date as yyyy-MM-dd into the footer, so when
        // several match, the last one wins; a null due date gives an empty footer. A null entry
        // returns at once, skipping the name, id and gold updates below. A null or empty member
        // list shows the red not-activated footer.
        if (info.getMember() != null && info.getMember().size() > 0) {
            for (int i = 0; i < info.getMember().size(); i++) {
                PersonInfo.MemberBean memberBean = info.getMember().get(i);
                if (memberBean == null) return;
                if ("svip".equals(memberBean.getTp()) || "vip".equals(memberBean.getTp())) {
                    vipItem.setFooter(memberBean.getDue() == null ? "" : new SimpleDateFormat("yyyy-MM-dd").format(memberBean.getDue()));
                    vipItem.setfooterTextColor(getActivity().getResources().getColor(R.color.amber_700));
                }
            }
        } else {
            vipItem.setfooterTextColor(getActivity().getResources().getColor(R.color.red_400));
            vipItem.setFooter("未开通");
        }
        vipItem.setFooterTextSize(46f);

        nameTv.setText(info.getNick());
        // The displayed id comes from the "userId" preference, not from info, and is prefixed with
        // the app name.
        uidTv.setText(getResources().getString(R.string.app_name) + "ID：" + PrefCache.get("userId"));
        goldItem.setFooter(info.getGold() + "");
        goldItem.setfooterTextColor(getActivity().getResources().getColor(R.color.amber_700));
        goldItem.setFooterTextSize(46f);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1000 && requestCode == 1000) {
            ARouter.getInstance().build("/ezdx/LoginAct").navigation();
            getActivity().finish();
        }
    }

    @OnClick(R.id.add_photo_btn)
    public void addPhoto() {
        // isFastClick stops a quick repeat tap from opening the post screen twice.
        if (ClickGuard.isFastClick()) return;
        ARouter.getInstance().build("/ezdx/MomentPostAct").navigation();
    }
    @OnClick(R.id.companyLayout)
    public void toCompany() {
        if (ClickGuard.isFastClick()) return;
        ARouter.getInstance().build("/ezdx/CompanyInfoAct").navigation();
    }


    @Override
    public void onPayResult(Intent intent) {
        // Only a paySuccess action whose keyValue extra is "success" triggers a redraw.
        if ("paySuccess".equals(intent.getAction()) && "success".equals(intent.getStringExtra("keyValue"))) {
            refreshUserInfo();
        }
    }

}
