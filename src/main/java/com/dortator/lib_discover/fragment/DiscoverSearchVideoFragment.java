/*
 * Shows a video-search tab in three states: before a search, hot search words from getHotKey in a
 * two-column grid; after a search, a ListView of results from getSearchList; or a no-result
 * layout. A search starts with setKey followed by getSearch, called either by the host or by
 * tapping a hot word. Scrolling to the list's footer raises page and calls getSearch again. setKey
 * bumps searchSeq so that replies for a replaced key are dropped, and isLoading keeps a second
 * request for the same key from starting while one is in flight.
 */
package com.dortator.lib_discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.FlowLayout;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;
import com.dortator.lib_discover.activity.DiscoverSearchActivity;
import com.dortator.lib_discover.adapter.DiscoverSearchListAdapter;
import com.dortator.lib_discover.model.VideoDetailFindSearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-搜索视频fragment
 */
public class DiscoverSearchVideoFragment extends BaseFragment {

    @BindView(R2.id.lv)
    ListView lv;
    @BindView(R2.id.hot_key_layout)
    LinearLayout hotKeyLayout;
    @BindView(R2.id.hot_recyclerview)
    RecyclerView hotRecyclerview;
    @BindView(R2.id.clear_his)
    TextView clearHis;
    @BindView(R2.id.recommend_flowlayout)
    FlowLayout recommendFlowlayout;
    @BindView(R2.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R2.id.search_key_layout)
    LinearLayout searchKeyLayout;
    @BindView(R2.id.no_result_layout)
    LinearLayout noResultLayout;
    Unbinder unbinder;

    private DiscoverSearchListAdapter adapter;
    HotWordAdapter hotWordAdapter;

    private String type;//搜索类型
    String key = "";
    JSONArray hotWordsArray = new JSONArray();
    List<JSONObject> hotWordList = new ArrayList<>();
    private boolean isLoading;
    /**
     * Each getSearch captures this value; a callback carrying an older value returns without
     * touching state or views.
     */
    private int searchSeq;//当前搜索序号
    private View footerView;
    private ArrayList<VideoModel> videoListModels;
    /**
     * The page sent with the next request. The scroll listener raises it before calling getSearch,
     * and a failed request does not lower it.
     */
    int page = 1;

    private static final String ARG_TYPE = "";//搜索类型

    public DiscoverSearchVideoFragment() {}

    public static DiscoverSearchVideoFragment newInstance(String channel) {
        DiscoverSearchVideoFragment fragment = new DiscoverSearchVideoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, channel);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        if (getArguments() != null) {
            type = getArguments().getString( ARG_TYPE );
        }

