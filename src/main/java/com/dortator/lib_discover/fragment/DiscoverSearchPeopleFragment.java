/*
 * Shows a people-search tab with three views: a two-column grid of hot suggestions loaded once
 * from getHotKey, a paged vertical list of results from getSearchList, and a no-result layout. The
 * host calls setKey and then getSearch for each new query. setKey bumps a sequence number so that
 * callbacks from older requests are ignored. Load-more from the result adapter advances page;
 * requestEnd takes the page back and onSuccess advances it again, so it stays advanced only when a
 * page arrives. initRecycleViewShow picks which of the three views is visible.
 */
package com.dortator.lib_discover.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;
import com.dortator.lib_discover.adapter.DiscoverSearchPeopleListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：发现-搜索人
 */
public class DiscoverSearchPeopleFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    private DiscoverSearchPeopleListAdapter adapter;//热门搜索人adapter
    private SearchResultAdapter resultAdapter;//搜索结果adapter

    @BindView(R2.id.search_people_rc)
    RecyclerView searchPeopleRc;
    @BindView(R2.id.search_success_list)
    RecyclerView searchResultRecyclerView;
    @BindView(R2.id.search_fail)
    LinearLayout searchFail;
    Unbinder unbinder;

    String key = "";//搜索词
    private String type;//搜索类型
    int page = 1;//加载搜索列表当前页数
    int pageNum = 0;//加载搜索列表总页数
    /**
     * 1 while a load-more request is pending and 0 for a fresh search; onSuccess uses it to choose
     * between replacing and appending results, and requestEnd uses it to decide whether to roll
     * page back.
     */
    int loadMoare = 0;//是否是加载更多
    private boolean isLoading;
    /**
     * Bumped by setKey; each getSearch captures it, and callbacks whose captured value differs
     * return early, so a late reply for an old key cannot overwrite the current results.
     */
    private int searchSeq;//当前搜索序号
    /**
     * Limits getPeopleData to one call per fragment instance, so recreating the view after
     * onDestroyView does not append the hot list a second time to the list kept in the fragment.
     */
    private boolean isfirst = true;//是否为第一次进入显示
    private static final String ARG_TYPE = "";//搜索类型

    private List<JSONObject> list = new ArrayList<>();
    private List<JSONObject> resultList = new ArrayList<>();

    public DiscoverSearchPeopleFragment() {}

    /**
     * The channel stored under ARG_TYPE is read back into type in onCreate and is sent with both
     * the hot-key and the search requests.
     */
    public static DiscoverSearchPeopleFragment newInstance(String channel) {
        DiscoverSearchPeopleFragment fragment = new DiscoverSearchPeopleFragment();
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
        // Both adapters are built in onCreate rather than with the view, so their data lives as
        // long as the fragment; initFragment only attaches them to the newly bound RecyclerViews.
        adapter = new DiscoverSearchPeopleListAdapter(instance, R.layout.item_discover_search_people, list);
        resultAdapter = new SearchResultAdapter( R.layout.item_discover_search_people2, resultList );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.fragment_discover_search_people, container, false );
        unbinder = ButterKnife.bind(this, view);
        initFragment(view);
        return view;
    }

    /**
     * Starts a new query without sending it. Page goes back to 1 so the next reply is handled as a
     * first page. isLoading is cleared so that getSearch may run even while a request for the
     * previous key is still out; that older request is then ignored through searchSeq.
     */
    public void setKey(String key){
        this.key = key;
        page = 1;
        loadMoare = 0;
        searchSeq++;
        isLoading = false;
    }

    /**
     * 初始化fragment
     */
    private void initFragment(View view) {
        GridLayoutManager gridManager = new GridLayoutManager(instance, 2);
        searchPeopleRc.setLayoutManager(gridManager);
        searchPeopleRc.setAdapter(adapter);

        LinearLayoutManager managerr = new LinearLayoutManager(instance);
        managerr.setOrientation(RecyclerView.VERTICAL);
        searchResultRecyclerView.setLayoutManager(managerr);
        searchResultRecyclerView.setAdapter(resultAdapter);
        // Registers this fragment so that reaching the end of the result list calls
        // onLoadMoreRequested.
        resultAdapter.setOnLoadMoreListener(this, searchResultRecyclerView);

        if(isfirst){
            isfirst = false;
            getPeopleData();
        }
    }

    /**
     * 获取搜索人热门数据
     */
    private void getPeopleData() {
        RetrofitManager.getInstance().createReq( ApiDiscover.class )
                .getHotKey( type ).enqueue( new Callback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Only a reply whose res is "1" and whose list is non-null is used; any other
                // reply leaves the grid as it was.
                if(response.containsKey( "res" ) && response.getString( "res" ).equals( "1" )){
                    if(response.containsKey( "list" ) && response.getJSONArray( "list" ) != null){
                        list.addAll( Utils.fastJsonArray2List(response.getJSONArray( "list" )));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } );
    }

    /**
     * 获取搜索结果列表数据
     */
    public void getSearch(){

        // Prevents overlapping requests. isLoading is cleared in requestEnd or by setKey, so a call
        // made while a request is in flight is dropped, not queued.
        if(isLoading) return;
        isLoading = true;
        // Captured so that both callbacks can tell whether setKey has started another search since
        // this request was sent.
        final int seq = searchSeq;

        RetrofitManager.getInstance().createReq( ApiDiscover.class )
                .getSearchList( type, key, page+"" ).enqueue( new Callback() {
            @Override
            public void onSuccess(JSONObject response) {

                if(response == null || seq != searchSeq){
                    return;
                }

                if(response.containsKey( "res" ) && response.getString( "res" ).equals( "1" )){
                    // requestEnd, which runs first, took a load-more page back; it has come, so it
                    // counts again.
                    if(loadMoare == 1) ++page;

                    // pageNum is read only from the first page of a search, and that value then
                    // bounds every later load-more.
                    if(page == 1){
                        pageNum = Integer.parseInt(response.getString( "page_num" ));
                    }

                    JSONArray array = response.getJSONArray( "list" );
                    if(array != null && array.size() > 0){//有数据返回

                        // A fresh search replaces the previous results; a load-more page is
                        // appended to them.
                        if(loadMoare == 0 && resultList.size() > 0){//如果是搜索则清除上次加载数据
                            resultList.clear();
                        }
                        resultList.addAll( Utils.fastJsonArray2List( array ) );
                        resultAdapter.notifyDataSetChanged();

                        initRecycleViewShow(1);

                        // Example with page_num 3: the first page sets pageNum to 3, and because 1
                        // < 3 the footer keeps offering more. After two load-mores page is 3, so
                        // loadMoreEnd stops further requests.
                        if (page >= pageNum) {//第一页时总页数等于1就会走这
                            resultAdapter.loadMoreEnd();//数据加载完毕
                        } else {
                            resultAdapter.loadMoreComplete();//显示加载更多
                        }

                        // Reset so that the next reply is handled as a fresh search unless
                        // onLoadMoreRequested sets it again.
                        loadMoare = 0;
                    }else{//无数据返回
                        // An empty new search shows the no-result layout; an empty load-more page
                        // ends paging.
                        if(loadMoare == 1){
                            resultAdapter.loadMoreEnd();
                        }else{
                            initRecycleViewShow(2);
                        }
                    }
                }
            }
            @Override
            public void requestEnd() {
                // A superseded request must not clear isLoading or touch page, because those now
                // belong to the newer search.
                if(seq != searchSeq) return;
                isLoading = false;
                // Runs before onSuccess and for a failed request: a load-more page is taken back
                // and the footer offers to retry, unless onSuccess then takes the page.
                if(loadMoare == 1){
                    page--;
                    resultAdapter.loadMoreFail();
                }
            }
        } );
    }

    /**
     * @param type 0:显示热门数据  1：显示搜索成功数据  2：搜索无结果
     */
    public void initRecycleViewShow(int type){
        // searchFail is null once the bindings are cleared in onDestroyView, so a reply arriving
        // after that changes no views.
        if(searchFail == null) return;
        if(type == 0){
            searchPeopleRc.setVisibility( View.VISIBLE );
            searchResultRecyclerView.setVisibility( View.GONE );
            searchFail.setVisibility( View.GONE );
        }else if(type == 1){
            searchPeopleRc.setVisibility( View.GONE );
            searchResultRecyclerView.setVisibility( View.VISIBLE );
            searchFail.setVisibility( View.GONE );
        }else if(type == 2){
            searchPeopleRc.setVisibility( View.GONE );
            searchResultRecyclerView.setVisibility( View.GONE );
            searchFail.setVisibility( View.VISIBLE );
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // A request is already out; the footer is marked failed so the user can retry later, and
        // page is not advanced.
        if(isLoading){
            resultAdapter.loadMoreFail();
            return;
        }
        // Trace: with page 1 shown, this sets page to 2 and loadMoare to 1, so getSearch asks for
        // page 2.
        ++page;
        loadMoare = 1;
        getSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is what the null checks in the callbacks rely on.
        unbinder.unbind();
    }


    /**
     * 搜索结果列表adapter
     */
    class SearchResultAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        public SearchResultAdapter(int layoutResId, @Nullable List<JSONObject> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            LinearLayout userItemView = helper.getView(R.id.user_item_view);
            UserIconView userThumbView = helper.getView(R.id.user_thumb_view);
            userThumbView.setData( item.getString( "thumb" ), item.getString( "uid" ), "3" );
            helper.setText(R.id.user_name, item.getString( "nickname" ));
            TextView userSignTv = helper.getView(R.id.user_sign);
            // The sign line is hidden and its text cleared when the key is missing or empty, so a
            // recycled row does not keep the previous user's sign.
            if(item.containsKey( "sign" ) && !item.getString( "sign" ).isEmpty()){
                userSignTv.setVisibility( View.VISIBLE );
                userSignTv.setText( item.getString( "sign" ) );
            }else {
                userSignTv.setVisibility( View.GONE );
                userSignTv.setText( "" );
            }
            ImageView userSexIv = helper.getView(R.id.user_sex);
            TextView charmNumTv = helper.getView(R.id.charm_num);


            // A sex of "1" shows the male icon with the gold value; any other value shows the
            // female icon with the charm value.
            if(item.getString( "sex" ).equals( "1" )){//男
                GlideUtils.loadImage(instance, R.mipmap.a_sex_man, userSexIv);
                charmNumTv.setBackgroundResource(R.drawable.tuhaozhi);
                charmNumTv.setText(item.getString("gold"));
            }else{//女
                GlideUtils.loadImage(instance, R.mipmap.a_sex_woman, userSexIv);
                charmNumTv.setBackgroundResource(R.drawable.meilizhi);
                charmNumTv.setText(item.getString("charm"));
            }

            LinearLayout isAttentionLayout = helper.getView(R.id.is_attention);
            // The item is stored as the tag so the follow callback can check whether the view
            // still shows this item when the reply arrives, because the holder may by then have
            // been rebound to another row.
            isAttentionLayout.setTag(item);
            ImageView attentionIcon = helper.getView(R.id.attention_icon);
            TextView attentionTv = helper.getView(R.id.attention_tv);

            final String follow = item.getString("follow");
            if(follow.equals( "1" )){
                isAttentionLayout.setBackgroundResource(R.drawable.radio12_btn_ccc);
                attentionIcon.setVisibility( View.GONE );
                attentionTv.setText("已关注");
            }else{
                isAttentionLayout.setBackgroundResource(R.drawable.radio12_btn_f60);
                attentionIcon.setVisibility( View.VISIBLE );
                attentionTv.setText("关注");
            }

            isAttentionLayout.setOnClickListener( v->{
                // Reads follow from the item at tap time rather than from the captured follow, so
                // a follow completed earlier from this row is seen.
                if("1".equals( item.getString("follow") )){
                    instance.oxToast("已关注");
                }else{

                    String uid = StringUtils.getStr(item.getString("uid"));
                    if(!TextUtils.isEmpty(uid)){

                        RetrofitManager.getInstance().createReq( ApiDiscover.class )
                                .setMemberAttention(uid, "1").enqueue( new Callback() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                if(response.containsKey( "res" ) && response.getString( "res" ).equals( "1" )){
                                    // Marking the item means that a later rebind of this row draws
                                    // it as followed without reloading.
                                    item.put( "follow", "1" );
                                    if(isAttentionLayout.getTag() == item){
                                        isAttentionLayout.setBackgroundResource(R.drawable.radio12_btn_ccc);
                                        attentionIcon.setVisibility( View.GONE );
                                        attentionTv.setText("已关注");
                                    }
                                    instance.oxToast("关注成功");
                                }
                            }
                        } );
                    }
                }
            } );

            // Opens the profile page route, passing the row's uid and imuid.
            userItemView.setOnClickListener( v->{
                //跳转个人主页
                ARouter.getInstance().build("/bbs/perhomepage")
                        .withString("turnUid", item.getString("uid"))
                        .withString("imUid", item.getString("imuid"))
                        .navigation();
            } );
        }
    }
}
