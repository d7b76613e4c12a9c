/*
 * Loads the customer's records a page at a time through the API and appends each page to the list
 * until the server's page_num is reached. page, loading and generation are shared by the scroll
 * trigger, pull-to-refresh and the network callback. loading blocks overlapping requests, page 0
 * marks the end, and generation lets a refresh discard replies to older requests.
 */
package com.orange.orangeim.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.UserRecordListAdapter;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.network.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a customer's discovery records: the videos the customer (duid) watched, "all" of them
 * or those marked "dislike", a page at a time as the list reaches its end; pulled to start over.
 */
public class UserRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final ArrayList<VideoModel> records = new ArrayList<>();
    private UserRecordListAdapter adapter;
    private SwipeRefreshLayout refresh;
    private TextView footer;
    private String duid;
    private String type;
    /** The next page to ask for; 0 once the last one came. */
    private int page = 1;
    private boolean loading;
    /**
     * Bumped on each refresh. A callback whose captured value no longer matches belongs to an
     * older request, so both its onSuccess and its requestEnd do nothing.
     */
    private int generation;

    public static UserRecordFragment newInstance(String duid, String type) {
        UserRecordFragment fragment = new UserRecordFragment();
        Bundle args = new Bundle();
        args.putString("duid", duid);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments come from newInstance, so the fragment must be created through it.
        duid = getArguments().getString("duid");
        type = getArguments().getString("type");
        View view = inflater.inflate(R.layout.fragment_user_record, container, false);
        refresh = view.findViewById(R.id.circleSrl);
        refresh.setOnRefreshListener(this);
        ListView list = view.findViewById(R.id.circleLv);
        View footerView = inflater.inflate(R.layout.listview_footer_item, list, false);
        footer = footerView.findViewById(R.id.footer_tv);
        list.addFooterView(footerView, null, false);
        adapter = new UserRecordListAdapter(instance, records, "user_record");
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs on every scroll state change, idle included, while the last row (the
                // footer) is visible. getData's guard drops the repeated calls.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        getData();
        return view;
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the next reply replace the old records. Clearing loading stops an in-flight
        // request from blocking this one, and the generation bump makes that request's reply be
        // ignored.
        page = 1;
        loading = false;
        generation++;
        getData();
    }

    private void getData() {
        // Stops both while a request is in flight and once the last page has come. The spinner is
        // turned off because a pull may have started it.
        if (loading || page == 0) {
            refresh.setRefreshing(false);
            return;
        }
        loading = true;
        final int gen = generation;
        instance.api().getFindRecode(instance.getSharedPreferences("uid"), duid, type, String.valueOf(page)).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (gen != generation) {
                    return;
                }
                List<VideoModel> list = JSON.parseArray(object.getJSONArray("list").toJSONString(), VideoModel.class);
                // page still holds the number just requested, since it only advances below. Page 1
                // replaces the list instead of appending to it.
                if (page == 1) {
                    records.clear();
                }
                records.addAll(list);
                adapter.notifyDataSetChanged();
                // With page_num 3, the replies to pages 1 and 2 move page to 2 and then 3. The
                // reply to page 3 sets it to 0, so no more requests go out.
                page = page < object.getIntValue("page_num") ? page + 1 : 0;
                footer.setText(page == 0 ? "--End--" : "正在加载…");
            }

            @Override
            public void requestEnd() {
                if (gen != generation) {
                    return;
                }
                // Releases the guard and the spinner only for the current generation. A stale
                // request must not clear the guard of the newer one.
                loading = false;
                refresh.setRefreshing(false);
            }
        });
    }
}
