/*
 * Renders one moment as a card: text, time, author, like and comment counts, and either one photo
 * or a grid of thumbnails. bindDyn fills every part from a DynasBean and stores the bean,
 * presenter and mode flags that the click handlers later read, so it must run before any click
 * arrives. Clicks open the detail, photo or person screens through ARouter, send a like through
 * the stored presenter, or follow the author through a LoveMeController. Because list views are
 * reused, bindDyn resets the grid, the follow buttons and the name colour for each bind.
 */
package cn.norbero.ui.discover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.response.EzdxResp;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;

import contract.FetchCallback;

import app.request.DynPresenter;
import app.request.LoveMeController;

import j1.MomentPhotoClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.EmptyChecks;
import util.ClickGuard;

public class MomentItemView extends ConstraintLayout {
    public static final int DEFAULT_INDEX = 0;
    @BindView(R.id.name)
    public AppCompatTextView nameView;
    @BindView(R.id.momentMsg)
    public TextView msgView;
    @BindView(R.id.gridLayout)
    public GridLayout gridLayout;
    @BindView(R.id.post_time)
    public TextView postTime;
    @BindView(R.id.follow_container)
    public View followContainer;
    @BindView(R.id.follow_btn)
    public View followBtn;
    @BindView(R.id.unfollow_btn)
    public View unfollowBtn;
    @BindView(R.id.praiseCntTv)
    public TextView praiseCntTv;
    @BindView(R.id.commentCount)
    public TextView comCntTv;
    @BindView(R.id.like_btn)
    public LinearLayoutCompat likeBtn;
    @BindView(R.id.avatar)
    public ImageView avatarView;
    @BindView(R.id.single_photo)
    public ImageView singlePhoto;
    @BindView(R.id.root_layout)
    public View rootView;
    /**
     * True when the card is shown on the author's own profile; it turns off name highlighting and
     * avatar navigation.
     */
    public boolean isOwnProfile = false;
    public boolean isDetailMode = true;
    public DiscoverBean.DynasBean dyn;
    public Context context;
    public DynPresenter presenter;

