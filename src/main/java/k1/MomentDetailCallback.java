/*
 * Applies a fetched moment to the detail screen. It sets the activity's dyn, creates the comment
 * adapter only once, and refreshes the list on every success.
 */
package k1;

import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.discover.MomentDetailAct;

import comment.CommentAdapter;

import contract.DynCallback;

/**
 * Shows the fetched moment and its comments; the first load rebuilds the menu (delete for own moments).
 */
public class MomentDetailCallback implements DynCallback {
    public final MomentDetailAct act;

    public MomentDetailCallback(MomentDetailAct act) {
        this.act = act;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        if (resp.getCode() != 0 || resp.getData() == null) {
            return;
        }
        act.dyn = (DiscoverBean.DynasBean) resp.getData();
        // The adapter is null only before the first successful load, so setAdapter and the options
        // menu rebuild happen once. Later loads only notify the list of the change.
        if (act.adapter == null) {
            act.adapter = new CommentAdapter(act);
            act.recyclerView.setAdapter(act.adapter);
            act.invalidateOptionsMenu();
        }
        act.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
    }
}
