/*
 * Shows video posts as a pull-to-refresh list that loads page by page. getData requests one page
 * and appends its "lists" rows to the array shared with BbsListAdapter. The first successful reply
 * of a run also fixes the page count and the gtime sent with later pages. Reaching the list's
 * bottom loads the next page until that count is reached, and onRefresh resets the counters and
 * replaces the rows. EventBus events patch the vote fields of one row in place.
 */
package com.dortator.librarybbs.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.JsonObjectPostionBean;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.adapter.BbsListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bbs/video", name = "视频")
public class VideoActivity extends BbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R2.id.lv)
    ListView lv;
    private JSONArray array;
    /**
     * Total pages from the server; 0 means unknown, and it is set only from a reply that arrives
     * while it is 0.
     */
    private int pageNum = 0;
    /**
     * 1-based page to request, raised by the scroll listener before each further load.
     */
    private int page = 1;
    private View footerView;
    private BbsListAdapter adapter;
    /**
     * Taken from the first reply of a run and sent with each later page; refresh clears it.
     */
    private String gtime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        array = new JSONArray();
        adapter = new BbsListAdapter(instance, array);
        // Passes "video" to the adapter as its source before any rows arrive.
        adapter.setSource("video");
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        // Added before setAdapter, because older ListView versions accept footers only then.
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // Posted so the spinner turns on after layout; requestEnd turns it off.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        getData(false);
        lvScroll();
    }

    private void getData(boolean isRefresh) {
        apiBbs().getListData("video", page, gtime).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.containsKey("res") && object.getString("res").equals("1")) {
                    // Example: a first reply with page_num "4" sets pageNum to 4, so scrolling
                    // loads pages 2, 3 and 4 and then shows the end text.
                    if (pageNum == 0) {
                        pageNum = Utils.str2int(object.getString("page_num"));
                        gtime = object.getString("gtime");
                    }
                    // The list is cleared only on a successful refresh reply, so a failed refresh
                    // keeps the old rows.
                    if (isRefresh) {
                        array.clear();
                    }
                    array.addAll(object.getJSONArray("lists"));
                    adapter.notifyDataSetChanged();
                } else if (object.containsKey("msg")) {
                    instance.oxToast(object.getString("msg"));
                }
            }

            @Override
            public void requestEnd() {
                // Runs for every answer, a refused or failed one too, so the spinner always stops.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting pageNum to 0 makes the next reply set the page count and gtime again.
        pageNum = 0;
        page = 1;
        gtime = "";
        getData(true);
    }

    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once the last row is visible and the scroll has stopped
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // getCount includes the footer: with 10 posts it is 11, so the check above
                    // holds when the footer at position 10 shows.
                    if (page < pageNum) {
                        page++;
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("正在加载…");
                        }
                        getData(false);
                    } else if (pageNum == page) {
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("--End--");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventbusBean<JsonObjectPostionBean> bean) {
        // Flag 1015 carries updated vote fields for the row at position. Every open list gets 1015; only the one whose row at position is this post takes it.
        if (bean.getTempFlag() == 1015) {
            int position = bean.getT().getPosition();
            JSONObject object = bean.getT().getJsonObject();
            if (position >= array.size() || !array.getJSONObject(position).getString("tid").equals(object.getString("tid"))) return;
            // Only the vote fields change; the rest of the row keeps its loaded values.
            array.getJSONObject(position).put("agreed", object.getString("agreed"));
            array.getJSONObject(position).put("not_agreed", object.getString("not_agreed"));
            array.getJSONObject(position).put("astatus", object.getString("astatus"));
            adapter.notifyDataSetChanged();
        }
    }
}
