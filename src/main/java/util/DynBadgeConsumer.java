/*
 * An Rx consumer that forwards each Intent to a DynBadgeListener's onIntentEvent. It is the shared
 * base for the listeners that extend that interface.
 */
package util;

import android.content.Intent;

import io.reactivex.functions.Consumer;

public class DynBadgeConsumer implements Consumer<Intent> {
    public final NoticeBus.DynBadgeListener listener;

    public DynBadgeConsumer(NoticeBus.DynBadgeListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Intent intent) {
        listener.onIntentEvent(intent);
    }
}
