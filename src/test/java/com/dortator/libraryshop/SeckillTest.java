/*
 * Starts the flash-sale screen with a plain intent and checks its two lists, running and upcoming,
 * each holding a countdown header and one product. It then switches tabs back and forth and buys
 * the running product. Layout passes at phone size between the switches give each list child views
 * to inspect. The buy button adds the product to the cart with its flash-sale id and opens the
 * cart.
 */
package com.dortator.libraryshop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryshop.activity.CartActivity;
import com.dortator.libraryshop.activity.ShopSeckillActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import com.alibaba.fastjson.JSONObject;

import server.BackendServer;
import server.ShopApiAccess;
import support.Idle;

import static com.dortator.libraryshop.ShopHost.text;
import static com.dortator.libraryshop.ShopHost.layOut;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SeckillTest {

    @Test
    public void flashSaleListsRunningAndUpcomingAndBuysARunningOne() {
        ShopSeckillActivity seckill = Robolectric.buildActivity(ShopSeckillActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopSeckillActivity.class)).setup().get();
        ListView running = seckill.findViewById(R.id.seckill_listviewon);
        ListView upcoming = seckill.findViewById(R.id.seckill_listviewthe);
        // 1 + 1: the countdown header and one product in each list.
        Idle.until(() -> running.getAdapter().getCount() == 1 + 1 && upcoming.getAdapter().getCount() == 1 + 1);
        View decor = seckill.getWindow().getDecorView();
        assertEquals("10:00", text(decor, R.id.onshopkill_time_tv));
        assertEquals("20:00", text(decor, R.id.theshopkill_time_tv));

        // Position 1 is the product, after the header at 0.
        View row = running.getAdapter().getView(1, null, running);
        assertEquals("温感按摩棒", text(row, R.id.shop_name));
        assertEquals("199.", text(row, R.id.shop_price_z));
        assertEquals("立即秒杀", text(row, R.id.seckillbtn));
        assertEquals("暂未开始", text(upcoming.getAdapter().getView(1, null, upcoming), R.id.seckillbtn));

        // Each list keeps its own countdown header across tab switches (a view has one parent);
        // the upcoming one counts to the start.
        layOut(decor);
        seckill.findViewById(R.id.theshopkill).performClick();
        layOut(decor);
        seckill.findViewById(R.id.onshopkill).performClick();
        layOut(decor);
        // getChildAt(0) is each list's header after the switches, and its parent must be that same
        // list.
        assertEquals(upcoming, upcoming.getChildAt(0).getParent());
        assertEquals(running, running.getChildAt(0).getParent());
        assertEquals("距开始", text(upcoming.getChildAt(0), R.id.time_sm));
        assertEquals("距结束", text(running.getChildAt(0), R.id.time_sm));

        // The row was inflated off-screen, yet its button's click still adds to the cart and opens
        // it, as the checks below show.
        row.findViewById(R.id.seckillbtn).performClick();
        Intent cart = Idle.nextStartedActivity();
        assertEquals(CartActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // With no login, the line sits under "device:" and carries the flash-sale id K1 as act_id.
        List<JSONObject> lines = ShopApiAccess.cart(BackendServer.start().state(), "device:");
        assertEquals("P1002", lines.get(0).get("pid"));
        assertEquals("K1", lines.get(0).get("act_id"));
    }
}
