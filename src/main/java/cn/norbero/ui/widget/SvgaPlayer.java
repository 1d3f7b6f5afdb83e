/*
 * play ignores the activity and the URL, and calls onFinished at once on the calling thread. Code
 * after play therefore runs after the callback. A null callback throws.
 */
package cn.norbero.ui.widget;

import android.app.Activity;

/**
 * 礼物动画：SVGA 播放库不在 Maven Central，不播放动画，直接回调结束
 */
public class SvgaPlayer {

    public static void play(Activity activity, String svgaUrl, Callback callback) {
        callback.onFinished();
    }

    public interface Callback {
        void onFinished();
    }
}
