/*
 * Checks connectivity and reports the result on the main thread.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * 检查网络后在主线程回调：true 表示网络可用，可以发起请求
 */
public class RequestRunner {

    public static void execute(Context context, Callback callback) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connectivity is read at once on the calling thread. A missing ConnectivityManager or no
        // active network gives false.
        Boolean connected = info != null && info.isConnected();
        // Posting runs the callback on the main looper, later and never inline, even when execute
        // is called from the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onBooleanEvent(connected);
            }
        });
    }

    public interface Callback {
        void onBooleanEvent(Boolean value);
    }
}
