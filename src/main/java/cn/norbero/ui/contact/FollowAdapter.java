/*
 * Builds a list adapter of LoveMeBean rows, each shown in a FollowItemView. The constructor sets
 * up three empty lists, a LoveMePresenter and a LoveMeController, then calls loadLoveMe(0), which
 * clears the lists and requests getLoveMe on an IO thread with results delivered on the main
 * thread. Ids arriving in onLoveMeIdsReceived are filtered against knownIds and handed to
 * presenter.fetchPersonInfos. onUserInfoLoaded appends one row per returned PersonInfo, flagging
 * those whose uid is in newLoveMeIds, and refreshes the list. knownIds and newLoveMeIds are shared
 * between these two callbacks and are only reset by a load from 0.
 */
package cn.norbero.ui.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.norbero.R;
import cn.norbero.bean.FollowMeBean;
import cn.norbero.bean.LoveMeBean;
import cn.norbero.bean.PersonInfo;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import com.bumptech.glide.Glide;

import contract.FetchCallback;
import contract.FollowView;
import contract.LoveMeView;
import contract.ErrorView;
import model.LoveMeModel;

import app.callback.ForwardingObserverE;
import app.callback.EmptyCallbackStub;

import app.request.LoveMePresenter;
import app.request.LoveMeController;
import app.request.LoveMeCallbacks;

import io.reactivex.schedulers.Schedulers;

import j1.ItemClickListener;
import j1.NoOpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.AvatarUtil;

public class FollowAdapter extends BaseAdapter implements LoveMeView, FollowView, FetchCallback, ErrorView {
    public static final int INITIAL_INDEX = 0;
    public List<LoveMeBean> loveMeList;
    public FollowAct activity;
    /**
     * Holds the newLoveMe list taken from the latest response; onUserInfoLoaded checks uids
     * against it to flag rows as new.
     */
    public List<Integer> newLoveMeIds;
    /**
     * Every id already queued for a person-info fetch since the last load from 0, so a repeated id
     * never produces a second row.
     */
    public List<Integer> knownIds;
    /**
     * Set from the index field of each accepted response; this class only writes it.
     */
    public int index;
    public LoveMePresenter presenter;
    public LoveMeController controller;

    @Override
    public void onLoveMeIdsReceived(EzdxResp resp) {
        // 处理收到的爱我ID响应
        List<Integer> ids = new ArrayList<>();
        // A nonzero code or missing data drops the response without touching any state.
        if (resp.getCode() == 0 && resp.getData() != null) {
            FollowMeBean followMeBean = (FollowMeBean) resp.getData();
            // The bean must carry at least one of the two id lists; otherwise nothing is fetched.
            if (followMeBean != null && (followMeBean.getLoveMe() != null || followMeBean.getNewLoveMe() != null)) {
                // 更新索引
                this.index = followMeBean.getIndex();
                
                // 处理新爱我ID
                if (followMeBean.getNewLoveMe() != null && followMeBean.getNewLoveMe().size() > 0) {
                    // newLoveMe ids are merged first, so an id present in both lists is queued
                    // once and only from this loop. Example: newLoveMe [5,7], loveMe [7,9],
                    // knownIds empty gives ids [5,7,9] and knownIds [5,7,9].
                    this.newLoveMeIds = followMeBean.getNewLoveMe();
                    for (int i = 0; i < this.newLoveMeIds.size(); i++) {
                        if (!knownIds.contains(newLoveMeIds.get(i))) {
                            knownIds.add(newLoveMeIds.get(i));
                            ids.add(newLoveMeIds.get(i));
                        }
                    }
                }
                
                // 处理爱我ID
                if (followMeBean.getLoveMe() != null && followMeBean.getLoveMe().size() > 0) {
                    for (int i = 0; i < followMeBean.getLoveMe().size(); i++) {
                        if (!knownIds.contains(followMeBean.getLoveMe().get(i))) {
                            knownIds.add(followMeBean.getLoveMe().get(i));
                            ids.add(followMeBean.getLoveMe().get(i));
                        }
                    }
                }
                
                // Called even when every id was already known, in which case ids is empty.
                presenter.fetchPersonInfos(ids);
            }
        }
    }


