/*
 * Tests the circle post page, CircleActivity, and the comment features it shares with the other
 * detail pages: praise, comments with faces and photos, replies, paging, deletion, and photo
 * limits. Every test opens post 501 as a logged-in member and waits for a known number of
 * comments. Comment rows are read below the list's header. The checks compare the page's comments
 * array with the backend's stored list for the post, which some tests also seed or change
 * directly.
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import support.Idle;

import static com.dortator.orange.DetailHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A circle post (CircleActivity) and the comment engine it shares with the other detail pages. */
@RunWith(RobolectricTestRunner.class)
public class CircleActivityTest {

    /**
     * Logs in as U1 before each test. The deletion test switches to U2 later on.
     */
    @Before
    public void member() throws Exception {
        logIn("U1");
    }

    /**
     * Waits until the page holds the expected number of comments. With enough comments stored,
     * that number is the size of the first page.
     */
    private static CircleActivity openPost(int comments) {
        CircleActivity post = open(CircleActivity.class, intent(CircleActivity.class)
                .putExtra("tid", "501").putExtra("type", "circle").putExtra("title", "动态详情"));
        Idle.until(() -> post.comments.length() == comments);
        return post;
    }

    private static ListView list(CircleActivity post) {
        return ((PullToRefreshListView) post.findViewById(R.id.comment)).getRefreshableView();
    }

    /** The row of comment i (after the post, the list's header). */
    private static View comment(CircleActivity post, int i) {
        // Adds the header count so that i = 0 is the first comment row.
        return row(list(post), list(post).getHeaderViewsCount() + i);
    }

    /**
     * The backend's stored list for post 501. Adding to it changes what the app's next request
     * sees.
     */
    private static List<JSONObject> stored() {
        return data().comments.get("501");
    }

    @Test
    public void aCirclePostShowsItsWriterTextPicturesAndCommentsAndTakesPraise() {
        CircleActivity post = openPost(2);
        assertEquals("橙子达人", text(post, R.id.detail_name));
        assertEquals("今天收到的橙子特别甜，分享给大家", text(post, R.id.detail_text));
        assertEquals(View.VISIBLE, ((LinearLayout) post.findViewById(R.id.detail_content)).getChildAt(1).getVisibility());
        assertEquals("看着就好吃", text(comment(post, 0), R.id.comment_content));
        // The floor label is the comment's position plus one, so the second comment reads "2楼".
        assertEquals("2楼", text(comment(post, 1), R.id.comment_floor));

        post.findViewById(R.id.detail_praise).performClick();
        // One praise raises the count to 4 on the page and in the backend. A second praise from
        // the same member only shows the toast.
        Idle.until(() -> "4".equals(text(post, R.id.detail_praise_num)));
        assertEquals(4, data().posts.get("501").getIntValue("praise_num"));
        post.findViewById(R.id.detail_praise).performClick();
        OrangeTestSupport.toast("已经赞过了");
    }

