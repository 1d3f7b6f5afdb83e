/*
 * Wires MyInfoAct's bound fields and click handler. The constructor looks up each required view in
 * the given root, casts it to the field's type and assigns it, and gives R.id.weixin_item a
 * debounced listener that calls weixinItemClick. ButterKnife.bind in MyInfoAct.onCreate builds it
 * with the window's decor view, so every id must exist in the inflated layout or the lookup fails
 * with an error naming the field.
 */
package cn.norbero.ui.me;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

public class MyInfoAct_ViewBinding implements Unbinder {
    public MyInfoAct_ViewBinding(final MyInfoAct target, View source) {
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
        target.group1 = Utils.castView(Utils.findRequiredView(source, R.id.group1, "field 'group1'"), R.id.group1, "field 'group1'", LinearLayoutCompat.class);
        target.group2 = Utils.castView(Utils.findRequiredView(source, R.id.group2, "field 'group2'"), R.id.group2, "field 'group2'", LinearLayoutCompat.class);
        target.introduceItem = Utils.castView(Utils.findRequiredView(source, R.id.introduce_item, "field 'introduceItem'"), R.id.introduce_item, "field 'introduceItem'", SettingItem.class);
        target.detailItem = Utils.castView(Utils.findRequiredView(source, R.id.detail_item, "field 'detailItem'"), R.id.detail_item, "field 'detailItem'", SettingItem.class);
        target.targetItem = Utils.castView(Utils.findRequiredView(source, R.id.target_item, "field 'targetItem'"), R.id.target_item, "field 'targetItem'", SettingItem.class);
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
        // tap opens the WeixinAct route once.
        Utils.findRequiredView(source, R.id.weixin_item, "method 'weixinItemClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.weixinItemClick();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
