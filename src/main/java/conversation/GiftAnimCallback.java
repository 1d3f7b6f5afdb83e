/*
 * Shared SVGA player callback whose onFinished does nothing, so a finished gift animation needs no
 * follow-up.
 */
package conversation;

import cn.norbero.ui.widget.SvgaPlayer;

/**
 * 礼物动画播放结束，不需要处理
 */
public class GiftAnimCallback implements SvgaPlayer.Callback {
    public static final GiftAnimCallback INSTANCE = new GiftAnimCallback();

    @Override
    public void onFinished() {
    }
}
