/*
 * Lists the user's topics in a RecyclerView, one page at a time, driven by the adapter's load-more
 * callback. page starts at 1; each load-more request raises it, and loadTopics appends the parsed
 * rows to items, the list the adapter displays. It then tells the adapter whether more pages
 * remain.
 */
package com.dortator.orange;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.adapter.MyTopicAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTopicActivity extends DortaTor implements BaseQuickAdapter.RequestLoadMoreListener {

    @ViewInject(R.id.my_topic_rv)
    RecyclerView recyclerView;

    MyTopicAdapter adapter;
    List<Map<String,String>> items;
    /**
     * Page to request. A failed load-more steps it back so that the retry asks for the same page
     * again.
     */
    int page = 1;

    int flag = 0;

    @Override
    public void onLoadMoreRequested() {
        ++ page;
        loadTopics();
    }

    public void loadTopics() {

        // The full-screen loading view is used only for the first page; later pages rely on the
        // adapter's footer.
        if (page == 1)
            showLoading(null, R.id.my_topic);
        getHttpData(getString(R.string.url_my_topic) + page, new Action1<String>() {
            @Override
            public void run(String data) {
                // An empty response is treated as an empty array, which ends paging.
                if (DataX.isEmpty(data))
                    data = "[]";

                if (page == 1)
                    dismissLoading(R.id.my_topic);

                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); ++ i)
                        items.add(DataX.toMap((JSONObject) array.get(i)));
                    adapter.notifyDataSetChanged();
                    // A short page means there is no more data. With a page size of 10, a page of
                    // 4 rows ends loading; passing true on the first page hides the end view.
                    if (array.length() < getResources().getInteger(R.integer.page_size))
                        adapter.loadMoreEnd(page == 1);
                    else
                        adapter.loadMoreComplete();
                } catch (Exception e) {
                  if (page > 1) {
                      -- page;
                      adapter.loadMoreFail();
                  }
                  showAlertDialog(data);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);
        // Injection fills recyclerView, so it must happen before the view is used.
        ViewUtils.inject(this);

        items = new ArrayList<>();
        adapter = new MyTopicAdapter(this, R.layout.topic_item, items);
        adapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadTopics();
    }
}
