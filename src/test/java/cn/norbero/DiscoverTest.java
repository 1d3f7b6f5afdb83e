/*
 * Robolectric tests of the discover feature that drive the real screens and compare them with what
 * the server returns, either through NetworkMgr or through a raw HTTP read. The setup helpers post
 * moments and read feeds as a chosen user by writing "userId" into PrefCache. That value stays
 * set, so every later request acts as whichever user was written last. Screens are reached through
 * MainActivity's bottom navigation. Each user action is followed by settle() before its effects
 * are asserted, and next() yields the screen that a tap started.
 */
package cn.norbero;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.norbero.bean.DiscoverBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.discover.DiscoverFragment;
import cn.norbero.ui.discover.MomentDetailAct;
import cn.norbero.ui.discover.MomentItemView;
import cn.norbero.ui.discover.MomentPhotoAct;
import cn.norbero.ui.discover.MomentPostAct;
import cn.norbero.ui.discover.MomentsAct;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import prefs.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class DiscoverTest extends AppTestBase {
    /** Posts a text moment as uid and returns its id (the newest moment of uid). */
    private static int post(int uid, String text) {
        // The request below acts as uid only because of this write. The write is not undone, so a
        // caller that goes on to act as someone else must switch back itself, as the tests do with
        // storeUser or another put.
        PrefCache.INSTANCE.put("userId", uid);
        NetworkMgr.getRequest().sendDyn(text, "manual", "").blockingFirst();
        // Index 0 is the moment just sent because the owner's feed comes back newest first.
        return serverFeed(uid).get(0).getDynaId();
    }

    /** The moments the server lists for owner (0: everyone), newest first, as the signed-in user sees them. */
    private static List<DiscoverBean.DynasBean> serverFeed(int owner) {
        // blockingFirst waits for the first emission, so the helper returns only once the reply
        // has arrived and the tests can read it in line.
        return NetworkMgr.getRequest().getDynList(0, owner, 1000).blockingFirst().getData().getDynas();
    }

    /** The server's raw reply to call, with every field it holds. */
    private static JsonObject serverJson(String call) {
        // The call text is appended as is to the server_url resource, so it must carry its own
        // path and query, for example "getDynById?id=" followed by a moment id. try-with-resources
        // closes the stream whether parsing succeeds or not.
        try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + call).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            // An unreachable server or a read error becomes an AssertionError, which fails the
            // test without forcing every caller to declare IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * Keeps the feed's order, newest first, so a list comparison also checks the order.
     */
    private static List<String> serverTexts(int owner) {
        List<String> out = new ArrayList<>();
        for (DiscoverBean.DynasBean d : serverFeed(owner)) {
            out.add(d.getContentTxt());
        }
        return out;
    }

    /**
     * The user is stored before the activity is built so that MainActivity starts signed in as
     * uid, and the discover tab is chosen only after the first settle.
     */
    private DiscoverFragment openDiscoverTab(int uid) {
        storeUser(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_discover);
        settle();
        return main.discoverFragment;
    }

    /** Opens the detail screen by tapping the feed's first moment. */
    private static MomentDetailAct openFirst(RecyclerView list) {
        ((MomentItemView) row(list, 0)).rootView.performClick();
        // The cast fails the test outright if the tap opened any screen other than the detail
        // screen.
        MomentDetailAct detail = (MomentDetailAct) next();
        settle();
        return detail;
    }

    @Test
    public void feedListsMomentsFromServer() {
        // The viewer is a third user. 晓月's moment is posted after 小鹿's, so it becomes row 0 and
        // 小鹿's becomes row 1.
        post(newUser("小鹿"), "夏天的荷花");
        int peer = newUser("晓月");
        post(peer, "春天的樱花开了");
        DiscoverFragment discover = openDiscoverTab(newUser("阿明"));

        // The first page holds at most 10 rows: a server feed of 25 moments shows 10, and a feed
        // of 2 shows 2.
        assertEquals(Math.min(10, serverFeed(0).size()), discover.adapter.getItemCount());
        List<String> shown = texts(row(discover.recyclerView, 0));
        assertTrue(shown.toString(), shown.contains("晓月"));
        assertTrue(shown.toString(), shown.contains("春天的樱花开了"));

        // the row of a followed owner, bound again to another's moment as the list reuses it, offers follow
        RecyclerView.ViewHolder holder = discover.recyclerView.findViewHolderForAdapterPosition(0);
        MomentItemView item = (MomentItemView) holder.itemView;
        // Following 晓月 from row 0 switches that row to its unfollow button, which the next assert
        // checks before the row is reused.
        item.followBtn.performClick();
        settle();
        assertEquals(View.VISIBLE, item.unfollowBtn.getVisibility());
        // Binding the same holder to position 1, 小鹿's moment, whose owner the viewer does not
        // follow, is what a scrolling list does with recycled rows. The follow buttons must then
        // follow the new moment and not linger from 晓月's.
        discover.adapter.onBindViewHolder(holder, 1);
        assertTrue(texts(item).contains("夏天的荷花"));
        assertEquals(View.VISIBLE, item.followBtn.getVisibility());
        assertEquals(View.GONE, item.unfollowBtn.getVisibility());
    }

    @Test
    public void postedTextMomentAppearsInFeed() {
        int me = newUser("阿明");
        DiscoverFragment discover = openDiscoverTab(me);

        // The post button opens MomentPostAct, and the text is saved with its save button as a
        // user would do it.
        discover.getView().findViewById(R.id.post_btn).performClick();
        MomentPostAct post = (MomentPostAct) next();
        settle();
        post.editInput.setText("第一次发动态");
        post.findViewById(R.id.save_btn).performClick();
        settle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertTrue(post.isFinishing());
        // The new user has no other moments, so the server's list for them is exactly the one just
        // sent.
        assertEquals(List.of("第一次发动态"), serverTexts(me));

        // A pull-to-refresh fetches the feed again, after which the new moment is expected at row
        // 0.
        discover.refreshLayout.autoRefresh();
        settle();
        List<String> shown = texts(row(discover.recyclerView, 0));
        assertTrue(shown.toString(), shown.contains("第一次发动态"));
        assertTrue(shown.toString(), shown.contains("阿明"));
    }

    /**
     * Fetches one moment by id, so its like count and liked flag can be read without paging
     * through the feed.
     */
    private static DiscoverBean.DynasBean serverDyn(int id) {
        return NetworkMgr.getRequest().getDynById(id).blockingFirst().getData();
    }

    @Test
    public void likingMomentRaisesItsCount() {
        int peer = newUser("晓月");
        int dyn = post(peer, "今天的晚霞");
        int other = post(peer, "明天的朝霞");
        DiscoverFragment discover = openDiscoverTab(newUser("阿明"));
        // other was posted after dyn, so the feed shows other at row 0 and dyn at row 1.
        MomentItemView item = (MomentItemView) row(discover.recyclerView, 1);
        assertEquals("0", item.praiseCntTv.getText().toString());
        // a crash where the like's answer arrives would end the app on a device
        List<Throwable> crashes = new ArrayList<>();
        // Exceptions left uncaught on this thread while callbacks run are collected instead of
        // being lost. The final assert turns any of them into a failure that lists them.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            item.likeBtn.performClick();
            settle();
            assertEquals("1", item.praiseCntTv.getText().toString());
            assertTrue(item.likeBtn.isSelected());
            // Both the label and the server's count are checked, so a row that only changes its
            // text locally fails here.
            assertEquals(1, serverDyn(dyn).getPraiseCnt());
            assertTrue(serverDyn(dyn).isPraised());
            // The photo screen opened from this row belongs to the same moment. Liking it there
            // must leave the server count at 1, so an already liked moment is not counted twice.
            item.openPhoto(0);
            MomentPhotoAct photo = (MomentPhotoAct) next();
            settle();
            photo.likeBtn.performClick();
            settle();
            assertEquals(1, serverDyn(dyn).getPraiseCnt());

            // the moment's row on its detail screen likes it too
            MomentDetailAct detail = openFirst(discover.recyclerView);
            ((MomentItemView) row(detail.recyclerView, 0)).likeBtn.performClick();
            settle();
            // The detail screen was opened from row 0, which is other, so the like sent from its
            // row is checked on other and not on dyn.
            assertTrue(serverDyn(other).isPraised());
        } finally {
            // The handler is reset in finally so that it does not outlive this test on the thread,
            // even when an assert fails.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(List.of(), crashes);
    }

    @Test
    public void othersLikeOfMyMomentShowsBadgeAndBannerThatOpensIt() {
        int me = newUser("阿明");
        // After the second post, "userId" holds 晓月's id, so the like below comes from 晓月 and not
        // from me.
        int dyn = post(me, "新的一天");
        post(newUser("晓月"), "别人的动态");
        NetworkMgr.getRequest().addDynLove(dyn).blockingFirst();
        // Switching back to me before MainActivity starts makes me the one who sees the like.
        storeUser(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        sync();
        assertTrue(main.discoverBadge.isVisible());

        main.naviView.setSelectedItemId(R.id.navi_discover);
        settle();
        // The banner appears once the discover tab is shown. Tapping it must open the detail of
        // the liked moment, which is compared by dynId.
        assertEquals(View.VISIBLE, main.discoverFragment.newDynTv.getVisibility());
        main.discoverFragment.newDynTv.performClick();
        settle();
        assertEquals(dyn, ((MomentDetailAct) next()).dynId);
        // Opening the moment clears the badge, and a further sync must not bring it back for a
        // like already seen.
        assertFalse(main.discoverBadge.isVisible());
        sync();
        assertFalse(main.discoverBadge.isVisible());
    }

    @Test
    public void detailShowsCommentsAndSentCommentIsAdded() {
        int owner = newUser("晓月");
        int dyn = post(owner, "新买的相机");
        // The comment is sent as 小鹿 through a plain PrefCache write, and the viewer opened below
        // is again a fresh user.
        PrefCache.INSTANCE.put("userId", newUser("小鹿"));
        NetworkMgr.getRequest().sendDynCom(dyn, null, "拍得真好").blockingFirst();
        MomentDetailAct detail = openFirst(openDiscoverTab(newUser("阿明")).recyclerView);
        row(detail.recyclerView, 0);
        List<String> shown = texts(detail.recyclerView);
        assertTrue(shown.toString(), shown.contains("新买的相机"));
        // Comment rows read as the name, a full-width colon, then the content.
        assertTrue(shown.toString(), shown.contains("小鹿：拍得真好"));

        // Tapping 小鹿's comment row before sending shows in the server's answer later, where the
        // new comment's "tag" field is 小鹿.
        row(detail.recyclerView, 1).performClick();
        detail.inputView.setText("什么型号？");
        detail.findViewById(R.id.sendBtn).performClick();
        settle();
        row(detail.recyclerView, 0);
        assertTrue(texts(detail.recyclerView).contains("阿明：什么型号？"));
        // The input is emptied once the comment is sent.
        assertEquals("", detail.inputView.getText().toString());
        // The raw reply is read so that the "tag" field can be checked. With 小鹿's comment at index
        // 0, the one just sent is at index 1.
        JsonArray comments = serverJson("getDynById?id=" + dyn).getAsJsonObject("data").getAsJsonArray("comments");
        assertEquals(2, comments.size());
        assertEquals("什么型号？", comments.get(1).getAsJsonObject().get("content").getAsString());
        assertEquals("小鹿", comments.get(1).getAsJsonObject().get("tag").getAsString());
    }

    @Test
    public void deletingOwnMomentRemovesItFromMyMoments() {
        int me = newUser("阿明");
        post(me, "要删掉的动态");
        DiscoverFragment discover = openDiscoverTab(me);
        // The "my moments" screen lists the viewer's moments. The new user posted one, so the
        // count is 1.
        discover.getView().findViewById(R.id.my_moment_btn).performClick();
        MomentsAct mine = (MomentsAct) next();
        settle();
        assertEquals(1, mine.momentsAdapter.getItemCount());

        MomentDetailAct detail = openFirst(mine.recyclerView);
        // The detail of one's own moment offers a delete item in its options menu.
        assertNotNull(detail.optionsMenu.findItem(R.id.delete));
        // a delete the server refuses (asked as another user) keeps the moment and the screen
        newUser("晓月");
        Shadows.shadowOf(detail).clickMenuItem(R.id.delete);
        settle();
        // A refused delete neither closes the detail nor removes the row from MomentsAct's list.
        assertFalse(detail.isFinishing());
        assertEquals(1, mine.momentsAdapter.getItemCount());
        // Writing the owner back into PrefCache lets the same menu item succeed.
        PrefCache.INSTANCE.put("userId", me);
        Shadows.shadowOf(detail).clickMenuItem(R.id.delete);
        settle();
        assertTrue(detail.isFinishing());
        // MomentsAct's adapter drops the row while the detail closes, without the list being
        // reopened.
        assertEquals(0, mine.momentsAdapter.getItemCount());
        assertFalse(serverTexts(0).contains("要删掉的动态"));
    }

    @Test
    public void loadingMoreShowsEveryMomentOnceInServerOrder() {
        int peer = newUser("晓月");
        for (int i = 0; i < 12; i++) {
            post(peer, "第" + i + "条");
        }
        DiscoverFragment discover = openDiscoverTab(newUser("阿明"));
        // Twelve moments exceed one page of 10, so the first load stops at 10.
        assertEquals(10, discover.adapter.getItemCount());

        discover.refreshLayout.autoLoadMore();
        settle();
        List<Integer> shown = new ArrayList<>();
        for (DiscoverBean.DynasBean d : discover.adapter.dynas) {
            shown.add(d.getDynaId());
        }
        List<Integer> server = new ArrayList<>();
        for (DiscoverBean.DynasBean d : serverFeed(0)) {
            // The expected list is the server's feed cut to 20 ids, the most that two pages of 10
            // can hold.
            if (server.size() < 20) {
                server.add(d.getDynaId());
            }
        }
        assertEquals(server, shown);
        // A set of the same size proves that no moment appears twice, as would happen if the
        // second page repeated rows of the first.
        assertEquals(shown.size(), new HashSet<>(shown).size());
    }
}
