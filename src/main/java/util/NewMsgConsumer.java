package util;

import android.content.Intent;

import io.reactivex.functions.Consumer;

public class NewMsgConsumer implements Consumer<Intent> {
    public final NoticeBus.NewMsgListener listener;

    public NewMsgConsumer(NoticeBus.NewMsgListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Intent intent) {
        listener.onIntentEvent(intent);
    }
}
