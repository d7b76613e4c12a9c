/*
 * Walks the publish screen through its topic, location, comment, watermark and @-friend pickers,
 * then checks that each choice goes into the stored post. Every picker is captured with
 * Publishing.start, which records the started Intent in a one-slot array. Publishing.handBack
 * later delivers the picker's result code and Intent back to the publish screen, as
 * onActivityResult would. The main activity is run first, so the circle categories and two
 * followed users are stored before the pickers need them.
 */
package com.dortator.librarybbs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.activity.LocationActivity;
import com.dortator.librarybbs.activity.MyfirendActivity;
import com.dortator.librarybbs.activity.PublishActivity;
import com.dortator.librarybbs.activity.SelectTopicActivity;
import com.dortator.librarybbs.activity.SetWarterMarkActivity;
import com.dortator.orange.MainActivity;
import com.orange.orangeutils.ConfigApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static org.junit.Assert.assertEquals;

/** J17 to J20: the topic, location, comment, watermark and @-friend pickers of the publish screen. */
@RunWith(RobolectricTestRunner.class)
public class PublishPickersTest {

    /**
     * Reads the text of the publish screen's view with this id; the cast fails if that view is not
     * a TextView.
     */
    private static String text(PublishActivity publish, int id) {
        return ((TextView) publish.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedTopicPlaceCommentsWatermarkAndFriendGoWithThePost() {
        Forum.login("U1");
        // Storage read, storage write and camera are granted up front, so no picker stops at a
        // permission request.
        Publishing.grantAll();
        ConfigApplication app = ConfigApplication.getConfigApplication();
        // The main screen keeps the circle categories and the followed users for the pickers.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both conditions are waited on together: the category list must be non-empty and exactly
        // two remark names must be stored.
        Idle.until(() -> !app.getSharedPreferences("cricle_category_list").isEmpty()
                && app.getDaoSession().getUserRemarkNameDao().count() == 2);
        PublishActivity publish = Publishing.open();
        // Publishing.start writes each started Intent into started[0], and handBack needs that
        // same Intent to route the result back.
        Intent[] started = new Intent[1];

        publish.findViewById(R.id.container_topic_name).performClick();
        // Fails unless the next started activity is SelectTopicActivity, then builds it from that
        // very Intent.
        SelectTopicActivity topics = Publishing.start(SelectTopicActivity.class, started);
        View pager = topics.findViewById(R.id.topic_category_viewpager);
        Idle.until(() -> Forum.find(pager, "今日话题") != null);
        // The click goes to the ancestor with id item, which is the row, not the text view itself.
        Publishing.row(pager, "今日话题", R.id.item).performClick();
        // handBack first checks that the picker is finishing; a picker still open throws an
        // AssertionError.
        Publishing.handBack(publish, started[0], topics);
        assertEquals("今日话题", text(publish, R.id.tv_topic_name));

        publish.findViewById(R.id.container_location).performClick();
        LocationActivity location = Publishing.start(LocationActivity.class, started);
        location.findViewById(R.id.location_yes).performClick();
        Publishing.handBack(publish, started[0], location);
        assertEquals("显示位置", text(publish, R.id.tv_location));

        publish.findViewById(R.id.container_conmment).performClick();
        // The comment picker is a LocationActivity too, started from a different bar; location_no
        // there means friends only.
        LocationActivity comments = Publishing.start(LocationActivity.class, started);
        comments.findViewById(R.id.location_no).performClick();
        Publishing.handBack(publish, started[0], comments);
        assertEquals("仅好友", text(publish, R.id.tv_public));
        // The comment choice leaves the location choice alone.
        assertEquals("1", app.getSharedPreferences("isshow_local"));

        publish.findViewById(R.id.warter_mark_bar).performClick();
        SetWarterMarkActivity watermark = Publishing.start(SetWarterMarkActivity.class, started);
        // The watermark is switched on and centred, and the back press is what finishes the screen
        // with its result.
        watermark.findViewById(R.id.is_open).performClick();
        watermark.findViewById(R.id.center_mark).performClick();
        watermark.onBackPressed();
        Publishing.handBack(publish, started[0], watermark);
        assertEquals("居中", text(publish, R.id.tv_warter_mark));

        EditText editText = publish.findViewById(R.id.editText);
        editText.setText("一起去露营吧");
        // The cursor goes to the end, so the chosen name is inserted there as "@橙子达人 " with a
        // trailing space.
        editText.setSelection(editText.length());
        publish.findViewById(R.id.friend_bar).performClick();
        MyfirendActivity friends = Publishing.start(MyfirendActivity.class, started);
        ListView list = friends.findViewById(R.id.country_lvcountry);
        // Confirming with nobody chosen must leave the picker open.
        friends.findViewById(R.id.myx_top_tv).performClick();
        assertEquals(false, friends.isFinishing());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("橙子达人", ((TextView) first.findViewById(R.id.nickname)).getText().toString());
        // Row 0 is built fresh and clicked to choose it; the second confirm then finishes the
        // picker.
        list.performItemClick(first, 0, 0);
        friends.findViewById(R.id.myx_top_tv).performClick();
        Publishing.handBack(publish, started[0], friends);
        assertEquals("一起去露营吧@橙子达人 ", editText.getText().toString());

        publish.findViewById(R.id.btn_commit).performClick();
        // Publishing.published waits until the newest post, index 0, has this content, then
        // returns it.
        JSONObject post = Publishing.published("content", "一起去露营吧@橙子达人 ");
        assertEquals("T1", post.getString("topic_id"));
        assertEquals("1", post.getString("is_local"));
        assertEquals("0", post.getString("is_comment"));
        assertEquals("1", post.getString("watermark"));
        assertEquals("center", post.getString("position"));
        // "at" holds the chosen friend's id, U2, not the name shown in the text.
        assertEquals("U2", post.getString("at"));
    }
}
