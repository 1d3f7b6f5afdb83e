/*
 * An Rx consumer that forwards each Intent to a NoticeListener's onNoticeBroadcast.
 */
package util;

import android.content.Intent;

import io.reactivex.functions.Consumer;

public class NoticeConsumer implements Consumer<Intent> {
    public final NoticeBus.NoticeListener listener;

    public NoticeConsumer(NoticeBus.NoticeListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Intent intent) {
        listener.onNoticeBroadcast(intent);
    }
}
