package cn.norbero.ui.me;

import a1.b_2;
import a1.d_2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

public class SettingAct_ViewBinding implements Unbinder {
	public SettingAct_ViewBinding(final SettingAct target, View source) {
		target.toolbar = d_2.a(d_2.b(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		View view;
		view = d_2.b(source, R.id.phone_item, "field 'phone_item' and method 'bindPhone'");
		target.phone_item = d_2.a(view, R.id.phone_item, "field 'phone_item'", SettingItem.class);
		view.setOnClickListener(new b_2() { @Override public void a(View p0) { target.bindPhone(); } });

		view = d_2.b(source, R.id.acceptNotice, "field 'notice_item' and method 'openNotice'");
		target.notice_item = d_2.a(view, R.id.acceptNotice, "field 'notice_item'", SettingItem.class);
		view.setOnClickListener(new b_2() { @Override public void a(View p0) { target.openNotice(); } });

		target.versionTv = d_2.a(d_2.b(source, R.id.versionTv, "field 'versionTv'"), R.id.versionTv, "field 'versionTv'", TextView.class);
		target.version_item = d_2.a(d_2.b(source, R.id.version_item, "field 'version_item'"), R.id.version_item, "field 'version_item'", SettingItem.class);
		target.switch_btn = d_2.a(d_2.b(source, R.id.switch_btn, "field 'switch_btn'"), R.id.switch_btn, "field 'switch_btn'", SwitchCompat.class);
		d_2.b(source, R.id.security_item, "method 'toSecurity'").setOnClickListener(new b_2() { @Override public void a(View p0) { target.toSecurity(); } });
		d_2.b(source, R.id.serviceTv, "method 'toServiceWeb'").setOnClickListener(new b_2() { @Override public void a(View p0) { target.toServiceWeb(); } });
		d_2.b(source, R.id.privacyTv, "method 'toPrivacyWeb'").setOnClickListener(new b_2() { @Override public void a(View p0) { target.toPrivacyWeb(); } });
		d_2.b(source, R.id.logout_item, "method 'logout'").setOnClickListener(new b_2() { @Override public void a(View p0) { target.logout(); } });
		d_2.b(source, R.id.delete_account_item, "method 'deleteAccount'").setOnClickListener(new b_2() { @Override public void a(View p0) { target.deleteAccount(); } });
	}

	@Override
	public void unbind() {
	}

}
