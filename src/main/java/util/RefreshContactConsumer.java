/*
 * An Rx consumer that forwards each Intent to a ContactListener's onRefreshContact.
 */
package util;

import android.content.Intent;

import io.reactivex.functions.Consumer;

public class RefreshContactConsumer implements Consumer<Intent> {
    public final NoticeBus.ContactListener listener;

    public RefreshContactConsumer(NoticeBus.ContactListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Intent intent) {
        listener.onRefreshContact(intent);
    }
}
