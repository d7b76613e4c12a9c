/*
 * Shows the user's feedback entries in a paged list with pull-to-refresh. Each time the fragment
 * resumes or is shown again, initView rebuilds the list and adapter and requests page 1. Scrolling
 * to the end asks getList for the next page, while a pull-down resets to page 1 and replaces the
 * data. The page counter is shared by these paths: getList advances it after each accepted reply
 * and drops replies for a page that is no longer current. The host context must implement
 * OnFragmentInteractionListener or attaching fails.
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
import com.dortator.libraryuser.adapter.FeedListRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that contain this fragment must implement the
 * {@link BaseFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link FeedBackRFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FeedBackRFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.fra_fb_recycler_view)
    RecyclerView fraFbRecyclerView;

    Unbinder unbinder;
    @BindView(R.id.feed_back_r_swiperefreshlayout)
    SwipeRefreshLayout feedBackRSwiperefreshlayout;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    List<JSONObject> jsonObjects;
    JSONArray array;
    FeedListRecycleViewAdapter feedListRecycleViewAdapter;
    /**
     * Next page to fetch, starting at 1; advanced only by a reply whose res is 1.
     */
    int page = 1;
    /**
     * Total page count, read from the first page's reply; stays 0 until then.
     */
    int page_num = 0;

    public FeedBackRFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FeedBackRFragment.
     */
    public static FeedBackRFragment newInstance(String param1, String param2) {
        FeedBackRFragment fragment = new FeedBackRFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feed_back_r, container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onResume() {
        // Rebuilding here means every return to the fragment starts again from page 1 with a new
        // empty list and adapter.
        initView();
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible; hiding keeps the current data.
        if(!hidden){
            initView();
        }
    }

    public void initView(){
        jsonObjects = new ArrayList<>();
        // A fresh list always starts from the first page
        page = 1;
        getList(1);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fraFbRecyclerView.setLayoutManager(manager);
        // The spinner is stopped right away, before the refresh reply arrives.
        feedBackRSwiperefreshlayout.setOnRefreshListener(() -> {
            refreshData();
            feedBackRSwiperefreshlayout.setRefreshing(false);
        });
        feedListRecycleViewAdapter = new FeedListRecycleViewAdapter(R.layout.item_feed_back,jsonObjects);
        // With page_num 3, the first reply leaves page at 2. Load-more then fetches pages 2 and 3,
        // leaving page at 4, and the next load-more sees 4 > 3 and ends loading.
        feedListRecycleViewAdapter.setOnLoadMoreListener(() -> fraFbRecyclerView.postDelayed(() -> {
            if (page > page_num){
                feedListRecycleViewAdapter.loadMoreEnd();
            }else {
                getList(1);
                // Marked complete in getList, once the reply for the new page arrives.
            }
        },0),fraFbRecyclerView);
        fraFbRecyclerView.setAdapter(feedListRecycleViewAdapter);
    }
    public void refreshData(){
        // Resetting page makes any reply still pending for a later page stale, so getList ignores
        // it.
        page = 1;
        getList(2);
    }

    /**
     * Loads the current page; flag 1 appends to the list, any other value replaces it.
     */
    public void getList(int flag){
        // Captured so the reply can be matched against the page counter as it stands when the
        // reply arrives.
        final int reqPage = page;
        RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                .getFeedList(String.valueOf(page))
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A reply for a page other than the current one is from before a reset.
                        if (reqPage != page){
                            return;
                        }
                        // A missing or non-1 res leaves page unchanged, so the next load-more asks
                        // for the same page again.
                        if (response.containsKey("res") && response.getString("res").equals("1")){
                            LogUtils.i(response.getString("msg"));
                            if (page == 1){
                                // Only the first page's reply sets the total; later replies keep
                                // it.
                                page_num = Integer.valueOf(response.getString("page_num"));
                            }
                            array = new JSONArray();
                            array.addAll(response.getJSONArray("list"));
                            // Flag 1 appends the new entries for load-more; flag 2, used by
                            // refreshData, swaps in the new page as the whole list.
                            if (flag == 1){
                                feedListRecycleViewAdapter.addData(Utils.fastJsonArray2List(array));
                            }else {
                                feedListRecycleViewAdapter.setNewData(Utils.fastJsonArray2List(array));
                            }
                            page++;
                        }
                        // An append always ends the adapter's loading state, even after a failed
                        // reply, so scrolling can trigger another attempt; a replacement leaves
                        // that state untouched.
                        if (flag == 1){
                            feedListRecycleViewAdapter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context without the listener throws at once.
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
        // Clears the bound view fields so they are not reached after the view is gone.
        unbinder.unbind();
    }
}
