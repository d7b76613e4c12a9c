/*
 * Shows a paged list of videos for the `pid` it was opened with. Each `getData` call requests the
 * page number held in `page`. A pull-to-refresh resets that number to 1, and scrolling to the last
 * row asks for the next page. `isLoading` is set before each request and cleared in `requestEnd`,
 * so requests never overlap. A main-thread EventBus handler copies vote changes into matching rows
 * and redraws the list.
 */
package com.dortator.lib_discover.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.bean.EventbusBean;
import com.dortator.lib_discover.model.TongGanEventBean;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.DiscoverBaseActivity;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.adapter.DiscoverSearchListAdapter;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.lib_discover.model.VideoDetailFindSearchModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/discover/search_more", name = "更多视频")
public class DiscoverMoreActivity extends DiscoverBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.lv)
    ListView lv;

    @Autowired
    String pid;
    @Autowired
    UserModel userModel;


    private DiscoverSearchListAdapter adapter;
    /**
     * Rows shown by the adapter: a page-1 result replaces them, and later pages are appended.
     */
    private ArrayList<VideoModel> videoListModels;

    /**
     * Next page to request. It starts at 1 and rises only after a successful non-empty page; for
     * example, after pages 1 and 2 load it is 3. `onRefresh` sets it back to 1.
     */
    int page = 1;
    /**
     * True while a request is in flight; extra `getData` calls return early until `requestEnd`
     * clears it.
     */
    private boolean isLoading;
    private View footerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_discover_more);
        videoListModels = new ArrayList<VideoModel>();
        adapter = new DiscoverSearchListAdapter(this, videoListModels, null, "more");
        adapter.setSource("discover_search_more");
        adapter.setImInfo(userModel);
        initView();
    }

    private void initView() {
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        // The footer is added before `setAdapter`, which older Android releases require for
        // ListView footers.
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // `getCount()` includes the footer, so with 10 rows the count is 11, and the next
                // page loads once position 10 (the footer) is visible and scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
                    getData();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swipeContainer.setOnRefreshListener(this);
        getData();
    }


    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    /**
     * On page 1 the spinner is shown even when an earlier request is still running; that request's
     * `requestEnd` hides it again.
     */
    private void getData() {
        //第一页显示刷新头部
        if (page == 1)
            swipeContainer.setRefreshing(true);
        if (isLoading)
            return;
        isLoading = true;

        RetrofitManager.getInstance().createReq(ApiDiscover.class).getSearchMoreList(pid, "" + page)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject res) {
                        // A null response leaves the list and page unchanged.
                        if (res == null)
                            return;
                        // Only a "res" value of "1" is treated as success; any other value changes
                        // nothing.
                        if (res.containsKey("res") && res.getString("res").equals("1")) {
                            List<VideoDetailFindSearchModel> listData = JSON.parseArray(res.getJSONArray("list").toJSONString(), VideoDetailFindSearchModel.class);
                            if (listData.size() > 0) {
                                // The old rows are cleared only when page 1 actually returns data,
                                // so a refresh keeps the current list on screen until replacements
                                // arrive.
                                if (page == 1) videoListModels.clear();
                                page++;
                                videoListModels.addAll(listData);
                                adapter.notifyDataSetChanged();
                                if (footerView != null) {
                                    footerView.setVisibility(View.VISIBLE);
                                    TextView item = (TextView) footerView.findViewById(R.id.footer_tv);
                                    item.setText("--End--");

                                }
                            } else {
                                // An empty list shows a toast; on page 1 it also closes the screen.
                                instance.oxToast("没有更多视频");
                                if (page == 1) finish();
                            }
                        }
                    }

                    @Override
                    public void requestEnd() {
                        // Clears the guard and the spinner so the next scroll or refresh can
                        // request again.
                        isLoading = false;
                        swipeContainer.setRefreshing(false);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessEvent(EventbusBean<TongGanEventBean> event) {
        // Event 1022 carries the vote state of the video the pager showed alone (its position is
        // always 0 there), so the row is found by its tid.
        if(event.getTempFlag() == 1022){
            // Every row with that tid is updated, not just the first; `TextUtils.equals` also
            // treats two null tids as equal.
            for (VideoModel model : videoListModels) {
                if (TextUtils.equals(model.tid, event.getT().tid)) {
                    model.is_agreed = event.getT().is_agreed;
                    model.not_agreed = event.getT().not_agreed;
                    model.agreed = event.getT().agreed;
                }
            }
            // The list is redrawn even when no row matched.
            adapter.notifyDataSetChanged();
        }
    }
}
