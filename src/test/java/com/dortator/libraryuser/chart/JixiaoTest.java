/*
 * Checks the adviser performance dashboard that adviser U3 reaches from the first row of the
 * "mine" tab. The shared dashboard() helper logs in, sets the adviser identity, opens the row and
 * waits for the income. JixiaoDetailTest reuses this helper. The tests assert the totals the
 * backend computes, the pie and bar chart entries, and how the month picker accepts or rejects a
 * chosen month with a toast.
 */
package com.dortator.libraryuser.chart;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.UserFlow;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.orange.orangeutils.ConfigApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Json;
import server.ShopApiAccess;
import server.State;
import support.Idle;

import java.util.Calendar;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The performance dashboard (/chart/jixiao) an adviser opens from the "mine" tab: this month's
 * income, sales and targets, computed by the backend from the adviser's seeded sales and members.
 */
@RunWith(RobolectricTestRunner.class)
public class JixiaoTest {

    /**
     * Runs after each test, even a failed one, so no screen opened here stays open into another
     * test.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The adviser U3 (logged in as the app leaves it) on its dashboard, loaded. */
    public static JixiaoActivity dashboard() {
        // identify_type "3" has to be set before the mine tab is built, because the tab decides
        // then whether the performance row comes first.
        loggedIn("U3");
        ConfigApplication.getConfigApplication().setSharedPreferences("identify_type", "3");
        RecyclerView menu = mineTab().findViewById(R.id.mine_recyclerview);
        tap(row(menu, 0));
        JixiaoActivity jixiao = next(JixiaoActivity.class);
        // The income text stays empty until the backend replies, so waiting on it means the
        // dashboard is fully loaded.
        Idle.until(() -> text(jixiao, R.id.tv_money).length() > 0);
        return jixiao;
    }

    /**
     * Reads the y value of one entry: a slice size in a pie chart, or a bar height in a bar chart.
     */
    private static float value(IDataSet set, int index) {
        return set.getEntryForIndex(index).getY();
    }

    @Test
    public void theAdviserSeesThisMonthsIncomeSalesAndTargets() {
        // Setting waiter_id to U3 makes the new member U9 one of adviser U3's members. The member
        // and the cancelled order below have to exist before dashboard() loads, because the
        // backend computes the figures at that point.
        State.Account drawn = backend().newAccount("13800000009", Json.md5("123456"), "U9");
        drawn.profile.put("waiter_id", "U3");
        // An order the drawn member placed this month and cancelled (as "我的订单" leaves it) is no sale.
        ShopApiAccess.orders(backend()).add(JSON.parseObject("{\"code\": \"D960\", \"uid\": \"U9\", \"cancelled\": true, \"time\": "
                + System.currentTimeMillis() / 1000 + ", \"lines\": [{\"pid\": \"P1001\", \"price\": \"199.00\", \"num\": 1}], \"cash\": \"199.00\"}"));
        // Opens the dashboard only after the extra member and order are seeded.
        JixiaoActivity jixiao = dashboard();

        assertEquals("本月预计收入：￥3174.72", text(jixiao, R.id.tv_money));
        assertEquals("￥1990.7", text(jixiao, R.id.tv_sell_money));
        assertEquals("￥20000.0", text(jixiao, R.id.tv_tager_money));
        // Each progress figure is a count view followed by a total view. For example, "1" and
        // "/10" read as 1/10.
        assertEquals("1/10", text(jixiao, R.id.tv_yinliu) + text(jixiao, R.id.tv_yinliu_total));
        assertEquals("1/8", text(jixiao, R.id.tv_newbuy) + text(jixiao, R.id.tv_newbuy_total));
        assertEquals("1/5", text(jixiao, R.id.tv_rebuy) + text(jixiao, R.id.tv_rebuy_total));
        assertEquals("3A/7A", text(jixiao, R.id.tv_sell) + text(jixiao, R.id.tv_sell_total));

        // The three income slices add up to the headline figure: 115 + 59.72 + 3000 = 3174.72.
        IDataSet income = ((PieChart) jixiao.findViewById(R.id.chart1)).getData().getDataSetByIndex(0);
        assertEquals(115f, value(income, 0), 0.01f);
        assertEquals(59.72f, value(income, 1), 0.01f);
        assertEquals(3000f, value(income, 2), 0.01f);
        // The two slices, 3 and 20, add up to the 23 people shown in the centre text.
        PieChart people = jixiao.findViewById(R.id.chart3);
        assertEquals("23人", people.getCenterText().toString());
        assertEquals(3f, value(people.getData().getDataSetByIndex(0), 0), 0f);
        assertEquals(20f, value(people.getData().getDataSetByIndex(0), 1), 0f);

        // The month tab hides the pie chart's layout and shows the bar chart's layout in its
        // place.
        tap(jixiao, R.id.tab_month);
        assertEquals(View.VISIBLE, jixiao.findViewById(R.id.chart2_layout).getVisibility());
        assertEquals(View.GONE, jixiao.findViewById(R.id.chart1_layout).getVisibility());
        // Six bars cover six months. The last bar, 3174.72, equals this month's income, so the
        // current month comes last.
        IDataSet months = ((BarChart) jixiao.findViewById(R.id.chart2)).getData().getDataSetByIndex(0);
        assertEquals(6, months.getEntryCount());
        assertEquals(3000f, value(months, 0), 0.01f);
        assertEquals(3174.72f, value(months, 5), 0.01f);
    }

    /** Picks year and month (1-12) in the month picker and confirms. */
    private static void pick(JixiaoActivity jixiao, int year, int month) {
        tap(jixiao, R.id.im_select_month);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(year, month - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheLastSixMonthsCanBePicked() {
        JixiaoActivity jixiao = dashboard();
        Calendar now = Calendar.getInstance();
        String thisMonth = text(jixiao, R.id.tv_date);

        // January of next year lies in the future, so the pick is refused with the toast and the
        // shown date stays as it was.
        pick(jixiao, now.get(Calendar.YEAR) + 1, 1);
        UserFlow.toastShown("最多只能查询6个月");
        assertEquals(thisMonth, text(jixiao, R.id.tv_date));

        // Exactly six months back is also refused. For example, in March, September of last year
        // is rejected.
        now.add(Calendar.MONTH, -6);
        pick(jixiao, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        UserFlow.toastShown("最多只能查询6个月");
        assertEquals(thisMonth, text(jixiao, R.id.tv_date));

        // Going -6 and then +5 months lands on last month. In March, for example, that is
        // February, which is accepted.
        now.add(Calendar.MONTH, 5);
        int month = now.get(Calendar.MONTH) + 1;
        pick(jixiao, now.get(Calendar.YEAR), month);
        // A past month's title reads "<month>月收入" rather than this month's "本月预计收入" label, and it
        // carries that month's own figure.
        Idle.until(() -> text(jixiao, R.id.tv_money).equals(month + "月收入：￥3009.51"));
        assertEquals(now.get(Calendar.YEAR) + "年" + month + "月", text(jixiao, R.id.tv_date));
    }
}