        getHotKeyData();//获取热词
        videoListModels = new ArrayList<>();
        // Requires the host activity to be a BaseActivity. getSearch clears and fills
        // videoListModels and then calls notifyDataSetChanged on this adapter.
        adapter = new DiscoverSearchListAdapter((BaseActivity) getActivity(), videoListModels, null, type);
        adapter.setSource("discover_search");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_discover_search_video, container, false);
        unbinder = ButterKnife.bind(this, view);
        initFragments(view);
        return view;
    }

    private void initFragments(View view) {

        // The footer is added before setAdapter. ListView counts it in getCount, which the scroll
        // listener uses to detect the end of the list.
        footerView = getLayoutInflater().inflate(R.layout.listview_footer_item, null);
        lv.addFooterView(footerView);
        lv.setAdapter(adapter);

        GridLayoutManager hotHeatManager = new GridLayoutManager(instance, 2);
        hotHeatManager.setOrientation(RecyclerView.VERTICAL);
        hotRecyclerview.setLayoutManager(hotHeatManager);
        hotWordAdapter = new HotWordAdapter(R.layout.item_hotkey_gride, hotWordList);
        hotRecyclerview.setAdapter(hotWordAdapter);

        lvScroll();
    }

    /**
     * 获取热门搜索数据
     */
    private void getHotKeyData() {
        RetrofitManager.getInstance().createReq( ApiDiscover.class )
                .getHotKey(type).enqueue( new Callback() {
            @Override
            public void onSuccess(JSONObject response) {

                // Only the list array is checked here, not res; a reply without list leaves the
                // grid unchanged.
                if(response.getJSONArray( "list" ) != null){
                    hotWordList.addAll( Utils.fastJsonArray2List(response.getJSONArray( "list" )));
                    hotWordAdapter.notifyDataSetChanged();
                }
            }
        } );
    }

    /**
     * Resets to the first page and takes a new sequence number. isLoading is cleared so that the
     * following getSearch is not blocked by a request for the old key.
     */
    public void setKey(String key){
        this.key = key;
        page = 1;
        searchSeq++;
        isLoading = false;
    }

    /**
     * 获取搜索结果列表数据
     */
    public void getSearch(){

        if(isLoading) return;
        isLoading = true;
        final int seq = searchSeq;

        RetrofitManager.getInstance().createReq( ApiDiscover.class )
                .getSearchList( type, key, page+"" ).enqueue( new Callback() {
            @Override
            public void onSuccess(JSONObject response) {

                // hotKeyLayout is null after unbind, so replies arriving after onDestroyView are
                // ignored, as are replies from an older sequence.
                if(response == null || hotKeyLayout == null || seq != searchSeq){
                    return;
                }

                if(response.containsKey( "res" ) && response.getString( "res" ).equals( "1" )){
                    List<VideoDetailFindSearchModel> jsonList = JSON.parseArray( response.getJSONArray( "list" ).toJSONString(), VideoDetailFindSearchModel.class);

                    if(jsonList.size() > 0){
                        // The first page of a search replaces the previous results and switches
                        // from the hot-word layout to the list.
                        if(page == 1){
                            videoListModels.clear();
                            hotKeyLayout.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            noResultLayout.setVisibility( View.GONE );
                        }

                        videoListModels.addAll(jsonList);
                        adapter.notifyDataSetChanged();

                        if(footerView != null){
                            // Example: a second page of 4 items shows --End--, while a first page
                            // of 4 items does not; the next scroll then asks for page 2, and if
                            // that page is empty the else branch shows the marker.
                            if(page == 2 && jsonList.size() < 6){
                                footerView.setVisibility( View.VISIBLE );
                                TextView footerText = (TextView)footerView.findViewById(com.orange.orangeutils.R.id.footer_tv);
                                footerText.setText("--End--");
                            }
                        }
                    }else{
                        // An empty later page marks the end of the list; an empty first page
                        // switches to the no-result layout.
                        if(page > 1){
                            footerView.setVisibility( View.VISIBLE );
                            TextView footerText = (TextView)footerView.findViewById(com.orange.orangeutils.R.id.footer_tv);
                            footerText.setText("--End--");
                        }else{
                            initVideoFragmentShow(2);
                        }
                    }
                }
            }
            @Override
            public void requestEnd() {
                // Cleared when the request ends, so the next scroll or tap can search again; a
                // request a new search replaced leaves it alone.
                if(seq == searchSeq) isLoading = false;
            }
        } );
    }

    /**
     * 滚动到列表底部时加载下一页
     */
    public void lvScroll() {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // getCount includes the footer, so this holds when the footer row is visible. With
                // 10 results the count is 11, so the check fires once position 10 shows, and page
                // goes from 1 to 2.
                if(!isLoading && absListView.getLastVisiblePosition() == absListView.getCount() - 1){
                    page++;
                    getSearch();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) { }
        });
    }

    /**
     * @param type 0：显示热门记录 1：显示listview 2：搜索无结果
     */
    public void initVideoFragmentShow(int type){
        // Needs the views to be bound, since none of the fields is checked for null here.
        if(type == 0){
            hotKeyLayout.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            noResultLayout.setVisibility( View.GONE );
        }else if(type == 1){
            hotKeyLayout.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility( View.GONE );
        }else if(type == 2){
            hotKeyLayout.setVisibility(View.GONE);
            lv.setVisibility(View.GONE);
            noResultLayout.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    class HotWordAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        public HotWordAdapter(int layoutResId, @Nullable List<JSONObject> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {

            // The rank is the adapter position plus one, so the first hot word shows 1.
            helper.setText(R.id.hot_position, (helper.getAdapterPosition()+1)+"" )
                    .setText(R.id.hot_key, item.getString( "name" ))
                    .setText(R.id.hot_key_desc, item.getString( "des" ));

            helper.getView(R.id.hot_key_layout).setOnClickListener( v->{
                // The tap sets the hot word as key, shows it in the host's search box and searches
                // from the first page. The cast requires the host activity to be
                // DiscoverSearchActivity.
                setKey(item.getString( "name" ));
                ((DiscoverSearchActivity)getActivity()).setSelectText(key);
                getSearch();
            } );
        }
    }
}
