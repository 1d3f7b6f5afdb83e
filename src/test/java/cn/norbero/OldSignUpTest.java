/*
 * Robolectric tests for the launch cover, the intro pager, account registration, phone binding by
 * SMS code, first-run sign-up by gender or by QQ or WeChat login, and the recommendations screen.
 * Most screens are started through OldScreensTest.open, and the cover through its own helper,
 * which waits until the server's cover has loaded. Helpers chain into flows: register, then
 * sendCode followed by bind, then firstRun followed by confirmGender, and mainAs to check the
 * signed-in main screen. Results are read from toasts, dialogs, started activities via next(),
 * PrefCache, AppConfig.uid and the request layer. Users, phones and open ids are made fresh per
 * test with newUser, newPhone or nanoTime, so tests don't meet each other's server data.
 */
package cn.norbero;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.norbero.bean.MsgBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.bean.PersonInfo;
import cn.norbero.ui.BasicInfoAct;
import cn.norbero.ui.BindingPhoneAct;
import cn.norbero.ui.InitAct;
import cn.norbero.ui.InitRecommendAct;
import cn.norbero.ui.IntroduceAct;
import cn.norbero.ui.LaunchScreenAct;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.PhoneRegistAct;
import cn.norbero.ui.RegisteAct;
import cn.norbero.ui.SplashAct;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.ui.widget.TipDialog;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import prefs.PrefCache;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The older version's cover, intro, first run, sign-up and account screens.
 */
public class OldSignUpTest extends AppTestBase {

