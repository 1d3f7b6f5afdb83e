/*
 * Lists the MomentDetailAct's moment followed by its comments. Every count and bind reads act.dyn
 * directly, so the list shows whatever the activity holds when it is notified. Position 0 has view
 * type 0 and a MomentItemView. Every other position is a padded TextView in a CommentHolder that
 * shows comment position minus one. Tapping a comment updates the activity's replyTarget and input
 * hint. reload fetches the moment again through a separate DynPresenter that reports to
 * MomentDetailCallback.
 */
package comment;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.request.DynPresenter;

import click.ActionClickListener;

import cn.norbero.BaseApplication;
import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.discover.MomentDetailAct;
import cn.norbero.ui.discover.MomentItemView;

import contract.DynaActionView;

import k1.MomentDetailCallback;

/**
 * The moment of MomentDetailAct as first row, then its comments; tapping a comment replies to it.
 * The answer to a like tapped on the moment's row comes back here (DynaActionView).
 */
public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DynaActionView {
    public final MomentDetailAct act;
    public final DynPresenter presenter;

    public CommentAdapter(MomentDetailAct act) {
        this.act = act;
        // This presenter has the adapter as its DynaActionView, so like results for the moment row
        // come back to onLikeResult and onLikeError.
        this.presenter = new DynPresenter(this, act);
    }

    public void reload() {
        // A new presenter whose result goes to MomentDetailCallback, not to this adapter.
        new DynPresenter(new MomentDetailCallback(act)).getDynById(act.dynId);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The moment row is counted even when comments is null; for example, 3 comments give 4
        // rows.
        return act.dyn.getComments() == null ? 1 : act.dyn.getComments().size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            MomentItemView view = new MomentItemView(act, null);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed to
            // hold the moment view.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        TextView textView = new TextView(act);
        textView.setPadding(48, 24, 48, 24);
        return new CommentHolder(textView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The third argument is true only when the moment's owner equals the logged-in uid, which
        // needs BaseApplication.userInfo to be set.
        if (position == 0) {
            ((MomentItemView) holder.itemView).bindDyn(act.dyn, presenter, act.dyn.getDynaOwner() == BaseApplication.userInfo.getUid(), true);
        } else {
            CommentHolder commentHolder = (CommentHolder) holder;
            // The holder keeps the bound comment, so a click on a recycled row uses the comment
            // shown now.
            commentHolder.comment = act.dyn.getComments().get(position - 1);
            ((TextView) holder.itemView).setText(commentHolder.comment.getNick() + "：" + commentHolder.comment.getContent());
        }
    }

    /** The row showed the like and its count when it was tapped. */
    @Override
    public void onLikeResult(EzdxResp resp) {
    }

    /**
     * Errors are ignored as well.
     */
    @Override
    public void onLikeError(Throwable e) {
    }

    public class CommentHolder extends RecyclerView.ViewHolder {
        public static final int NO_VALUE = 0;
        public DiscoverBean.CommentBean comment;

        public CommentHolder(TextView itemView) {
            super(itemView);
            itemView.setOnClickListener(new ActionClickListener(this));
        }

        public void handleClick(boolean reply) {
            // With reply false both the reply target and the hint are cleared, but focus still
            // moves to the input.
            act.replyTarget = reply ? comment.getNick() : null;
            act.inputView.setHint(reply ? "回复" + comment.getNick() : "");
            act.inputView.requestFocus();
        }
    }
}
