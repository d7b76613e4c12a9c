/*
 * Robolectric tests of the shopping cart screen. openCart routes to "/shop/cart" through ARouter,
 * checks that the started intent targets CartActivity, and builds that activity from the same
 * intent. The first test logs in through ShopHost and fills the cart from the liked-products grid.
 * The second starts without a login, adds a product at the backend with ShopHost.addToCart and
 * reopens the cart so that it loads it. Totals are checked on the screen, in the intent handed to
 * order confirmation, and in U1's cart at the backend.
 */
package com.dortator.libraryshop;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryshop.activity.CartActivity;
import com.dortator.libraryshop.activity.ConfirmOrderActivity;

import com.dortator.libraryuser.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import server.ShopApiAccess;
import support.Idle;

import static com.dortator.libraryshop.ShopHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /** The cart as ShopFragment's cart button opens it. */
    static CartActivity openCart() {
        ARouter.getInstance().build("/shop/cart").navigation();
        Intent intent = Idle.nextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        // The intent is taken from the recorded starts and the activity is built from it; setup
        // brings it through create, start and resume.
        return Robolectric.buildActivity(CartActivity.class, intent).setup().get();
    }

    @Test
    public void cartTakesALikedProductCountsItAndChecksOut() {
        ShopHost.login(Robolectric.buildActivity(ShopHost.class).setup().get());
        CartActivity cart = openCart();
        View decor = cart.getWindow().getDecorView();
        GridView liked = cart.findViewById(R.id.cart_gv);
        // The liked grid holds four products, and the empty-cart view shows before anything is
        // added.
        Idle.until(() -> liked.getAdapter().getCount() == 4);
        Idle.until(() -> cart.findViewById(R.id.cart_lv_emply).getVisibility() == View.VISIBLE);

        liked.getAdapter().getView(0, null, liked).findViewById(R.id.gridview_add_cart).performClick();
        ListView lines = cart.findViewById(R.id.cart_lv);
        Idle.until(() -> lines.getAdapter().getCount() == 1);
        View line = lines.getAdapter().getView(0, null, lines);
        assertEquals("柔感按摩器", text(line, R.id.car_listview_item_name_textView3));
        // One unit at 199.0 gives the total ￥199.0.
        assertEquals("￥199.0", text(decor, R.id.textView_totalPrice));

        // Taken again, the same line counts one more.
        liked.getAdapter().getView(0, null, liked).findViewById(R.id.gridview_add_cart).performClick();
        // The checkout label shows the item count in brackets.
        Idle.until(() -> "去结算(2)".equals(text(decor, R.id.cart_tv_finish)));
        assertEquals(1, lines.getAdapter().getCount());
        line = lines.getAdapter().getView(0, null, lines);
        // The plus button updates the screen at once, with no wait: 3 × 199.0 gives ￥597.0.
        line.findViewById(R.id.carhava_imageView2_add).performClick();
        assertEquals("去结算(3)", text(decor, R.id.cart_tv_finish));
        assertEquals("￥597.0", text(decor, R.id.textView_totalPrice));

        Idle.until(() -> true);
        cart.findViewById(R.id.cart_tv_finish).performClick();
        Intent confirm = Idle.nextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), confirm.getComponent().getClassName());
        // The confirmation receives the total as the string "597.0" and the products as a JSON
        // array whose first pid is P1001.
        assertEquals("597.0", confirm.getStringExtra("total_cash"));
        assertEquals("P1001", JSON.parseArray(confirm.getStringExtra("product")).getJSONObject(0).getString("pid"));
        List<JSONObject> kept = ShopApiAccess.cart(BackendServer.start().state(), "U1");
        // The backend cart also holds 3, so the plus button's change is stored there and not only
        // on screen.
        assertEquals(3, kept.get(0).getIntValue("num"));
    }

    @Test
    public void checkoutIsRefusedForAnEmptyCartAndAsksForLoginBeforeTheOrder() throws Exception {
        CartActivity cart = openCart();
        Idle.until(() -> ((GridView) cart.findViewById(R.id.cart_gv)).getAdapter().getCount() == 4);
        // With nothing in the cart, checkout starts no activity.
        cart.findViewById(R.id.cart_tv_finish).performClick();
        Idle.until(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The product is added at the backend, then the cart is closed and reopened so that the
        // new screen loads the line.
        ShopHost.addToCart("P1003", "0");
        cart.finish();
        CartActivity guest = openCart();
        ListView lines = guest.findViewById(R.id.cart_lv);
        Idle.until(() -> lines.getAdapter().getCount() == 1);
        guest.findViewById(R.id.cart_tv_finish).performClick();
        // Without a login, checkout shows the login prompt as a toast and starts LoginActivity.
        Idle.until(() -> "为了您获得更好的购物体验，及时查看订单及其物流信息，请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }
}