    @Test
    public void aCommentWithTextAFaceAndAPhotoIsUploadedPostedAndShownFirst() throws Exception {
        CircleActivity post = openPost(2);
        post.findViewById(R.id.detail_comment).performClick();
        assertEquals(View.VISIBLE, post.findViewById(R.id.detail_footer).getVisibility());

        post.findViewById(R.id.footer_send).performClick();
        assertEquals("an empty comment is not sent", 2, stored().size());

        post.findViewById(R.id.detail_comment).performClick();
        // The image button opens the footer's photo strip. Adding a photo starts the picker with
        // request code 100.
        post.findViewById(R.id.footer_btn_imgs).performClick();
        post.findViewById(R.id.comment_add_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(100, picker.requestCode);
        // Seven bytes that start with the PNG signature are enough for the page to take the file
        // as a picked photo.
        File photo = new File(post.getCacheDir(), "orange.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's result sends back its selection under select_result, and each picked path
        // becomes one thumbnail.
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals(1, ((LinearLayout) post.findViewById(R.id.comment_photo)).getChildCount());

        // With the cursor after "好甜", the face is inserted at the end, which gives "好甜[001]".
        post.footerInput.setText("好甜");
        post.footerInput.setSelection(2);
        ((LinearLayout) ((LinearLayout) post.findViewById(R.id.footer_view_face)).getChildAt(0)).getChildAt(0).performClick();
        post.findViewById(R.id.footer_send).performClick();

        Idle.until(() -> stored().size() == 3 && post.comments.length() == 3);
        // The new comment is added to the end of the stored list, but the page shows it first.
        JSONObject sent = stored().get(2);
        assertEquals("U1", sent.getString("uid"));
        assertEquals("好甜[001]", sent.getString("content"));
        String picture = sent.getJSONArray("img").getString(0);
        // The picture URL, from "/upload/" onward, must be a key in the backend's files, which
        // shows the photo was uploaded.
        assertTrue(picture, state().files.containsKey(picture.substring(picture.indexOf("/upload/"))));
        assertEquals("好甜[001]", text(comment(post, 0), R.id.comment_content));
        assertEquals("看着就好吃", text(comment(post, 1), R.id.comment_content));
        assertEquals(View.GONE, post.findViewById(R.id.detail_footer).getVisibility());
    }

    @Test
    public void theCommentsComeAPageAtATimeAndThePagesGoOn() {
        // Adds comments 3 to 13 with ids 703 to 713, making 13 in all. The first page then holds
        // 10 of them.
        for (int i = 3; i <= 13; i++) {
            JSONObject more = new JSONObject();
            more.put("id", String.valueOf(700 + i));
            more.put("uid", "U4");
            more.put("content", "第" + i + "条");
            more.put("date", "2026-03-02 10:00");
            stored().add(more);
        }
        CircleActivity post = openPost(10);
        PullToRefreshListView pull = (PullToRefreshListView) post.findViewById(R.id.comment);
        // Reaching the end loads the next page, which brings in the last 3 comments for a total of
        // 13.
        scrollToEnd(post, pull);
        Idle.until(() -> post.comments.length() == 13);
        // Here the rows follow stored order: row 10 is the 11th comment, floor "11楼".
        assertEquals("第11条", text(comment(post, 10), R.id.comment_content));
        assertEquals("11楼", text(comment(post, 10), R.id.comment_floor));

        // Another load past the end still runs, as pageCount reaching 4 shows, but it adds no
        // comments.
        scrollToEnd(post, pull);
        Idle.until(() -> post.pageCount == 4);
        assertEquals("a page past the end adds nothing", 13, post.comments.length());
    }

    /** The member flings the list to its end and it comes to rest there. */
    private static void scrollToEnd(CircleActivity post, PullToRefreshListView pull) {
        // Scrolls by half a screen at a time, at most 50 times so the loop cannot run forever. It
        // then checks that the last row is visible and reports the list at rest to the
        // pull-to-refresh view, which starts the next page load.
        ListView list = list(post);
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++)
            list.scrollListBy(list.getHeight() / 2);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aReplyGoesUnderItsCommentAndACommentTakesPraiseOnce() {
        CircleActivity post = openPost(2);
        // The reply button on a comment aims the footer at that comment's writer, as its hint
        // shows.
        comment(post, 1).findViewById(R.id.comment_btn).performClick();
        assertEquals(View.VISIBLE, post.findViewById(R.id.detail_footer).getVisibility());
        assertEquals("回复 阿梨：", post.footerInput.getHint().toString());
        post.footerInput.setText("楼下水果店");
        post.findViewById(R.id.footer_send).performClick();
        // The reply goes under comment 1 and raises its reply_num. The number of top-level
        // comments stays 2.
        Idle.until(() -> post.comments.optJSONObject(1).optInt("reply_num") == 1);
        JSONObject reply = data().comments.get("501").get(1).getJSONArray("_replies").getJSONObject(0);
        assertEquals("阿梨", reply.getString("replyname"));
        assertEquals(2, post.comments.length());
        View row = comment(post, 1);
        assertEquals("小橙 回复 阿梨", text(((LinearLayout) row.findViewById(R.id.comment_reply)).getChildAt(0), R.id.comment_reply_user));
        assertEquals("楼下水果店", text(((LinearLayout) row.findViewById(R.id.comment_reply)).getChildAt(0), R.id.comment_reply_content));

        View first = comment(post, 0);
        first.findViewById(R.id.praise_btn).performClick();
        // Praising a comment counts once. Praising the same row again only shows the toast.
        Idle.until(() -> "2".equals(text(first, R.id.comment_praise_num)));
        assertEquals(2, stored().get(0).getIntValue("praise_num"));
        comment(post, 0).findViewById(R.id.praise_btn).performClick();
        OrangeTestSupport.toast("已经赞过了");
    }

    @Test
    public void thePostsWriterDeletesACommentOthersCannot() throws Exception {
        CircleActivity mine = openPost(2);
        // U1 gets no delete button on comment 1, while U2, who wrote the post, does.
        assertEquals(View.GONE, comment(mine, 1).findViewById(R.id.commentdel_btn).getVisibility());

        logIn("U2");
        CircleActivity post = openPost(2);
        View row = comment(post, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.commentdel_btn).getVisibility());
        row.findViewById(R.id.commentdel_btn).performClick();
        // Deleting needs the confirm button. Afterwards only comment 601 is left in the backend.
        post.findViewById(R.id.bt_ok).performClick();
        Idle.until(() -> post.comments.length() == 1);
        assertEquals(1, stored().size());
        assertEquals("601", stored().get(0).getString("id"));
    }

    /** A photo the member picks in the comment footer's picker (request 100). */
    private static void pickPhoto(CircleActivity post) throws Exception {
        post.findViewById(R.id.comment_add_photo).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(post).getNextStartedActivityForResult();
        File photo = new File(post.getCacheDir(), "orange.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Starts from the photos already chosen, because the picker sends back the whole selection
        // and not only the new one.
        ArrayList<String> picked = new ArrayList<>(post.photoPaths);
        picked.add(photo.getPath());
        shadowOf(post).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
    }

    @Test
    public void sendingACommentWithAPhotoLeavesTheScreenFreeWhileThePhotoUploads() throws Exception {
        CircleActivity post = openPost(2);
        post.findViewById(R.id.detail_comment).performClick();
        pickPhoto(post);
        post.footerInput.setText("好甜");
        // The send click must return without waiting on the backend. The comment is stored with
        // its one picture afterwards.
        assertFalse("the send button waits for the upload",
                waitsForTheBackend(() -> post.findViewById(R.id.footer_send).performClick()));
        Idle.until(() -> stored().size() == 3 && post.comments.length() == 3);
        assertEquals(1, stored().get(2).getJSONArray("img").size());
        assertEquals("好甜", text(comment(post, 0), R.id.comment_content));
    }

    @Test
    public void thePickerOpenedAgainTakesPhotosUpToTheCommentsLimit() throws Exception {
        CircleActivity post = openPost(2);
        post.findViewById(R.id.detail_comment).performClick();
        pickPhoto(post);
        post.findViewById(R.id.comment_add_photo).performClick();
        // Builds the picker from the intent the page started. Its done button shows 1 photo
        // already chosen out of DataX.maxPhotos.
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                shadowOf(post).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("确定(1/" + DataX.maxPhotos + ")", text(picker, R.id.stub_media_done));
    }

    @Test
    public void aReplyLeftByTouchingBesideTheFooterMakesTheNextSendACommentOfItsOwn() {
        CircleActivity post = openPost(2);
        comment(post, 1).findViewById(R.id.comment_btn).performClick();
        assertEquals("回复 阿梨：", post.footerInput.getHint().toString());
        // Touching down beside the footer hides it and drops the reply target it was set to.
        post.findViewById(R.id.input).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.GONE, post.findViewById(R.id.detail_footer).getVisibility());

        post.findViewById(R.id.detail_comment).performClick();
        post.footerInput.setText("我也想买");
        post.findViewById(R.id.footer_send).performClick();
        // Waits for either result, a new comment or a reply, so the assertions below can tell
        // which one happened: the send must give a third top-level comment, shown first.
        Idle.until(() -> post.comments.length() == 3 || post.comments.optJSONObject(1).optInt("reply_num") == 1);
        assertEquals(3, stored().size());
        assertEquals("我也想买", stored().get(2).getString("content"));
        assertEquals("我也想买", text(comment(post, 0), R.id.comment_content));
        assertEquals("看着就好吃", text(comment(post, 1), R.id.comment_content));
    }
}
