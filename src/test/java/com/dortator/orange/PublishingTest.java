/*
 * Tests publishing from the members' bar, a DiscoverActivity opened with the xbar layout and the
 * book-list URL. UserFlow.start opens a screen, next() picks up the screen the previous one
 * launched, and Publishing.handBack delivers a picker's result to the add screen. New posts are
 * checked in the backend's publish store, where index 0 is the newest. After each test every
 * screen that was started is closed.
 */
package com.dortator.orange;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.Publishing;
import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.data.SortModelData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;
import server.OrangePublishApi;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Posting a dynamic (with an @-friend and a #-topic picked) and an article from the members' bar. */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {
    private DiscoverActivity bar;

    @Before
    public void membersBar() throws Exception {
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
        // The article detail later shows this nickname as its author.
        DataX.currentUser.nickname = "小橙";
        bar = UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class)
                .putExtra("layout", R.layout.xbar).putExtra("url", R.string.url_list_book));
    }

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static JSONObject newest() {
        return OrangePublishApi.data(BackendServer.start().state()).posts.get(0);
    }

    /** Picks the row showing this name in a pinyin-sorted picker's list. */
    private static void pick(ListView list, String name) {
        // Waits for the picker to fill, then matches a row on either nickname or name and clicks
        // it with its position as the id. A missing name fails the test.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SortModelData row = (SortModelData) list.getAdapter().getItem(i);
            if (name.equals(row.getNickname()) || name.equals(row.getName())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void aDynamicMentionsAPickedFriendAndTopic() {
        // The bar's URL handler opens the add screen for the circle type.
        bar.handleUrl("http://dortator.add.type=circle");
        AddCircleActivity add = next(AddCircleActivity.class);
        add.findViewById(R.id.opts).performClick();
        // Empty content is refused with a toast, and the screen stays open.
        OrangeTestSupport.toast("内容不能为空");

        EditText input = add.findViewById(R.id.add_input);
        input.append("约");
        // Typing @ launches the friend picker; its intent is kept so handBack can pair the result
        // with it.
        input.append("@");
        Intent started = Idle.nextStartedActivity();
        MyfirendActivity friends = UserFlow.start(started);
        pick(friends.findViewById(R.id.country_lvcountry), "顾问小周");
        // The picker's top-bar text button confirms the selection.
        friends.findViewById(R.id.topView).findViewById(com.orange.orangeutils.R.id.myx_top_tv).performClick();
        Publishing.handBack(add, started, friends);

        // Typing # launches the topic picker in the same way.
        input.append("#");
        started = Idle.nextStartedActivity();
        SelectTopicActivity topics = UserFlow.start(started);
        pick(topics.findViewById(R.id.country_lvcountry), "情感树洞");
        Publishing.handBack(add, started, topics);
        input.append("一起散步");

        add.findViewById(R.id.opts).performClick();
        Idle.until(add::isFinishing);
        // Success finishes with result 10000. The content wraps the @friend and the #topic in
        // links that carry their ids (U3 and 2), between the typed text.
        assertEquals(10000, org.robolectric.Shadows.shadowOf(add).getResultCode());
        String content = newest().getString("content");
        assertEquals("circle", newest().getString("type"));
        assertTrue(content, content.startsWith("约<a href='http://dortator.mymain.id=U3'>@顾问小周</a>"));
        assertTrue(content, content.contains("<a href='http://dortator.topic.id=2'>情感树洞</a>"));
        assertTrue(content, content.endsWith("一起散步"));
    }

    @Test
    public void anArticleFromTheBarShowsAmongItsNewest() {
        bar.findViewById(R.id.opts).performClick();
        AddBookActivity add = next(AddBookActivity.class);
        OrangeTestSupport.type(add, R.id.add_title, "露营装备清单");
        // A title alone is refused just like empty content.
        add.findViewById(R.id.opts).performClick();
        OrangeTestSupport.toast("内容不能为空");
        OrangeTestSupport.type(add, R.id.add_input, "帐篷、睡袋和头灯");
        add.findViewById(R.id.opts).performClick();
        Idle.until(add::isFinishing);
        assertEquals("book", newest().getString("type"));
        assertEquals("露营装备清单", newest().getString("title"));

        ((ViewPager) bar.findViewById(R.id.vPager)).setCurrentItem(1);
        // Pager page 1 is the newest tab, and its list is the refreshable view of the second pull
        // list. The test waits for the new title and then clicks the row that OrangeLists.position
        // finds.
        ListView newestTab = bar.tabListView.mPullRefreshListView.get(1).getRefreshableView();
        Idle.until(() -> OrangeLists.lists(newestTab, "title", "露营装备清单"));
        newestTab.getAdapter().getView(OrangeLists.position(newestTab, "title", "露营装备清单"), null, newestTab).performClick();
        FineDetailActivity article = next(FineDetailActivity.class);
        Idle.until(() -> "露营装备清单".equals(((android.widget.TextView) article.findViewById(R.id.finedetail_tv_title)).getText().toString()));
        assertEquals("小橙", ((android.widget.TextView) article.findViewById(R.id.finedetail_tv_nickname)).getText().toString());
    }
}
