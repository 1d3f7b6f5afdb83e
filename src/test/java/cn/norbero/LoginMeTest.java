/*
 * Robolectric tests of sign-in by phone code and by WeChat, the me tab and its profile pages,
 * avatar picking by album and by camera, and logout and account deletion from settings. The
 * sign-in helpers act out the outside parts: the SMS code is read back from StubServer, and
 * WeChat's reply is handed to WXEntryActivity while LoginAct is paused. Screens started for a
 * result are built by hand from the started intent, so their result codes and extras can be read.
 * The session lives in PrefCache's "userId" and in BaseApplication.userInfo, which the asserts
 * inspect after each step.
 */
package cn.norbero;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.GoldCenterAct;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.MyDetailAct;
import cn.norbero.ui.login.LoginAct;
import cn.norbero.ui.login.PhoneLoginAct;
import cn.norbero.ui.login.RegisterAct;
import cn.norbero.ui.me.MeFragment;
import cn.norbero.ui.me.MyInfoAct;
import cn.norbero.ui.me.MyIntroduceAct;
import cn.norbero.ui.me.MyNicknameAct;
import cn.norbero.ui.me.MyTargetAct;
import cn.norbero.ui.me.MyWeixinAct;
import cn.norbero.ui.me.SettingAct;
import cn.norbero.ui.widget.SettingItem;
import cn.norbero.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import prefs.PrefCache;
import server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginMeTest extends AppTestBase {

    private MeFragment openMeTab() {
        // The fresh user is stored before MainActivity is built so the screen starts signed in,
        // and the me tab is selected only after the first settle.
        storeUser(newUser("阿明"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_me);
        settle();
        return main.meFragment;
    }

    private static PhoneLoginAct signInByPhone(LoginAct login, String number) {
        login.findViewById(R.id.phoneLoginBtn).performClick();
        PhoneLoginAct phone = (PhoneLoginAct) next();
        phone.phoneEdit.setText(number);
        phone.getCodeBtn.performClick();
        settle();
        // StubServer.lastCode gives the code issued for this number, so the test types it in as a
        // user would from the SMS.
        phone.codeEdit.setText(StubServer.lastCode(number));
        phone.loginBtn.performClick();
        settle();
        return phone;
    }

    @Test
    public void newPhoneReachesRegistrationThenSignsIn() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.agreeCheck.setChecked(true);
        // A number not yet known finishes the phone screen and goes on to registration instead of
        // the main screen.
        assertTrue(signInByPhone(login, "13900000001").isFinishing());
        RegisterAct register = (RegisterAct) next();
        settle();
        // The register screen receives the phone number as its token and "mobile" as the way the
        // account is bound.
        assertEquals("13900000001", register.token);
        assertEquals("mobile", register.bindType);
        assertTrue(texts(register.contentLayout).get(0).startsWith("您好！"));

        // Signing in again with the same number ends with RESULT_OK and a stored userId instead of
        // the register screen.
        PhoneLoginAct phone = signInByPhone(login, "13900000001");
        assertEquals(Activity.RESULT_OK, shadowOf(phone).getResultCode());
        assertTrue(phone.isFinishing());
        assertTrue((Integer) PrefCache.get("userId") > 10000);
    }

    /** WeChat's part: its sign-in reply for the WeChat user behind code reaches WXEntryActivity while login waits. */
    private static Activity signInByWeChat(ActivityController<LoginAct> login, String code) {
        // LoginAct is paused while WXEntryActivity gets the reply and is resumed afterwards,
        // matching the order of a round trip to the WeChat app. The screen returned is the one
        // started last after that.
        login.pause();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "rxzdx_wx";
        entry.onResp(resp);
        settle();
        // WXEntryActivity closes itself once it has handled the reply.
        assertTrue(entry.isFinishing());
        login.resume();
        settle();
        return next();
    }

    @Test
    public void weChatSignInRegistersNewUserThenReachesMain() {
        ActivityController<LoginAct> login = Robolectric.buildActivity(LoginAct.class).setup();
        // The first WeChat sign-in for this code reaches registration, bound by "wx-token", with a
        // token that begins with "wx".
        RegisterAct register = (RegisterAct) signInByWeChat(login, "code-of-xiaoyue");
        assertEquals("wx-token", register.bindType);
        assertTrue(register.token.startsWith("wx"));

        // The same code a second time goes straight to MainActivity and closes LoginAct.
        assertEquals(MainActivity.class, signInByWeChat(login, "code-of-xiaoyue").getClass());
        assertTrue(login.get().isFinishing());
        assertTrue((Integer) PrefCache.get("userId") > 10000);
    }

    @Test
    public void meTabShowsProfileAndNicknameEditSaves() {
        MeFragment me = openMeTab();
        // The tab shows the current nickname from BaseApplication.userInfo.
        assertTrue(texts(me.getView()).contains(BaseApplication.userInfo.getNick()));

        me.infoItem.performClick();
        MyInfoAct info = (MyInfoAct) next();
        info.nicknameItem.performClick();
        // MyNicknameAct is built from the intent that MyInfoAct started for a result, so its
        // result intent can be read after saving.
        MyNicknameAct nick = Robolectric.buildActivity(MyNicknameAct.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
        nick.editText.setText("新昵称");
        nick.saveBtn.performClick();
        settle();
        // The new nickname comes back in the "nickname" extra of the result.
        assertEquals("新昵称", shadowOf(nick).getResultIntent().getStringExtra("nickname"));
        // The nickname in BaseApplication.userInfo is checked only after leaving MyInfoAct with
        // the up button.
        info.onSupportNavigateUp();
        settle();
        assertEquals("新昵称", BaseApplication.userInfo.getNick());
    }

    @Test
    public void myInfoRowsShowTitlesAndOpenTheirPages() {
        MeFragment me = openMeTab();
        me.infoItem.performClick();
        MyInfoAct info = (MyInfoAct) next();
        // The three lists run in parallel: row i must show title i and open page i, so they must
        // keep the same length and order.
        int[] rows = {R.id.introduce_item, R.id.detail_item, R.id.target_item, R.id.weixin_item};
        List<String> titles = List.of("自我介绍", "详细资料", "择偶要求", "微信");
        List<Class<?>> pages = List.of(MyIntroduceAct.class, MyDetailAct.class, MyTargetAct.class, MyWeixinAct.class);
        for (int i = 0; i < rows.length; i++) {
            SettingItem row = info.findViewById(rows[i]);
            assertEquals(titles.get(i), row.titleView.getText().toString());
            row.performClick();
            assertEquals(pages.get(i), next().getClass());
        }
    }

    @Test
    public void goldRowOpensGoldCentre() {
        openMeTab().goldItem.performClick();
        assertEquals(GoldCenterAct.class, next().getClass());
    }

    @Test
    public void avatarPickedAfterPermissionPromptIsSavedAsLoadableUrl() throws Exception {
        MeFragment me = openMeTab();
        me.infoItem.performClick();
        MyInfoAct info = (MyInfoAct) next();
        info.showAvatarDialog();
        info.bottomSheet.findViewById(R.id.album_btn).performClick();
        // The permission answer is delivered straight to MyInfoAct as granted, after which it
        // starts the picker for a result.
        info.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        File photo = new File(info.getCacheDir(), "avatar.jpg");
        // Three known bytes make the round trip checkable.
        Files.write(photo.toPath(), new byte[]{7, 8, 9});
        // The picker's reply carries the file as a string URI in the "uri" extra.
        shadowOf(info).receiveResult(picker.intent, 1234, new Intent().putExtra("uri", Uri.fromFile(photo).toString()));
        settle();

        String avatar = BaseApplication.userInfo.getAvatar();
        // The stored avatar URL is fetched over HTTP and must serve back the same three bytes, so
        // the upload and the saved URL refer to the same file.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(new byte[]{7, 8, 9}, served.body().bytes());
        }
    }

    @Test
    public void avatarTakenByCameraGoesToCropAlsoWhenTheScreenWasRecreatedMeanwhile() {
        openMeTab().infoItem.performClick();
        // Mounted storage and the granted camera and storage permissions let the camera start
        // without a prompt.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // MyInfoAct is rebuilt from the intent the me tab started, through a controller so that
        // the test can recreate it.
        ActivityController<MyInfoAct> controller = Robolectric.buildActivity(MyInfoAct.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        controller.get().showAvatarDialog();
        controller.get().bottomSheet.findViewById(R.id.take_pic_btn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // Android recreates the screen while the camera is open
        controller.recreate();
        // The camera's result reaches the recreated instance, not the one that started the camera.
        shadowOf(controller.get()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The crop screen must receive as input the URI the camera was told to write to, so that
        // location has to survive the recreation.
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getParcelableExtra("com.yalantis.ucrop.InputUri"));
    }

    private static SettingAct openSettings(MeFragment me) {
        me.settingItem.performClick();
        // SettingAct is built from the intent started for a result so that its result code can be
        // read.
        return Robolectric.buildActivity(SettingAct.class,
                shadowOf(me.getActivity()).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Confirms the latest dialog with its positive button, which must show a word. */
    private static void confirm() {
        Button ok = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        settle();
    }

    @Test
    public void logoutFromSettingsClearsSession() {
        MeFragment me = openMeTab();
        assertTrue(texts(me.getView()).containsAll(List.of("我的动态", "设置", "公司信息")));
        SettingAct setting = openSettings(me);
        setting.findViewById(R.id.logout_item).performClick();
        confirm();
        // After logout the settings screen finishes with result code 1000, the same code the
        // account deletion below ends with.
        assertEquals(1000, shadowOf(setting).getResultCode());
        assertNull(PrefCache.get("userId"));
    }

    @Test
    public void deleteAccountFromSettingsRemovesIt() {
        // peer gets a message from the account newUser just made. That sender is what peer should
        // still have as a contact after the deletion.
        int peer = newUser("晓月");
        newUser("小鹿");
        NetworkMgr.getRequest().sendMsg(peer, "txt", "在吗").blockingFirst();
        // openMeTab signs in a further fresh user, whose uid is taken from
        // BaseApplication.userInfo for the lookup after deletion.
        MeFragment me = openMeTab();
        int uid = BaseApplication.userInfo.getUid();
        // the account's follow, message and moment go with it
        NetworkMgr.getRequest().addLove(peer).blockingFirst();
        NetworkMgr.getRequest().sendMsg(peer, "txt", "你好").blockingFirst();
        NetworkMgr.getRequest().sendDyn("要注销了", "manual", "").blockingFirst();
        SettingAct setting = openSettings(me);
        assertTrue(texts(setting.findViewById(R.id.delete_account_item)).contains("注销帐号"));
        setting.findViewById(R.id.delete_account_item).performClick();
        confirm();
        assertEquals(1000, shadowOf(setting).getResultCode());
        assertNull(PrefCache.get("userId"));
        // The removed account's profile lookup is expected to answer with code 1.
        assertEquals(1, NetworkMgr.getRequest().getUserInfo("" + uid).blockingFirst().getCode());

        // peer then signs in to see what remains.
        storeUser(peer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_contact);
        settle();
        // peer is left with a single contact, so the deleted account's follow and message no
        // longer add one.
        assertEquals(1, main.contactFragment.adapter.getItemCount());
        main.naviView.setSelectedItemId(R.id.navi_discover);
        settle();
        // The discover feed still loads for peer once the deleted account's moment is gone.
        assertTrue(main.discoverFragment.adapter.getItemCount() > 0);
    }
}
