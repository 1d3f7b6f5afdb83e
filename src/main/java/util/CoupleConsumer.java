package util;

import android.content.Intent;

import io.reactivex.functions.Consumer;

public class CoupleConsumer implements Consumer<Intent> {
    public final NoticeBus.CoupleListener listener;

    public CoupleConsumer(NoticeBus.CoupleListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Intent intent) {
        listener.onIntentEvent(intent);
    }
}
