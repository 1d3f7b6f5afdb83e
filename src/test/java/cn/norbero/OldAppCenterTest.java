/*
 * Each test starts from a fresh database and starts the push services through Robolectric's
 * service controller. It then reads what they left behind: posted notifications, started services
 * and activities, the tb_appdownload table and the reports StubServer collected. runStartedService
 * hands the next started service intent to a new instance of its class, so each step that starts a
 * service is followed by a call to it. The static helpers all work on the one Robolectric
 * application.
 */
package cn.norbero;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import cn.norbero.appcenter.AppPushSvc;
import cn.norbero.appcenter.PagePushSvc;
import cn.norbero.db.DbHelper;
import cn.norbero.fzcmlib.AppManagerAct;
import cn.norbero.ui.me.WebViewAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's app centre: pushed apps and pages are notified, an app's APK is downloaded
 * through the system's DownloadManager, and its download and install are reported to the server.
 * Android's parts (the download itself, its broadcast, the install) are played by the tests.
 */
public class OldAppCenterTest extends AppTestBase {
    /**
     * Both the download request's URI and the file the test writes come from this URL, the file
     * taking its last segment as its name.
     */
    private static final String APK = "http://127.0.0.1:8765/file/starmusic.apk";

    @Before
    public void newDatabase() throws Exception {
        // Reuses OldStarTest's reset so that rows such as the tb_appdownload entry read below
        // belong to this test alone.
        OldStarTest.newDatabase();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the service the app started last, as Android would. */
    private static void runStartedService() throws Exception {
        // getNextStartedService yields null when nothing was started, which makes the next line
        // throw and fail the test. startCommand passes flags 0 and start id 1.
        Intent intent = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
        settle();
    }

    private static List<Notification> notifications() {
        // All notifications posted so far. Counting them shows whether a push notified a second
        // time.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushedAppIsNotifiedDownloadedAndItsDownloadAndInstallReported() throws Exception {
        int me = newUser("装机的人");
        storeUser(me);
        Robolectric.buildService(AppPushSvc.class).create().startCommand(0, 1);
        settle();
        // One app is pushed, so exactly one notification is posted.
        assertEquals(1, notifications().size());
        Notification pushed = notifications().get(0);
        assertEquals("应用推荐", shadowOf(pushed).getContentTitle());
        assertEquals("星光音乐：听明星的歌", shadowOf(pushed).getContentText());
        // its picture was fetched for it
        assertTrue(new File(app().getCacheDir(), "images/app1_banner.png").exists());

        // a tap downloads the APK
        pushed.contentIntent.send();
        // Sending the notification's PendingIntent started the service that queues the download,
        // which runs here.
        runStartedService();
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // the download manager's part: the file arrives and the download completes
        File apk = new File(app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "starmusic.apk");
        // The file goes into the app's external downloads directory under the URL's file name,
        // which is where the install intent is expected to point.
        try (InputStream in = new URL(APK).openStream()) {
            Files.write(apk.toPath(), in.readAllBytes());
        }
        long id;
        // The app stores the DownloadManager id in tb_appdownload, and the first row is taken as
        // the only one.
        try (Cursor row = DbHelper.getInstance(app()).getReadableDatabase().rawQuery("SELECT downloadid FROM tb_appdownload", null)) {
            row.moveToFirst();
            id = row.getLong(0);
        }
        // The queued request fetches the pushed APK URL.
        assertEquals(Uri.parse(APK), shadowOf(shadowOf(downloads).getRequest(id)).getUri());
        // The completion broadcast carries the same id, so the app can match it to its own row.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        // The install intent targets the downloaded file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The completed download is reported through another started service, which shows up as
        // one entry in StubServer's report list.
        runStartedService();
        assertEquals("[1:3]", StubServer.appReports(me).toString());

        // Android installed it
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:cn.starlight.music"));
        // Robolectric registers manifest receivers by action alone, so this one is handed the broadcast as Android would
        List<ResolveInfo> receivers = app().getPackageManager().queryBroadcastReceivers(added, 0);
        // Exactly one receiver in the app answers PACKAGE_ADDED. It is created through its
        // no-argument constructor and given the intent directly.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app(), added);
        settle();
        runStartedService();
        // The install adds a second report after the download's.
        assertEquals("[1:3, 1:4]", StubServer.appReports(me).toString());

        // pushed once
        Robolectric.buildService(AppPushSvc.class).create().startCommand(0, 1);
        settle();
        // A second run of AppPushSvc posts no new notification for the app it already pushed.
        assertEquals(1, notifications().size());
    }

    @Test
    public void pushedPageIsNotifiedAndOpensThePage() throws Exception {
        storeUser(newUser("看网页的人"));
        Robolectric.buildService(PagePushSvc.class).create().startCommand(0, 1);
        settle();
        Notification pushed = notifications().get(0);
        assertEquals("网页推荐", shadowOf(pushed).getContentTitle());
        assertEquals("明星周刊", shadowOf(pushed).getContentText());
        pushed.contentIntent.send();
        Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        // The page URL travels in the "url" extra of the WebViewAct intent.
        assertEquals("http://127.0.0.1:8765/file/page1.html", page.getStringExtra("url"));
    }

    @Test
    public void appCentreListsThePushedAppsAndDownloadsOne() throws Exception {
        storeUser(newUser("逛应用的人"));
        // Before any push, the app list is empty.
        assertEquals(0, ((ListView) OldScreensTest.open(AppManagerAct.class, new Intent()).get().findViewById(R.id.app_list))
                .getAdapter().getCount());
        Robolectric.buildService(AppPushSvc.class).create().startCommand(0, 1);
        settle();
        AppManagerAct centre = OldScreensTest.open(AppManagerAct.class, new Intent()).get();
        ListView list = centre.findViewById(R.id.app_list);
        assertEquals("[星光音乐]", OldStarTest.rows(list).toString());
        // The row click goes through performItemClick with that row's view, position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        settle();
        assertEquals("开始下载星光音乐", ShadowToast.getTextOfLatestToast());
        Intent download = shadowOf(app()).getNextStartedService();
        assertEquals(APK, download.getStringExtra("apk_url"));
        // The click started exactly one service.
        assertNull(shadowOf(app()).getNextStartedService());
    }
}
