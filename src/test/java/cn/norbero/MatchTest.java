/*
 * Robolectric tests of the match tab, the card stack that MainActivity shows first, run against
 * users made on the server. In every test that passes it, newUser's second argument is 1 for the
 * viewer and 2 for the candidates. Cards are swiped away with discardTop(2), and the stack's
 * current index and visible text are compared with matchList, the candidates fetched from the
 * server.
 */
package cn.norbero;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.club.SearchAct;
import cn.norbero.ui.match.MatchFragment;
import cn.norbero.ui.match.PersonAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MatchTest extends AppTestBase {

    /** The match tab, which the main screen shows first. */
    private MatchFragment openMatchTab(int uid) {
        storeUser(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main.matchFragment;
    }

    @Test
    public void matchTabShowsCardsFromServer() {
        MatchFragment match = openMatchTab(newUser("子豪", 1));
        assertTrue(match.matchList.size() > 0);
        assertTrue(texts(match.cardView).contains(match.matchList.get(0).getNick()));

        // One discard moves the top from index 0 to 1 and shows the next candidate's nickname.
        match.cardView.discardTop(2);
        settle();
        assertEquals(1, match.cardView.getCurrIndex());
        assertTrue(texts(match.cardView).contains(match.matchList.get(1).getNick()));
    }

    @Test
    public void followFromCardThenProfileOpensAndUnfollows() {
        MatchFragment match = openMatchTab(newUser("子豪", 1));
        String nick = match.matchList.get(match.cardView.getCurrIndex()).getNick();
        match.followBtn.performClick();
        settle();
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        // Tapping the top card opens the profile of the candidate just followed, titled with that
        // nickname.
        match.topCardTapped();
        PersonAct person = (PersonAct) next();
        settle();
        assertEquals(nick, person.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, person.unfollowBtn.getVisibility());

        person.unfollowBtn.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The unfollow is confirmed through its dialog's positive button before the follow button
        // comes back.
        assertEquals(View.VISIBLE, person.followBtn.getVisibility());
    }

    @Test
    public void lastCardStaysUntilSwipedThenMoreArrive() {
        int me = newUser("阿明", 1);
        // Eleven candidates are made but a batch holds 10, so the eleventh is left for the next
        // fetch.
        for (int i = 0; i < 11; i++) {
            newUser("候选" + i, 2);
        }
        MatchFragment match = openMatchTab(me);
        assertEquals(10, match.matchList.size());
        for (int i = 0; i < 9; i++) {
            match.cardView.discardTop(2);
            // The main looper runs 300 ms of queued work after each discard, so each discard
            // starts on a settled stack.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
        settle();
        // After nine discards the tenth card, at index 9, is on top and stays there with nothing
        // new fetched yet.
        assertEquals(9, match.cardView.getCurrIndex());
        assertTrue(texts(match.cardView).contains(match.matchList.get(9).getNick()));

        match.cardView.discardTop(2);
        settle();
        // Discarding the last card fetches a new batch, and the stack starts again at index 0.
        assertEquals(0, match.cardView.getCurrIndex());
        assertTrue(texts(match.cardView).contains(match.matchList.get(0).getNick()));
    }

    @Test
    public void searchFindingOnlyCardsSeenLeavesTheStackEmpty() {
        int me = newUser("阿明", 1);
        newUser("候选", 2);
        // The height is set on 候选, the user newUser made last, so a "203-203" filter matches that
        // one candidate.
        NetworkMgr.getRequest().updateUserInfo(Map.of("height", "203")).blockingFirst();
        payVip(me);
        MatchFragment match = openMatchTab(me);
        match.searchClick();
        assertEquals(SearchAct.class, next().getClass());
        Intent filter = new Intent().putExtra("height", "203-203");
        // The search result is handed to the fragment as SearchAct would return it.
        match.onActivityResult(1, Activity.RESULT_OK, filter);
        settle();
        assertEquals(1, match.matchList.size());
        match.cardView.discardTop(2);
        settle();
        // The same search, run after its only card was swiped, finds nothing new, which leaves
        // matchList empty and no top card.
        match.onActivityResult(1, Activity.RESULT_OK, filter);
        settle();
        assertTrue(match.matchList.isEmpty());
        assertNull(match.cardView.getTopView());
    }
}
