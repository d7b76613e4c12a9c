/*
 * Drives the shop home screen: a ListView with a header (seckill, sign and evaluating tiles plus a
 * seckill countdown), a footer, and rows held in totalArray. On view creation the header is wired
 * and rows are filled from the cached "mallindex" response. The first onStart fetches the index
 * from the network, caches it and replaces the index rows; getLikeData then appends a "like"
 * marker and pages of recommended products, with more pages loaded when the list rests at its
 * bottom. Each countdown end schedules reTime, which refreshes the seckill image and restarts the
 * countdown, and the cart badge is refreshed on every start and pull-to-refresh.
 */
package com.dortator.libraryshop.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.CacheUtils;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.ClassifyBigActivity;
import com.dortator.libraryshop.activity.ShopSeckillActivity;
import com.dortator.libraryshop.adapter.ShopMainAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ShopFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Host activity, set by the cast in onAttach (a host that is not a BaseActivity throws there);
     * used as the Context for the adapter, cache, Glide and intents, and to find the cart badge
     * view.
     */
    BaseActivity instance;
    /**
     * 1-based page of the recommendation list; reset to 1 by each successful index load and
     * advanced by both load-more paths before getLikeData reads it.
     */
    int page = 1;
    public static final String ARGS_PAGE = "args_page";
    /**
     * Total recommendation pages, read from "page_num" only with page 1; it stays 0 until then, so
     * a bottom scroll before that shows the no-more text.
     */
    int pageNum = 0;
    /**
     * Written by onScroll whenever the last item is or is not visible, and read when scrolling
     * goes idle to decide whether to load the next page.
     */
    private boolean is_divPage;
    /**
     * Count of index rows at the front of totalArray, passed to the adapter; -1 until an index
     * list has been received.
     */
    int indexSize = -1;
    /**
     * Backing rows for the adapter in this order: index rows, then one {"like":"like"} marker,
     * then recommended products; every loader changes it in place and then calls
     * notifyDataSetChanged.
     */
    JSONArray totalArray = new JSONArray();
    /**
     * Set to true only when an index load returns null data or a "res" other than "1"; onRefresh
     * then refetches instead of just stopping the spinner.
     */
    private Boolean isRefresh = false;

    SwipeRefreshLayout swipe_container;
    ListView mRecyclerView;
    RelativeLayout shopSearch;
    ImageView shopClassify;
    RelativeLayout goCart;

    View shop_gv_header;
    ShopMainAdapter shopMainAdapter;
    TextView shop_header_time;
    private View footerView;

    ImageView shop_sdv_seckill, shop_sdv_sign, shop_sdv_sign_bak, shop_sdv_evaluating, shop_sdv_evaluating_bak;

    CountdownView countdownView_seckill;

    /**
     * Seconds left in the current seckill, from "surplu_stime"; multiplied by 1000 because
     * CountdownView.start takes milliseconds.
     */
    long surplu_stime;

    public static ShopFragment newInstance() {
        Bundle args = new Bundle();

        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_shop, container, false);
        swipe_container = mRootView.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(this);

        mRecyclerView = mRootView.findViewById(R.id.shop_rv);
        mRecyclerView.setOnScrollListener(new OnScroll());

        goCart = mRootView.findViewById(R.id.goCart);
        goCart.setOnClickListener(v->ARouter.getInstance().build("/shop/cart").navigation());

        // Inflated without a parent because it becomes a list header rather than a child of the
        // container.
        shop_gv_header = inflater.inflate(R.layout.layout_shop_header,null);

        LinearLayout shop_ll_style_0 = (LinearLayout) shop_gv_header.findViewById(R.id.ll_style_0);
        LinearLayout shop_ll_style_1 = (LinearLayout) shop_gv_header.findViewById(R.id.ll_style_1);

        shop_header_time = (TextView) shop_gv_header.findViewById(R.id.shop_header_time);

        // Header and footer are added before setAdapter so the ListView wraps the adapter with
        // them.
        mRecyclerView.addHeaderView(shop_gv_header);

        footerView = inflater.inflate(R.layout.listview_footer_item_white, null);

        mRecyclerView.addFooterView(footerView);

        shop_gv_header.findViewById(R.id.shop_ll_seckill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the seckill screen only once the host activity has been attached.
                if(instance != null){
                    instance.startActivity(new Intent(instance,ShopSeckillActivity.class));
                }
            }
        });

        // The evaluating tile and its backup tile open the same route.
        shop_gv_header.findViewById(R.id.shop_ll_evaluating).setOnClickListener(new EvaluatingOnClicListener());
        shop_gv_header.findViewById(R.id.shop_ll_evaluating_bak).setOnClickListener(new EvaluatingOnClicListener());

        shop_sdv_seckill = (ImageView) shop_gv_header.findViewById(R.id.shop_sdv_seckill);
        countdownView_seckill = (CountdownView) shop_gv_header.findViewById(R.id.countdownView_seckill);

        shop_sdv_sign = (ImageView) shop_gv_header.findViewById(R.id.shop_sdv_sign);
        shop_sdv_sign_bak = (ImageView) shop_gv_header.findViewById(R.id.shop_sdv_sign_bak);
        shop_sdv_evaluating = (ImageView) shop_gv_header.findViewById(R.id.shop_sdv_evaluating);
        shop_sdv_evaluating_bak = (ImageView) shop_gv_header.findViewById(R.id.shop_sdv_evaluating_bak);

        shopSearch = mRootView.findViewById(R.id.shop_search);
        shopClassify = mRootView.findViewById(R.id.shop_classify);

        shopSearch.setOnClickListener(v->ARouter.getInstance().build("/shop/search").navigation());
        shopClassify.setOnClickListener(v->startActivity(new Intent(instance, ClassifyBigActivity.class)));

        // The adapter starts with indexSize -1; handMallIndexData updates it later through
        // setIndexSize.
        shopMainAdapter = new ShopMainAdapter(instance,totalArray,indexSize);

        mRecyclerView.setAdapter(shopMainAdapter);

        // Shows the last cached index response at once; passing isCache true means these rows only
        // fill an empty list and never replace rows already loaded.
        List<String> mlist1 = CacheUtils.readJson(instance, "mallindex");
        if(mlist1 !=null && !mlist1.isEmpty()){
            String str = mlist1.get(0);

            if(!TextUtils.isEmpty(str)){
                handMallIndexData(JSON.parseObject(str), true);
            }
        }

        return mRootView;
    }

    /**
     * Applies one index response. With at least four "head" entries it reads the first three: 0 is
     * the seckill image (300x300), 1 fills both sign views, 2 the evaluating image. The countdown
     * starts 200 ms later with surplu_stime seconds, so 3600 gives 3,600,000 ms. When it ends,
     * reTime runs 2000 ms later. A non-empty "list" sets indexSize and fills totalArray;
     * notifyDataSetChanged is called in every case except null data.
     */
    public void handMallIndexData(JSONObject data, boolean isCache){
        if(null == data) return;
        JSONArray head = data.getJSONArray("head");

        if(head != null && head.size() >= 4){
            String seckillUrl = StringUtils.getStr(head.getString(0));
            if(!TextUtils.isEmpty(seckillUrl)) GlideUtils.loadImageSize(instance,seckillUrl,shop_sdv_seckill,300,300);

            shop_header_time.setText(data.getString("seckill_title"));

            String signUrl = StringUtils.getStr(head.getString(1));
            if(!TextUtils.isEmpty(signUrl)) {
                GlideUtils.loadImage(instance,signUrl,shop_sdv_sign);
                GlideUtils.loadImage(instance,signUrl,shop_sdv_sign_bak);
            }

            String evaluatingUrl = StringUtils.getStr(head.getString(2));
            if(!TextUtils.isEmpty(evaluatingUrl))GlideUtils.loadImage(instance,evaluatingUrl,shop_sdv_evaluating);
        }

        //倒计时
        surplu_stime = data.getLongValue("surplu_stime");
        // The Runnable reads surplu_stime when it runs, not when it is posted.
        countdownView_seckill.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownView_seckill.start(surplu_stime * 1000);

                countdownView_seckill.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        LogUtils.i("---------------------倒计时结束---------------------");

                        countdownView_seckill.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reTime();
                            }
                        }, 2000);
                    }
                });
            }
        }, 200);

        //关键数据
        JSONArray list = JSON.parseArray(data.getString("list"));
        // A missing or empty "list" leaves indexSize and the existing rows unchanged.
        if(list != null && !list.isEmpty()){
            indexSize = list.size();

            shopMainAdapter.setIndexSize(indexSize);

            // Index entries from the network replace everything in totalArray. Entries from the
            // cache are added only while the list is still empty, so a rebuilt view keeps the
            // rows already loaded.
            if(!isCache){
                totalArray.clear();
            }
            if(totalArray.isEmpty()){
                totalArray.addAll(list);
            }
        }

        shopMainAdapter.notifyDataSetChanged();
    }

    public void getIndexData() {
        // Skips the request when the fragment is not added, so callbacks never touch a detached
        // view hierarchy.
        if(!isAdded()) return;
        RetrofitManager.getInstance("https://pos.shop.example/")
                .createShopReq(ApiShop.class)
                .getIndexData()
                .enqueue(new Callback(){

                    @Override
                    public void onSuccess(JSONObject data) {
                        // Stops the pull-to-refresh spinner on every response, failed ones
                        // included.
                        swipe_container.setRefreshing(false);
                        if(data == null){
                            // Marks the load as failed so the next pull-to-refresh tries again.
                            isRefresh = true;
                            return;
                        };
                        if(data.getString("res").equals("1")){
                            // Stores the whole response under "mallindex", the key onCreateView
                            // reads on the next view creation.
                            CacheUtils.writeJson(instance, data.toJSONString(), "mallindex", false);

                            // Order matters: page is reset and totalArray is cleared by
                            // handMallIndexData before getLikeData appends page 1, so the "like"
                            // marker lands directly after the new index rows.
                            page = 1;
                            handMallIndexData(data, false);

                            getLikeData();
                        }else {
                            isRefresh = true;
                        }
                    }
                });
    }

    public void reTime() {
        // Runs on every countdown end and posts the next countdown itself, forming a loop; this
        // guard ends the loop once the fragment is no longer added.
        if(!isAdded()) return;
        RetrofitManager.getInstance("https://pos.shop.example/")
                .createShopReq(ApiShop.class)
                .getIndexData()
                .enqueue(new Callback(){

                    @Override
                    public void onSuccess(JSONObject data) {
                        if(null == data) return;
                        if(data.getString("res").equals("1")){

                            JSONArray head = data.getJSONArray("head");

                            // Only the seckill image and the countdown are refreshed here; the
                            // rows and the cache are left unchanged.
                            if(head != null && !head.isEmpty()){
                                String seckillUrl = StringUtils.getStr(head.getString(0));

                                if(!TextUtils.isEmpty(seckillUrl)) GlideUtils.loadImage(instance,seckillUrl,shop_sdv_seckill);
                            }

                            //倒计时
                            surplu_stime = data.getLongValue("surplu_stime");
                            countdownView_seckill.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    countdownView_seckill.start(surplu_stime * 1000);

                                    countdownView_seckill.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                                        @Override
                                        public void onEnd(CountdownView cv) {
                                            LogUtils.i("-----------------倒计时结束----------------");

                                            countdownView_seckill.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    reTime();
                                                }
                                            }, 2000);
                                        }
                                    });
                                }
                            }, 200);
                        }
                    }
                });
    }

    //商品推荐列表
    public void getLikeData() {
        // Appends the current page of recommendations to totalArray. Page 1 also records pageNum
        // and adds the {"like":"like"} marker before any products, even when that page's list is
        // empty. An empty page returns without notifying the adapter.
        if(!isAdded()) return;
        RetrofitManager.getInstance("https://pos.shop.example/")
                .createShopReq(ApiShop.class)
                .getProductLike(page, Build.BRAND)
                .enqueue(new Callback(){

                    @Override
                    public void onSuccess(JSONObject data) {
                        if(data == null) return;
                        if(StringUtils.getStr(data.getString("res")).equals("1")){

                            if(page == 1){
                                // Example: page_num 3 lets the scroll handler load pages 2 and 3;
                                // the next idle scroll at the bottom makes page 4 and shows the
                                // no-more text.
                                pageNum = data.getIntValue("page_num");
                                JSONObject likeObject = new JSONObject();
                                likeObject.put("like","like");
                                totalArray.add(likeObject);
                            }

                            JSONArray list = JSON.parseArray(data.getString("lists"));
                            if(list == null || list.isEmpty()) return;
                            totalArray.addAll(list);

                            if(shopMainAdapter != null) {
                                shopMainAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    public void isGuide(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so instance is set before the view code uses it.
        this.instance = (BaseActivity) context;
    }

    /**
     * Makes the index request on the first onStart only, so returning to this screen keeps the
     * loaded rows while the cart count is still refreshed on every start.
     */
    boolean firstStart = true;

    @Override
    public void onStart() {
        super.onStart();
        if(firstStart){
            firstStart = false;

            getIndexData();
        }

        getCartNum();
    }

    @Override
    public void onLoadMoreRequested() {
        // Advances the page without checking pageNum, unlike the scroll handler.
        page++;
        getLikeData();//请求数据
    }

    @Override
    public void onRefresh() {
        // After a successful index load, a pull only refreshes the cart count; the rows are
        // reloaded only after a failed index load.
        if(isRefresh){
            getIndexData();
        }else {
            swipe_container.setRefreshing(false);
        }

        getCartNum();
    }

    /**
     * Updates the cart badge found in the host activity's layout: for example num 3 shows "3", and
     * 0 or less hides the badge. Responses with a "res" other than "1" leave the badge unchanged.
     */
    public void getCartNum() {
        RetrofitManager.getInstance("https://pos.shop.example/")
                .createShopReq(ApiShop.class)
                .getCartNum()
                .enqueue(new Callback(){
                    @Override
                    public void onSuccess(JSONObject data) {
                        if(data == null) return;
                        if("1".equals(data.getString("res"))){
                            int num = data.getIntValue("num");
                            TextView cart_pro_num = instance.findViewById(R.id.cart_pro_num);
                            if(num > 0){
                                if(cart_pro_num != null){
                                    cart_pro_num.setVisibility(View.VISIBLE);
                                    cart_pro_num.setText("" + num);
                                }
                            }else{
                                if(cart_pro_num != null){
                                    cart_pro_num.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Uses the same page name as onPause so the analytics start and end calls pair up.
        MobclickAgent.onPageStart("商城首页");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("商城首页");
    }

    /**
     * Loads the next recommendation page when the user stops scrolling with the last list item
     * visible. onScroll records that state on every scroll, and onScrollStateChanged acts on it at
     * SCROLL_STATE_IDLE. The ListView's item count includes the header and footer, so the footer
     * being on screen counts as the end of the list.
     */
    public class OnScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (is_divPage && scrollState == SCROLL_STATE_IDLE) {
                //显示View
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
                // The page is advanced before the bound check, so each further idle at the bottom
                // past pageNum advances it again and reshows the no-more text.
                page++;
                if (page <= pageNum) {
                    getLikeData();
                } else {
                    TextView nothing = (TextView) footerView.findViewById(R.id.footer_tv);
                    nothing.setText("没有更多数据啦~");
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // true when the last item is visible
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                is_divPage = true;
            }else {
                is_divPage = false;
            }
        }
    }

    /**
     * Shared by both evaluating tiles; each click opens the "/bbs/ToyEva" route.
     */
    public class EvaluatingOnClicListener implements View.OnClickListener{
        @Override
        public void onClick(View view){
            ARouter.getInstance().build("/bbs/ToyEva").navigation();
        }
    }
}
