/*
 * Tests coupons, the in-app web page and its script bridge, and the VIP ranking screen it leads
 * to, each from a fresh process as the logged-in member. Screens are built directly from Intents,
 * and screens started by a tap are inspected through the next started Intent. The bridge test
 * calls the page's script interface through reflection, the way WebView reaches it, and then
 * follows the Intents it starts.
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static com.dortator.orange.OrangeTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coupons, web pages with their script bridge, and the VIP ranking a page opens. */
@RunWith(RobolectricTestRunner.class)
public class OldCouponWebTest {

    @Before
    public void member() throws Exception {
        // Starts each test from a fresh process state and then logs in, so coupons redeemed in one
        // test do not carry over.
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() drives the activity through create, start and resume, so its views and first
        // loads exist on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void aCodeGivesACouponOnceAndTheExpiredOnesListApart() {
        // The type extra selects the list: 1 gives the current coupons, and 2 (checked below) the
        // expired ones.
        CardActivity cards = open(CardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CardActivity.class).putExtra("type", 1));
        assertEquals("优惠券", ((TextView) cards.findViewById(R.id.ox_title)).getText().toString());
        // The coupon list loads asynchronously; the backend holds one current coupon, K100, for
        // this member.
        Idle.until(() -> cards.cardData.size() == 1);
        assertEquals("K100", cards.cardData.getJSONObject(0).getString("id"));

        type(cards, R.id.other_qcode, "CHENG2020");
        click(cards, R.id.qcodeBtn);
        // A valid code adds a second coupon, appended after K100.
        Idle.until(() -> cards.cardData.size() == 2);
        assertEquals("满50减5", cards.cardData.getJSONObject(1).getString("name"));

        // Clears the toasts recorded so far, before the same code is redeemed a second time.
        ShadowToast.reset();
        click(cards, R.id.qcodeBtn);
        OrangeTestSupport.toast("兑换码不存在或已使用！");
        // A used code is refused and leaves the list at two.
        assertEquals(2, cards.cardData.size());

        click(cards, R.id.card_tv_old);
        // The expired-list link does not switch the screen in place; it starts a new CardActivity
        // with type 2.
        Intent old = Idle.nextStartedActivity();
        assertEquals(2, old.getIntExtra("type", 0));
        CardActivity expired = open(CardActivity.class, old);
        assertEquals("过期优惠券", ((TextView) expired.findViewById(R.id.ox_title)).getText().toString());
        Idle.until(() -> expired.cardData.size() == 2);
        assertEquals("K50 K90", expired.cardData.getJSONObject(0).getString("id") + " " + expired.cardData.getJSONObject(1).getString("id"));
    }

    /** A link with a percent sign in its query opens in a new web page as the page gave it. */
    @Test
    public void aLinkWithAPercentSignOpensAsItIs() {
        WebviewActivity page = open(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "http://shop.example/vip.html").putExtra("title", "会员"));
        WebView web = (WebView) page.findViewById(R.id.ox_webview);
        String link = "http://shop.example/sale.html?off=50%&q=a%26b&title=半价";
        // Calls the page's WebViewClient directly with a link whose query holds a bare percent
        // sign and an escaped ampersand.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Intent opened = Idle.nextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), opened.getComponent().getClassName());
        // The URL must reach the new page unchanged, with no decoding or re-encoding of either
        // escape.
        assertEquals(link, opened.getStringExtra("url"));
        // The title is taken from the link's own title query parameter.
        assertEquals("半价", opened.getStringExtra("title"));
    }

    /** A page calling the bridge's method (as WebView does, by reflection on the object it was given). */
    private static void call(Object bridge, String name, Object... args) throws Exception {
        // Scans all public methods, inherited ones included, and calls each one that matches on
        // name and argument count.
        for (java.lang.reflect.Method method : bridge.getClass().getMethods())
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // WebView exposes only methods annotated with @JavascriptInterface, so a matching
                // method without it fails the test.
                assertNotNull(name, method.getAnnotation(JavascriptInterface.class));
                // Needed when the bridge's class is not public: reflection on its public methods
                // would otherwise throw IllegalAccessException.
                method.setAccessible(true);
                method.invoke(bridge, args);
            }
    }

    @Test
    public void aPageReachesTheAppThroughItsBridgeAndOpensTheVipRanking() throws Exception {
        WebviewActivity page = open(WebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
                .putExtra("url", "http://shop.example/vip.html").putExtra("title", "会员").putExtra("cart", "2"));
        assertEquals("会员", ((TextView) page.findViewById(R.id.ox_title)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.cart_num)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.ox_webview);
        // startsWith allows the screen to append parameters to the given URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://shop.example/vip.html"));
        // The bridge is registered under the script name DortaTor; pages reach it only through
        // that name.
        Object bridge = shadowOf(web).getJavascriptInterface("DortaTor");

        call(bridge, "shareDortaTor", "橙子", "好物", "http://shop.example/p.html", "http://shop.example/p.png");
        Intent share = Idle.nextStartedActivity();
        // Sharing goes through a chooser Intent rather than a single target app.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        call(bridge, "goCart");
        assertEquals(CartActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());

        call(bridge, "startUserNameVip");
        Intent vipIntent = Idle.nextStartedActivity();
        assertEquals(UserVipActivity.class.getName(), vipIntent.getComponent().getClassName());
        UserVipActivity vip = open(UserVipActivity.class, vipIntent);
        assertEquals("本季VIP之星", ((TextView) vip.findViewById(R.id.season_title_tv)).getText().toString());
        assertEquals("顾问小周", ((TextView) vip.findViewById(R.id.season_user_name)).getText().toString());
        assertEquals("橙子达人", ((TextView) vip.findViewById(R.id.month_user_name)).getText().toString());
        assertEquals("阿梨", ((TextView) vip.findViewById(R.id.week_user_name3)).getText().toString());
        // With the backend's ranking, the second weekly slot is hidden.
        assertEquals(android.view.View.GONE, vip.findViewById(R.id.week_ll2).getVisibility());
        assertEquals("user_fuli01", vip.getResources().getResourceEntryName(
                Integer.parseInt(Uri.parse("res://com.dortator.orange/2130838282").getLastPathSegment())));

        vip.findViewById(R.id.season_photo).performClick();
        Intent home = Idle.nextStartedActivity();
        // Tapping the season winner opens that member's home, here U3, laid out with my_main.
        assertEquals("U3", home.getStringExtra("uid"));
        assertEquals(R.layout.my_main, home.getIntExtra("layout", 0));
    }
}
