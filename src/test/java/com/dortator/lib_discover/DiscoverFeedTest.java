package com.dortator.lib_discover;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortator.lib_discover.activity.ViewPagerActivity;
import com.dortator.lib_discover.adapter.DiscoverListAdapter2;
import com.dortator.lib_discover.fragment.DiscoverFragment;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.librarybbs.Forum;
import com.dortator.libraryuser.activity.UserFlow;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.orange.orangeim.ImApplication;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.model.VideoModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import server.UserStartApi;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the discover tab's video feed, served a few new videos a refresh, paging back through those seen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFeedTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void feedShowsNewVideosVotesAndOpensThePager() throws InterruptedException {
        DiscoverFragment tab = Discover.tab();
        ListView list = Discover.list(tab);
        Idle.until(() -> Discover.texts(list).contains("鲜橙礼盒开箱"));
        assertTrue(Discover.texts(list).containsAll(Arrays.asList("鲜橙礼盒开箱", "礼盒里的橙子怎么挑", "早餐来一杯橙汁", "周末烘焙橙香蛋糕")));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.user_icon_layout).getVisibility());

        // 同感 on the first video: the backend counts it, the row and the stored row show it.
        Discover.row(list, 0).findViewById(R.id.ll_civ_favor).performClick();
        Idle.until(() -> Discover.votes("V1") != null && "1".equals(Discover.votes("V1").get("U1")));
        Idle.until(() -> Forum.texts(Discover.row(list, 0)).containsAll(Arrays.asList("同感", "1")));
        VideoModel stored = ImApplication.getInstance().getDaoSession().getVideoModelDao().load("V1");
        assertEquals("1", stored.agreed);
        assertEquals("1", stored.is_agreed);

        // A later refresh (the app orders what it was served by the second) brings the two videos
        // not yet served; the list end pages back through the others.
        Thread.sleep(1100);
        tab.onRefresh();
        Idle.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 2);
        assertTrue(Discover.texts(list).containsAll(Arrays.asList("达人的一天", "鲜榨橙汁对比")));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Idle.until(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 6);
        assertTrue(Discover.texts(list).containsAll(Arrays.asList("鲜橙礼盒开箱", "周末烘焙橙香蛋糕")));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        Idle.until(() -> Discover.texts(list).contains("--End--"));

        // A row opens the pager on that video, with the whole list and the contact.
        Discover.row(list, 1).performClick();
        Intent intent = Idle.nextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(1017, intent.getIntExtra("tempFlag", 0));
        List<?> videos = (List<?>) intent.getSerializableExtra("videoListModels");
        assertEquals(6, videos.size());
        assertEquals(new HashSet<>(Arrays.asList("V5", "V6")),
                new HashSet<>(Arrays.asList(((VideoModel) videos.get(0)).tid, ((VideoModel) videos.get(1)).tid)));
        assertEquals("u2", ((UserModel) intent.getSerializableExtra("userModel")).imuid);
    }

    /** A video row of the second feed's adapter (DiscoverListAdapter2), as the feed sends it; img is its pictures. */
    private static JSONObject video(String tid, String img) {
        return JSON.parseObject("{\"tid\":\"" + tid + "\",\"uid\":\"U2\",\"identify_type\":\"0\",\"thumb\":\"http://images.example/u2.png\","
                + "\"nickname\":\"橙子达人\",\"sex\":\"1\",\"gold\":\"0\",\"charm\":\"0\",\"experience\":\"3\",\"title\":\"" + tid + "\",\"at\":\"\","
                + "\"video\":\"http://videos.example/" + tid + ".mp4\",\"img\":[" + img + "]}");
    }

    /** A row laid out at the screen's width, as the list lays it out. */
    private static View laidOut(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        row.layout(0, 0, 1080, row.getMeasuredHeight());
        return row;
    }

    /** The cells of a row's member strip, laid out. */
    private static RecyclerView strip(View row) {
        return laidOut(row).findViewById(R.id.recycler_video_list_member);
    }

    @Test
    public void aVideoRowWithoutACoverKeepsNothingOfTheVideoBefore() {
        DiscoverFragment tab = Discover.tab();
        JSONArray rows = new JSONArray();
        rows.add(video("V1", "\"res://com.dortator.orange/" + R.drawable.icon_emoji + "\""));
        rows.add(video("V9", ""));
        DiscoverListAdapter2 adapter = new DiscoverListAdapter2(tab.getActivity(), rows);
        ListView list = Discover.list(tab);

        // A row laid out before, bound to a video with a picture.
        View row = laidOut(adapter.getView(1, null, list));
        adapter.getView(0, row, list);
        ImageView cover = row.findViewById(R.id.ivl_videoImg);
        Idle.until(() -> cover.getDrawable() != null);
        assertTrue(row.hasOnClickListeners());

        // The same row reused for a video with no picture: no cover, and a tap opens nothing.
        adapter.getView(1, row, list);
        Discover.settle();
        assertNull(cover.getDrawable());
        assertFalse(row.hasOnClickListeners());
    }

    @Test
    public void aMemberFollowedFromTheStripStaysFollowed() {
        DiscoverFragment tab = Discover.tab();
        JSONArray rows = new JSONArray();
        rows.add(JSON.parseObject("{\"recommend_list\":[{\"uid\":\"U4\",\"imuid\":\"u4\",\"nickname\":\"阿梨\","
                + "\"thumb\":\"http://images.example/u4.png\",\"fans_num\":\"0\",\"pos\":\"\",\"follow\":\"0\"}]}"));
        DiscoverListAdapter2 adapter = new DiscoverListAdapter2(tab.getActivity(), rows);
        ListView list = Discover.list(tab);

        View row = adapter.getView(0, null, list);
        View cell = strip(row).getChildAt(0);
        assertEquals("关注", ((TextView) cell.findViewById(R.id.tv_follow)).getText().toString());
        cell.findViewById(R.id.m_focus).performClick();
        Idle.until(() -> UserStartApi.following(UserFlow.backend(), "U1").contains("U4"));
        UserFlow.toastShown("关注成功");

        // The strip drawn again (scrolled away and back) still shows the member followed.
        adapter.getView(0, row, list);
        TextView follow = strip(row).getChildAt(0).findViewById(R.id.tv_follow);
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void aRefusedVoteLeavesTheButtonsWorking() {
        DiscoverFragment tab = Discover.tab();
        ListView list = Discover.list(tab);
        Idle.until(() -> Discover.texts(list).contains("鲜橙礼盒开箱"));

        // The member already voted on another phone: the backend refuses a second 同感.
        server.BbsApi.data(UserFlow.backend()).votes.computeIfAbsent("V1", k -> new java.util.HashMap<>()).put("U1", "1");
        View row = Discover.row(list, 0);
        row.findViewById(R.id.ll_civ_favor).performClick();
        UserFlow.toastShown("你已经对TA同感了");

        // 无感 still answers: it opens its reasons.
        row.findViewById(R.id.ll_civ_sensorless).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivl_sensorlessview).getVisibility());
    }

    @Test
    public void theContactsAvatarOpensTheChatAndCalls() {
        DiscoverFragment tab = Discover.tab();
        View panel = tab.getView().findViewById(R.id.chat_at_layout);
        Idle.until(() -> tab.getView().findViewById(R.id.user_icon_layout).getVisibility() == View.VISIBLE);

        UserFlow.tap(tab.getView().findViewById(R.id.user_icon_layout));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(Forum.texts(panel).contains("橙子达人"));
        UserFlow.tap(tab.getView().findViewById(R.id.msg_chat));
        Intent chat = Idle.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(View.GONE, panel.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        UserFlow.tap(tab.getView().findViewById(R.id.user_icon_layout));
        UserFlow.tap(tab.getView().findViewById(R.id.sound_chat));
        Intent call = Idle.nextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), call.getComponent().getClassName());
        assertTrue(call.getExtras().toString().contains("u2"));
    }
}
