package cn.norbero;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online, as the older screens read it. updateState reads it from the
 * system: BaseApplication at the start, and screens that need it fresh.
 */
public class Net {
	public static boolean connected;

	public static boolean updateState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		connected = info != null && info.isConnected();
		return connected;
	}
}
