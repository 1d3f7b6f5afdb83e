package cn.norbero.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;

import cn.norbero.AppConfig;
import cn.norbero.db.Contact;

/**
 * 私信：hosts the mail screen (MailAct) as its tab; the title counts the mail contacts.
 */
public class MailAndMsgAct extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTabHost().addTab(getTabHost().newTabSpec("mail").setIndicator("私信")
				.setContent(new Intent(this, MailAct.class)));
		refresh();
	}

	/** Counts the mail contacts again. */
	public void refresh() {
		setTitle("私信(" + Contact.getContacts(this, AppConfig.uid).size() + ")");
	}
}
