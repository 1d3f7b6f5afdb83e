// Stand-in for the app-recommendation library's screen (fzcmlib), an ad service that is not rebuilt: it
// lists the apps that RecAppStore recommends (none).
package cn.norbero.fzcmlib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import cn.norbero.fzcmlib.data.RecApp;
import cn.norbero.fzcmlib.data.RecAppStore;

public class AppManagerAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StringBuilder apps = new StringBuilder("推荐应用");
		for (Object app : RecAppStore.load(this)) {
			apps.append('\n').append(((RecApp) app).name);
		}
		TextView list = new TextView(this);
		list.setText(apps);
		setContentView(list);
	}
}
