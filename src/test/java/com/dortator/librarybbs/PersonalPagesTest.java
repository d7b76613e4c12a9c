/*
 * Drives three screens under Robolectric: a member's home page, the reading history, and the video
 * challenge page inside the forum's main activity. Each test logs in as U1 and opens a screen
 * through an ARouter route or an explicit Intent. It then picks up the started activity with
 * Forum.startNext and checks both the views and the data held by Forum.data() or the backend
 * state. The navigation call must come before Forum.startNext, which takes the activity that the
 * navigation started.
 */
package com.dortator.librarybbs;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.activity.BbsMainActivity;
import com.dortator.librarybbs.activity.DetailsPageActivity;
import com.dortator.librarybbs.activity.PersonalHomePageActivity;
import com.dortator.librarybbs.activity.ReadingRecordsActivity;
import com.dortator.librarybbs.activity.VideoDetailActivity;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;

import org.junit.Test;

import server.BackendServer;
import server.UserStartApi;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J21 a member's page, J22 the reading history, J23 the video challenge on the forum's own screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Test
    public void memberPageShowsTheMemberAndTheirPostsAndUnfollows() {
        Forum.login("U1");
        // P6 is edited in the stored posts before the page is routed to, so the list that loads
        // afterwards shows the new content; findFirst().get() fails the test if no post has tid
        // P6.
        JSONObject p6 = Forum.data().posts.stream().filter(p -> "P6".equals(p.getString("tid"))).findFirst().get();
        // The content holds an address-like word with an @ inside it and, after it, a real
        // mention; with a single id in "at", only one of the two may become a link.
        p6.put("content", "来信 a@b.com 或问 @小橙 ");
        p6.put("at", "U1");
        // Logged in as U1 but viewing U2, so the follow button and fan count describe U1's
        // relation to U2.
        ARouter.getInstance().build("/bbs/perhomepage").withString("turnUid", "U2").navigation();
        PersonalHomePageActivity page = Forum.startNext(PersonalHomePageActivity.class);
        ListView list = page.findViewById(R.id.lv);
        TextView follow = page.findViewById(R.id.tv_janguanzhu);
        // The label only reads "已关注" once the page has loaded the follow state, so the fan count
        // is checked after this wait.
        Idle.until(() -> "已关注".equals(follow.getText().toString()));
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_mine_fensi)).getText().toString());
        // The first content must be listed and the second must not; Publishing.lists reads adapter
        // items, so rows need not be on screen.
        assertTrue(Publishing.lists(list, "content", "今天天气真好，出去走走"));
        assertFalse(Publishing.lists(list, "content", "我的第一条动态"));
        // An address typed before a mention is no mention: the one id goes to the @-name.
        Idle.until(() -> Publishing.lists(list, "tid", "P6"));
        // Publishing.position returns the first adapter index whose tid is P6, or -1; the wait
        // above guarantees a real index here.
        int row = Publishing.position(list, "tid", "P6");
        // getView with a null convertView inflates a fresh row for that index, so the spans can be
        // read without scrolling.
        TextView mentions = list.getAdapter().getView(row, null, list).findViewById(R.id.icl_content);
        Spanned shown = (Spanned) mentions.getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        // One ClickableSpan, covering exactly "@小橙", shows the address before it was not linked.
        assertEquals(1, links.length);
        assertEquals("@小橙", shown.subSequence(shown.getSpanStart(links[0]), shown.getSpanEnd(links[0])).toString());
        // Clicking the span starts the member page with turnUid set to the id from "at", U1, not a
        // name looked up from the text.
        links[0].onClick(mentions);
        assertEquals("U1", Idle.nextStartedActivity().getStringExtra("turnUid"));

        // Unfollowing asks for confirmation first; only after "确定" does the label return to "关注"
        // and the backend drop U2 from U1's following list.
        follow.performClick();
        Forum.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Idle.until(() -> "关注".equals(follow.getText().toString()));
        assertFalse(UserStartApi.following(BackendServer.start().state(), "U1").contains("U2"));
    }

    @Test
    public void openedPostsAndVideosAreListedNewestFirstInTheReadingHistory() {
        Forum.login("U1");
        // P1 is opened as a circle post and P3 through the video route, in that order, so P3 is
        // the newer record.
        ARouter.getInstance().build("/bbs/detailspage").withString("tid", "P1").withString("type", "circle").navigation();
        Forum.startNext(DetailsPageActivity.class);
        ARouter.getInstance().build("/bbs/video_detail").withString("vid", "P3").withString("video", "http://video.bbs.example/p3.mp4").navigation();
        Forum.startNext(VideoDetailActivity.class);

        ARouter.getInstance().build("/bbs/reading_records").navigation();
        ReadingRecordsActivity records = Forum.startNext(ReadingRecordsActivity.class);
        ListView list = records.findViewById(R.id.circleLv);
        Idle.until(() -> Publishing.lists(list, "tid", "P1"));
        // Index 0 holding P3, the last one opened, shows the history is listed newest first.
        assertEquals("P3", ((com.alibaba.fastjson.JSONObject) list.getAdapter().getItem(0)).getString("tid"));
        assertEquals(2 + 1, list.getAdapter().getCount());
        // No product was opened: that tab's spinner stops by itself.
        SwipeRefreshLayout products = records.findViewById(R.id.productSrl);
        Idle.until(() -> !products.isRefreshing());
    }

    /** BbsMainActivity, started by Intent (its manifest entry), holds the video challenge page. */
    @Test
    public void videoChallengeJoinsTheTopicAndOpensTheRecorder() {
        Forum.login("U1");
        // setup() runs the activity through create, start and resume, so the challenge page starts
        // loading at once.
        BbsMainActivity main = Robolectric.buildActivity(BbsMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BbsMainActivity.class)).setup().get();
        View list = main.findViewById(R.id.mRecyclerView);
        // All three section titles must appear in the recycler view; the wait is on "新品体验" and the
        // other two are then checked without waiting.
        Idle.until(() -> Forum.texts(list).contains("新品体验"));
        assertTrue(Forum.texts(list).contains("本周视频挑战"));
        assertTrue(Forum.texts(list).contains("今日话题"));

        // Publishing.row climbs from the text view through its parents to the view with id
        // rootView, and the click on that row joins topic T2, stored as "U1/T2".
        Publishing.row(list, "新品体验", R.id.rootView).performClick();
        Idle.until(() -> Forum.data().joins.contains("U1/T2"));
        assertEquals(TCVideoRecordActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
        // The publish button opens the same recorder as joining a topic does.
        main.findViewById(R.id.tv_publish).performClick();
        assertEquals(TCVideoRecordActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }
}
