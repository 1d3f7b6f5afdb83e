/*
 * On code 0 with data, stores the moment on the activity and fills the avatar, name, time, text,
 * like state and both counts. A page listener keeps the title as position/total, and the pager
 * then jumps to act.id, the tapped photo. Other codes and errors change nothing on the screen.
 */
package callback;

import androidx.viewpager.widget.ViewPager;

import click.ActionClickListener;

import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.discover.MomentPhotoAct;

import com.bumptech.glide.Glide;

import contract.DynCallback;

import java.text.SimpleDateFormat;

/**
 * Fills MomentPhotoAct with the fetched moment and pages to the tapped photo.
 */
public class DynaLoadCallback implements DynCallback {
    public final MomentPhotoAct act;

    public DynaLoadCallback(MomentPhotoAct act) {
        this.act = act;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        if (resp.getCode() != 0 || resp.getData() == null) {
            return;
        }
        DiscoverBean.DynasBean dyna = act.dyna = (DiscoverBean.DynasBean) resp.getData();
        Glide.with(act).load(dyna.getAvatar()).into(act.avatar);
        act.nameTv.setText(dyna.getNick());
        // A null publish time shows an empty label rather than a formatted date.
        act.timeView.setText(dyna.getPubTime() == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dyna.getPubTime()));
        act.contentTv.setText(dyna.getContentTxt());
        act.likeBtn.setSelected(dyna.isPraised());
        act.likeCountView.setText("" + dyna.getPraiseCnt());
        act.commentCountView.setText("" + dyna.getComCnt());
        // The medium-size pictures are split on commas: "a.jpg,b.jpg" gives two pages, and act.id
        // 0 shows "1/2".
        final String[] urls = dyna.getContentResMedium().split(",");
        act.viewpager.setPics(urls, new ActionClickListener(act));
        act.viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                act.titleNumTv.setText((position + 1) + "/" + urls.length);
            }
        });
        act.viewpager.setCurrentItem(act.id);
        // Set by hand because selecting the page already shown, such as page 0, fires no page
        // change.
        act.titleNumTv.setText((act.id + 1) + "/" + urls.length);
    }

    @Override
    public void onError(Throwable e) {
    }
}
