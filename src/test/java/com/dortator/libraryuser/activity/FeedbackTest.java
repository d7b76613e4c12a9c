/*
 * Opens feedback from the second row of the mine tab menu and checks that sending with no text is
 * refused. It then picks a category, types content and a phone, attaches one picture through the
 * picker's result, and sends. The first send with a picture only fills the upbucket preference;
 * the second uploads the picture into the backend's files under /circle/ as a .jpg and finishes
 * the screen. Reopening shows the item in the history, prefixed by its category in brackets.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.picked;
import static com.dortator.libraryuser.activity.UserFlow.picture;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (/user/feedback): the form with a picture, refused without text, and the history. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Row 1 of the mine menu is the feedback entry; each call opens a new
     * FeedbackAndSuggestionActivity.
     */
    private static FeedbackAndSuggestionActivity open() {
        RecyclerView menu = mineTab().findViewById(R.id.mine_recyclerview);
        tap(row(menu, 1));
        return next(FeedbackAndSuggestionActivity.class);
    }

    @Test
    public void feedbackWithAPictureIsSentAndListed() {
        loggedIn("U1");
        FeedbackAndSuggestionActivity feedback = open();
        // myx_top_tv is the send button in the title bar; empty content is refused with a toast.
        tap(feedback, R.id.myx_top_tv);
        toastShown("请输入内容");

        // ll_feedback_2 picks the category that shows later as the bracketed prefix of the history
        // item.
        tap(feedback, R.id.ll_feedback_2);
        type(feedback, R.id.yijian_content, "闪退了");
        type(feedback, R.id.yijian_tel, "13800000000");
        // Granted before tapping add photo, which then starts the picker that the next line picks
        // up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(feedback, R.id.comment_add_photo);
        Intent picker = Idle.nextStartedActivity();
        // Answers the picker with RESULT_OK and bug.png, which adds exactly one view to the photo
        // strip.
        shadowOf(feedback).receiveResult(picker, android.app.Activity.RESULT_OK, picked(picture("bug.png")));
        LinearLayout photos = feedback.findViewById(R.id.comment_photo);
        assertEquals(1, photos.getChildCount());

        // The first sending with a picture fetches the upload settings; the next one sends.
        tap(feedback, R.id.myx_top_tv);
        // pref returns an empty string until the upload settings arrive, so waiting on upbucket
        // marks the end of the first send.
        Idle.until(() -> !pref("upbucket").isEmpty());
        tap(feedback, R.id.myx_top_tv);
        toastShown("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        // The stored picture ends in .jpg even though the picked file was bug.png.
        assertTrue(backend().files.keySet().stream().anyMatch(path -> path.startsWith("/circle/") && path.endsWith(".jpg")));

        FeedbackAndSuggestionActivity again = open();
        RecyclerView history = again.findViewById(R.id.fra_fb_recycler_view);
        // Worked: category 2 plus content 闪退了 gives the history text [程序错误]闪退了.
        loaded(history);
        assertEquals("[程序错误]闪退了", ((TextView) row(history, 0).findViewById(R.id.suggest_tv_feedback)).getText().toString());
    }
}
