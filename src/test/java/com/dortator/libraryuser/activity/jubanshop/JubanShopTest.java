/*
 * Robolectric tests of the petal shop opened from the wallet. shop() logs in U1, opens the shop
 * and waits for its product grid. confirm() goes from a grid cell through the product page to the
 * order form, and waits for the address name before returning. JubanPayTest uses both helpers as
 * well. The first test checks the grid's balances and buttons, the shortage alert, a 30-petal
 * exchange paid in full, and its record and detail. The second seeds 25 orders in the backend and
 * scrolls the record list until every page has loaded.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.MineWalletActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.orange.orangeutils.activity.jubanpay.JubanPaySuccessActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.WalletAccess;
import support.Idle;

import java.util.concurrent.TimeUnit;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;

/** The petal shop from the wallet: products, what the petals can pay, an exchange, its record and detail. */
@RunWith(RobolectricTestRunner.class)
public class JubanShopTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Returns the text of the view with this id in a row; the cast fails if that view is not a
     * TextView.
     */
    static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The petal shop opened from the wallet of U1 (88 bought petals), who has a receiving address (seeded, R1). */
    static JubanShop shop() {
        loggedIn("U1");
        tap(mineTab(), R.id.ll_mine_juban);
        MineWalletActivity wallet = next(MineWalletActivity.class);
        tap(wallet, R.id.tv_jubanshop);
        JubanShop shop = next(JubanShop.class);
        // Returns only once the grid has rows, so callers can read cells at once.
        loaded(shop.rv);
        return shop;
    }

    /** From a product cell to its page, then to the order form, which shows the member's address. */
    static JubanShopConfirmOrder confirm(JubanShop shop, int cell) {
        tap(row(shop.rv, cell));
        JubanShopProduct product = next(JubanShopProduct.class);
        // Waits until the buy button shows this label, the sign that the product page has loaded.
        Idle.until(() -> "立即兑换".equals(product.buy.getText().toString()));
        tap(product.buy);
        JubanShopConfirmOrder confirm = next(JubanShopConfirmOrder.class);
        // The name arrives with the member's address, so the form is returned only after that
        // address has loaded.
        Idle.until(() -> "小橙".equals(text(confirm, R.id.confirmorder_tv_name)));
        return confirm;
    }

    @Test
    public void productsArePaidWithPetalsAndTheExchangeIsRecorded() {
        JubanShop shop = shop();
        assertEquals("88", text(shop, R.id.buys_juban));
        // 88 bought petals and none given.
        assertEquals("0", text(shop, R.id.present_juban));
        RecyclerView grid = shop.rv;
        assertEquals("橙香书签", field(row(grid, 0), R.id.product_name));
        assertEquals("兑换", field(row(grid, 0), R.id.btn_conver));
        // Cell 2's button shows the shortage label; tapping it opens the alert, and alertBtn hides
        // it again.
        assertEquals("桔瓣不足", field(row(grid, 2), R.id.btn_conver));
        tap(row(grid, 2).findViewById(R.id.btn_conver));
        assertEquals(View.VISIBLE, shop.alertWindows.getVisibility());
        tap(shop.alertBtn);
        assertEquals(View.GONE, shop.alertWindows.getVisibility());

        JubanShopConfirmOrder confirm = confirm(shop, 0);
        assertEquals("广东省深圳市南山区科技园示例路8号", text(confirm, R.id.confirmorder_tv_address));
        assertEquals("包邮", text(confirm, R.id.confirm_order_delivery));
        // 30 petals and no cash, so the total has no "¥" part, unlike the mixed total in
        // JubanPayTest.
        assertEquals("30", text(confirm, R.id.confirmorder_total_cash));
        tap(confirm, R.id.confirm_order_tv_finish);
        // A product paid wholly in petals skips the pay screen and goes straight to the success
        // screen.
        JubanPaySuccessActivity success = next(JubanPaySuccessActivity.class);
        // 88 less the 30 paid leaves 58.
        assertEquals(58, backend().accounts.get("U1").profile.getIntValue("orange_total"));
        JSONObject order = WalletAccess.petalOrders(backend()).get(0);
        assertEquals("1", order.getString("is_pay"));
        // The order keeps the seeded address R1 that the form showed.
        assertEquals("R1", order.getJSONObject("address").getString("rid"));

        tap(success, R.id.link_order_record);
        JubanShopOrderRecord records = next(JubanShopOrderRecord.class);
        loaded(records.ry);
        View record = row(records.ry, 0);
        assertEquals("橙香书签", field(record, R.id.pro_name));
        assertEquals("已支付", field(record, R.id.status));
        tap(record);
        JubanShopOrderPayDetail detail = next(JubanShopOrderPayDetail.class);
        // The detail loads asynchronously; the wait ends when the amount line shows 30 petals and
        // ¥0.
        Idle.until(() -> "桔瓣：30 + ¥0".equals(text(detail, R.id.money)));
        assertEquals("橙香书签*1", text(detail, R.id.pro_name_num));
        assertEquals("已支付", text(detail, R.id.order_status));
    }

    @Test
    public void theExchangeRecordPagesToItsLastExchange() {
        JubanShop shop = shop();
        // Twenty-five exchanges: three pages of ten.
        for (int i = 1; i <= 25; i++) {
            // Each order belongs to U1, has a code from J1 to J25, an empty image, is_pay "1" and
            // pay_money "0".
            WalletAccess.petalOrders(backend()).add(new JSONObject().fluentPut("uid", "U1").fluentPut("code", "J" + i)
                    .fluentPut("name", "兑换" + i).fluentPut("img", "").fluentPut("date", "2024-06-01 10:00")
                    .fluentPut("is_pay", "1").fluentPut("pay_money", "0"));
        }
        tap(shop.jubanShopTop.findViewById(com.orange.orangeutils.R.id.myx_top_iv));
        JubanShopOrderRecord records = next(JubanShopOrderRecord.class);
        loaded(records.ry);
        // Each pass scrolls to the last loaded row and advances the main looper by a second, which
        // lets the delayed page request run. The loaded size goes 10, 20, 25, and the wait ends at
        // 25.
        Idle.until(() -> {
            records.ry.scrollToPosition(records.ry.getAdapter().getItemCount() - 1);
            // The next page is asked for a second after the list comes to its end.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return records.adapter.getData().size() == 25;
        });
        // The last of the 25 rows holds the order seeded first, so every page has arrived.
        assertEquals("兑换1", records.adapter.getData().get(24).getString("name"));
    }
}
