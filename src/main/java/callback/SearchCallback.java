/*
 * The views SearchPresenter casts to when it hands on search results and failures.
 */
package callback;

import cn.norbero.net.response.EzdxResp;

import contract.ActivityView;

/**
 * 搜索结果回调
 */
public interface SearchCallback extends ActivityView {
    void onSearchResult(EzdxResp resp);

    void onSearchError(Throwable e);
}
