/*
 * Shared switch listener that saves each new checked state under the "isAllowDialog" preference.
 */
package listener;

import android.widget.CompoundButton;

import prefs.PrefCache;

/**
 * 是否允许弹框提醒
 */
public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public static final SwitchCheckListener INSTANCE = new SwitchCheckListener();

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PrefCache.INSTANCE.put("isAllowDialog", isChecked);
    }
}
