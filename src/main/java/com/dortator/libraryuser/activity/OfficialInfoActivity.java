/*
 * Lists official messages in a recycler view and loads them a page at a time, placing each new
 * page above the rows already shown. onCreate wires the adapter to the shared data list and
 * fetches page 1. Each pull-to-refresh fetches the next page until the total page count from the
 * first reply is passed. The request callback advances page, stores the total and adjusts the
 * scroll position.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.OfficialInfoAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/offcial", name = "官方消息")
public class OfficialInfoActivity extends UserBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared with the adapter, so changes followed by notifyDataSetChanged appear in the list.
     */
    List<JSONObject> data = new ArrayList<>();

    @BindView(R2.id.off_info_recyclerview)
    RecyclerView offInfoRecyclerview;

    @BindView(R2.id.off_info_swiperefreshlayout)
    SwipeRefreshLayout offInfoSwiperefreshlayout;

    OfficialInfoAdapter officialInfoAdapter;
    /**
     * 页数
     */
    private int page = 1;
    /**
     * 总页数
     */
    private int page_num = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_info);
        ButterKnife.bind(this);
        offInfoSwiperefreshlayout.setOnRefreshListener(this);
        officialInfoAdapter = new OfficialInfoAdapter(data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        offInfoRecyclerview.setLayoutManager(linearLayoutManager);
        offInfoRecyclerview.setAdapter(officialInfoAdapter);
        getNetwork();
    }

    @Override
    public void onRefresh() {
        // page_num is 0 until the first reply; while page is still 1 a pull requests the first
        // page again. Each pull fetches the next, older page instead of reloading.
        if (page_num >= page || page == 1) {
            getNetwork();
        } else {
            // Example: with page_num 3, three good replies leave page at 4, so neither test holds
            // and a pull only shows this toast.
            oxToast("没有更多了哦");
            // No request is sent on this path, so requestEnd will not stop the spinner; it is
            // stopped directly.
            offInfoSwiperefreshlayout.setRefreshing(false);
        }
    }

    private void getNetwork() {
        // page is the next page to request and is bumped when its reply arrives. Below,
        // page == 2 therefore means the reply to page 1.
        apiStartLogin().memberRecommendMessage(String.valueOf(page)).enqueue(new Callback() {
            @Override
            public void requestEnd() {
                offInfoSwiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A reply that fails verification leaves page unchanged, so the next pull asks for
                // the same page again.
                if (Utils.jsonObjectVerification(instance, jsonObject)) {
                    page++;
                    if (page == 2) {
                        page_num = Integer.valueOf(jsonObject.getString("page_num"));
                    }
                    List<JSONObject> list = Utils.fastJsonArray2List(jsonObject.getJSONArray("lists"));
                    data.addAll(0, list);
                    officialInfoAdapter.notifyDataSetChanged();
                    // After the first page the list jumps to its last item. After later pages it
                    // scrolls to index list.size(), the item that sat at the top before the
                    // insert, 100 px below the top edge.
                    if(page == 2 ) {
                        offInfoRecyclerview.scrollToPosition(officialInfoAdapter.getItemCount() -1);
                    }else{
                        ((LinearLayoutManager)offInfoRecyclerview.getLayoutManager()).scrollToPositionWithOffset(list.size(),100);
                    }
                }
            }
        });
    }
}
