/*
 * Tests the vertical video pager that the discover feed opens, under Robolectric. Each test takes
 * the feed ListView from Discover.tab and opens a row with open(). open() clicks the row, takes
 * the started ViewPagerActivity and advances the main looper so the first video starts. page()
 * then reads the current page as the recycler's first child. The tests cover product texts, the 同感
 * vote shown on both page and feed row, quick order to payment, paging past ids the backend no
 * longer serves, related videos after a video ends, and the author panel's chat and call.
 */
package com.dortator.lib_discover;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import com.dortator.lib_discover.activity.ViewPagerActivity;
import com.dortator.lib_discover.fragment.DiscoverFragment;
import com.dortator.lib_discover.viewpager.ViewPagerLayoutManager;
import com.dortator.librarybbs.Forum;
import com.dortator.libraryuser.activity.UserFlow;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.orange.orangeim.ImApplication;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.activity.PayTypeActivity;
import com.orange.orangeutils.gen.VideoIdBeanDao;
import com.orange.orangeutils.model.VideoIdBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the vertical video pager the feed opens: products, votes, quick order, paging, recommendations, chat and call. */
@RunWith(RobolectricTestRunner.class)
public class VideoPagerTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /** The pager the feed's row i opens, once its first video plays. */
    private static ViewPagerActivity open(ListView feed, int i) {
        Discover.row(feed, i).performClick();
        ViewPagerActivity pager = next(ViewPagerActivity.class);
        // Runs main-looper work scheduled up to 600 ms ahead, so the first page is laid out and
        // its video started before the caller reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return pager;
    }

    /** The page shown. */
    private static View page(ViewPagerActivity pager) {
        // Relies on the shown page being the recycler's first attached child, which holds while
        // one full-height page is shown at a time.
        return ((RecyclerView) pager.findViewById(R.id.recycler)).getChildAt(0);
    }

    @Test
    public void pagerShowsProductsVotesOrdersAndPages() {
        DiscoverFragment tab = Discover.tab();
        ListView feed = Discover.list(tab);
        // Feed row 1 opens the pager on V2, whose product is the 88.00 gift box awaited below.
        ViewPagerActivity pager = open(feed, 1);
        Idle.until(() -> Forum.texts(page(pager)).contains("鲜橙礼盒    ￥88.00"));
        assertTrue(Forum.texts(page(pager)).contains("礼盒里的橙子怎么挑"));
        // START in the shadow's state means start() was called on the VideoView.
        assertTrue(shadowOf((VideoView) page(pager).findViewById(R.id.video_view)).getCurrentVideoState() == org.robolectric.shadows.ShadowVideoView.START);

        // 同感: counted by the backend, shown on the page and on the feed's row.
        tap(page(pager).findViewById(R.id.tonggan_container));
        // votes("V2") may be null until V2 has any record; value 1 under U1 is the vote of the
        // logged-in account.
        Idle.until(() -> Discover.votes("V2") != null && "1".equals(Discover.votes("V2").get("U1")));
        // containsAll ignores order, so this only requires the count 1 and the label to be visible
        // somewhere on the page.
        Idle.until(() -> Forum.texts(page(pager)).containsAll(Arrays.asList("1", "同感")));
        // The feed row behind the pager must show the same vote, so the change reaches the list as
        // well as the page.
        Idle.until(() -> Forum.texts(Discover.row(feed, 1)).containsAll(Arrays.asList("同感", "1")));

        // The product's quick order leads to paying it.
        Forum.click(page(pager), "快速下单");
        Intent pay = Idle.nextStartedActivity();
        assertEquals(PayTypeActivity.class.getName(), pay.getComponent().getClassName());
        // The product price 88.00 reaches PayTypeActivity as the coin extra, and the info extra
        // must start with IM.
        assertEquals("88.00", pay.getStringExtra("coin"));
        assertTrue(pay.getStringExtra("info").startsWith("IM"));

        // Swiping up shows the next video with its own products.
        RecyclerView recycler = pager.findViewById(R.id.recycler);
        // smoothScrollToPosition animates, so each wait step advances the looper 100 ms until the
        // page at position 2 shows its own product.
        recycler.smoothScrollToPosition(2);
        Idle.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Forum.texts(page(pager)).contains("橙汁六瓶装    ￥36.50");
        });
        assertTrue(Forum.texts(page(pager)).contains("早餐来一杯橙汁"));
    }

    @Test
    public void idsTheBackendNoLongerHasDoNotStopThePaging() {
        ListView feed = Discover.list(Discover.tab());
        // Served earlier: ten videos since removed, and before them V5.
        long now = System.currentTimeMillis() / 1000;
        VideoIdBeanDao ids = ImApplication.getInstance().getDaoSession().getVideoIdBeanDao();
        for (int i = 0; i < 10; i++) {
            VideoIdBean gone = new VideoIdBean();
            gone.setTid("GONE" + i);
            gone.setCreatTime(now - 100 - i);
            // insertOrReplace overwrites a row with the same key instead of adding a second one.
            ids.insertOrReplace(gone);
        }
        VideoIdBean v5 = new VideoIdBean();
        v5.setTid("V5");
        v5.setCreatTime(now - 200);
        ids.insertOrReplace(v5);

        // Each page swiped asks for the next ten ids after the four shown: the backend has none of
        // the first ten, then V5 comes.
        ViewPagerActivity pager = open(feed, 0);
        RecyclerView recycler = pager.findViewById(R.id.recycler);
        // Swipes to positions 1, 2 and 3 one at a time; shown is a final copy of page because the
        // lambda cannot capture the changing loop variable.
        for (int page = 1; page <= 3; page++) {
            recycler.smoothScrollToPosition(page);
            int shown = page;
            Idle.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return ((ViewPagerLayoutManager) recycler.getLayoutManager()).findFirstVisibleItemPosition() == shown;
            });
            Discover.settle();
        }
        // Five items are the four first shown plus V5, so the ten ids with no video were passed
        // over instead of ending the paging.
        assertEquals(5, recycler.getAdapter().getItemCount());
    }

    @Test
    public void aVideoThatEndsOffersRelatedVideos() {
        ListView feed = Discover.list(Discover.tab());
        ViewPagerActivity pager = open(feed, 0);
        Idle.until(() -> Forum.texts(page(pager)).contains("鲜橙礼盒    ￥88.00"));

        // V1's author also made V2 and V5; V2 shares its product.
        VideoView video = page(pager).findViewById(R.id.video_view);
        // Calls the completion listener the way a finished video would; the test passes null as
        // the MediaPlayer, so the listener must not use it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        View recommended = pager.findViewById(R.id.recomend_layout);
        // Visibility and both related titles are awaited in one condition.
        Idle.until(() -> recommended.getVisibility() == View.VISIBLE
                && Forum.texts(recommended).containsAll(Arrays.asList("礼盒里的橙子怎么挑", "达人的一天")));

        // The one not in the pager yet is put after the video and plays.
        RecyclerView grid = pager.findViewById(R.id.recomend_recycleview);
        // Grid position 1 is the related video not yet in the pager; the layout must hide at once,
        // since the next line checks it without waiting.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_view).performClick();
        assertEquals(View.GONE, recommended.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Idle.until(() -> Forum.texts(page(pager)).contains("达人的一天"));
        // Four items become five: the clicked video is inserted once after the current one.
        assertEquals(5, ((RecyclerView) pager.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aRecommendationOnTheLastVideoGoesRightAfterIt() {
        ListView feed = Discover.list(Discover.tab());
        // Row 3 opens V4, the last of the four videos, so the recommendation has to be appended at
        // the end.
        ViewPagerActivity pager = open(feed, 3);
        Idle.until(() -> Forum.texts(page(pager)).contains("周末烘焙橙香蛋糕"));

        // V4's author also made V3, already in the pager, and V6, which is not.
        VideoView video = page(pager).findViewById(R.id.video_view);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        View recommended = pager.findViewById(R.id.recomend_layout);
        Idle.until(() -> recommended.getVisibility() == View.VISIBLE
                && Forum.texts(recommended).containsAll(Arrays.asList("早餐来一杯橙汁", "鲜榨橙汁对比")));

        RecyclerView grid = pager.findViewById(R.id.recomend_recycleview);
        // Position 1 is the video not in the pager; the count of five shows it was added while the
        // other one was not added again.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.video_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Idle.until(() -> Forum.texts(page(pager)).contains("鲜榨橙汁对比"));
        assertEquals(5, ((RecyclerView) pager.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theAuthorPanelOpensTheChatAndCalls() {
        ListView feed = Discover.list(Discover.tab());
        ViewPagerActivity pager = open(feed, 0);
        View panel = page(pager).findViewById(R.id.chat_at_layout);

        // Tapping the author icon opens the chat panel on the current page.
        tap(page(pager).findViewById(R.id.user_icon_layout));
        assertEquals(View.VISIBLE, panel.getVisibility());
        Forum.click(panel, "发消息");
        Intent chat = Idle.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The resours extra must contain the video's title.
        assertTrue(chat.getStringExtra("resours").contains("鲜橙礼盒开箱"));
        // Choosing an action closes the panel, so it is reopened before the call.
        assertEquals(View.GONE, panel.getVisibility());

        // Microphone and camera permissions are granted first, so the tap can go straight to the
        // call screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        tap(page(pager).findViewById(R.id.user_icon_layout));
        Forum.click(panel, "视频聊天");
        Intent call = Idle.nextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), call.getComponent().getClassName());
        // Only checks that some extra mentions the IM id u2; the key it is stored under is not
        // pinned.
        assertTrue(call.getExtras().toString().contains("u2"));
    }
}
