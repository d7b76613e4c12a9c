/*
 * Shows a flash-sale screen with two lists, one for items on sale now and one for upcoming items,
 * each with its own header carrying a countdown. onCreate builds both lists and headers, wires the
 * two tabs in initTab, then fetches the data once. A successful response sets the tab titles,
 * starts both countdowns and refills the two arrays in place before telling their adapters to
 * redraw. When the first header's countdown ends, another fetch is queued two seconds later; if
 * that response carries a remaining time, the countdowns start again from it.
 */
package com.dortator.libraryshop.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.ShopBaseActivity;
import com.dortator.libraryshop.adapter.ShopSeckillAdapter;

@Route(path = "/shop/shop_seckill", name = "秒杀界面")
public class ShopSeckillActivity extends ShopBaseActivity {

    private String TAG = ShopSeckillActivity.class.getSimpleName();

    /**
     * Adapter for the first list, created over product_list; that field is never reassigned
     * afterwards.
     */
    private ShopSeckillAdapter onadapter;
    private ListView seckill_listviewon;
    private ListView seckill_listviewthe;
    /**
     * Label inside the first list's header only; the second header's label is set once in onCreate
     * and not touched here.
     */
    private TextView time_sm;
    /**
     * Data for the first list, refilled from the response key product_list.
     */
    private JSONArray product_list;
    /**
     * Data for the second list, refilled from the response key trailer_list.
     */
    private JSONArray trailer_list;
    private ShopSeckillAdapter theadapter;
    private TextView onshopkill_time_tv;
    private TextView onshopkill_ms_tv;
    private TextView theshopkill_time_tv;
    private TextView theshopkill_ms_tv;
    private LinearLayout onshopkill;
    private LinearLayout theshopkill;
    private LinearLayout header;
    private LinearLayout headerThe;
    /**
     * Countdown in the first header; only this one gets the end listener that triggers a reload.
     */
    private CountdownView countdownView_seckill;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_seckill);

        // Each list has its own header (a view has one parent); both show the countdown. time_sm
        // and the countdown view are looked up inside them, so they must be inflated before initTab
        // and surpluStime run.
        header = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.shopseckill_list_header, null);
        headerThe = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.shopseckill_list_header, null);
        ((TextView) headerThe.findViewById(R.id.time_sm)).setText("距开始");

        product_list = new JSONArray();
        trailer_list = new JSONArray();
        seckill_listviewon = (ListView) findViewById(R.id.seckill_listviewon);
        onadapter = new ShopSeckillAdapter(instance, product_list);
        seckill_listviewon.addHeaderView(header);
        seckill_listviewon.setAdapter(onadapter);

        seckill_listviewthe = (ListView) findViewById(R.id.seckill_listviewthe);
        theadapter = new ShopSeckillAdapter(instance, trailer_list);
        seckill_listviewthe.addHeaderView(headerThe);
        seckill_listviewthe.setAdapter(theadapter);

        // initTab has to run before getSeckillData because the response callback writes to the tab
        // text views that initTab looks up.
        initTab();

        getSeckillData();
    }


    private void initTab() {
        onshopkill = (LinearLayout) findViewById(R.id.onshopkill);
        onshopkill_time_tv = (TextView) findViewById(R.id.onshopkill_time_tv);
        onshopkill_ms_tv = (TextView) findViewById(R.id.onshopkill_ms_tv);

        theshopkill = (LinearLayout) findViewById(R.id.theshopkill);
        theshopkill_time_tv = (TextView) findViewById(R.id.theshopkill_time_tv);
        theshopkill_ms_tv = (TextView) findViewById(R.id.theshopkill_ms_tv);

        time_sm = (TextView) header.findViewById(R.id.time_sm);

        // Choosing the current tab gives its two labels the highlight colour, greys the other
        // tab's labels, relabels the header as time until end and shows only the first list.
        onshopkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onshopkill_time_tv.setTextColor(Color.parseColor("#F07861"));
                onshopkill_ms_tv.setTextColor(Color.parseColor("#F07861"));

                theshopkill_time_tv.setTextColor(Color.parseColor("#999999"));
                theshopkill_ms_tv.setTextColor(Color.parseColor("#999999"));

                time_sm.setText("距结束");

                seckill_listviewon.setVisibility(View.VISIBLE);
                seckill_listviewthe.setVisibility(View.GONE);
            }
        });
        // Mirror of the listener above: highlights the upcoming tab and shows only the second
        // list.
        theshopkill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onshopkill_time_tv.setTextColor(Color.parseColor("#999999"));
                onshopkill_ms_tv.setTextColor(Color.parseColor("#999999"));

                theshopkill_time_tv.setTextColor(Color.parseColor("#F07861"));
                theshopkill_ms_tv.setTextColor(Color.parseColor("#F07861"));

                time_sm.setText("距开始");

                seckill_listviewon.setVisibility(View.GONE);
                seckill_listviewthe.setVisibility(View.VISIBLE);
            }
        });


    }

    private void getSeckillData() {
        RetrofitManager.getInstance("https://pos.shop.example/").createShopReq(ApiShop.class)
                .getSeckillData()
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only a response whose res is the string "1" changes anything; a null
                        // body or any other result leaves the screen as it was.
                        if (jsonObject != null && jsonObject.containsKey("res") &&
                                jsonObject.getString("res").equals("1")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("title_list");
                            // Titles are applied only when exactly two are sent, index 0 to the
                            // current tab and index 1 to the upcoming tab; any other count keeps
                            // the old labels.
                            if (null != jsonArray && jsonArray.size() == 2) {
                                onshopkill_time_tv.setText(jsonArray.getString(0));
                                theshopkill_time_tv.setText(jsonArray.getString(1));
                            }

                            // A missing or empty remaining time leaves the countdowns running as
                            // they were.
                            if (jsonObject.containsKey("surplu_stime") && !jsonObject.getString("surplu_stime").equals("")) {
                                // remaining time comes in seconds, the countdown wants milliseconds
                                long surplu_stime = Long.parseLong(jsonObject.getString("surplu_stime"));
                                // For example "90" becomes 90000 ms.
                                surpluStime(surplu_stime * 1000);
                            }
                            // Cleared first so a reload replaces the items rather than appending;
                            // a missing or empty array leaves the list empty, and filling in place
                            // keeps the field on the same object handed to the adapter in
                            // onCreate.
                            product_list.clear();
                            if (jsonObject.containsKey("product_list") && jsonObject.getJSONArray("product_list").size() > 0) {
                                product_list.addAll(jsonObject.getJSONArray("product_list"));
                            }
                            // Each adapter gets its own mode tag, "on" here and "the" for the
                            // second list, before the redraw.
                            onadapter.setIsSeckill("on");
                            onadapter.notifyDataSetChanged();

                            trailer_list.clear();
                            if (jsonObject.containsKey("trailer_list") && jsonObject.getJSONArray("trailer_list").size() > 0) {
                                trailer_list.addAll(jsonObject.getJSONArray("trailer_list"));
                            }
                            theadapter.setIsSeckill("the");
                            theadapter.notifyDataSetChanged();

                        }
                    }
                });

    }

    /**
     * Starts both header countdowns from the same millisecond value so the two headers show the
     * same remaining time. Each call looks up the first countdown again and replaces its end
     * listener.
     */
    private void surpluStime(long surplu_stime) {
        countdownView_seckill = (CountdownView) header.findViewById(R.id.countdownView_seckill);
        countdownView_seckill.start(surplu_stime);
        ((CountdownView) headerThe.findViewById(R.id.countdownView_seckill)).start(surplu_stime);

        countdownView_seckill.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                // reload the lists shortly after the countdown runs out
                countdownView_seckill.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSeckillData();
                    }
                }, 2000);

            }
        });
    }
}
