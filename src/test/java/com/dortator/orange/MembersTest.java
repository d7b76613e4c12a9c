/*
 * Tests AllMemberActivity, the member list behind a post's feel, no-feel and reward boards, which
 * is chosen by the "type" extra for post "101". A fresh process and a logged-in member are set up
 * before each test, and every activity is closed after it. Rows are read by binding the
 * RecyclerView's first item once its adapter has data; taps then change the item's fields and the
 * backend's follow list.
 */
package com.dortator.orange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.data.Friend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.UserStartApi;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's feel and no-feel lists (follow, peep) and its reward boards; a topic's members. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {

    @Before
    public void member() throws Exception {
        OrangeTestSupport.freshProcess();
        // Logs in through OrangeTestSupport, as U1, the member whose follow list is checked below.
        OrangeTestSupport.logIn();
    }

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static AllMemberActivity open(int type) {
        // type picks the list: 1 is the feel list, 2 the anonymous no-feel list, 3 and 4 the
        // reward boards.
        return UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), AllMemberActivity.class)
                .putExtra("type", type).putExtra("tid", "101"));
    }

    private static View first(AllMemberActivity list) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The adapter is set or filled only after the backend answers, so the wait covers both a
        // null adapter and an empty one.
        Idle.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return UserFlow.row(rows, 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aFeelerIsFollowedAndAnAnonymousOneIsPeepedAt() {
        AllMemberActivity feel = open(1);
        View row = first(feel);
        assertEquals("全部有感", ((TextView) feel.findViewById(R.id.topView).findViewById(com.orange.orangeutils.R.id.myx_top_title)).getText().toString());
        Friend friend = feel.adapter.getData().get(0);
        // U3 starts out followed, with is_attention "1".
        assertEquals("U3", friend.getUid());
        assertEquals("1", friend.getIs_attention());
        // Tapping the follow button here unfollows: the item's flag turns "0" and U1's backend
        // follow list no longer has U3.
        row.findViewById(R.id.add_friend).performClick();
        Idle.until(() -> "0".equals(friend.getIs_attention()));
        assertTrue(!UserStartApi.following(BackendServer.start().state(), "U1").contains("U3"));

        AllMemberActivity noFeel = open(2);
        View hidden = first(noFeel);
        // An anonymous member's nickname stays empty until it is peeped at.
        assertEquals("", text(hidden, R.id.user_nick));
        hidden.findViewById(R.id.peep).performClick();
        // Peeping needs the confirm button in the dialog that the peep button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.peep_ok).performClick();
        Idle.until(() -> "1".equals(noFeel.adapter.getData().get(0).getSee()));
        // The row is bound again after getSee turns "1", since the view bound earlier still holds
        // the hidden, empty name.
        assertEquals("阿梨", text(UserFlow.row(noFeel.findViewById(R.id.rv_list), 0), R.id.user_nick));
    }

    @Test
    public void rewardBoardsShowWhatEachGave() {
        View points = first(open(3));
        assertEquals("积分", text(points, R.id.reward_type));
        // The points board shows the points reward label and the amount given, +20.
        assertEquals("+20", text(points, R.id.integral_num_right));
        View beans = first(open(4));
        assertEquals("桔豆", text(beans, R.id.reward_type));
        // The beans board shows the bean reward label with +5.
        assertEquals("+5", text(beans, R.id.integral_num_right));
    }
}
