/*
 * Shows the videos that getRecommendFindList returns for one tag and dimuid, page by page, in a
 * ListView with a footer row. The adapter and its list are created in onCreate and outlive the
 * view; getAdapter exposes the adapter to callers. Opening the view, pull-to-refresh, refresh()
 * and scrolling to the footer all go through getData. getData allows one request at a time, drops
 * replies for a page that a refresh has reset, and lets requestEnd start a deferred page-1 load.
 * The footer shows "--End--" once the first page is short or a later page comes back empty.
 */
package com.orange.orangeim.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.common.log.LogUtil;
import com.orange.orangeim.R;
import com.orange.orangeim.adapter.RecommendListAdapter;
import com.orange.orangeim.model.ImProductVideoBean;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识分类后的列表页
 */

public class RecommendClassifyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    String tagName = "";
    String dimuid = "";
    /**
     * Next page to request; it rises by one only when a reply for the current page carries items.
     */
    int page = 1;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeContainer;
    @BindView(R.id.lv)
    ListView lv;
    private ArrayList<ImProductVideoBean> videoListModels;

    private RecommendListAdapter adapter;
    /**
     * True from sending a request until its requestEnd; while set, getData returns without a new
     * request.
     */
    private boolean isLoading;
    private View footerView;//listview底部显示的view
    /**
     * Set in onCreateView and cleared in onDestroyView, so unbind runs once per view.
     */
    private Unbinder unbinder;

    public RecommendClassifyFragment() {
        // Required empty public constructor
    }

    /**
     * 获取adapter
     * @return RecommendListAdapter
     */
    public RecommendListAdapter getAdapter() {
        return adapter;
    }

    public static RecommendClassifyFragment newInstance(String tagName,String dimuid) {
        Bundle args = new Bundle();
        args.putString("tagName", tagName);
        args.putString("dimuid", dimuid);
        RecommendClassifyFragment fragment = new RecommendClassifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            tagName = getArguments().getString("tagName");
            dimuid = getArguments().getString("dimuid");
        }
        // Built before any view exists, so the loaded rows and the adapter survive onDestroyView.
        videoListModels = new ArrayList<>();
        adapter = new RecommendListAdapter((BaseActivity) getActivity(), videoListModels);
        adapter.setSource("recommend_classify");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with ClassCastException unless the host is a BaseActivity; getData relies
        // on its api() and getSharedPreferences.
        instance = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_classify, container, false);
        unbinder = ButterKnife.bind(this, view);
        initFragments(view);
        return view;
    }

    private void initFragments(View view) {
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        // The footer is added before setAdapter so it also shows on older Android versions.
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);
        swipeContainer.setOnRefreshListener(this);
        lvScroll();
        getData();
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // page stays 1 until a non-empty page has arrived, so this loads only while nothing is
        // listed yet and does nothing once paging has moved on.
        if (page == 1) {
            getData();
        }
    }

    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount counts the footer, so reaching the last position means the footer is in
                // view; getData itself ignores the call while a request runs.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    getData();
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecommendClassifyFragment");
        LogUtil.d("TAG", "=======onResume========");
        // Redraws the current rows when the fragment comes back, without a new request.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecommendClassifyFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reply callbacks check footerView for null, so a reply arriving after the view is
        // gone leaves the footer alone.
        footerView = null;
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroyView does not call unbind again, which would throw.
            unbinder = null;
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 even mid-request; getData then only shows the spinner, and the running
        // request's requestEnd issues the page-1 load.
        page = 1;
        getData();
    }

    /**
     * 获取接口后台数据
     */
    private void getData() {
        // The spinner is turned on before the isLoading check, so a refresh that is deferred still
        // shows it.
        if (page == 1 && swipeContainer != null) {
            swipeContainer.setRefreshing(true);
        }
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Example: a page-3 request is running and the user refreshes, so page becomes 1; the
        // page-3 reply then fails requestPage == page and is dropped, and requestEnd loads page 1.
        final int requestPage = page;
        instance.api().getRecommendFindList(
                instance.getSharedPreferences("uid"),
                dimuid,
                tagName,
                page + "").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {

                if (object == null || requestPage != page) {
                    return;
                }
                if (object.containsKey("res") && object.getString("res").equals("1")) {
                    List<ImProductVideoBean> list = JSON.parseArray(object.getJSONArray("list").toJSONString(), ImProductVideoBean.class);
                    if (list.size() > 0) {
                        //只有第一页或下拉刷新才会执行此代码，刷新前会清空数组
                        if (page == 1) {
                            videoListModels.clear();
                        }
                        // page advances before the footer check, so page == 2 below marks the
                        // first page.
                        page++;
                        videoListModels.addAll(list);
                        adapter.notifyDataSetChanged();
                        // A first page under 6 videos means no more follow; 4 videos give page 2
                        // and size 4, which shows the footer.
                        if (footerView != null && page == 2 && list.size() < 6) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(R.id.footer_tv)).setText("--End--");
                        }

                    } else {
                        // An empty reply after a loaded page ends the list; an empty first page
                        // leaves the footer as it is.
                        if (footerView != null && page > 1) {
                            footerView.setVisibility(View.VISIBLE);
                            ((TextView) footerView.findViewById(R.id.footer_tv)).setText("--End--");
                        }
                    }
                }
            }

            @Override
            public void requestEnd() {
                // Clears the guard and the spinner when the request ends; a refresh made during a
                // later page's request loads page 1 now.
                isLoading = false;
                if (page == 1 && requestPage != 1) {
                    getData();
                    return;
                }
                // swipeContainer is null once unbind has run in onDestroyView, so a reply after
                // the view is gone skips the spinner.
                if (swipeContainer != null) {
                    swipeContainer.setRefreshing(false);
                }
            }
        });
    }
}
