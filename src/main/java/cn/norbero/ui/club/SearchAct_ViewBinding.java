package cn.norbero.ui.club;

import a1.b_2;
import a1.d_2;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

public class SearchAct_ViewBinding implements Unbinder {
    public SearchAct_ViewBinding(SearchAct target, View source) {
        target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        View submitView = d_2.b(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmit'");
        target.submitBtn = d_2.a(submitView, R.id.submit_btn, "field 'submitBtn'", Button.class);
        submitView.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onSubmit();
            }
        });
        View locationView = d_2.b(source, R.id.location_item, "field 'locationItem' and method 'onLocationItemClick'");
        target.locationItem = d_2.a(locationView, R.id.location_item, "field 'locationItem'", SettingItem.class);
        locationView.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onLocationItemClick();
            }
        });
        View ageView = d_2.b(source, R.id.age_item, "field 'ageItem' and method 'onAgeItemClick'");
        target.ageItem = d_2.a(ageView, R.id.age_item, "field 'ageItem'", SettingItem.class);
        ageView.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onAgeItemClick();
            }
        });
        View heightView = d_2.b(source, R.id.height_item, "field 'heightItem' and method 'onHeightItemClick'");
        target.heightItem = d_2.a(heightView, R.id.height_item, "field 'heightItem'", SettingItem.class);
        heightView.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.onHeightItemClick();
            }
        });
    }
    @Override
    @CallSuper
    public void unbind() {
    }
}
