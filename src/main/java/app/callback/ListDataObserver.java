/*
 * Replaces the comment adapter's whole list with the data in a code 0 response and redraws it.
 * Other codes, null data and errors change nothing.
 */
package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import request.AdapterRef;

import model.ListTarget;

import adapter.CommentAdapter;

import java.util.List;

public class ListDataObserver implements RespObserver.onResult {

    public final ListTarget presenterRef;

    public ListDataObserver(EmptyTargetStub doNothing, ListTarget listCallbackRef) {
        presenterRef = listCallbackRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        // The reference must be an AdapterRef whose presenter's commentAdapter is a
        // CommentAdapter. The cast runs before the code check, so a wrong reference fails on any
        // reply.
        CommentAdapter adapter = (CommentAdapter) ((AdapterRef) presenterRef).presenter.commentAdapter;
        if (result.getCode() == 0 && result.getData() != null) {
            List data = (List) result.getData();
            // Clearing before addAll replaces the list instead of appending, so an empty list from
            // the server empties the view.
            adapter.dataList.clear();
            adapter.dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
