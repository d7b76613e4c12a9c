/*
 * Covers the swipe review of other members' posts and the picture viewer, with member U1 logged in
 * through DetailHost before each test. swipe sends a synthetic down, move and up gesture to
 * CardSlidePanel. voted and verdict read the vote the backend keeps per user in each post's
 * "_votes" object, and the tests wait on them because votes arrive on request threads. The viewer
 * test serves known bytes for a picture path and compares the saved file with them byte for byte.
 */
package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dortator.orange.card.CardSlidePanel;
import com.dortator.orange.card.CheckActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import support.Idle;

import static com.dortator.orange.DetailHost.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reviewing posts by swiping cards (CheckTipActivity, card.CheckActivity) and the picture viewer (ImageActivity). */
@RunWith(RobolectricTestRunner.class)
public class ReviewAndViewerTest {

    @Before
    public void member() throws Exception {
        logIn("U1");
    }

    /**
     * The gesture starts at the panel's centre, passes half of dx at 50 ms and lifts at the full
     * dx at 100 ms. A positive dx swipes right; the test uses half the panel width.
     */
    private static void swipe(CardSlidePanel panel, float dx) {
        long now = SystemClock.uptimeMillis();
        float from = panel.getWidth() / 2f, y = panel.getHeight() / 2f;
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, from + dx / 2, y, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, from + dx, y, 0));
    }

    /**
     * "_votes" is absent until some vote arrives, so the null check returns false instead of
     * throwing.
     */
    private static boolean voted(String tid) {
        JSONObject votes = data().posts.get(tid).getJSONObject("_votes");
        return votes != null && votes.containsKey("U1");
    }

    /**
     * Requires voted(tid) to be true; otherwise getJSONObject returns null and the chained call
     * throws.
     */
    private static String verdict(String tid) {
        return data().posts.get(tid).getJSONObject("_votes").getJSONObject("U1").getString("agreed");
    }

    @Test
    public void swipedCardsAreTheVerdictsOnOthersPostsUntilNoneIsLeft() {
        CheckTipActivity tip = open(CheckTipActivity.class, intent(CheckTipActivity.class));
        tip.findViewById(R.id.checktip_start).performClick();
        CheckActivity review = open(CheckActivity.class, Idle.nextStartedActivity());
        // The first-time guide shows; dismissing it stores "check" = "1" in the preferences.
        assertEquals(View.VISIBLE, review.findViewById(R.id.check_left_viewstub_ll).getVisibility());
        review.findViewById(R.id.check_left_iknow).performClick();
        assertEquals(View.GONE, review.findViewById(R.id.check_left_viewstub_ll).getVisibility());
        assertEquals("1", OrangeTestSupport.prefs().getString("check", ""));

        CardSlidePanel panel = (CardSlidePanel) review.findViewById(R.id.image_slide_panel);
        // A non-zero width is needed before swiping, because swipe computes its distances from
        // getWidth().
        Idle.until(() -> panel.getChildCount() == 1 && panel.getWidth() > 0);
        assertEquals("第一次发动态，请多关照", text(review, R.id.card_content));
        swipe(panel, panel.getWidth() / 2f);
        assertEquals("周末去果园摘橙子", text(review, R.id.card_content));
        swipe(panel, -panel.getWidth() / 2f);
        // The two verdicts travel on separate request threads; wait until both are stored.
        Idle.until(() -> voted("507") && voted("508"));
        // The right swipe on post 507 stored "1" and the left swipe on 508 stored "2".
        assertEquals("1", verdict("507"));
        assertEquals("2", verdict("508"));
        assertEquals("my own post is not mine to review", false, data().posts.get("509").containsKey("_votes"));
        assertEquals(View.VISIBLE, review.findViewById(R.id.continue_check_1).getVisibility());

        review.findViewById(R.id.continue_tv_check).performClick();
        // Continuing after the deck is used up loads nothing new: the empty state shows and the
        // panel hides.
        Idle.until(() -> review.findViewById(R.id.continue_check_0).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, review.findViewById(R.id.image_slide_panel).getVisibility());
    }

    @Test
    public void aPostsPictureOpensInTheViewerThatPagesAndSavesIt() throws Exception {
        // The bytes begin with the JPEG start-of-image marker FF D8; the saved file must match
        // them exactly.
        byte[] picture = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // The backend serves these bytes for that path, so the viewer fetches and saves them.
        state().files.put("/orange/p501b-400-600.jpg", picture);
        CircleActivity post = open(CircleActivity.class, intent(CircleActivity.class).putExtra("tid", "501").putExtra("type", "circle"));
        Idle.until(() -> post.detail != null);
        // The second child of detail_content holds the post's pictures, and its second child is
        // picture index 1, so the viewer opens at "pos" 1.
        LinearLayout pictures = (LinearLayout) ((LinearLayout) post.findViewById(R.id.detail_content)).getChildAt(1);
        pictures.getChildAt(1).performClick();
        Intent opened = Idle.nextStartedActivity();
        assertEquals(1, opened.getIntExtra("pos", -1));

        ImageActivity viewer = open(ImageActivity.class, opened);
        // The position label is 1-based: index 1 of 2 pictures reads "2/2".
        assertEquals("2/2", text(viewer, R.id.imgpos));
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
        pager.setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.imgpos));
        pager.setCurrentItem(1);

        // the second page lies right of the first
        View second = pager.getChildAt(0).getLeft() > pager.getChildAt(1).getLeft() ? pager.getChildAt(0) : pager.getChildAt(1);
        View page = second.findViewById(R.id.my_image_view_1);
        // A long click on the page opens a menu whose first item saves the picture.
        page.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(0);
        Idle.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        // The toast text after the fixed prefix is the saved file's path.
        File saved = new File(ShadowToast.getTextOfLatestToast().substring("图片已保存到".length()));
        assertArrayEquals(picture, Files.readAllBytes(saved.toPath()));
        assertTrue(saved.getName().endsWith(".jpg"));
    }
}
