/*
 * Tests the forum's post list screens under Robolectric. Some screens are built straight from
 * their class; others are opened by route and built from the started Intent. shown() waits until a
 * screen's lv ListView has one adapter item more than the expected posts and returns it. The tests
 * check which posts each feed lists, that a vote event with flag 1015 changes the matching row of
 * only one list, and how the reward dialog's minus and plus buttons treat an emptied amount.
 * Toasts collects the payloads of flag-1012 events for a test that registers it.
 */
package com.dortator.librarybbs;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.activity.FocusActivity;
import com.dortator.librarybbs.activity.MyReleaseActivity;
import com.dortator.librarybbs.activity.TalentActivity;
import com.dortator.librarybbs.activity.ToyEvaluationActivity;
import com.dortator.librarybbs.activity.VideoActivity;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.JsonObjectPostionBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J4: the post feed screens, started by their routes or (those nothing starts) by Intent. */
@RunWith(RobolectricTestRunner.class)
public class FeedScreensTest {

    private static ListView shown(android.app.Activity screen, int rows) {
        ListView lv = screen.findViewById(R.id.lv);
        // Waits for rows + 1 adapter items, so a feed of 5 posts is ready at count 6.
        Idle.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + 1);
        return lv;
    }

    @Test
    public void feedsListTheirPosts() {
        Forum.login("U1");
        ListView focus = shown(Robolectric.buildActivity(FocusActivity.class).setup().get(), 5);
        // The followed feed does not list U1's own post.
        assertFalse(Forum.texts(focus).contains("我的第一条动态"));
        shown(Robolectric.buildActivity(TalentActivity.class).setup().get(), 5);
        shown(Robolectric.buildActivity(VideoActivity.class).setup().get(), 2);

        ARouter.getInstance().build("/bbs/ToyEva").navigation();
        ListView toys = shown(Forum.startNext(ToyEvaluationActivity.class), 2);
        Idle.until(() -> Forum.texts(toys).contains("玩具开箱"));

        ARouter.getInstance().build("/bbs/myrelease").navigation();
        // U1 has released exactly one post.
        ListView mine = shown(Forum.startNext(MyReleaseActivity.class), 1);
        Idle.until(() -> Forum.texts(mine).contains("我的第一条动态"));
    }

    @Test
    public void voteFromDetailUpdatesOnlyTheListRowOfThatPost() {
        Forum.login("U1");
        VideoActivity videos = Robolectric.buildActivity(VideoActivity.class).setup().get();
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class).setup().get();
        ListView videoList = shown(videos, 2);
        ListView focusList = shown(focus, 5);
        // P3 is row 1 of the video feed; row 1 of the followed feed is P5.
        JSONObject p3 = ((JSONObject) videoList.getAdapter().getItem(1)).clone();
        p3.put("agreed", "1");
        p3.put("astatus", "1");
        EventbusBean<JsonObjectPostionBean> event = new EventbusBean<>();
        event.setT(new JsonObjectPostionBean(p3, 1));
        // Flag 1015 marks this as a post update from the detail screen; the bean carries the
        // edited post and position 1.
        event.setTempFlag(1015);
        EventBus.getDefault().post(event);
        assertEquals("1", ((JSONObject) videoList.getAdapter().getItem(1)).getString("astatus"));
        // Both lists have a row 1 but only the video list's changes, so position alone does not
        // decide which row is updated.
        assertEquals("P5", ((JSONObject) focusList.getAdapter().getItem(1)).getString("tid"));
        assertEquals("0", ((JSONObject) focusList.getAdapter().getItem(1)).getString("astatus"));
    }

    @Test
    public void aRewardAmountClearedByHandStepsFromNothing() {
        Forum.login("U1");
        ListView videoList = shown(Robolectric.buildActivity(VideoActivity.class).setup().get(), 2);
        // Row 1 is U2's P3, which U1 may reward.
        videoList.getAdapter().getView(1, null, videoList).findViewById(R.id.ll_civ_reward).performClick();
        Dialog give = ShadowDialog.getLatestDialog();
        EditText count = give.findViewById(R.id.integral_count);
        // With the amount emptied by hand, minus leaves it empty, while plus counts from zero up
        // to 1.
        count.setText("");
        give.findViewById(R.id.integral_subtract).performClick();
        assertEquals("", count.getText().toString());
        give.findViewById(R.id.integral_add).performClick();
        assertEquals("1", count.getText().toString());
    }

    /** What the network layer reports as failed (flag 1012, shown as a toast). */
    public static class Toasts {
        /**
         * Payloads in arrival order; String.valueOf turns an event with no payload into "null".
         */
        final java.util.List<String> shown = new java.util.ArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void on(EventbusBean<?> event) {
            // Events with other flags, such as the 1015 post update, are ignored.
            if (event.getTempFlag() == 1012) {
                shown.add(String.valueOf(event.getT()));
            }
        }
    }
}
