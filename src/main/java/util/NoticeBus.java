/*
 * In-process broadcasts keyed by action. post sends an Intent carrying a JSON string, and register
 * turns an action into an Rx subscription. Static Disposable fields hold subscriptions app-wide so
 * they can be disposed later. The listener interfaces give each kind of event its own callback
 * type.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.disposables.Disposable;

import rxbroadcast.BroadcastObservables;

/**
 * 应用内广播：action 为事件名，extra keyValue 为 JSON
 */
public class NoticeBus {
    /**
     * Shared slots, null until some code stores a subscription in them.
     */
    public static Disposable noticeDisposable;
    public static Disposable badgeDisposable;
    public static Disposable dynBadgeDisposable;
    public static Disposable coupleDisposable;
    public static Disposable newMsgDisposable;
    public static Disposable friendUplineDisposable;
    public static Disposable registerSubscription;
    public static Disposable subscription;
    public static Disposable refreshDisposable;

    public static void post(Context context, String action, String json) {
        Intent intent = new Intent(action);
        intent.putExtra("keyValue", json);
        // LocalBroadcastManager delivers only to receivers inside this process. The application
        // context is used so the call holds no activity.
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    public static Disposable register(Context context, String action, Listener listener) {
        // Each Intent matching the action is passed to onPayResult. Dispose the returned
        // Disposable to stop delivery.
        return BroadcastObservables.fromBroadcast(context, new IntentFilter(action)).subscribe(listener::onPayResult);
    }

    public interface Listener {
        void onPayResult(Intent intent);
    }

    public interface NoticeListener {
        void onNoticeBroadcast(Intent intent);
    }

    public interface BadgeListener {
        void onBadgeBroadcast(Intent intent);
    }

    public interface DynBadgeListener {
        void onIntentEvent(Intent intent);
    }

    /**
     * These three add no methods; extending DynBadgeListener lets a single DynBadgeConsumer type
     * serve all of them.
     */
    public interface CoupleListener extends DynBadgeListener {
    }

    public interface NewMsgListener extends DynBadgeListener {
    }

    public interface FriendUplineListener extends DynBadgeListener {
    }

    public interface ContactListener {
        void onRefreshContact(Intent intent);
    }

    /**
     * Marker interfaces with no methods.
     */
    public interface LoginListener {
    }

    public interface NavigateUpListener {
    }
}
