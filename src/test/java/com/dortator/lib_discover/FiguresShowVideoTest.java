/*
 * Drives the member show-video screen under Robolectric: after Discover.login it routes to
 * /discover/figures_show_video with the video, cover, ids and member fields as extras, then checks
 * the nickname and that playback has started. Three actions then run in order on the same
 * activity. The like is checked both in the backend's vote record for V5 and in the heart's
 * drawable. A typed message is checked in the IM history and by the cleared box and hidden button.
 * The avatar tap is checked through the started Intent's extras.
 */
package com.dortator.lib_discover;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.lib_discover.activity.FiguresShowVideoDetailActivity;
import com.dortator.librarybbs.activity.PersonalHomePageActivity;
import com.dortator.libraryuser.activity.UserFlow;
import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeutils.utils.SampleCoverVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a member's show video (/discover/figures_show_video, as the top members' row opens it). */
@RunWith(RobolectricTestRunner.class)
public class FiguresShowVideoTest {

    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void theVideoTakesALikeAndAMessageToItsMember() {
        // The vote is later read under U1 and the IM history between u2 and u1, so the login has
        // to come before the route.
        Discover.login();
        // The imuid and duid given here are the values the avatar tap must later forward as imUid
        // and turnUid, and u2 is the IM session the message is looked for in.
        ARouter.getInstance().build("/discover/figures_show_video")
                .withString("video", "http://video.discover.example/v5.mp4")
                .withString("cover", "http://img.discover.example/v5_600_800.jpg")
                .withString("tid", "V5")
                .withString("astatus", "0")
                .withString("avatar", "http://img.discover.example/contact_u2.png")
                .withString("name", "橙子达人")
                .withString("imuid", "u2")
                .withInt("position", 0)
                .withString("duid", "U2")
                .navigation();
        FiguresShowVideoDetailActivity show = next(FiguresShowVideoDetailActivity.class);
        assertEquals("橙子达人", text(show, R.id.nick));
        // Playback is already running right after the screen is built, with no tap.
        assertTrue(((SampleCoverVideo) show.findViewById(R.id.videoPlay)).isPlaying());

        // The like is counted by the backend and the heart fills.
        tap(show, R.id.agreed);
        // votes("V5") may be null until V5 has any record, so the null check comes before the get;
        // the value 1 under U1 is the like.
        Idle.until(() -> Discover.votes("V5") != null && "1".equals(Discover.votes("V5").get("U1")));
        // The heart has no text, so its state is read from the resource id its drawable was
        // created from.
        Idle.until(() -> shadowOf(((ImageView) show.findViewById(R.id.agreed)).getDrawable()).getCreatedFromResId()
                == R.mipmap.icon_agreed_on_discover_video);

        // A message goes to the member over IM (logging in first), and the box empties.
        type(show, R.id.et_msg, "你好呀");
        // Typing text must reveal the send button.
        assertEquals(View.VISIBLE, show.findViewById(R.id.send_msg_btn).getVisibility());
        tap(show, R.id.send_msg_btn);
        UserFlow.toastShown("已成功发送消息");
        // The toast alone does not show delivery, so the P2P history between u2 and u1 is scanned
        // until a message with the typed content appears.
        Idle.until(() -> {
            for (IMMessage m : NimCloud.history("u2", SessionTypeEnum.P2P, "u1")) {
                if ("你好呀".equals(m.getContent())) return true;
            }
            return false;
        });
        assertEquals("", text(show, R.id.et_msg));
        // After sending, the button goes back to GONE, not INVISIBLE.
        assertEquals(View.GONE, show.findViewById(R.id.send_msg_btn).getVisibility());

        // The avatar opens the member's page.
        tap(show, R.id.video_avatar);
        Intent profile = Idle.nextStartedActivity();
        // The two ids differ only in case: duid U2 must arrive as turnUid and imuid u2 as imUid,
        // so swapping them fails these checks.
        assertEquals(PersonalHomePageActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("U2", profile.getStringExtra("turnUid"));
        assertEquals("u2", profile.getStringExtra("imUid"));
    }
}
