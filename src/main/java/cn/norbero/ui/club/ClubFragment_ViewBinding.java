/*
 * Connects ClubFragment's fields and click methods to the views under a root view. The constructor
 * looks up each required view by ID, casts toolbar and recyclerView to their declared types, and
 * gives each clickable view a debouncing listener that calls the matching fragment method. Both
 * search_bar and search_desc lead to search(). unbind() is empty, so the fields and listeners stay
 * in place after it is called.
 */
package cn.norbero.ui.club;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class ClubFragment_ViewBinding implements Unbinder {
    /**
     * All wiring happens here. findRequiredView throws if an ID is missing from the layout, and
     * the quoted description names the field or method in that error message.
     */
    public ClubFragment_ViewBinding(ClubFragment target, View source) {
        // castView checks that the found view is a MaterialToolbar and throws with the same
        // description if it is not.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"),
                R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"),
                R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // DebouncingOnClickListener ignores clicks that arrive before its reset runs, so a rapid
        // double tap calls search() once.
        Utils.findRequiredView(source, R.id.search_bar, "method 'search'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        // The second entry point to the same handler, matching the two IDs listed in the
        // fragment's @OnClick.
        Utils.findRequiredView(source, R.id.search_desc, "method 'search'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.search();
            }
        });
        Utils.findRequiredView(source, R.id.refer2, "method 'refer2Click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refer2Click();
            }
        });
        Utils.findRequiredView(source, R.id.refer, "method 'referClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.referClick();
            }
        });
        Utils.findRequiredView(source, R.id.msg, "method 'msgClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.msgClick();
            }
        });
        Utils.findRequiredView(source, R.id.follow, "method 'followClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followClick();
            }
        });
        Utils.findRequiredView(source, R.id.gift, "method 'giftClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.giftClick();
            }
        });
        Utils.findRequiredView(source, R.id.gold, "method 'gold'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gold();
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
    }
}
