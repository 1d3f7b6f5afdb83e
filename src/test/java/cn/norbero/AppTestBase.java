package cn.norbero;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.norbero.bean.Product;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.request.EzdxReq;
import cn.norbero.net.schedulers.BadgeScheduler;

import pay.PayHelper;

import prefs.PrefCache;

import util.ClickGuard;

import server.StubServer;

/**
 * Starts the stub server and points ARouter, whose state is static, at each test's application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.start(8765);
    }

    @Before
    public void pointRouterAtApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{Class.forName("com.alibaba.android.arouter.launcher._ARouter"), LogisticsCenter.class}) {
            Field f = c.getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, app);
        }
        // FileProvider keeps each authority's folders, which are this test's own
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    /** The badge poll's timer is static: stopped, it polls no more for this test's screens in the next test. */
    @After
    public void stopBadgePoll() {
        BadgeScheduler.stopTimer();
    }

    private static int phones;

    /** A phone number that no user has yet. */
    public static String newPhone() {
        return String.format("138%08d", phones++);
    }

    /** A new account on the server, signed up by phone and SMS code as PhoneLoginAct does; its uid. */
    public static int phoneUser(String phone) {
        PrefCache.INSTANCE.put("userId", 0);
        EzdxReq api = NetworkMgr.getRequest();
        api.getCodeMsgNum(phone, "signup").blockingFirst();
        api.reportCodeMsgNum(phone, StubServer.lastCode(phone)).blockingFirst();
        api.doLogin("mobile", phone).blockingFirst();
        return api.doLogin("mobile", phone).blockingFirst().getData().getUid();
    }

    /** A new account on the server, signed up by a new phone, with the given nickname. */
    public static int newUser(String nick) {
        int uid = phoneUser(newPhone());
        PrefCache.INSTANCE.put("userId", uid);
        NetworkMgr.getRequest().updateUserInfo(Map.of("nick", nick)).blockingFirst();
        return uid;
    }

    /** A new account with the given nickname and sex (1 male, 2 female). */
    public static int newUser(String nick, int sex) {
        int uid = newUser(nick);
        NetworkMgr.getRequest().updateUserInfo(Map.of("sex", "" + sex)).blockingFirst();
        return uid;
    }

    /** Makes uid a VIP as only a test may: the pay stand-in answers one membership order paid and reports it to the server. */
    public static void payVip(int uid) {
        Object signedIn = PrefCache.get("userId");
        PrefCache.INSTANCE.put("userId", uid);
        PayHelper.answerPaid(true);
        try {
            PayHelper.startPay(Robolectric.buildActivity(Activity.class).get(), new Product("svip-1", "", "", "", "", 0));
            settle();
        } finally {
            PayHelper.answerPaid(false);
            PrefCache.INSTANCE.put("userId", signedIn);
        }
    }

    /** Taps a pay button with the pay stand-in answering paid, as only a test may make it. */
    public static void tapPaid(View payButton) {
        PayHelper.answerPaid(true);
        try {
            payButton.performClick();
            settle();
        } finally {
            PayHelper.answerPaid(false);
        }
    }

    /** Stores uid as the signed-in user, as a restart finds it, and loads the user's profile. */
    public static void storeUser(int uid) {
        PrefCache.INSTANCE.put("userId", uid);
        ((BaseApplication) RuntimeEnvironment.getApplication()).refreshUserInfo();
        settle();
    }

    /** Runs the badge poll's tick now (BadgeScheduler skips a sync within 3 s of the last one) and waits for its effects. */
    public static void sync() {
        ClickGuard.lastClickTime = 0;
        BadgeScheduler.syncServer(RuntimeEnvironment.getApplication(), 0L);
        settle();
    }

    /** Runs the main looper until the app is quiet: no request to the server for half a second. */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; i < 40 || System.currentTimeMillis() - StubServer.lastRequest < 500; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                return;
            }
        }
    }

    /** The activity that the app started last, created and resumed. */
    public static Activity next() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at position of a list laid out tall enough to hold every row. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Texts of the visible text views under view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The first view under root of the given class, or null. */
    public static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
