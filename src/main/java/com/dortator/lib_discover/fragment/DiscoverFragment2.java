/*
 * Shows a discovery feed: a pull-to-refresh list whose header holds a horizontal strip of top
 * members and three featured video cards, followed by paged entries from the discover API.
 * onCreateView binds the views and calls initFragment, which attaches header, footer and adapter
 * and starts the first request on a later UI pass. getData fetches the current page and, on page
 * 1, also fills the header through initTopMember and initChoiceView. The shared JSONArray array
 * backs the list adapter; accepted replies append to it and onRefresh clears it. requestSeq and
 * loading make sure only the newest reply is applied and stop the scroll listener from requesting
 * another page while one is pending.
 */
package com.dortator.lib_discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.adapter.DiscoverListAdapter2;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DiscoverFragment2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle keys under which newInstance stores the two strings that onCreate reads back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";

    /**
     * Passed as the request code when the top-member strip opens the member video screen.
     */
    private static int FIGURESVIDEODETAIL = 10001;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.header_search_layout)
    RelativeLayout headerSearchLayout;
    /**
     * Set in onCreateView and released in onDestroyView; unbinding it nulls the three bound view
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.lv)
    ListView lv;
    private View header;
    private View footer;
    private DiscoverListAdapter2 adapter;
    /**
     * Rows shown by the list adapter. It is created once in the constructor and only cleared or
     * appended to, never replaced, because the adapter keeps the same instance.
     */
    private JSONArray array;
    /**
     * Passed unchanged as the first argument of every list request.
     */
    private String gtime = "";
    /**
     * Page to request next. Page 1 means a fresh load, which also rebuilds the header data; the
     * scroll listener raises it and onRefresh resets it.
     */
    private int page = 1;

    /**
     * Total page count, read from the page-1 reply. It starts at 0, so no further page can be
     * requested before the first reply arrives.
     */
    private int pageNum = 0;

    /**
     * Increased for every list request, so only the reply to the latest one is applied.
     */
    private int requestSeq = 0;

    /**
     * True while the latest list request has not been answered.
     */
    private boolean loading = false;

    /**
     * The backing array is built here, before initFragment creates the adapter, so every later
     * reply fills the instance the adapter already holds.
     */
    public DiscoverFragment2() {
        array = new JSONArray();
    }

    public static DiscoverFragment2 newInstance(String param1, String param2) {
        DiscoverFragment2 fragment = new DiscoverFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the plain constructor was used, both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_fragment2, container, false);
        // Binding has to happen before initFragment, which uses lv and swiperefreshlayout.
        unbinder = ButterKnife.bind(this, view);
        initFragment();
        return view;
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Header and footer are added before setAdapter. header is kept in a field so
        // initTopMember and initChoiceView can fill it after the first reply.
        header = getLayoutInflater().inflate(R.layout.fragment_discover2_header, null);
        footer = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        adapter = new DiscoverListAdapter2(instance, array);
        lv.addHeaderView(header);
        lv.addFooterView(footer);
        lv.setAdapter(adapter);
        swiperefreshlayout.setOnRefreshListener(this);
        // Posted to the view's message queue, so the refresh indicator and the first load start
        // after onCreateView has returned the view.
        swiperefreshlayout.post(new Runnable() {
            @Override
            public void run() {
                swiperefreshlayout.setRefreshing(true);
                getData();
            }
        });

        lvScroll();
    }

    /**
     * 初始化discover的list列表
     */
    private void getData() {
        // Each call takes a new sequence number. For example, if onRefresh starts request 3 while
        // page 2 (request 2) is still pending, the answer to request 2 sees requestSeq 3 and is
        // dropped.
        final int seq = ++requestSeq;
        loading = true;
        RetrofitManager.getInstance().createReq(ApiDiscover.class)
                .getDiscoverList(gtime, page)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Stale reply: applying it would mix old rows into a list that a newer
                        // request has cleared or moved on from.
                        if (seq != requestSeq) {
                            return;
                        }
                        // unbind sets this field to null in onDestroyView, so a reply that arrives
                        // after the view is gone is ignored.
                        if (swiperefreshlayout == null) {
                            return;
                        }
                        swiperefreshlayout.setRefreshing(false);
                        // Only res equal to "1" counts as success. Any other reply leaves the list
                        // untouched, although the spinner has already been stopped.
                        if (response.containsKey("res") && response.getString("res").equals("1")) {
                            if (page == 1) {
                                //只有第一页的时候初始化头部数据
                                pageNum = Integer.parseInt(response.getString("page_num"));
                                // If top_member is missing, the strip keeps whatever an earlier
                                // page-1 reply put there.
                                if (response.containsKey("top_member")) {
                                    JSONArray data = new JSONArray();
                                    data.addAll(response.getJSONArray("top_member"));
                                    initTopMember(data);
                                }

                                // In the same way, without orange_list the three cards keep their
                                // earlier state.
                                if (response.containsKey("orange_list")) {
                                    JSONArray do_array = new JSONArray();
                                    do_array.addAll(response.getJSONArray("orange_list"));
                                    initChoiceView(do_array);
                                }
                            }

                            if (response.containsKey("list") && response.getJSONArray("list").size() > 0) {
                                if (response.containsKey("recommend_list") && response.getJSONArray("recommend_list").size() > 0 && page == 1) {
                                    //第一页有推荐列表时, 推荐项插在第三条之前
                                    JSONObject r = new JSONObject();
                                    // The recommend row is a single wrapper object that holds the
                                    // whole recommend_list under one key, so the adapter sees it
                                    // as one row.
                                    r.put("recommend_list", response.getJSONArray("recommend_list"));
                                    // For a list of 5 entries the rows become list[0], list[1],
                                    // recommend, list[2], list[3], list[4]. With two or fewer
                                    // entries i never reaches 2, so the recommend row is not
                                    // added.
                                    for (int i = 0; i < response.getJSONArray("list").size(); i++) {
                                        if (i == 2) {
                                            array.add(r);
                                        }
                                        array.add(response.getJSONArray("list").get(i));
                                    }
                                } else {
                                    // Later pages, and page 1 without recommendations, are
                                    // appended in order.
                                    array.addAll(response.getJSONArray("list"));
                                }
                            }
                            // Runs even when list is missing or empty, so a successful refresh
                            // with no rows still shows the cleared list.
                            adapter.notifyDataSetChanged();
                            LogUtils.i("----------list数量------------" + array.toString());
                        }
                    }

                    @Override
                    public void requestEnd() {
                        // Runs for every answer, failed ones too, so paging is not left blocked.
                        if (seq == requestSeq) {
                            // Only the newest request clears the flag; a stale answer that
                            // finishes late must not unblock paging while the newer request is
                            // still pending.
                            loading = false;
                        }
                    }
                });
    }

    /**
     * Binds one top member per item: a circular image from thumb, whose click opens the member
     * video screen with the member's fields and FIGURESVIDEODETAIL as the request code.
     */
    class MemberTopAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        public MemberTopAdapter(int layoutResId, @Nullable List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final JSONObject item) {
            ImageView member_icon = helper.getView(R.id.img);
            GlideUtils.loadCircleThumbImage(instance, item.getString("thumb"), member_icon);
            member_icon.setOnClickListener(v -> {
                // cover is the first entry of img, or empty when img has none. The position is
                // read when the click happens, so it is the item's current place in the adapter.
                ARouter.getInstance()
                        .build("/discover/figures_show_video")
                        .withString("video", item.getString("video"))
                        .withString("cover", item.getJSONArray("img")
                                .size() > 0 ? item.getJSONArray("img").getString(0) : "")
                        .withString("tid", item.getString("tid"))
                        .withString("astatus", item.getString("astatus"))
                        .withString("avatar", item.getString("thumb"))
                        .withString("name", item.getString("nickname"))
                        .withString("imuid", item.getString("imuid"))
                        .withInt("position", helper.getAdapterPosition())
                        .withString("duid", item.getString("uid"))
                        .navigation(instance, FIGURESVIDEODETAIL);
            });
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 and empties the shared array before fetching, so the reply rebuilds
        // both the header and the list.
        page = 1;
        array.clear();
        getData();
    }

    /**
     * 获取top_member布局
     *
     * @param data json数据
     */
    private void initTopMember(JSONArray data) {
        if (header != null) {
            //初始化MemberTop
            RecyclerView memberTop = header.findViewById(R.id.topMember);
            // Null or empty data hides the strip. Otherwise a new adapter and a horizontal layout
            // manager are installed on each page-1 reply, replacing the earlier ones.
            if (data != null && data.size() > 0) {
                memberTop.setVisibility(View.VISIBLE);
                List<JSONObject> listData = new ArrayList<>();
                listData.addAll(Utils.fastJsonArray2List(data));
                MemberTopAdapter topAdapter = new MemberTopAdapter(R.layout.item_discover_top_member_list, listData);
                LinearLayoutManager manager = new LinearLayoutManager(instance);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                memberTop.setLayoutManager(manager);
                memberTop.setAdapter(topAdapter);
            } else {
                memberTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取choice布局的View
     *
     * @param memberTop "orange_list"的json数据
     */
    private void initChoiceView(JSONArray memberTop) {
        LinearLayout choice1 = header.findViewById(R.id.choice1);
        ImageView choice1_img = header.findViewById(R.id.choice1_img);
        ImageView choice1_thumb = header.findViewById(R.id.choice1_thumb);
        TextView choice1_title = header.findViewById(R.id.choice1_title);
        TextView choice1_des = header.findViewById(R.id.choice1_des);

        LinearLayout choice2 = header.findViewById(R.id.choice2);
        ImageView choice2_img = header.findViewById(R.id.choice2_img);
        ImageView choice2_thumb = header.findViewById(R.id.choice2_thumb);
        TextView choice2_title = header.findViewById(R.id.choice2_title);
        TextView choice2_des = header.findViewById(R.id.choice2_des);
        TextView choice2_name = header.findViewById(R.id.choice2_name);

        LinearLayout choice3 = header.findViewById(R.id.choice3);
        ImageView choice3_img = header.findViewById(R.id.choice3_img);
        ImageView choice3_thumb = header.findViewById(R.id.choice3_thumb);
        TextView choice3_title = header.findViewById(R.id.choice3_title);
        TextView choice3_des = header.findViewById(R.id.choice3_des);
        TextView choice3_name = header.findViewById(R.id.choice3_name);
        // Fills the three fixed cards from the first three entries. With fewer than three entries
        // nothing here changes, so the cards keep their layout visibility or earlier content.
        if (memberTop.size() > 2) {
            JSONObject o1 = memberTop.getJSONObject(0);
            if (o1 != null) {
                // Card 1's height follows the window width minus 30dp. For a 1080px window where
                // 30dp is 90px, w = 990 and the height becomes (int)(990 * 0.57) = 564.
                int w = (ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(instance, 30));
                ViewGroup.LayoutParams layoutParams = choice1.getLayoutParams();
                layoutParams.height = (int) (w * 0.57);
                choice1.setLayoutParams(layoutParams);
                GlideUtils.loadCusRoundCircleImage(instance, o1.getString("img"), choice1_img, Utils.dp2px(instance, 5), RoundedCornersTransformation.CornerType.ALL);
                GlideUtils.loadCircleThumbImage(instance, o1.getString("thumb"), choice1_thumb);
                choice1_title.setText(o1.getString("title"));
                choice1_des.setText(o1.getString("des"));
                // The tap opens the video detail screen with this entry's video, tid and img.
                choice1.setOnClickListener(new VideoClickDetail(o1.getString("video"), o1.getString("tid"), o1.getString("img")));
                choice1.setVisibility(View.VISIBLE);
            }
            // Cards 2 and 3 keep their layout sizes and, unlike card 1, also show the nickname.
            JSONObject o2 = memberTop.getJSONObject(1);
            if (o2 != null) {
                GlideUtils.loadCusRoundCircleImage(instance, o2.getString("img"), choice2_img, Utils.dp2px(instance, 5), RoundedCornersTransformation.CornerType.ALL);
                choice2_des.setText(o2.getString("des"));
                GlideUtils.loadCircleThumbImage(instance, o2.getString("thumb"), choice2_thumb);
                choice2_title.setText(o2.getString("title"));
                choice2_name.setText(o2.getString("nickname"));
                choice2.setOnClickListener(new VideoClickDetail(o2.getString("video"), o2.getString("tid"), o2.getString("img")));
                choice2.setVisibility(View.VISIBLE);
            }
            JSONObject o3 = memberTop.getJSONObject(2);
            if (o3 != null) {
                GlideUtils.loadCusRoundCircleImage(instance, o3.getString("img"), choice3_img, Utils.dp2px(instance, 5), RoundedCornersTransformation.CornerType.ALL);
                choice3_des.setText(o3.getString("des"));
                GlideUtils.loadCircleThumbImage(instance, o3.getString("thumb"), choice3_thumb);
                choice3_title.setText(o3.getString("title"));
                choice3_name.setText(o3.getString("nickname"));
                choice3.setOnClickListener(new VideoClickDetail(o3.getString("video"), o3.getString("tid"), o3.getString("img")));
                choice3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 监听listView滚动, 到底部时加载下一页
     */
    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1) && footer != null) {
                    footer.setVisibility(View.VISIBLE);
                    // More pages remain while pageNum > page. With pageNum 3, pages 2 and 3 are
                    // fetched, and at page 3 the check fails. The loading check keeps a second
                    // scroll from requesting a page before the current request is answered.
                    if (pageNum > page) {
                        if (!loading) {
                            page++;
                            getData();
                        }
                    } else {
                        // Once the pages are used up, the footer text switches to the end-of-data
                        // message.
                        TextView tv = footer.findViewById(R.id.footer_tv);
                        tv.setText("没有更多数据");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, including swiperefreshlayout, which the check in onSuccess relies
        // on.
        unbinder.unbind();
    }

    @OnClick(R.id.header_search_layout)
    public void onViewClicked() {
        // Opens the search screen when the header search bar is tapped; the binding delivers this
        // tap through a debouncing listener.
        ARouter.getInstance().build("/discover/search").navigation();
    }


    /**
     * Click handler for a header card. It holds the video, id and cover captured when the card was
     * filled and passes them, plus a fixed tempFlag, to the video detail screen.
     */
    private class VideoClickDetail implements View.OnClickListener {
        private String video;
        private String vid;
        private String cover;

        public VideoClickDetail(String video, String vid, String cover) {
            this.video = video;
            this.vid = vid;
            this.cover = cover;
        }

        @Override
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/bbs/video_detail")
                    .withString("video", video)
                    .withString("vid", vid)
                    .withString("cover", cover)
                    .withInt("tempFlag", 1015)
                    .navigation();
        }
    }
}
