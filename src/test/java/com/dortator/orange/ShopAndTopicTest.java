/*
 * Opens a shop by its link and a topic by intent, as member U1, and checks what they show and what
 * they send to the backend. Both pages are DortaTorDetail screens whose comments or posts sit in a
 * PullToRefreshListView below header rows, so list and row skip getHeaderViewsCount() rows to
 * reach the first item. Actions such as praise, favourite, read counting and publishing are
 * confirmed through the backend data or the next started activity.
 */
package com.dortator.orange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import support.Idle;

import static com.dortator.orange.DetailHost.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A shop (ShopActivity) and a topic with its posts (TopicActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShopAndTopicTest {

    @Before
    public void member() throws Exception {
        logIn("U1");
    }

    /**
     * getRefreshableView returns the inner ListView; its header rows come before the data rows.
     */
    private static ListView list(DortaTorDetail page) {
        return ((PullToRefreshListView) page.findViewById(R.id.comment)).getRefreshableView();
    }

    @Test
    public void aShopShowsItsDetailAndCommentsTakesPraiseAndCallsItsNumber() {
        ShopActivity shop = open(ShopActivity.class, link("http://dortator.shop.id=506"));
        // Waits until both the detail and its comments have arrived from the backend.
        Idle.until(() -> shop.detail != null && shop.comments.length() == 1);
        assertEquals("橙心小店", text(shop, R.id.shop_name));
        assertEquals("地址：杭州市西湖区文三路1号", text(shop, R.id.shop_address));
        assertEquals(2, ((android.widget.GridView) shop.findViewById(R.id.shop_imgs)).getAdapter().getCount());
        // The first row after the headers has the no-comment string as its first child's text.
        View none = row(list(shop), list(shop).getHeaderViewsCount());
        assertEquals(getString(R.string.orange_no_comment), ((TextView) ((ViewGroup) none).getChildAt(0)).getText().toString());

        shop.findViewById(R.id.detail_praise).performClick();
        // Waits for the backend's reply to update the shown praise count to 13.
        Idle.until(() -> "13".equals(text(shop, R.id.shop_praise)));

        shop.findViewById(R.id.shop_tel).performClick();
        // Calling asks for confirmation first; only its ok button starts the ACTION_CALL intent
        // with the "tel:" number.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok).performClick();
        Intent call = Idle.nextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void aTopicShowsItsPostsCountsItsReadAndTakesANewPost() {
        TopicActivity topic = open(TopicActivity.class, intent(TopicActivity.class)
                .putExtra("tid", "520").putExtra("type", "topic").putExtra("title", "话题"));
        Idle.until(() -> topic.detail != null && topic.data.length() == 1);
        assertEquals("橙子的一百种吃法", text(topic, R.id.topic_title));
        assertEquals("主持人：橙子达人", text(topic, R.id.topic_nickname));
        assertEquals("1", text(topic, R.id.comment_num));
        // Opening the topic reports a read, so the backend's read_num for post 520 reaches 101.
        Idle.until(() -> data().posts.get("520").getIntValue("read_num") == 101);
        ListView list = list(topic);
        View post = row(list, list.getHeaderViewsCount());
        assertEquals("今天收到的橙子特别甜，分享给大家", text(post, R.id.portal_content));
        post.findViewById(R.id.portal_content).performClick();
        Intent opened = Idle.nextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("501", opened.getStringExtra("tid"));

        topic.findViewById(R.id.shoucang).performClick();
        OrangeTestSupport.toast("收藏成功");
        // The new favourite is the last entry of the backend's favs list.
        com.alibaba.fastjson.JSONObject favourite = server.OrangePublishApi.data(state()).favs.get(server.OrangePublishApi.data(state()).favs.size() - 1);
        assertEquals("topic/520", favourite.getString("type") + "/" + favourite.getString("tid"));

        topic.findViewById(R.id.opts).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(topic).getNextStartedActivityForResult();
        assertEquals(PublishTopicActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("520", editor.intent.getStringExtra("topic_id"));
        // The editor's result comes back under request code 10000 with the text and an empty
        // "imgs". The page inserts the post at the top of its list, marked with the just-now time
        // label.
        shadowOf(topic).receiveResult(editor.intent, 10000, new Intent().putExtra("text", "加到酸奶里").putExtra("imgs", ""));
        assertEquals(2, topic.data.length());
        assertEquals("加到酸奶里", text(row(list, list.getHeaderViewsCount()), R.id.portal_content));
        assertEquals("刚刚", text(row(list, list.getHeaderViewsCount()), R.id.portal_time));
    }

    /**
     * Reads a string resource from the application.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
