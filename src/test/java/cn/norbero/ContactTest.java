package cn.norbero;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbero.bean.MsgBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.contact.ContactFragment;
import cn.norbero.ui.contact.FollowAct;
import cn.norbero.ui.match.PersonAct;

import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ContactTest extends AppTestBase {
    private static void send(int from, int to, String text) {
        PrefCache.INSTANCE.put("userId", from);
        NetworkMgr.getRequest().sendMsg(to, "txt", text).blockingFirst();
    }

    /** The messages the server holds for uid, as uid sees them. */
    private static List<MsgBean> serverMsgs(int uid) {
        Object me = PrefCache.get("userId");
        PrefCache.INSTANCE.put("userId", uid);
        List<MsgBean> list = NetworkMgr.getRequest().getAllMsgList().blockingFirst().getData();
        PrefCache.INSTANCE.put("userId", me);
        return list;
    }

    private ContactFragment openContactTab(int uid) {
        storeUser(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_contact);
        settle();
        return main.contactFragment;
    }

    private static View row(ContactFragment contacts, int position) {
        RecyclerView list = contacts.contactList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void contactTabListsConversationFromServer() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);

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
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);

        row(contacts, 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();
        assertEquals("晓月", chat.toolbar.getTitle().toString());
        assertTrue(texts(chat.listView).contains("你好呀"));

        chat.inputView.inputView.setText("在的，你好");
        chat.inputView.findViewById(R.id.send).performClick();
        settle();
        assertTrue(texts(chat.listView).contains("在的，你好"));
        List<String> peerSees = new ArrayList<>();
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
        chat.onSupportNavigateUp();
        settle();

        assertFalse(texts(row(contacts, 0)).contains("1"));
        assertEquals(3, serverMsgs(me).get(0).getMsgSt());
    }

    @Test
    public void followMeListShowsFollower() {
        int fan = newUser("小鹿");
        int me = newUser("阿明");
        PrefCache.INSTANCE.put("userId", fan);
        NetworkMgr.getRequest().addLove(me).blockingFirst();
        ContactFragment contacts = openContactTab(me);

        contacts.getView().findViewById(R.id.followBtn).performClick();
        FollowAct follow = Robolectric.buildActivity(FollowAct.class,
                org.robolectric.Shadows.shadowOf(contacts.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        settle();
        assertEquals(1, follow.adapter.getCount());
        assertTrue(texts(follow.findViewById(R.id.listView)).contains("小鹿"));
    }

    @Test
    public void moreThanOnePageOfContactsAllShowNewestFirst() {
        int me = newUser("阿明");
        for (int i = 0; i < 12; i++) {
            send(newUser("友" + i), me, "第" + i + "条");
        }
        ContactFragment contacts = openContactTab(me);
        assertEquals(12, contacts.adapter.getItemCount());
        assertTrue(texts(row(contacts, 0)).contains("友11"));
        assertTrue(texts(row(contacts, 11)).contains("友0"));
    }

    @Test
    public void replyRefusedByServerIsNotShownAsSent() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);
        row(contacts, 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();
        PrefCache.INSTANCE.put("userId", peer);
        NetworkMgr.getRequest().deleteAccount().blockingFirst();
        PrefCache.INSTANCE.put("userId", me);

        chat.inputView.inputView.setText("还在吗");
        chat.inputView.findViewById(R.id.send).performClick();
        settle();
        assertFalse(texts(chat.listView).contains("还在吗"));
        assertEquals(1, serverMsgs(me).size());
    }

    @Test
    public void chatAndPersonMenusReportDeleteAndBlock() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);
        row(contacts, 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();
        assertNotNull(chat.toolbar.getMenu().findItem(R.id.delete));

        shadowOf(chat).clickMenuItem(R.id.complain);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextInputEditText.class).setText("骚扰");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());

        shadowOf(chat).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(0, serverMsgs(me).size());

        chat.toolbar.performClick();
        PersonAct person = (PersonAct) next();
        settle();
        assertNotNull(person.toolbar.getMenu().findItem(R.id.report));
        shadowOf(person).clickMenuItem(R.id.block);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
    }
}
