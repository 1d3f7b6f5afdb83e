/*
 * Binds SettingAct's fields and click handlers by id. The phone and notice rows are stored and
 * clickable; the version row, version text and switch are only stored. The security, service,
 * privacy, logout and delete views are looked up just to attach listeners. Every listener is a
 * DebouncingOnClickListener that forwards to the matching SettingAct method, so a quick second tap
 * is ignored.
 */
package cn.norbero.ui.me;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.norbero.R;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

public class SettingAct_ViewBinding implements Unbinder {
	public SettingAct_ViewBinding(final SettingAct target, View source) {
		target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
		View view;
		// The description names both the field and the method, so a missing view reports both in
		// its error.
		view = Utils.findRequiredView(source, R.id.phone_item, "field 'phone_item' and method 'bindPhone'");
		target.phone_item = Utils.castView(view, R.id.phone_item, "field 'phone_item'", SettingItem.class);
		view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.bindPhone(); } });

		// R.id.acceptNotice fills notice_item, whose click runs openNotice.
		view = Utils.findRequiredView(source, R.id.acceptNotice, "field 'notice_item' and method 'openNotice'");
		target.notice_item = Utils.castView(view, R.id.acceptNotice, "field 'notice_item'", SettingItem.class);
		view.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.openNotice(); } });

		target.versionTv = Utils.castView(Utils.findRequiredView(source, R.id.versionTv, "field 'versionTv'"), R.id.versionTv, "field 'versionTv'", TextView.class);
		target.version_item = Utils.castView(Utils.findRequiredView(source, R.id.version_item, "field 'version_item'"), R.id.version_item, "field 'version_item'", SettingItem.class);
		// The switch is stored without a listener here; SettingAct.onCreate attaches its
		// checked-change listener after restoring the saved state.
		target.switch_btn = Utils.castView(Utils.findRequiredView(source, R.id.switch_btn, "field 'switch_btn'"), R.id.switch_btn, "field 'switch_btn'", SwitchCompat.class);
		// These views are not kept on the target, but requiring them still makes binding fail if
		// the layout lacks any of them.
		Utils.findRequiredView(source, R.id.security_item, "method 'toSecurity'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.toSecurity(); } });
		Utils.findRequiredView(source, R.id.serviceTv, "method 'toServiceWeb'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.toServiceWeb(); } });
		Utils.findRequiredView(source, R.id.privacyTv, "method 'toPrivacyWeb'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.toPrivacyWeb(); } });
		// Logout and account deletion clicks only open their confirmation dialogs, so debouncing
		// keeps a double tap from showing two.
		Utils.findRequiredView(source, R.id.logout_item, "method 'logout'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.logout(); } });
		Utils.findRequiredView(source, R.id.delete_account_item, "method 'deleteAccount'").setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View p0) { target.deleteAccount(); } });
	}

	@Override
	public void unbind() {
	}

}
