/*
 * Robolectric test of a petal-shop product that also costs cash. It uses JubanShopTest's shop()
 * and confirm() to open the order form for cell 1, whose total is 60 petals plus ¥9.9, then
 * follows the finish tap to JubanPayTypeActivity. Neither payment choice completes under test, so
 * the payment record stays unpaid, the order keeps is_pay "0" and U1 keeps 88 petals. The order
 * record list then leads back to a pay screen for the same amount.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.UserFlow;
import com.orange.orangeutils.activity.jubanpay.JubanPayTypeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.WalletAccess;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.jubanshop.JubanShopTest.confirm;
import static com.dortator.libraryuser.activity.jubanshop.JubanShopTest.field;
import static com.dortator.libraryuser.activity.jubanshop.JubanShopTest.shop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A petal-shop product with a cash part: its pay screen, where the payment stays unpaid, and its record. */
@RunWith(RobolectricTestRunner.class)
public class JubanPayTest {

    @After
    public void close() {
        // Runs after each test, including one that failed.
        UserFlow.closeAll();
    }

    @Test
    public void theCashPartGoesToThePayScreenAndTheOrderWaitsUnpaid() {
        JubanShop shop = shop();
        JubanShopConfirmOrder confirm = confirm(shop, 1);
        assertEquals("不包邮", text(confirm, R.id.confirm_order_delivery));
        assertEquals("60 + ¥9.9", text(confirm, R.id.confirmorder_total_cash));
        tap(confirm, R.id.confirm_order_tv_finish);
        JubanPayTypeActivity pay = next(JubanPayTypeActivity.class);
        // The pay screen's ids come from the orangeutils library's R, which holds its layout.
        assertEquals("9.9元", text(pay, com.orange.orangeutils.R.id.money));
        JSONObject order = WalletAccess.petalOrders(backend()).get(0);
        // The pay screen carries the code of the order just placed, the first one in the backend.
        assertEquals(order.getString("code"), pay.getIntent().getStringExtra("code"));

        tap(pay, com.orange.orangeutils.R.id.wechatpay);
        // The WeChat choice stops at this toast; Alipay goes on to record a payment and then
        // fails.
        toastShown("请先安装微信");
        tap(pay, com.orange.orangeutils.R.id.alipay);
        toastShown("支付失败");
        JSONObject payment = WalletAccess.payments(backend()).get(0);
        assertEquals("coin_orders", payment.getString("type"));
        // The backend keeps the amount with two decimals, "9.90", while the screens show "9.9".
        assertEquals("9.90", payment.getString("money"));
        assertFalse(payment.getBooleanValue("paid"));
        assertFalse(pay.isFinishing());
        // payFinish is a static flag, so the pay outcome is also read from the class itself.
        assertFalse(JubanPayTypeActivity.payFinish);
        // The petals go only with the cash part paid.
        assertEquals("0", order.getString("is_pay"));
        // The 60 petals are not taken while the cash part is unpaid.
        assertEquals(88, backend().accounts.get("U1").profile.getIntValue("orange_total"));

        // The record of an unpaid order leads back to its payment.
        tap(shop.jubanShopTop.findViewById(R.id.myx_top_iv));
        JubanShopOrderRecord records = next(JubanShopOrderRecord.class);
        loaded(records.ry);
        View record = row(records.ry, 0);
        assertEquals("未支付", field(record, R.id.status));
        tap(record);
        // Tapping an unpaid record opens a new pay screen with the amount in its moneyNum extra.
        assertEquals("9.9", next(JubanPayTypeActivity.class).getIntent().getStringExtra("moneyNum"));
    }
}