    /** The launch cover as the launcher shortcut starts it, once the server's cover has arrived (the clock stands still meanwhile). */
    private static LaunchScreenAct cover() throws InterruptedException {
        // ACTION_MAIN with the explicit class is the launcher's intent, and resolving it proves
        // the manifest declares the screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchScreenAct.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        // The cover is built directly, not through open, so settle does not run before the wait
        // below.
        LaunchScreenAct act = Robolectric.buildActivity(LaunchScreenAct.class, intent).setup().windowFocusChanged(true).get();
        // The loop polls at most 400 times every 25 ms, about 10 s of real time, while the empty
        // placeholder is shown. Idling without advancing the clock lets the answer be handled
        // without moving the countdown.
        for (int i = 0; i < 400 && act.findViewById(R.id.cover_empty_tv).isShown(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        return act;
    }

    @Test
    public void coverShowsPictureCountsDownAndGoesOnAfterTimeOutSkipOrTap() throws Exception {
        newUser("封面", 2);
        // A 4×4 PNG is uploaded and its file name is set through updateUserInfo, so the server has
        // a picture to serve.
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String picture = NetworkMgr.getRequest().upFile(new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "cover.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build())
                .blockingFirst().getData().getFilenames();
        NetworkMgr.getRequest().updateUserInfo(Map.of("avatar", picture)).blockingFirst();
        // The viewer is a second user, stored so the cover runs signed in as someone other than
        // the uploader.
        storeUser(newUser("看封面", 1));

        // time-out: the picture shows while the skip text counts down from 5, then the main screen
        LaunchScreenAct act = cover();
        TextView skip = act.findViewById(R.id.tv_btn);
        assertEquals("跳过 5", skip.getText().toString());
        // One second of looper time moves the label from 5 to 4, so each step is one second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("跳过 4", skip.getText().toString());
        ImageView shown = act.findViewById(R.id.img_conver);
        // The image loads while real time passes, so each of up to 20 tries sleeps 100 ms and then
        // advances the looper by 100 ms, about 2 s in all.
        for (int i = 0; i < 20 && shown.getDrawable() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(shown.getDrawable());
        assertFalse(act.isFinishing());
        // past the 5 s countdown, whose last step may land just after it
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(act.isFinishing());
        // On time-out the next started screen is MainActivity.
        assertEquals(MainActivity.class, next().getClass());

        // skip goes on at once, and the countdown does not go on a second time
        act = cover();
        act.findViewById(R.id.tv_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(act.isFinishing());
        assertEquals(MainActivity.class, next().getClass());
        // Six more seconds with no further start shows that skipping stopped the countdown.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // a tap opens what the cover advertises to a non-VIP, over the main screen
        act = cover();
        act.findViewById(R.id.img_conver).performClick();
        // The tap finishes the cover at once, with no idling. Membership is started first and main
        // second, and the two next() calls check that order.
        assertTrue(act.isFinishing());
        MembershipAct membership = (MembershipAct) next();
        assertEquals("vip", membership.type);
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void coverSkippedBeforeItsPictureArrivesStartsMainOnce() throws Exception {
        storeUser(newUser("跳过", 1));
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(RuntimeEnvironment.getApplication(), LaunchScreenAct.class);
        LaunchScreenAct act;
        // the server answers nothing while the test holds it, so the cover arrives after skip
        synchronized (StubServer.class) {
            act = Robolectric.buildActivity(LaunchScreenAct.class, intent).setup().get();
            act.findViewById(R.id.tv_btn).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals(MainActivity.class, next().getClass());
        // Once the lock is released, the loop waits until the placeholder hides, meaning the late
        // cover was handled. The six seconds that follow must not start the main screen a second
        // time.
        for (int i = 0; i < 400 && act.findViewById(R.id.cover_empty_tv).isShown(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(act.findViewById(R.id.cover_empty_tv).isShown());
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void introPagesTurnByTapsAndTheLastLeadsToFirstRun() {
        IntroduceAct act = OldScreensTest.open(IntroduceAct.class, new Intent()).get();
        ViewPager pager = act.findViewById(R.id.guide_viewpager);
        // Tapping each page's view turns the pager one page, and tapping the third page's view
        // finishes the intro.
        assertEquals(3, pager.getAdapter().getCount());
        act.findViewById(R.id.guide_1).performClick();
        assertEquals(1, pager.getCurrentItem());
        act.findViewById(R.id.guide_2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(act.isFinishing());
        act.findViewById(R.id.guide_3).performClick();
        assertTrue(act.isFinishing());
        // InitAct is never built here, so only the component class name of the started intent is
        // checked.
        assertEquals(InitAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /** The register screen of a newly signed-up user, with an account name and password typed in and sent. */
    private static RegisteAct register(String account, String password) {
        // Each call stores a newly made user, so the third registration in the test below comes
        // from a different user than the first two.
        storeUser(newUser("注册", 1));
        RegisteAct act = OldScreensTest.open(RegisteAct.class, new Intent()).get();
        ((EditText) act.findViewById(R.id.editTextAccountName)).setText(account);
        ((EditText) act.findViewById(R.id.editTextPassword)).setText(password);
        act.findViewById(R.id.btnFinishReg).performClick();
        settle();
        return act;
    }

    @Test
    public void accountNameAndPasswordAreRegisteredAndBadCharactersOrTakenNameRefused() {
        // A nanoTime remainder keeps the name unlikely to be taken already.
        String name = "zhang" + System.nanoTime() % 100000;
        // The space in the password breaks the letters-and-digits rule, so a dialog refuses it
        // before the name is used.
        RegisteAct act = register(name, "pass 1");
        assertEquals("帐号和密码只能由英文字母和数字组成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        act = register(name, "pass1");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号创建成功。请牢记您的账号密码", shadowOf(done).getMessage().toString());
        // The screen finishes with RESULT_OK only after the dialog's positive button is pressed.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(act.isFinishing());
        assertEquals(RegisteAct.RESULT_OK, shadowOf(act).getResultCode());

        // another user can't take the name
        act = register(name, "other2");
        assertEquals("帐号已存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(act.isFinishing());
    }

    /** The bind-phone screen of a new user, once the SMS code was sent to phone. */
    private static BindingPhoneAct sendCode(String phone) {
        // Each call stores a newly made user, who is the one trying to bind the phone.
        storeUser(newUser("绑定", 1));
        BindingPhoneAct act = OldScreensTest.open(BindingPhoneAct.class, new Intent()).get();
        ((EditText) act.findViewById(R.id.binding_ed_phonenum)).setText(phone);
        act.findViewById(R.id.binding_send_btn).performClick();
        settle();
        // The success dialog's title confirms the code was sent before the caller types a code.
        assertEquals("获取验证码成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        return act;
    }

    private static void bind(BindingPhoneAct act, String code) {
        ((EditText) act.findViewById(R.id.binding_ed_verificationcode)).setText(code);
        act.findViewById(R.id.binding_ok_btn).performClick();
        settle();
    }

    @Test
    public void phoneIsBoundBySmsCodeAndWrongCodeRefused() {
        String phone = newPhone();
        BindingPhoneAct act = sendCode(phone);
        // Appending a digit to the last code sent to this phone makes a wrong code. The screen
        // stays open, so the right code is then tried on the same screen.
        bind(act, StubServer.lastCode(phone) + "9");
        assertEquals("绑定失败,请重新尝试。", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        bind(act, StubServer.lastCode(phone));
        assertEquals("手机号绑定成功。", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        // The bound number is read back as the mobile of the account in AppConfig.uid.
        assertEquals(phone, NetworkMgr.getRequest().getUserInfo("" + AppConfig.uid).blockingFirst().getData().getMobile());
    }

    @Test
    public void sendCodeIsOfferedAgainAfterItsMinuteAndRefusesANumberWithoutAPrefixAtItsStart() {
        BindingPhoneAct act = sendCode(newPhone());
        Button send = act.findViewById(R.id.binding_send_btn);
        // After 60 s the button is enabled again with its first label, which shows the wait is one
        // minute.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());

        ((EditText) act.findViewById(R.id.binding_ed_phonenum)).setText("99999999913");
        send.performClick();
        settle();
        assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void phoneOfAnotherAccountOffersThatAccountToSwitchTo() {
        String phone = newPhone();
        int owner = phoneUser(phone);
        // Storing the owner's id under userId makes the next update give the owner's account the
        // nickname 原主.
        PrefCache.INSTANCE.put("userId", owner);
        NetworkMgr.getRequest().updateUserInfo(Map.of("nick", "原主")).blockingFirst();
        // sendCode stores a new user, so a different account than the owner tries to bind the
        // owner's phone.
        BindingPhoneAct act = sendCode(phone);
        bind(act, StubServer.lastCode(phone));

        // The bind is not completed; instead a screen is started for result, carrying the owner's
        // uid, and the test opens it with that same intent.
        Intent offer = shadowOf(act).getNextStartedActivityForResult().intent;
        assertEquals(owner, offer.getIntExtra("uid", 0));
        PhoneRegistAct regist = OldScreensTest.open(PhoneRegistAct.class, offer).get();
        assertEquals("原主", ((TextView) regist.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals(phone, ((TextView) regist.findViewById(R.id.tv_phone)).getText().toString());
        // The owner has no membership, so 无 is shown.
        assertEquals("无", ((TextView) regist.findViewById(R.id.tv_meminfo)).getText().toString());
        regist.findViewById(R.id.switch_btn).performClick();
        settle();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Switching signs in as the owner: AppConfig.uid and the stored userId both change, and
        // the main screen starts.
        assertEquals(owner, AppConfig.uid);
        assertEquals("" + owner, PrefCache.getString("userId", new StringBuilder(), ""));
        assertEquals(MainActivity.class, next().getClass());
    }

    /** The first-run screen on a device where nobody has signed in, location refused (the IP lookup stands in). */
    private static InitAct firstRun() {
        // AppConfig.reset clears the signed-in state, so the screen starts as it would for nobody.
        AppConfig.reset();
        // an installed app is signed (the host installs it unsigned)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("cn.norbero").signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        InitAct act = OldScreensTest.open(InitAct.class, new Intent()).get();
        // The screen is answered with a denial for request code 2, which is how the test reaches
        // the no-location path.
        act.onRequestPermissionsResult(2, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        return act;
    }

    /** Confirms the gender with the dialog's right button (确定). */
    private static void confirmGender() {
        // The dialog is posted, so the looper runs first. Its 确定 button is the negative one, so
        // the label is checked before the click.
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
    }

    @Test
    public void firstRunSignsUpByGenderAndOpensRecommendationsWithMatchmakerOffer() {
        InitAct act = firstRun();
        // The female button creates and signs in an account whose sex the server reports as 2, and
        // its uid is stored under userId.
        act.findViewById(R.id.init_btn_female).performClick();
        confirmGender();
        assertTrue(act.isFinishing());
        int uid = AppConfig.uid;
        assertEquals("" + uid, PrefCache.getString("userId", new StringBuilder(), ""));
        PersonInfo account = NetworkMgr.getRequest().getUserInfo("" + uid).blockingFirst().getData();
        assertEquals(2, account.getSex());

        // the server offers the matchmaker's free trial to the new user; taking it closes the offer
        InitRecommendAct recommend = (InitRecommendAct) next();
        // The trial offer appears only after the recommendations screen has started and settle has
        // run.
        settle();
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.tip_btn).performClick();
        settle();
        assertFalse(tip.isShowing());
        // Taking the offer closes only the dialog; the recommendations screen stays open.
        assertFalse(recommend.isFinishing());
    }

    @Test
    public void qqUserNewToServerFillsBasicInfoThenSignsUpAndEmptyNicknameIsRefused() {
        String openId = "qq" + System.nanoTime();
        // The QQ login returns an open id the server has not seen, an empty nickname and gender f.
        // That is why the basic-info screen opens with female preset and no nickname.
        ShareSDK.getPlatform(QQ.NAME).setProfile(openId, "", "f");
        InitAct act = firstRun();
        act.findViewById(R.id.login_qq_img).performClick();
        settle();
        // The screen started by the login is taken from the application and opened through open,
        // so its manifest entry is checked too.
        BasicInfoAct info = OldScreensTest.open(BasicInfoAct.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        assertTrue(((android.widget.RadioButton) info.findViewById(R.id.radio_female)).isChecked());
        info.findViewById(R.id.btn_right).performClick();
        // An empty nickname is refused with a toast before any gender dialog appears.
        ShadowLooper.idleMainLooper();
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        ((EditText) info.findViewById(R.id.info_ed_name)).setText("企鹅");
        info.findViewById(R.id.btn_right).performClick();
        confirmGender();
        assertTrue(info.isFinishing());
        assertEquals(InitRecommendAct.class, next().getClass());
        PersonInfo account = NetworkMgr.getRequest().getUserInfo("" + AppConfig.uid).blockingFirst().getData();
        assertEquals("企鹅", account.getNick());
        assertEquals(2, account.getSex());
        assertEquals(22, account.getAge());
    }

    /** The main screen's me tab shows the signed-in user's nickname. */
    private static void mainAs(MainActivity main, String nick) {
        // The me tab is selected through the naviView field, and settle lets the fragment load
        // before its texts are read.
        main.naviView.setSelectedItemId(R.id.navi_me);
        settle();
        assertTrue(texts(main.meFragment.getView()).contains(nick));
    }

    @Test
    public void wechatUserKnownToServerSignsInOnFirstRunAsThatUserAlsoAfterRestart() {
        newUser("推荐", 2);
        String openId = "wx" + System.nanoTime();
        // Two logins with the same open id are made, and the second returns the account's uid.
        // Storing that uid under userId lets the update set the nickname and sex, and removing it
        // leaves the device signed out for firstRun.
        NetworkMgr.getRequest().doLogin("wx", openId).blockingFirst();
        int uid = NetworkMgr.getRequest().doLogin("wx", openId).blockingFirst().getData().getUid();
        PrefCache.INSTANCE.put("userId", uid);
        NetworkMgr.getRequest().updateUserInfo(Map.of("nick", "老微信", "sex", "1")).blockingFirst();
        PrefCache.INSTANCE.remove("userId");
        // The WeChat profile carries the same open id, so the login on first run matches the
        // existing account.
        ShareSDK.getPlatform(Wechat.NAME).setProfile(openId, "老微信", "m");
        InitAct act = firstRun();
        act.findViewById(R.id.login_wechat_img).performClick();
        settle();
        assertTrue(act.isFinishing());
        InitRecommendAct recommend = (InitRecommendAct) next();
        // The user made first gives the grid at least one recommendation.
        assertTrue(((GridView) recommend.findViewById(R.id.user_guide_gv)).getAdapter().getCount() > 0);
        recommend.findViewById(R.id.user_guide_btn_hello).performClick();
        settle();
        // After hello, a second of looper time lets the main screen start.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        mainAs((MainActivity) next(), "老微信");

        // a restart finds the user
        PrefCache.INSTANCE.init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashAct.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        mainAs((MainActivity) next(), "老微信");
    }

    @Test
    public void recommendationsPageThreeByThreeAndHelloGreetsThemAllThenMain() {
        // Ten users are made before the viewer, so the first page holds its full nine and a second
        // page holds the rest.
        for (int i = 0; i < 10; i++) {
            newUser("推荐" + i, 2);
        }
        int me = newUser("初见", 1);
        storeUser(me);
        InitRecommendAct act = OldScreensTest.open(InitRecommendAct.class, new Intent()).get();
        GridView grid = act.findViewById(R.id.user_guide_gv);
        assertEquals(9, grid.getAdapter().getCount());
        // Up is not clickable on the first page, and down is not clickable once the last page is
        // shown.
        assertFalse(act.findViewById(R.id.up_page_btn).isClickable());
        act.findViewById(R.id.down_page_btn).performClick();
        ShadowLooper.idleMainLooper();
        int second = grid.getAdapter().getCount();
        assertTrue(second > 0);
        assertFalse(act.findViewById(R.id.down_page_btn).isClickable());

        // Hello greets everyone on both pages, so the hi messages from me must number 9 plus the
        // second page's count.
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

        // the tip greets another user's recommendations and leaves for the main screen once
        int other = newUser("再见", 1);
        storeUser(other);
        act = OldScreensTest.open(InitRecommendAct.class, new Intent()).get();
        act.findViewById(R.id.btn_tip).performClick();
        assertEquals(MainActivity.class, next().getClass());
        settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(NetworkMgr.getRequest().getAllMsgList().blockingFirst().getData().stream()
                .anyMatch(m -> m.getFromUid() == other && "hi".equals(m.getMsgType())));
    }
}
