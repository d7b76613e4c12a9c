/*
 * Robolectric tests for the search screen opened from the discover tab's search bar, with tabs for
 * people, videos and products. open() seeds a second member whose nickname contains 达人, logs in
 * through Discover.tab() and taps the bar; page() and results() reach a tab's view through the
 * pager's adapter. One test follows a hot person, then searches people, videos and products with
 * words typed in the box and checks the screens each result opens. The other checks that an empty
 * search sends nothing and that paging keeps the word typed.
 */
package com.dortator.lib_discover;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.dortator.lib_discover.activity.DiscoverMoreActivity;
import com.dortator.lib_discover.activity.DiscoverSearchActivity;
import com.dortator.lib_discover.activity.ViewPagerActivity;
import com.dortator.librarybbs.Forum;
import com.dortator.librarybbs.activity.PersonalHomePageActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.orange.orangeutils.model.VideoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import server.BbsApi;
import server.UserStartApi;
import server.Json;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: search for people, videos and products, opened from the discover tab's search bar. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverSearchTest {

    /**
     * Runs after every test, failed ones included.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static DiscoverSearchActivity open() {
        // Adds U9, nickname 橙园小达人, whom the tests find among hot people and in the 达人 search.
        backend().newAccount("13800000009", Json.md5("123456"), "U9").profile.put("nickname", "橙园小达人");
        // Discover.tab() logs the member in and waits for the feed before the search bar is
        // tapped.
        View bar = Discover.tab().getView().findViewById(R.id.header_search_layout);
        tap(bar);
        return next(DiscoverSearchActivity.class);
    }

    private static void showTab(DiscoverSearchActivity search, int i) {
        ((TabLayout) search.findViewById(R.id.tablayout)).getTabAt(i).select();
    }

    /** The page of tab i: people (0), videos (1) or products (2). */
    private static View page(DiscoverSearchActivity search, int i) {
        ViewPager pager = search.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The results list of the video (1) or product (2) tab. */
    private static ListView results(DiscoverSearchActivity search, int tab) {
        return page(search, tab).findViewById(R.id.lv);
    }

    /** The results list scrolled to its end, as the user scrolls to see more. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        // The main looper is idled so the new selection takes effect before the listener reads it.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The listener is called directly with SCROLL_STATE_IDLE, the state a stopped scroll
        // reports, so the end-of-list check runs.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void searchPeopleVideosAndProducts() {
        DiscoverSearchActivity search = open();
        View people = page(search, 0);
        RecyclerView hot = people.findViewById(R.id.search_people_rc);
        // The hot list is filled by a request, so the test waits until both nicknames show.
        Idle.until(() -> Forum.texts(hot).containsAll(Arrays.asList("橙子达人", "橙园小达人")));

        // Following a hot person.
        View row = Forum.find(hot, "橙园小达人");
        // Climbs from the nickname's view to the hot list's direct child, so 关注 is looked up
        // inside that person's row only.
        while (row.getParent() != hot) {
            row = (View) row.getParent();
        }
        ((View) Forum.find(row, "关注").getParent()).performClick();
        Idle.until(() -> UserStartApi.following(backend(), "U1").contains("U9"));
        UserFlow.toastShown("关注成功");

        // People found by name; one opens that person's page.
        type(search, R.id.search_et, "达人");
        // With text in the box the button reads 搜索; empty, it reads 取消, as the other test checks.
        assertEquals("搜索", text(search, R.id.search_or_cannel));
        tap(search, R.id.search_or_cannel);
        RecyclerView found = people.findViewById(R.id.search_success_list);
        Idle.until(() -> found.getVisibility() == View.VISIBLE && Forum.texts(found).contains("橙园小达人"));
        assertFalse(Forum.texts(found).contains("小橙"));
        Discover.clickRow(found, "橙子达人");
        Intent profile = Idle.nextStartedActivity();
        assertEquals(PersonalHomePageActivity.class.getName(), profile.getComponent().getClassName());
        // The profile is opened with the tapped person's backend uid (U2) and IM account (u2).
        assertEquals("U2", profile.getStringExtra("turnUid"));
        assertEquals("u2", profile.getStringExtra("imUid"));

        // Videos by title, on the next tab with the same word; one opens alone in the pager.
        type(search, R.id.search_et, "橙");
        // The video tab is shown after typing, so its search uses the word already in the box.
        showTab(search, 1);
        ListView videos = results(search, 1);
        Idle.until(() -> videos.getVisibility() == View.VISIBLE && Discover.texts(videos).contains("鲜榨橙汁对比"));
        assertEquals(5, videos.getAdapter().getCount() - videos.getFooterViewsCount());
        Discover.row(videos, 2).performClick();
        Intent pager = Idle.nextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        // Row 2 is V3. A video opened from search carries tempFlag 1022, where the discover feed
        // passes 1017, and a list holding only that video.
        assertEquals(1022, pager.getIntExtra("tempFlag", 0));
        List<?> one = (List<?>) pager.getSerializableExtra("videoListModels");
        assertEquals(1, one.size());
        assertEquals("V3", ((VideoModel) one.get(0)).tid);

        // Products by name, each with its newest video; "more videos" lists the product's videos.
        type(search, R.id.search_et, "礼盒");
        showTab(search, 2);
        ListView products = results(search, 2);
        Idle.until(() -> products.getVisibility() == View.VISIBLE && Discover.texts(products).contains("鲜橙礼盒"));
        // Each product row shows its price and a 更多视频 entry, whose more_layout opens the product's
        // video list with its pid.
        assertTrue(Discover.texts(products).containsAll(Arrays.asList("￥88.00", "更多视频")));
        Discover.row(products, 0).findViewById(R.id.more_layout).performClick();
        DiscoverMoreActivity more = next(DiscoverMoreActivity.class);
        assertEquals("P1", more.getIntent().getStringExtra("pid"));
    }

    @Test
    public void anEmptySearchIsNotSentAndPagesKeepTheWord() {
        DiscoverSearchActivity search = open();
        View people = page(search, 0);
        Idle.until(() -> Forum.texts(people.findViewById(R.id.search_people_rc)).contains("橙子达人"));

        // With nothing typed the button reads 取消 and searches nothing (the backend would refuse it).
        int toasts = ShadowToast.shownToastCount();
        assertEquals("取消", text(search, R.id.search_or_cannel));
        tap(search, R.id.search_or_cannel);
        // settle() runs the main looper long enough for any request the tap made to come back.
        Discover.settle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The hot list stays up, and neither the results nor the no-results view is shown.
        assertEquals(View.VISIBLE, people.findViewById(R.id.search_people_rc).getVisibility());
        assertEquals(View.GONE, people.findViewById(R.id.search_success_list).getVisibility());
        assertEquals(View.GONE, people.findViewById(R.id.search_fail).getVisibility());

        // The next page is asked for with the same word; a new word starts again at its first page.
        showTab(search, 1);
        EditText box = search.findViewById(R.id.search_et);
        box.setText("橙");
        // The keyboard's search action also starts a search, here on the video tab.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView videos = results(search, 1);
        Idle.until(() -> videos.getAdapter().getCount() - videos.getFooterViewsCount() == 5);
        // The next page is asked for with 橙 still in the box. The list reaches --End-- with no new
        // toast, so that request was answered.
        scrollToEnd(videos);
        Idle.until(() -> Discover.texts(videos).contains("--End--"));
        assertEquals(toasts, ShadowToast.shownToastCount());

        box.setText("礼盒");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new word replaces the list with its own first page: 2 rows, not the 5 shown before.
        Idle.until(() -> videos.getAdapter().getCount() - videos.getFooterViewsCount() == 2);
        assertTrue(Discover.texts(videos).containsAll(Arrays.asList("鲜橙礼盒开箱", "礼盒里的橙子怎么挑")));
    }
}
