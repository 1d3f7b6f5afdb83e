/*
 * Turns the dark status-bar icons on or off by changing only the light-status-bar flag.
 */
package statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * 状态栏文字颜色：light 为 true 时使用深色图标
 */
public class StatusBarHelper {

    public static void setLightMode(Activity activity, boolean light) {
        Window window = activity.getWindow();
        // With no window there is nothing to change.
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // The other visibility flags are kept, because only this one bit is set or cleared.
        decorView.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
