/*
 * Connects SearchAct's fields and click methods to the views under a root view. For each of the
 * submit button and the location, age and height items, one required-view lookup supplies both the
 * cast field and a debouncing click listener that calls the activity's handler. The toolbar is
 * bound as a field only. unbind() is empty.
 */
package cn.norbero.ui.club;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

public class SearchAct_ViewBinding implements Unbinder {
    public SearchAct_ViewBinding(SearchAct target, View source) {
        // findRequiredView throws if the toolbar ID is missing; castView throws if the view is not
        // a MaterialToolbar.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        // The description names both the field and the method, so a missing view reports both uses
        // in one error.
        View submitView = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onSubmit'");
        target.submitBtn = Utils.castView(submitView, R.id.submit_btn, "field 'submitBtn'", Button.class);
        // The listener is set on the same view that fills submitBtn, so the field and the handler
        // always refer to the same button.
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        View locationView = Utils.findRequiredView(source, R.id.location_item, "field 'locationItem' and method 'onLocationItemClick'");
        target.locationItem = Utils.castView(locationView, R.id.location_item, "field 'locationItem'", SettingItem.class);
        locationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLocationItemClick();
            }
        });
        View ageView = Utils.findRequiredView(source, R.id.age_item, "field 'ageItem' and method 'onAgeItemClick'");
        target.ageItem = Utils.castView(ageView, R.id.age_item, "field 'ageItem'", SettingItem.class);
        ageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAgeItemClick();
            }
        });
        View heightView = Utils.findRequiredView(source, R.id.height_item, "field 'heightItem' and method 'onHeightItemClick'");
        target.heightItem = Utils.castView(heightView, R.id.height_item, "field 'heightItem'", SettingItem.class);
        heightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeightItemClick();
            }
        });
    }
    /**
     * Nothing is released; the fields and listeners remain after unbind.
     */
    @Override
    @CallSuper
    public void unbind() {
    }
}
