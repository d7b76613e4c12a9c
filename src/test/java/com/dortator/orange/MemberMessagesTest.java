/*
 * Tests for the message centre, opened with layout my_messages, whose rows each open a message
 * list in a new DortaTorActivity. The tests read rows from the lists' adapters, delete by long
 * press, follow a mention to its post, follow a fan, restore a blocked member, and page through
 * system messages where a failed further page is asked for again. Backend state is checked through
 * MemberApiAccess and UserStartApi.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;
import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.util.XhsEmoticonsKeyBoard;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MemberApiAccess;
import server.UserStartApi;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.orange.MemberScreens.next;
import static com.dortator.orange.MemberScreens.open;
import static com.dortator.orange.MemberScreens.row;
import static com.dortator.orange.MemberScreens.rows;
import static com.dortator.orange.MemberScreens.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message centre (layout my_messages, as the member centre opens it) and its lists. */
@RunWith(RobolectricTestRunner.class)
public class MemberMessagesTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    /**
     * Reads a TextView inside a row view; UserFlow.text, which takes an activity, is called by its
     * full name where needed.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message list a row of the message centre opens. */
    private static DortaTorActivity list(DortaTorActivity centre, int row) {
        // Taps the centre's row and returns the list activity that tap started.
        tap(centre, row);
        return next(centre);
    }

    @Test
    public void aSystemMessageIsReadAndDeleted() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity centre = open(R.layout.my_messages);
        DortaTorActivity system = list(centre, R.id.sys_msg);
        assertEquals("系统消息", UserFlow.text(system, R.id.ox_title));
        // Waits for the list on tab 0 to hold three messages; the first is the welcome notice.
        BaseAdapter messages = rows(system, 0, 3);
        assertEquals("欢迎加入", text(row(messages, 0), R.id.msg_title));

        // A long press shows the delete pop-up, and bt_ok confirms it.
        row(messages, 0).performLongClick();
        assertEquals(View.VISIBLE, system.findViewById(R.id.pop_del).getVisibility());
        tap(system, R.id.bt_ok);
        toastShown("删除成功");
        // The list drops to two rows and the former second message moves to the top.
        assertEquals(2, rows(system, 0, 2).getCount());
        assertEquals("社区公约", text(row(rows(system, 0, 2), 0), R.id.msg_title));
        // The backend records official message 1 as deleted for U1.
        assertTrue(MemberApiAccess.deleted(backend(), "U1", "official", "1"));
    }

    @Test
    public void eachListShowsItsMessagesAndLeadsToThePostOrTheMember() throws Exception {
        DetailHost.logIn("U4"); // 阿梨 comments on 小橙's post on its detail page
        NewsDetailActivity detail = DetailHost.open(NewsDetailActivity.class, DetailHost.link("http://dortator.circle.id=11"));
        // The detail must be loaded before the comment is typed and sent.
        Idle.until(() -> detail.detail != null);
        ((XhsEmoticonsKeyBoard) detail.findViewById(R.id.ek_bar)).getEtChat().setText("我也早睡");
        ((XhsEmoticonsKeyBoard) detail.findViewById(R.id.ek_bar)).getBtnSend().performClick();
        // Post 11 reaches two comments once the new one is stored, which gives U1 a comment
        // message to list.
        Idle.until(() -> DetailHost.data().comments.get("11").size() == 2);
        MemberScreens.logIn("13800000000");
        DortaTorActivity centre = open(R.layout.my_messages);

        // The mention list's row opens the post's detail screen with tid T9.
        View mention = row(rows(list(centre, R.id.ati_msg), 0, 1), 0);
        assertEquals("阿梨", text(mention, R.id.portal_username));
        mention.performClick();
        Intent post = Idle.nextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("T9", post.getStringExtra("tid"));

        // Row 0 holds the comment posted above and row 1 an older one; the texts are trimmed
        // before comparing.
        BaseAdapter comments = rows(list(centre, R.id.comment_msg), 0, 2);
        assertEquals("我也早睡", text(row(comments, 0), R.id.comment_content).trim());
        assertEquals("早睡早起身体好", text(row(comments, 0), R.id.comment_title).trim());
        View comment = row(comments, 1);
        assertEquals("拍得真好", text(comment, R.id.comment_content).trim());
        assertEquals("海边日落", text(comment, R.id.comment_title).trim());
        assertEquals("说得对，早睡真的有用", text(row(rows(list(centre, R.id.reply_msg), 0, 1), 0), R.id.comment_content).trim());
        assertEquals("同感了你的帖子", text(row(rows(list(centre, R.id.praise_msg), 0, 1), 0), R.id.comment_content).trim());
        assertEquals("打赏了10积分", text(row(rows(list(centre, R.id.msg_ll_reward), 0, 1), 0), R.id.comment_content).trim());

        // The fan list's focus button follows the fan, and the backend then lists U4 among U1's
        // follows.
        View fan = row(rows(list(centre, R.id.fans_msg), 0, 1), 0);
        assertEquals("阿梨", text(fan, R.id.user_nick));
        tap(fan.findViewById(R.id.user_focus));
        toastShown("关注成功");
        assertTrue(UserStartApi.following(backend(), "U1").contains("U4"));

        // The private-message row starts PerfectDataActivity rather than a message list.
        tap(centre, R.id.private_msg);
        assertEquals(PerfectDataActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBlockedMemberIsRestoredFromTheBlacklist() throws Exception {
        MemberScreens.logIn("13800000000");
        // U2 is blocked in the backend first, so the blacklist, opened with my_msg_list and the
        // shield list url, has one row.
        MemberApiAccess.block(backend(), "U1", "U2");
        DortaTorActivity blacklist = open(R.layout.my_msg_list, "title", "黑名单", "url", R.string.url_shield_list);
        View blocked = row(rows(blacklist, 0, 1), 0);
        assertEquals("橙子达人", text(blocked, R.id.user_nick));
        tap(blocked.findViewById(R.id.user_focus));
        toastShown("已恢复");
        // Restoring clears the block both in the backend and in DataX.blockedUsers.
        assertFalse(MemberApiAccess.blocks(backend(), "U1", "U2"));
        assertFalse(DataX.blockedUsers.has("U2"));
    }

    @Test
    public void aFurtherPageThatFailedIsAskedForAgain() throws Exception {
        MemberScreens.logIn("13800000000");
        // Adds messages 4 to 12, nine more; the first page shows ten rows, so the last two need a
        // further page.
        for (int i = 4; i <= 12; i++) {
            backend().seed.getJSONArray("official_messages").add(new JSONObject().fluentPut("id", String.valueOf(i))
                    .fluentPut("title", "通知" + i).fluentPut("content", "第" + i + "条通知").fluentPut("img", "").fluentPut("date", "2024-07-01"));
        }
        DortaTorActivity centre = open(R.layout.my_messages);
        DortaTorActivity system = list(centre, R.id.sys_msg);
        assertEquals(10, rows(system, 0, 10).getCount());

        String token = backend().accounts.get("U1").token;
        // The replaced token makes the further page request fail; once requesting is false, the
        // list still shows ten rows.
        backend().accounts.get("U1").token = "expired";
        scrollToEnd(tabList(system, 0));
        Idle.until(() -> !system.requesting);
        assertEquals(10, rows(system, 0, 10).getCount());

        // With the token back, scrolling to the end again asks for the page again, and row 11
        // becomes 通知12.
        backend().accounts.get("U1").token = token;
        scrollToEnd(tabList(system, 0));
        assertEquals("通知12", text(row(rows(system, 0, 12), 11), R.id.msg_title));
    }

    /** The member flings the list to its end and it comes to rest there. */
    private static void scrollToEnd(PullToRefreshListView pull) {
        // Scrolls by half the list's height at most 50 times until the last item is visible, and
        // asserts it is.
        ListView list = pull.getRefreshableView();
        for (int i = 0; i < 50 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(list.getHeight() / 2);
        }
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        // scrollListBy moves the rows without a fling, so the idle scroll state that ends a fling
        // is delivered by hand.
        pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