    public MomentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates moment_item directly into this layout, so the bound ids are children of this
        // view.
        inflater.inflate(R.layout.moment_item, this, true);
        ButterKnife.bind(this, this);
    }


    @OnClick
    public void onItemClick() {
        // On the detail screen a click on the item does nothing. Only in a list, where
        // isDetailMode is false, does it open the detail screen.
        if (isDetailMode) {
            return;
        }
        // The "dynId" extra matches the key MomentDetailAct's injector reads.
        Postcard postcard = ARouter.getInstance().build("/ezdx/MomentDetailAct");
        postcard.getExtras().putInt("dynId", dyn.getDynaId());
        postcard.navigation();
    }



    @OnClick
    public void onLikeBtnClick() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        // 已经点赞了
        if (likeBtn.isSelected()) {
            return;
        }


        boolean shouldSelected = !likeBtn.isSelected();
        likeBtn.setSelected(shouldSelected);
        String cntTxt = "" + praiseCntTv.getText();
        if (EmptyChecks.isEmpty(cntTxt)) {
            return;
        }
        // Updates the shown count before the request, e.g. "12" becomes 13; the text comes from
        // getPraiseCnt in bindDyn, so it parses as a number.
        int cnt = Integer.parseInt(cntTxt) + 1;
        praiseCntTv.setText(String.valueOf(cnt));

        presenter.addDynLove2(dyn.getDynaId());
    }

    @OnClick
    public void onSinglePhotoClick() {
        openPhoto(0);
    }

    /**
     * Opens the photo screen with the moment id and the tapped photo's position; the single photo
     * is position 0 and grid cells pass their index.
     */
    public final void openPhoto(int id) {
        Postcard postcard = ARouter.getInstance().build("/ezdx/MomentPhotoAct");
        postcard.getExtras().putInt("dynId", dyn.getDynaId());
        postcard.getExtras().putInt("id", id);
        postcard.navigation();
    }

    public void bindDyn(
            DiscoverBean.DynasBean dyn,
            DynPresenter presenter,
            boolean isOwnProfile,
            boolean isDetailMode) {

        // 数据校验
        if (dyn == null) {
            // A null bean leaves the view showing whatever it held before.
            return;
        }

        // 存储数据
        this.dyn = dyn;
        this.presenter = presenter;
        this.isOwnProfile = isOwnProfile;
        this.isDetailMode = isDetailMode;

        // 设置动态文本内容
        if (EmptyChecks.isEmpty(dyn.getContentTxt())) {
            msgView.setVisibility(View.GONE);
        } else {
            msgView.setVisibility(View.VISIBLE);
            msgView.setText(dyn.getContentTxt());
        }

        // 设置发布时间
        String postTimeStr;
        Date pubTime = dyn.getPubTime();
        if (pubTime == null) {
            postTimeStr = "";
        } else {
            // Minute precision, no seconds; a null publish time shows an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            postTimeStr = sdf.format(pubTime);
        }
        postTime.setText(postTimeStr);

        // 设置用户昵称
        nameView.setText(dyn.getNick());

        // 设置点赞按钮状态、点赞数量、和评论数量
        likeBtn.setSelected(dyn.isPraised());
        praiseCntTv.setText("" + dyn.getPraiseCnt());
        comCntTv.setText("" + dyn.getComCnt());

        // 清空九宫格
        gridLayout.removeAllViews();

        // A reused view starts again from follow, as a new one does.
        followBtn.setVisibility(View.VISIBLE);
        unfollowBtn.setVisibility(View.GONE);

        // 设置昵称是否高亮
        setNameHighlighted(!isOwnProfile);

        // 加载本人头像或其它用户头像
        if (dyn.getDynaOwner() == BaseApplication.userInfo.getUid()) {
            Glide.with(context)
                    .load(dyn.getAvatar())
                    .error(BaseApplication.userInfo.getDefaultAvatarResId())
                    .into(avatarView);
        } else {
            Glide.with(context)
                    .load(dyn.getAvatar())
                    .error(BaseApplication.userInfo.getOtherDefaultAvatarResId())
                    .into(avatarView);
        }

        // 加载图片
        if (EmptyChecks.isEmpty(dyn.getContentResMedium())) {
            singlePhoto.setVisibility(View.GONE);
            gridLayout.setVisibility(View.GONE);
        } else {
            // Comma-separated URLs; split drops trailing empty entries, so "a," counts as one
            // photo and "a,b,c" builds three cells indexed 0, 1 and 2.
            String[] urls = dyn.getContentResMedium().split(",");
            if (urls.length == 1) {
                gridLayout.setVisibility(View.GONE);
                singlePhoto.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(urls[0])
                        .centerCrop()
                        .into(singlePhoto);
            } else {
                singlePhoto.setVisibility(View.GONE);
                gridLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < urls.length; i++) {
                    // Each cell is inflated without a parent and added to the grid afterwards.
                    View view = LayoutInflater.from(context).inflate(R.layout.moment_item_pic, null);
                    ImageView iv = (ImageView) view.findViewById(R.id.pic);
                    Glide.with(context)
                            .load(urls[i])
                            .into(iv);
                    view.setOnClickListener(new MomentPhotoClickListener(MomentItemView.this, i));
                    gridLayout.addView(view);
                }
            }
        }
    }


    /**
     * Maps true to the linked_text colour and false to text_primary; bindDyn passes true for every
     * card outside the author's own profile.
     */
    private void  setNameHighlighted(boolean state) {
        int color;
        if (state) {
            color = R.color.linked_text;
        } else {
            color = R.color.text_primary;
        }
        nameView.setTextColor(getResources().getColor(color));
    }

    @OnClick
    public void onFollowBtnClick() {
        // Only a success code swaps the follow button for the unfollow button; errors leave both
        // as they are.
        new LoveMeController(new FetchCallback() {
            @Override
            public void onFollowResult(EzdxResp resp) {
                if (resp.getCode() == 0) {
                    followBtn.setVisibility(View.GONE);
                    unfollowBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFollowError(Throwable throwable) {

            }
        }).follow(dyn.getDynaOwner());
    }

    @OnClick
    public void onAvatarClick() {
        // On the author's own profile the avatar does nothing; elsewhere it opens that author's
        // space by uid.
        if (!isOwnProfile) {
            Postcard postcard = ARouter.getInstance().build("/ezdx/PersonSpaceAct");
            postcard.getExtras().putInt("uid", dyn.getDynaOwner());
            postcard.navigation();
        }
    }

    @OnClick
    public void onUnfollowBtnClick() {

    }

}
