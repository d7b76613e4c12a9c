/*
 * Shows the shop home in ShopHost and checks its list, the cart badge and the seckill and classify
 * entries. It also checks that the index answer is kept under "mallindex" and shown on a later
 * start. A product is put in the cart before the home opens so the badge has one to count.
 */
package com.dortator.libraryshop;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryshop.activity.ClassifyBigActivity;
import com.dortator.libraryshop.activity.ShopSeckillActivity;
import com.orange.orangeutils.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryshop.ShopHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @Test
    public void homeShowsTheIndexTheLikedProductsAndKeepsTheIndexForTheNextStart() throws Exception {
        ShopHost.addToCart("P1003", "0");
        ShopHost host = ShopHost.withShopTab();
        ListView list = host.findViewById(R.id.shop_rv);
        // 2 index sections, the "like" title and 4 liked products two a row
        Idle.until(() -> list.getAdapter().getCount() == 1 + 2 + 1 + 2 + 1);

        assertEquals("10点场", text(host.getWindow().getDecorView(), R.id.shop_header_time));
        Idle.until(() -> "1".equals(text(host.getWindow().getDecorView(), R.id.cart_pro_num)));
        ListAdapter rows = list.getAdapter();
        View first = rows.getView(1, null, list);
        assertEquals("一 热销推荐 一", text(first, R.id.index_tv_title));
        View products = rows.getView(4, null, list);
        assertEquals("柔感按摩器", text(products, R.id.commodity_name));
        assertEquals("￥299.00", text(products, R.id.commodity_prices2));

        // Each entry only records a started intent, which is checked by its class.
        host.findViewById(R.id.shop_ll_seckill).performClick();
        assertEquals(ShopSeckillActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.shop_classify).performClick();
        assertEquals(ClassifyBigActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());

        assertTrue(CacheUtils.readJson(host, "mallindex").get(0).contains("热销推荐"));
        // A later start shows the kept index before the network answers.
        ShopHost again = ShopHost.withShopTab();
        ListView cached = again.findViewById(R.id.shop_rv);
        assertEquals("一 新品上架 一", text(cached.getAdapter().getView(2, null, cached), R.id.index_tv_title));
    }
}
