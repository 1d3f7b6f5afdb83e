package cn.norbero;

import android.view.View;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.EmptyPresenterStub;
import app.callback.ReadMsgObserver;
import app.request.MsgRepoDelegate;

import cn.norbero.bean.MsgBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.contact.ContactFragment;
import cn.norbero.ui.contact.FollowAct;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import prefs.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContactTest extends AppTestBase {
    private static int tokens;

    /** A new account on the server with the given nickname, so tests do not share conversations. */
    private static int newUser(String nick) {
        PrefCache.INSTANCE.put("userId", 0);
        int uid = NetworkMgr.getRequest().doLogin("wx", "contact-" + System.nanoTime() + "-" + tokens++).blockingFirst().getData().getUid();
        PrefCache.INSTANCE.put("userId", uid);
        Map<String, String> info = new HashMap<>();
        info.put("nick", nick);
        NetworkMgr.getRequest().updateUserInfo(info).blockingFirst();
        return uid;
    }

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
        assertTrue(texts(row(contacts, 0)).containsAll(List.of("友11", "第11条")));
        assertTrue(texts(row(contacts, 11)).containsAll(List.of("友0", "第0条")));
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

    /** A readMsg reply with code, handed on as ChatAct.markRead joins its observer. */
    private static void readReply(ChatAct chat, int code) {
        new ReadMsgObserver((EmptyPresenterStub) chat.presenter.msgRepo, new MsgRepoDelegate(chat.presenter))
                .onSuccess(new Gson().fromJson("{\"code\":" + code + "}", EzdxResp.class));
    }

    @Test
    public void readReplyLocksOnlyAnUnlockedChat() {
        int peer = newUser("晓月");
        int me = newUser("阿明");
        send(peer, me, "你好呀");
        ContactFragment contacts = openContactTab(me);
        row(contacts, 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();
        assertEquals(View.VISIBLE, chat.inputView.getVisibility());

        readReply(chat, 33);
        assertEquals(View.VISIBLE, chat.lockPanel.getVisibility());
        assertEquals("免费读信次数已用完", ((TextView) chat.lockFooter.findViewById(R.id.lock_reason)).getText().toString());
        readReply(chat, 0);
        assertEquals(View.VISIBLE, chat.lockPanel.getVisibility());
        assertEquals(View.GONE, chat.inputView.getVisibility());
    }
}
