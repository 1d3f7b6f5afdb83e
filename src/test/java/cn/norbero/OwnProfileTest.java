/*
 * Drives the older own-profile screens under Robolectric and checks what reaches the server by
 * reading the user back through profile. Each test creates a user with newUser and stores it with
 * storeUser before it opens a screen through OldScreensTest.open. Rows that open a list dialog are
 * driven by choose. Screens that start a picker for a result are driven by pick, which runs the
 * picker and feeds its result code and intent back. A refused save shows as a label turning red or
 * a toast, and an accepted one as the screen finishing.
 */
package cn.norbero;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.norbero.bean.PersonInfo;
import cn.norbero.db.PictureInfo;
import cn.norbero.db.PictureTable;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.AvatarManagerAct;
import cn.norbero.ui.BindingPhoneAct;
import cn.norbero.ui.ChoiceMyinfoAct;
import cn.norbero.ui.ClipPicture2Activity;
import cn.norbero.ui.MyDetailAct;
import cn.norbero.ui.MyLocationAct;
import cn.norbero.ui.PerfectInfoAct;
import cn.norbero.ui.PerfectTermsAct;
import cn.norbero.ui.me.MyIntroduceAct;
import cn.norbero.ui.me.MyNicknameAct;

import helper.FileUploader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's own-profile screens: complete the profile, the partner terms, my details and
 * the avatar. Nothing in the app starts the first of them: each test starts it as Android would.
 */
public class OwnProfileTest extends AppTestBase {

    /**
     * Reads the user with this id back from the server, blocking until the first reply arrives;
     * the id is sent as a string, so 7 becomes "7".
     */
    private static PersonInfo profile(int uid) {
        return NetworkMgr.getRequest().getUserInfo("" + uid).blockingFirst().getData();
    }

