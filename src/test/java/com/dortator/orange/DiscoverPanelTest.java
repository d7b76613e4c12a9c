/*
 * Drives the discover panel: each test starts from a fresh process, inflates the panel layout on a
 * DortaTorActivity and wires it with DiscoverEvent. It then taps tiles and checks the intent the
 * panel started. The helpers tapped, assertOpens and assertWebPage share one path: a tap, then the
 * next started activity taken through Idle, then checks of its component and extras. Logging in
 * between taps turns the member tiles from the login screen to their own screens, so the order of
 * steps in the first test matters.
 */
package com.dortator.orange;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.View;

import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.event.DiscoverEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.orange.MemberScreens.open;
import static com.dortator.orange.OrangeTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The discover panel (DiscoverEvent, layout discover_panel), run on a DortaTorActivity: nothing in the app hosts it now. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPanelTest {

    @After
    public void close() {
        // Asks UserFlow to close the screens the test opened before the next test runs.
        UserFlow.closeAll();
    }

    @Test
    public void eachTileOpensItsScreenAndTheMemberTilesAskALoginFirst() throws Exception {
        OrangeTestSupport.freshProcess();
        DortaTorActivity panel = panel();
        ViewPager banner = (ViewPager) panel.findViewById(R.id.discover_scpage).findViewById(R.id.vPager);
        // The test idles until the banner pager has an adapter holding exactly one page, and only
        // then taps any tile.
        Idle.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);

        // Before login, the record and qingqudaren tiles both start LoginActivity for a result,
        // with request codes 2800 and 111.
        assertOpens(panel, R.id.discover_record, LoginActivity.class, 2800);
        assertOpens(panel, R.id.discover_qingqudaren, LoginActivity.class, 111);
        // After logIn the same two tiles open their own screens with no result asked, hence the
        // expected -1.
        OrangeTestSupport.logIn();
        assertOpens(panel, R.id.discover_record, LoveToolActivity.class, -1);
        assertOpens(panel, R.id.discover_qingqudaren, SignActivity.class, -1);
        assertEquals(FineActivity.class.getName(), tapped(panel, R.id.discover_fine).getComponent().getClassName());
        Intent topics = tapped(panel, R.id.discover_topic);
        assertEquals(DiscoverActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals(R.layout.topic, topics.getIntExtra("layout", 0));
        assertEquals(R.string.url_list_topic, topics.getIntExtra("url", 0));
        Intent tests = tapped(panel, R.id.discover_pingce);
        assertEquals(R.layout.test, tests.getIntExtra("layout", 0));
        assertEquals(R.string.url_list_test, tests.getIntExtra("url", 0));
        Intent shops = tapped(panel, R.id.discover_nearshop);
        assertEquals(DortaTorActivity.class.getName(), shops.getComponent().getClassName());
        assertEquals(R.layout.near_shop, shops.getIntExtra("layout", 0));

        // Sets the current source to "7" and makes the badge visible, so the juhuasuan tap can be
        // shown to hide the badge and store "7" under the "activity" preference.
        DataX.currentSource = "7";
        panel.findViewById(R.id.discover_activity_msgnum).setVisibility(View.VISIBLE);
        assertWebPage(tapped(panel, R.id.discover_juhuasuan), "桔惊喜", panel.getString(R.string.url_jujingxi));
        assertEquals(View.GONE, panel.findViewById(R.id.discover_activity_msgnum).getVisibility());
        assertEquals("7", prefs().getString("activity", ""));
        assertWebPage(tapped(panel, R.id.discover_huajifen), "花积分", panel.getString(R.string.url_huajifen));
        assertWebPage(tapped(panel, R.id.discover_addox), "加盟桔色", panel.getString(R.string.url_addox));
        // This tile's URL is compared with a literal rather than a string resource.
        assertWebPage(tapped(panel, R.id.discover_recommend_app), "推荐APP", "http://apps.host.example/app/show_app.php?act=recommend_app");
    }

    @Test
    public void theBannerIsHiddenOnTheDayTheMembersSettingsSaySo() throws Exception {
        OrangeTestSupport.freshProcess();
        Time time = new Time();
        time.setToNow();
        // Stores today's date as year-month-monthDay under scp_disc, with Time's month counting
        // from 0; the panel built afterwards must hide the banner.
        prefs().edit().putString("scp_disc", time.year + "-" + time.month + "-" + time.monthDay).commit();
        assertEquals(View.GONE, panel().findViewById(R.id.discover_scpage).getVisibility());
    }

    /** The panel as the older main screen's discover page showed it. */
    private static DortaTorActivity panel() {
        DortaTorActivity panel = open(R.layout.discover_panel);
        // DiscoverEvent is built on the panel and initialised right after opening, before any test
        // reads or taps it.
        new DiscoverEvent(panel).initDiscoverEvent();
        return panel;
    }

    private static Intent tapped(DortaTorActivity panel, int tile) {
        tap(panel, tile);
        return Idle.nextStartedActivity();
    }

    /** The tile opens this screen, with this request code (-1: no result asked). */
    private static void assertOpens(DortaTorActivity panel, int tile, Class<?> screen, int requestCode) {
        Intent intent = tapped(panel, tile);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // -2 stands for "no matching start" and differs from -1 and from every real code, so a
        // missing match fails the assertion.
        int code = -2;
        // Drains the panel's for-result starts and keeps the request code of the one whose intent
        // is the same object as the tapped one. Activity.startActivity goes through
        // startActivityForResult with -1, so plain starts show up here with code -1.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(panel).getNextStartedActivityForResult()) != null; ) {
            if (started.intent == intent) {
                code = started.requestCode;
            }
        }
        assertEquals(requestCode, code);
    }

    private static void assertWebPage(Intent intent, String title, String url) {
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(url, intent.getStringExtra("url"));
        // Also loads the URL through UserFlow.page and checks that the page's HTML title equals
        // the tile's title.
        assertTrue(UserFlow.page(url).contains("<title>" + title + "</title>"));
    }
}
