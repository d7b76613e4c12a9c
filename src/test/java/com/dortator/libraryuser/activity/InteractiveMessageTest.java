/*
 * Two tests on the interaction-message hub, reached from the mine tab's message button. The first
 * waits for the hub's unread badges, opens the official messages, then the comment list, where a
 * comment is deleted by long press, then the agree list, where a member is followed from its row,
 * after which the mine tab's follow count reads 3. The second adds ten copies of the seeded
 * comment to the backend's seed before opening, so the list must load a second page to reach
 * eleven items.
 */
package com.dortator.libraryuser.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loaded;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.mineTab;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.row;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.tapDialogButton;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;

/** Interaction messages (/user/hudong): the unread counts, official messages, comments and agrees on my posts. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveMessageTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Text of a TextView inside a list row, for asserting row content.
     */
    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubCountsAndOpensTheMessages() {
        loggedIn("U1");
        tap(mineTab(), R.id.mine_msg);
        InteractiveMessageActivity hub = next(InteractiveMessageActivity.class);
        // Waiting on the first badge reading 3 ensures the counts are loaded before the other
        // badges are read; badge 4 is only checked to be visible.
        Idle.until(() -> "3".equals(text(hub, R.id.Interactive_bagview1)));
        assertEquals("1", text(hub, R.id.Interactive_bagview3));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.Interactive_bagview4).getVisibility());

        tap(hub, R.id.ll_guanfangxiaoxi);
        OfficialInfoActivity official = next(OfficialInfoActivity.class);
        RecyclerView messages = official.findViewById(R.id.off_info_recyclerview);
        loaded(messages);
        assertEquals(3, messages.getAdapter().getItemCount());
        assertEquals("新功能上线", field(row(messages, 2), com.orange.orangeutils.R.id.official_title));
        // Row 1 of the official messages hides its time view.
        assertEquals(View.GONE, row(messages, 1).findViewById(com.orange.orangeutils.R.id.official_time).getVisibility());

        // A comment on my post, deleted from its list.
        tap(hub, R.id.ll_pinglun);
        RelatedToMeActivity comments = next(RelatedToMeActivity.class);
        RecyclerView list = comments.findViewById(R.id.relatated_to_me_recycle_view);
        loaded(list);
        assertEquals("拍得真好", field(row(list, 0), R.id.comment_title));
        row(list, 0).performLongClick();
        tapDialogButton("删除");
        toastShown("删除成功");
        // The adapter ends up empty, so the seeded comment list held exactly one item.
        assertEquals(0, comments.listAtMemberAdapter.getData().size());

        // An agree from a member I don't follow: following from the row.
        tap(hub, R.id.ll_tonggan);
        RelatedToMeActivity agrees = next(RelatedToMeActivity.class);
        RecyclerView agreed = agrees.findViewById(R.id.relatated_to_me_recycle_view);
        loaded(agreed);
        View follow = row(agreed, 0).findViewById(R.id.add_friend);
        tap(follow);
        // The follow button hides once following succeeds; the mine tab's count is then polled
        // until it reads 3.
        Idle.until(() -> follow.getVisibility() == View.GONE);
        com.dortator.orange.MainActivity main = mineTab();
        Idle.until(() -> "3".equals(text(main, R.id.tv_mine_guanzhu)));
    }

    @Test
    public void theCommentsPageToTheLastOne() {
        loggedIn("U1");
        // Eleven comments on my posts: two pages of ten.
        JSONArray comments = backend().seed.getJSONObject("member_messages").getJSONObject("U1").getJSONArray("comment");
        // Adds copies for i from 2 to 11, ten items, giving 11 with the seeded one; each gets id
        // 200+i (202 to 211) and content 第i条评论, so the last reads 第11条评论.
        for (int i = 2; i <= 11; i++) {
            JSONObject comment = (JSONObject) comments.getJSONObject(0).clone();
            comments.add(comment.fluentPut("id", String.valueOf(200 + i)).fluentPut("content", "第" + i + "条评论"));
        }
        tap(mineTab(), R.id.mine_msg);
        tap(next(InteractiveMessageActivity.class), R.id.ll_pinglun);
        RelatedToMeActivity screen = next(RelatedToMeActivity.class);
        RecyclerView list = screen.findViewById(R.id.relatated_to_me_recycle_view);
        loaded(list);
        // Each poll scrolls to the current last row so the list can load further pages, until the
        // adapter holds all 11.
        Idle.until(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return screen.listAtMemberAdapter.getData().size() == 11;
        });
        // Index 10 is the eleventh item, so order is kept across the page boundary.
        assertEquals("第11条评论", screen.listAtMemberAdapter.getData().get(10).getString("content"));
    }
}
