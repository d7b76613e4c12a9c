/*
 * Navigates through ARouter paths of the shop group and checks which screen each one starts.
 * /shop/detail with a pid opens the product page, which then loads that product's title, and
 * /shop/shop_seckill opens the flash sale. The home's search box is tapped last to check that its
 * route starts no screen.
 */
package com.dortator.libraryshop;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryshop.activity.ProductDetailActivity;
import com.dortator.libraryshop.activity.ShopSeckillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopRouteTest {

    @Test
    public void shopGroupOpensItsScreensAndSearchHasNone() {
        // The pid travels as a string extra that the detail screen loads by.
        ARouter.getInstance().build("/shop/detail").withString("pid", "P1006").navigation();
        Intent detail = Idle.nextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        ProductDetailActivity product = Robolectric.buildActivity(ProductDetailActivity.class, detail).setup().get();
        TextView title = product.findViewById(R.id.myx_top_title);
        Idle.until(() -> "蕾丝睡裙".equals(title.getText().toString()));

        ARouter.getInstance().build("/shop/shop_seckill").navigation();
        assertEquals(ShopSeckillActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());

        // The home's search box asks for /shop/search, which no screen declares.
        ShopHost host = ShopHost.withShopTab();
        host.findViewById(R.id.shop_search).performClick();
        Idle.until(() -> true);
        // No activity was started by the search tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
