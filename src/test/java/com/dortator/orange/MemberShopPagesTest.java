/*
 * Checks the shop pages a member reaches: nearby shops, the shopping web page and its cart, and
 * the member centre's list pages. The list pages are read through lines(), which waits for an
 * exact row count and joins each row's text. The expected strings therefore come from the
 * backend's seeded data plus what each test adds before logging in. Every page is opened as a
 * DortaTorActivity by layout, tag and extras, the same way the app starts it.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import server.ShopApiAccess;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.orange.MemberScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby shops and the shopping page (layouts near_shop, shopping); the member centre's orders, records, beans and friends. */
@RunWith(RobolectricTestRunner.class)
public class MemberShopPagesTest {

    @After
    public void close() {
        // Closes all started activities between tests.
        UserFlow.closeAll();
    }

    /** The lines a member-centre page lists, once it has count. */
    private static String lines(DortaTorActivity page, int count) {
        ViewGroup rows = page.findViewById(R.id.page_rows);
        // Waits for the exact count, because the rows are added once the backend answers. A page
        // with more rows than expected would hang here instead of matching.
        Idle.until(() -> rows.getChildCount() == count);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each row is one TextView; joining with '\n' turns two rows into "a\nb\n".
            text.append(((TextView) rows.getChildAt(i)).getText()).append('\n');
        }
        return text.toString();
    }

    @Test
    public void nearbyShopsAreListedNearestFirstAndLeadToTheShopAndTheShoppingPage() throws Exception {
        MemberScreens.logIn("13800000000");
        // A position is stored in the POS pref, and DataX.posCode is reset to null before the
        // nearby screen opens.
        OrangeTestSupport.prefs().edit().putString("POS", "113.95,22.54").commit();
        DataX.posCode = null;
        DortaTorActivity shops = open(R.layout.near_shop);
        LinearLayout list = shops.findViewById(R.id.near_shop_layout);
        // The backend has three shops to list for this position.
        Idle.until(() -> list.getChildCount() == 3);
        assertEquals("体验店·南山", ((TextView) list.getChildAt(0).findViewById(R.id.shop_name)).getText().toString());
        // The first shop is 0.0km away, so with the nearest-first order the shop at the stored
        // position leads. Later rows give their distance in km.
        assertEquals("0.0km", ((TextView) list.getChildAt(0).findViewById(R.id.shop_local)).getText().toString());
        assertTrue(((TextView) list.getChildAt(1).findViewById(R.id.shop_local)).getText().toString().endsWith("km"));
        tap(list.getChildAt(0));
        Intent shop = Idle.nextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop is identified to ShopActivity by its id in "tid".
        assertEquals("532", shop.getStringExtra("tid"));
        ShopActivity shopPage = DetailHost.open(ShopActivity.class, shop);
        Idle.until(() -> "体验店·南山".equals(DetailHost.text(shopPage, R.id.shop_name)));
        // The shop page shows the same distance as the list row.
        assertEquals("0.0km", DetailHost.text(shopPage, R.id.shop_local));
        tap(list.getChildAt(1).findViewById(R.id.shop_tel));
        // The phone button of the second row dials that shop's number.
        assertEquals("tel:02012345678", Idle.nextStartedActivity().getData().toString());

        DortaTorActivity shopping = open(R.layout.shopping);
        String page = shadowOf((WebView) shopping.findViewById(R.id.shopping_webview)).getLastLoadedUrl();
        // The shopping page loads url_shopping with the member's uid added to it.
        assertTrue(page, page.startsWith(shopping.getString(R.string.url_shopping)) && page.contains("uid=U1"));
        assertTrue(UserFlow.page(page).contains("<title>商城</title>"));
        tap(shopping, R.id.cart);
        Intent cart = Idle.nextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), cart.getComponent().getClassName());
        // The cart button opens a WebviewActivity on url_cart.
        assertEquals(shopping.getString(R.string.url_cart), cart.getStringExtra("url"));
        assertTrue(UserFlow.page(cart.getStringExtra("url")).contains("<title>购物车</title>"));
    }

    @Test
    public void theMemberCentrePagesListOrdersRecordsBeansAndFriends() throws Exception {
        JSONObject order = JSON.parseObject("{\"code\": \"D77\", \"uid\": \"U1\", \"cash\": \"398.00\","
                + " \"lines\": [{\"id\": \"1\", \"name\": \"柔感按摩器\", \"num\": \"2\", \"price\": \"199.00\"}]}");
        // D77 is added next to the seeded D900 for U1, with one line of two items at 199.00, which
        // matches its cash of 398.00.
        ShopApiAccess.orders(backend()).add(order);
        // U9 names U1 as its inviter, which puts it on U1's recommended page.
        backend().newAccount("13900000013", Json.md5("123456"), "U9").profile.put("inviter", "U1");
        backend().accounts.get("U9").profile.put("nickname", "新朋友");
        // reg_time is in epoch seconds: 1718000000 falls on 2024-06-10, both in UTC and at UTC+8,
        // which is the date the recommended page shows.
        backend().accounts.get("U9").profile.put("reg_time", "1718000000");
        MemberScreens.logIn("13800000000");

        // D77 is listed first, with the unpaid status; the seeded D900 follows with the shipped
        // status.
        assertEquals("D77  398.00  待付款\nD900  118.00  已发货\n", lines(open(R.layout.my_order), 2));
        assertEquals("柔感按摩器  2  199.00\n", lines(open(R.layout.dortator, "tag", "order_shangpin", "id_code", "D77"), 1));
        // An unpaid order has no shipment yet, so its logistics page shows one line saying so.
        assertEquals("订单待付款，尚未发货\n", lines(open(R.layout.my_order_wuliu, "id_code", "D77"), 1));
        DortaTorActivity records = open(R.layout.dortator, "tag", "shopping_record");
        assertEquals("购物记录", UserFlow.text(records, R.id.dortator_title));
        // Shopping records come from both the seeded order lines and D77's line.
        assertEquals("私密护理液  2  59.00\n柔感按摩器  2  199.00\n", lines(records, 2));
        assertEquals("每日签到  +5  2024-06-01\n兑换礼品  -20  2024-06-10\n", lines(open(R.layout.my_judou), 2));
        assertEquals("新朋友  2024-06-10\n", lines(open(R.layout.my_recommended), 1));

        open(R.layout.my_order_wuliu, "id_code", "D78");
        // An order code the backend does not know gives a toast instead of a list.
        toastShown("订单不存在");
    }
}
