/*
 * Shows the shop's products in a two-column grid and pages them in from the server. onCreate wires
 * the list, the top bar and two help links, then getJubanShopData fetches page 1. Later pages are
 * asked for by OnLoadMore, which raises page and calls getJubanShopData again. Both share page,
 * the page being fetched, and pageNum, which stays 0 until the first good response and then holds
 * the page total that stops further loads. Each good response appends items to jsonObjects, the
 * list the adapter shows, and passes the combined balance to the adapter.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.activity.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:桔瓣商城
 */
@Route(name = "桔瓣商城", path = "/user/juban_shop")
public class JubanShop extends UserBaseActivity {

    @BindView(R2.id.juban_shop_top)
    TopView jubanShopTop;
    @BindView(R2.id.buys_juban)
    TextView buysJuban;
    @BindView(R2.id.present_juban)
    TextView presentJuban;
    @BindView(R2.id.juban_strategy)
    LinearLayout jubanStrategy;
    @BindView(R2.id.alert_windows)
    LinearLayout alertWindows;
    @BindView(R2.id.alert_btn)
    TextView alertBtn;
    @BindView(R2.id.rules)
    TextView rules;
    @BindView(R2.id.rv)
    RecyclerView rv;
    /**
     * Backed by jsonObjects itself, so appending to that list and calling notifyDataSetChanged is
     * enough to show new items.
     */
    JubanShopAdapter adapter;

    List<JSONObject> jsonObjects = new ArrayList<>();

    /**
     * One-based number of the page asked for last; it is lowered again when a load-more fails, so
     * the next attempt asks for the same page.
     */
    int page = 1;
    /**
     * Page total from the first good response; 0 means none has been read yet, and the balance
     * texts and this total are set only while it is 0.
     */
    int pageNum = 0;
    LinearLayout footer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juban_shop);
        footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.listview_footer_item, null);
        adapter = new JubanShopAdapter(jsonObjects);
        adapter.setOnLoadMoreListener(new OnLoadMore(), rv);
        // Two columns, matching the adapter, which sizes each image to half the usable width.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        initTopView();
        getJubanShopData();
        jubanStrategy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/web/web")
                        .withString("url", "https://shop.example/web/juban_gonglue.html?")
                        .withString("title", "桔瓣攻略")
                        .navigation();
            }
        });
        rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/web/web")
                        .withString("url", "https://shop.example/web/juban_duihuanshuoming.html?")
                        .withString("title", "兑换说明")
                        .navigation();
            }
        });
    }

    private void initTopView() {
        // The top bar's icon opens the order record screen.
        jubanShopTop.setIvOnClickListener(new TopView.IVOnClickListener() {
            @Override
            public void ivOnClick() {
                ARouter.getInstance().build("/user/juban_shop_order_record").navigation();
            }
        });
    }

    private void getJubanShopData() {
        apiStartLogin().getJubanShopData(page).enqueue(new Callback() {
            @Override
            protected boolean handles(int res) {
                // Returns true only when page is above 1, that is for load-more requests; for page
                // 1 it returns false.
                return page > 1;
            }

            @Override
            public void onSuccess(JSONObject object) {
                // A response without res "1" reaches here only on a load-more (handles passes it
                // on): the list, balances and page count stay as they were, its page is given back
                // and the load is marked failed.
                if (!object.containsKey("res") || !object.getString("res").equals("1")) {
                    page--;
                    adapter.loadMoreFail();
                    return;
                }
                // Balances and page total are taken from the first good response only; with
                // page_num "3", the responses for pages 2 and 3 leave the balance texts as first
                // shown.
                if (pageNum == 0) {
                    buysJuban.setText(object.getString("orange_coin"));
                    presentJuban.setText(object.getString("orange_zcoin"));
                    pageNum = Utils.str2int(object.getString("page_num"));
                }

                // The adapter compares each item's cost with both balances summed: orange_coin
                // "30" and orange_zcoin "20" give 50, so items costing up to 50 get an enabled
                // button. Unlike the texts above, this runs on every good response.
                if (!TextUtils.isEmpty(object.getString("orange_coin")) && !TextUtils.isEmpty(object.getString("orange_zcoin"))) {
                    adapter.setNum(Utils.str2int(object.getString("orange_coin")) + Utils.str2int(object.getString("orange_zcoin")));
                }

                JSONArray jsonArray = object.getJSONArray("list");
                // An empty page adds nothing but still ends the loading state below.
                if (jsonArray.size() > 0) {
                    jsonObjects.addAll(Utils.fastJsonArray2List(jsonArray));
                    adapter.notifyDataSetChanged();
                }
                adapter.loadMoreComplete();
            }
        });
    }

    private class OnLoadMore implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // The next page is asked for one second after the list reaches its end.
            rv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With pageNum 3, pages 2 and 3 are fetched in turn and the call after page 3
                    // ends loading. If pageNum is still 0, the first request already ends it.
                    if (page < pageNum) {
                        page++;
                        getJubanShopData();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }, 1000);
        }
    }
}
