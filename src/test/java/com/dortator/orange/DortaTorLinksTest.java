/*
 * Exercises the base screen's shared services through a logged-in LoginActivity: link routing in
 * handleUrl, the cart count carried to shop pages, the report dialog and the share menu. Before
 * each test a fresh process is set up, a member is logged in and the screen is built. The open
 * helper hands a URL to handleUrl and returns the next started activity. Tests that seed or read
 * the backend reach its state through BackendServer.start().state().
 */
package com.dortator.orange;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import server.BackendServer;
import server.OrangeApi;
import server.OrangeShopApi;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The base screen's shared services, run from a screen that has them (the login screen). */
@RunWith(RobolectricTestRunner.class)
public class DortaTorLinksTest {
    private LoginActivity screen;

    @Before
    public void screen() throws Exception {
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
        screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
    }

    private Intent open(String url) {
        screen.handleUrl(url);
        return Idle.nextStartedActivity();
    }

    private static void assertOpens(Intent intent, Class<?> screen, String... extras) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // extras holds name/value pairs and must have an even count. Each value is compared with
        // String.valueOf of the extra, so int extras such as layout ids compare as their decimal
        // text.
        for (int i = 0; i < extras.length; i += 2)
            assertEquals(extras[i], extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
    }

    @Test
    public void eachInAppLinkOpensItsScreen() {
        assertOpens(open("http://dortator.circle.id=12/"), NewsDetailActivity.class, "tid", "12", "type", "circle");
        assertOpens(open("http://dortator.book.id=7"), FineDetailActivity.class, "tid", "7", "opts", "opts");
        assertOpens(open("http://dortator.topic.id=3"), TopicListActivity.class, "tid", "3");
        assertOpens(open("http://dortator.testinfo"), DortaTorActivity.class, "layout", "" + R.layout.test_info, "title", "评测说明");
        assertOpens(open("http://dortator.test.id=5"), DetailActivity.class, "tid", "5", "type", "test");
        assertOpens(open("http://dortator.shop.id=8"), ShopActivity.class, "tid", "8", "type", "shop");
        // The link carries u1 while the extra is expected as U1, so this route upper-cases the
        // member id.
        assertOpens(open("http://dortator.mymain.id=u1"), DortaTorActivity.class, "uid", "U1", "layout", "" + R.layout.my_main);
        assertOpens(open("http://dortator.judou"), DortaTorActivity.class, "layout", "" + R.layout.my_judou);
        assertOpens(open("http://dortator.order"), DortaTorActivity.class, "layout", "" + R.layout.my_order);
        assertOpens(open("http://dortator.add.type=circle"), AddCircleActivity.class, "type", "circle", "ox_title", "发表动态");
        assertOpens(open("http://dortator.add.type=book"), AddBookActivity.class, "type", "book", "ox_title", "发帖");
        // Payment links carry slash-separated name=value parts, and each one is handed on as an
        // extra.
        assertOpens(open("http://dortator.alipay/name=示例/info=订单/coin=9.9"), com.dortator.orange.pay.AlipayActivity.class,
                "name", "示例", "info", "订单", "coin", "9.9");
        assertOpens(open("http://dortator.wxpay/name=示例/info=订单/coin=9.9"), com.dortator.orange.pay.WxPayActivity.class, "coin", "9.9");
        // A tel: link starts a dial intent. A link ending in &outer_url=1 opens with that suffix
        // cut from its data, and one with &title= opens in the web view under that title.
        assertEquals(Intent.ACTION_DIAL, open("tel:4001234567").getAction());
        assertEquals("http://help.example/page", open("http://help.example/page&outer_url=1").getDataString());
        assertOpens(open("http://help.example/rules&title=规则"), WebviewActivity.class, "title", "规则");

        Intent main = open("http://dortator.main2");
        assertOpens(main, MainActivity.class, "index", "2");
        // main2 opens MainActivity at index 2 with CLEAR_TOP, and the screen that handled the link
        // finishes.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shopPagesCarryTheCartCountFromTheBackend() {
        JSONObject line = new JSONObject();
        line.put("num", 3);
        // Puts one cart line with num 3 in U1's backend cart; the test idles until the app reports
        // a count of 3 before it opens any shop link.
        OrangeShopApi.cart(BackendServer.start().state(), "U1").add(line);

        screen.loadCartNum();
        Idle.until(() -> screen.app.getCartCount() == 3);
        // Both a product page and a show_app cart page get the count as the cart extra.
        assertOpens(open("http://shop.example/product/5.html"), WebviewActivity.class, "cart", "3");
        assertOpens(open("http://old.app-host.example/app/show_app.php?act=cart&iscart=1"), WebviewActivity.class, "cart", "3");
    }

    @Test
    public void aReportSendsThePickedReason() {
        screen.showReportDialog("circle", "9");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming before any reason is picked only brings up the prompt toast.
        dialog.findViewById(R.id.dialog_report_tv_ok).performClick();
        OrangeTestSupport.toast("请选择举报原因");

        LinearLayout grid = (LinearLayout) dialog.findViewById(R.id.pop_report_ll);
        ((LinearLayout) grid.getChildAt(1)).getChildAt(1).performClick();
        dialog.findViewById(R.id.dialog_report_tv_ok).performClick();
        OrangeTestSupport.toast("举报成功");
        // The first report stored on the backend must carry the id, type and reason from the
        // dialog.
        JSONObject report = OrangeApi.data(BackendServer.start().state()).reports.get(0);
        assertEquals("9", report.getString("id"));
        assertEquals("circle", report.getString("type"));
        assertEquals("违法犯罪", report.getString("content_type"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theShareMenuHandsTheTextsToTheSystemShare() {
        screen.showShareMenu("标题", "内容", "http://old.app-host.example/a.html", "http://old.app-host.example/a.png");
        // The share menu goes straight to a system chooser, and the wrapped send intent's text
        // must hold the title, the content and the page link.
        Intent chooser = Idle.nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("标题") && text.contains("内容") && text.contains("http://old.app-host.example/a.html"));
    }
}
