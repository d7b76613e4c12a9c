/*
 * Exercises the older shop flow from the cart through confirm order and pay type, to a payment
 * screen or straight to order finish. Each test logs in the seeded member U1 and records how many
 * orders the backend already holds, so placed() can take the new order as the last one.
 * checkoutTwo is shared: it adds the first recommended product, raises its quantity to two, and
 * waits on the confirm screen until the address and its delivery options have loaded. Payment
 * results are handed back with receiveResult, because activities built one by one in Robolectric
 * do not pass results to each other.
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.pay.AlipayActivity;
import com.dortator.orange.pay.WxPayActivity;
import com.orange.orangeutils.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import server.OrangeShopApi;
import server.State;
import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older shop: cart, confirm order, pay type and order done, as the web pages' cart button opens it. */
@RunWith(RobolectricTestRunner.class)
public class OldShopTest {
    /**
     * Backend state that the screens talk to; read directly to check the cart and the orders.
     */
    private State state;
    /**
     * Orders already seeded before the test; placed() expects exactly one more.
     */
    private int seededOrders;

    @Before
    public void member() throws Exception {
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
        state = BackendServer.start().state();
        seededOrders = OrangeShopApi.orders(state).size();
    }

    /**
     * setup runs create, start, resume and makes the screen visible before returning it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Two of the first product "you may like" in the cart, synced, and on to the order screen. */
    private ConfirmOrderActivity checkoutTwo() {
        CartActivity cart = open(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        Idle.until(() -> cart.loveItems.size() > 0);
        // The "you may like" grid loads even though the cart is empty, and the visible empty-cart
        // view confirms the cart starts empty.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_lv_emply).getVisibility());
        String pid = cart.loveItems.getJSONObject(0).getString("pid");
        GridView grid = (GridView) cart.findViewById(R.id.cart_gv);
        // The cell is built from the grid's own adapter with the grid as parent; its add button
        // puts the product into the server cart.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.gridview_add_cart).performClick();
        Idle.until(() -> cart.getCartItems().size() == 1);
        assertEquals(pid, OrangeShopApi.cart(state, "U1").get(0).getString("pid"));

        ListView lines = (ListView) cart.findViewById(R.id.cart_lv);
        // The plus on the first cart line raises the quantity to two, and the finish label shows
        // that count. The server quantity is checked only after moving on, so it has synced by
        // then.
        lines.getAdapter().getView(0, null, lines).findViewById(R.id.carhava_imageView2_add).performClick();
        assertEquals("去结算(2)", text(cart, R.id.cart_tv_finish));
        click(cart, R.id.cart_tv_finish);
        Intent next = Idle.nextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, OrangeShopApi.cart(state, "U1").get(0).getIntValue("num"));
        ConfirmOrderActivity order = open(ConfirmOrderActivity.class, next);
        // The name filling in shows that the default address has arrived.
        Idle.until(() -> "小橙".equals(text(order, R.id.confirmorder_tv_name)));
        // The address brings its region's delivery options in a second answer: an order needs one
        Idle.until(() -> !order.deliveryFlag);
        return order;
    }

    /** The order just placed: the last of the shop's, after the seeded history (one more than it). */
    private JSONObject placed() {
        List<JSONObject> orders = OrangeShopApi.orders(state);
        assertEquals(seededOrders + 1, orders.size());
        // Orders are stored in the order they were placed, so the last one is the newest.
        return orders.get(orders.size() - 1);
    }

