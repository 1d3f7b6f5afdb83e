/*
 * Robolectric tests of the contact tab, chat screen, follow list and picture and gift sending,
 * built on AppTestBase and the stub server. Most tests create several accounts and switch the
 * userId preference between them, since the tests treat that preference as the identity their
 * requests are sent under; send leaves it at the sender, while serverMsgs puts the previous value
 * back. Each test builds real screens, clicks their views and settles, then checks both what the
 * screen shows and what the server holds, read back by blocking calls. openContactTab and openChat
 * fix the order of signing in, creating the main screen and opening a conversation.
 */
package cn.norbero;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbero.bean.MsgBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.GoldCenterAct;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.contact.ContactFragment;
import cn.norbero.ui.contact.FollowAct;
import cn.norbero.ui.match.PersonAct;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import prefs.PrefCache;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends AppTestBase {
    /**
     * Leaves userId at from, so a caller that needs another identity afterwards puts it back or
     * calls storeUser.
     */
    private static void send(int from, int to, String text) {
        PrefCache.INSTANCE.put("userId", from);
        NetworkMgr.getRequest().sendMsg(to, "txt", text).blockingFirst();
    }

    /** The messages the server holds for uid, as uid sees them. */
    private static List<MsgBean> serverMsgs(int uid) {
        // The current identity is saved and restored around the call, so reading another user's
        // messages does not change who the test is signed in as.
        Object me = PrefCache.get("userId");
        PrefCache.INSTANCE.put("userId", uid);
        List<MsgBean> list = NetworkMgr.getRequest().getAllMsgList().blockingFirst().getData();
        PrefCache.INSTANCE.put("userId", me);
        return list;
    }

    private ContactFragment openContactTab(int uid) {
        storeUser(uid);
        // The contact tab loads its list when the activity starts; the message list that
        // onCreate asks for is stored first, as on a device where the reply comes back sooner.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        settle();
        // start, postCreate, resume and visible then complete the lifecycle that setup() would
        // otherwise run in one go.
        MainActivity main = controller.start().postCreate(null).resume().visible().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_contact);
        settle();
        return main.contactFragment;
    }

    /** me's chat with peer, opened from the contact tab's first row after peer says hello. */
    private ChatAct openChat(int peer, int me) {
        // peer's hello gives me's tab at least one conversation, so row 0 exists and, as the
        // newest, belongs to peer.
        send(peer, me, "你好呀");
        row(openContactTab(me), 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();
        return chat;
    }

    /**
     * Shorthand for the base row helper applied to the contact list.
     */
    private static View row(ContactFragment contacts, int position) {
        return row(contacts.contactList, position);
    }

    @Test
    public void contactTabListsConversationFromServer() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);

        // One conversation, whose row shows the peer's nickname, the last text and an unread count
        // of 1.
        assertEquals(1, contacts.adapter.getItemCount());
        List<String> shown = texts(row(contacts, 0));
        assertTrue(shown.toString(), shown.contains("晓月"));
        assertTrue(shown.toString(), shown.contains("你好呀"));
        assertTrue("unread count " + shown, shown.contains("1"));
    }

    @Test
    public void openingConversationShowsMessageAndReplyReachesPeer() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        ChatAct chat = openChat(peer, me);
        // The chat's toolbar title is the peer's nickname, and the greeting is in its list.
        assertEquals("晓月", chat.toolbar.getTitle().toString());
        assertTrue(texts(chat.listView).contains("你好呀"));

        chat.inputView.inputView.setText("在的，你好");
        chat.inputView.findViewById(R.id.send).performClick();
        settle();
        assertTrue(texts(chat.listView).contains("在的，你好"));
        List<String> peerSees = new ArrayList<>();
        // Only messages from me to peer are kept, which excludes peer's own greeting, so exactly
        // the one reply is expected.
        for (MsgBean m : serverMsgs(peer)) {
            if (m.getFromUid() == me && m.getToUid() == peer) {
                peerSees.add(m.getContent());
            }
        }
        assertEquals(List.of("在的，你好"), peerSees);
    }

    @Test
    public void readingConversationClearsUnreadHereAndOnServer() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);

        row(contacts, 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();
        // Leaving the chat through the up button returns to the contact tab, whose row must now
        // show no unread 1.
        chat.onSupportNavigateUp();
        settle();

        assertFalse(texts(row(contacts, 0)).contains("1"));
        // The read must also reach the server: the first stored message is expected with status 3.
        assertEquals(3, serverMsgs(me).get(0).getMsgSt());
    }

    @Test
    public void closedConversationLeavesLaterMessagesUnreadWhenAPaymentSucceeds() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        storeUser(me);
        // The chat is opened and fully destroyed before the second message arrives, so no live
        // chat screen can read it.
        Robolectric.buildActivity(ChatAct.class, new Intent().putExtra("uid", peer).putExtra("name", "晓月"))
                .setup().pause().stop().destroy();
        settle();
        send(peer, me, "还在吗");
        // payVip runs a whole payment, with all its settled follow-up work, after the chat has
        // closed.
        payVip(me);
        for (MsgBean m : serverMsgs(me)) {
            // Every message passes except 还在吗 with status 3, the status the read test above
            // expects, so the payment must not mark the later message read.
            assertTrue(m.getContent(), !"还在吗".equals(m.getContent()) || m.getMsgSt() != 3);
        }
    }

    @Test
    public void followMeListShowsFollower() {
        int fan = newUser("小鹿");
        int me = newUser("阿明");
        // Sent as the fan, addLove makes the fan follow me; openContactTab then signs me back in.
        PrefCache.INSTANCE.put("userId", fan);
        NetworkMgr.getRequest().addLove(me).blockingFirst();
        ContactFragment contacts = openContactTab(me);

        // The follow button starts FollowAct for a result; the test builds FollowAct from that
        // started intent itself.
        contacts.getView().findViewById(R.id.followBtn).performClick();
        FollowAct follow = Robolectric.buildActivity(FollowAct.class,
                org.robolectric.Shadows.shadowOf(contacts.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        settle();
        // The follow-me list holds just the fan, shown by nickname.
        assertEquals(1, follow.adapter.getCount());
        assertTrue(texts(follow.findViewById(R.id.listView)).contains("小鹿"));
    }

    @Test
    public void moreThanOnePageOfContactsAllShowNewestFirst() {
        int me = newUser("阿明");
        // Twelve new accounts each send one message, so friend 11's is the last sent.
        for (int i = 0; i < 12; i++) {
            send(newUser("友" + i), me, "第" + i + "条");
        }
        ContactFragment contacts = openContactTab(me);
        // All twelve conversations must be loaded, not only a first page.
        assertEquals(12, contacts.adapter.getItemCount());
        // Newest first: friend 11, the last to send, is row 0 and friend 0 is row 11.
        assertTrue(texts(row(contacts, 0)).containsAll(List.of("友11", "第11条")));
        assertTrue(texts(row(contacts, 11)).containsAll(List.of("友0", "第0条")));
    }

    @Test
    public void replyRefusedByServerIsNotShownAsSent() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        ChatAct chat = openChat(peer, me);
        // The peer deletes its own account while me's chat is open; me is then signed back in to
        // reply.
        PrefCache.INSTANCE.put("userId", peer);
        NetworkMgr.getRequest().deleteAccount().blockingFirst();
        PrefCache.INSTANCE.put("userId", me);

        chat.inputView.inputView.setText("还在吗");
        chat.inputView.findViewById(R.id.send).performClick();
        settle();
        // The refused reply must not appear in the chat as though it had been sent.
        assertFalse(texts(chat.listView).contains("还在吗"));
        // the deleted account's message went with it, and the refused reply is not stored
        assertEquals(0, serverMsgs(me).size());
    }

    @Test
    public void freeReadsUsedUpLockTheNextChat() {
        int me = newUser("阿明");
        // a non-VIP has read the day's 20 free conversations
        for (int i = 0; i < 20; i++) {
            int friend = newUser("友" + i);
            send(friend, me, "你好");
            // send left userId at the friend, so it is put back to me before reading, making each
            // read count against me.
            PrefCache.INSTANCE.put("userId", me);
            NetworkMgr.getRequest().readMsgById(friend).blockingFirst();
        }
        // The 21st conversation opens with its lock panel, the reason text and the input hidden.
        ChatAct chat = openChat(newUser("晓月"), me);
        assertEquals(View.VISIBLE, chat.lockPanel.getVisibility());
        assertEquals("免费读信次数已用完", ((TextView) chat.lockFooter.findViewById(R.id.lock_reason)).getText().toString());
        assertEquals(View.GONE, chat.inputView.getVisibility());
    }

    @Test
    public void chatAndPersonMenusReportDeleteAndBlock() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        ChatAct chat = openChat(peer, me);
        assertNotNull(chat.toolbar.getMenu().findItem(R.id.delete));

        // The complain menu item opens a dialog whose text field takes the reason; confirming it
        // must toast 举报成功.
        shadowOf(chat).clickMenuItem(R.id.complain);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextInputEditText.class).setText("骚扰");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        // Delete asks for confirmation; confirming it removes the conversation from the server as
        // well.
        shadowOf(chat).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, serverMsgs(me).size());

        // Tapping the chat's toolbar opens the peer's profile, whose menu offers report and block.
        chat.toolbar.performClick();
        PersonAct person = (PersonAct) next();
        settle();
        assertNotNull(person.toolbar.getMenu().findItem(R.id.report));
        shadowOf(person).clickMenuItem(R.id.block);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // After the block, a new message from the peer must not reach me's list on the server.
        send(peer, me, "还在吗");
        assertEquals(0, serverMsgs(me).size());
    }

    @Test
    public void followWhileAppIsOpenShowsLoveMeDialogUntilTheListIsSeen() {
        int fan = newUser("小鹿");
        int me = newUser("阿明");
        // The main screen is already open before the follow happens, so the dialog can only come
        // from a later poll.
        ContactFragment contacts = openContactTab(me);
        // The follow is made as the fan, then the preference is put back to me so the poll runs
        // for me.
        PrefCache.INSTANCE.put("userId", fan);
        NetworkMgr.getRequest().addLove(me).blockingFirst();
        PrefCache.INSTANCE.put("userId", me);
        sync();
        // The poll shows a dialog counting the one new follower.
        assertEquals("有1人喜欢了你", shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // once the follow-me list is opened, the follow is seen and the next poll shows no dialog
        contacts.getView().findViewById(R.id.followBtn).performClick();
        // Opening the follow-me list marks the follow as seen.
        Robolectric.buildActivity(FollowAct.class, shadowOf(contacts.getActivity()).getNextStartedActivityForResult().intent).setup();
        settle();
        // Shown dialogs are counted before the second poll; an unchanged count means that poll
        // showed none.
        int shown = ShadowDialog.getShownDialogs().size();
        sync();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** The picture picker's part: hands the chat a picture file, as SelectPicAct answers request 2. */
    private static void pickPicture(ChatAct chat) throws Exception {
        chat.inputView.findViewById(R.id.picBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        chat.onRequestPermissionsResult(10001, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        // The chat must start the picker with request code 2, the code its result handler expects.
        assertEquals(2, picker.requestCode);
        File photo = new File(chat.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The picker's answer carries the file path in the piclist extra, as a list of one.
        shadowOf(chat).receiveResult(picker.intent, 2345, new Intent().putStringArrayListExtra("piclist", new ArrayList<>(List.of(photo.getPath()))));
        settle();
    }

    @Test
    public void chatSendsGiftBoughtWithGoldAndPictureThatLocksForNonVip() throws Exception {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);
        row(contacts, 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();

        chat.inputView.findViewById(R.id.giftBtn).performClick();
        settle();
        GridView gifts = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // each gift shows its picture
        assertEquals(3, gifts.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(((ImageView) gifts.getChildAt(i)).getDrawable() instanceof BitmapDrawable);
        }
        // Tapping the first gift with no gold opens a dialog whose positive button leads to the
        // gold centre.
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        settle();
        // too little gold: 去购买 opens the gold centre, where 10 gold are bought
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent buy = shadowOf(chat).getNextStartedActivity();
        assertEquals(GoldCenterAct.class.getName(), buy.getComponent().getClassName());
        // OldStarTest's helper completes the purchase of 10 gold; the same gift is then tapped
        // again and this time is sent.
        OldStarTest.buyTenGold(buy);
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        settle();
        assertTrue(texts(chat.listView).contains("请接收我送给你的礼物：玫瑰"));
        // The server records the gift for the peer: the peer's received gift list holds just 1.
        assertEquals(List.of(1), NetworkMgr.getRequest().getUserInfo("" + peer).blockingFirst().getData().getReceivedGift());

        // A picture sent by a non-VIP hides the input and puts the VIP-only notice in the chat.
        pickPicture(chat);
        assertEquals(View.GONE, chat.inputView.getVisibility());
        assertTrue(texts(chat.listView).contains("只有VIP会员才能发送照片"));

        chat.onSupportNavigateUp();
        settle();
        // Back on the contact tab, the row shows a picture icon instead of the raw picurl text.
        View conversation = row(contacts, 0);
        assertEquals(View.VISIBLE, conversation.findViewById(R.id.pic).getVisibility());
        assertFalse(texts(conversation).toString().contains("picurl"));
        conversation.performClick();
        // Reopening the conversation from that row shows the lock panel.
        assertEquals(View.VISIBLE, ((ChatAct) next()).lockPanel.getVisibility());
    }

    /** Sends text in chat; a reply asking for a verified phone opens the bind dialog, filled with phone and code. */
    private static void sendAndBind(ChatAct chat, String text, String phone, boolean rightCode) {
        chat.inputView.inputView.setText(text);
        chat.inputView.findViewById(R.id.send).performClick();
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The bind dialog's form is the first EditText's parent: child 0 is the phone field, child
        // 1 the code field and child 2 the button that asks for a code.
        ViewGroup form = (ViewGroup) find(dialog.getWindow().getDecorView(), EditText.class).getParent();
        ((EditText) form.getChildAt(0)).setText(phone);
        form.getChildAt(2).performClick();
        settle();
        // The stub server records the code it sent for the phone, so the test can enter it or
        // deliberately miss it.
        String code = StubServer.lastCode(phone);
        ((EditText) form.getChildAt(1)).setText(rightCode ? code : code.equals("0000") ? "1111" : "0000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void weChatUserBindsPhoneToSend() {
        int peer = newUser("晓月");
        // userId 0 signs nobody in, so the login creates the WeChat user; the second login returns
        // its uid, as phoneUser does for phones.
        PrefCache.INSTANCE.put("userId", 0);
        NetworkMgr.getRequest().doLogin("wx-token", "wx-bind-user").blockingFirst();
        int me = NetworkMgr.getRequest().doLogin("wx-token", "wx-bind-user").blockingFirst().getData().getUid();
        ChatAct chat = openChat(peer, me);

        // A wrong code toasts 短信验证码错误, and the right one toasts 绑定成功.
        sendAndBind(chat, "你好", "13600000001", false);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        sendAndBind(chat, "你好", "13600000001", true);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        chat.inputView.inputView.setText("你好");
        chat.inputView.findViewById(R.id.send).performClick();
        settle();
        // The peer holds two messages, its own greeting and the send after binding, so the sends
        // that asked for binding stored nothing.
        assertEquals(2, serverMsgs(peer).size());
    }
}
