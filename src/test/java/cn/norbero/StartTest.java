/*
 * Starts the app at its splash screen and checks where it lands: the login screen when no user is
 * stored, and for a stored user the main screen with each bottom tab shown in turn. launch runs
 * the splash, lets its delayed work pass and returns the next activity started.
 */
package cn.norbero;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.SplashAct;
import cn.norbero.ui.login.LoginAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import prefs.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StartTest extends AppTestBase {

    private Activity launch() {
        Robolectric.buildActivity(SplashAct.class).setup();
        // Advances the main looper by one second so that work the splash posted with up to a
        // second's delay runs.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        Activity screen = next();
        settle();
        return screen;
    }

    @Test
    public void newUserSeesLogin() {
        assertEquals(LoginAct.class, launch().getClass());
    }

    @Test
    public void storedUserSeesMainAndEveryTab() {
        int me = newUser("阿明");
        // Another user's id is put under userId first; the storeUser(me) that follows is what the
        // restart below should read.
        PrefCache.INSTANCE.put("userId", newUser("晓月"));
        NetworkMgr.getRequest().sendMsg(me, "txt", "你好").blockingFirst();
        storeUser(me);
        // a restart reads the stored user again
        PrefCache.INSTANCE.init(RuntimeEnvironment.getApplication());
        MainActivity main = (MainActivity) launch();
        BottomNavigationView nav = main.naviView;
        int[] tabs = {R.id.navi_match, R.id.navi_club, R.id.navi_contact, R.id.navi_discover, R.id.navi_me};
        // The tabs are visited in the order 1, 2, 3, 4, then 0, so the first tab is checked after
        // it has been left and selected again.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            nav.setSelectedItemId(tabs[i]);
            settle();
            // Rebuilt on every pass, because a tab's fragment field can still be null until that
            // tab is first selected.
            Fragment[] all = {main.matchFragment, main.clubFragment, main.contactFragment, main.discoverFragment, main.meFragment};
            String name = main.getResources().getResourceEntryName(tabs[i]);
            for (int j = 0; j < all.length; j++) {
                // Only the selected tab's fragment exists and is visible; each other one is null
                // or hidden.
                assertEquals(name + " tab, fragment " + j, i == j, all[j] != null && !all[j].isHidden());
            }
            // The selected fragment must show at least one text.
            assertFalse(name + " shows nothing", texts(all[i].getView()).isEmpty());
        }
    }
}