    @Test
    public void aProductGoesFromTheCartToAnOrderThatOnlyAPaidAnswerFinishes() {
        ConfirmOrderActivity order = checkoutTwo();
        // Alipay is the pay type preselected on the confirm screen.
        assertEquals("支付宝", text(order, R.id.confirm_order_pay));
        String total = text(order, R.id.confirmorder_total_cash);
        click(order, R.id.confirm_order_tv_finish);

        Intent pay = Idle.nextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        JSONObject placed = placed();
        // The pay screen receives the order code as info and the total as coin. The total's text
        // is "￥" followed by coin, so a coin of "12.5" would show as ￥12.5.
        assertEquals(placed.getString("code"), pay.getStringExtra("info"));
        assertEquals("￥" + pay.getStringExtra("coin"), total);
        assertEquals(Double.parseDouble(pay.getStringExtra("coin")), placed.getDoubleValue("cash"), 0.001);
        // Placing the order empties the member's server cart.
        assertTrue(OrangeShopApi.cart(state, "U1").isEmpty());

        PayTypeActivity payType = open(PayTypeActivity.class, pay);
        click(payType, R.id.paytype_alipay);
        Intent alipay = Idle.nextStartedActivity();
        assertEquals(AlipayActivity.class.getName(), alipay.getComponent().getClassName());
        AlipayActivity payment = open(AlipayActivity.class, alipay);
        // In the test the Alipay screen fails and returns RESULT_CANCELED. Delivered to the
        // pay-type screen, that result keeps it open and starts nothing.
        OrangeTestSupport.toast("支付失败");
        int result = shadowOf(payment).getResultCode();
        assertEquals(Activity.RESULT_CANCELED, result);
        shadowOf(payType).receiveResult(alipay, result, null);
        assertFalse(payType.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // WeChat's answer comes to its entry while the pay screen is away; the test makes it a paid one
        click(payType, R.id.paytype_weixin);
        Intent wxpay = Idle.nextStartedActivity();
        ActivityController<WxPayActivity> wechat = Robolectric.buildActivity(WxPayActivity.class, wxpay).setup();
        // The intent WxPayActivity started is reused as the entry's intent: errcode 0 is added and
        // its target is switched by class name.
        Intent answer = Idle.nextStartedActivity().putExtra("_wxapi_baseresp_errcode", 0);
        // The pay screen is paused and stopped before the entry opens and restarted after it, as
        // when the WeChat app is in front. Its result code is read only after the restart.
        wechat.pause().stop();
        open(WXPayEntryActivity.class, answer.setClassName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class.getName()));
        OrangeTestSupport.toast("支付成功");
        wechat.restart();
        // The result code expected after a successful answer; passed on to the pay-type screen, it
        // opens the order-finish screen.
        assertEquals(2700, shadowOf(wechat.get()).getResultCode());
        shadowOf(payType).receiveResult(wxpay, 2700, null);
        assertEquals(OrderFinishActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }

    /** A pay screen the system restores (turned, or brought back) hands the order to Alipay no second time. */
    @Test
    public void aRestoredAlipayScreenDoesNotPayAgain() throws Exception {
        // setup(new Bundle()) passes a saved state, so onCreate runs as a restore rather than a
        // first start.
        AlipayActivity payment = Robolectric.buildActivity(AlipayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlipayActivity.class)
                        .putExtra("name", "订单").putExtra("info", "O1").putExtra("coin", "9.9")).setup(new Bundle()).get();
        // A real sleep followed by idling the main looper gives any background payment call time
        // to post back. No failure toast then means no payment was attempted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("支付失败"));
        // The first content view still ends with the unpaid status text.
        TextView order = (TextView) ((ViewGroup) payment.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(order.getText().toString().endsWith("未支付"));
    }

    @Test
    public void payingOnDeliveryEndsAtTheOrderDoneScreenWithWhatYouMayLike() {
        ConfirmOrderActivity order = checkoutTwo();
        click(order, R.id.confirm_order_pay);
        ListView types = (ListView) order.popupWindow.getContentView().findViewById(R.id.pop_delivery_lv);
        // Picks position 2 (also passed as the id) in the popup's list; the backend then records
        // pay_type "03" for it.
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("货到付款", text(order, R.id.confirm_order_pay));
        click(order, R.id.confirm_order_tv_finish);

        Intent done = Idle.nextStartedActivity();
        assertEquals(OrderFinishActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("03", placed().getString("pay_type"));
        OrderFinishActivity finish = open(OrderFinishActivity.class, done);
        assertEquals("订单已提交", text(finish, R.id.orderfinish_tv_type));
        assertEquals("收货人：小橙", text(finish, R.id.confirmorder_tv_name));
        // The finish screen loads its recommendations by itself. The non-empty check keeps the
        // name comparison from passing on two blanks.
        Idle.until(() -> finish.likeData.size() > 0);
        GridView grid = (GridView) finish.findViewById(R.id.cart_gv);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(finish.likeData.getJSONObject(0).getString("name"),
                ((TextView) first.findViewById(R.id.gridview_like_nametextView2)).getText().toString());
        assertFalse(finish.likeData.getJSONObject(0).getString("name").isEmpty());
    }
}
