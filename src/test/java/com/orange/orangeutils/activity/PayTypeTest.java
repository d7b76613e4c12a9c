/*
 * Takes a logged-in member from the mine tab to the pay screen of an order seeded in the test
 * backend, then tries WeChat and Alipay. payScreenOfAnUnpaidOrder seeds order D950 for U1, opens
 * its pay screen and checks the code and amount shown. The payment records in WalletAccess show
 * what the app asked the backend to charge, and each is left unpaid. The WeChat test first runs
 * with no WeChat on the device, then registers a launcher activity for its package, so the app
 * goes on to the pay request.
 */
package com.orange.orangeutils.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.activity.OrderListActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.orange.orangeutils.R;
import com.orange.orangeutils.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ShopApiAccess;
import server.WalletAccess;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.start;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying a shop order from the "mine" order list by WeChat or Alipay, neither of which can be reached. */
@RunWith(RobolectricTestRunner.class)
public class PayTypeTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The member's order list, with an unpaid order placed in the shop (the newest, first). */
    private static PayTypeActivity payScreenOfAnUnpaidOrder() {
        loggedIn("U1");
        // The pay screen shows the order's cash value, 49.90, not its total of 39.90.
        ShopApiAccess.orders(backend()).add(JSON.parseObject("{\"code\": \"D950\", \"uid\": \"U1\", \"lines\": [{\"pid\": \"P1008\", "
                + "\"name\": \"超薄安全套 10只\", \"img\": \"https://img.shop.example/p1008.jpg\", \"price\": \"39.90\", \"num\": 1}], "
                + "\"total\": \"39.90\", \"free_money\": \"0.00\", \"use_money\": \"0\", \"cash\": \"49.90\"}"));
        tap(mineTab(), com.dortator.libraryuser.R.id.mine_order);
        OrderListActivity orders = next(OrderListActivity.class);
        RecyclerView list = orders.findViewById(com.dortator.libraryuser.R.id.order_list_recyclerview);
        // The list must be loaded before row 0 is read.
        loaded(list);
        tap(row(list, 0).findViewById(com.dortator.libraryuser.R.id.order_tv_pay));
        PayTypeActivity pay = next(PayTypeActivity.class);
        assertEquals("订单号：D950", text(pay, R.id.orderCode));
        assertEquals("49.90元", text(pay, R.id.orderPrice));
        return pay;
    }

    @Test
    public void aWeChatPaymentComesBackUnpaidToTheWeChatEntry() throws Exception {
        PayTypeActivity pay = payScreenOfAnUnpaidOrder();
        tap(pay, R.id.paytype_weixin);
        // Without the WeChat package the app stops at the toast and records no payment.
        toastShown("请先安装微信");
        assertTrue(WalletAccess.payments(backend()).isEmpty());

        // The phone has WeChat now; WeChat answers that it could not pay.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        // A launcher activity under the WeChat package is enough for the app to treat WeChat as
        // installed.
        shadowOf(pm).addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(wechat, launcher);
        tap(pay, R.id.paytype_weixin);
        Intent answer = Idle.nextStartedActivity();
        // The answer goes to an entry under the com.dortator.orange package, an activity alias
        // whose target is WXPayEntryActivity.
        assertEquals("com.dortator.orange.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        ActivityInfo entry = pm.getActivityInfo(answer.getComponent(), 0);
        assertEquals(WXPayEntryActivity.class.getName(), entry.targetActivity);
        // Starting the alias's target class with the answer's extras plays WeChat's reply to the
        // app.
        WXPayEntryActivity wxEntry = start(new Intent(answer).setClassName(RuntimeEnvironment.getApplication(), entry.targetActivity));
        toastShown("支付失败");
        assertTrue(wxEntry.isFinishing());
        // The failed reply leaves the payFinish flag false and the pay screen open.
        assertFalse(PayTypeActivity.payFinish);
        assertFalse(pay.isFinishing());

        // One payment was made for D950, for the cash amount of 49.90, and it is unpaid.
        JSONObject payment = WalletAccess.payments(backend()).get(0);
        assertEquals("D950", payment.getString("id_code"));
        assertEquals("49.90", payment.getString("money"));
        assertFalse(payment.getBooleanValue("paid"));
    }

    @Test
    public void anAlipayPaymentStaysUnpaid() {
        PayTypeActivity pay = payScreenOfAnUnpaidOrder();
        tap(pay, R.id.paytype_alipay);
        toastShown("支付失败");
        assertFalse(pay.isFinishing());
        List<JSONObject> payments = WalletAccess.payments(backend());
        assertEquals(1, payments.size());
        // The payment is typed as an orders payment, and it was not marked paid.
        assertEquals("orders", payments.get(0).getString("type"));
        assertFalse(payments.get(0).getBooleanValue("paid"));
        // is_pay is compared as the string 1, so any other value counts as not paid.
        assertFalse("1".equals(ShopApiAccess.orders(backend()).get(1).getString("is_pay")));
    }
}
