package cn.norbero;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.norbero.ds.star.StarBriefInfo;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.GoldCenterAct;
import cn.norbero.ui.PayAct;
import cn.norbero.ui.PhoneCardPayAct;
import cn.norbero.ui.SpotlightMainAct;
import cn.norbero.ui.StarAlbumAct;
import cn.norbero.ui.StarFlowerDiag;
import cn.norbero.ui.StarInterviewAct;
import cn.norbero.ui.StarInterviewDetailAct;
import cn.norbero.ui.StarNewsDetail;
import cn.norbero.ui.StarPhotoAct;
import cn.norbero.ui.StarRoadAct;
import cn.norbero.ui.StarShowAct;
import cn.norbero.ui.StarSongListAct;
import cn.norbero.ui.StarSongPlayAct;
import cn.norbero.ui.StarSongPlayListAct;
import cn.norbero.ui.TestAct;
import cn.norbero.ui.pulltorefresh.PullToRefreshListView;
import cn.norbero.util.BitmapUtil;
import cn.norbero.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.norbero.db.DbHelper;
import cn.norbero.db.star.DownloadDao;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's star screens (star show, songs, player, interviews, photos, news, road,
 * flowers), the spotlight and the test screen. None is started by the current app: each test starts
 * its screen as Android would (OldScreensTest.open).
 */
public class OldStarTest extends AppTestBase {

    /** Each test is a new install: the local database (a static DbHelper) starts empty. */
    @Before
    public void newInstall() throws Exception {
        newDatabase();
    }

    static void newDatabase() throws Exception {
        Field instance = DbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // On the first test the field is still null, so there is no helper to close; closing an
        // existing one first keeps its connection from outliving the reset.
        if (instance.get(null) != null) {
            ((DbHelper) instance.get(null)).close();
        }
        // With the static cleared, no helper from an earlier test stays in use by this one.
        instance.set(null, null);
    }

    /** The star show of a new user, switched to the star list once the stars have arrived. */
    private static StarShowAct starList() {
        // A user must be stored before the screen opens, because the page URL asserted later
        // carries AppConfig.uid.
        storeUser(newUser("歌迷"));
        StarShowAct show = OldScreensTest.open(StarShowAct.class, new Intent()).get();
        // The show opens on its web page; this tap is what makes the star list visible, as the
        // first test asserts.
        show.findViewById(R.id.StarShowSwitchBtn).performClick();
        return show;
    }

