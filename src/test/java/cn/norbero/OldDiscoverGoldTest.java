/*
 * Robolectric tests that walk the older app's discover, radar, call, member, gold, pay, notice and
 * real-name screens step by step, as a user would. A helper creates and signs in a user. Each next
 * screen is opened through OldScreensTest.open with the intent the previous screen started, so it
 * sees the caller's extras. After each click, settle lets queued work finish before anything is
 * asserted. Results are checked on the views and by asking NetworkMgr's request interface, whose
 * server state carries from step to step within a test. The camera is played by writing a JPEG to
 * the Uri the screen asked for.
 */
package cn.norbero;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbero.alipay.AlipayAct;
import cn.norbero.bean.BuyHistoryBean;
import cn.norbero.db.DbHelper;
import cn.norbero.ds.BriefInfo;
import cn.norbero.fzcmlib.AppManagerAct;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.BaseAct;
import cn.norbero.ui.CertificationEduAct;
import cn.norbero.ui.EmojiShopAct;
import cn.norbero.ui.FoundAct;
import cn.norbero.ui.GoldCenterAct;
import cn.norbero.ui.GoldFreeAct;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.MemberAct;
import cn.norbero.ui.PayAct;
import cn.norbero.ui.PhoneCardPayAct;
import cn.norbero.ui.PublicNoticeDialog;
import cn.norbero.ui.RealauthName;
import cn.norbero.ui.RealauthSuccessAct;
import cn.norbero.ui.RadarAct;
import cn.norbero.ui.RealauthTakePhotoAct;
import cn.norbero.ui.SpotlightMainAct;
import cn.norbero.ui.VideoCallAct;
import cn.norbero.ui.me.AuthAct;
import cn.norbero.ui.me.MyInfoAct;
import cn.norbero.ui.me.MyNicknameAct;
import cn.norbero.ui.me.SettingAct;
import cn.norbero.ui.me.WebViewAct;
import cn.norbero.ui.membership.MembershipAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import prefs.PrefCache;

import util.EmojiCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's discover hub, radar, call overlay, member centre, gold, pay, notices and real
 * name. Screens that nothing in the app starts are started as Android would (OldScreensTest.open).
 */
public class OldDiscoverGoldTest extends AppTestBase {

    /** A new signed-in user of the given sex (1 man, 2 woman). */
    private static int user(String nick, int sex) {
        // newUser creates the account with the given nick and sex, and storeUser then saves it as
        // the signed-in user. Every screen opened after this call works as that user, so each test
        // calls this first.
        int uid = newUser(nick, sex);
        storeUser(uid);
        return uid;
    }

    /** The screen that from started last, opened as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // getNextStartedActivity takes the oldest start of from that is not yet read, so two calls
        // read two different starts. If nothing was started, the result is null and getComponent
        // throws, which fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Handing the started intent itself to OldScreensTest.open gives the new screen the extras
        // the caller put in, such as PayAct's product id.
        return OldScreensTest.open(cls, intent).get();
    }

    private static String text(Activity act, int id) {
        // The cast also works for buttons and EditTexts, since both extend TextView; any other
        // view type throws ClassCastException.
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The screen that from started last is the membership's VIP offer. */
    private static void toVip(android.content.Context from) {
        // Reads the started-activity queue through the application's shadow, so it is also used
        // where the start came from a service (the call overlay) or from a notice screen.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MembershipAct.class.getName(), intent.getComponent().getClassName());
        // Both the target class and a "type" extra of "vip" must match, so a membership start with
        // another type fails here.
        assertEquals("vip", intent.getStringExtra("type"));
    }

