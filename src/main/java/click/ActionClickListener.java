/*
 * Sends clicks from many screens through one View.OnClickListener. Each constructor stores the
 * object it is given in target and a fixed action code, and onClick switches on that code, casts
 * target back to the matching type and runs that screen's action. Both fields are final and set
 * only in the constructors, so the code and the target's type always agree and each cast in
 * onClick matches its constructor. Code 0, which only the MatchBean constructor sets, is handled
 * by the default branch.
 */
package click;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.norbero.bean.MatchBean;
import cn.norbero.bean.NewFollowBean;
import cn.norbero.ui.discover.MomentPhotoAct;
import cn.norbero.ui.discover.MomentPostAct;
import cn.norbero.ui.me.MeFragment;
import cn.norbero.ui.me.SettingAct;
import cn.norbero.ui.membership.ProductCardGroup;
import cn.norbero.ui.widget.GiftBoxDlgBuilder;
import cn.norbero.ui.widget.PicViewpager;
import cn.norbero.ui.widget.SettingSliderItem;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Objects;

import comment.CommentAdapter;

import app.dialog.LoveMeDialog;
import picker.PhotoPicker;

import util.ClickGuard;

/**
 * 操作类点击监听器
 * 根据不同的操作编号执行不同的动作
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object given to the constructor; its runtime type is the one that the action's switch
     * branch casts to.
     */
    public final Object target;
    /**
     * Picks the branch in onClick: one value from 0 to 9 for each constructor.
     */
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 1:
                int holderValue = CommentAdapter.CommentHolder.NO_VALUE;
                ((CommentAdapter.CommentHolder) target).handleClick(true);
                return;
            case 2:
                MomentPhotoAct act = (MomentPhotoAct) target;
                // Toggles on the toolbar's state alone: a visible toolbar gives 4 (View.INVISIBLE)
                // and anything else gives 0 (View.VISIBLE); the bottom container gets the same
                // value, so the two always stay in step.
                int v = act.toolbar.getVisibility() == View.VISIBLE ? 4 : 0;
                act.toolbar.setVisibility(v);
                act.bottomContainer.setVisibility(v);
                return;
            case 3:
                MomentPostAct act2 = (MomentPostAct) target;
                // Nine photos is the cap; at nine or more a toast is shown and no picker opens.
                if (act2.picList.size() >= 9) {
                    Toast.makeText(act2, "最多上传9张照片", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    // A new picker is built on each click, and maxCount gets the slots that
                    // remain, e.g. 6 chosen photos leave 3.
                    act2.photoPicker = new PhotoPicker(act2);
                    // 指明拍照保存的路径
                    act2.photoPicker.fileName = "discoverpic.jpg";
                    // 告知上传多张照片
                    act2.photoPicker.maxCount = 9 - act2.picList.size();
                    act2.photoPicker.show("上传照片", "", false);
                    return;
                }
            case 4:
                MeFragment fragment = (MeFragment) target;
                int fragmentValue = MeFragment.NO_VALUE;
                Objects.requireNonNull(fragment);
                // Rapid repeat taps are dropped so the settings screen is not started twice; its
                // result comes back to the fragment with request code 1000.
                if (ClickGuard.isFastClick())
                    return;
                fragment.startActivityForResult(new Intent(fragment.getActivity(), SettingAct.class), 1000);
                return;

            // The clicked view's tag must be a String id, or the cast fails; that id becomes the
            // group's selected id.
            case 5:
                ((ProductCardGroup) target).setSelectedId((String) view.getTag());
                return;

            case 6:
                NewFollowBean.NewLoveMeBean newLoveMeBean = (NewFollowBean.NewLoveMeBean) target;
                // The dialog held in LoveMeDialog.dialog is closed before the person page opens
                // with the bean's uid as the uid extra.
                LoveMeDialog.dialog.dismiss();
                Postcard postcard = ARouter.getInstance().build("/ezdx/PersonSpaceAct");
                postcard.getExtras().putInt("uid", newLoveMeBean.getUid());
                postcard.navigation();
                return;

            case 7:
                GiftBoxDlgBuilder builder = (GiftBoxDlgBuilder) target;
                // The builder's own listener, if set, runs first with the same view; after that
                // the dialog is dismissed if there is one.
                if (builder.clickListener != null) {
                    builder.clickListener.onClick(view);
                }
                AlertDialog dialog = builder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;

            // Plain delegation: the wrapped listener gets the click unchanged.
            case 8:
                int pagerValue = PicViewpager.NO_VALUE;
                ((View.OnClickListener) target).onClick(view);
                return;

            case 9:
                SettingSliderItem item = (SettingSliderItem) target;
                // Sets the slider to the opposite of its current sliderVisible state.
                item.setSliderVisibility(!item.sliderVisible);
                return;
            default:
                // Opens the person page for this match's uid, using the same route and extra as
                // action 6.
                MatchBean matchBean = (MatchBean) target;
                Postcard matchPostcard = ARouter.getInstance().build("/ezdx/PersonSpaceAct");
                matchPostcard.getExtras().putInt("uid", matchBean.getUid());
                matchPostcard.navigation();
        }
    }

    public ActionClickListener(MatchBean matchBean) {
        target = matchBean;
        this.action = 0;
    }

    public ActionClickListener(CommentAdapter.CommentHolder viewHolder) {
        this.action = 1;
        this.target = viewHolder;
    }

    public ActionClickListener(MomentPhotoAct momentPhotoAct) {
        this.action = 2;
        this.target = momentPhotoAct;
    }

    public ActionClickListener(MomentPostAct momentPostAct) {
        this.action = 3;
        this.target = momentPostAct;
    }

    public ActionClickListener(MeFragment meFragment) {
        this.action = 4;
        this.target = meFragment;
    }

    public ActionClickListener(ProductCardGroup productCardGroup) {
        this.action = 5;
        this.target = productCardGroup;
    }

    public ActionClickListener(NewFollowBean.NewLoveMeBean newLoveMeBean) {
        this.action = 6;
        this.target = newLoveMeBean;
    }

    public ActionClickListener(GiftBoxDlgBuilder giftBoxDlgBuilder) {
        this.action = 7;
        this.target = giftBoxDlgBuilder;
    }

    public ActionClickListener(View.OnClickListener onClickListener) {
        this.action = 8;
        this.target = onClickListener;
    }

    public ActionClickListener(SettingSliderItem settingSliderItem) {
        this.action = 9;
        this.target = settingSliderItem;
    }
}
