/*
 * Robolectric tests for the older app's recommend cards, who-liked-me list, mail, search filter
 * and push handling. Each test builds users and their actions on the server through NetworkMgr,
 * signs one in with storeUser, opens the screen and checks both the views and the server state.
 * Push arrives through push(), which starts GeTuiIntentService with the SDK's extra and then runs
 * every MsgCombineSvc it queued. Lists are measured and laid out tall before rows are read, so the
 * rows checked exist as child views.
 */
package cn.norbero;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norbero.bean.MsgBean;
import cn.norbero.db.FollowInfo;
import cn.norbero.ds.BriefInfo;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.ChoiceMyinfoAct;
import cn.norbero.ui.FavorAct;
import cn.norbero.ui.FavorMeAct;
import cn.norbero.ui.MailAct;
import cn.norbero.ui.RecommendAct;
import cn.norbero.ui.SearchFilterAct;
import cn.norbero.ui.club.SearchResultAct;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.match.PersonAct;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.ui.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import prefs.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's recommend cards, who liked me, mail, search filter and push (GeTui). Each
 * screen is started as Android would start it by its manifest entry; push data comes in as the
 * GeTui SDK delivers it, by starting the app's GeTui service.
 */
public class OldLikesMailTest extends AppTestBase {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Makes uid a member, as the payment service tells the server of a paid order. */
    /** Hands the GeTui service what the SDK received (client id or message), then runs the services it started. */
    private static void push(String extra, Object value) {
        Intent intent = new Intent(app(), GeTuiIntentService.class);
        assertNotNull(app().getPackageManager().resolveService(intent, 0));
        // A String value goes in as a String extra (the client id). Any other value is cast to
        // byte[] (the message payload), and another type throws ClassCastException.
        if (value instanceof String) {
            intent.putExtra(extra, (String) value);
        } else {
            intent.putExtra(extra, (byte[]) value);
        }
        // create then startCommand with start id 1 runs the service as the system would. settle
        // lets it finish and queue its follow-up services.
        Robolectric.buildService(GeTuiIntentService.class, intent).create().startCommand(0, 1);
        settle();
        // Drains the application's started-service queue until it is empty. Each entry must be
        // MsgCombineSvc and is run in turn, so a service started by one of them is picked up by
        // the same loop.
        for (Intent started; (started = shadowOf(app()).getNextStartedService()) != null; ) {
            assertEquals(MsgCombineSvc.class.getName(), started.getComponent().getClassName());
            assertNotNull(app().getPackageManager().resolveService(started, 0));
            Robolectric.buildService(MsgCombineSvc.class, started).create().startCommand(0, 1);
            settle();
        }
    }

    /** The row at position of a list laid out tall enough to hold every row. */
    private static View listRow(ListView list, int position) {
        // An exact measure and layout of 1080x40000 makes the ListView create child views for as
        // many rows as fit that height. Subtracting the first visible position turns the adapter
        // position into a child index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void recommendCardsLikePassAndOpenPersonPage() {
        int me = newUser("阿杰");
        storeUser(me);
        RecommendAct act = OldScreensTest.open(RecommendAct.class, new Intent()).get();
        View top = act.findViewById(R.id.first_item);
        // Each card's tag holds the BriefInfo of the person on it, which gives the uid to check on
        // the server.
        BriefInfo liked = (BriefInfo) top.getTag();
        assertEquals(liked.nickname, ((TextView) top.findViewById(R.id.item_tv_name)).getText().toString());

        act.findViewById(R.id.rcm_act_love).performClick();
        settle();
        // Liking the top card makes a follow on the server and one local FollowInfo row for me.
        assertTrue(NetworkMgr.getRequest().getUserInfo("" + liked.uid).blockingFirst().getData().isMyFollow());
        assertEquals(1, FollowInfo.count(act, me));
        act.findViewById(R.id.tv_right).performClick();
        // next comes from AppTestBase; the liked person then shows as the first row of FavorAct.
        Activity favor = next();
        assertEquals(FavorAct.class, favor.getClass());
        assertEquals(liked.nickname, texts(listRow(((PullToRefreshListView) favor.findViewById(R.id.favor_listview)).getRefreshableView(), 0)).get(0));

        BriefInfo passed = (BriefInfo) act.findViewById(R.id.sec_item).getTag();
        act.findViewById(R.id.rcm_act_unlove).performClick();
        settle();
        // Passing makes no follow, so the local count stays at 1.
        assertFalse(NetworkMgr.getRequest().getUserInfo("" + passed.uid).blockingFirst().getData().isMyFollow());
        assertEquals(1, FollowInfo.count(act, me));

        View card = act.findViewById(R.id.third_item);
        card.performClick();
        Intent person = nextStarted();
        assertEquals(PersonAct.class.getName(), person.getComponent().getClassName());
        // Tapping a card opens PersonAct with that card's uid in the "uid" extra.
        assertEquals(((BriefInfo) card.getTag()).uid, person.getIntExtra("uid", 0));
    }

