package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import request.ListRequest.ListHolder;

import model.OuterRefTarget;

public class OuterRefObserver implements RespObserver.onResult {
    public final OuterRefTarget outerRef;

    public OuterRefObserver(OrderPresenter outer, OuterRefTarget ref) {
        outerRef = ref;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // outerRef must be a ListHolder. Success and error both go to its presenter, and the
        // response code is not checked here.
        ListHolder holder = (ListHolder) outerRef;
        holder.this$0.presenter.onListResult(result);
    }

    @Override
    public void onError(Throwable e) {
        ListHolder holder = (ListHolder) outerRef;
        holder.this$0.presenter.onListError(e);
    }
}
