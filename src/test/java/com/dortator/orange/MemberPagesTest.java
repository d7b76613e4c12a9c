/*
 * Tests for a member's home page (layout my_main with a uid), whose tabs are fragments in a
 * ViewPager reached through DataX; the follows, fans and visitors lists (my_fans); and the @ and #
 * pickers (dortator_list). Further tests open a list or pull it while the backend is held through
 * DetailHost.waitsForTheBackend, checking that every tab and list still fills afterwards.
 */
package com.dortator.orange;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortator.libraryuser.activity.UserFlow;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import server.MemberApiAccess;
import server.UserStartApi;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.orange.MemberScreens.open;
import static com.dortator.orange.MemberScreens.row;
import static com.dortator.orange.MemberScreens.rows;
import static com.dortator.orange.MemberScreens.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's home page (layout my_main with uid), the follow, fans and visitors lists (my_fans), the @ and # pickers (dortator_list). */
@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static String text(View row, int id) {
        // Trims, since the row texts are compared without padding.
        return ((TextView) row.findViewById(id)).getText().toString().trim();
    }

    /** The list of a home page tab, once it has count rows. */
    private static BaseAdapter tab(android.support.v4.app.Fragment fragment, int count) {
        // Takes the tab fragment's pull list and waits until it has count rows.
        return rows((PullToRefreshListView) fragment.getView().findViewById(R.id.listView), count);
    }

    @Test
    public void anotherMembersPageIsFollowedBlockedAndListsTheirPosts() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity page = open(R.layout.my_main, "uid", "U2");
        // The header fills in after the profile loads, so the test waits for the nickname first.
        Idle.until(() -> "橙子达人".equals(UserFlow.text(page, R.id.user_nick)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_vip).getVisibility());
        assertEquals("关注  0  |  粉丝  1  |  积分  0", UserFlow.text(page, R.id.my_main_tv_info));
        // U1 already follows U2, so the follow button reads 移除.
        assertEquals("移除", UserFlow.text(page, R.id.my_main_bottom_tv_watch));
        // The third row of U2's posts tab.
        View post = row(tab(DataX.circleListFragment, 3), 2);
        assertEquals("今天天气不错", text(post, R.id.portal_content));

        // The watch button unfollows and reads 关注 afterwards; the block button then blocks U2 and
        // reads 恢复.
        tap(page, R.id.my_main_bottom_rl_watch);
        Idle.until(() -> "关注".equals(UserFlow.text(page, R.id.my_main_bottom_tv_watch)));
        assertFalse(UserStartApi.following(backend(), "U1").contains("U2"));
        tap(page, R.id.my_main_bottom_rl_black);
        Idle.until(() -> "恢复".equals(UserFlow.text(page, R.id.my_main_bottom_tv_black)));
        assertTrue(MemberApiAccess.blocks(backend(), "U1", "U2"));

        // The private-letter button opens PrivateMsgDetail addressed to U2.
        tap(page, R.id.my_main_bottom_rl_privatemsg);
        Intent letter = Idle.nextStartedActivity();
        assertEquals(PrivateMsgDetail.class.getName(), letter.getComponent().getClassName());
        assertEquals("U2", letter.getStringExtra("touid"));

        // Tapping the post opens its detail with tid 15.
        tap(post);
        NewsDetailActivity detail = DetailHost.open(NewsDetailActivity.class, Idle.nextStartedActivity());
        Idle.until(() -> "橙子达人".equals(DetailHost.text(detail, R.id.bookwriter_name)));
        assertEquals("15", detail.tid);
    }

    /** A home page Android recreates (turned), its tab pages restored by the fragment manager, still changes tabs. */
    @Test
    public void aTurnedHomePageStillChangesTabs() throws Exception {
        MemberScreens.logIn("13800000000");
        // Built through a controller so the test can call recreate, which rebuilds the activity
        // and has its tab pages restored.
        ActivityController<DortaTorActivity> turned = Robolectric.buildActivity(DortaTorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DortaTorActivity.class)
                        .putExtra("layout", R.layout.my_main).putExtra("uid", "U2")).setup();
        Idle.until(() -> "橙子达人".equals(UserFlow.text(turned.get(), R.id.user_nick)));
        turned.recreate();
        // The pager is read from the rebuilt instance, not the first one.
        ViewPager pager = turned.get().findViewById(R.id.pager);
        pager.setCurrentItem(1, false);
        assertEquals(1, pager.getCurrentItem());
        // This activity was built here rather than through open, so its lifecycle is ended here.
        turned.pause().stop().destroy();
    }

    @Test
    public void onMyOwnPageTheBackgroundChangesAndMyQuestionsAndCommentsAreDeleted() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity page = open(R.layout.my_main, "uid", "U1");
        Idle.until(() -> "小橙".equals(UserFlow.text(page, R.id.user_nick)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.my_main_qianming_edit).getVisibility());
        BaseAdapter posts = tab(DataX.circleListFragment, 3);
        assertEquals("周末去爬山", text(row(posts, 1), R.id.portal_content));

        ViewPager pager = page.findViewById(R.id.pager);
        // The questions tab is index 1; a long press deletes the question at once, with no
        // confirmation step.
        pager.setCurrentItem(1, false);
        BaseAdapter questions = tab(DataX.qaListFragment, 1);
        row(questions, 0).performLongClick();
        toastShown("删除成功");
        assertEquals(0, questions.getCount());

        // The comments tab is index 3; unlike questions, its long press needs bt_ok to confirm.
        pager.setCurrentItem(3, false);
        BaseAdapter comments = tab(DataX.commentListFragment, 1);
        assertEquals("确实不错", text(row(comments, 0), R.id.detail_tv_text));
        // Clears toasts so the next check sees a new 删除成功 rather than the one from the question.
        ShadowToast.reset();
        row(comments, 0).performLongClick();
        tap(page, R.id.bt_ok);
        toastShown("删除成功");
        assertEquals(0, comments.getCount());

        // A long press on the header opens the image selector, and its result is fed back as a
        // select_result list holding one picture path.
        page.findViewById(R.id.mymain_header).performLongClick();
        Intent picker = Idle.nextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Collections.singletonList(UserFlow.picture("background.png").getPath()))));
        toastShown("背景图已更新");
        // The new background is uploaded, and the profile's b_img points at the upload address.
        assertTrue(backend().accounts.get("U1").profile.getString("b_img").startsWith("http://img.service.example/upload/"));

        pager.setCurrentItem(1, false);
        // Reloading the questions tab still shows none, so the deletion reached the backend.
        DataX.qaListFragment.refresh("U1");
        Idle.until(() -> !page.requesting);
        assertEquals(0, questions.getCount());
    }

    @Test
    public void myFollowsFansAndVisitorsAreListed() throws Exception {
        // The account 13800000002 visits U1's page first, which gives U1 the visitor listed on the
        // third tab.
        MemberScreens.logIn("13800000002");
        DortaTorActivity visited = open(R.layout.my_main, "uid", "U1");
        Idle.until(() -> "小橙".equals(UserFlow.text(visited, R.id.user_nick)));
        MemberScreens.logIn("13800000000");
        DortaTorActivity lists = open(R.layout.my_fans);
        // Tab 0 lists U1's two follows; unfollowing the second removes U2 from U1's follows.
        BaseAdapter follows = rows(lists, 0, 2);
        assertEquals("顾问小周", text(row(follows, 0), R.id.user_nick));
        View following = row(follows, 1);
        assertEquals("橙子达人", text(following, R.id.user_nick));
        tap(following.findViewById(R.id.user_focus));
        toastShown("取消关注成功");
        assertFalse(UserStartApi.following(backend(), "U1").contains("U2"));

        ((ViewPager) lists.findViewById(R.id.vPager)).setCurrentItem(1);
        // Tab 1 lists the fans.
        assertEquals("阿梨", text(row(rows(lists, 1, 1), 0), R.id.user_nick));
        ((ViewPager) lists.findViewById(R.id.vPager)).setCurrentItem(2);
        View visitor = row(rows(lists, 2, 1), 0);
        assertEquals("阿梨", text(visitor, R.id.user_nick));
        // A visitor row opens that member's home page: layout my_main with uid U4.
        visitor.performClick();
        Intent home = Idle.nextStartedActivity();
        assertEquals(R.layout.my_main, home.getIntExtra("layout", 0));
        assertEquals("U4", home.getStringExtra("uid"));
    }

    @Test
    public void theFollowedMembersAndTopicsArePicked() throws Exception {
        MemberScreens.logIn("13800000000");
        // The @ picker: after picking row 1, ox_opts returns result code 600 with one extra, keyed
        // by uid U2 and holding the nickname.
        DortaTorActivity members = open(R.layout.dortator_list, "tag", "@", "title", "选择好友");
        assertEquals("选择好友", UserFlow.text(members, R.id.ox_title));
        BaseAdapter followed = rows(members, 0, 2);
        row(followed, 1).performClick();
        tap(members, R.id.ox_opts);
        assertEquals(600, shadowOf(members).getResultCode());
        assertEquals("橙子达人", shadowOf(members).getResultIntent().getStringExtra("U2"));
        assertEquals(1, shadowOf(members).getResultIntent().getExtras().size());

        // The # picker returns result code 700 with the topic's name keyed by its id "9".
        DortaTorActivity topics = open(R.layout.dortator_list, "tag", "#");
        BaseAdapter list = rows(topics, 0, 6);
        assertEquals("深夜树洞", text(row(list, 0), R.id.user_nick));
        row(list, 0).performClick();
        tap(topics, R.id.ox_opts);
        assertEquals(700, shadowOf(topics).getResultCode());
        assertEquals("深夜树洞", shadowOf(topics).getResultIntent().getStringExtra("9"));
    }

    @Test
    public void aTabTurnedToWhileTheFirstStillLoadsLoadsToo() throws Exception {
        MemberScreens.logIn("13800000000");
        // A one-element array carries the activity out of the lambda, which may only capture
        // effectively final locals.
        DortaTorActivity[] lists = new DortaTorActivity[1];
        // Opening and turning to tab 1 both happen inside waitsForTheBackend, so tab 1 is chosen
        // while tab 0 is still loading; both tabs must fill afterwards.
        DetailHost.waitsForTheBackend(() -> {
            lists[0] = open(R.layout.my_fans);
            ((ViewPager) lists[0].findViewById(R.id.vPager)).setCurrentItem(1);
        });
        assertEquals("阿梨", text(row(rows(lists[0], 1, 1), 0), R.id.user_nick));
        assertEquals("顾问小周", text(row(rows(lists[0], 0, 2), 0), R.id.user_nick));
    }

    @Test
    public void aListPulledWhileAnUnfollowIsStillSentIsRefreshed() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity lists = open(R.layout.my_fans);
        View following = row(rows(lists, 0, 2), 1);
        PullToRefreshListView pull = tabList(lists, 0);
        // The unfollow is sent and the list pulled inside waitsForTheBackend, so the pull starts
        // while the unfollow is still outstanding.
        DetailHost.waitsForTheBackend(() -> {
            following.findViewById(R.id.user_focus).performClick();
            pullDown(pull);
            assertTrue(pull.isRefreshing());
        });
        Idle.until(() -> !pull.isRefreshing());
        // Once the refresh ends, the follows list holds only one row.
        assertEquals("顾问小周", text(row(rows(lists, 0, 1), 0), R.id.user_nick));
    }

    /** The member pulls the list down from its top and lets go. */
    private static void pullDown(PullToRefreshListView pull) {
        // All events share one timestamp: down at y 10, moves in 30-pixel steps to 1200, then up
        // at 1200.
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 1200; y += 30) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1200, 0));
    }
}
