/*
 * Lists the topics of one circle, given as cid, with pull to refresh and paged load-more;
 * typeSource decides the layout. With "topic_more" the topics use TopicListMoreAdapter, and a page
 * with no topics shows a separate recommendation list with a header instead. Any other value uses
 * TopicListSelectAdapter and shows no recommendations. page counts up on each load-more request
 * and goes back to 1 on refresh, and pageNum from each reply decides whether more can load.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.adapter.TopicListMoreAdapter;
import com.dortator.librarybbs.adapter.TopicListSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicListMore extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * From the first argument; getData sends it and refuses to load when it is null or empty.
     */
    private String cid;
    /**
     * From the second argument; it must be non-null because onCreateView calls equals on it.
     */
    private String typeSource;

    private int page=1;
    /**
     * Total page count reported by the server; zero until the first reply.
     */
    private int pageNum=0;

    private List<JSONObject> list,recommentList;

    Unbinder unbinder;
    private View header;

    @BindView(R.id.rc_view)
    RecyclerView rcView;
    @BindView(R.id.sf_view)
    SwipeRefreshLayout sfView;
    @BindView(R.id.recommend_rc_view)
    RecyclerView recommendRcView;

    TopicListSelectAdapter selectAdapter1;
    TopicListMoreAdapter adapter,adapter1;

    public TopicListMore() {
        // Required empty public constructor
    }

    public static TopicListMore newInstance(String param1, String param2) {
        TopicListMore fragment = new TopicListMore();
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
            cid = getArguments().getString(ARG_PARAM1);
            typeSource = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_list_more, container, false);
        unbinder= ButterKnife.bind(this, view);

        // Inflated without a parent and added to the recommendation adapter only in "topic_more"
        // mode.
        header = LayoutInflater.from(instance).inflate(R.layout.fragment_topic_list_more_header, null);

        recommentList = new ArrayList<>();
        LinearLayoutManager recommendManager = new LinearLayoutManager(instance);
        recommendManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendRcView.setLayoutManager(recommendManager);
        if (typeSource.equals("topic_more")) {
            adapter = new TopicListMoreAdapter((BaseActivity) getActivity(), recommentList);
            recommendRcView.setAdapter(adapter);
            adapter.addHeaderView(header);
        }

        list = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcView.setLayoutManager(linearLayoutManager);
        sfView.setOnRefreshListener(this);
        // Posted so the spinner and the first request start once the layout is attached.
        sfView.post(() -> {
            sfView.setRefreshing(true);
            getData();
        });
        if (typeSource.equals("topic_more")) {
            adapter1 = new TopicListMoreAdapter((BaseActivity) getActivity(), list);
            rcView.setAdapter(adapter1);
            adapter1.setOnLoadMoreListener(this, rcView);
        } else {
            selectAdapter1 = new TopicListSelectAdapter((BaseActivity) getActivity(), list);
            rcView.setAdapter(selectAdapter1);
            selectAdapter1.setOnLoadMoreListener(this, rcView);
        }


        return view;
    }

    private void getData() {
        // Without a circle id nothing is requested and a toast is shown instead.
        if (cid!=null&&!TextUtils.isEmpty(cid)){
            RetrofitManager.getInstance().createReq(ApiBbs.class).getTopicList(page, cid).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject json) {

                    // The view may have been unbound before the reply arrives; nothing is touched
                    // then.
                    if (sfView == null) return;
                    sfView.setRefreshing(false);
                    pageNum = Utils.str2int(json.getString("page_num"));
                    list = Utils.fastJsonArray2List(json.getJSONArray("lists"));
                    if (typeSource.equals("topic_more")) {
                        recommentList = Utils.fastJsonArray2List(json.getJSONArray("recommend_list"));
                        if (list.size() > 0) {
                            sfView.setVisibility(View.VISIBLE);
                            recommendRcView.setVisibility(View.GONE);
                            // Page 1 replaces the rows, later pages are appended.
                            if (page == 1) adapter1.replaceData(list); else adapter1.addData(list);
                            // Example with pageNum 3: pages 1 and 2 mark loading complete so the
                            // adapter can ask for more, and page 3 calls loadMoreEnd to signal the
                            // end has been reached.
                            if (page >= pageNum) {
                                adapter1.loadMoreEnd();
                            } else {
                                adapter1.loadMoreComplete();
                            }
                        } else {
                            // No topics on this page: the recommendations take the topic list's
                            // place on screen.
                            recommendRcView.setVisibility(View.VISIBLE);
                            sfView.setVisibility(View.GONE);
                            adapter.replaceData(recommentList);
                        }

                    } else {
                        // In this mode an empty reply only stops the spinner and leaves the
                        // current rows as they are.
                        if (list.size() > 0) {
                            sfView.setVisibility(View.VISIBLE);
                            recommendRcView.setVisibility(View.GONE);
                            if (page == 1) selectAdapter1.replaceData(list); else selectAdapter1.addData(list);
                            if (page >= pageNum) {
                                selectAdapter1.loadMoreEnd();
                            } else {
                                selectAdapter1.loadMoreComplete();
                            }
                        }
                    }

                }
            });
        }else{
            instance.oxToast("圈子信息错误");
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
    public void onRefresh() {
        // Resets paging so the next reply replaces the rows through replaceData instead of
        // appending to them.
        page = 1;
        pageNum = 0;
        if (list.size() > 0) {
            list.clear();
        }
        if (recommentList.size() > 0) {
            recommentList.clear();
        }
        getData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Each load-more request asks for the next page; the reply's pageNum then decides whether
        // loading ends.
        ++page;
        getData();
    }

}
