/*
 * Robolectric tests for the screen that /discover/search_more opens for a product pid. It lists
 * the product's videos from the test backend, follows votes made in the pager, loads the next page
 * when scrolled to its end, and closes when the product has no videos. open() logs the member in
 * and routes there; scrollToEnd() selects the last row, then calls the list's own scroll listener.
 * Tests wait with Idle.until for the backend's answers to show before asserting.
 */
package com.dortator.lib_discover;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortator.lib_discover.activity.DiscoverMoreActivity;
import com.dortator.lib_discover.activity.ViewPagerActivity;
import com.dortator.librarybbs.Forum;
import com.dortator.libraryuser.activity.UserFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: more videos of one product (/discover/search_more, from a product found by search). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverMoreTest {

    /**
     * Runs after every test, failed ones included.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Logs in first, then navigates with the pid and returns the DiscoverMoreActivity the route
     * started.
     */
    private static DiscoverMoreActivity open(String pid) {
        Discover.login();
        ARouter.getInstance().build("/discover/search_more").withString("pid", pid).navigation();
        return next(DiscoverMoreActivity.class);
    }

    /** The list scrolled to its end, as the user scrolls to see more. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // The main looper is idled so the new selection takes effect before the listener reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The app's listener is called directly with SCROLL_STATE_IDLE, the state a stopped scroll
        // reports, so its end-of-list check runs.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aProductsVideosFollowTheVotesMadeInThePager() {
        DiscoverMoreActivity more = open("P1");
        ListView list = more.findViewById(R.id.lv);
        Idle.until(() -> Discover.texts(list).containsAll(Arrays.asList("鲜橙礼盒开箱", "礼盒里的橙子怎么挑", "--End--")));

        // The second video opens alone in the pager; its 同感 shows on its own row here.
        Discover.row(list, 1).performClick();
        ViewPagerActivity pager = next(ViewPagerActivity.class);
        // 600 ms of main looper time lets the pager lay out its first RecyclerView child before it
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(((RecyclerView) pager.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.tonggan_container));
        Idle.until(() -> Discover.votes("V2") != null && "1".equals(Discover.votes("V2").get("U1")));
        Idle.until(() -> Forum.texts(Discover.row(list, 1)).containsAll(Arrays.asList("同感", "1")));
        // The first video keeps 0 同感, since the vote went only to V2.
        assertTrue(Forum.texts(Discover.row(list, 0)).containsAll(Arrays.asList("同感", "0")));
    }

    @Test
    public void scrollingToTheEndLoadsTheProductsNextPage() {
        // Seven videos of P1: a page of five, then two.
        JSONArray videos = backend().seed.getJSONObject("discover").getJSONArray("videos");
        for (int i = 1; i <= 5; i++) {
            // Each copy is cloned from the first seeded video so put changes the copy, not the
            // seed. Two seeded videos plus five copies make seven, served as 5 then 2.
            JSONObject v = (JSONObject) videos.getJSONObject(0).clone();
            v.put("tid", "VM" + i);
            v.put("title", "橙子第" + i + "集");
            videos.add(v);
        }
        DiscoverMoreActivity more = open("P1");
        ListView list = more.findViewById(R.id.lv);
        // Counts leave out the list's footer.
        Idle.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 5);

        scrollToEnd(list);
        Idle.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 7);
        assertTrue(Discover.texts(list).containsAll(Arrays.asList("橙子第4集", "橙子第5集")));

        // Past the last page the list stays open.
        scrollToEnd(list);
        // Past the last page a toast says so, but the screen stays open with its seven rows,
        // unlike a product with no videos.
        UserFlow.toastShown("没有更多视频");
        assertFalse(more.isFinishing());
        assertEquals(7, list.getAdapter().getCount() - list.getFooterViewsCount());
    }

    @Test
    public void aProductWithoutVideosClosesTheScreen() {
        DiscoverMoreActivity more = open("P9");
        // With no videos for P9 the screen finishes by itself and shows the same toast.
        Idle.until(more::isFinishing);
        UserFlow.toastShown("没有更多视频");
    }
}
