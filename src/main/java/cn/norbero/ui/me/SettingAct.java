package cn.norbero.ui.me;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.BaseApplication;
import cn.norbero.R;
import cn.norbero.bean.PersonInfo;
import cn.norbero.ui.widget.PhoneDlgBuilder;
import cn.norbero.ui.widget.SettingItem;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui.handlers.NoticeActivity;

import listener.DialogClickListener;
import listener.SwitchCheckListener;

import route.Router;

import util.EmptyChecks;
import util.GlobalCache;

import v.g_2;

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
		PersonInfo personInfo = BaseApplication.g;
		boolean empty = EmptyChecks.isEmpty(personInfo.getMobile());
		String versionName = "";
		if (!empty) {
			phone_item.setFooter("" + personInfo.getMobile());
		}
		PackageManager packageManager = getPackageManager();
		try {
			versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		version_item.setFooter(versionName);
		if (GlobalCache.get("isAllowDialog") == null) {
			switch_btn.setChecked(true);
		} else {
			switch_btn.setChecked((Boolean) GlobalCache.get("isAllowDialog"));
		}
		switch_btn.setOnCheckedChangeListener(SwitchCheckListener.INSTANCE);
	}

	@OnClick(R.id.acceptNotice) public void openNotice(){
		startActivity(
			new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
				.setData(Uri.parse("package:" + getApplicationContext().getPackageName()))
		);
	}
	@OnClick(R.id.security_item) public void toSecurity() {
		Router.navigate("/ezdx/SafetyGuideAct");
	}
	@OnClick(R.id.phone_item) public void bindPhone() {
		PhoneDlgBuilder builder = new PhoneDlgBuilder(this);
		androidx.appcompat.app.b_2.a_2 dialogBuilder = builder.dialogBuilder;
		dialogBuilder.a.m = false;
		builder.dialog = dialogBuilder.d();
	}
	@OnClick(R.id.logout_item) public void logout() {
		androidx.appcompat.app.b_2.a_2 builder = new p5.b_2(this);
		AlertController.b_2 params = builder.a;
		params.d = "";
		params.f = "您确定要退出登录吗？";
		params.i = "";
		params.j = null;
		DialogClickListener listener = new DialogClickListener(this, 1);
		params.g = "";
		params.h = listener;
		builder.d();
	}
	@OnClick(R.id.delete_account_item) public void deleteAccount() {
		androidx.appcompat.app.b_2.a_2 builder = new p5.b_2(this);
		AlertController.b_2 params = builder.a;
		params.d = "";
		params.f = "帐号注销后，所有数据将被销毁，不能再找回。确定要注销吗？";
		params.i = "";
		params.j = null;
		DialogClickListener listener = new DialogClickListener(this, 0);
		params.g = "";
		params.h = listener;
		builder.d();
	}
	@OnClick(R.id.serviceTv) public void toServiceWeb() {
		u1.a_2 postcard = a2.a_2.c().a("/ezdx/WebViewAct");
		postcard.l.putString("title", "");
		postcard.l.putString("url", "");
		postcard.l.putBoolean("isHandleSelf", true);
		postcard.b();
	}
	@OnClick(R.id.privacyTv) public void toPrivacyWeb() {
		u1.a_2 postcard = a2.a_2.c().a("/ezdx/WebViewAct");
		postcard.l.putString("title", "");
		postcard.l.putString("url", "");
		postcard.l.putBoolean("isHandleSelf", true);
		postcard.b();
	}
	@Override public boolean S() {
		onBackPressed();
		return true;
	}
	@Override public void onResume() {
		super.onResume();
		g_2 from = new g_2(getApplicationContext());
		if (from.a()) {
			notice_item.setFooter("");
		} else {
			notice_item.setFooter("");
		}
	}
	// Removes the stored session data and clears the current user
	public final void clearUserData() {
		m6.e_2.a.b("userId");
		m6.e_2.a.b("contactList");
		m6.e_2.a.b("myInfo");
		m6.e_2.a.b("lastGetMsgTime");
		m6.e_2.a.b("matchData");
		BaseApplication.g = null;
	}
}
