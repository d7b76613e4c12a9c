/*
 * Shows one parent product category as a single scrolling screen: a header with a sub-category tag
 * row, an advert banner and a horizontal product strip, followed by a paged two-column product
 * grid. The fragment is built through newInstance, reads its category id in onCreate, attaches the
 * header to the grid adapter in onActivityCreated, and then loads data either at once or on the
 * first refresh() call. Each getData response fills the header only for page 1 and appends
 * products on every page. The page counter, total page count and product list are shared between
 * the load-more callback and the network callback.
 */
package com.dortator.libraryshop.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.FlowLayout;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.SmallClassifyActivity;
import com.dortator.libraryshop.adapter.IndexProductAdapter;
import com.dortator.libraryshop.adapter.ShopLikeAdapter;
import com.dortator.libraryshop.bean.ProductBean;
import com.dortator.libraryshop.bean.ShopLikeBean;
import com.dortator.libraryshop.utils.NetworkImageHolderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品大分类（父分类）
 */
public class ShopClassifyFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener {

    SwipeRefreshLayout swipe_container;

    ConvenientBanner convenientBanner;//顶部广告栏
    RecyclerView classify_rv, mRecyclerView;
    FlowLayout flowlayout;
    View header_view;

    BaseActivity instance;

    /**
     * Category id sent with every request. It is replaced by the "cid" argument in onCreate.
     */
    String cid = "";

    /**
     * page is the 1-based page to request next, and load-more increments it. pageNum is the total
     * page count from the first response, and stays 0 until page 1 arrives.
     */
    int page = 1;
    int pageNum = 0;
    /**
     * Kept so banner clicks can look up the URL of the tapped advert.
     */
    JSONArray advArray;
    /**
     * The grid adapter holds this same list, so items added here appear after
     * notifyDataSetChanged.
     */
    List<ShopLikeBean> totalLikeArray = new ArrayList<>();

    ShopLikeAdapter shopLikeAdapter;

    /**
     * isFirst stays true until the first getData call, so refresh() loads only once. isGetData
     * asks for loading as soon as the views exist.
     */
    boolean isFirst = true;
    boolean isGetData = false;

    /**
     * The fragment must be created here, because onCreate reads both values from the arguments
     * Bundle and would fail if no arguments were set.
     */
    public static ShopClassifyFragment newInstance(String cid, boolean isGetData) {
        Bundle b = new Bundle();
        b.putString("cid", cid);
        b.putBoolean("isGetData", isGetData);
        ShopClassifyFragment fg = new ShopClassifyFragment();
        fg.setArguments(b);
        return fg;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; it is used as the Context for adapters, views and
        // intents.
        instance = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_classify, container, false);
        // The cart button in the shared layout is hidden on this screen.
        view.findViewById(R.id.goCart).setVisibility(View.GONE);
        swipe_container = view.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(this);

        mRecyclerView = view.findViewById(R.id.shop_rv);
        // The header is inflated without a parent because the grid adapter attaches it as its
        // header row in onActivityCreated. Its views are looked up here so later responses can
        // fill them.
        header_view = inflater.inflate(R.layout.shop_classify_header, null);
        flowlayout = (FlowLayout) header_view.findViewById(R.id.flowlayout);
        convenientBanner = (ConvenientBanner) header_view
                .findViewById(R.id.convenientBanner);
        classify_rv = (RecyclerView) header_view
                .findViewById(R.id.classify_rv);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        shopLikeAdapter = new ShopLikeAdapter(instance, R.layout.shop_gridview_item, totalLikeArray);
        // Two staggered vertical columns. The header occupies the adapter's header position ahead
        // of the products.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        shopLikeAdapter.addHeaderView(header_view);
        shopLikeAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(shopLikeAdapter);

