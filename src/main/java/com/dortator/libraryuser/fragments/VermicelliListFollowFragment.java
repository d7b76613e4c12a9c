/*
 * Shows the list of followed users page by page, requesting the "focus" list with shared page,
 * page_num and generation counters: each request sends the current page and advances it, the first
 * page's response stores the total count, and a refresh bumps generation so that older load-more
 * responses are dropped. Responses write straight into jsonObjects, the list the adapter was built
 * with. A refresh clears that list and hands it back through setNewData, then every accepted
 * response appends its entries and calls notifyDataSetChanged. Becoming visible and
 * pull-to-refresh restart from page 1, and the adapter's load-more callback fetches the next page
 * until page exceeds page_num.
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
 * @desc 关注列表
 */
public class VermicelliListFollowFragment extends BaseFragment {


    /**
     * Filled by ButterKnife.bind in onCreateView and nulled by unbind in onDestroyView, so these
     * views are usable only between those two calls.
     */
    @BindView(R2.id.fragment_follow_recyclerView)
    RecyclerView fragmentFollowRecyclerView;
    @BindView(R2.id.fragment_follow_swiperefreshlayout)
    SwipeRefreshLayout fragmentFollowSwipeRefreshLayout;
    Unbinder unbinder;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    JSONArray array = new JSONArray();
    /**
     * Next page to request; getList sends it and increments it at once.
     */
    int page = 1;
    /**
     * Total page count, read only from the first page's response; while still 0, any load-more
     * ends the list.
     */
    int page_num = 0;
    /**
     * Incremented by every refresh; load-more responses from an earlier generation are ignored.
     */
    int generation = 0;
    /**
     * After initView this is the list the adapter holds, and getList clears and fills it in place.
     */
    List<JSONObject> jsonObjects = new ArrayList<>();


    private OnFragmentInteractionListener mListener;

    public VermicelliListFollowFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VermicelliListFollowFragment.
     */
    public static VermicelliListFollowFragment newInstance(String param1, String param2) {
        VermicelliListFollowFragment fragment = new VermicelliListFollowFragment();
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

    FansFollowListAdapter fansFollowListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vermicelli_list_follow, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, or attaching throws a RuntimeException.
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


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Every time the fragment becomes visible the list restarts from page 1.
            refreshData();
        }
    }

    public void initView() {
        jsonObjects = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentFollowRecyclerView.setLayoutManager(manager);
        // Starts a reload and hides the spinner at once, before the response arrives.
        fragmentFollowSwipeRefreshLayout.setOnRefreshListener(() -> {
            refreshData();
            fragmentFollowSwipeRefreshLayout.setRefreshing(false);
        });
        fansFollowListAdapter = new FansFollowListAdapter(jsonObjects, instance);
        fansFollowListAdapter.setOnLoadMoreListener(() -> {
            fragmentFollowRecyclerView.postDelayed(() -> {
                // With page_num 2, page is 2 after the refresh; load-more fetches page 2, leaving
                // page at 3, and the next trigger sees 3 > 2 and ends loading.
                if (page > page_num) {
                    fansFollowListAdapter.loadMoreEnd();
                } else {
                    getList(1);
                    // Completion is reported when the request is queued, not when its data
                    // arrives.
                    fansFollowListAdapter.loadMoreComplete();
                }
            }, 0);
        }, fragmentFollowRecyclerView);
        fragmentFollowRecyclerView.setAdapter(fansFollowListAdapter);
    }

    public void refreshData() {
        // Resetting page first makes getList ask for page 1, and bumping generation invalidates
        // load-more requests still in flight.
        page = 1;
        generation++;
        getList(2);
    }

    /**
     * flag 1 means load-more; any other value, such as refreshData's 2, replaces the list.
     */
    public void getList(int flag) {
        final int gen = generation;
        // page++ sends the current page and advances the counter before the response returns; page
        // 1 is sent as "1" and page becomes 2.
        RetrofitManager.getInstance().createReq(ApiStartLogin.class).getMemberFansList("focus", String.valueOf(page++))
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only load-more responses are checked for staleness; refresh responses
                        // are always applied.
                        if (flag == 1 && gen != generation) {
                            return;
                        }
                        if (jsonObject.containsKey("res")) {
                            if (jsonObject.getString("res").equals("1")) {
                                LogUtils.i(jsonObject.getString("msg"));
                                // page equals 2 here only when the first page was the latest
                                // request sent, so page_num is read from that response alone.
                                if (page == 2) {
                                    page_num = Integer.valueOf(jsonObject.getString("page_num"));
                                }
                                // A refresh empties the shared list and passes it to setNewData
                                // before adding the new page, so the first page replaces the old
                                // contents instead of being appended to them.
                                if (flag != 1) {//下拉刷新
                                    jsonObjects.clear();
                                    fansFollowListAdapter.setNewData(jsonObjects);
                                }
                                // Both paths end here: the page's entries are appended to the
                                // shared list and the whole adapter is redrawn.
                                jsonObjects.addAll(Utils.fastJsonArray2List(jsonObject.getJSONArray("lists")));
                                fansFollowListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
