/*
 * Shows a paged, pull-to-refresh list of JSON orders for the month given in the launching Intent.
 * Each resume, and each pull, resets page to 1 and calls getList, which requests the current page
 * and advances the counter at once; the first page's response supplies page_num and replaces the
 * list, while later pages are appended. When the adapter asks for more, LoadNextPage compares the
 * next page number with page_num to either fetch again or mark the end. The adapter reads the same
 * jsonObjects list that the callbacks fill.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.adapter.SellOrderListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
@Route(path = "/chart/sell_detail", name = "销售明细")
public class SellOrderListActivity extends UserBaseActivity {

    @BindView(R.id.headerView)
    TopView headerView;
    @BindView(R.id.order_list_recyclerview)
    RecyclerView orderListRecyclerview;
    @BindView(R.id.order_list_swiperefreshlayout)
    SwipeRefreshLayout orderListSwiperefreshlayout;

    @Autowired
    String month;
    SellOrderListAdapter orderListAdapter;

    /**
     * page is the number of the next page to request, not the one shown; page_num is the total
     * from the first response and stays 0 until one arrives.
     */
    int page = 1;
    int page_num = 0;
    List<JSONObject> jsonObjects = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        headerView.setTitle("销售明细");
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        initView();
        super.onStart();
    }

    @Override
    protected void onResume() {
        orderListSwiperefreshlayout.post(()->orderListSwiperefreshlayout.setRefreshing(true));
        refreshData();
        super.onResume();
    }

    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//竖直方向
        orderListRecyclerview.setLayoutManager(layoutManager);
        orderListSwiperefreshlayout.setOnRefreshListener(this::refreshData);
        orderListAdapter = new SellOrderListAdapter(R.layout.item_sell_order_list, jsonObjects);
        orderListAdapter.setOnLoadMoreListener(() -> orderListRecyclerview.postDelayed(new LoadNextPage(this), 0), orderListRecyclerview);

        orderListRecyclerview.setAdapter(orderListAdapter);
    }


    public void refreshData() {
        page = 1;
        getList();
    }

    public void getList() {
        // page++ sends the current value and advances it before the response returns, so inside
        // onSuccess page is one past the page just received.
        apiStartLogin().getShopOrdersList(month,String.valueOf(page++)).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                orderListSwiperefreshlayout.setRefreshing(false);
                // page == 2 marks the reply to page 1: refresh sets 1 and the request bumps it to
                // 2. Only then is the total read and the old rows dropped; a missing or
                // non-numeric page_num throws NumberFormatException.
                if (page == 2) {
                    page_num = Integer.valueOf(result.getString("page_num"));
                    jsonObjects.clear();
                }
                jsonObjects.addAll(Utils.fastJsonArray2List(result.getJSONArray("list")));
                orderListAdapter.notifyDataSetChanged();
            }
        });
    }

    static class LoadNextPage implements Runnable {
        final SellOrderListActivity activity;
        LoadNextPage(SellOrderListActivity activity) {
            this.activity = activity;
        }
        @Override
        public void run() {
            // Example with page_num 3: after the first page, page is 2, so pages 2 and 3 are
            // fetched; page then reads 4, 4 > 3, and loadMoreEnd stops further requests.
            if (activity.page > activity.page_num) {
                activity.orderListAdapter.loadMoreEnd();
            } else {
                activity.getList();
                activity.orderListAdapter.loadMoreComplete();
            }
        }
    }
}
