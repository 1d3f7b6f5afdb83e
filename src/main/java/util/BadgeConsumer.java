/*
 * An Rx consumer that forwards each broadcast Intent to a NoticeBus.BadgeListener, so the listener
 * can be passed to subscribe.
 */
package util;

import android.content.Intent;

import io.reactivex.functions.Consumer;

public class BadgeConsumer implements Consumer<Intent> {
    public final NoticeBus.BadgeListener listener;

    public BadgeConsumer(NoticeBus.BadgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Intent intent) {
        listener.onBadgeBroadcast(intent);
    }
}
