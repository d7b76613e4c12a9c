/*
 * Robolectric tests that drive the video detail screen against the in-process backend. Each test
 * logs in U1, puts 10 into that account's orange_total profile field, routes to
 * "/bbs/video_detail" through ARouter with the video URL, id, cover and flags, then takes the
 * started activity from Forum.startNext. Results are checked both on screen and in the backend's
 * state, and every asynchronous change is awaited with Idle.until rather than asserted at once.
 * The reward helper fills in whatever dialog was opened last, so it relies on the reward area
 * opening exactly that dialog.
 */
package com.dortator.librarybbs;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.librarybbs.activity.VideoDetailActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;
import server.UserStartApi;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3: the video detail as a feed row opens it: author, votes, follow, comments and the pay gate. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest {

    /** Rewards num petals through the reward dialog. */
    private static void reward(VideoDetailActivity video, String num) {
        // Tapping the reward area opens the dialog that ShadowDialog.getLatestDialog returns on
        // the next line, so no other dialog may open between these two steps.
        video.findViewById(R.id.dashang_container).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.integral_count)).setText(num);
        dialog.findViewById(R.id.peep_ok).performClick();
    }

    @Test
    public void eachRewardAddsToTheShownTotal() {
        Forum.login("U1");
        // The 10 seeded here covers both rewards below (2 + 3 = 5).
        BackendServer.start().state().accounts.get("U1").profile.put("orange_total", 10);
        ARouter.getInstance().build("/bbs/video_detail").withString("video", "http://video.bbs.example/p3.mp4")
                .withString("vid", "P3").withString("cover", "http://img.bbs.example/p3_600_400.jpg")
                .withInt("position", 0).withInt("tempFlag", 1015).navigation();
        VideoDetailActivity video = Forum.startNext(VideoDetailActivity.class);
        // The content text appears only once the post's details have loaded, so waiting on it
        // makes sure the total is read as "0" from a filled screen.
        Idle.until(() -> "玩具开箱".equals(((TextView) video.findViewById(R.id.content)).getText().toString()));
        TextView total = video.findViewById(R.id.tv_dashang_num);
        assertEquals("0", total.getText().toString());

        reward(video, "2");
        // The shown total accumulates: 0 + 2 gives "2", and the later reward of 3 brings it to
        // "5".
        Idle.until(() -> "2".equals(total.getText().toString()));
        reward(video, "3");
        // Before the screen's "5" is checked, the backend post P3 must hold reward "5", so the sum
        // is checked where it is stored and not only where it is shown.
        Idle.until(() -> Forum.data().posts.stream().anyMatch(p -> "P3".equals(p.getString("tid")) && "5".equals(p.getString("reward"))));
        Idle.until(() -> "5".equals(total.getText().toString()));
    }

    @Test
    public void paidVideoStopsAfterFreeTimeUntilPaidAndTakesVotesFollowAndComments() {
        Forum.login("U1");
        BackendServer.start().state().accounts.get("U1").profile.put("orange_total", 10);
        UserStartApi.following(BackendServer.start().state(), "U1").clear();
        ARouter.getInstance().build("/bbs/video_detail").withString("video", "http://video.bbs.example/p5.mp4")
                .withString("vid", "P5").withString("cover", "http://img.bbs.example/p5_600_400.jpg")
                .withInt("position", 0).withInt("tempFlag", 1015).navigation();
        VideoDetailActivity video = Forum.startNext(VideoDetailActivity.class);
        Idle.until(() -> "付费评测".equals(((TextView) video.findViewById(R.id.content)).getText().toString()));
        assertEquals("橙子达人", ((TextView) video.findViewById(R.id.name)).getText().toString());
        // Playback must already run on open, because the free-time step below checks that it has
        // stopped.
        assertTrue(GSYVideoManager.instance().isPlaying());

        // 3 s are free; past them the video stops and asks for 5 petals, which U1 has.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // idleFor advances the main looper's clock by 4 seconds and runs the tasks due in that
        // span; the pay layer is then awaited.
        Idle.until(() -> video.findViewById(R.id.pop_video_pay).getVisibility() == View.VISIBLE);
        assertFalse(GSYVideoManager.instance().isPlaying());
        assertEquals("5个", ((TextView) video.findViewById(R.id.pop_orange_coin)).getText().toString());
        TextView pay = video.findViewById(R.id.pop_ok_btn);
        assertEquals("打赏", pay.getText().toString());
        // Paying takes 5 of the 10, leaving 5 in the profile, and adds "U1/P5" to the paid
        // records; the layer hides and playback resumes.
        pay.performClick();
        Idle.until(() -> video.findViewById(R.id.pop_video_pay).getVisibility() == View.GONE);
        assertTrue(Forum.data().paid.contains("U1/P5"));
        assertEquals(5, BackendServer.start().state().accounts.get("U1").profile.getIntValue("orange_total"));
        assertTrue(GSYVideoManager.instance().isPlaying());

        // U1's vote raises the shown count from 0 to 1 and is stored under post P5, keyed by the
        // voter U1.
        video.findViewById(R.id.tonggan_container).performClick();
        Idle.until(() -> "1".equals(((TextView) video.findViewById(R.id.tv_tonggan_num)).getText().toString()));
        assertEquals("1", Forum.data().votes.get("P5").get("U1"));

        // U1's following list was cleared before the screen opened, so U2 can appear in it only
        // through this tap.
        video.findViewById(R.id.add_friend).performClick();
        Idle.until(() -> UserStartApi.following(BackendServer.start().state(), "U1").contains("U2"));

        // The comments open in a fragment whose view exists only once it is attached, hence the
        // wait before its input and send button are looked up.
        video.findViewById(R.id.pinglun_container).performClick();
        Idle.until(() -> video.getVideoCommentFragment().getView() != null);
        View sheet = video.getVideoCommentFragment().getView();
        ((EditText) sheet.findViewById(R.id.msg_edit_text)).setText("好看");
        sheet.findViewById(R.id.post_btn).performClick();
        Idle.until(() -> Forum.data().comments.stream().anyMatch(c -> "P5".equals(c.getString("tid")) && "好看".equals(c.getString("content"))));
    }
}
