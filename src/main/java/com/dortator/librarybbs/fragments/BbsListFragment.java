/*
 * Shows the main feed in a pull-to-refresh list that loads further pages while the user scrolls.
 * After the view is built, a posted runnable starts the spinner and fetches page 1. onRefresh
 * resets paging and clears the list before fetching again, and onLoadMoreRequested moves to the
 * next page. initData's callback turns each response into typed items, appends them to the list
 * shared with the adapter, and tells the adapter whether loading may continue.
 */
package com.dortator.librarybbs.fragments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.BbsListRecycleAdapter;
import com.dortator.librarybbs.bean.BbsListModle;

import java.util.ArrayList;
import java.util.List;


/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link BbsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BbsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private SwipeRefreshLayout bbsSwiperefreshlayout;
    private RecyclerView recyclerView;
    private BbsListRecycleAdapter adapter;
    /**
     * This is the same list instance given to the adapter, so edits here followed by
     * notifyDataSetChanged change what is displayed.
     */
    private List<BbsListModle> list = new ArrayList<>();

    /**
     * page is the next page to fetch, starting at 1. pageNum is the total page count reported with
     * page 1. gtime comes back with page 1 and is sent with every later fetch; it stays empty
     * until then.
     */
    private int page = 1;
    private int pageNum = 0;
    private String gtime = "";

    public BbsListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BbsListFragment.
     */
    public static BbsListFragment newInstance(String param1, String param2) {
        BbsListFragment fragment = new BbsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The adapter takes the parent fragment's activity, so this fragment has to live inside
        // another fragment hosted by a BaseActivity.
        adapter = new BbsListRecycleAdapter((BaseActivity) getParentFragment().getActivity(), list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bbs_list, container, false);
        initFragment(view);

        return view;
    }

    private void initFragment(View view) {
        bbsSwiperefreshlayout = view.findViewById(R.id.bbs_swiperefreshlayout);
        recyclerView = view.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerView);
        bbsSwiperefreshlayout.setOnRefreshListener(this);
        // Posting runs this after the view is attached, so the spinner appears before the first
        // fetch.
        bbsSwiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                bbsSwiperefreshlayout.setRefreshing(true);
                initData();
            }
        });
    }

    private void initData() {
        RetrofitManager.getInstance().createReq(ApiBbs.class).getIndexData(gtime, page).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                bbsSwiperefreshlayout.setRefreshing(false);
                // A null response puts the adapter's load-more footer into its failure state.
                if (object == null) {
                    instance.oxToast("数据错误");
                    adapter.loadMoreFail();

                } else if (TextUtils.isEmpty(object.getString("list"))) {
                    instance.oxToast("没有数据");
                    adapter.loadMoreEnd();
                } else {
                    // Only page 1 sets gtime and pageNum; later pages send the stored gtime back.
                    if (page == 1) {
                        gtime = object.getString("gtime");
                        if (!TextUtils.isEmpty(object.getString("page_num"))) {
                            pageNum = Integer.parseInt(object.getString("page_num"));
                        }
                    }
                    List<BbsListModle> dataList = JSON.parseArray(object.getString("list"), BbsListModle.class);
                    if (null != dataList && !dataList.isEmpty()) {
                        List<BbsListModle> newList = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            BbsListModle modle = dataList.get(i);
                            String type = modle.getType();
                            // Item types 1, 2 and 3 mark circle, book and video. Other types keep
                            // the model's existing item type.
                            if (type.equals("circle")) {
                                modle.setItemType(1);
                            } else if (type.equals("book")) {
                                modle.setItemType(2);
                            } else if (type.equals("video")) {
                                modle.setItemType(3);
                            }
                            newList.add(modle);
                        }
                        list.addAll(newList);
                        adapter.notifyDataSetChanged();
                        // Loading stays enabled after every nonempty page. pageNum is recorded,
                        // but paging ends only on an empty or missing list.
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        pageNum = 0;
        gtime = "";
        // Clearing first keeps fresh page-1 items from being appended after stale ones.
        if (list.size() > 0) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        initData();
    }

    @Override
    public void onLoadMoreRequested() {
        // page is incremented before the fetch, so the callback's page-1 check applies only to the
        // first page.
        page++;
        initData();
    }
}
