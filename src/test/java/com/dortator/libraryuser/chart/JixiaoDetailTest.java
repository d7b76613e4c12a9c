/*
 * Drives the adviser dashboard's drill-down screens through real taps and checks what each screen
 * shows from the seeded backend. Each flow starts from the loaded dashboard that
 * JixiaoTest.dashboard() returns, opens a detail screen with tap, and picks up the started screen
 * with next. Every read waits with Idle.until on a view filled only after the backend answers. The
 * award list is paged by a synthetic swipe, and grid cells are read by building views straight
 * from their adapters.
 */
package com.dortator.libraryuser.chart;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's drill-downs: the income in detail and its product awards (page after page), the
 * O2O targets and the 百花 target products.
 */
@RunWith(RobolectricTestRunner.class)
public class JixiaoDetailTest {

    /**
     * Runs after every test, including failed ones, so activities a test left open do not carry
     * into the next test.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** A finger drawn up the list and lifted. */
    private static void swipeUp(View list) {
        // All events share the down time t, so the list reads them as one gesture. The finger goes
        // down at the list's centre and moves 30 px up every 10 ms over five steps. It lifts at
        // t+60, 150 px above where it started.
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 150, 0));
        // Drains the main looper so the list's scroll callbacks, and any page load they post, run
        // before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Passing a null convertView makes the adapter inflate a fresh cell, so any position can be
     * read whether or not the grid has laid it out.
     */
    private static String cell(View grid, int position, int id) {
        GridView g = (GridView) grid;
        return text(g.getAdapter().getView(position, null, g), id);
    }

    /**
     * Throws if the id is missing from the view or does not name a TextView, so a wrong id fails
     * the assertion loudly rather than comparing against nothing.
     */
    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void incomeInDetailWithTheProductAwardsPagedAndTheTargets() {
        // Logs in adviser U3 and returns only after the dashboard's income text has loaded.
        JixiaoActivity jixiao = JixiaoTest.dashboard();

        tap(jixiao, R.id.tv_money_layout);
        JixiaoMineActivity mine = next(JixiaoMineActivity.class);
        // The salary view is empty until the backend answers, so a non-empty value means every
        // field below is filled.
        Idle.until(() -> UserFlow.text(mine, R.id.tv_gongzi).length() > 0);
        assertEquals("本月预计收入：￥3174.72", UserFlow.text(mine, R.id.tv_gongzi_title));
        assertEquals("￥3174.72", UserFlow.text(mine, R.id.tv_gongzi));
        assertEquals("￥8000.0", UserFlow.text(mine, R.id.tv_gerendianbiao));
        assertEquals("10%", UserFlow.text(mine, R.id.tv_dacheng));
        assertEquals("17%", UserFlow.text(mine, R.id.tv_oubai));
        assertEquals("￥115.0", UserFlow.text(mine, R.id.tv_danpin));

        tap(mine, R.id.danpin_layout);
        JixiaoDanpinActivity danpin = next(JixiaoDanpinActivity.class);
        ListView awards = danpin.findViewById(R.id.lv);
        // The first page brings the adapter to 5 + 1 items. The swipe then loads the next page,
        // taking it to 7 + 1, which shows that paging appends to the list and does not replace it.
        Idle.until(() -> awards.getAdapter().getCount() == 5 + 1);
        swipeUp(awards);
        Idle.until(() -> awards.getAdapter().getCount() == 7 + 1);
        // Position 0 is the first award of the first page. Position 6 is the seventh award, which
        // came with the second page.
        View first = awards.getAdapter().getView(0, null, awards);
        assertEquals("柔感按摩器", text(first, R.id.productName));
        assertEquals("￥45.00", text(first, R.id.productMoney));
        assertEquals("3", text(first, R.id.productCount));
        View last = awards.getAdapter().getView(6, null, awards);
        assertEquals("超薄安全套 10只", text(last, R.id.productName));
        assertEquals("￥0.00", text(last, R.id.productMoney));

        // Taps the dashboard object directly even though other screens have opened above it, so
        // each drill-down starts from the dashboard.
        tap(jixiao, R.id.o2o_per_layout);
        JixiaoO2OActivity o2o = next(JixiaoO2OActivity.class);
        Idle.until(() -> UserFlow.text(o2o, R.id.tv_o2o_title).length() > 0);
        assertEquals("O2O进度", UserFlow.text(o2o, R.id.tv_o2o_title));
        // The count and its target sit in two views. Concatenating them gives one string such as
        // "0" + "/10".
        assertEquals("0/10", UserFlow.text(o2o, R.id.tv_yinliu) + UserFlow.text(o2o, R.id.tv_yinliu_total));
        assertEquals("1/5", UserFlow.text(o2o, R.id.tv_oldbuy) + UserFlow.text(o2o, R.id.tv_oldbuy_total));

        tap(jixiao, R.id.baihua_per_layout);
        JixiaoBaihuaActivity baihua = next(JixiaoBaihuaActivity.class);
        Idle.until(() -> UserFlow.text(baihua, R.id.uncomplete_count).length() > 0);
        // The expected labels pair a full-width opening bracket with an ASCII closing one, so they
        // must match the app's text character for character.
        assertEquals("已完成（3)", UserFlow.text(baihua, R.id.complete_count));
        assertEquals("未完成（4)", UserFlow.text(baihua, R.id.uncomplete_count));
        // Cell 1 of the completed grid is its second product. Cell 0 of the uncompleted grid holds
        // a count of 1 against a target of 5.
        assertEquals("温感按摩棒", cell(baihua.findViewById(R.id.complete_recycle), 1, R.id.productName));
        assertEquals("1", cell(baihua.findViewById(R.id.uncomplete_recycle), 0, R.id.productCount));
        assertEquals("5", cell(baihua.findViewById(R.id.uncomplete_recycle), 0, R.id.dabiaoCount));
    }
}
