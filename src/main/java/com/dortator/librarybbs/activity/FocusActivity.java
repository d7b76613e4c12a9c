/*
 * Shows a paged list of posts from the "attention" list request, with pull-to-refresh and more
 * rows loaded when scrolling stops at the bottom. onCreate wires one shared JSONArray into the
 * adapter and asks for page 1. getData either appends an answer's "lists" or replaces the rows,
 * and takes the page count and gtime from the first good answer after each reset. The scroll
 * listener raises page and calls getData while pages remain. A main-thread event handler patches
 * vote fields of one row in place.
 */
package com.dortator.librarybbs.activity;

import android.annotation.SuppressLint;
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
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.BbsListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
@Route(name = "关注", path = "/bbs/focus")
public class FocusActivity extends BbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.lv)
    ListView lv;

    /**
     * Rows shown by the adapter, which holds this same object, so changes plus
     * notifyDataSetChanged redraw the list; it is cleared and refilled, never replaced.
     */
    private JSONArray array;
    private BbsListAdapter adapter;
    private View footerView;
    /**
     * Total page count from the server; 0 means not yet known, and while it is 0 scrolling neither
     * loads nor shows the end text, since page 1 is neither below nor equal to it.
     */
    private int pageNum = 0;
    /**
     * One-based number of the page the next request asks for.
     */
    private int page = 1;
    /**
     * Empty until the first good answer after a reset, then kept unchanged and sent with every
     * later page request.
     */
    private String gtime = "";

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus);

        array = new JSONArray();
        adapter = new BbsListAdapter(instance, array);
        // Inflated with no parent, hence the InflateParams suppression; on older platform versions
        // a footer must be added before setAdapter.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);
        // Posted so the spinner is turned on after the layout has been attached. requestEnd turns
        // it off again.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        // Not a refresh, because the list is still empty.
        getData(false);
        lvScroll();
    }

    private void getData(boolean isRefresh) {
        apiBbs().getListData("attention", page, gtime).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Only res "1" counts as success; any other answer just shows its msg, if it has
                // one.
                if (object.containsKey("res") && object.getString("res").equals("1")) {
                    // pageNum is 0 only after onCreate or onRefresh, so page_num and gtime are
                    // read once per reset, e.g. page_num "3" lets pages 1 to 3 be fetched.
                    if (pageNum == 0) {
                        pageNum = Utils.str2int(object.getString("page_num"));
                        gtime = object.getString("gtime");
                    }
                    // Clearing waits for the answer, so the old rows stay on screen while a
                    // refresh is loading.
                    if (isRefresh) {
                        array.clear();
                    }
                    array.addAll(object.getJSONArray("lists"));
                    adapter.notifyDataSetChanged();
                } else {
                    if (object.containsKey("msg")) instance.oxToast(object.getString("msg"));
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
        // Zeroing pageNum makes the next answer set the count again, and blank gtime keeps the
        // first request free of the earlier value.
        pageNum = 0;
        page = 1;
        gtime = "";
        getData(true);
    }

    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this holds when scrolling stops with the footer
                // in view.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // With pageNum 3 and page 1, page becomes 2 and is fetched; once page reaches
                    // 3 the footer shows the end text instead.
                    if (page < pageNum) {
                        page++;
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(R.id.footer_tv)).setText("正在加载…");
                        }
                        getData(false);
                    } else if (pageNum == page && footerView != null) {
                        footerView.setVisibility(View.VISIBLE);
                        ((TextView) footerView.findViewById(R.id.footer_tv)).setText("--End--");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int i, int i1, int i2) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventbusBean<JsonObjectPostionBean> ebBean) {
        // Flag 1015 updates agreed, not_agreed and astatus in place for the row at the event's
        // position. Every open list gets 1015; only the one whose row at position is this post takes it.
        if (ebBean.getTempFlag() == 1015) {
            int postion = ebBean.getT().getPosition();
            JSONObject bean = ebBean.getT().getJsonObject();
            // The size check keeps the index in range after a refresh shrank the list; a differing
            // tid means the row at that position is another post.
            if (postion >= array.size() || !array.getJSONObject(postion).getString("tid").equals(bean.getString("tid"))) return;
            array.getJSONObject(postion).put("agreed", bean.getString("agreed"));
            array.getJSONObject(postion).put("not_agreed", bean.getString("not_agreed"));
            array.getJSONObject(postion).put("astatus", bean.getString("astatus"));
            adapter.notifyDataSetChanged();
        }
    }
}
