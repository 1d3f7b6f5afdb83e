package cn.norbero;

import android.app.Activity;

import cn.norbero.ui.SplashAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: launches the manifest's launcher activity with the stub server up and
 * prints the screen reached and its visible texts. -DuserId=N starts as a stored user.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        String userId = System.getProperty("userId", "");
        if (!userId.isEmpty()) {
            storeUser(Integer.parseInt(userId));
        }
        Robolectric.buildActivity(SplashAct.class).setup();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Activity screen = next();
        settle();
        System.out.println("Screen reached: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
