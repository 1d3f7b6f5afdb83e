/*
 * Handles the response of a fetch for one moment. On success it stores the moment on the fragment
 * and routes to the moment detail screen with its id.
 */
package k1;

import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.discover.DiscoverFragment;

import com.alibaba.android.arouter.launcher.ARouter;

import contract.DynCallback;

/**
 * Opens the moment behind the feed's "new moment" banner once it has been fetched.
 */
public class DynDetailCallback implements DynCallback {
    public final DiscoverFragment fragment;

    public DynDetailCallback(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        // A nonzero code or missing data ends silently, and onError also ignores failures, so the
        // user sees no feedback.
        if (resp.getCode() != 0 || resp.getData() == null) {
            return;
        }
        // The cast requires the response data to be a DynasBean. It is stored on the fragment
        // before navigating.
        fragment.selectedDyn = (DiscoverBean.DynasBean) resp.getData();
        ARouter.getInstance().build("/ezdx/MomentDetailAct").withInt("dynId", fragment.selectedDyn.getDynaId()).navigation();
    }

    @Override
    public void onError(Throwable e) {
    }
}
