package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.discover.MomentDetailAct;

import app.request.DynDeleteCallback;

import com.google.gson.Gson;

import model.DeleteTarget;

import util.NoticeBus;

/**
 * 删除朋友圈结果回调
 */
public class DeleteMomentObserver implements RespObserver.onResult {

    public final DeleteTarget presenterRef;

    public DeleteMomentObserver(EmptyTargetStub doNothing, DeleteTarget deleteCallbackRef) {
        presenterRef = deleteCallbackRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // The reference must be a DynDeleteCallback whose postCallback is a MomentDetailAct.
        MomentDetailAct p = (MomentDetailAct) ((DynDeleteCallback) presenterRef).presenter.postCallback;
        // Only a delete the server accepted (code 0) is posted as JSON under "deleteDyn", before
        // finish(), while the activity still exists. A refusal and errors leave the screen open.
        if (result.getCode() == 0) {
            NoticeBus.post(p, "deleteDyn", new Gson().toJson(p.dyn));
            p.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
