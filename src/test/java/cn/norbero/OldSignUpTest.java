package cn.norbero;

import android.content.Intent;
import android.widget.GridView;

import cn.norbero.bean.MsgBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.InitRecommendAct;
import cn.norbero.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The older version's cover, intro, first run, sign-up and account screens.
 */
public class OldSignUpTest extends AppTestBase {

    /** A new user of the given sex (1 male, 2 female) on the server, signed in here. */
    private static int user(String nick, int sex) {
        int uid = newUser(nick);
        NetworkMgr.getRequest().updateUserInfo(Map.of("sex", "" + sex)).blockingFirst();
        return uid;
    }

    @Test
    public void recommendationsPageThreeByThreeAndHelloGreetsThemAllThenMain() {
        for (int i = 0; i < 10; i++) {
            user("推荐" + i, 2);
        }
        int me = user("初见", 1);
        storeUser(me);
        InitRecommendAct act = OldScreensTest.open(InitRecommendAct.class, new Intent()).get();
        GridView grid = act.findViewById(R.id.user_guide_gv);
        assertEquals(9, grid.getAdapter().getCount());
        assertFalse(act.findViewById(R.id.up_page_btn).isClickable());
        act.findViewById(R.id.down_page_btn).performClick();
        ShadowLooper.idleMainLooper();
        int second = grid.getAdapter().getCount();
        assertTrue(second > 0);
        assertFalse(act.findViewById(R.id.down_page_btn).isClickable());

        act.findViewById(R.id.user_guide_btn_hello).performClick();
        settle();
        assertEquals("打招呼成功，等待回复。", ShadowToast.getTextOfLatestToast());
        int greeted = 0;
        for (MsgBean m : NetworkMgr.getRequest().getAllMsgList().blockingFirst().getData()) {
            if (m.getFromUid() == me && "hi".equals(m.getMsgType())) greeted++;
        }
        assertEquals(9 + second, greeted);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(act.isFinishing());
        assertEquals(MainActivity.class, next().getClass());
    }
}
