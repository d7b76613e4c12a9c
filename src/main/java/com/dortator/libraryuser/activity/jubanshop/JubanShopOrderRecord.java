/*
 * Lists the user's coin exchange records page by page. onCreate builds the adapter over the shared
 * data list, registers this activity as the load-more listener and requests page 1. Each
 * successful response appends its list and notifies the adapter. onLoadMoreRequested waits one
 * second, then either advances page and requests again, or marks the end once page reaches the
 * total page count read from the first response.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.activity.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/juban_shop_order_record", name = "桔瓣兑换记录列表")
public class JubanShopOrderRecord extends UserBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.ry)
    RecyclerView ry;
    JubanShopOrderRecordAdapter adapter;
    List<JSONObject> data = new ArrayList<>();
    int page = 1;
    /**
     * Total page count. 0 means not yet known, so only the first successful response sets it.
     */
    int pageNum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juban_shop_order_record);

        adapter = new JubanShopOrderRecordAdapter(data);
        adapter.setOnLoadMoreListener(this, ry);
        ry.setLayoutManager(new LinearLayoutManager(this));
        ry.setAdapter(adapter);

        getData();
    }

    private void getData() {
        apiStartLogin().getJubanOrderRecord(page).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject o) {
                if (o.containsKey("res") && o.getString("res").equals("1")) {
                    if (pageNum == 0)
                        pageNum = Utils.str2int(o.getString("page_num"));

                    JSONArray jsonArray = o.getJSONArray("list");
                    // An empty list appends nothing and does not call loadMoreComplete.
                    if (jsonArray.size() > 0) {
                        data.addAll(Utils.fastJsonArray2List(jsonArray));
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        ry.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with page_num "3", requests for pages 2 and 3 go out; at page 3 the
                // check fails and loading ends. If pageNum is still 0, loading ends at the first
                // request.
                if (pageNum > page) {
                    page++;
                    getData();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, 1000);
    }
}
