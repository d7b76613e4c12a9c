/*
 * Tests the circle post detail screen against the test backend, logged in as member U1. Each test
 * opens post 501 through a circle link, or post 101 for the one published elsewhere, waits for the
 * loaded detail, then drives the screen's views. It checks both what is shown and the backend data
 * left behind: votes, wallets and comments. The checked backend data is read through data() from
 * DetailHost.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Idle;

import static com.dortator.orange.DetailHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A circle post with its feel, rewards and comments (NewsDetailActivity, DetailCommentAdapter). */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    @Before
    public void member() throws Exception {
        // Runs before every test, so each test starts as U1 unless it logs in again itself.
        logIn("U1");
    }

    private static NewsDetailActivity openPost() {
        // The screen receives the post id only inside the circle link it is opened with.
        NewsDetailActivity post = open(NewsDetailActivity.class, link("http://dortator.circle.id=501"));
        // Loading is asynchronous; the known backend post 501 has exactly two comments, so waiting
        // for both rows keeps row lookups stable.
        Idle.until(() -> post.detail != null && post.commentData.size() == 2);
        return post;
    }

    /**
     * Returns the i-th comment row, counting from zero past the list's header views (the post body
     * sits above the comments).
     */
    private static View comment(NewsDetailActivity post, int i) {
        ListView list = (ListView) post.findViewById(R.id.comment_list);
        // With one header view, comment 0 is adapter row 1; the offset is read from the list
        // rather than fixed.
        return row(list, list.getHeaderViewsCount() + i);
    }

    @Test
    public void thePostShowsItsWriterTopicAndCommentsWithTheirPlaces() {
        NewsDetailActivity post = openPost();
        assertEquals("橙子达人", text(post, R.id.bookwriter_name));
        assertEquals("橙子的一百种吃法", text(post, R.id.topic_label));
        assertEquals(2, ((LinearLayout) post.findViewById(R.id.content_img)).getChildCount());
        // A post nobody has voted on yet shows a count of zero.
        assertEquals("0人同感", text(post, R.id.cz_num));
        View first = comment(post, 0);
        assertEquals("顾问小周", text(first, R.id.comment_user_name));
        assertEquals("北京", text(first, R.id.comment_local));
        assertEquals("看着就好吃", text(first, R.id.comment_content));
        // The drawables the post and its comments name by number keep their numbers.
        assertEquals(2130837541, R.drawable.a_sex_woman);
        assertEquals(2130837540, R.drawable.a_sex_man);
        assertEquals(2130837506, R.drawable.a_agreed);
        assertEquals(2130837507, R.drawable.a_agreed_on);
        assertEquals(2130838261, R.drawable.orange_anonymous_avatar);
    }

    /** A post published from the older editors (the publishing part's) opens here with its feelings. */
    @Test
    public void aPublishedPostShowsWithItsFeelings() {
        NewsDetailActivity post = open(NewsDetailActivity.class, link("http://dortator.circle.id=101"));
        Idle.until(() -> post.detail != null);
        assertEquals("橙子达人", text(post, R.id.bookwriter_name));
        // The feelings count arrives after the detail, so the test waits for the label rather than
        // asserting it at once.
        Idle.until(() -> "1人同感".equals(text(post, R.id.cz_num)));
    }

    @Test
    public void feelOnceAndRewardPointsFromTheWallet() {
        NewsDetailActivity post = openPost();
        post.findViewById(R.id.agreedbtn).performClick();
        // The vote is stored server-side under _votes, keyed by member and then by the chosen
        // side.
        Idle.until(() -> "1人同感".equals(text(post, R.id.cz_num)));
        assertEquals("1", data().posts.get("501").getJSONObject("_votes").getJSONObject("U1").getString("agreed"));
        post.findViewById(R.id.notagreedbtn).performClick();
        // The opposite button is refused once U1 has voted, so a member holds at most one feeling
        // per post.
        OrangeTestSupport.toast("不可重复提交");

        post.findViewById(R.id.jifenbtn).performClick();
        Dialog give = ShadowDialog.getLatestDialog();
        give.findViewById(R.id.integral_add).performClick();
        give.findViewById(R.id.peep_ok).performClick();
        OrangeTestSupport.toast("积分打赏成功");
        // One tap on add, then confirm, moves points from U1's wallet to the post writer's,
        // leaving 98 and 2.
        assertEquals(98, data().wallets.get("U1").getIntValue("integral"));
        assertEquals(2, data().wallets.get("U2").getIntValue("integral"));
        // Tapping this switches the count label and user list from feelings to rewards, showing
        // one rewarder.
        post.findViewById(R.id.rl_integral).performClick();
        Idle.until(() -> "1人打赏积分".equals(text(post, R.id.cz_num)));
        assertEquals(1, ((LinearLayout) post.findViewById(R.id.user_list_jifen)).getChildCount());
    }

    /** The post's writer, still logged in after the app restarted (the saved prefs only), may delete a comment. */
    @Test
    public void theWriterLoggedInBeforeARestartIsAskedToDeleteALongPressedComment() throws Exception {
        logIn("U2");
        // Clearing the in-memory user leaves only the saved prefs from logIn("U2"), which the
        // screen must fall back on to know the writer.
        DataX.currentUser = null;
        NewsDetailActivity post = openPost();
        // performLongClick returns true only when a listener handled the press.
        assertTrue(comment(post, 0).performLongClick());
        assertEquals(View.VISIBLE, post.findViewById(R.id.pop_del).getVisibility());
        assertEquals("是否删除这条评论？", text(post.findViewById(R.id.pop_del), R.id.toast_text));
    }

    @Test
    public void anEmptyCommentIsRefusedAWrittenOneAndAReplyAreSent() {
        NewsDetailActivity post = openPost();
        XhsEmoticonsKeyBoard bar = (XhsEmoticonsKeyBoard) post.findViewById(R.id.ek_bar);
        // The send button with an empty input is refused by a toast, and no comment is posted.
        bar.getBtnSend().performClick();
        OrangeTestSupport.toast("请输入评论内容");

        bar.getEtChat().setText("我也想要");
        bar.getBtnSend().performClick();
        OrangeTestSupport.toast("评论成功");
        // A new comment is appended after the two existing ones, so it lands at index 2 both on
        // screen and on the server.
        Idle.until(() -> post.commentData.size() == 3);
        assertEquals("我也想要", data().comments.get("501").get(2).getString("content"));

        // Tapping a comment's text, not sending, sets the reply target; the input hint names the
        // replied-to user.
        comment(post, 1).findViewById(R.id.comment_content).performClick();
        assertEquals("回复 阿梨：", bar.getEtChat().getHint().toString());
        bar.getEtChat().setText("楼下有卖");
        bar.getBtnSend().performClick();
        // A reply does not add a top-level comment: the count stays 3 while reply_num of the
        // second comment goes to 1.
        Idle.until(() -> post.commentData.size() == 3 && post.commentData.getJSONObject(1).getIntValue("reply_num") == 1);
        JSONObject reply = data().comments.get("501").get(1).getJSONArray("_replies").getJSONObject(0);
        assertEquals("楼下有卖", reply.getString("content"));
        assertEquals("阿梨", reply.getString("replyname"));
    }
}