    @Test
    public void likeRefusedPastDailyLimitOffersMembership() {
        int me = newUser("阿明");
        storeUser(me);
        // A hundred add and delete pairs on a fixed uid use up the day's likes on the server while
        // leaving no follow behind.
        for (int i = 0; i < 100; i++) {
            NetworkMgr.getRequest().addLove(10001).blockingFirst();
            NetworkMgr.getRequest().delLove(10001).blockingFirst();
        }
        RecommendAct act = OldScreensTest.open(RecommendAct.class, new Intent()).get();
        BriefInfo refused = (BriefInfo) act.findViewById(R.id.first_item).getTag();
        act.findViewById(R.id.rcm_act_love).performClick();
        settle();
        assertFalse(NetworkMgr.getRequest().getUserInfo("" + refused.uid).blockingFirst().getData().isMyFollow());
        // The refused like adds nothing, either on the server or locally.
        assertEquals(0, FollowInfo.count(act, me));

        AlertDialog upsell = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upsell.isShowing());
        // The upsell dialog is custom, so its open button is found in the window's decor view.
        upsell.getWindow().getDecorView().findViewById(R.id.limitdialog_open_btn).performClick();
        Intent membership = nextStarted();
        assertEquals(MembershipAct.class.getName(), membership.getComponent().getClassName());
        assertEquals("vip", membership.getStringExtra("type"));
    }

    @Test
    public void favorMeListsLikersWithoutScammersGreetsAndOpensChatForVip() throws IOException {
        int me = newUser("小静");
        // 30 users like me, and one more whose name says he is a cheat
        List<Integer> likers = new ArrayList<>();
        // Each addLove is sent as the liker just created, so me ends up with 31 likers. The first
        // of them has the name 骗子, which the list leaves out.
        for (int i = 0; i < 31; i++) {
            int liker = newUser(i == 0 ? "骗子" : "追求者" + i);
            NetworkMgr.getRequest().addLove(me).blockingFirst();
            likers.add(liker);
        }
        // three of them greet the first honest liker today: he is for members only now
        int popular = likers.get(1);
        for (int i = 2; i < 5; i++) {
            // Setting "userId" in PrefCache switches the sender, so likers 2 to 4 each greet the
            // popular one.
            PrefCache.INSTANCE.put("userId", likers.get(i));
            NetworkMgr.getRequest().sayHi(popular).blockingFirst();
        }
        storeUser(me);
        ActivityController<FavorMeAct> controller = OldScreensTest.open(FavorMeAct.class, new Intent());
        FavorMeAct act = controller.get();
        // An empty payload makes the combine service fetch new data, which fills the list.
        push("payload", "{}".getBytes(StandardCharsets.UTF_8));
        ListView list = ((PullToRefreshListView) act.findViewById(R.id.favor_listview)).getRefreshableView();
        // 31 likers minus the filtered one gives 30 rows.
        assertEquals(30, list.getAdapter().getCount());
        for (int i = 0; i < 30; i++) {
            assertTrue(texts(listRow(list, i)).get(0).startsWith("追求者"));
        }
        // a non-VIP sees the VIP footer once 30 like her
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("升级高级VIP后，就可查看您喜欢过的所有人信息。", "升级VIP"), texts(listRow(list, 30)));

        // greetings: members only for the popular one, once a day, five free a day
        int popularRow = -1;
        for (int i = 0; i < 30; i++) {
            // Row tags hold the liker's uid, which is how the popular one's row is found.
            if ((Integer) listRow(list, i).getTag() == popular) {
                popularRow = i;
            }
        }
        listRow(list, popularRow).findViewById(R.id.follow_btn).performClick();
        settle();
        // Greeting someone three others greeted today needs membership, and a dialog says so.
        assertEquals("由于找对方聊天人太多必须开通会员服务才可以聊天。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        List<Integer> greeted = new ArrayList<>();
        // Greets rows other than the popular one until six attempts are made. The first is also
        // repeated to show the once-a-day rule, and the sixth is refused.
        for (int i = 0; greeted.size() < 6; i++) {
            if (i == popularRow) {
                continue;
            }
            View row = listRow(list, i);
            row.findViewById(R.id.follow_btn).performClick();
            settle();
            greeted.add((Integer) row.getTag());
            if (greeted.size() == 1) {
                assertEquals("和" + texts(row).get(0) + "打了个招呼,请耐心等待回复!", ShadowToast.getTextOfLatestToast());
                row.findViewById(R.id.follow_btn).performClick();
                settle();
                assertEquals("对不起，每天只能给对方打一次招呼。", ShadowToast.getTextOfLatestToast());
            }
        }
        // The sixth greeting brings the free-limit dialog.
        assertEquals("您当天的免费打招呼次数已用完，马上免费开通会员吧！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        List<MsgBean> sent = NetworkMgr.getRequest().getAllMsgList().blockingFirst().getData();
        int his = 0;
        for (MsgBean m : sent) {
            if (m.getFromUid() == me) {
                his++;
                assertTrue(greeted.subList(0, 5).contains(m.getToUid()));
            }
        }
        // Only five greetings reach the server, all to the first five rows greeted.
        assertEquals(5, his);

        // a row opens membership for a non-VIP, the chat for a VIP
        View row = listRow(list, 0);
        list.performItemClick(row, 0, 0);
        assertEquals(MembershipAct.class.getName(), nextStarted().getComponent().getClassName());
        // payVip makes me a member on the server. storeUser then saves the updated user locally,
        // which the row click reads.
        payVip(me);
        storeUser(me);
        list.performItemClick(row, 0, 0);
        Intent chat = nextStarted();
        assertEquals(ChatAct.class.getName(), chat.getComponent().getClassName());
        // The chat is started with the row's uid and the name shown on it.
        assertEquals((int) (Integer) row.getTag(), chat.getIntExtra("uid", 0));
        assertEquals(texts(row).get(0), chat.getStringExtra("name"));
    }

    @Test
    public void mailListsConversationsWithMarksOpensChatAndPersonAndDeletesOnLongPress() throws IOException {
        int me = newUser("小芳");
        int writer = newUser("来信人");
        // Each message is sent as the user created just before it, so writer and photographer are
        // the senders.
        NetworkMgr.getRequest().sendMsg(me, "txt", "你好").blockingFirst();
        int photographer = newUser("摄影师");
        payVip(photographer);
        NetworkMgr.getRequest().sendMsg(me, "jpg", "{\"picurl\":\"http://127.0.0.1:8765/file/f1.jpg\"}").blockingFirst();
        storeUser(me);

        MailAct act = OldScreensTest.open(MailAct.class, new Intent()).get();
        // An empty payload push makes the combine service fetch the mail, which fills the list.
        push("payload", "{}".getBytes(StandardCharsets.UTF_8));
        ListView list = act.findViewById(R.id.mail_listview);
        View writerRow = null, photoRow = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = listRow(list, i);
            // Row tags hold the other user's uid, so each conversation's row is found by sender.
            if (Integer.valueOf(writer).equals(row.getTag())) writerRow = row;
            if (Integer.valueOf(photographer).equals(row.getTag())) photoRow = row;
        }
        assertEquals("来信人", ((TextView) writerRow.findViewById(R.id.mail_tv_name)).getText().toString());
        // An unread text conversation shows the unread mark, while a picture from a VIP sender
        // shows a lock to this non-VIP.
        assertEquals(R.drawable.msg_unread, shadowOf(((android.widget.ImageView) writerRow.findViewById(R.id.mail_iv_status)).getDrawable()).getCreatedFromResId());
        // a picture is for members only: locked for this non-VIP
        assertEquals(R.drawable.lock, shadowOf(((android.widget.ImageView) photoRow.findViewById(R.id.mail_iv_status)).getDrawable()).getCreatedFromResId());

        list.performItemClick(writerRow, 0, 0);
        Intent chat = nextStarted();
        assertEquals(ChatAct.class.getName(), chat.getComponent().getClassName());
        assertEquals(writer, chat.getIntExtra("uid", 0));
        assertEquals("来信人", chat.getStringExtra("name"));

        writerRow.findViewById(R.id.mail_iv_avatar).performClick();
        // The avatar click posts its start, so the looper is idled before the start is read.
        ShadowLooper.idleMainLooper();
        Intent person = nextStarted();
        assertEquals(PersonAct.class.getName(), person.getComponent().getClassName());
        assertEquals(writer, person.getIntExtra("uid", 0));
        // The default of true means this passes only if "showMsgBtn" was set to false.
        assertFalse(person.getBooleanExtra("showMsgBtn", true));

        // The long-press listener is called directly. Its dialog's negative button is the one that
        // deletes the conversation.
        list.getOnItemLongClickListener().onItemLongClick(list, writerRow, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // No remaining row carries the writer's uid.
            assertFalse(Integer.valueOf(writer).equals(listRow(list, i).getTag()));
        }
    }

    @Test
    public void searchFilterSavesConditionsShowsResultsAndLocksVipFields() {
        int me = newUser("大伟");
        storeUser(me);
        SearchFilterAct act = OldScreensTest.open(SearchFilterAct.class, new Intent()).get();
        assertEquals(View.VISIBLE, act.findViewById(R.id.search_filter_edu_lock).getVisibility());
        act.findViewById(R.id.filter_edu_container).performClick();
        assertEquals(" 此功能只对至尊VIP开放。", ShadowToast.getTextOfLatestToast());
        // The membership screen starts one second after the toast, so the clock is advanced before
        // the start is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent membership = nextStarted();
        assertEquals(MembershipAct.class.getName(), membership.getComponent().getClassName());
        assertEquals("vip", membership.getStringExtra("type"));

        // province 北京, age 25 to 30 from the range picker
        ((Spinner) act.findViewById(R.id.filter_sp_province)).setSelection(0);
        act.findViewById(R.id.filter_ll_age).performClick();
        // Min and max positions 4 and 5 give the age range 25 to 30 that is checked below.
        OwnProfileTest.pick(act, ChoiceMyinfoAct.class, picker -> {
            ((Spinner) picker.findViewById(R.id.choice_sp_min)).setSelection(4);
            ((Spinner) picker.findViewById(R.id.choice_sp_max)).setSelection(5);
            picker.findViewById(R.id.btn_right).performClick();
        });
        // the height picker left without a choice keeps the new age
        act.findViewById(R.id.filter_ll_height).performClick();
        // Leaving the height picker with its left button changes nothing, so the age just picked
        // is kept.
        OwnProfileTest.pick(act, ChoiceMyinfoAct.class, picker -> picker.findViewById(R.id.btn_left).performClick());
        act.findViewById(R.id.btn_right).performClick();

        assertEquals("25", AppSettings.getInstance().getSearchCondition().getAgeFrom(act));
        // Province position 0 is saved as the code 110000 and passed on as the "city" extra.
        assertEquals(110000, AppSettings.getInstance().getSearchCondition().fProvince);
        Intent search = nextStarted();
        assertEquals(SearchResultAct.class.getName(), search.getComponent().getClassName());
        assertEquals("25-30", search.getStringExtra("age"));
        assertEquals(110000, search.getIntExtra("city", -1));
        // The results screen is built from the very intent the filter started, and its first
        // result is 小雨.
        SearchResultAct results = Robolectric.buildActivity(SearchResultAct.class, search).setup().get();
        settle();
        assertEquals("小雨", texts(row(results.recyclerView, 0)).get(0));
    }

    @Test
    public void pushClientIdStoredAndSentOncePerUser() {
        int me = newUser("阿强");
        storeUser(me);
        push("clientid", "cid-a" + me);
        // The first client id is sent to the server for me.
        assertEquals("cid-a" + me, server.StubServer.pushId(me));
        assertTrue(AppSettings.getInstance().isLoggedIn());
        assertEquals(me, AppSettings.getInstance().getUserId());

        // a new client id is kept, and not sent again for the same user; another user gets it sent
        push("clientid", "cid-b" + me);
        // A new client id is kept in BaseApplication.clientId and in PrefCache.
        assertEquals("cid-b" + me, BaseApplication.clientId);
        assertEquals("cid-b" + me, PrefCache.get("clientId"));
        // It is not sent again for the same user, so the server still has the first one.
        assertEquals("cid-a" + me, server.StubServer.pushId(me));
        int other = newUser("阿坤");
        storeUser(other);
        push("clientid", "cid-b" + me);
        // After another user signs in, the same client id is sent for them.
        assertEquals("cid-b" + me, server.StubServer.pushId(other));
    }

    @Test
    public void pushMessageNotifiesInBackgroundElseMergesNewData() {
        int me = newUser("阿丽");
        int admirer = newUser("爱慕者");
        NetworkMgr.getRequest().addLove(me).blockingFirst();
        storeUser(me);
        byte[] message = "{\"title\":\"有人喜欢你\",\"content\":\"快去看看吧\",\"pushtype\":\"1\"}".getBytes(StandardCharsets.UTF_8);

        // the user has left the app: the message is shown as a notification
        ActivityController<FavorMeAct> controller = OldScreensTest.open(FavorMeAct.class, new Intent());
        // A paused screen plays the user being away from the app.
        controller.pause();
        push("payload", message);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("有人喜欢你", shadowOf(shown.get(0)).getContentTitle());
        // In the background only the notification is shown, and nothing is merged into the local
        // favor store.
        assertNull(cn.norbero.db.MailDao.getFavorItem(app(), me, admirer));

        // in the foreground the same message merges: who liked me is stored and fetched
        FavorMeAct act = controller.resume().get();
        // Old notifications are cleared so the count below measures this push alone.
        manager.cancelAll();
        push("payload", message);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        // In the foreground no notification is shown; the liker is fetched and stored, with the
        // nickname.
        assertEquals("爱慕者", cn.norbero.db.MailDao.getFavorItem(act, me, admirer).nickname);
    }
}
