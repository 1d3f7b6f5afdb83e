/*
 * Connects DiscoverFragment's annotated fields and click handlers to the inflated view tree. The
 * constructor looks up each view by id, casts it to the field's type and assigns it on the target,
 * and attaches debounced click listeners that call newDynTv → toDynDetail, back_to_top_btn →
 * backToTop, my_moment_btn → myMomentBtnClick and post_btn → postBtnClick. The quoted strings only
 * describe the field or method in the error findRequiredView throws when an id is absent. unbind
 * is empty, so the target keeps its references after unbinding.
 */
package cn.norbero.ui.discover;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DiscoverFragment_ViewBinding implements Unbinder {

    public DiscoverFragment_ViewBinding(DiscoverFragment target, View root) {
        target.recyclerView = Utils.castView(Utils.findRequiredView(root, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.castView(Utils.findRequiredView(root, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.toolbar = Utils.castView(Utils.findRequiredView(root, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        // This view is looked up once and used both as the field value and as the click source.
        View view = Utils.findRequiredView(root, R.id.newDynTv, "field 'newDynTv' and method 'toDynDetail'");
        target.newDynTv = Utils.castView(view, R.id.newDynTv, "field 'newDynTv'", AppCompatTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toDynDetail();
            }
        });

        view = Utils.findRequiredView(root, R.id.back_to_top_btn, "field 'backToTopBtn' and method 'backToTop'");
        target.backToTopBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backToTop();
            }
        });

        // my_moment_btn and post_btn only get listeners; no field stores them.
        view = Utils.findRequiredView(root, R.id.my_moment_btn, "method 'myMomentBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.myMomentBtnClick();
            }
        });

        view = Utils.findRequiredView(root, R.id.post_btn, "method 'postBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.postBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
