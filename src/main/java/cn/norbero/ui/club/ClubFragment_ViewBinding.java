package cn.norbero.ui.club;

import a1.b_2;
import a1.d_2;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.norbero.R;

import com.google.android.material.appbar.MaterialToolbar;

public class ClubFragment_ViewBinding implements Unbinder {
    public ClubFragment_ViewBinding(ClubFragment target, View source) {
        target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"),
                R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.recyclerView = d_2.a(d_2.b(source, R.id.recyclerView, "field 'recyclerView'"),
                R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        d_2.b(source, R.id.search_bar, "method 'search'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.search();
            }
        });
        d_2.b(source, R.id.search_desc, "method 'search'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.search();
            }
        });
        d_2.b(source, R.id.refer2, "method 'refer2Click'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.refer2Click();
            }
        });
        d_2.b(source, R.id.refer, "method 'referClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.referClick();
            }
        });
        d_2.b(source, R.id.msg, "method 'msgClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.msgClick();
            }
        });
        d_2.b(source, R.id.follow, "method 'followClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.followClick();
            }
        });
        d_2.b(source, R.id.gift, "method 'giftClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.giftClick();
            }
        });
        d_2.b(source, R.id.gold, "method 'gold'").setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.gold();
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
    }
}
