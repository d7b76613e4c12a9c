/*
 * Shows toy evaluation posts as a pull-to-refresh list that loads page by page. getData requests
 * one page and appends its "lists" rows to the array shared with BbsListAdapter. The first
 * successful reply of a run also fixes the page count and the gtime sent with later pages.
 * Scrolling to the bottom loads the next page until the count is reached, and onRefresh resets the
 * counters and replaces the rows. EventBus events patch the vote fields of one row in place.
 */
package com.dortator.librarybbs.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.JsonObjectPostionBean;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.adapter.BbsListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/bbs/ToyEva", name = "玩具评测")
public class ToyEvaluationActivity extends BbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.topView)
    TopView topView;
    @BindView(R2.id.lv)
    ListView lv;
    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    private BbsListAdapter adapter;
    private JSONArray array;
    /**
     * Total pages reported by the server; 0 means not yet known, and it is read only from a reply
     * that arrives while it is 0.
     */
    private int pageNum = 0;
    /**
     * 1-based page to request; the scroll listener raises it before each further load.
     */
    private int page = 1;
    private View footerView;
    /**
     * Taken from the first reply and sent back with each later page of the same run; refresh
     * clears it.
     */
    private String gtime = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toy_evaluation);
        ButterKnife.bind(this);
        array = new JSONArray();
        adapter = new BbsListAdapter(instance, array);
        // Inflated with no parent and added before setAdapter, because older ListView versions
        // accept footers only then.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(this);
        // Posted so the spinner is switched on after the layout pass; requestEnd switches it off.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        getData(false);
        lvScroll();
    }

    private void getData(boolean isRefresh) {
        apiBbs().getToyTest("video", page, gtime).enqueue(new com.orange.orangeutils.network.Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object.containsKey("res") && object.getString("res").equals("1")) {
                    // Example: a first reply with page_num "3" sets pageNum to 3, so scrolling
                    // loads pages 2 and 3 and then shows the end text.
                    if (pageNum == 0) {
                        pageNum = Utils.str2int(object.getString("page_num"));
                        gtime = object.getString("gtime");
                    }
                    // Rows are cleared only when a refresh reply succeeds, so a failed refresh
                    // leaves the old list on screen.
                    if (isRefresh) {
                        array.clear();
                    }
                    array.addAll(object.getJSONArray("lists"));
                    adapter.notifyDataSetChanged();
                } else if(object.containsKey("msg")){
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
                    // getCount counts the footer too: with 20 posts it is 21, and the check above
                    // holds when the footer at position 20 is visible.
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

    /**
     * MAIN thread mode delivers the event on the UI thread, where the adapter may be notified.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventbusBean<JsonObjectPostionBean> bean) {
        // Flag 1015 carries updated vote fields. Every open list gets 1015; only the one whose row at position is this post takes it.
        if (bean.getTempFlag() == 1015) {
            int position = bean.getT().getPosition();
            JSONObject object = bean.getT().getJsonObject();
            if (position >= array.size() || !array.getJSONObject(position).getString("tid").equals(object.getString("tid"))) return;
            // Only the three vote fields are copied; the rest of the row keeps its loaded values.
            array.getJSONObject(position).put("agreed", object.getString("agreed"));
            array.getJSONObject(position).put("not_agreed", object.getString("not_agreed"));
            array.getJSONObject(position).put("astatus", object.getString("astatus"));
            adapter.notifyDataSetChanged();
        }
    }
}
