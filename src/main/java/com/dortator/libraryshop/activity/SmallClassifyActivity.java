/*
 * Lists products page by page, either a hot-selling list or a single category, chosen by whether
 * the launching intent carries a cid extra. onCreate sets the title, builds the list with a
 * footer, wires an icon that toggles the item layout, shows the refresh spinner and loads page 1.
 * getData picks the endpoint from cid and hands each reply to setSmallClassifyData, which appends
 * products and, on page 1, records the page count. The scroll listener then requests later pages
 * until that count is reached, and each onResume refreshes the cart badge.
 */
package com.dortator.libraryshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.ShopBaseActivity;
import com.dortator.libraryshop.adapter.ShopSearchResultsAdapter;

public class SmallClassifyActivity extends ShopBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.topview)
    TopView topview;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.small_classify_lv)
    ListView small_classify_lv;
    /**
     * Category id from the intent; an empty value selects the hot list both for the title and in
     * getData.
     */
    String cid;
    String name;
    /**
     * Page to request next, starting at 1; only the scroll listener increases it.
     */
    int page = 1;
    /**
     * Total pages reported with page 1; it stays 0 until then, and while it is 0 no further pages
     * are loaded.
     */
    int pageNum = 0;
    private LinearLayout footer;

    private JSONArray array;
    private ShopSearchResultsAdapter adapter;
    /**
     * Layout mode, "0" or "1", flipped by the top-bar icon; it follows the item type set on the
     * adapter.
     */
    private String windowtype = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_classify);
        findViewById(R.id.goCart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(instance, CartActivity.class));
            }
        });
        Intent intent = getIntent();
        cid = StringUtils.getStr(intent.getStringExtra("cid"));
        if (TextUtils.isEmpty(cid)) {
            topview.setTitle("热销排行");
        } else {
            // With a category, the passed name is shown until page 1's response supplies the name
            // from the server.
            name = StringUtils.getStr(intent.getStringExtra("name"));
            topview.setTitle(name);
        }

        array = new JSONArray();
        footer = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.listview_footer_item_white, null);
        adapter = new ShopSearchResultsAdapter(instance, array);
        small_classify_lv.addFooterView(footer);
        small_classify_lv.setAdapter(adapter);

        topview.setIvOnClickListener(new TopView.IVOnClickListener() {
            @Override
            public void ivOnClick() {
                // Each tap flips the mode: from "0" it sets the adapter to item type 1 and swaps
                // the icon, from "1" it goes back, and the rows are redrawn either way.
                if (windowtype.equals("0")) {
                    windowtype = "1";
                    topview.setIVRight(R.mipmap.a_search_results_right);
                    adapter.setItemType(1);
                    adapter.notifyDataSetChanged();
                } else {
                    windowtype = "0";
                    topview.setIVRight(R.mipmap.a_search_results_right2);
                    adapter.setItemType(0);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        swipe_container.setOnRefreshListener(this);
        // Posted so the spinner is switched on after the layout is attached; getData's reply
        // switches it off.
        swipe_container.post(new Runnable() {
            @Override
            public void run() {
                swipe_container.setRefreshing(true);
            }
        });

        getData();

        LvScrollListener();
    }

    /**
     * Requests the current page from the hot or the category endpoint; both replies stop the
     * spinner and go through the same parser.
     */
    public void getData() {
        ApiShop apiShop = RetrofitManager.getInstance("https://pos.shop.example/").createShopReq(ApiShop.class);
        if (TextUtils.isEmpty(cid)) {
            apiShop.getHot(page)
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            swipe_container.setRefreshing(false);
                            setSmallClassifyData(jsonObject);
                        }
                    });
        } else {
            apiShop.getCategoryItem(cid, page)
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            swipe_container.setRefreshing(false);
                            setSmallClassifyData(jsonObject);
                        }
                    });
        }
    }

    private void setSmallClassifyData(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.getString("res").equals("1")) {
            // Only page 1 sets the title and the page count; later pages just append.
            if (page == 1) {
                if (!TextUtils.isEmpty(cid)) {
                    topview.setTitle(jsonObject.getString("name"));
                }
                pageNum = jsonObject.getIntValue("page_num");
            }
            // This local shadows the field; this.array is the adapter's data and grows by
            // appending, so page 2's items follow page 1's.
            JSONArray array = jsonObject.getJSONArray("product_list");
            // A missing or empty page adds nothing and skips the redraw.
            if (array != null && !array.isEmpty()) {
                this.array.addAll(array);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {

        swipe_container.setRefreshing(false);
    }

    private void LvScrollListener() {
        small_classify_lv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Returning false leaves the touch to the list's own scrolling.
                return false;
            }
        });
        small_classify_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // load the next page once the list stops at its last item
                if ((scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                        && (view.getLastVisiblePosition() == view
                        .getCount() - 1)) {

                    // getCount includes the footer, so with 20 products the count is 21 and this
                    // runs when position 20, the footer, is the last one visible.
                    if (pageNum != 0) {
                        // Example: with page_num 3, two such stops load pages 2 and 3, and at page
                        // 3 the footer shows the end text instead.
                        if (page < pageNum) {
                            page++;
                            footer.setVisibility(View.VISIBLE);
                            getData();
                        } else {
                            ((TextView) footer.findViewById(R.id.footer_tv)).setText("--end--");
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

        });
    }


    @Override
    protected void onResume() {
        // The cart badge is refreshed every time this screen comes back to the front, for instance
        // on returning from the cart.
        getCartNum();
        super.onResume();
    }

    public void getCartNum() {
        RetrofitManager.getInstance("https://pos.shop.example/").createShopReq(ApiShop.class)
                .getCartNum()
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (jsonObject == null) {
                            return;
                        }
                        // The badge views are looked up on each reply and either may be absent, so
                        // both are null-checked; a count of 0 or less hides them, otherwise a
                        // count of 3 shows as "3".
                        if ("1".equals(jsonObject.getString("res"))) {
                            int num = jsonObject.getIntValue("num");
                            TextView cart_pro_num = (TextView) findViewById(R.id.cart_pro_num);
                            TextView cart_pro_num_bak = (TextView) findViewById(R.id.cart_pro_num_bak);

                            if (num > 0) {
                                if (null != cart_pro_num) {
                                    cart_pro_num.setVisibility(View.VISIBLE);
                                    cart_pro_num.setText(num + "");
                                }
                                if (null != cart_pro_num_bak) {
                                    cart_pro_num_bak.setVisibility(View.VISIBLE);
                                    cart_pro_num_bak.setText(num + "");
                                }
                            } else {
                                if (null != cart_pro_num) {
                                    cart_pro_num.setVisibility(View.GONE);
                                }
                                if (null != cart_pro_num_bak) {
                                    cart_pro_num_bak.setVisibility(View.GONE);
                                }
                            }

                        }

                    }
                });
    }
}
