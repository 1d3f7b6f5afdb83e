package cn.norbero;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import cn.norbero.bean.MatchBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.MainActivity;
import cn.norbero.ui.club.SearchAct;
import cn.norbero.ui.club.SearchResultAct;
import cn.norbero.ui.club.TodayMatchAdapter;
import cn.norbero.ui.contact.ChatAct;
import cn.norbero.ui.match.PersonAct;
import cn.norbero.ui.membership.BuyHistoryAct;
import cn.norbero.ui.membership.MembershipAct;
import cn.norbero.ui.membership.MsgFragment;
import cn.norbero.ui.membership.VipFragment;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.switchmaterial.SwitchMaterial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ClubTest extends AppTestBase {
    /** A new (non-VIP) account on the server, signed in. */
    private static int signInNewUser() {
        // newUser already leaves the userId preference at uid, but storeUser also has the
        // application reload the profile and settles, so screens built afterwards see this user's
        // data.
        int uid = newUser("阿明");
        storeUser(uid);
        return uid;
    }

    /**
     * Reduces server matches to their nicknames, in server order, so an answer can be compared
     * element by element with the rows on screen.
     */
    private static List<String> nicks(List<MatchBean> list) {
        List<String> out = new ArrayList<>();
        for (MatchBean m : list) {
            out.add(m.getNick());
        }
        return out;
    }

    /**
     * Lays the result list out 20000 pixels tall so every row gets a view holder, then takes the
     * first visible non-empty text of each row; the comparison with nicks() relies on the nickname
     * being that first text.
     */
    private static List<String> shownNicks(SearchResultAct result) {
        RecyclerView list = result.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for a row that was not laid out, so a
            // row below the chosen height would make this line throw.
            out.add(texts(list.findViewHolderForAdapterPosition(i).itemView).get(0));
        }
        return out;
    }

    /** The search screen as the club tab opens it for a VIP. */
    private static SearchAct openSearch() {
        // Started directly with the vipClub extra, so the test reaches the search screen with a
        // non-VIP account instead of being sent to membership by the club tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAct.class).putExtra("from", "vipClub");
        return Robolectric.buildActivity(SearchAct.class, intent).setup().get();
    }

    private static MainActivity openMain() {
        // setup() runs create, start, resume and visible; settle() then lets the requests the tabs
        // make on start come back before a test reads them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The membership screen as the club tab's search bar opens it for a non-VIP. */
    private static MembershipAct openMembership(MainActivity main) {
        // Selecting the club item through the bottom navigation shows clubFragment; the settle
        // lets its content load before the search bar is clicked.
        main.naviView.setSelectedItemId(R.id.navi_club);
        settle();
        main.clubFragment.getView().findViewById(R.id.search_bar).performClick();
        // For a non-VIP the search bar must start MembershipAct; if it starts anything else the
        // cast throws ClassCastException and the test fails here.
        MembershipAct membership = (MembershipAct) next();
        settle();
        return membership;
    }

    @Test
    public void clubSearchSendsNonVipToMembership() {
        signInNewUser();
        MembershipAct membership = openMembership(openMain());
        // type is the screen's own record of which membership it offers; vip is what the club
        // search bar asks for.
        assertEquals("vip", membership.type);
        assertEquals("VIP会员", membership.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void searchWithAgeFilterShowsServersMatches() {
        signInNewUser();
        SearchAct search = openSearch();
        // The age row opens a filter dialog; the switch turns the age filter on and the slider
        // then picks 25 to 30.
        search.ageItem.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), SwitchMaterial.class).setChecked(true);
        find(dialog.getWindow().getDecorView(), RangeSlider.class).setValues(25f, 30f);
        // texts walks the search screen's own window, so the three filter labels are checked
        // there, not in the dialog, which has its own window.
        assertTrue(texts(search.getWindow().getDecorView()).containsAll(List.of("地区", "年龄", "身高")));
        Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
        // The confirm button must be visible, or clicking it would not represent what a user can
        // do.
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        settle();
        search.submitBtn.performClick();
        SearchResultAct result = (SearchResultAct) next();
        settle();

        // Two reference answers from the server: the same query with age 25-30, and one with the
        // age left as the wildcard used for the other filters.
        List<String> expected = nicks(NetworkMgr.getRequest().search("search-head", "25-30", "*", "0", "0").blockingFirst().getData());
        List<String> unfiltered = nicks(NetworkMgr.getRequest().search("search-head", "*", "*", "0", "0").blockingFirst().getData());
        // Non-empty and different from the unfiltered answer, so the final equality proves that
        // the age range reached the server, not just that some list was shown.
        assertFalse(expected.isEmpty());
        assertNotEquals(unfiltered, expected);
        // The shown list must match the filtered answer in content and order.
        assertEquals(expected, shownNicks(result));
    }

    @Test
    public void searchRefusedByServerSaysNothingFound() {
        signInNewUser();
        SearchAct search = openSearch();
        // Deleting the signed-in account after the screen has opened makes the later search a
        // refused one; the screen must then toast 未查询到数据 and leave its adapter empty.
        NetworkMgr.getRequest().deleteAccount().blockingFirst();
        search.submitBtn.performClick();
        SearchResultAct result = (SearchResultAct) next();
        settle();
        assertEquals("未查询到数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, result.adapter.getItemCount());
    }

    @Test
    public void membershipListsServersProductsWithHotOneChosen() {
        signInNewUser();
        MembershipAct membership = openMembership(openMain());
        // The membership screen places its product fragment in R.id.container; for the vip type
        // that is a VipFragment.
        VipFragment vip = (VipFragment) membership.getSupportFragmentManager().findFragmentById(R.id.container);
        List<String> shown = texts(vip.getView());
        int hot = -1;
        // Products are fetched for svip, the same list the vip screen is expected to show.
        List<cn.norbero.bean.ProductBean> products = NetworkMgr.getRequest().getProductInfo("svip").blockingFirst().getData();
        for (int i = 0; i < products.size(); i++) {
            assertTrue(shown.toString(), shown.contains(products.get(i).getItemName()));
            // A product with a non-empty extra commend text is the hot one; with several, hot ends
            // at the last. The test needs at least one, since hot is used as an index below.
            if (!products.get(i).getExtraCommend().isEmpty()) {
                hot = i;
            }
        }
        // One card per server product.
        assertEquals(products.size(), vip.productCardGroup.cardViews.length);
        for (int i = 0; i < products.size(); i++) {
            // Exactly the hot card starts checked: its checkmark is visible and every other card's
            // is not.
            assertEquals(i == hot, vip.productCardGroup.cardViews[i].checkmarkView.getVisibility() == View.VISIBLE);
        }

        // Tapping the first card moves the check to it; the hot card's checkmark becomes
        // INVISIBLE, not GONE.
        vip.productCardGroup.cardViews[0].rootLayout.performClick();
        assertEquals(View.VISIBLE, vip.productCardGroup.cardViews[0].checkmarkView.getVisibility());
        assertEquals(View.INVISIBLE, vip.productCardGroup.cardViews[hot].checkmarkView.getVisibility());
    }

    @Test
    public void messageServiceListsItsProductsAndBuysOne() {
        signInNewUser();
        // The msg type extra opens the message service instead of the VIP screen; no tab is
        // involved.
        MembershipAct membership = Robolectric.buildActivity(MembershipAct.class, new Intent().putExtra("type", "msg")).setup().get();
        settle();
        assertEquals("私信服务", membership.getSupportActionBar().getTitle().toString());
        MsgFragment msg = (MsgFragment) membership.getSupportFragmentManager().findFragmentById(R.id.container);
        // The message fragment shows one card per product the server offers for msg.
        assertEquals(NetworkMgr.getRequest().getProductInfo("msg").blockingFirst().getData().size(), msg.productCardGroup.cardViews.length);
        // A paid order on the buy button finishes the membership screen.
        tapPaid(msg.getView().findViewById(R.id.btn));
        assertTrue(membership.isFinishing());
    }

    @Test
    public void goldSheetOfTheClubClosesWhenTheScreenIsRecreated() {
        signInNewUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        controller.get().naviView.setSelectedItemId(R.id.navi_club);
        settle();
        // The gold button opens a sheet fragment that the main screen's fragment manager holds
        // under the tag product.
        controller.get().clubFragment.getView().findViewById(R.id.gold).performClick();
        settle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("product"));
        // recreate destroys and rebuilds the activity from its saved state; the product sheet must
        // not come back with it.
        controller.recreate();
        settle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("product"));
    }

    @Test
    public void buyHistoryShowsPaidMembershipAsBought() {
        int uid = signInNewUser();
        // payVip orders svip-1 as uid and reports it paid; storeUser then reloads the profile so
        // the app sees the membership.
        payVip(uid);
        storeUser(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_me);
        settle();
        // The me tab's VIP row opens the membership screen, and its history button opens
        // BuyHistoryAct; next() follows each start in turn.
        main.meFragment.vipItem.performClick();
        next().findViewById(R.id.history).performClick();
        BuyHistoryAct history = (BuyHistoryAct) next();
        settle();
        // payVip made exactly one order, so exactly one row is expected.
        assertEquals(1, history.listView.getCount());
        List<String> row = texts(history.listView.getAdapter().getView(0, null, history.listView));
        // The single svip-1 order must show as a one-month purchase marked successful.
        assertTrue(row.toString(), row.contains("1个月") && row.contains("购买成功"));
    }

    @Test
    public void meTabShowsMembershipPaidFromClubTabOnceItsNoticeArrives() {
        signInNewUser();
        MainActivity main = openMain();
        main.naviView.setSelectedItemId(R.id.navi_me);
        settle();
        // Before any payment the me tab's VIP footer reads 未开通.
        assertEquals("未开通", main.meFragment.vipItem.footerView.getText().toString());
        MembershipAct membership = openMembership(main);
        // Pays from the membership screen reached through the club tab, while the main screen, and
        // with it the me tab, stays alive underneath.
        tapPaid(membership.findViewById(R.id.btn));
        assertTrue(membership.isFinishing());
        // the notice "会员已开通" refreshes the me tab, the main screen left open all along
        sync();
        // %tF formats the due date as year-month-day with dashes, which is how the footer is
        // expected to show the first membership's due date once the profile has reloaded.
        String due = String.format("%tF", BaseApplication.userInfo.getMember().get(0).getDue());
        assertEquals(due, main.meFragment.vipItem.footerView.getText().toString());
    }

    @Test
    public void todaysMatchOpensProfileForVipAndMembershipForOthers() {
        int uid = signInNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_club);
        settle();
        RecyclerView today = main.clubFragment.recyclerView;
        // The first match is recorded before any click, so its nickname can be checked against the
        // profile opened later.
        MatchBean first = ((TodayMatchAdapter) today.getAdapter()).data.get(0);

        // As a non-VIP, tapping a today's match row opens membership of type vip instead of the
        // profile.
        row(today, 0).performClick();
        assertEquals("vip", ((MembershipAct) next()).type);

        // After the payment and the profile reload, notifyDataSetChanged binds the rows again so
        // the second tap runs against rows bound after the user became VIP.
        payVip(uid);
        storeUser(uid);
        today.getAdapter().notifyDataSetChanged();
        row(today, 0).performClick();
        PersonAct person = (PersonAct) next();
        settle();
        // The profile opened from the row belongs to that first match: its toolbar title is the
        // match's nickname.
        assertEquals(first.getNick(), person.toolbar.getTitle().toString());
    }

    @Test
    public void testPaidOrderMakesVipWhoSearchesAndChatsUnlocked() {
        int peer = newUser("晓月");
        PrefCache.INSTANCE.put("userId", newUser("阿明"));
        // Sent as 阿明 to 晓月, giving 阿明's contact tab one conversation to open.
        NetworkMgr.getRequest().sendMsg(peer, "txt", "你好").blockingFirst();
        // The preference returns an Object; the uid stored above is cast back to Integer.
        storeUser((Integer) PrefCache.get("userId"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.naviView.setSelectedItemId(R.id.navi_contact);
        settle();
        row(main.contactFragment.contactList, 0).performClick();
        ChatAct chat = (ChatAct) next();
        settle();
        // Text carrying a contact handle is refused for a non-VIP, and the chat shows the notice
        // in its own list.
        chat.inputView.inputView.setText("加我微信 abc123456");
        chat.inputView.findViewById(R.id.send).performClick();
        settle();
        assertTrue(texts(chat.listView).contains("只有VIP会员才能发送联系方式"));

        chat.findViewById(R.id.vipBtn).performClick();
        MembershipAct membership = (MembershipAct) next();
        settle();
        // an order left unpaid grants nothing
        membership.findViewById(R.id.btn).performClick();
        settle();
        assertFalse(membership.isFinishing());
        assertFalse(NetworkMgr.getRequest().getUserInfo("" + PrefCache.get("userId")).blockingFirst().getData().isVip());
        tapPaid(membership.findViewById(R.id.btn));
        // The paid order finishes membership and returns to the chat, whose input stays visible.
        assertTrue(membership.isFinishing());
        assertEquals(View.VISIBLE, chat.inputView.getVisibility());
        // sync runs the badge poll's tick, which updates BaseApplication.userInfo with the new VIP
        // state.
        sync();
        assertTrue(BaseApplication.userInfo.isVip());

        // As a VIP, both the club search bar and the match tab's toolbar open SearchAct instead of
        // membership.
        main.naviView.setSelectedItemId(R.id.navi_club);
        settle();
        main.clubFragment.getView().findViewById(R.id.search_bar).performClick();
        assertEquals(SearchAct.class, next().getClass());
        main.naviView.setSelectedItemId(R.id.navi_match);
        settle();
        main.matchFragment.toolbar.performClick();
        assertEquals(SearchAct.class, next().getClass());
    }
}
