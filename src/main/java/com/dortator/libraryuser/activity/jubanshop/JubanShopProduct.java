/*
 * Shows one coin-shop product and lets the user start an exchange. onCreate inflates a header and
 * footer around a RecyclerView of detail images, sets the buy listener and requests the product by
 * pid. The callback appends the final_page images and calls initView, which fills the header,
 * price and buy button and sets isBuy from status. Tapping buy opens the confirm-order route when
 * isBuy is true; otherwise it shows an alert whose button hides it again. Both clicks go through
 * JubanClickListener, which dispatches by view id.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.activity.UserBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/juban_shop_product", name = "桔瓣商城详情")
public class JubanShopProduct extends UserBaseActivity {

    @BindView(R2.id.rv)
    RecyclerView rv;
    /**
     * Header and footer are inflated in onCreate rather than bound, so initView looks up their
     * children by id.
     */
    LinearLayout header;
    LinearLayout footer;
    @BindView(R2.id.price)
    TextView price;
    @BindView(R2.id.buy)
    Button buy;
    @Autowired
    String pid;
    JubanShopProductAdapter adapter;

    /**
     * Stays false until a response with status "1" arrives, so tapping buy before the detail loads
     * shows the alert.
     */
    private boolean isBuy = false;
    List<JSONObject> data = new ArrayList<>();
    @BindView(R2.id.alert_windows)
    LinearLayout alertWindows;
    @BindView(R2.id.alert_btn)
    TextView alertBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juban_shop_product);

        // Inflated without a parent; the adapter adds them as the header and footer rows below.
        header = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.header_juban_shop_product, null);
        footer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer_juban_shop_product, null);

        buy.setOnClickListener(new JubanClickListener());

        adapter = new JubanShopProductAdapter(data);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        getData();
    }

    private void getData() {
        apiStartLogin().getJubanShopDetail(pid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject o) {
                if (o.containsKey("res") && o.getString("res").equals("1")) {
                    JSONArray page = o.getJSONArray("final_page");
                    if (page.size() > 0) {
                        data.addAll(Utils.fastJsonArray2List(page));
                        if (data.size() > 0) adapter.notifyDataSetChanged();
                    }
                    // Runs whenever res is "1", even when final_page is empty, so the header and
                    // button are filled either way.
                    initView(o);
                }
            }
        });
    }

    private void initView(JSONObject o) {
        // Only the exact string "1" enables buying; any other status leaves isBuy false and gives
        // the gray button.
        if (o.getString("status").equals("1")) {
            isBuy = true;
        } else {
            isBuy = false;
        }

        ImageView proImg = (ImageView) header.findViewById(R.id.pro_img);
        TextView proName = (TextView) header.findViewById(R.id.pro_name);
        TextView proMsg = (TextView) header.findViewById(R.id.pro_msg);
        TextView proStock = (TextView) header.findViewById(R.id.pro_stock);

        // Make the product image square
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) proImg.getLayoutParams());
        params.height = proImg.getWidth();
        LogUtils.i("----------proImgH--------" + proImg.getWidth());
        proImg.setLayoutParams(params);

        GlideUtils.loadImage(instance, o.getString("img"), proImg);
        proName.setText(o.getString("cname"));
        proMsg.setText(o.getString("synopsis"));
        proStock.setText("库存：" + o.getString("num"));

        price.setText(o.getString("orange_coin"));
        if (isBuy) {
            buy.setText("立即兑换");
            buy.setBackgroundResource(R.drawable.rank_laba_list_circle14);
        } else {
            buy.setText("桔瓣不足");
            buy.setBackgroundResource(R.drawable.rank_laba_list_circle14_gray);
        }
    }

    private class JubanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener class serves both the buy button and the alert button, told apart by
            // view id.
            if (v.getId() == R.id.buy) {
                buy();
            } else if (v.getId() == R.id.alert_btn) {
                alertWindows.setVisibility(View.GONE);
            }
        }
    }

    private void buy() {
        if (isBuy) {
            ARouter.getInstance().build("/user/juban_confirm_order")
                    .withString("pid", pid)
                    .navigation();
        } else {
            alertWindows.setVisibility(View.VISIBLE);
            // A new listener is attached on every tap while buying is disabled; each one only
            // hides the alert.
            alertBtn.setOnClickListener(new JubanClickListener());
        }
    }
}