    /** Clicks the row and picks the item of the list dialog it opens. */
    private static void choose(Activity act, int row, int item) {
        // The click has to show the dialog first, because the next line picks the item position in
        // whichever alert dialog was shown last.
        act.findViewById(row).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Runs the picker (cls) that act started for a result, as the user would, and hands its answer back. */
    static void pick(Activity act, Class<? extends Activity> cls, Consumer<Activity> user) {
        // Takes the next start-for-result that act has made and that has not yet been read, so
        // each pick uses up one started picker; the class check fails the test if act started
        // something else.
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(cls.getName(), started.intent.getComponent().getClassName());
        // The picker is built with the very intent act sent, so any extras act passed reach it as
        // they would in the app.
        Activity picker = OldScreensTest.open(cls, started.intent).get();
        user.accept(picker);
        // Hands the picker's result code and data back under the same intent, which lets
        // Robolectric match it to act's request and call act's onActivityResult.
        shadowOf(act).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void completeProfileThenPartnerTermsThenAvatarPage() {
        int me = newUser("小林");
        storeUser(me);
        // Opened with an empty intent, the way Android would start it with no extras.
        PerfectInfoAct info = OldScreensTest.open(PerfectInfoAct.class, new Intent()).get();
        // nothing filled in: the first missing field turns red and nothing is sent
        info.findViewById(R.id.perinfo_btn_save).performClick();
        // A refused field is marked by its label's text colour, so the red resource colour is read
        // once and compared against each label.
        int red = ContextCompat.getColor(info, R.color.red_content);
        assertEquals(red, ((TextView) info.findViewById(R.id.tv_name_label)).getCurrentTextColor());
        assertFalse(info.isFinishing());

        ((EditText) info.findViewById(R.id.perinfo_et_name)).setText("林林");
        info.findViewById(R.id.perinfo_ll_location).performClick();
        // The location row starts MyLocationAct for a result; the province at index 8 comes back
        // as city 310000, as checked further down.
        pick(info, MyLocationAct.class, loc -> {
            ((Spinner) loc.findViewById(R.id.spnProvince)).setSelection(8);
            settle();
            loc.findViewById(R.id.btnTopRight).performClick();
        });
        info.findViewById(R.id.perinfo_ll_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is May and the saved birthday reads
        // 1990-05-20.
        date.updateDate(1990, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's queued callbacks so the chosen date reaches the screen before the next
        // step.
        ShadowLooper.idleMainLooper();
        ((EditText) info.findViewById(R.id.perinfo_ed_height)).setText("172");
        // Income is the item at position 4, and that position itself is what gets saved.
        choose(info, R.id.incom_perinfo_ll, 4);
        // the education is still to choose: refused again
        info.findViewById(R.id.perinfo_btn_save).performClick();
        assertEquals(red, ((TextView) info.findViewById(R.id.tv_edu_label)).getCurrentTextColor());
        choose(info, R.id.edu_perinfo_ll, 4);
        choose(info, R.id.merri_perinfo_ll, 1);
        // Every field is set now, so this save is accepted; settle is called before the toast and
        // the finishing are checked.
        info.findViewById(R.id.perinfo_btn_save).performClick();
        settle();
        assertEquals("个人资料已提交。", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        PersonInfo saved = profile(me);
        assertEquals("林林", saved.getNick());
        assertEquals(310000, saved.getCity());
        assertEquals("1990-05-20", saved.getBirthday());
        // The age is derived from the birthday and the day the test runs, so only a lower bound is
        // checked.
        assertTrue(saved.getAge() >= 35);
        assertEquals(172, saved.getHeight());
        assertEquals(4, saved.getIncome());
        assertEquals(4, saved.getEducation());
        assertEquals(1, saved.getMarriage());
        // the current version's me tab reads the same user
        assertEquals("林林", BaseApplication.userInfo.getNick());

        // The next screen's intent is taken from the application's queue of started activities and
        // opened exactly as given.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PerfectTermsAct.class.getName(), next.getComponent().getClassName());
        PerfectTermsAct terms = OldScreensTest.open(PerfectTermsAct.class, next).get();
        // Saving with nothing chosen marks the location label red and keeps the screen open.
        terms.findViewById(R.id.perterm_btn_save).performClick();
        assertEquals(red, ((TextView) terms.findViewById(R.id.location_tv_label)).getCurrentTextColor());
        assertFalse(terms.isFinishing());
        // Location item 9 is saved as city "310000", the same code the own profile got from its
        // province pick.
        choose(terms, R.id.perterm_ll_location, 9);
        terms.findViewById(R.id.perterm_ll_age).performClick();
        // Age and height both use ChoiceMyinfoAct, and its title shows which range it edits. A
        // spinner position is the value less the list's first value, 18 for age, so positions 4
        // and 12 give the "22-30" checked below.
        pick(terms, ChoiceMyinfoAct.class, age -> {
            assertEquals("年龄(岁)", ((TextView) age.findViewById(R.id.tv_title)).getText().toString());
            ((Spinner) age.findViewById(R.id.choice_sp_min)).setSelection(22 - 18);
            ((Spinner) age.findViewById(R.id.choice_sp_max)).setSelection(30 - 18);
            age.findViewById(R.id.btn_right).performClick();
        });
        assertEquals("22-30", ((TextView) terms.findViewById(R.id.perterm_tv_age)).getText().toString());
        terms.findViewById(R.id.perterm_ll_height).performClick();
        // For height the list starts at 100: positions 75 and 60 give 175 and 160, a range chosen
        // high to low.
        pick(terms, ChoiceMyinfoAct.class, height -> {
            ((Spinner) height.findViewById(R.id.choice_sp_min)).setSelection(175 - 100);
            ((Spinner) height.findViewById(R.id.choice_sp_max)).setSelection(160 - 100);
            height.findViewById(R.id.btn_right).performClick();
        });
        // Income item 2 is saved in the requirement as 8000, unlike the own profile, which saves
        // the position itself.
        choose(terms, R.id.perterm_ll_incom, 2);
        choose(terms, R.id.perterm_ll_edu, 3);
        choose(terms, R.id.perterm_ll_native, 0);
        terms.findViewById(R.id.perterm_btn_save).performClick();
        settle();
        assertTrue(terms.isFinishing());
        // The requirement comes back as part of the user, so it is read through the same profile
        // call.
        PersonInfo.RequirementBean wanted = profile(me).getRequirement();
        assertEquals("310000", wanted.getCity());
        assertEquals(22, (int) wanted.getAgefrom());
        assertEquals(30, (int) wanted.getAgeto());
        // a range chosen the wrong way round is sent low to high
        assertEquals(160, (int) wanted.getHeightfrom());
        assertEquals(175, (int) wanted.getHeightto());
        assertEquals(8000, (int) wanted.getIncome());

        // no avatar yet: the avatar page follows, with its skip button
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AvatarManagerAct.class.getName(), next.getComponent().getClassName());
        AvatarManagerAct avatar = OldScreensTest.open(AvatarManagerAct.class, next).get();
        // The left button stays hidden on the page reached from this flow.
        assertTrue(avatar.findViewById(R.id.btn_right).isShown());
        assertFalse(avatar.findViewById(R.id.btn_left).isShown());
    }

    @Test
    public void avatarFromGalleryCroppedUploadedForReviewAndKeptAsAlbumPhoto() throws Exception {
        int me = newUser("小周");
        storeUser(me);
        AvatarManagerAct avatar = OldScreensTest.open(AvatarManagerAct.class, new Intent()).get();
        // Saving stays disabled until a cropped picture exists.
        assertFalse(avatar.findViewById(R.id.avatar_mng_btn_save).isEnabled());
        avatar.findViewById(R.id.avatar_mng_btn_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(avatar).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // the gallery answers with a picture wider than high
        File photo = new File(avatar.getCacheDir(), "photo.jpg");
        // A 900 by 600 JPEG in the cache directory serves as the gallery's answer; its unequal
        // sides let the crop be seen to make it square.
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(900, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery reply is delivered by hand against the ACTION_PICK intent, after which the
        // page starts the crop screen for a result.
        shadowOf(avatar).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Confirming the crop without moving it writes temp_avatar.jpg in the data directory.
        pick(avatar, ClipPicture2Activity.class, clip -> clip.findViewById(R.id.btn_right).performClick());
        Bitmap cropped = BitmapFactory.decodeFile(AppSettings.getInstance().getDataDir() + "temp_avatar.jpg");
        // The input was 900 by 600; equal sides show the crop made it square.
        assertEquals(cropped.getWidth(), cropped.getHeight());
        assertTrue(avatar.findViewById(R.id.avatar_mng_btn_save).isEnabled());

        // back with the picture not yet uploaded asks first
        avatar.onBackPressed();
        // Runs the queued work so the confirm dialog is shown before it is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("没有头像"));
        // The negative button keeps the page open with the crop still pending.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(avatar.isFinishing());

        // The save uploads the crop, and the dialog that follows mentions review.
        avatar.findViewById(R.id.avatar_mng_btn_save).performClick();
        settle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("审核"));
        String uploaded = profile(me).getAvatar();
        assertFalse(uploaded.isEmpty());
        // The new URL is also held in AppConfig.avatarUrl.
        assertEquals(uploaded, AppConfig.avatarUrl);
        // The uploaded file is fetched back from its URL to check that it was scaled to avatarSize
        // on both sides.
        try (InputStream in = new URL(uploaded).openStream()) {
            Bitmap sent = BitmapFactory.decodeStream(in);
            assertEquals(avatar.avatarSize, sent.getWidth());
            assertEquals(avatar.avatarSize, sent.getHeight());
        }
        // the cropped picture also joins the album, waiting for review
        List<PictureInfo> album = PictureTable.query(avatar);
        // Exactly one album entry, with checkState 0, the state this upload starts in.
        assertEquals(1, album.size());
        assertEquals(0, album.get(0).checkState);
    }

    @Test
    public void currentAvatarIsDownloadedWhenNoneIsKeptAndShownAgainAfterACropLeftUnsent() throws Exception {
        int me = newUser("小郑");
        // A 120 by 120 picture, so its width later identifies the avatar shown.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // uploaded from another device: the server has it, this one doesn't
        FileUploader.upload(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()), new ArrayList<>(List.of(photo)), 1);
        storeUser(me);
        String url = profile(me).getAvatar();
        // The kept copy is named after the URL's last path segment: a URL ending in /a/b.jpg gives
        // b.jpg in the data directory.
        File kept = new File(AppSettings.getInstance().getDataDir(), url.substring(url.lastIndexOf('/') + 1));
        assertFalse(kept.exists());

        // The controller is kept so this first page can be destroyed later, before a second one is
        // opened.
        ActivityController<AvatarManagerAct> page = OldScreensTest.open(AvatarManagerAct.class, new Intent());
        AvatarManagerAct avatar = page.get();
        // Opening the page on its own fetched the missing file.
        assertTrue(kept.exists());
        Drawable shown = ((ImageView) avatar.findViewById(R.id.avatar_mng_iv_avatar)).getDrawable();
        // Width 120 shows the fetched picture is the one displayed.
        assertEquals(120, ((BitmapDrawable) shown).getBitmap().getWidth());

        // a crop left unsent: the page is closed from the back dialog, then opened again
        avatar.findViewById(R.id.avatar_mng_btn_gallery).performClick();
        // A 300 by 300 picture that is cropped but never saved.
        File other = new File(avatar.getCacheDir(), "other.jpg");
        try (OutputStream out = new FileOutputStream(other)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery request is read and answered in one step, as in the test above.
        shadowOf(avatar).receiveResult(shadowOf(avatar).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        pick(avatar, ClipPicture2Activity.class, clip -> clip.findViewById(R.id.btn_right).performClick());
        avatar.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The positive button closes the page while the crop is still unsent.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(avatar.isFinishing());
        // The first page is taken through the rest of its lifecycle so that a fresh instance opens
        // next.
        page.pause().stop().destroy();
        shown = ((ImageView) OldScreensTest.open(AvatarManagerAct.class, new Intent()).get().findViewById(R.id.avatar_mng_iv_avatar)).getDrawable();
        // Still 120 wide: the unsent 300 by 300 crop did not replace the avatar shown.
        assertEquals(120, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    @Test
    public void myDetailsRefuseAgeHeightAndWeightOutOfRangeAndSendOnlyTheChanges() {
        int me = newUser("小陈");
        // Height, weight and birthday are set on the server before the user is stored, so the
        // screen starts from these values.
        NetworkMgr.getRequest().updateUserInfo(Map.of("height", "170", "weight", "110", "birthday", "1992-03-04")).blockingFirst();
        storeUser(me);
        MyDetailAct act = OldScreensTest.open(MyDetailAct.class, new Intent()).get();
        EditText height = act.findViewById(R.id.mydetail_ed_height);
        EditText weight = act.findViewById(R.id.mydetail_ed_weight);
        assertEquals("170", height.getText().toString());
        assertEquals("1992-03-04", ((TextView) act.findViewById(R.id.mydetail_tv_birthday)).getText().toString());

        // 401 is one past the allowed height maximum of 400.
        height.setText("401");
        act.findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("身高范围必须在1-400厘米,且必须为数字！", ShadowToast.getTextOfLatestToast());
        height.setText("175");
        // 999 is one past the weight maximum of 998.
        weight.setText("999");
        act.findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("体重范围必须在1-998斤,且必须为数字！", ShadowToast.getTextOfLatestToast());
        weight.setText("110");
        act.findViewById(R.id.mydetail_ll_birthday).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1st of the year ten years back gives an age of 10, below the minimum of 15.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 10, 0, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        act.findViewById(R.id.btn_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("年龄范围必须在15-100岁！", ShadowToast.getTextOfLatestToast());
        settle();
        // None of the refused saves sent anything: the server still holds height 170 though the
        // field shows 175.
        assertEquals(170, profile(me).getHeight());
        assertFalse(act.isFinishing());

        // meanwhile the weight and WeChat id change on another device: a save here that leaves them alone keeps them
        NetworkMgr.getRequest().updateUserInfo(Map.of("weight", "120", "wx", "lin_wx")).blockingFirst();
        act.findViewById(R.id.mydetail_ll_birthday).performClick();
        date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 2 is March, so the birthday goes back to the stored 1992-03-04 and the age check
        // passes.
        date.updateDate(1992, 2, 4);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((Spinner) act.findViewById(R.id.mydetail_sp_edu)).setSelection(4);
        // The bottom save button is used here; the top right one made the refused saves.
        act.findViewById(R.id.mydetail_btn_save_bottom).performClick();
        settle();
        assertEquals("个人资料已经更新。", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        PersonInfo saved = profile(me);
        assertEquals(175, saved.getHeight());
        assertEquals(4, saved.getEducation());
        // Weight and wx keep the other device's values, since only the fields changed on this
        // screen, height and education here, are sent.
        assertEquals(120, saved.getWeight());
        assertEquals("lin_wx", saved.getWx());
        // The new education is also copied into AppConfig.education.
        assertEquals(4, AppConfig.education);
    }

    @Test
    public void myDetailsOpenBindPhoneNicknameAndIntroduction() {
        int me = newUser("小赵");
        // The introduction is set on the server first, so the screen shows it and hands it on.
        NetworkMgr.getRequest().updateUserInfo(Map.of("feeling", "爱笑的人运气不会太差")).blockingFirst();
        storeUser(me);
        MyDetailAct act = OldScreensTest.open(MyDetailAct.class, new Intent()).get();
        // signed up by phone: the phone is bound
        Button bind = act.findViewById(R.id.mydetail_btn_bindphone);
        assertEquals("已绑定", bind.getText().toString());
        // Clicking while already bound still opens BindingPhoneAct.
        bind.performClick();
        assertEquals(BindingPhoneAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        act.findViewById(R.id.mydetail_ll_user_name).performClick();
        Intent nickname = shadowOf(act).getNextStartedActivity();
        // Built from the very intent the row started; it shows the current nickname.
        MyNicknameAct names = Robolectric.buildActivity(MyNicknameAct.class, nickname).setup().get();
        assertEquals("小赵", names.editText.getText().toString());

        assertEquals("爱笑的人运气不会太差", ((TextView) act.findViewById(R.id.mydetail_tv_feeling)).getText().toString());
        act.findViewById(R.id.mydetail_ll_feeling).performClick();
        Intent feeling = shadowOf(act).getNextStartedActivity();
        // Built from the intent the feeling row started; it shows the current introduction for
        // editing.
        MyIntroduceAct introduce = Robolectric.buildActivity(MyIntroduceAct.class, feeling).setup().get();
        assertEquals("爱笑的人运气不会太差", introduce.introduceView.getText().toString());
    }
}