        // When isGetData is false, nothing loads until the owner calls refresh().
        if (isGetData) {
            getData();
        }
    }

    /**
     * Calls after the first load do nothing, so switching back to this fragment does not reload or
     * duplicate the list.
     */
    public void refresh() {
        if (isFirst) {
            getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cid = getArguments().getString("cid");
        isGetData = getArguments().getBoolean("isGetData");
    }

    @Override
    public void onRefresh() {
        // Pulling to refresh only hides the spinner; no data is fetched again.
        swipe_container.setRefreshing(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is advanced before the request, so getData asks for the next page.
        page++;
        getData();
    }

    public void getData() {
        // Cleared before the request is sent, so a refresh() call during the first load does not
        // start a second one.
        isFirst = false;
        RetrofitManager.getInstance("https://pos.shop.example/").createShopReq(ApiShop.class).getCategoryBig(StringUtils.getStr(cid), page)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        if (obj == null) {
                            return;
                        }
                        // Only a "res" of "1" is handled. Any other value, or a null body, leaves
                        // the screen unchanged.
                        if (StringUtils.getStr(obj.getString("res"))
                                .equals("1")) {
                            // The header data and the page count are read only from the first
                            // page.
                            if (page == 1) {
                                pageNum = obj.getIntValue("page_num");

                                JSONArray childNav = obj.getJSONArray("item_list");
                                if (childNav != null && !childNav.isEmpty()) {
                                    initChildViews(childNav);
                                }

                                advArray = obj.getJSONArray("adv_list");
                                if (advArray != null && !advArray.isEmpty()) {
                                    setAdv(advArray);
                                }

                                List<ProductBean> indexProducts = JSON.parseArray(obj.getString("index_list"), ProductBean.class);
                                if (indexProducts != null && !indexProducts.isEmpty()) {
                                    IndexProductAdapter indexProductAdapter =
                                            new IndexProductAdapter(instance,
                                                    R.layout.index_product_lv_item,
                                                    indexProducts,
                                                    0,
                                                    "shopclassify");
                                    // A one-row grid laid out horizontally, which gives a
                                    // sideways-scrolling strip of products.
                                    GridLayoutManager gvLayoutManager = new GridLayoutManager(instance, 1);
                                    gvLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    classify_rv.setLayoutManager(gvLayoutManager);
                                    classify_rv.setAdapter(indexProductAdapter);
                                }
                            }
                            List<ShopLikeBean> list = JSON.parseArray(obj.getString("product_list"), ShopLikeBean.class);
                            if (list != null && !list.isEmpty()) {
                                // Products are appended, never replaced, so each page extends the
                                // grid.
                                totalLikeArray.addAll(list);
                                shopLikeAdapter.notifyDataSetChanged();
                                // Example with page_num 3: pages 1 and 2 call loadMoreComplete and
                                // allow another request, while page 3 calls loadMoreEnd. If
                                // page_num is missing, fastjson's getIntValue gives 0, so page 1
                                // already ends paging.
                                if (page >= pageNum) {
                                    shopLikeAdapter.loadMoreEnd();
                                } else
                                    shopLikeAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    public void setAdv(JSONArray array) {
        List<String> networkImages = new ArrayList<>();
        // Null entries are skipped. Each remaining entry contributes its "img" value, read through
        // StringUtils.getStr.
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);
            if (obj != null) {
                networkImages.add(StringUtils.getStr(obj.getString("img")));
            }
        }

        if (!networkImages.isEmpty()) {
            convenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public Object createHolder() {
                            return new NetworkImageHolderView();
                        }
                    }, networkImages)
                    .setPageIndicator(new int[]{R.drawable.shape_branner_indicator, R.drawable.shape_branner_indicator_focus})
                    .setOnItemClickListener(this);

            // A single image does not loop or auto-scroll. Two or more images loop and turn every
            // 5000 ms.
            if (networkImages.size() == 1) {
                convenientBanner.setCanLoop(false);
            } else {
                convenientBanner.setCanLoop(true);
                convenientBanner.startTurning(5000);
            }
        }
    }

    /**
     * Adds one tag per non-null entry to the flow layout, with 5 dp side margins, a 16 dp top
     * margin and no bottom margin. Each tag carries its entry for navigation on click.
     */
    private void initChildViews(JSONArray array) {
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);
            if (obj != null) {
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.leftMargin = Utils.dp2px(instance, 5);
                margin.rightMargin = Utils.dp2px(instance, 5);
                margin.topMargin = Utils.dp2px(instance, 16);
                margin.bottomMargin = 0;
                TextView tv = new TextView(instance);
                tv.setText(obj.getString("name"));
                tv.setTextColor(Color.parseColor("#999999"));
                tv.setTextSize(12);
                tv.setBackgroundResource(R.drawable.shap_flowlayout_item);
                tv.setOnClickListener(new SmallClassifyOnClickListener(obj));
                flowlayout.addView(tv, margin);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Rejects positions past the end of advArray. For example, with 3 adverts, position 3
        // gives 3 < 4 and returns.
        if (advArray == null || advArray.size() < position + 1)
            return;

        JSONObject obj = advArray.getJSONObject(position);
        if (obj != null) {
            String url = StringUtils.getStr(obj.getString("url"));
            // An advert without a URL does nothing when tapped. Otherwise the URL is handed to the
            // "/schame/activity" route.
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build("/schame/activity").withString("url", url).navigation();
            }
        }
    }

    /**
     * An inner class, so it can use the fragment's host activity and startActivity. Its cid field
     * hides the fragment's own cid.
     */
    public class SmallClassifyOnClickListener implements View.OnClickListener {

        String cid, name;

        public SmallClassifyOnClickListener(JSONObject obj) {
            if (obj != null) {
                // If obj is null, cid stays null and onClick does nothing.
                cid = StringUtils.getStr(obj.getString("cid"));
                name = StringUtils.getStr(obj.getString("name"));
            }
        }

        @Override
        public void onClick(View v) {
            // Only a sub-category with a non-empty id opens SmallClassifyActivity, which receives
            // the id and display name as extras.
            if (!TextUtils.isEmpty(cid)) {
                Intent intent = new Intent(instance, SmallClassifyActivity.class);
                intent.putExtra("cid", cid);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        }
    }
}