    private static AlertDialog dialog(String title) {
        // Only the most recently created AlertDialog is looked at. The title check fails if some
        // other dialog came after the expected one, so each call must follow the step that shows
        // its dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    /** Plays the camera: writes a picture where the screen asked for it and returns it. */
    static void shoot(Activity act) throws Exception {
        // Takes the oldest for-result start not yet read, so each click that opens the camera must
        // be followed by exactly one shoot before the next such click.
        shoot(shadowOf(act).getNextStartedActivityForResult(), act);
    }

    /** Plays the camera that was asked: writes the picture and returns it to act. */
    static void shoot(ShadowActivity.IntentForResult camera, Activity act) throws Exception {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen names the file in EXTRA_OUTPUT, and the picture is written there, as a real
        // camera app would write it. The result then carries no data of its own.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = act.getContentResolver().openOutputStream(output)) {
            // A blank 400x300 ARGB bitmap compressed to JPEG at quality 90 gives a real, decodable
            // file, so the screen's loading of the picture succeeds.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // receiveResult matches the intent to the pending request and calls onActivityResult with
        // its request code and RESULT_OK. settle then runs any upload or decoding the result
        // starts.
        shadowOf(act).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
    }

    @Test
    public void realNameFreeForWomenTakesBothPhotosAndSubmitsThem() throws Exception {
        // Sex 2 is a woman; for her the real-name button reads free, and no payment step comes
        // before the photos.
        user("小玲", 2);
        RealauthName start = OldScreensTest.open(RealauthName.class, new Intent()).get();
        assertEquals("免费认证", ((TextView) start.findViewById(R.id.realname_btn)).getText().toString());
        // the free fee leaves the photos to be submitted: the status dialog asks for them
        dialog("提交认证资料");
        start.findViewById(R.id.realname_btn).performClick();
        // Storage is mounted and the permissions are granted after the click but before the photo
        // screen is created, so the screen's own checks pass when it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        RealauthTakePhotoAct photos = opened(start, RealauthTakePhotoAct.class);
        // The "status" extra tells the photo screen that nothing has been submitted yet.
        assertEquals("TO-SUBMIT", photos.getIntent().getStringExtra("status"));
        // The card picture and the face picture each start their own capture, and each is answered
        // by one shoot, in the order they were asked.
        photos.findViewById(R.id.takephotocard_img).performClick();
        shoot(photos);
        photos.findViewById(R.id.takephoto).performClick();
        shoot(photos);
        photos.findViewById(R.id.upinfo_btn).performClick();
        settle();
        // Tapping OK on the success dialog is what finishes the photo screen.
        dialog("提交成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(photos.isFinishing());
        // The server keeps the submitted picture urls joined by commas, so two parts means both
        // photos arrived.
        assertEquals(2, NetworkMgr.getRequest().getAuthState().blockingFirst().getData().getImgurl().split(",").length);

        // the sent photos count among the women's
        start = OldScreensTest.open(RealauthName.class, new Intent()).get();
        assertTrue(Integer.parseInt(((TextView) start.findViewById(R.id.woman_text_num)).getText().toString()) >= 1);
    }

    @Test
    public void realNameFeeForMenGoesToPayAnUnpaidReturnOffersToPayAgainAndAPaidOneToThePhotos() {
        // Sex 1 is a man, for whom the button shows the ¥30 fee and leads to payment first.
        user("大伟", 1);
        ActivityController<RealauthName> controller = OldScreensTest.open(RealauthName.class, new Intent());
        RealauthName start = controller.get();
        assertEquals("立即认证（¥30）", ((TextView) start.findViewById(R.id.realname_btn)).getText().toString());
        start.findViewById(R.id.realname_btn).performClick();
        PayAct pay = opened(start, PayAct.class);
        // productId is read straight from the PayAct field the screen filled from the extra, so it
        // checks that RealauthName passed 1301.
        assertEquals(1301, pay.productId);

        // back from the pay screen without paying
        controller.pause().resume();
        settle();
        dialog("支付未完成").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        pay = opened(start, PayAct.class);

        // paid by Alipay, the return goes on to the photos
        pay.findViewById(R.id.pay_tab_alipay).performClick();
        // tapPaid taps the Alipay launch button so that the order is paid. The return that follows
        // then leads to the photo-status dialog instead of the unpaid one.
        tapPaid(opened(pay, AlipayAct.class).findViewById(R.id.alipay_btn_launch));
        controller.pause().resume();
        settle();
        dialog("提交认证资料").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idleMainLooper runs the tasks posted by the dialog click, so the start of the photo
        // screen is queued before it is read.
        ShadowLooper.idleMainLooper();
        assertEquals(RealauthTakePhotoAct.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void successPageShowsNameAndIdNumber() {
        RealauthSuccessAct act = OldScreensTest.open(RealauthSuccessAct.class,
                new Intent().putExtra("name", "王芳").putExtra("idcard", "110101199003070026")).get();
        assertEquals("姓名：王芳", ((TextView) act.findViewById(R.id.realName_tv)).getText().toString());
        assertEquals("身份证：110101199003070026", ((TextView) act.findViewById(R.id.idcard_tv)).getText().toString());
        act.findViewById(R.id.btn_back).performClick();
        settle();
        // The back button finishes the page.
        assertTrue(act.isFinishing());
    }

    @Test
    public void alipayTabShowsProductOrdersItUnpaidAndAPaidOrderMakesAMember() {
        user("阿杰", 1);
        // The "product_id" extra alone selects what is sold. The Alipay screen shows that
        // product's duration and price from it.
        PayAct pay = OldScreensTest.open(PayAct.class, new Intent().putExtra("product_id", 1002)).get();
        pay.findViewById(R.id.pay_tab_alipay).performClick();
        AlipayAct alipay = opened(pay, AlipayAct.class);
        assertEquals("100天", ((TextView) alipay.findViewById(R.id.alipay_tv_prt)).getText().toString());
        assertEquals("100元", ((TextView) alipay.findViewById(R.id.alipay_tv_amount)).getText().toString());
        // A plain tap places the order but leaves it unpaid. It shows a toast, and the first entry
        // of the buy history is the order, marked 未支付.
        alipay.findViewById(R.id.alipay_btn_launch).performClick();
        settle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        List<BuyHistoryBean> orders = NetworkMgr.getRequest().getBuyHistory().blockingFirst().getData();
        assertEquals("100天会员", orders.get(0).getItemName());
        assertEquals("未支付", orders.get(0).getOrderStatus());

        // After this paid tap, a new MemberAct must fetch the server state through its refresh
        // button before the VIP tag shows.
        tapPaid(alipay.findViewById(R.id.alipay_btn_launch));
        MemberAct member = OldScreensTest.open(MemberAct.class, new Intent()).get();
        member.findViewById(R.id.ui_refresh).performClick();
        settle();
        assertEquals(View.VISIBLE, member.findViewById(R.id.ui_iv_vip_tag).getVisibility());
    }

    @Test
    public void phoneCardTabChecksCarrierAndLengthsAndPaysUnpaid() {
        user("小刚", 1);
        // The "amount" extra of 30 is what the card screen puts into its carrier labels.
        PayAct pay = OldScreensTest.open(PayAct.class, new Intent().putExtra("product_id", 1202).putExtra("amount", 30)).get();
        pay.findViewById(R.id.pay_tab_card).performClick();
        PhoneCardPayAct card = opened(pay, PhoneCardPayAct.class);
        assertEquals("30元 神州行充值卡", ((TextView) card.findViewById(R.id.rdbCMPayment)).getText().toString());
        EditText serial = card.findViewById(R.id.editTextSerial);
        EditText password = card.findViewById(R.id.editTextCardPassword);
        // This is a 17-digit serial and an 18-digit password.
        serial.setText("12345678901234567");
        password.setText("123456789012345678");
        card.findViewById(R.id.btnPay).performClick();
        settle();
        // With no carrier picked, paying is refused with a toast before anything is sent.
        assertEquals("请选择充值卡类型", ShadowToast.getTextOfLatestToast());

        // a China Mobile card's serial and password under China Unicom
        card.findViewById(R.id.rdbChinaUnicom).performClick();
        card.findViewById(R.id.btnPay).performClick();
        settle();
        assertEquals("这是神州行充值卡的卡号和密码，请选择神州行充值卡", ShadowToast.getTextOfLatestToast());
        // A 4-digit password fits no card type's lengths, so the length message shows instead.
        password.setText("1234");
        card.findViewById(R.id.btnPay).performClick();
        settle();
        assertEquals("充值卡序列号或密码的长度不对", ShadowToast.getTextOfLatestToast());

        // The matching carrier with valid lengths is sent. The payment is reported unfinished, and
        // the pay button is enabled again so the user can retry.
        card.findViewById(R.id.rdbCMPayment).performClick();
        password.setText("123456789012345678");
        card.findViewById(R.id.btnPay).performClick();
        settle();
        assertEquals("充值卡支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(card.findViewById(R.id.btnPay).isEnabled());
        BuyHistoryBean order = NetworkMgr.getRequest().getBuyHistory().blockingFirst().getData().get(0);
        // The order is recorded under the gold product name with the unpaid status.
        assertEquals("30金币", order.getItemName());
        assertEquals("未支付", order.getOrderStatus());
    }

    @Test
    public void radarSweepsThenTheMatchedUserCallsAndAnsweringNeedsVip() {
        user("阿强", 1);
        RadarAct radar = OldScreensTest.open(RadarAct.class, new Intent()).get();
        assertEquals("视频雷达", ((TextView) radar.findViewById(R.id.title)).getText().toString());
        // the sweep takes up to 24 s, then a page of people loads and one of them is shown
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        settle();
        assertEquals(View.VISIBLE, radar.findViewById(R.id.reachPhoto).getVisibility());
        assertEquals(View.VISIBLE, radar.findViewById(R.id.reachScan).getVisibility());
        // When the sweep ends, the radar starts the call screen. The "info" extra carries the
        // matched person.
        VideoCallAct call = opened(radar, VideoCallAct.class);
        BriefInfo caller = call.getIntent().getParcelableExtra("info");
        assertEquals(0, caller.sex);
        assertEquals(caller.nickname, ((TextView) call.findViewById(R.id.receiveCallPhotoName)).getText().toString());
        // A caller with sex 0 is shown as 女, followed by the age from the same BriefInfo.
        assertEquals("女 " + caller.age + "岁", ((TextView) call.findViewById(R.id.receiveCallDetail)).getText().toString());

        call.findViewById(R.id.callAnswer).performClick();
        // A non-VIP who answers gets a toast and the VIP offer, and the call screen stays open
        // until it is rejected.
        assertEquals("请先开通VIP会员服务", ShadowToast.getTextOfLatestToast());
        toVip(call);
        call.findViewById(R.id.callReject).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void callOverlayShowsSomeoneToNonVipAnsweringGoesToVipRejectCloses() {
        user("阿明", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallSvc.class);
        // resolveService returns null unless the manifest declares the service, so this checks
        // that the system could start it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
        // create then startCommand with start id 1 runs the service as the system would. settle
        // lets it load a caller and add its overlay.
        ServiceController<VideoCallSvc> answered = Robolectric.buildService(VideoCallSvc.class, intent).create().startCommand(0, 1);
        settle();
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        // The overlay is the last view added to the window manager, and its first text names the
        // caller.
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(texts(overlay).get(0).endsWith("正在呼叫你"));
        // BaseAct.callShowing is the static flag kept while the overlay is up. Rejecting clears
        // it, as checked below.
        assertTrue(BaseAct.callShowing);
        overlay.findViewById(R.id.floatAnswer).performClick();
        toVip(answered.get());
        settle();
        // After the VIP offer, the service stops itself, so the overlay goes with it.
        assertTrue(shadowOf(answered.get()).isStoppedBySelf());

        // A second, separate service instance, with start id 2, is used for the reject path.
        ServiceController<VideoCallSvc> rejected = Robolectric.buildService(VideoCallSvc.class, intent).create().startCommand(0, 2);
        settle();
        overlay = windows.getViews().get(windows.getViews().size() - 1);
        overlay.findViewById(R.id.floatReject).performClick();
        settle();
        // Rejecting removes the overlay view from the window manager before the service stops
        // itself.
        assertFalse(windows.getViews().contains(overlay));
        assertFalse(BaseAct.callShowing);
        assertTrue(shadowOf(rejected.get()).isStoppedBySelf());
    }

    @Test
    public void discoverHubOpensEachEntryAndClearsTheSpotlightDot() throws Exception {
        user("小林", 1);
        // MainActivity is set up first and kept in main. The club entry below switches the tab of
        // this instance, which is where the selection is checked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<FoundAct> controller = OldScreensTest.open(FoundAct.class, new Intent());
        FoundAct hub = controller.get();
        assertEquals("发现", text(hub, R.id.title));
        // The spotlight dot is visible for a new user until the spotlight entry has been opened.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.rdNewDot).getVisibility());

        hub.findViewById(R.id.freeGoldItem).performClick();
        assertEquals(GoldFreeAct.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.reachTest).performClick();
        assertEquals(RadarAct.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.loveDict).performClick();
        Intent page = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        assertEquals("恋爱宝典", page.getStringExtra("title"));
        // The url from the intent is fetched over HTTP, and the page must contain the title. The
        // entry therefore has to point at a page that is actually served.
        try (okhttp3.Response served = new OkHttpClient().newCall(new Request.Builder().url(page.getStringExtra("url")).build()).execute()) {
            assertTrue(served.body().string().contains("恋爱宝典"));
        }
        // the member club is the main screen's club tab
        hub.findViewById(R.id.backstageGirl).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.id.navi_club, main.naviView.getSelectedItemId());

        hub.findViewById(R.id.spotlightItem).performClick();
        Intent spotlight = shadowOf(hub).getNextStartedActivity();
        assertEquals(SpotlightMainAct.class.getName(), spotlight.getComponent().getClassName());
        // The spotlight screen is started with "currenttype" "0".
        assertEquals("0", spotlight.getStringExtra("currenttype"));
        // pause then resume plays coming back to the hub. On resume the hub rereads the dot state,
        // which opening the spotlight cleared.
        controller.pause().resume();
        assertEquals(View.GONE, hub.findViewById(R.id.rdNewDot).getVisibility());
    }

    @Test
    public void memberCentreShowsTheUserOpensItsPagesAndRefreshes() {
        int me = user("老周", 1);
        MemberAct member = OldScreensTest.open(MemberAct.class, new Intent()).get();
        // The member ID is shown as the plain uid. A new user has 0 gold and no VIP tag.
        assertEquals("" + me, text(member, R.id.ui_tv_hy_ID));
        assertEquals("老周", text(member, R.id.ui_tv_hy_nickname));
        assertEquals("0", text(member, R.id.ui_tv_hy_jinbi));
        assertEquals(View.GONE, member.findViewById(R.id.ui_iv_vip_tag).getVisibility());
        // signed up by phone: the account counts as checked
        assertTrue(member.findViewById(R.id.ui_my_account_checktag).isSelected());
        assertFalse(member.findViewById(R.id.ui_tv_pass_name).isSelected());

        // Each entry is clicked and its start is read straight away, so the queue holds one start
        // at a time.
        member.findViewById(R.id.ui_tv_membver_center).performClick();
        toVip(member);
        member.findViewById(R.id.ui_tv_gold_center).performClick();
        assertEquals(GoldCenterAct.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        member.findViewById(R.id.ui_my_account).performClick();
        assertEquals(SettingAct.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        member.findViewById(R.id.ui_tv_names).performClick();
        Intent names = shadowOf(member).getNextStartedActivity();
        assertEquals(MyNicknameAct.class.getName(), names.getComponent().getClassName());
        // The current nick is passed to the nickname screen in the "nick" extra.
        assertEquals("老周", names.getStringExtra("nick"));
        member.findViewById(R.id.ui_app_manager_entry).performClick();
        assertEquals(AppManagerAct.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());

        // a change made elsewhere shows after a refresh
        NetworkMgr.getRequest().updateUserInfo(Map.of("nick", "周老师")).blockingFirst();
        member.findViewById(R.id.ui_refresh).performClick();
        // While loading, the progress view is shown. After settle the refresh button is visible
        // again and the new nick is on screen.
        assertEquals(View.VISIBLE, member.findViewById(R.id.ui_refresh_progress).getVisibility());
        settle();
        assertEquals("周老师", text(member, R.id.ui_tv_hy_nickname));
        assertEquals(View.VISIBLE, member.findViewById(R.id.ui_refresh).getVisibility());
    }

    @Test
    public void goldCentreBuysGoToPayWithProductAndAmount() {
        user("小方", 1);
        GoldCenterAct gold = OldScreensTest.open(GoldCenterAct.class, new Intent()).get();
        assertEquals("我的金币 0", text(gold, R.id.ui_gold_center_total_gold));
        // The fourth buy button leads to product 1204. Its price of 100 then appears in the card
        // screen's carrier labels.
        gold.findViewById(R.id.ui_gold_center_btn_four).performClick();
        PayAct pay = opened(gold, PayAct.class);
        assertEquals(1204, pay.productId);
        pay.findViewById(R.id.pay_tab_card).performClick();
        assertEquals("100元 联通充值卡", text(opened(pay, PhoneCardPayAct.class), R.id.rdbChinaUnicom));
        // The gold screen stays usable after the pay screens are opened; its free-gold entry
        // starts GoldFreeAct.
        gold.findViewById(R.id.ui_gold_center_btn_free).performClick();
        assertEquals(GoldFreeAct.class.getName(), shadowOf(gold).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeGoldClaimsADoneTaskOnceAndRefusesUndoneOrClaimedOnes() throws Exception {
        int me = user("小美", 2);
        // The avatar is set on the server, then storeUser saves the user again so the local copy
        // has it too. This is what makes the avatar task show 领取.
        NetworkMgr.getRequest().updateUserInfo(Map.of("avatar", "me.jpg")).blockingFirst();
        storeUser(me);
        GoldFreeAct free = OldScreensTest.open(GoldFreeAct.class, new Intent()).get();
        assertEquals("我的金币 0", text(free, R.id.ui_gold_free_total));
        assertEquals("领取", text(free, R.id.ui_head_status));
        free.findViewById(R.id.ui_show_tip).performClick();
        settle();
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已领取", text(free, R.id.ui_head_status));
        // A claim moves the task to 已领取 and the total from 0 to 10.
        assertEquals("我的金币 10", text(free, R.id.ui_gold_free_total));
        free.findViewById(R.id.ui_show_tip).performClick();
        // The second tap is answered at once, without settle, from the local record of the claim.
        assertEquals("已经领取过了", ShadowToast.getTextOfLatestToast());
        // the server refuses it too, as for another phone of the same user
        PrefCache.INSTANCE.remove("AvatarRewarded" + me);
        free.findViewById(R.id.ui_show_tip).performClick();
        settle();
        assertEquals("这个任务的金币已经领过了", ShadowToast.getTextOfLatestToast());
        assertEquals(10, NetworkMgr.getRequest().getUserInfo("" + me).blockingFirst().getData().getGold());

        // tasks not done open their screens: ID card, real name, photos, education
        free.findViewById(R.id.ui_idcard_auth).performClick();
        assertEquals(AuthAct.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        free.findViewById(R.id.ui_real_name).performClick();
        assertEquals(RealauthName.class.getName(), shadowOf(free).getNextStartedActivity().getComponent().getClassName());
        free.findViewById(R.id.ui_upload_photos).performClick();
        Intent photos = shadowOf(free).getNextStartedActivity();
        assertEquals(MyInfoAct.class.getName(), photos.getComponent().getClassName());
        // The photos task opens the user's info screen with "isClickAddPhoto" set, so the
        // add-photo step starts there.
        assertTrue(photos.getBooleanExtra("isClickAddPhoto", false));
        free.findViewById(R.id.ui_edu_auth).performClick();
        CertificationEduAct edu = opened(free, CertificationEduAct.class);
        edu.findViewById(R.id.edu_submit).performClick();
        // Submitting before any picture is refused with a toast.
        assertEquals("请先拍摄学历证书", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        edu.findViewById(R.id.edu_take).performClick();
        shoot(edu);
        edu.findViewById(R.id.edu_submit).performClick();
        settle();
        // With a picture taken, submitting finishes the education screen.
        assertTrue(edu.isFinishing());
        // under review: no gold yet
        free.findViewById(R.id.ui_edu_auth).performClick();
        // The task now reports the review as pending and gives no gold.
        assertEquals("等待审核通过即可得到金币", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void idCardVerificationSendsThePhotoTakenWhileTheScreenWasRecreated() throws Exception {
        user("小芳", 2);
        // Storage and permissions are set before the screen opens, so taking the photo is not
        // blocked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ActivityController<AuthAct> controller = OldScreensTest.open(AuthAct.class, new Intent());
        AuthAct auth = controller.get();
        auth.nameEdt.setText("王芳");
        auth.idEdit.setText("110101199003070026");
        auth.addBtnView.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The pending capture is taken before recreate, so it can be answered to the new instance
        // afterwards.
        ShadowActivity.IntentForResult camera = shadowOf(auth).getNextStartedActivityForResult();
        // Android recreates the screen while the camera is open
        controller.recreate();
        auth = controller.get();
        shoot(camera, auth);
        // The agreement box must be checked before the submit button sends the form.
        auth.checkBox.setChecked(true);
        auth.btn.performClick();
        settle();
        assertTrue(auth.isFinishing());
        // A submitted ID check is held as "checking" on the server.
        assertEquals("checking", NetworkMgr.getRequest().getAuthState().blockingFirst().getData().getAuthzSt());
    }

    @Test
    public void storedNoticeShowsWithItsButtonAndCanBeHidden() {
        int me = user("小吴", 1);
        SQLiteDatabase db = DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The notice row is written straight into tb_broadcast with id 7 for this user. Its link
        // value "会员服务" is what makes the button lead to the VIP offer.
        db.execSQL("INSERT INTO tb_broadcast (id, uid, type, style, title, content, link, buttonText) VALUES (?, ?, 2, 1, ?, ?, ?, ?)",
                new Object[]{7, me, "会员公告", "VIP会员限时八折", "会员服务", "去看看"});
        PublicNoticeDialog notice = OldScreensTest.open(PublicNoticeDialog.class, new Intent().putExtra("id", 7)).get();
        assertEquals("会员公告", text(notice, R.id.txt));
        assertEquals("VIP会员限时八折", text(notice, R.id.textView));
        assertEquals("去看看", text(notice, R.id.btn_sure));
        // Checking the box before confirming marks this notice so that it is not shown again.
        notice.findViewById(R.id.checkBox).performClick();
        notice.findViewById(R.id.btn_sure).performClick();
        toVip(notice);
        assertTrue(notice.isFinishing());

        // not shown again
        notice = Robolectric.buildActivity(PublicNoticeDialog.class, new Intent().putExtra("id", 7)).setup().get();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void emojiLoadedByTheFirstRunsServiceAreListedInTheShopANoticeOpens() throws Exception {
        int me = user("小欣", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmojiDownloadSvc.class);
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0));
        ServiceController<EmojiDownloadSvc> loader = Robolectric.buildService(EmojiDownloadSvc.class, intent).create().startCommand(0, 1);
        // The service loads on another thread. The loop polls every 50 ms, at most 100 times (5
        // s), until the service has stopped itself.
        for (int i = 0; i < 100 && !shadowOf(loader.get()).isStoppedBySelf(); i++) {
            Thread.sleep(50);
        }
        // A loaded emoji has its icon in EmojiCache, keyed by its full name.
        assertNotNull(EmojiCache.emojiMap.get("【默认 · 微笑】").icon);
        DbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().execSQL(
                "INSERT INTO tb_broadcast (id, uid, type, style, title, content, link, buttonText) VALUES (?, ?, 2, 1, ?, ?, ?, ?)",
                new Object[]{8, me, "新表情", "表情上新了", "购买表情", "去看看"});
        PublicNoticeDialog notice = OldScreensTest.open(PublicNoticeDialog.class, new Intent().putExtra("id", 8)).get();
        notice.findViewById(R.id.btn_sure).performClick();
        // The shop lists each loaded emoji's short name followed by one space.
        assertEquals("微笑 害羞 难过 生气 ", text(opened(notice, EmojiShopAct.class), R.id.emoji_list));
    }
}
