/*
 * Checks two screens that hand off to other activities. The search screen's location row picks a
 * region through LocationSelectorAct, whose result is delivered by hand under the intent that
 * started it. The login screen's two links each open WebViewAct with its own title and page.
 */
package cn.norbero;

import android.app.Activity;
import android.content.Intent;

import cn.norbero.ui.club.SearchAct;
import cn.norbero.ui.login.LoginAct;
import cn.norbero.ui.me.LocationSelectorAct;
import cn.norbero.ui.me.WebViewAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectorWebTest extends AppTestBase {

    @Test
    public void searchLocationRowPicksRegion() {
        SearchAct search = Robolectric.buildActivity(SearchAct.class).setup().get();
        search.locationItem.performClick();
        ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
        // The selector is built with the intent the search screen started for a result.
        LocationSelectorAct selector = Robolectric.buildActivity(LocationSelectorAct.class, started.intent).setup().get();
        // The last province row is picked; it comes back as 澳门 with code 820000.
        int row = selector.provinces.size() - 1;
        selector.listView.performItemClick(selector.listView.getChildAt(row), row, row);
        assertTrue(selector.isFinishing());
        Intent result = shadowOf(selector).getResultIntent();
        // Delivering the result under the started intent runs the search screen's
        // onActivityResult, which fills the row's footer and city.
        shadowOf(search).receiveResult(started.intent, shadowOf(selector).getResultCode(), result);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        assertEquals("澳门", search.locationItem.footerView.getText().toString());
        assertEquals(820000, search.city);
    }

    @Test
    public void loginServiceLinkShowsPage() {
        LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
        login.findViewById(R.id.tv_service_info).performClick();
        WebViewAct web = (WebViewAct) next();
        assertEquals("服务协议", web.toolbar.getTitle().toString());
        assertEquals("http://docs.example/yhxy/yhxy.html", shadowOf(web.webView).getLastLoadedUrl());
        // A WebViewClient is set on the view.
        assertNotNull(shadowOf(web.webView).getWebViewClient());

        // The same login screen is reused: its second link opens a further WebViewAct.
        login.findViewById(R.id.tv_privacy_info).performClick();
        web = (WebViewAct) next();
        assertEquals("隐私政策", web.toolbar.getTitle().toString());
        assertEquals("http://docs.example/yhxy/yszc.html", shadowOf(web.webView).getLastLoadedUrl());
    }
}
