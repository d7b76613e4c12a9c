/*
 * One test on the shop order list opened from the mine tab. A new order, D950, is appended to the
 * backend's orders before opening, and the list shows it above the seeded shipped order. The
 * shipped order's tracking screen is checked for carrier, waybill and events, then its receipt is
 * confirmed and D950 is cancelled. After refreshData, only the received order remains, labelled as
 * received and offering delete.
 */
package com.dortator.libraryuser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.ShopApiAccess;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.tapDialogButton;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The member's shop orders from the "mine" tab: their states, the shipment's tracking, receipt and cancelling. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Text of a TextView in an order row.
     */
    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(View row, int id) {
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theShippedOrderIsTrackedAndReceivedTheNewOneCancelled() {
        loggedIn("U1");
        List<JSONObject> orders = ShopApiAccess.orders(backend());
        // The new order carries no status field; the list shows it as 未受理, with a pay button and a
        // cancel button.
        orders.add(JSON.parseObject("{\"code\": \"D950\", \"uid\": \"U1\", \"lines\": [{\"pid\": \"P1008\", \"name\": \"超薄安全套 10只\", "
                + "\"img\": \"https://img.shop.example/p1008.jpg\", \"price\": \"39.90\", \"num\": 1}], "
                + "\"total\": \"39.90\", \"free_money\": \"0.00\", \"use_money\": \"0\", \"cash\": \"49.90\"}"));
        tap(mineTab(), R.id.mine_order);
        OrderListActivity screen = next(OrderListActivity.class);
        RecyclerView list = screen.findViewById(R.id.order_list_recyclerview);
        loaded(list);
        // The seeded order plus D950 make two.
        assertEquals(2, screen.orderListAdapter.getData().size());

        // Row 0 is D950 even though it was appended last, so the list is not in backend insertion
        // order.
        View placed = row(list, 0);
        assertEquals("D950", field(placed, R.id.order_tv_num));
        assertEquals("未受理", field(placed, R.id.order_tv_status));
        assertEquals("付款", field(placed, R.id.order_tv_pay));
        assertTrue(shown(placed, R.id.order_tv_cancle));
        View shipped = row(list, 1);
        assertEquals("已发货", field(shipped, R.id.order_tv_status));
        assertEquals("已付款", field(shipped, R.id.order_tv_pay));
        assertEquals("118.00", field(shipped, R.id.order_tv_total_money));
        assertTrue(shown(shipped, R.id.order_tv_freight_detail) && shown(shipped, R.id.order_tv_ok));

        tap(shipped.findViewById(R.id.order_tv_freight_detail));
        RealTimeLogisticsInformationActivity tracking = next(RealTimeLogisticsInformationActivity.class);
        // post_path holds the shipped order's code, D900.
        assertEquals("D900", tracking.post_path);
        Idle.until(() -> tracking.realTimeLogisticsInformationAdapter.getData().size() == 3);
        assertEquals("顺丰速运", tracking.tvWuliugongsimingcheng.getText().toString());
        assertEquals("SF1234567890", tracking.tvYundanhao.getText().toString());
        assertEquals("95338", tracking.tvKuaididianhua.getText().toString());
        // Header, three events and the footer.
        assertEquals(5, tracking.rtliRecyclerview.getAdapter().getItemCount());
        // Row 1 is the first event after the header.
        assertEquals("【深圳市】快件已到达南山科技园营业点，正在派送", field(row(tracking.rtliRecyclerview, 1), R.id.tv_itlitu_context));

        tap(shipped.findViewById(R.id.order_tv_ok));
        tapDialogButton("确定");
        toastShown("已确认收货");
        // Confirming receipt sets the seeded order's status to 5 in the backend, which the list
        // later shows as 已收货.
        assertEquals(5, orders.get(0).getIntValue("status"));

        tap(placed.findViewById(R.id.order_tv_cancle));
        tapDialogButton("确定");
        toastShown("订单已取消");
        // refreshData reloads the list; the wait ends once the cancelled D950 is gone and one row
        // remains.
        screen.refreshData();
        Idle.until(() -> screen.orderListAdapter.getData().size() == 1);
        assertEquals("已收货", field(row(list, 0), R.id.order_tv_status));
        // A received order offers a delete button.
        assertTrue(shown(row(list, 0), R.id.order_tv_del));
    }
}
