package cn.norbero.ui.club;

import a1.d_2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultAct_ViewBinding implements Unbinder {
    public SearchResultAct_ViewBinding(SearchResultAct target, View source) {
        target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.recyclerView = d_2.a(d_2.b(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = d_2.a(d_2.b(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
    }
}
