/*
 * Exercises a post's detail page and the reply thread of one of its comments, both reached through
 * the detail route with post P1. openP1 opens the page and waits until the comment list shows the
 * "展开全部6条评论" entry. Each test then acts through views and dialogs and checks the effect in
 * Forum.data(). The first test covers the vote, a new comment, a reply to a comment and a report.
 * The second covers the paged reply thread and a reply to a tapped reply.
 */
package com.dortator.librarybbs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.activity.CommentReplyActivity;
import com.dortator.librarybbs.activity.DetailsPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1 post detail and J2 the reply thread of a comment, from the route the feeds use. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * tempFlag 1015 and position 0 are passed as the feeds pass them; the method returns only
     * after the comments have loaded, so callers can read the list at once.
     */
    private static DetailsPageActivity openP1() {
        ARouter.getInstance().build("/bbs/detailspage").withString("tid", "P1").withString("type", "circle")
                .withInt("tempFlag", 1015).withInt("position", 0).navigation();
        DetailsPageActivity page = Forum.startNext(DetailsPageActivity.class);
        View list = page.findViewById(R.id.details_page_pinglun_recyclerview);
        Idle.until(() -> Forum.texts(list).contains("展开全部6条评论"));
        return page;
    }

    /**
     * The decor view of the newest dialog; it is fetched again at each use because the report flow
     * replaces one dialog with the next.
     */
    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void postShowsAndTakesVotesCommentsRepliesAndReports() {
        Forum.login("U1");
        DetailsPageActivity page = openP1();
        View list = page.findViewById(R.id.details_page_pinglun_recyclerview);
        assertTrue(Forum.texts(list).contains("今天天气真好，出去走走"));
        assertTrue(Forum.texts(list).contains("沙发"));

        // The favor count moves from nothing to "1", and the stored vote of U1 on P1 is "1".
        page.findViewById(R.id.ll_favor).performClick();
        Idle.until(() -> "1".equals(((TextView) page.findViewById(R.id.tv_favor)).getText().toString()));
        assertEquals("1", Forum.data().votes.get("P1").get("U1"));

        // Tapping the text row brings up the message box that the comment is typed into.
        page.findViewById(R.id.text_view_et).performClick();
        ((EditText) page.findViewById(R.id.msgEditText)).setText("写得好");
        page.findViewById(R.id.post_btn).performClick();
        // The new comment is found by both content and tid, so a matching comment on another post
        // would not pass.
        Idle.until(() -> Forum.data().comments.stream().anyMatch(c -> "写得好".equals(c.getString("content")) && "P1".equals(c.getString("tid"))));

        // Tapping the comment "沙发" makes the next message a reply to its author, shown in the
        // hint.
        Forum.click(list, "沙发");
        assertEquals("回复 橙子达人", ((EditText) page.findViewById(R.id.msgEditText)).getHint().toString());
        ((EditText) page.findViewById(R.id.msgEditText)).setText("同意");
        page.findViewById(R.id.post_btn).performClick();
        // c1 is the first stored comment, which already has six replies; the new reply becomes the
        // seventh, at index 6.
        JSONObject c1 = Forum.data().comments.get(0);
        Idle.until(() -> c1.getJSONArray("replies").size() == 7);
        assertEquals("橙子达人", c1.getJSONArray("replies").getJSONObject(6).getString("replyname"));

        // The menu icon in the top bar opens a dialog whose "举报" entry leads to the report dialog.
        page.findViewById(R.id.details_top_view2).findViewById(R.id.myx_top_iv2).performClick();
        Forum.click(dialogView(), "举报");
        ((View) Forum.find(dialogView(), "广告骚扰").getParent()).performClick();
        dialogView().findViewById(R.id.dialog_report_tv_ok).performClick();
        Idle.until(() -> !Forum.data().reports.isEmpty());
        JSONObject report = Forum.data().reports.get(0);
        assertEquals("P1", report.getString("id"));
        assertEquals("广告骚扰", report.getString("content_type"));
        // report_uid is U2, the post's author, not U1, who made the report.
        assertEquals("U2", report.getString("report_uid"));
    }

    @Test
    public void replyThreadPagesRepliesAndRepliesToATappedReply() {
        Forum.login("U1");
        // Tapping the parent of the "展开全部6条评论" entry opens the reply thread of the first comment.
        DetailsPageActivity page = openP1();
        ((View) Forum.find(page.findViewById(R.id.details_page_pinglun_recyclerview), "展开全部6条评论").getParent()).performClick();
        CommentReplyActivity thread = Forum.startNext(CommentReplyActivity.class);
        android.support.v7.widget.RecyclerView replies = thread.findViewById(R.id.comment_reply_recyclerview);
        Idle.until(() -> replies.getAdapter().getItemCount() >= 6);
        // Scrolling to the last item binds its row, so the text of the sixth reply can be read.
        replies.scrollToPosition(replies.getAdapter().getItemCount() - 1);
        Idle.until(() -> Forum.texts(replies).stream().anyMatch(t -> t.contains("第6条回复")));
        assertTrue(Forum.texts(thread.findViewById(R.id.comment_reply_topview)).contains("6条回复"));

        // The reply at adapter position 1 must be scrolled into view and bound before its holder
        // can be clicked.
        replies.scrollToPosition(1);
        Idle.until(() -> replies.findViewHolderForAdapterPosition(1) != null);
        replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_item_details_reply).performClick();
        EditText box = thread.findViewById(R.id.comment_reply_edit);
        // The hint names the author of the tapped reply, 小橙, not the comment's author.
        assertEquals("回复 小橙", box.getHint().toString());
        box.setText("谢谢");
        thread.findViewById(R.id.comment_reply_post).performClick();
        JSONObject c1 = Forum.data().comments.get(0);
        Idle.until(() -> c1.getJSONArray("replies").size() == 7);
        // The new reply, seventh at index 6, records 小橙 as the one replied to.
        assertEquals("小橙", c1.getJSONArray("replies").getJSONObject(6).getString("replyname"));
        // The box is emptied once the send has gone through.
        Idle.until(() -> box.getText().length() == 0);
        // the thread reloads from page 1 and, at its end, asks again for page 2, which has the new reply
        Idle.until(() -> {
            replies.scrollToPosition(replies.getAdapter().getItemCount() - 1);
            return Forum.texts(replies).stream().anyMatch(t -> t.contains("谢谢"));
        });
    }
}
