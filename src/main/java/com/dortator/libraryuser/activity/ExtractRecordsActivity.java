/*
 * Lists the user's withdrawal records page by page. onCreate sets up the list and fetches page 1.
 * Each load-more request from the adapter advances page and fetches again, until page passes the
 * page count. The first successful reply fixes pageNum from "page_num", and every successful page
 * is appended to data, the list the adapter was built over. The full-screen loading indicator
 * shows only for the first fetch, because the first load-more request switches isShowLoad off for
 * good.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.utils.WrapContentLinearLayoutManager;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.ExtractRecordsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Route(path = "/user/extractRecord", name = "提现记录")
public class ExtractRecordsActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R2.id.listRecyclerView)
    RecyclerView listRecyclerView;

    List<Map<String, String>> data = new ArrayList<>();
    ExtractRecordsAdapter adapter;
    /**
     * Total page count; 0 means not yet known, so only the first successful reply sets it.
     */
    int pageNum = 0;
    /**
     * Next page to request; starts at 1 and is incremented before each load-more fetch.
     */
    int page = 1;
    Boolean isShowLoad = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_records);

        listRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        adapter = new ExtractRecordsAdapter(instance, R.layout.item_extract_record, data);
        adapter.setOnLoadMoreListener(ExtractRecordsActivity.this, listRecyclerView);
        listRecyclerView.setAdapter(adapter);
        getData();
    }

    private void getData() {
        if (isShowLoad) loading(1);
        RetrofitManager.getInstance().createReq(ApiStartLogin.class).getExtractRecord(page).enqueue(new Callback() {
            @Override
            public void requestEnd() {
                // Hides the indicator under the same isShowLoad condition that showed it.
                if (isShowLoad) loading(0);
            }

            @Override
            public void onSuccess(JSONObject object) {
                // Only a "res" of "1" is handled; any other reply leaves the list and paging state
                // untouched.
                if ("1".equals(object.getString("res"))) {
                    if (pageNum == 0) {
                        //总页数
                        pageNum = Utils.str2int(object.getString("page_num"));
                    }
                    List<Map<String, String>> list = JSON.parseObject(object.getString("list"), new TypeReference<List<Map<String, String>>>() {
                    });
                    // An empty or missing page ends handling here, before loadMoreComplete is
                    // called.
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with page_num 3, load-more fetches pages 2 and 3; the next request makes page
        // 4, which exceeds pageNum and calls loadMoreEnd. If pageNum is still 0, the first
        // load-more ends loading at once. page keeps growing on every call, even after the end.
        page++;
        if (page <= pageNum) {
            if (isShowLoad) {
                isShowLoad = false;
            }
            getData();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
