/*
 * Drives checkout from a logged-in cart through the order confirmation screen under Robolectric,
 * against the BackendServer whose State the tests both change and inspect. checkOut logs account
 * U1 in, puts one product in its cart, opens the cart, taps its finish button and builds
 * ConfirmOrderActivity from the intent that tap started. choose works the pop-ups that the coupon
 * and payment rows open. Each test then checks both the screen and the server's records: a paid
 * order reaching the pay screen, a cash-on-delivery order reaching the finished-order screen, a
 * cart emptied before the screen loads, and an order held back until an address is picked.
 */
package com.dortator.libraryshop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryshop.activity.CartActivity;
import com.dortator.libraryshop.activity.ConfirmOrderActivity;
import com.dortator.libraryshop.activity.OrderFinishActivity;
import com.dortator.libraryshop.activity.ProductDetailActivity;
import com.dortator.libraryuser.activity.MineReceivingAddressActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.orange.orangeutils.activity.PayTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import server.MemberApiAccess;
import server.ShopApiAccess;
import server.State;
import support.Idle;

import static com.dortator.libraryshop.ShopHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Logged in with pid in the cart, checked out from the cart: the order screen, loaded. */
    private static ConfirmOrderActivity checkOut(String pid) throws Exception {
        // Login comes before the cart is filled through the shop API, so the cart and order
        // screens opened next run under U1's uid and token.
        ShopHost.login(Robolectric.buildActivity(ShopHost.class).setup().get());
        ShopHost.addToCart(pid, "0");
        CartActivity cart = CartTest.openCart();
        ListView lines = cart.findViewById(R.id.cart_lv);
        // Waits until the one added line is listed before tapping finish, so the tap acts on a
        // loaded cart.
        Idle.until(() -> lines.getAdapter().getCount() == 1);
        cart.findViewById(R.id.cart_tv_finish).performClick();
        // Under Robolectric the finish tap only records an intent, so the confirmation screen is
        // built by hand from that intent and gets the extras the cart put in it.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, Idle.nextStartedActivity()).setup().get();
        // The pay-type label is filled once the screen's data has loaded, so a non-empty value
        // serves as the signal that callers can start reading the screen.
        Idle.until(() -> text(confirm.getWindow().getDecorView(), R.id.confirm_order_pay).length() > 0);
        return confirm;
    }

    /** Picks row position in the pop-up that tapping the row opened, and confirms it. */
    private static void choose(ConfirmOrderActivity confirm, int row, int position) {
        // Tapping the row shows a PopupWindow, and the shadow application hands back the most
        // recent one, so the lookup has to follow the tap directly.
        confirm.findViewById(row).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = popup.getContentView().findViewById(R.id.pop_delivery_lv);
        // Passes no view and uses position as both the position and the row id for the list's
        // item-click listener.
        choices.performItemClick(null, position, position);
        popup.getContentView().findViewById(R.id.btnSubmit).performClick();
        Idle.until(() -> true);
    }

    @Test
    public void orderWithAddressCouponAndNoteGoesToThePayScreen() throws Exception {
        // Per the checks below, P1001's checkout has one usable coupon and a gift line.
        ConfirmOrderActivity confirm = checkOut("P1001");
        View decor = confirm.getWindow().getDecorView();
        // checkOut waits only for the pay label, so the delivery label is awaited separately
        // before the pre-filled receiver is read.
        Idle.until(() -> "快递".equals(text(decor, R.id.confirm_order_delivery)));
        assertEquals("小橙", text(decor, R.id.confirmorder_tv_name));
        assertEquals("广东省深圳市南山区科技园示例路8号", text(decor, R.id.confirmorder_tv_address));
        assertEquals("在线支付", text(decor, R.id.confirm_order_pay));
        // Before any coupon is picked the discount view reads "1" and the total is the full
        // ￥199.0.
        assertEquals("1", text(decor, R.id.confirm_order_discount));
        assertEquals("￥199.0", text(decor, R.id.confirmorder_total_cash));

        ListView lines = confirm.findViewById(R.id.cart_confirmorder_lv);
        // The gift list sits inside the first order line's row, so that row is inflated on its own
        // with getView to reach it.
        ListView gifts = lines.getAdapter().getView(0, null, lines).findViewById(R.id.confirm_present);
        assertEquals("润滑液 50ml", text(gifts.getAdapter().getView(0, null, gifts), R.id.cart_present_content));
        // Tapping a gift opens its product page, and the started intent carries the gift's pid,
        // P1008.
        gifts.performItemClick(null, 0, 0);
        assertEquals("P1008", Idle.nextStartedActivity().getStringExtra("pid"));

        // Picks coupon 0, 满100减10, which takes 10 off: 199.0 - 10 = 189.0.
        choose(confirm, R.id.confirm_order_discount_bar, 0);
        assertEquals("满100减10", text(decor, R.id.confirm_order_discount_rifht));
        assertEquals("￥189.0", text(decor, R.id.confirmorder_total_cash));
        ((EditText) confirm.findViewById(R.id.confirm_order_letter)).setText("请尽快发货");
        confirm.findViewById(R.id.confirm_order_tv_finish).performClick();

        // A paid order goes on to the pay-type screen, not the finished-order screen.
        Intent pay = Idle.nextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        PayTypeActivity payType = Robolectric.buildActivity(PayTypeActivity.class, pay).setup().get();
        State state = BackendServer.start().state();
        // The order just placed is the last one in the server's list.
        JSONObject order = ShopApiAccess.orders(state).get(ShopApiAccess.orders(state).size() - 1);
        assertEquals("订单号：" + order.getString("code"), text(payType.getWindow().getDecorView(), com.orange.orangeutils.R.id.orderCode));
        // The pay screen formats the same amount with two decimals and a different unit: 189.00元
        // against ￥189.0 on the confirmation screen.
        assertEquals("189.00元", text(payType.getWindow().getDecorView(), com.orange.orangeutils.R.id.orderPrice));
        assertEquals("请尽快发货", order.getString("msg"));
        // Placing the order marks the first seeded card as used and empties U1's cart on the
        // server.
        assertTrue(ShopApiAccess.seed(state, "cards").getJSONObject(0).getBooleanValue("used"));
        assertTrue(ShopApiAccess.cart(state, "U1").isEmpty());
    }

    @Test
    public void cashOnDeliveryOrderShowsTheFinishedOrderAndMoreToLike() throws Exception {
        // P1003 has no usable coupon, so the discount row says so and the total stays at the
        // product's price.
        ConfirmOrderActivity confirm = checkOut("P1003");
        View decor = confirm.getWindow().getDecorView();
        Idle.until(() -> "快递".equals(text(decor, R.id.confirm_order_delivery)));
        assertEquals("无优惠券可用", text(decor, R.id.confirm_order_discount_rifht));
        // Row 1 of the payment pop-up is cash on delivery, which leads to the finished-order
        // screen below instead of the pay screen.
        choose(confirm, R.id.confirm_order_pay, 1);
        assertEquals("货到付款", text(decor, R.id.confirm_order_pay));
        ((EditText) confirm.findViewById(R.id.confirm_order_letter)).setText("放门口");
        confirm.findViewById(R.id.confirm_order_tv_finish).performClick();

        Intent done = Idle.nextStartedActivity();
        assertEquals(OrderFinishActivity.class.getName(), done.getComponent().getClassName());
        OrderFinishActivity finish = Robolectric.buildActivity(OrderFinishActivity.class, done).setup().get();
        View shown = finish.getWindow().getDecorView();
        GridView liked = finish.findViewById(R.id.cart_gv);
        // The finished screen loads the receiver details and a four-product grid separately, so it
        // waits for both the grid count and the total.
        Idle.until(() -> liked.getAdapter().getCount() == 4 && text(shown, R.id.orderfinish_tv_totalPrice).length() > 0);
        assertEquals("订单已提交", text(shown, R.id.orderfinish_tv_type));
        assertEquals("收货人：小橙", text(shown, R.id.confirmorder_tv_name));
        assertEquals("收货地址：广东省深圳市南山区科技园示例路8号", text(shown, R.id.confirmorder_tv_address));
        // The finished screen prints two decimals after ￥, unlike the confirmation screen's
        // ￥199.0.
        assertEquals("￥59.00", text(shown, R.id.orderfinish_tv_totalPrice));
        assertEquals("备注：放门口", text(shown, R.id.confirmorder_tv_letter));

        // Tapping the first liked product opens its detail page with pid P1001.
        liked.performItemClick(null, 0, 0);
        Intent product = Idle.nextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P1001", product.getStringExtra("pid"));
    }

    @Test
    public void orderScreenForLinesGoneFromTheCartStopsLoading() throws Exception {
        ShopHost.login(Robolectric.buildActivity(ShopHost.class).setup().get());
        ShopHost.addToCart("P1001", "0");
        CartActivity cart = CartTest.openCart();
        ListView lines = cart.findViewById(R.id.cart_lv);
        Idle.until(() -> lines.getAdapter().getCount() == 1);
        cart.findViewById(R.id.cart_tv_finish).performClick();
        // The intent is taken before the screen is built, leaving a gap in which the server cart
        // can change.
        Intent order = Idle.nextStartedActivity();
        ShopApiAccess.cart(BackendServer.start().state(), "U1").clear(); // emptied on another device meanwhile
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        // The screen finds none of the lines it was sent for and reports this in a toast.
        Idle.until(() -> "商品已不在购物车中".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog field is null afterwards, so the screen is not left showing a
        // loading dialog.
        assertNull(confirm.mCustomProgressDialog);
    }

    @Test
    public void orderWithoutAnAddressIsRefusedTillOneIsPickedFromTheMembersList() throws Exception {
        State state = BackendServer.start().state();
        // This is the server's own address list for U1: clearing it now and adding to it later
        // both change what the app loads.
        List<JSONObject> book = MemberApiAccess.addresses(state, "U1");
        book.clear();
        ConfirmOrderActivity confirm = checkOut("P1001");
        // With no address on file, the add-address view is visible.
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.confirmorder_address_add).getVisibility());
        confirm.findViewById(R.id.confirm_order_tv_finish).performClick();
        // Submitting without an address shows only a toast, and the next checks confirm that no
        // screen opens and no order is stored.
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        Idle.until(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(1, ShopApiAccess.orders(state).size()); // the seeded, shipped one

        // An address the member added to their list (as its form keeps it), picked there for the order.
        book.add(JSON.parseObject("{\"rid\": \"R7\", \"name\": \"小李\", \"mob\": \"13900000000\", \"province\": \"广东省\", "
                + "\"city\": \"广州市\", \"county\": \"天河区\", \"addr\": \"天河路1号\", \"zip\": \"510000\", \"is_default\": \"1\"}"));
        // Tapping the add-address view opens the member's address list for a pick, and the test
        // routes its result back by hand.
        confirm.findViewById(R.id.confirmorder_address_add).performClick();
        Intent pick = Idle.nextStartedActivity();
        MineReceivingAddressActivity list = Robolectric.buildActivity(MineReceivingAddressActivity.class, pick).setup().get();
        RecyclerView rows = list.findViewById(com.dortator.libraryuser.R.id.mra_recyclerview);
        // Waits for the list to load, now holding the R7 entry, before tapping its first row.
        UserFlow.loaded(rows);
        UserFlow.tap(UserFlow.row(rows, 0));
        // Robolectric does not deliver activity results on its own, so the list's result code and
        // intent are passed to the confirmation screen against the same request intent.
        shadowOf(confirm).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        View decor = confirm.getWindow().getDecorView();
        Idle.until(() -> "快递".equals(text(decor, R.id.confirm_order_delivery)));
        assertEquals("广东省广州市天河区天河路1号", text(decor, R.id.confirmorder_tv_address));
        confirm.findViewById(R.id.confirm_order_tv_finish).performClick();
        assertEquals(PayTypeActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
        // Index 1, because the refused submit stored nothing and one order was already there.
        JSONObject order = ShopApiAccess.orders(state).get(1);
        assertEquals("小李", order.getString("name"));
        assertEquals("天河路1号", order.getString("addr"));
    }
}