    /**
     * from == 0 starts over: rows, new-id flags and the duplicate filter are all emptied before
     * the request, so the reloaded ids are accepted again.
     */
    public void loadLoveMe(int from) {
        // 加载爱我列表
        if (from == 0) {
            loveMeList.clear();
            newLoveMeIds.clear();
            knownIds.clear();
        }
        LoveMeController controller = this.controller;
        LoveMeModel model = controller.model;
        LoveMeCallbacks callbacks = new LoveMeCallbacks(controller);
        EmptyCallbackStub modelImpl = (EmptyCallbackStub) model;
        Objects.requireNonNull(modelImpl);
        // The request runs on the IO scheduler and its result is observed on the Android main
        // thread, wrapped in RespObserver and ForwardingObserverE together with callbacks built on
        // this controller.
        NetworkMgr.getRequest().getLoveMe(from).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ForwardingObserverE(modelImpl, callbacks)));
    }

    @Override
    public int getCount() {
        // Null-tolerant so the list view can ask for a count at any time.
        return loveMeList == null ? 0 : loveMeList.size();
    }

    @Override
    public Object getItem(int position) {
        return loveMeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable id; the position stands in for it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FollowItemView itemView;
        // Recycles the passed view only when it is already a FollowItemView; anything else gets a
        // fresh one.
        if (convertView != null && convertView instanceof FollowItemView) {
            itemView = (FollowItemView) convertView;
        } else {
            itemView = new FollowItemView(activity);
        }
        
        // 设置数据
        LoveMeBean loveMe = loveMeList.get(position);
        PersonInfo personInfo = loveMe.getPersonInfo();
        
        // A non-empty avatar URL loads with a sex-based placeholder; a null or empty one loads
        // that placeholder resource directly, so a recycled view never keeps a previous person's
        // picture.
        if (personInfo.getAvatar() != null && !personInfo.getAvatar().isEmpty()) {
            Glide.with(itemView.context)
                    .load(personInfo.getAvatar())
                    .placeholder(AvatarUtil.getPlaceholder(personInfo.getSex()))
                    .into(itemView.avatarView);
        } else {
            Glide.with(itemView.context)
                    .load(Integer.valueOf(AvatarUtil.getPlaceholder(personInfo.getSex())))
                    .into(itemView.avatarView);
        }

        itemView.nameView.setText(personInfo.getNick());
        itemView.locationView.setText(personInfo.getCityName());

        itemView.followBtn.setOnClickListener(new ItemClickListener(itemView, 1));

        boolean isNew = loveMe.isNewLoveMe();
        // Colour 0 is fully transparent, which clears the highlight a recycled view may carry from
        // a new row.
        itemView.bgView.setBackgroundColor(isNew ? itemView.getResources().getColor(R.color.primary) : 0);

        // The click listener is attached first, then the button is hidden, so it cannot be tapped
        // in this adapter.
        itemView.followBtn.setVisibility(View.GONE);
        itemView.setListener(NoOpListener.INSTANCE);
        
        return itemView;
    }

    public FollowAdapter(FollowAct activity) {
        // 初始化适配器
        this.activity = activity;
        // Lists and collaborators must exist before loadLoveMe(0) runs, because it clears the
        // lists and reads controller.model.
        this.loveMeList = new ArrayList<>();
        this.newLoveMeIds = new ArrayList<>();
        this.knownIds = new ArrayList<>();
        this.index = INITIAL_INDEX;
        this.presenter = new LoveMePresenter(this);
        this.controller = new LoveMeController(this, this, this);
        
        // 加载数据
        loadLoveMe(0);
    }

    @Override
    public void onUserInfoLoaded(EzdxResp resp) {
        // 处理分页响应
        if (resp.getCode() == 0 && resp.getData() != null) {
            // Rows are appended, not replaced, so successive batches accumulate until the next
            // load from 0.
            List<PersonInfo> list = (List<PersonInfo>) resp.getData();
            for (int i = 0; i < list.size(); i++) {
                PersonInfo p = list.get(i);
                LoveMeBean followBean = new LoveMeBean();
                followBean.setPersonInfo(p);
                // The flag comes from the newLoveMeIds list held at the time this batch arrives.
                if (newLoveMeIds.contains(p.getUid())) {
                    followBean.setNewLoveMe(true);
                } else {
                    followBean.setNewLoveMe(false);
                }
                loveMeList.add(followBean);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * These follow, unfollow and error callbacks do nothing, so a failed request leaves the list
     * exactly as it was.
     */
    @Override
    public void onFollowResult(EzdxResp resp) {
    }

    @Override
    public void onUnfollowResult(EzdxResp resp) {
    }

    @Override
    public void onLoadError(Throwable e) {
    }

    @Override
    public void onUserInfoError(Throwable e) {
    }

    @Override
    public void onFollowError(Throwable e) {
    }

    @Override
    public void onOperationError(Throwable e) {
    }

}
