/*
 * Shows a paged, pull-to-refresh list of "vip" board posts. onCreate builds an empty JSONArray
 * shared with BbsListAdapter, adds a footer and requests page 1. getData fetches one page and
 * either replaces or appends rows. Scrolling to the bottom advances page until it reaches the page
 * count taken from the first reply, and a refresh resets page, count and gtime. A 1015 event
 * patches the vote fields of one row in place.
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
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.adapter.BbsListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 达人列表
 */
@Route(path = "/bbs/talent", name = "达人")
public class TalentActivity extends BbsBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R2.id.lv)
    ListView lv;

    private View footerView;
    /**
     * Backing list read by the adapter; after onCreate it is only changed in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private JSONArray array;
    private BbsListAdapter adapter;
    /**
     * pageNum 0 means the page count is not yet known, and the next successful reply then stores
     * page_num and gtime; page is the last requested page, starting at 1.
     */
    private int pageNum = 0, page = 1;
    private String gtime = "";
    /**
     * True while a next-page request is in flight, so scrolling does not request further pages.
     */
    private boolean loading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent);

        array = new JSONArray();
        adapter = new BbsListAdapter(instance, array);
        // The footer is added before setAdapter, which older ListView versions require; its text
        // later shows the loading or end state.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);

        swipeRefresh.setOnRefreshListener(this);
        // Posted so the spinner is set once the layout exists; requestEnd turns it off.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));

        getData(false);
        lvScroll();
    }

    /**
     * isAdd true clears the rows before adding the reply, as refresh does, and false appends the
     * next page. Rows change only when res is "1"; otherwise a msg, if present, is toasted.
     */
    private void getData(boolean isAdd) {
        apiBbs().getListData("vip", page, gtime)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object.containsKey("res") && object.getString("res").equals("1")) {
                            // Count and gtime come from the first successful reply after a reset
                            // and then stay fixed; gtime is sent with every later page request.
                            if (pageNum == 0) {
                                pageNum = Utils.str2int(object.getString("page_num"));
                                gtime = object.getString("gtime");
                            }

                            if (isAdd)
                                array.clear();
                            array.addAll(object.getJSONArray("lists"));
                            adapter.notifyDataSetChanged();
                        } else if (object.containsKey("msg")) {
                            instance.oxToast(object.getString("msg"));
                        }
                    }

                    @Override
                    public void requestEnd() {
                        // Runs for every answer, a refused or failed one too, so the spinner always
                        // stops and paging is not left blocked.
                        swipeRefresh.setRefreshing(false);
                        loading = false;
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Resetting pageNum to 0 makes the next reply set a new count and gtime; the clear happens
        // only when that reply succeeds, so a refused refresh keeps the old rows.
        pageNum = 0;
        page = 1;
        gtime = "";
        getData(true);
    }

    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // Example with pageNum 3: the first bottom hit requests page 2 and the second
                    // page 3, then the third sees page == pageNum and shows --End--. While pageNum
                    // is still 0 neither branch runs.
                    if (page < pageNum) {
                        if (loading) return;
                        loading = true;
                        page++;
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(com.orange.orangeutils.R.id.footer_tv)).setText("正在加载…");
                        }
                        getData(false);
                    } else if (pageNum == page) {
                        if (footerView != null) {
                            footerView.setVisibility(View.VISIBLE);
                            TextView tv = footerView.findViewById(com.orange.orangeutils.R.id.footer_tv);
                            tv.setText("--End--");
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
        switch (bean.getTempFlag()) {
            case 1015:
                int position = bean.getT().getPosition();
                JSONObject jsonObject = bean.getT().getJsonObject();
                // The bounds check covers a list that shrank after a refresh; on a tid mismatch
                // nothing changes.
                if (position >= array.size() || !array.getJSONObject(position).getString("tid").equals(jsonObject.getString("tid"))) return;
                // Every open list gets 1015; only the one whose row at position is this post takes it.
                array.getJSONObject(position).put("agreed", jsonObject.getString("agreed"));
                array.getJSONObject(position).put("not_agreed", jsonObject.getString("not_agreed"));
                array.getJSONObject(position).put("astatus", jsonObject.getString("astatus"));
                adapter.notifyDataSetChanged();
                break;
        }
    }

}
