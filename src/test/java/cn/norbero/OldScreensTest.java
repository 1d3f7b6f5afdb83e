package cn.norbero;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import cn.norbero.ui.PicQualitySettingAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.PrefCache;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The older version's screens on BaseAct and its request layer. Nothing in the app starts these
 * screens yet: each test starts one as Android would, by an intent that its manifest entry resolves.
 */
public class OldScreensTest extends AppTestBase {

    private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        assertNotNull("manifest entry of " + cls, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller;
    }

    @Test
    public void pictureQualityChoiceIsKeptAfterReopening() {
        ActivityController<PicQualitySettingAct> controller = open(PicQualitySettingAct.class, new Intent());
        PicQualitySettingAct act = controller.get();
        act.findViewById(R.id.picqualitysetting_tab_best).performClick();
        act.findViewById(R.id.btn_left).performClick();
        controller.pause().stop().destroy();

        // a new start of the app reads the stored choice
        Application app = RuntimeEnvironment.getApplication();
        PrefCache.INSTANCE.init(app);
        AppSettings.init(app);
        act = open(PicQualitySettingAct.class, new Intent()).get();
        assertTrue(((CheckBox) act.findViewById(R.id.picqualitysetting_cb_best)).isChecked());
        assertFalse(((CheckBox) act.findViewById(R.id.picqualitysetting_cb_auto)).isChecked());
        assertFalse(((CheckBox) act.findViewById(R.id.picqualitysetting_cb_normal)).isChecked());
    }
}
