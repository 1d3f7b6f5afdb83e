/*
 * Robolectric tests that start four screens by intent and check what they do against the request
 * layer: sending feedback, resetting a password by phone, keeping the picture quality choice, and
 * picking a place. Every test goes through open, which points the intent at the class, asserts
 * that the manifest resolves it, runs setup with window focus and then settle before any view is
 * touched. Outcomes are read back through NetworkMgr.getRequest(), the local database, the latest
 * toast, AppState and the activity's result intent. Fresh phone numbers from newPhone keep each
 * test's accounts apart from those of other tests.
 */
package cn.norbero;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norbero.bean.MsgBean;
import cn.norbero.db.DbHelper;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.FeedbackAct;
import cn.norbero.ui.FindPsdAct;
import cn.norbero.ui.MyLocationAct;
import cn.norbero.ui.PicQualitySettingAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import prefs.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's screens on BaseAct and its request layer. Nothing in the app starts these
 * screens yet: each test starts one as Android would, by an intent that its manifest entry resolves.
 */
public class OldScreensTest extends AppTestBase {

    /**
     * OldSignUpTest opens its screens through this method as well. It returns the controller
     * rather than the activity, so a caller can drive later lifecycle steps, as the picture
     * quality test does with pause, stop and destroy.
     */
    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // Flag 0 resolves with no extra filtering, and the message names the class whose manifest
        // entry is missing.
        assertNotNull("manifest entry of " + cls, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        // shown, the window gets the focus (BaseAct shows its messages only then)
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
        // Running settle before returning means callers see the screen after its start-up work has
        // run, not partway through it.
        settle();
        return controller;
    }

