/*
 * Tests the circle screen, the topic screens and a circle topic list under Robolectric, against
 * the seeded backend. Circle and topic screens are opened by ARouter routes and built from the
 * captured Intent by Forum.startNext. Before that, categories() mounts the forum tab so the
 * category list is stored in preferences. The tests cover the circle's header and posts, opening
 * the circle info, the publish rules prompt, paging through all topics, joining a topic from its
 * page, and joining from a CircleFragment list. Each join is checked against the backend's joins
 * record as U1/T1.
 */
package com.dortator.librarybbs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.librarybbs.activity.CircleActivity;
import com.dortator.librarybbs.activity.CoterieMsgActivity;
import com.dortator.librarybbs.activity.TopicListActivity;
import com.dortator.librarybbs.activity.TopicMoreActivity;
import com.dortator.librarybbs.fragments.BbsMainFragment;
import com.dortator.librarybbs.fragments.CircleFragment;
import com.orange.orangeutils.ConfigApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J6 the circle browser and circle info, J7 all topics, a topic's page and the circle topic lists. */
@RunWith(RobolectricTestRunner.class)
public class CircleTopicTest {

    /** The categories, kept by the forum tab (coterie_category_list) as the main screen shows it. */
    private static void categories() {
        Forum.TabHost host = Robolectric.buildActivity(Forum.TabHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, BbsMainFragment.newInstance()).commitNow();
        // Waits until the stored cricle_category_list preference is non-empty; the two routed
        // tests call this before opening their screen.
        Idle.until(() -> !ConfigApplication.getConfigApplication().getSharedPreferences("cricle_category_list").isEmpty());
    }

    @Test
    public void circleTabShowsItsHeaderAndPostsAndOpensTheCircleInfo() {
        Forum.login("U1");
        categories();
        ARouter.getInstance().build("/bbs/circle").withInt("p1", 1).navigation();
        CircleActivity circle = Forum.startNext(CircleActivity.class);
        View root = circle.findViewById(R.id.category_viewpager);
        Idle.until(() -> Forum.texts(root).contains("【公告】友善交流，禁止广告"));
        // Takes the recycler of the child fragment whose param1 argument is 2. If none matches,
        // posts stays null and the wait below throws a NullPointerException.
        RecyclerView posts = null;
        for (android.support.v4.app.Fragment f : circle.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && "2".equals(f.getArguments().getString("param1"))) posts = f.getView().findViewById(R.id.recycler_view);
        }
        // An effectively final copy, so the lambdas below can read it.
        RecyclerView circlePosts = posts;
        Idle.until(() -> circlePosts.getAdapter().getItemCount() >= 4);
        // Scrolling to row 1 binds the post text, and scrolling back to 0 lays the header notice
        // out again before it is clicked.
        circlePosts.scrollToPosition(1);
        Idle.until(() -> Forum.texts(circlePosts).contains("我的第一条动态"));
        circlePosts.scrollToPosition(0);
        Idle.until(() -> Forum.texts(root).contains("【公告】友善交流，禁止广告"));
        assertTrue(Forum.texts(root).contains("恋爱日记"));

        Forum.click(root, "【公告】友善交流，禁止广告");
        CoterieMsgActivity info = Forum.startNext(CoterieMsgActivity.class);
        // The circle's description is loaded after the info screen starts, so it is awaited rather
        // than read at once.
        Idle.until(() -> "分享你的故事".equals(((TextView) info.findViewById(R.id.coterie_des)).getText().toString()));

        circle.findViewById(R.id.publish_icon).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.publish_alert_msg).getVisibility());
        // Confirming the rules prompt stores publish_rules as "1".
        circle.findViewById(R.id.publish_alert_msg_btn).performClick();
        assertEquals("1", ConfigApplication.getConfigApplication().getSharedPreferences("publish_rules"));
    }

    @Test
    public void allTopicsPageOnAndATopicIsJoinedFromItsPage() {
        Forum.login("U1");
        categories();
        ARouter.getInstance().build("/bbs/topic/more").withInt("p1", 0).navigation();
        TopicMoreActivity more = Forum.startNext(TopicMoreActivity.class);
        View pager = more.findViewById(R.id.topic_category_viewpager);
        Idle.until(() -> Forum.texts(pager).contains("今日话题"));
        RecyclerView topics = pager.findViewById(R.id.rc_view);
        // 6 topics, 5 a page: the last one comes with page 2, after the first page.
        topics.scrollToPosition(topics.getAdapter().getItemCount() - 1);
        Idle.until(() -> Forum.texts(topics).contains("吐槽大会"));
        topics.scrollToPosition(0);
        Idle.until(() -> Forum.texts(topics).contains("今日话题"));
        // The adapter holds one item more than the six topics, so one is subtracted.
        assertEquals(6, topics.getAdapter().getItemCount() - 1);

        ((View) Forum.find(topics, "今日话题").getParent().getParent()).performClick();
        TopicListActivity topic = Forum.startNext(TopicListActivity.class);
        TextView join = topic.findViewById(R.id.topic_add);
        Idle.until(() -> "加入".equals(join.getText().toString()));
        // Before this user joins, the button reads 加入 and the count shows 1人参与.
        assertEquals("1人参与", ((TextView) topic.findViewById(R.id.topic_read_num)).getText().toString());
        join.performClick();
        Idle.until(() -> "已加入".equals(join.getText().toString()));
        // The backend keys a join as user id, slash, topic id.
        assertTrue(Forum.data().joins.contains("U1/T1"));
        // The topic's own posts appear in its pager once it loads.
        Idle.until(() -> Forum.texts(topic.findViewById(R.id.pager)).contains("今天天气真好，出去走走"));
    }

    @Test
    public void circleTopicListJoinsATopic() {
        Forum.login("U1");
        Forum.TabHost host = Robolectric.buildActivity(Forum.TabHost.class).setup().get();
        // Hosts a CircleFragment of kind CIRCLE_HUODONG with an empty second argument directly,
        // with no route.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CircleFragment.newInstance(CircleFragment.CIRCLE_HUODONG, "")).commitNow();
        RecyclerView list = host.findViewById(R.id.fragment_circle_recyclerview);
        Idle.until(() -> list.getAdapter().getItemCount() == 6 && Forum.texts(list).contains("今日话题"));
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Clicks the 加入 text inside row 0 only, which is the topic T1 checked next.
        Forum.click(first, "加入");
        Idle.until(() -> Forum.data().joins.contains("U1/T1"));
        // The holder is fetched again because rebinding after the update can give position 0 a
        // different item view.
        Idle.until(() -> Forum.texts(list.findViewHolderForAdapterPosition(0).itemView).contains("已加入"));
    }
}
