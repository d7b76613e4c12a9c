/*
 * Shows the posts of one circle as a paged list under a header with the circle image, a notice and
 * up to five topics. The circle id and an index arrive as arguments. onCreateView wires the
 * adapter, header, refresh and load-more listeners, then posts the first getData call. getData
 * sends page, gtime and cid; its callback fills the header and page count from page 1, tags each
 * item with a view type and appends it to list. onRefresh resets page, pageNum, gtime and list
 * before loading again, onLoadMoreRequested advances page, and every request shares these fields.
 */
package com.dortator.librarybbs.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.activity.CoterieMsgActivity;
import com.dortator.librarybbs.adapter.BbsListRecycleAdapter;
import com.dortator.librarybbs.bean.BbsListModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子详情fragment
 */
public class CricleListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set by CricleListFragment_ViewBinding and reset to null when the view is unbound.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Circle id from the first argument. It is sent with every list request and passed to
     * CoterieMsgActivity.
     */
    private String cid;
    /**
     * From the second argument. It is parsed as an int when the more-topics row is clicked.
     */
    private String index;

    Unbinder unbinder;
    private BbsListRecycleAdapter adapter;
    /**
     * Backing list shared with the adapter. getData appends to it and onRefresh empties it.
     */
    private List<BbsListModle> list = new ArrayList<>();
    /**
     * One-based page number sent with the next request.
     */
    private int page = 1;
    /**
     * Page count read from page_num on the first page. It stays 0 until then and decides when
     * load-more ends.
     */
    private int pageNum = 0;
    /**
     * Value the server returns with each page, sent back with the next request. It is empty for
     * page 1.
     */
    private String gtime = "";
    /**
     * Inflated once and added to the adapter as a header. initHeaderView fills it on each page 1
     * response.
     */
    private View header;
    /**
     * cricleImgUrl, adUrl and notice are taken from page 1 and used only by initHeaderView.
     */
    private String cricleImgUrl = "";
    private String adUrl = "";
    private String notice;

    public static CricleListFragment newInstance(String param1, String param2) {
        CricleListFragment fragment = new CricleListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CricleListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            cid = getArguments().getString(ARG_PARAM1);
            index = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cricle_list, container, false);

        unbinder = ButterKnife.bind(this, view);
        // The host activity is cast to BaseActivity, so the fragment needs such a host or the cast
        // throws ClassCastException.
        adapter = new BbsListRecycleAdapter((BaseActivity) getActivity(), list);
        // Inflated with no parent. addHeaderView below puts it at the top of the list, and
        // instance serves as the Context.
        header = LayoutInflater.from(instance).inflate(R.layout.fragment_cricle_list_header, null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
        recyclerView.setLayoutManager(layoutManager);
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load is posted so it runs after onCreateView returns. setRefreshing shows the
        // spinner for that load, and the callback stops it.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                getData();
            }
        });
        return view;
    }

    private void getData() {
        // Without a circle id no request is made: a toast is shown and the spinner is stopped.
        if (cid == null || TextUtils.isEmpty(cid)) {
            instance.oxToast("获取圈子信息错误");
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        RetrofitManager.getInstance().createReq(ApiBbs.class).getCircleListData(page, gtime, cid).enqueue(new Callback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject response) {
                // unbind sets swipeRefreshLayout to null, so a response that arrives after the
                // view is destroyed is dropped here before any view is touched.
                if (swipeRefreshLayout == null) {
                    return;
                }
                // The spinner is stopped before the response check, so it also stops on a null response.
                swipeRefreshLayout.setRefreshing(false);
                if (response == null) {
                    instance.oxToast("数据错误");
                    return;
                }

                // Header data and the page count are read only on page 1. A refresh therefore
                // rebuilds the header, while later pages leave it alone.
                if (page == 1) {
                    cricleImgUrl = response.getString("big_thumb");
                    adUrl = response.getString("url");
                    notice = response.getString("notice");
                    JSONArray array = response.getJSONArray("topic_list");
                    initHeaderView(array);
                    String pageNumStr = response.getString("page_num");
                    // An empty page_num keeps pageNum at 0. Page 1 then satisfies page >= pageNum,
                    // so load-more ends after the first page.
                    if (!TextUtils.isEmpty(pageNumStr)) {
                        pageNum = Integer.parseInt(pageNumStr);
                    }
                }
                // gtime is updated on every page so the next request carries the latest value.
                gtime = response.getString("gtime");
                List<BbsListModle> moudle = JSON.parseArray(response.getString("lists"), BbsListModle.class);
                // A missing or empty "lists" appends nothing and ends loading.
                if (moudle == null || moudle.isEmpty()) {
                    adapter.loadMoreEnd();
                    return;
                }
                List<BbsListModle> itemList = new ArrayList<>();
                // Types circle, book and video become item types 1, 2 and 3. Any other type keeps
                // the item's existing item type.
                for (int i = 0; i < moudle.size(); i++) {
                    BbsListModle item = moudle.get(i);
                    String type = item.getType();
                    if (type.equals("circle")) {
                        item.setItemType(1);
                    } else if (type.equals("book")) {
                        item.setItemType(2);
                    } else if (type.equals("video")) {
                        item.setItemType(3);
                    }
                    itemList.add(item);
                }

                // New items go after the ones already shown, and the whole adapter is refreshed.
                list.addAll(itemList);
                adapter.notifyDataSetChanged();
                // With pageNum 3, pages 1 and 2 call loadMoreComplete and page 3 calls
                // loadMoreEnd, so load-more stops after page 3.
                if (page >= pageNum) {
                    //数据全部加载完毕
                    adapter.loadMoreEnd();
                } else {
                    //成功获取更多数据
                    adapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Looks up the header's views and sets the image, the notice and the more-topics click. It
     * then fills up to five fixed topic slots from the topic array. With an empty or missing
     * array, the topic slots keep what they already show.
     */
    private void initHeaderView(JSONArray array) {
        ImageView headerImg = header.findViewById(R.id.cricle_header_img);
        TextView headerNotice = header.findViewById(R.id.cricle_header_notice);
        RelativeLayout headerTopic01Layout = header.findViewById(R.id.cricle_header_topic01);
        TextView headerTopic01 = header.findViewById(R.id.cricle_header_topic01_tv);
        ImageView headerTopic01Iv = header.findViewById(R.id.cricle_header_topic01_iv);
        RelativeLayout headerTopic02Layout = header.findViewById(R.id.cricle_header_topic02);
        TextView headerTopic02 = header.findViewById(R.id.cricle_header_topic02_tv);
        ImageView headerTopic02Iv = header.findViewById(R.id.cricle_header_topic02_iv);
        RelativeLayout headerTopic03Layout = header.findViewById(R.id.cricle_header_topic03);
        TextView headerTopic03 = header.findViewById(R.id.cricle_header_topic03_tv);
        ImageView headerTopic03Iv = header.findViewById(R.id.cricle_header_topic03_iv);
        RelativeLayout headerTopic04Layout = header.findViewById(R.id.cricle_header_topic04);
        TextView headerTopic04 = header.findViewById(R.id.cricle_header_topic04_tv);
        ImageView headerTopic04Iv = header.findViewById(R.id.cricle_header_topic04_iv);
        RelativeLayout headerTopic05Layout = header.findViewById(R.id.cricle_header_topic05);
        TextView headerTopic05 = header.findViewById(R.id.cricle_header_topic05_tv);
        ImageView headerTopic05Iv = header.findViewById(R.id.cricle_header_topic05_iv);

        RelativeLayout headTopicMore = header.findViewById(R.id.cricle_header_topic_more);
        headTopicMore.setOnClickListener(view -> {
            // Opens the more-topics route with index as int p1. A non-numeric index makes parseInt
            // throw NumberFormatException at click time.
            ARouter.getInstance().build("/bbs/topic/more")
                    .withInt("p1", Integer.parseInt(index)).navigation();
        });
        // Loads the circle's big_thumb image into the header.
        GlideUtils.loadImage(instance, cricleImgUrl, headerImg);

        headerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If page 1 gave no url, the image opens CoterieMsgActivity for this circle.
                // Otherwise the url is handed to the /schame/activity route.
                if (TextUtils.isEmpty(adUrl)) {
                    Intent intent = new Intent();
                    intent.setClass(instance, CoterieMsgActivity.class);
                    intent.putExtra("cid", cid);
                    instance.startActivity(intent);
                } else {
                    ARouter.getInstance().build("/schame/activity").withString("url",adUrl).navigation();
                }
            }
        });

        // The notice always opens CoterieMsgActivity with the circle id, whatever adUrl holds.
        headerNotice.setText("【公告】" + notice);
        headerNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(instance, CoterieMsgActivity.class);
                intent.putExtra("cid", cid);
                instance.startActivity(intent);
            }
        });

        if (array == null || array.size() <= 0) {
            return;
        }
        // Element i fills slot i+1. Elements past the fifth match no branch and are ignored, and
        // slots without an element are left unchanged.
        for (int i = 0; i < array.size(); i++) {
            if (i == 0) {
                JSONObject json1 = array.getJSONObject(0);
                headerTopic01.setText(json1.getString("name"));
                // A hot or new topic is shown in red with an icon, and hot wins when both flags
                // are "1". Otherwise the topic is grey and the icon is hidden. The same rule
                // repeats for every slot.
                if (json1.getString("is_hot").equals("1")
                        || json1.getString("is_new").equals("1")) {
                    headerTopic01.setTextColor(Color.parseColor("#F42F2F"));
                    headerTopic01Iv.setVisibility(View.VISIBLE);
                    if (json1.getString("is_hot").equals("1")) {
                        headerTopic01Iv.setImageResource(R.mipmap.icon_hot);
                    } else {
                        headerTopic01Iv.setImageResource(R.mipmap.icon_isnew);
                    }
                } else {
                    headerTopic01.setTextColor(Color.parseColor("#333333"));
                    headerTopic01Iv.setVisibility(View.GONE);
                }
                // The listener stores five topic fields, but its click uses only topic_id.
                headerTopic01Layout.setOnClickListener(new CricleHeaderClickListener(json1.getString("topic_id"), json1.getString("topic_img"), json1.getString("topic_des"), json1.getString("is_join"), json1.getString("name")));
            } else if (i == 1) {
                JSONObject json2 = array.getJSONObject(1);
                headerTopic02.setText(json2.getString("name"));
                if (json2.getString("is_hot").equals("1")
                        || json2.getString("is_new").equals("1")) {
                    headerTopic02.setTextColor(Color.parseColor("#F42F2F"));
                    headerTopic02Iv.setVisibility(View.VISIBLE);
                    if (json2.getString("is_hot").equals("1")) {
                        headerTopic02Iv.setImageResource(R.mipmap.icon_hot);
                    } else {
                        headerTopic02Iv.setImageResource(R.mipmap.icon_isnew);
                    }
                } else {
                    headerTopic02.setTextColor(Color.parseColor("#333333"));
                    headerTopic02Iv.setVisibility(View.GONE);
                }
                headerTopic02Layout.setOnClickListener(new CricleHeaderClickListener(json2.getString("topic_id"), json2.getString("topic_img"), json2.getString("topic_des"), json2.getString("is_join"), json2.getString("name")));
            } else if (i == 2) {
                JSONObject json3 = array.getJSONObject(2);
                headerTopic03.setText(json3.getString("name"));
                if (json3.getString("is_hot").equals("1")
                        || json3.getString("is_new").equals("1")) {
                    headerTopic03.setTextColor(Color.parseColor("#F42F2F"));
                    headerTopic03Iv.setVisibility(View.VISIBLE);
                    if (json3.getString("is_hot").equals("1")) {
                        headerTopic03Iv.setImageResource(R.mipmap.icon_hot);
                    } else {
                        headerTopic03Iv.setImageResource(R.mipmap.icon_isnew);
                    }
                } else {
                    headerTopic03.setTextColor(Color.parseColor("#333333"));
                    headerTopic03Iv.setVisibility(View.GONE);
                }
                headerTopic03Layout.setOnClickListener(new CricleHeaderClickListener(json3.getString("topic_id"), json3.getString("topic_img"), json3.getString("topic_des"), json3.getString("is_join"), json3.getString("name")));
            } else if (i == 3) {
                JSONObject json4 = array.getJSONObject(3);
                headerTopic04.setText(json4.getString("name"));
                if (json4.getString("is_hot").equals("1")
                        || json4.getString("is_new").equals("1")) {
                    headerTopic04.setTextColor(Color.parseColor("#F42F2F"));
                    headerTopic04Iv.setVisibility(View.VISIBLE);
                    if (json4.getString("is_hot").equals("1")) {
                        headerTopic04Iv.setImageResource(R.mipmap.icon_hot);
                    } else {
                        headerTopic04Iv.setImageResource(R.mipmap.icon_isnew);
                    }
                } else {
                    headerTopic04.setTextColor(Color.parseColor("#333333"));
                    headerTopic04Iv.setVisibility(View.GONE);
                }
                headerTopic04Layout.setOnClickListener(new CricleHeaderClickListener(json4.getString("topic_id"), json4.getString("topic_img"), json4.getString("topic_des"), json4.getString("is_join"), json4.getString("name")));
            } else if (i == 4) {
                JSONObject json5 = array.getJSONObject(4);
                headerTopic05.setText(json5.getString("name"));
                if (json5.getString("is_hot").equals("1")
                        || json5.getString("is_new").equals("1")) {
                    headerTopic05.setTextColor(Color.parseColor("#F42F2F"));
                    headerTopic05Iv.setVisibility(View.VISIBLE);
                    if (json5.getString("is_hot").equals("1")) {
                        headerTopic05Iv.setImageResource(R.mipmap.icon_hot);
                    } else {
                        headerTopic05Iv.setImageResource(R.mipmap.icon_isnew);
                    }
                } else {
                    headerTopic05.setTextColor(Color.parseColor("#333333"));
                    headerTopic05Iv.setVisibility(View.GONE);
                }
                headerTopic05Layout.setOnClickListener(new CricleHeaderClickListener(json5.getString("topic_id"), json5.getString("topic_img"), json5.getString("topic_des"), json5.getString("is_join"), json5.getString("name")));
            }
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
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so getData fetches the next page with the
        // current gtime.
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        // Paging state returns to its start, so getData requests page 1 with an empty gtime and
        // reads pageNum again.
        page = 1;
        pageNum = 0;
        gtime = "";
        if (list.size() > 0) {
            // Rows are cleared at once and the adapter is notified.
            list.clear();
            adapter.notifyDataSetChanged();
        }
        getData();
    }


    /**
     * Opens the topic list route for one header topic. On click only topicId is read; the other
     * fields are just stored.
     */
    private class CricleHeaderClickListener implements View.OnClickListener {
        private String topicId;
        private String topicImg;
        private String topicDes;
        private String isJonin;
        private String name;

        public CricleHeaderClickListener(String topicId, String topicImg, String topicDes, String isJonin, String name) {
            this.topicId = topicId;
            this.topicImg = topicImg;
            this.topicDes = topicDes;
            this.isJonin = isJonin;
            this.name = name;
        }

        @Override
        public void onClick(View view) {
            ARouter.getInstance().build("/bbs/topic/list")
                    .withString("topic_id", topicId).navigation();
        }
    }
}
