/*
 * Shows the recommended apps by name in a list and starts a download when one is tapped. onCreate
 * loads the apps once and builds a parallel list of names, so a tapped position indexes both the
 * adapter and apps.
 */
package cn.norbero.fzcmlib;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.norbero.R;
import cn.norbero.appcenter.DownloadService;
import cn.norbero.fzcmlib.data.RecApp;
import cn.norbero.fzcmlib.data.RecAppStore;
import cn.norbero.ui.BaseAct;

import java.util.ArrayList;

/**
 * The app centre: the recommended apps; a tap downloads one (DownloadService).
 */
public class AppManagerAct extends BaseAct implements AdapterView.OnItemClickListener {
	private ArrayList<RecApp> apps;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_app_manager);
		((TextView) findViewById(R.id.tv_title)).setText("应用推荐");
		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		apps = RecAppStore.load(this);
		ArrayList<String> names = new ArrayList<String>();
		for (RecApp app : apps) {
			names.add(app.name);
		}
		ListView list = (ListView) findViewById(R.id.app_list);
		// Shown in place of the list when RecAppStore returns no apps.
		list.setEmptyView(findViewById(R.id.app_list_empty));
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The service receives only the APK URL, under the extra "apk_url". The toast appears at
		// once, before anything is known about the download's progress.
		startService(new Intent(this, DownloadService.class).putExtra("apk_url", apps.get(position).apkUrl));
		showToast("开始下载" + apps.get(position).name);
	}
}
