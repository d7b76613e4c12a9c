/*
 * Goes through a logged-in member's topic flows, with the app's screens chained by UserFlow.start
 * and next and closed after each test. One test goes from My Topics to a topic's posts, publishes
 * a post with a picture, and reopens the topic by link to find it. The other creates a topic, then
 * edits its description and notice from the info screen. Results are checked on screen and in the
 * backend's OrangePublishApi data. Publishing.handBack delivers a child screen's result to the
 * screen that opened it.
 */
package com.dortator.orange;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.Forum;
import com.dortator.librarybbs.Publishing;
import com.dortator.libraryuser.activity.UserFlow;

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

/** A member's topics: the topic's posts, publishing into it, its information and its editing. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {

    /**
     * Each test starts from a fresh process with a logged-in user whose nickname is fixed.
     */
    @Before
    public void member() throws Exception {
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
        DataX.currentUser.nickname = "小橙";
    }

    @After
    public void close() {
        // Closes the screens UserFlow opened, so none carry into the next test.
        UserFlow.closeAll();
    }

    /**
     * BackendServer.start() returns the running server, so this reads the same data the app writes
     * to.
     */
    private static OrangePublishApi.Data backend() {
        return OrangePublishApi.data(BackendServer.start().state());
    }

    @Test
    public void myTopicLeadsToItsPostsWherePicturesArePublished() {
        MyTopicActivity mine = UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), MyTopicActivity.class));
        RecyclerView topics = mine.findViewById(R.id.my_topic_rv);
        // Waits until the RecyclerView has rows before reading row 0.
        UserFlow.loaded(topics);
        assertEquals("#情感树洞#", ((TextView) UserFlow.row(topics, 0).findViewById(R.id.topic_title)).getText().toString());
        UserFlow.tap(UserFlow.row(topics, 0));

        TopicListActivity topic = next(TopicListActivity.class);
        ListView posts = topic.findViewById(R.id.listView);
        // The title is shown without the # marks that the list row shows.
        Idle.until(() -> "情感树洞".equals(topic.title));

        topic.findViewById(R.id.topic_list_publish).performClick();
        PublishTopicActivity publish = next(PublishTopicActivity.class);
        // Sending with no text is refused with the empty-content toast, and the screen stays open.
        send(publish);
        OrangeTestSupport.toast("内容不能为空");

        // Grants the permissions and places a picture on the device, so the picker has one item to
        // offer.
        Publishing.grantAll();
        Publishing.pictureOnThePhone("night.png");
        ((EditText) publish.findViewById(R.id.editText)).setText("今晚的月亮");
        publish.findViewById(R.id.comment_add_photo).performClick();
        Intent pick = Idle.nextStartedActivity();
        me.nereo.multi_image_selector.MultiImageSelectorActivity picker = UserFlow.start(pick);
        android.widget.GridView grid = picker.findViewById(R.id.stub_media_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.findViewById(R.id.stub_media_done).performClick();
        // Returns the picker's selection to the publish screen as its activity result; one photo
        // then shows.
        Publishing.handBack(publish, pick, picker);
        assertEquals(1, ((android.view.ViewGroup) publish.findViewById(R.id.comment_photo)).getChildCount());

        send(publish);
        Idle.until(publish::isFinishing);
        // The test expects the new post at index 0 of the backend's posts.
        JSONObject post = backend().posts.get(0);
        assertEquals("2", post.getString("topic_id"));
        // Only the end of the content is checked, so text placed before the typed words does not
        // break the test.
        assertTrue(post.getString("content"), post.getString("content").endsWith("今晚的月亮"));
        assertEquals(1, post.getJSONArray("img").size());

        // The topic's link opens it again, the new post first.
        topic.handleUrl("http://dortator.topic.id=2");
        TopicListActivity again = next(TopicListActivity.class);
        ListView list = again.findViewById(R.id.listView);
        // Waits until the reopened list holds a row whose "tid" is the new post's.
        Idle.until(() -> OrangeLists.lists(list, "tid", post.getString("tid")));
    }

    /** The title bar's right button. */
    private static void send(DortaTor screen) {
        // The right button is looked up inside topView by the utils module's myx_top_tv ID.
        screen.findViewById(R.id.topView).findViewById(com.orange.orangeutils.R.id.myx_top_tv).performClick();
    }

    @Test
    public void aNewTopicIsDescribedAndNoticedByItsCreator() {
        // DiscoverActivity takes its layout and list URL resource from the extras; here it lists
        // topics.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class)
                .putExtra("layout", R.layout.topic).putExtra("url", R.string.url_list_topic);
        DiscoverActivity lists = UserFlow.start(intent);
        lists.findViewById(R.id.opts).performClick();
        AddTopicActivity add = next(AddTopicActivity.class);
        // Submitting with no title is refused with a toast.
        add.findViewById(R.id.opts).performClick();
        OrangeTestSupport.toast("标题不能为空");
        OrangeTestSupport.type(add, R.id.add_title, "露营爱好者");
        OrangeTestSupport.type(add, R.id.add_input, "一起去山里过夜");
        add.findViewById(R.id.opts).performClick();
        Idle.until(add::isFinishing);
        // The new topic is the last one in the backend's topics.
        JSONObject topic = backend().topics.get(backend().topics.size() - 1);
        assertEquals("露营爱好者", topic.getString("name"));

        // Opens the new topic's board directly by its topic_id.
        TopicListActivity board = UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
                .putExtra("tid", topic.getString("topic_id")));
        board.findViewById(R.id.topic_msg_detail_ll).performClick();
        TopicMsgActivity info = next(TopicMsgActivity.class);
        Idle.until(() -> "一起去山里过夜".equals(text(info, R.id.topic_des)));
        // The creator is the topic's only member.
        assertEquals("1人", text(info, R.id.topic_member_num));

        info.findViewById(R.id.edit_des).performClick();
        // Holds the started intent so that handBack can match the result to it; it is reused for
        // the notice editor.
        Intent[] started = {Idle.nextStartedActivity()};
        EditTopicActivity edit = UserFlow.start(started[0]);
        OrangeTestSupport.type(edit, R.id.edittext, "周末露营，自带帐篷");
        send(edit);
        Idle.until(edit::isFinishing);
        Publishing.handBack(info, started[0], edit);
        assertEquals("周末露营，自带帐篷", text(info, R.id.topic_des));
        // The backend record itself now carries the edited description, so topics holds the live
        // record.
        assertEquals("周末露营，自带帐篷", topic.getString("des"));

        info.findViewById(R.id.edit_notice).performClick();
        started[0] = Idle.nextStartedActivity();
        edit = UserFlow.start(started[0]);
        OrangeTestSupport.type(edit, R.id.edittext, "雨天取消");
        send(edit);
        Idle.until(edit::isFinishing);
        Publishing.handBack(info, started[0], edit);
        assertEquals("雨天取消", text(info, R.id.topic_notice));
        // Editing the notice leaves the description unchanged.
        assertEquals("周末露营，自带帐篷", text(info, R.id.topic_des));
    }

    /**
     * Reads a TextView's text on the given screen.
     */
    private static String text(DortaTor screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
