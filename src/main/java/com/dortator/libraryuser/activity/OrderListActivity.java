/*
 * Shows the user's orders in a pull-to-refresh list with load-more paging. onStart rebuilds the
 * adapter over a fresh list, and onResume shows the spinner and reloads from page 1. getList
 * requests the current page and advances page at once; replies either replace the list (refresh)
 * or append to it (load more). listGeneration is bumped on each reload and checked in the
 * callbacks, so replies to requests sent before the latest reload are dropped.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/order", name = "订单")
public class OrderListActivity extends UserBaseActivity {
    @BindView(R2.id.order_list_recyclerview)
    RecyclerView orderListRecyclerview;

    @BindView(R2.id.order_list_swiperefreshlayout)
    SwipeRefreshLayout orderListSwiperefreshlayout;

    OrderListAdapter orderListAdapter;
    JSONArray array;
    int page = 1;
    /**
     * Total page count, taken from the reply to page 1; it stays 0 until that reply arrives.
     */
    int page_num = 0;
    int listGeneration = 0;

    List<JSONObject> jsonObjects = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        initView();
        super.onStart();
    }

    @Override
    protected void onResume() {
        OrderListActivity activity = this;
        // Posting queues the spinner start behind the work already waiting on the UI thread,
        // instead of setting it during resume.
        orderListSwiperefreshlayout.post(() -> activity.orderListSwiperefreshlayout.setRefreshing(true));
        refreshData();
        super.onResume();
    }

    public void initView() {
        // A new list is made each onStart. The adapter built below receives it, so rows from an
        // earlier adapter are dropped.
        jsonObjects = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderListRecyclerview.setLayoutManager(linearLayoutManager);
        orderListSwiperefreshlayout.setOnRefreshListener(this::refreshData);
        orderListAdapter = new OrderListAdapter(R.layout.item_order_list, jsonObjects);
        orderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                orderListRecyclerview.postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // page already names the next page to fetch. Example: with page_num 2,
                        // page is 2 after the refresh, so a load fetches page 2 and leaves page at
                        // 3, and the next load ends paging.
                        if (page > page_num) {
                            orderListAdapter.loadMoreEnd();
                        } else {
                            // Mode 1 appends. loadMoreComplete runs when the reply or the
                            // failure arrives.
                            getList(1);
                        }
                    }
                }, 0);
            }
        }, orderListRecyclerview);
        orderListRecyclerview.setAdapter(orderListAdapter);
    }

    public void refreshData() {
        page = 1;
        listGeneration++;
        getList(2);
    }

    public void getList(int refresh) {
        final int generation = listGeneration;
        apiStartLogin().getOrderList(String.valueOf(page++)).enqueue(new Callback() {
            @Override
            public void requestEnd() {
                // Only append requests of the current generation settle the load-more footer.
                if (refresh == 1 && generation == listGeneration) {
                    orderListAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (generation != listGeneration) {
                    return;
                }
                orderListSwiperefreshlayout.setRefreshing(false);
                if (jsonObject.containsKey("res")) {
                    oxToast(jsonObject.getString("msg"));
                    if ("1".equals(jsonObject.getString("res"))) {
                        // page was advanced when this request was sent, so page - 1 == 1 holds for
                        // the reply to page 1, as long as no later request has been sent.
                        if (page - 1 == 1) {
                            page_num = Integer.valueOf(jsonObject.getString("page_num"));
                        }
                        array = new JSONArray();
                        array.addAll(jsonObject.getJSONArray("lists"));
                        // Mode 1 appends this page; mode 2, from refreshData, replaces all rows.
                        if (refresh == 1) {
                            orderListAdapter.addData(Utils.fastJsonArray2List(array));
                        } else {
                            orderListAdapter.setNewData(Utils.fastJsonArray2List(array));
                        }
                    } else {
                        LogUtils.i(jsonObject.getString("msg"));
                    }
                }

            }
        });
    }
}
