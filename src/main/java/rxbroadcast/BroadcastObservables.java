/*
 * Wraps local broadcasts matching a filter as an Observable that emits each received Intent and
 * never completes.
 */
package rxbroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;

/**
 * 把应用内广播转为 Observable，dispose 时注销接收器
 */
public class BroadcastObservables {

    public static Observable<Intent> fromBroadcast(Context context, IntentFilter filter) {
        // The manager is taken from the application context, so it does not depend on the caller's
        // context.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        // Nothing is registered until subscribe, and each subscriber gets its own receiver.
        return Observable.create(emitter -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctx, Intent intent) {
                    emitter.onNext(intent);
                }
            };
            manager.registerReceiver(receiver, filter);
            // Disposing the subscription unregisters that receiver.
            emitter.setCancellable(() -> manager.unregisterReceiver(receiver));
        });
    }
}