    /** The cells of the star list, one per star. */
    private static List<View> cells(StarShowAct show) {
        // Each list row is a ViewGroup holding several star cells, so rows are flattened into
        // cells.
        ListView list = show.findViewById(R.id.StarListOfShowList);
        List<View> cells = new ArrayList<>();
        // Footer views are excluded from the count so only data rows are read; with four stars at
        // three a row, the rows hold 3 and 1 cells, giving the 4 cells asserted.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter build a fresh row, independent of what the
            // ListView has laid out on screen.
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int j = 0; j < row.getChildCount(); j++) {
                cells.add(row.getChildAt(j));
            }
        }
        return cells;
    }

    /** The song list of the first star, as a tap on its cell opens it. */
    private static StarSongListAct songsOfFirstStar() {
        // Cell 0 is the top star, 林晓晴 in the order the first test checks, so the songs asserted in
        // the player test are hers.
        cells(starList()).get(0).performClick();
        StarSongListAct songs = (StarSongListAct) next();
        // settle runs after next so the song list has loaded its rows before they are read.
        settle();
        return songs;
    }

    @Test
    public void starShowPageAndStarListOpenAStarsSongs() throws Exception {
        StarShowAct show = starList();
        // the star-show page, for this user
        String page = shadowOf((WebView) show.findViewById(R.id.StarShowMainWebView)).getLastLoadedUrl();
        // The URL is the configured page plus the stored user's uid as a query parameter.
        assertEquals(WebUrls.starShowUrl + "?uid=" + AppConfig.uid, page);
        // The page is fetched from the server itself, outside the WebView, and decoded as UTF-8 to
        // check its Chinese text.
        try (InputStream in = new URL(page).openStream()) {
            String html = new String(in.readAllBytes(), "UTF-8");
            assertTrue(html, html.contains("歌迷，欢迎") && html.contains("林晓晴：流行歌手"));
        }
        // the stars came from the server, the latest updated on top, three a row
        assertEquals(View.VISIBLE, show.findViewById(R.id.StarListOfShowList).getVisibility());
        assertEquals("艺星之恋", ((TextView) show.findViewById(R.id.TopBarTitleView)).getText().toString());
        List<View> cells = cells(show);
        assertEquals(4, cells.size());
        assertEquals("[林晓晴, 周子轩, 苏雨桐, 陈默]", namesOf(cells));
        assertEquals("", AppState.getInstance().getStarUpdateFlag());

        // Index 1 is 周子轩, per the order asserted just above, so the song list titled with that
        // name proves the tapped cell picked the star.
        cells.get(1).performClick();
        StarSongListAct songs = (StarSongListAct) next();
        settle();
        assertEquals("周子轩", ((TextView) songs.findViewById(R.id.TopBarTitleView)).getText().toString());
        ListView list = songs.findViewById(R.id.MainStarSongListView);
        // Rows are numbered from 1, and each joins its texts with a space.
        assertEquals("[1. 周子轩的歌1, 2. 周子轩的歌2, 3. 周子轩的歌3]", rows(list).toString());
    }

    /** The texts of each row of the list. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    /**
     * Reads only the name view of each cell, so the result stays the same whatever else a cell
     * shows.
     */
    private static String namesOf(List<View> cells) {
        List<String> names = new ArrayList<>();
        for (View cell : cells) {
            names.add(((TextView) cell.findViewById(R.id.StarListStarName)).getText().toString());
        }
        return names.toString();
    }

    @Test
    public void playerPlaysPausesSkipsSeeksSharesDownloadsAndPicksFromThePlaylist() throws Exception {
        // Every MediaPlayer the app creates is collected, because the player screen builds its own
        // and the test needs a handle on it.
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((created, shadow) -> players.add(created));
        // Every data source is given a duration of 180000 ms (three minutes) and no preparation
        // delay, so playback can start as soon as the looper settles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        StarSongListAct songs = songsOfFirstStar();
        ListView list = songs.findViewById(R.id.MainStarSongListView);
        // the second song is played first, and stays first in the playlist
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        next();
        settle();
        // The second tap opens another player screen on song 1, and that screen is the one the
        // rest of the test drives.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        StarSongPlayAct player = (StarSongPlayAct) next();
        settle();
        // The most recently created MediaPlayer belongs to the player screen just opened.
        MediaPlayer media = players.get(players.size() - 1);
        assertTrue(media.isPlaying());
        assertTrue(player.findViewById(R.id.StarSongPlayBtn).isSelected());
        assertEquals("林晓晴的歌1", ((TextView) player.findViewById(R.id.StarSongPlayNameView)).getText().toString());
        // The seek bar's maximum follows the reported duration: 180000 from the provider above.
        assertEquals(180000, ((SeekBar) player.findViewById(R.id.StarSongPlaySeekBar)).getMax());

        player.findViewById(R.id.StarSongPlayBtn).performClick();
        assertFalse(media.isPlaying());
        assertFalse(player.findViewById(R.id.StarSongPlayBtn).isSelected());
        player.findViewById(R.id.StarSongPlayBtn).performClick();
        assertTrue(media.isPlaying());

        // the user drags the seek bar
        SeekBar seek = player.findViewById(R.id.StarSongPlaySeekBar);
        // The listener is called with fromUser true, as a drag would; 60000 ms is a third of the
        // 180000 ms track.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 60000, true);
        settle();
        // The check uses >= because playback may move past the sought position while the looper
        // settles.
        assertTrue(media.getCurrentPosition() >= 60000);

        String url = "http://127.0.0.1:8765/file/song101.wav";
        player.findViewById(R.id.StarSongPlayShareBtn).performClick();
        // Share starts a chooser, and the actual send intent is wrapped inside it as EXTRA_INTENT.
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("@示例应用：我正在收听@林晓晴 的《林晓晴的歌1》点击：【" + url + "】 http://127.0.0.1:8765/file/star1_photo.png",
                send.getStringExtra(Intent.EXTRA_TEXT));

        // External storage is reported mounted before the download tap, so the download runs with
        // storage present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        player.findViewById(R.id.StarSongPlayDownloadBtn).performClick();
        settle();
        assertEquals("开始下载，完成后可离线收听", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // DownloadDao keeps the DownloadManager id under the song id, here 101, and that id
        // locates the enqueued request.
        DownloadManager.Request request = shadowOf(downloads).getRequest(DownloadDao.findBySongId(player, "101").downloadId);
        assertEquals(Uri.parse(url), shadowOf(request).getUri());
        // A second tap on the same song is refused with a toast and enqueues nothing, so the
        // request count stays at 1.
        player.findViewById(R.id.StarSongPlayDownloadBtn).performClick();
        settle();
        assertEquals("该歌曲已下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // the download manager's part: it fetches the file and reports success
        File file = new File(player.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "song101.wav");
        try (InputStream in = new URL(url).openStream()) {
            Files.write(file.toPath(), in.readAllBytes());
        }
        // The first four bytes are read as ISO-8859-1, so each byte maps to exactly one character;
        // they must spell the WAV "RIFF" header.
        assertEquals("RIFF", new String(Files.readAllBytes(file.toPath()), 0, 4, "ISO-8859-1"));
        // Marking the request successful is what lets the player later choose the local file over
        // the URL.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        player.findViewById(R.id.StarSongPlayNextBtn).performClick();
        settle();
        assertEquals("林晓晴的歌2", ((TextView) player.findViewById(R.id.StarSongPlayNameView)).getText().toString());
        // Song 102 was never downloaded, so it streams from its server URL.
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/file/song102.wav"), shadowOf(media).getDataSource());
        assertTrue(media.isPlaying());
        // back to the first song, which stays first, played now from the file
        player.findViewById(R.id.StarSongPlayPreviousBtn).performClick();
        player.findViewById(R.id.StarSongPlayPreviousBtn).performClick();
        settle();
        assertEquals("林晓晴的歌1", ((TextView) player.findViewById(R.id.StarSongPlayNameView)).getText().toString());
        // Song 101 is now played from its downloaded file's path instead of the network.
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(file.getPath())), shadowOf(media).getDataSource());
        assertTrue(media.isPlaying());

        // the playlist holds the songs played; picking one plays it
        player.findViewById(R.id.StarSongPlayListBtn).performClick();
        // The request intent is peeked before next() takes the playlist screen, because it is
        // needed later to deliver the result back.
        Intent asked = shadowOf(player).peekNextStartedActivityForResult().intent;
        StarSongPlayListAct playlist = (StarSongPlayListAct) next();
        ListView played = playlist.findViewById(R.id.star_playlist);
        // The ♪ mark sits on the song playing now; song 2 heads the list because it was played
        // first.
        assertEquals("[林晓晴的歌2 - 林晓晴, ♪ 林晓晴的歌1 - 林晓晴]", rows(played).toString());
        played.performItemClick(played.getAdapter().getView(0, null, played), 0, 0);
        // The playlist's result is not delivered by itself here, so its code and intent are fed
        // into the player's result handling by hand.
        shadowOf(player).receiveResult(asked, shadowOf(playlist).getResultCode(), shadowOf(playlist).getResultIntent());
        settle();
        assertEquals("林晓晴的歌2", ((TextView) player.findViewById(R.id.StarSongPlayNameView)).getText().toString());
        assertEquals(DataSource.toDataSource("http://127.0.0.1:8765/file/song102.wav"), shadowOf(media).getDataSource());
        assertTrue(media.isPlaying());
    }

    @Test
    public void interviewsListAndADetailPagesThroughMessagesAndReplies() {
        storeUser(newUser("访谈迷"));
        StarInterviewAct interviews = OldScreensTest.open(StarInterviewAct.class, new Intent()).get();
        ListView list = interviews.findViewById(R.id.interview_listview);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("林晓晴：新专辑背后的故事") && rows.get(0).endsWith("进行中"));
        assertTrue(rows.get(1), rows.get(1).startsWith("周子轩：写歌的日子") && rows.get(1).endsWith("已结束"));
        // Loading the list stores the interview version and date in AppState.
        assertEquals(1, AppState.getInstance().getInterviewVersion());
        assertTrue(CommonUtil.isUpToDate(AppState.getInstance().getInterviewDate()));

        list.getAdapter().getView(0, null, list).performClick();
        StarInterviewDetailAct detail = (StarInterviewDetailAct) next();
        settle();
        assertEquals("林晓晴与粉丝在线聊天", ((TextView) detail.findViewById(R.id.interview_simple_detail)).getText().toString());
        ListView messages = ((PullToRefreshListView) detail.findViewById(R.id.interview_refreshlistview)).getRefreshableView();
        // the newest 20 messages and replies, by time
        rows = rows(messages);
        assertEquals(40, rows.size());
        assertEquals("粉丝6 第6个问题", rows.get(0));
        assertEquals("林晓晴 回复 回答第6个问题", rows.get(1));
        assertEquals("林晓晴 回复 回答第25个问题", rows.get(39));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.interview_load_more).getVisibility());

        // pulled down: the older ones join
        detail.onRefresh();
        settle();
        rows = rows(messages);
        assertEquals(50, rows.size());
        assertEquals("粉丝1 第1个问题", rows.get(0));
        // With the oldest question loaded there is nothing further back, so the load-more view is
        // hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.interview_load_more).getVisibility());
        // pulled up: the newest again
        detail.onLoadMore();
        settle();
        assertEquals(40, rows(messages).size());
    }

    /** The gold centre's 10 gold bought with a phone card, which the pay stand-in answers paid. */
    static void buyTenGold(Intent intent) {
        // Each screen is opened from the intent its predecessor started, taken with
        // getNextStartedActivity, since started activities are not run on their own here.
        GoldCenterAct center = OldScreensTest.open(GoldCenterAct.class, intent).get();
        center.findViewById(R.id.ui_gold_center_btn_one).performClick();
        PayAct pay = OldScreensTest.open(PayAct.class, shadowOf(center).getNextStartedActivity()).get();
        pay.findViewById(R.id.pay_tab_card).performClick();
        PhoneCardPayAct card = OldScreensTest.open(PhoneCardPayAct.class, shadowOf(pay).getNextStartedActivity()).get();
        // A payment type is picked before the card number (17 digits) and password (18 digits) are
        // entered.
        card.findViewById(R.id.rdbCMPayment).performClick();
        ((EditText) card.findViewById(R.id.editTextSerial)).setText("12345678901234567");
        ((EditText) card.findViewById(R.id.editTextCardPassword)).setText("123456789012345678");
        tapPaid(card.findViewById(R.id.btnPay));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }

    /** Interview 1 of star 1 (on) or 2 (ended), opened as the interview list opens it. */
    private static StarInterviewDetailAct interview(int status) {
        // The status extra picks the state: 0 opens a running interview and 1 an ended one, as the
        // gift test's two calls show.
        StarInterviewDetailAct detail = OldScreensTest.open(StarInterviewDetailAct.class, new Intent().putExtra("id", 1)
                .putExtra("interview_status", status).putExtra("uid", 1).putExtra("title", "访谈")).get();
        settle();
        return detail;
    }

    @Test
    public void interviewGiftNeedsGoldAndAFanInvitesTheStarOnce() {
        int me = newUser("送礼的粉丝");
        storeUser(me);
        StarInterviewDetailAct detail = interview(0);
        // A new user has no gold, so the first gift is refused.
        detail.findViewById(R.id.gift_item_5).performClick();
        settle();
        assertEquals("您的金币不足，请先充值", ShadowToast.getTextOfLatestToast());

        buyTenGold(new Intent());
        storeUser(me);
        detail.findViewById(R.id.gift_item_5).performClick();
        settle();
        // After buying 10 gold this gift leaves 0, so it costs exactly 10: 10 − 10 = 0.
        assertEquals("礼物已送出", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppConfig.gold);
        detail.findViewById(R.id.gift_item_6).performClick();
        settle();
        // With 0 gold left, the next gift is refused again.
        assertEquals("您的金币不足，请先充值", ShadowToast.getTextOfLatestToast());

        // the gift popup offers the invite
        detail.findViewById(R.id.interview_giftbutton).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.gift_popup_invite).performClick();
        settle();
        // Sending the invite also closes the popup.
        assertFalse(popup.isShowing());
        assertEquals("邀请已发送，已有1位粉丝邀请林晓晴", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.interview_giftbutton).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.gift_popup_invite).performClick();
        settle();
        // A second invite from the same fan is refused, so each fan can invite the star only once.
        assertEquals("您已经邀请过了", ShadowToast.getTextOfLatestToast());

        interview(1).findViewById(R.id.interview_giftbutton).performClick();
        // On an ended interview the gift button gives only a toast.
        assertEquals("不好意思！访谈结束", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starPhotosOpenTheAlbumPager() {
        // The star list is opened first so a user is stored and the stars are loaded before the
        // photo screen.
        starList();
        StarPhotoAct photos = OldScreensTest.open(StarPhotoAct.class, new Intent().putExtra("uid", "1")
                .putExtra("nickname", "林晓晴").putExtra("title", "写真").putExtra("type", "1")).get();
        settle();
        GridView grid = photos.findViewById(R.id.star_photo_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("(写真)", ((TextView) photos.findViewById(R.id.star_photo_title)).getText().toString());
        // the thumbnails were downloaded and show
        assertTrue(new File(BitmapUtil.getAvatarFilePath("http://127.0.0.1:8765/file/star1_p3.png")).exists());
        // Grid cells are tagged with their position, so tag 2 finds the third photo's thumbnail.
        assertTrue(((ImageView) grid.findViewWithTag(2).findViewById(R.id.star_photo_thumb)).getDrawable() instanceof BitmapDrawable);

        // the third photo is no longer kept: its page downloads it again
        assertTrue(new File(BitmapUtil.getAvatarFilePath("http://127.0.0.1:8765/file/star1_p3.png")).delete());
        // The item at position 1 opens the album on page index 1, which its counter shows 1-based
        // as "2/3".
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        StarAlbumAct album = (StarAlbumAct) next();
        settle();
        ViewPager pager = album.findViewById(R.id.viewPager1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("林晓晴", ((TextView) album.findViewById(R.id.album_title)).getText().toString());
        assertEquals("2/3", ((TextView) album.findViewById(R.id.album_count)).getText().toString());
        // On a middle page both arrows show; on the last page, index 2, the right arrow is hidden.
        assertEquals(View.VISIBLE, album.findViewById(R.id.imgApLeftArrow).getVisibility());
        assertTrue(((ImageView) pager.findViewWithTag(1).findViewById(R.id.imgPhoto)).getDrawable() instanceof BitmapDrawable);
        pager.setCurrentItem(2);
        settle();
        assertEquals("3/3", ((TextView) album.findViewById(R.id.album_count)).getText().toString());
        assertTrue(((ImageView) pager.findViewWithTag(2).findViewById(R.id.imgPhoto)).getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, album.findViewById(R.id.imgApRightArrow).getVisibility());
    }

    @Test
    public void newsShowsAndShares() {
        String link = "http://127.0.0.1:8765/file/page1.html";
        StarNewsDetail news = OldScreensTest.open(StarNewsDetail.class, new Intent().putExtra("title", "新专辑发布")
                .putExtra("time", "2024-05-03 10:00:00").putExtra("content", "林晓晴今天发布了新专辑").putExtra("weibo", link)
                .putExtra("avatar", "http://127.0.0.1:8765/file/star1_photo.png")).get();
        // The time is shown without its seconds, and the content is indented by four spaces.
        assertEquals("[新专辑发布, 2024-05-03 10:00,     林晓晴今天发布了新专辑, 分享, 查看更多]",
                texts(news.getWindow().getDecorView()).toString());
        news.findViewById(R.id.news_detail_share).performClick();
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title in 【】, then the link, then the avatar URL.
        assertEquals("【新专辑发布】" + link + " http://127.0.0.1:8765/file/star1_photo.png", send.getStringExtra(Intent.EXTRA_TEXT));
        news.findViewById(R.id.news_detail_more).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The "more" button hands the link to any viewer with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(Uri.parse(link), more.getData());
    }

    @Test
    public void roadPageLoadsWithItsProgress() {
        String url = "http://127.0.0.1:8765/file/page1.html";
        StarRoadAct road = OldScreensTest.open(StarRoadAct.class, new Intent().putExtra("roadurl", url)).get();
        WebView web = road.findViewById(R.id.star_road_web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The WebViewClient callbacks are invoked directly to run the page's start and finish
        // here, and the progress view follows them.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, road.findViewById(R.id.star_road_progress).getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, road.findViewById(R.id.star_road_progress).getVisibility());
        road.findViewById(R.id.house_taxregister_back).performClick();
        assertTrue(road.isFinishing());
    }

    @Test
    public void flowersForAStarArePaidInGoldAndRefusedWithoutIt() {
        int me = newUser("送花人");
        storeUser(me);
        StarBriefInfo star = new StarBriefInfo();
        star.id = 1;
        star.nickname = "林晓晴";
        StarFlowerDiag flowers = OldScreensTest.open(StarFlowerDiag.class, new Intent().putExtra("baseinfo", star)).get();
        GridView gifts = flowers.findViewById(R.id.gift_grid);
        // The first of the five gifts costs 10 gold, the amount buyTenGold adds.
        assertEquals("鲜花 10金币", ((TextView) gifts.getAdapter().getView(0, null, gifts)).getText().toString());
        assertEquals(5, gifts.getAdapter().getCount());

        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        settle();
        assertEquals("金币不足，请先充值", ShadowToast.getTextOfLatestToast());
        buyTenGold(new Intent());
        gifts.performItemClick(gifts.getAdapter().getView(0, null, gifts), 0, 0);
        settle();
        assertEquals("鲜花已送给林晓晴", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppConfig.gold);
        // The server's record is checked too: a blocking read of the user's info shows 0 gold
        // there as well.
        assertEquals(0, (int) NetworkMgr.getRequest().getUserInfo("" + me).blockingFirst().getData().getGold());
    }

    /** The screen the spotlight's current tab shows, started as the tab host starts it (Robolectric's TabHost does not). */
    private static List<String> currentTab(SpotlightMainAct spotlight) throws Exception {
        // The current tab's content intent names the screen class, which is looked up by name and
        // built with the same intent.
        Intent content = shadowOf(shadowOf(spotlight.tabHost).getCurrentTabSpec()).getContentAsIntent();
        Class<? extends Activity> screen = Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class);
        return texts(Robolectric.buildActivity(screen, content).setup().get().getWindow().getDecorView());
    }

    @Test
    public void spotlightOpensTheTabAskedForAndSwitchesTabs() throws Exception {
        // as the mail list's "我要上闪光灯" opens it
        SpotlightMainAct spotlight = OldScreensTest.open(SpotlightMainAct.class, new Intent().putExtra("currenttype", "1")).get();
        View other = spotlight.findViewById(R.id.spotlight_other);
        View me = spotlight.findViewById(R.id.spotlight_me);
        assertEquals(1, spotlight.tabHost.getCurrentTab());
        assertTrue(me.findViewById(R.id.tab_tv_name).isSelected());
        assertEquals("[抢镜头：站到聚光灯下，让更多人看到你]", currentTab(spotlight).toString());

        // Tapping the other tab switches to index 0 and moves the selected state from the me tab's
        // icon to the other one.
        other.performClick();
        assertEquals(0, spotlight.tabHost.getCurrentTab());
        assertTrue(other.findViewById(R.id.tab_iv_icon).isSelected());
        assertFalse(me.findViewById(R.id.tab_iv_icon).isSelected());
        assertEquals("[聚光灯, 抢镜头]", texts(spotlight.getWindow().getDecorView()).toString());
        assertEquals("[聚光灯下暂时还没有人]", currentTab(spotlight).toString());
    }

    /** Lets the self-tests run for a while of real time, the screen showing them each second. */
    private static void run(long ms) throws InterruptedException {
        // Real time passes so background work can run: each 100 ms sleep is matched by idling the
        // main looper 100 ms, so 1500 ms makes about 15 steps and the screen's per-second updates
        // get their turns.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void testScreenStartsAndStopsEachSelfTestAgainstTheServer() throws Exception {
        TestAct test = OldScreensTest.open(TestAct.class, new Intent()).get();
        // The three arrays are aligned by index: entry i of each belongs to self-test i.
        int[] buttons = {R.id.test1Button, R.id.test2Button, R.id.test3Button, R.id.test4Button, R.id.test5Button};
        int[] states = {R.id.test1Status, R.id.test2Status, R.id.test3Status, R.id.test4Status, R.id.test5Status};
        int[] results = {R.id.test1Result, R.id.test2Result, R.id.test3Result, R.id.test4Result, R.id.test5Result};
        for (int button : buttons) {
            test.findViewById(button).performClick();
        }
        run(1500);
        for (int i = 0; i < 5; i++) {
            // After about 1.5 s every test shows running and its button offers to stop.
            assertEquals("运行中", ((TextView) test.findViewById(states[i])).getText().toString());
            assertEquals("停止", ((TextView) test.findViewById(buttons[i])).getText().toString());
        }
        // Back is refused while any test is still running, and the screen stays open.
        test.onBackPressed();
        assertEquals("先停止所有测试项目才能退出", ShadowToast.getTextOfLatestToast());
        assertFalse(test.isFinishing());

        // A second tap on each button stops its test.
        for (int button : buttons) {
            test.findViewById(button).performClick();
        }
        run(1500);
        for (int i = 0; i < 5; i++) {
            assertEquals("已停止", ((TextView) test.findViewById(states[i])).getText().toString());
            String result = ((TextView) test.findViewById(results[i])).getText().toString();
            // Each result must report at least one success, zero failures and a whole number of
            // seconds.
            assertTrue(result, result.matches("成功[1-9]\\d*次，失败0次，用时\\d+秒"));
        }
        test.onBackPressed();
        // Once all tests have stopped, back closes the screen.
        assertTrue(test.isFinishing());
    }
}
