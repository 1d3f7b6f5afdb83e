/*
 * Keeps one growing list of moments that load fills from getDynList. The request runs on the io
 * scheduler and its answer arrives on the main thread, where a good page stores the server's index
 * and redraws every row. The item count, the view type and the binding all test headerView and
 * shift positions by one when it is set, so changing it needs notifyDataSetChanged. Every row is
 * bound with the same presenter, created with this adapter as its view.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.request.DynPresenter;

import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.discover.MomentItemView;

import contract.DynaActionView;
import contract.NavigableCallbacks;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Moments of everyone (uid 0) or of one user, paged by the server's index, below an optional
 * headerView. The answer to a like tapped on a row comes back here (DynaActionView).
 */
public class DiscoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DynaActionView {
    public Activity activity;
    public boolean isOwnProfile;
    public View headerView;
    /**
     * Copied from the bean of each good response; it stays 0 until one arrives.
     */
    public int index;
    public int uid;
    public List<DiscoverBean.DynasBean> dynas = new ArrayList<>();
    /**
     * The second argument is a null NavigableCallbacks; onBindViewHolder hands this one instance
     * to every row.
     */
    public DynPresenter presenter = new DynPresenter(this, (NavigableCallbacks) null);

    public DiscoverAdapter(Activity activity, boolean isOwnProfile) {
        this.activity = activity;
        this.isOwnProfile = isOwnProfile;
    }

    /**
     * index 0 loads the first page and replaces the list; a later index appends.
     */
    public void load(int index, int uid, int size) {
        // Stored before the request, so it changes even when the request fails.
        this.uid = uid;
        NetworkMgr.getRequest().getDynList(index, uid, size).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new RespObserver.onResult() {
                    @Override
                    public void onSuccess(EzdxResp resp) {
                        // A non-zero code or null data leaves the list and index as they were, as
                        // onError does.
                        if (resp.getCode() != 0 || resp.getData() == null) {
                            return;
                        }
                        DiscoverBean bean = (DiscoverBean) resp.getData();
                        // This is the index parameter of load, not the field; the field is reached
                        // through DiscoverAdapter.this on the next line.
                        if (index == 0) {
                            dynas.clear();
                        }
                        DiscoverAdapter.this.index = bean.getIndex();
                        dynas.addAll(bean.getDynas());
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is type 0 and every other position is type 1; without one, all
        // positions are type 1.
        return headerView != null && position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // For example, 10 moments plus a header give 11 items.
        return dynas.size() + (headerView != null ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the one headerView instance, and these layout params replace the
        // header's own.
        View view = viewType == 0 ? headerView : new MomentItemView(activity, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The header holder is skipped; with a header, position 1 binds dynas[0].
        if (holder.itemView instanceof MomentItemView) {
            ((MomentItemView) holder.itemView).bindDyn(dynas.get(headerView != null ? position - 1 : position), presenter, isOwnProfile, false);
        }
    }

    /** The row showed the like and its count when it was tapped. */
    @Override
    public void onLikeResult(EzdxResp resp) {
    }

    @Override
    public void onLikeError(Throwable e) {
    }
}
