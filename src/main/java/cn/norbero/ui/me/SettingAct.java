/*
 * Settings screen showing the bound mobile number, the app version and a switch backed by the
 * "isAllowDialog" preference. Its rows open the notification settings, the safety guide, a phone
 * binding dialog, two web pages, and logout or account deletion confirmations. Row clicks are
 * wired by the ButterKnife binding. Confirmed actions are handed to DialogClickListener with a
 * code that tells them apart.
 */
package cn.norbero.ui.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.PersonInfo;
import cn.norbero.ui.widget.PhoneDlgBuilder;
import cn.norbero.ui.widget.SettingItem;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.ui.handlers.NoticeActivity;

import listener.DialogClickListener;
import listener.SwitchCheckListener;

import util.EmptyChecks;

import prefs.PrefCache;

public class SettingAct extends NoticeActivity {
	public static final int DEFAULT_VALUE = 0;
	@BindView(R.id.toolbar) public MaterialToolbar toolbar;
	@BindView(R.id.phone_item) public SettingItem phone_item;
	@BindView(R.id.acceptNotice) public SettingItem notice_item;
	@BindView(R.id.version_item) public SettingItem version_item;
	@BindView(R.id.switch_btn) public SwitchCompat switch_btn;
	@BindView(R.id.versionTv) public TextView versionTv;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		ButterKnife.bind(this, getWindow().getDecorView());
		setupToolbar(toolbar, true);
		PersonInfo personInfo = BaseApplication.userInfo;
		// Requires BaseApplication.userInfo to be set. The phone footer stays unchanged when no
		// mobile is stored.
		boolean empty = EmptyChecks.isEmpty(personInfo.getMobile());
		String versionName = "";
		if (!empty) {
			phone_item.setFooter("" + personInfo.getMobile());
		}
		PackageManager packageManager = getPackageManager();
		// versionName stays empty if the package lookup fails.
		try {
			versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version_item.setFooter(versionName);
		// An absent preference defaults the switch to on.
		if (PrefCache.get("isAllowDialog") == null) {
			switch_btn.setChecked(true);
		} else {
			switch_btn.setChecked((Boolean) PrefCache.get("isAllowDialog"));
		}
		// The listener is attached after the initial setChecked, so restoring the saved state does
		// not fire it.
		switch_btn.setOnCheckedChangeListener(SwitchCheckListener.INSTANCE);
	}

	@OnClick(R.id.acceptNotice) public void openNotice(){
		// Opens the system details page for this package, where the user can change notification
		// permission.
		startActivity(
			new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
				.setData(Uri.parse("package:" + getApplicationContext().getPackageName()))
		);
	}
	@OnClick(R.id.security_item) public void toSecurity() {
		ARouter.getInstance().build("/ezdx/SafetyGuideAct").navigation();
	}
	@OnClick(R.id.phone_item) public void bindPhone() {
		PhoneDlgBuilder builder = new PhoneDlgBuilder(this);
		AlertDialog.Builder dialogBuilder = builder.dialogBuilder;
		// Back presses and outside taps cannot dismiss the phone dialog. The shown dialog is
		// stored on the builder's dialog field.
		dialogBuilder.setCancelable(false);
		builder.dialog = dialogBuilder.show();
	}
	@OnClick(R.id.logout_item) public void logout() {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
		builder.setTitle("");
		builder.setMessage("您确定要退出登录吗？");
		builder.setNegativeButton("取消", null);
		// The negative button has no listener and only dismisses. The positive button hands this
		// activity and code 1 to DialogClickListener.
		DialogClickListener listener = new DialogClickListener(this, 1);
		builder.setPositiveButton("确定", listener);
		builder.show();
	}
	@OnClick(R.id.delete_account_item) public void deleteAccount() {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
		builder.setTitle("");
		builder.setMessage("帐号注销后，所有数据将被销毁，不能再找回。确定要注销吗？");
		builder.setNegativeButton("取消", null);
		// Code 0 marks the deletion confirmation, where logout passes 1.
		DialogClickListener listener = new DialogClickListener(this, 0);
		builder.setPositiveButton("确定", listener);
		builder.show();
	}
	@OnClick(R.id.serviceTv) public void toServiceWeb() {
		// Both web links open the WebViewAct route, with title, url and isHandleSelf set in the
		// Postcard's extras before navigation.
		Postcard postcard = ARouter.getInstance().build("/ezdx/WebViewAct");
		postcard.getExtras().putString("title", "");
		postcard.getExtras().putString("url", "");
		postcard.getExtras().putBoolean("isHandleSelf", true);
		postcard.navigation();
	}
	@OnClick(R.id.privacyTv) public void toPrivacyWeb() {
		Postcard postcard = ARouter.getInstance().build("/ezdx/WebViewAct");
		postcard.getExtras().putString("title", "");
		postcard.getExtras().putString("url", "");
		postcard.getExtras().putBoolean("isHandleSelf", true);
		postcard.navigation();
	}
	@Override public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}
	@Override public void onResume() {
		super.onResume();
		// Checked on every resume, so returning from the settings page opened by openNotice
		// refreshes the row.
		if (NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled()) {
			notice_item.setFooter("");
		} else {
			notice_item.setFooter("");
		}
	}
	// Removes the stored session data and clears the current user
	public final void clearUserData() {
		PrefCache.INSTANCE.remove("userId");
		PrefCache.INSTANCE.remove("contactList");
		PrefCache.INSTANCE.remove("myInfo");
		PrefCache.INSTANCE.remove("lastGetMsgTime");
		PrefCache.INSTANCE.remove("matchData");
		BaseApplication.userInfo = null;
	}
}