    @Test
    public void feedbackReachesServiceAccountAndMailTableAndEmptyIsRefused() {
        // The uid returned here is the sender the assertions below expect, so this same id is the
        // one stored for the screen to act as.
        int me = phoneUser(newPhone());
        storeUser(me);
        FeedbackAct act = open(FeedbackAct.class, new Intent()).get();
        // An empty field is checked first: the click only shows a toast and leaves the screen
        // open.
        act.findViewById(R.id.fb_btn_send).performClick();
        assertEquals("反馈信息不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        ((EditText) act.findViewById(R.id.fb_ed_feedback)).setText("希望能按城市筛选");
        act.findViewById(R.id.fb_btn_send).performClick();
        // settle lets the send complete before the server's list and the local table are read.
        settle();
        assertTrue(act.isFinishing());
        // The size check expects the server's message list to hold only this feedback.
        List<MsgBean> sent = NetworkMgr.getRequest().getAllMsgList().blockingFirst().getData();
        assertEquals(1, sent.size());
        assertEquals(me, sent.get(0).getFromUid());
        assertEquals("希望能按城市筛选", sent.get(0).getContent());
        // The receiver is identified by its nickname 客服 through a lookup, not by a fixed uid.
        assertEquals("客服", NetworkMgr.getRequest().getUserInfo("" + sent.get(0).getToUid()).blockingFirst().getData().getNick());
        try (Cursor mail = DbHelper.getInstance(act).getReadableDatabase().rawQuery(
                "SELECT sender, content FROM tb_mail WHERE myid = ?", new String[]{"" + me})) {
            assertTrue(mail.moveToFirst());
            // The row for this user has sender 1, and the count check confirms it is the only row.
            assertEquals(1, mail.getInt(0));
            assertEquals("希望能按城市筛选", mail.getString(1));
            assertEquals(1, mail.getCount());
        }
    }

    @Test
    public void passwordResetForKnownPhoneOnceAnHour() {
        String phone = newPhone();
        phoneUser(phone);
        FindPsdAct act = open(FindPsdAct.class, new Intent()).get();
        ((EditText) act.findViewById(R.id.ui_find_psd_phone_input)).setText(phone);
        act.findViewById(R.id.ui_find_psd_submit).performClick();
        settle();
        assertEquals("新密码已通过短信发送到您的手机", ShadowToast.getTextOfLatestToast());
        // A recorded reset time above 0 is what the once-an-hour check is measured from.
        assertTrue(AppState.getInstance().getLastFindPsdTime() > 0);

        // A second submit straight away is refused by that timestamp, so idling the main looper is
        // enough to show the toast.
        act.findViewById(R.id.ui_find_psd_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("一小时内只能找回一次密码，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordResetRefusedForWrongNumberHereAndByServer() {
        FindPsdAct act = open(FindPsdAct.class, new Intent()).get();
        EditText phone = act.findViewById(R.id.ui_find_psd_phone_input);
        // Seven digits fail the number check before any request is made.
        phone.setText("1234567");
        act.findViewById(R.id.ui_find_psd_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // 11 digits with an accepted prefix only at the end
        phone.setText("99999999913");
        act.findViewById(R.id.ui_find_psd_submit).performClick();
        settle();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        // a mobile number that no account is bound to: the request layer hands on the refusal
        phone.setText(newPhone());
        act.findViewById(R.id.ui_find_psd_submit).performClick();
        settle();
        assertEquals("该手机号没有绑定帐号", ShadowToast.getTextOfLatestToast());
        // A refusal from the server leaves the reset time at 0, so it does not start the hour's
        // wait.
        assertEquals(0, AppState.getInstance().getLastFindPsdTime());
    }

    @Test
    public void pictureQualityChoiceIsKeptAfterReopening() {
        ActivityController<PicQualitySettingAct> controller = open(PicQualitySettingAct.class, new Intent());
        PicQualitySettingAct act = controller.get();
        act.findViewById(R.id.picqualitysetting_tab_best).performClick();
        // The choice is tapped and the screen is left by its back button before the controller
        // destroys it.
        act.findViewById(R.id.btn_left).performClick();
        controller.pause().stop().destroy();

        // a new start of the app reads the stored choice
        Application app = RuntimeEnvironment.getApplication();
        // Initializing both again from the application makes the new screen read the stored choice
        // as it would on a fresh start.
        PrefCache.INSTANCE.init(app);
        AppSettings.init(app);
        act = open(PicQualitySettingAct.class, new Intent()).get();
        // Only the best box is checked, and auto and normal are both unchecked.
        assertTrue(((CheckBox) act.findViewById(R.id.picqualitysetting_cb_best)).isChecked());
        assertFalse(((CheckBox) act.findViewById(R.id.picqualitysetting_cb_auto)).isChecked());
        assertFalse(((CheckBox) act.findViewById(R.id.picqualitysetting_cb_normal)).isChecked());
    }

    @Test
    public void locationPickerReturnsResidenceAndHometownToCaller() {
        int me = phoneUser(newPhone());
        storeUser(me);
        Map<String, String> info = new HashMap<>();
        info.put("city", "440300");
        // City 440300 is written to the account and storeUser runs again, so the stored user
        // carries that city.
        NetworkMgr.getRequest().updateUserInfo(info).blockingFirst();
        storeUser(me);

        // residence: the stored city (深圳, Guangdong) is chosen to begin with
        MyLocationAct residence = open(MyLocationAct.class, new Intent().putExtra("type", 1)).get();
        assertEquals("居住地", ((TextView) residence.findViewById(R.id.top_text)).getText().toString());
        assertEquals("广东", ((Spinner) residence.findViewById(R.id.spnProvince)).getSelectedItem());
        assertEquals("深圳", ((Spinner) residence.findViewById(R.id.spnCity)).getSelectedItem());
        residence.findViewById(R.id.btnTopRight).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(residence).getResultCode());
        Intent result = shadowOf(residence).getResultIntent();
        // The place joins province and city with a dash and ends in a space, and the province code
        // 440000 shares the city code's first two digits.
        assertEquals("广东—深圳 ", result.getStringExtra("place"));
        assertEquals(440000, result.getIntExtra("sProvince", 0));
        assertEquals(440300, result.getIntExtra("sCity", 0));

        // hometown: another province fills the city list with its cities
        MyLocationAct hometown = open(MyLocationAct.class, new Intent()).get();
        assertEquals("籍贯", ((TextView) hometown.findViewById(R.id.top_text)).getText().toString());
        Spinner province = hometown.findViewById(R.id.spnProvince);
        Spinner city = hometown.findViewById(R.id.spnCity);
        // Position 22 of the province list is 四川, as asserted below; idling one second lets the
        // city list refill before a city is picked.
        province.setSelection(22);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("四川", province.getSelectedItem());
        // City position 1 of that list gives 成都, city 510100 and province 510000.
        city.setSelection(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        hometown.findViewById(R.id.btnTopRight).performClick();
        result = shadowOf(hometown).getResultIntent();
        assertEquals("四川—成都 ", result.getStringExtra("place"));
        assertEquals(510000, result.getIntExtra("sProvince", 0));
        assertEquals(510100, result.getIntExtra("sCity", 0));
    }
}
