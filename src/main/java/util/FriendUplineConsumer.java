package util;

import android.content.Intent;

import io.reactivex.functions.Consumer;

public class FriendUplineConsumer implements Consumer<Intent> {
    public final NoticeBus.FriendUplineListener listener;

    public FriendUplineConsumer(NoticeBus.FriendUplineListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Intent intent) {
        listener.onIntentEvent(intent);
    }
}
