/*
 * Routes to the web page through ARouter with a url and a title, then checks the started intent
 * and the page WebActivity loads from it. The intent gains an addr extra beyond the two given, and
 * the loaded URL gets v, os and token query parameters appended. A link to another site is checked
 * to open a new web page with the URL unchanged.
 */
package com.orange.orangeutils;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeim.ImApplication;
import com.orange.orangeutils.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import support.Idle;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Test
    public void webRouteOpensTheWebPageWithItsExtras() throws Exception {
        // Confirms that the test runs with ImApplication as its application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ImApplication);
        ARouter.getInstance().build("/web/web")
                .withString("url", "https://api.service.example/page.html?id=7")
                .withString("title", "活动")
                .navigation();

        // Only the intent is caught here; the screen is then built from it by hand.
        Intent intent = Idle.nextStartedActivity();
        assertNotNull(intent);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("示例大道1号", intent.getStringExtra("addr"));

        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("活动", ((TextView) activity.findViewById(R.id.myx_top_title)).getText().toString());
        android.webkit.WebView web = activity.findViewById(R.id.webView);
        // The url already holds a query (?id=7), so the extra parameters are joined with &, and v
        // and token come out empty.
        assertEquals("https://api.service.example/page.html?id=7&v=&os=android&token=", shadowOf(web).getLastLoadedUrl());

        // A link to an outside site opens a new web page without the member's uid and token.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://outside.org/page.html");
        // The override starts a new WebActivity rather than loading in place, and that page loads
        // the outside URL unchanged.
        WebActivity outside = Robolectric.buildActivity(WebActivity.class, Idle.nextStartedActivity()).setup().get();
        assertEquals("https://outside.org/page.html",
                shadowOf((android.webkit.WebView) outside.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
