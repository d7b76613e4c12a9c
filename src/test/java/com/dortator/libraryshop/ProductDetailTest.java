/*
 * Opens a product's detail screen with its start helper and checks the upper part: picture
 * counter, price, discount, brand and video player. It then pulls the drag layout up to reach the
 * lower part, with its picture list, liked products and parameter table. Finally it adds the
 * product to the cart twice. No login happens here, so the server keeps this cart under the key
 * "device:". drag feeds a synthetic touch gesture to a view, and layOut gives the window a 480 by
 * 800 size so that scrolling and dragging have real geometry.
 */
package com.dortator.libraryshop;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryshop.activity.CartActivity;
import com.dortator.libraryshop.activity.ProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.BackendServer;
import server.ShopApiAccess;
import support.Idle;

import static com.dortator.libraryshop.ShopHost.text;
import static com.dortator.libraryshop.ShopHost.layOut;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * Sends one down, eight moves and one up, 10 ms apart, with y moving linearly while x stays at
     * 100: from 500 to 100 the moves land at 450, 400, … 100, and the up comes at 100 after 90 ms.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void productShowsPicturesVideoAndParametersAndGoesToTheCart() {
        ShopHost host = Robolectric.buildActivity(ShopHost.class).setup().get();
        ProductDetailActivity.startProductDetail(host, "P1001", "0");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, Idle.nextStartedActivity()).setup().get();
        View decor = detail.getWindow().getDecorView();
        ListView header = detail.findViewById(R.id.product_detail_first).findViewById(R.id.listView);
        // The header list's adapter is set once the product has loaded.
        Idle.until(() -> header.getAdapter() != null);

        assertEquals("柔感按摩器", text(decor, R.id.myx_top_title));
        View top = header.getAdapter().getView(0, null, header);
        // The picture counter starts at the first of three pictures.
        assertEquals("1/3", text(top, R.id.tv_count));
        // This view holds "199.", the whole part of the price with its dot.
        assertEquals("199.", text(top, R.id.pro_detail_up));
        assertEquals("满199减￥20", text(top, R.id.discount_first_tv));
        assertEquals("橙意", text(top, R.id.tv_brand_name));
        top.findViewById(R.id.btn_video).performClick();
        assertEquals(View.VISIBLE, top.findViewById(R.id.mGsyVideoPlayer).getVisibility());

        // Pulling up past the end of the upper part shows the details and parameters below.
        layOut(decor);
        // The header list is scrolled to its end, with a layout before and after, so the upward
        // drag goes past the end of the upper part.
        header.scrollListBy(5000);
        layOut(decor);
        drag(detail.findViewById(R.id.dragLayout), 500, 100);
        ListView pictures = detail.findViewById(R.id.product_detail_second).findViewById(R.id.listView);
        Idle.until(() -> pictures.getAdapter() != null);
        ListAdapter rows = pictures.getAdapter();
        // the video, 2 pictures, the "you may like" title and 5 liked products two a row
        assertEquals(1 + 2 + 1 + 3, rows.getCount());
        // Inflates every row in turn, so last ends as the final row. 5 liked products two a row
        // leave one product there, so its second cell is INVISIBLE, which keeps its space in the
        // layout.
        View last = null;
        for (int i = 0; i < rows.getCount(); i++) {
            last = rows.getView(i, null, pictures);
        }
        assertEquals(View.INVISIBLE, last.findViewById(R.id.exhibition_gv_second).getVisibility());
        // The parameter list is the listView beside listview_header, reached through the header's
        // parent.
        View spec = ((ListView) ((View) detail.findViewById(R.id.listview_header).getParent()).findViewById(R.id.listView)).getAdapter().getView(0, null, null);
        assertEquals("材质", text(spec, R.id.spec_name));
        assertEquals("亲肤硅胶", text(spec, R.id.spec_value));

        // Adding once puts one line in the cart, and the badge shows 1.
        detail.findViewById(R.id.product_detail_tv_add2cart).performClick();
        Idle.until(() -> "1".equals(text(decor, R.id.cart_pro_num)));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // Buying what is in the cart already adds one more and opens the cart.
        detail.findViewById(R.id.product_detail_tv_buy).performClick();
        assertEquals(CartActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
        assertEquals("该产品已经添加过, 数量加一", ShadowToast.getTextOfLatestToast());
        Idle.until(() -> "2".equals(text(decor, R.id.cart_pro_num)));
        // The server holds one line with num 2 for this product, not two lines.
        List<JSONObject> cart = ShopApiAccess.cart(BackendServer.start().state(), "device:");
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).getIntValue("num"));
    }
}
