package cn.norbero.ui.club;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds SearchResultAct's toolbar, recyclerView and refreshLayout fields by looking up required
 * views under the root and casting them to their declared types. Any missing or mistyped view
 * throws during construction. There are no click listeners, and unbind() leaves the fields set.
 */
public class SearchResultAct_ViewBinding implements Unbinder {
    public SearchResultAct_ViewBinding(SearchResultAct target, View source) {
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
    }
}
