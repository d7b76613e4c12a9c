/*
 * Checks the month's sales list opened from the performance dashboard that JixiaoTest.dashboard
 * builds. The signed-in adviser u3 and the buyer u1 are both registered with NimCloud, and the
 * adviser's IM uid and token are put in the preferences. With that in place, tapping the chat icon
 * on a buyer's sale opens ChatActivity for that buyer.
 */
package com.dortator.libraryuser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.chart.JixiaoActivity;
import com.dortator.libraryuser.chart.JixiaoTest;
import com.netease.nimlib.NimCloud;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static org.junit.Assert.assertEquals;

/** The sales of the month (/chart/sell_detail) from the dashboard: a buyer's sale opens the chat with them. */
@RunWith(RobolectricTestRunner.class)
public class SellOrderListTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Reads a TextView inside a row. It has the same name as UserFlow.text, which reads from an
     * activity, so that one is called with its class name below.
     */
    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonthsSalesNewestFirstAndTheBuyersChat() {
        // The IM login values are stored before the dashboard opens.
        ConfigApplication.getConfigApplication().setSharedPreferences("imuid", "u3");
        ConfigApplication.getConfigApplication().setSharedPreferences("imtoken", "im-token-u3");
        NimCloud.register("u3", "im-token-u3", "顾问小周", "");
        NimCloud.register("u1", "im-token-u1", "小橙", "");
        JixiaoActivity jixiao = JixiaoTest.dashboard();

        tap(jixiao, R.id.sell_layout);
        SellOrderListActivity sales = next(SellOrderListActivity.class);
        assertEquals("销售明细", UserFlow.text(sales, R.id.myx_top_title));
        RecyclerView list = sales.findViewById(R.id.order_list_recyclerview);
        // Waits until the adapter has data, since the list comes from the backend.
        loaded(list);
        // Five sales are expected for the month, with the newest in row 0.
        assertEquals(5, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View newest = row(list, 0);
        assertEquals("S30905", text(newest, R.id.order_tv_num));
        assertEquals("小橙", text(newest, R.id.order_tv_evaluate));
        assertEquals("199.00", text(newest, R.id.order_tv_total_money));
        View inStore = row(list, 1);
        // Row 1 is an in-store sale with no buyer, shown with its own label and with the chat icon
        // hidden.
        assertEquals("线下订单", text(inStore, R.id.order_tv_evaluate));
        assertEquals(View.GONE, inStore.findViewById(R.id.order_im_img).getVisibility());

        tap(newest.findViewById(R.id.order_im_layout));
        ChatActivity chat = next(ChatActivity.class);
        // The chat title fills in only after the buyer's profile arrives, so the test waits for
        // it. The account extra must name the buyer, u1.
        Idle.until(() -> UserFlow.text(chat, R.id.myx_top_title).startsWith("小橙"));
        assertEquals("u1", chat.getIntent().getStringExtra(com.netease.nim.avchatkit.constant.AVChatExtras.EXTRA_ACCOUNT));
    }
}
