/*
 * Shows the fans list page by page in a RecyclerView: pull-to-refresh and each time the fragment
 * becomes visible restart from the first page, and the adapter's load-more callback fetches the
 * next one. refreshData, getList and the load-more check share the mutable page, page_num and
 * generation counters. Each request sends the current page and then increments it. The first
 * page's response stores the total page count, and load-more stops once page passes it. A refresh
 * bumps generation so that load-more responses sent before it are dropped, and refresh responses
 * replace the adapter's data while load-more responses append to it.
 */
package com.dortator.libraryuser.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.FansFollowListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 粉丝列表
 */
public class VermicelliListFansFragment extends BaseFragment {


    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView, so these
     * views are usable only between those two calls.
     */
    @BindView(R2.id.fragment_fans_recyclerView)
    RecyclerView fragmentFansRecyclerView;
    @BindView(R2.id.fragment_fans_swiperefreshlayout)
    SwipeRefreshLayout fragmentFansSwipeRefreshLayout;
    Unbinder unbinder;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Next page number to request; getList sends the current value and then increments it, so
     * after asking for page 1 this reads 2.
     */
    int page = 1;
    /**
     * Total page count, read only from the first page's response; while it is still 0, any
     * load-more finds page greater than it and ends the list.
     */
    int page_num = 0;
    /**
     * Incremented by every refresh; a load-more request captures it and drops its response if a
     * refresh has happened since.
     */
    int generation = 0;
    List<JSONObject> jsonObjects = new ArrayList<>();

    private OnFragmentInteractionListener mListener;

    public VermicelliListFansFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VermicelliListFansFragment.
     */
    public static VermicelliListFansFragment newInstance(String param1, String param2) {
        VermicelliListFansFragment fragment = new VermicelliListFansFragment();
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
    }

    /**
     * Created in initView; getList's callback dereferences it, so requests must not complete
     * before the view is built.
     */
    FansFollowListAdapter fansFollowListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vermicelli_list_fans, container, false);
        // The Unbinder kept here is what onDestroyView releases.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails with a RuntimeException at
        // attach time.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * flag 1 means load-more and appends the page; any other value replaces the list, and
     * refreshData passes 2.
     */
    public void getList(int flag) {
        final int gen = generation;
        // page++ sends the current page and advances the counter before the response arrives; with
        // page 1 the request asks for "1" and page becomes 2.
        RetrofitManager.getInstance().createReq(ApiStartLogin.class).getMemberFansList("fans", String.valueOf(page++))
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only load-more responses are checked: if refreshData ran after this
                        // request was sent, generation no longer equals gen and the page is
                        // discarded. Refresh responses are always applied.
                        if (flag == 1 && gen != generation) {
                            return;
                        }
                        // Only a response whose res is the string "1" changes the list; anything
                        // else is ignored without feedback.
                        if (jsonObject.containsKey("res")) {
                            if (jsonObject.getString("res").equals("1")) {
                                LogUtils.i(jsonObject.getString("msg"));
                                // page equals 2 here only if the first page was the latest request
                                // sent, so page_num comes from that response and later pages leave
                                // it unchanged.
                                if (page == 2) {
                                    page_num = Integer.valueOf(jsonObject.getString("page_num"));
                                }
                                // A fresh array per response, converted to a list of JSONObject
                                // for the adapter.
                                array = new JSONArray();
                                array.addAll(jsonObject.getJSONArray("lists"));
                                if (flag == 1) {//加载更多
                                    fansFollowListAdapter.addData(Utils.fastJsonArray2List(array));
                                } else {//刷新
                                    fansFollowListAdapter.setNewData(Utils.fastJsonArray2List(array));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Holds the lists array of the most recent successful response.
     */
    JSONArray array;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible the list restarts from page 1.
        if (isVisibleToUser) {
            refreshData();
        }
    }

    public void initView() {
        jsonObjects = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentFansRecyclerView.setLayoutManager(manager);
        // Starts a reload and hides the spinner at once, without waiting for the response.
        fragmentFansSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
            fragmentFansSwipeRefreshLayout.setRefreshing(false);
        });
        fansFollowListAdapter = new FansFollowListAdapter(jsonObjects, instance);
        fansFollowListAdapter.setType("1");
        fansFollowListAdapter.setOnLoadMoreListener(() -> {
            fragmentFansRecyclerView.postDelayed(() -> {
                // With page_num 3, page is 2 after the refresh; load-more fetches 2 and then 3,
                // leaving page at 4, and the next trigger sees 4 > 3 and ends loading.
                if (page > page_num) {
                    fansFollowListAdapter.loadMoreEnd();
                } else {
                    getList(1);
                    // Completion is reported as soon as the request is queued, not when its data
                    // arrives.
                    fansFollowListAdapter.loadMoreComplete();
                }
            }, 0);
        }, fragmentFansRecyclerView);
        fragmentFansRecyclerView.setAdapter(fansFollowListAdapter);
    }

    public void refreshData() {
        // Resetting page before getList makes the request ask for page 1, and the generation bump
        // invalidates any load-more still in flight.
        page = 1;
        generation++;
        getList(2);
    }
}
