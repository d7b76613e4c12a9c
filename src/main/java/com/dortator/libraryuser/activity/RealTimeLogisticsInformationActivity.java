/*
 * Shows live tracking for one shipment as a list of entries, with a header for the carrier's logo,
 * name, phone and waybill number, plus a footer. onCreate binds the layout, inflates the header
 * and footer, and attaches both to the adapter before setting it on the list. It then calls
 * networkPost with post_path. The request's callback fills the header views and appends the
 * "lists" entries to the adapter.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.adapter.RealTimeLogisticsInformationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached through the /user/rttransport route, and the caller passes the tracking path as the
 * "post_path" extra.
 */
@Route(path = "/user/rttransport", name = "实时物流信息")
public class RealTimeLogisticsInformationActivity extends UserBaseActivity {

    @BindView(R.id.rtli_recyclerview)
    RecyclerView rtliRecyclerview;
    @BindView(R.id.rtli_swiperefreshlayout)
    SwipeRefreshLayout rtliSwiperefreshlayout;
    // 物流公司logo
     ImageView wuliugongsiLogo;
    // 物流公司名称
     TextView tvWuliugongsimingcheng;
    // 快递电话
     TextView tvKuaididianhua;
    // 运单号码
     TextView tvYundanhao;
    /**
     * The empty default only lasts until injection, which replaces it with the extra's value or
     * with null.
     */
    @Autowired
    String post_path = "";

   /**
    * Holds the same key that the injector reads from the intent.
    */
   public static final String POST_PATH="post_path";
    View header;
    View footer;


    /**
     * This list is handed to the adapter at construction, but networkPost later reassigns the
     * field, so new entries reach the adapter only through addData.
     */
    List<JSONObject> jsonObjects=new ArrayList<>();
    JSONArray array=new JSONArray();



    RealTimeLogisticsInformationAdapter realTimeLogisticsInformationAdapter;
    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time_logistics_information);
        ButterKnife.bind(this);
        // The header and footer are inflated with no parent because the adapter adds them as
        // header and footer rows rather than putting them into the layout; the lint suppression
        // covers this.
        header = LayoutInflater.from(instance).inflate(R.layout.header_real_time_logistics_information, null);
        footer = LayoutInflater.from(instance).inflate(R.layout.item_real_time_logistics_information_footer, null);
        // These header views are found by hand because ButterKnife binds only the content view,
        // and the header is not part of it.
        wuliugongsiLogo = header.findViewById(R.id.wuliugongsi_logo);
        tvWuliugongsimingcheng = header.findViewById(R.id.tv_wuliugongsimingcheng);
        tvKuaididianhua = header.findViewById(R.id.tv_kuaididianhua);
        tvYundanhao = header.findViewById(R.id.tv_yundanhao);
        realTimeLogisticsInformationAdapter=new RealTimeLogisticsInformationAdapter(jsonObjects);
        LinearLayoutManager manager =new LinearLayoutManager(instance );
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rtliRecyclerview.setLayoutManager(manager);
        realTimeLogisticsInformationAdapter.addHeaderView(header);
        realTimeLogisticsInformationAdapter.addFooterView(footer);
        rtliRecyclerview.setAdapter(realTimeLogisticsInformationAdapter);
        // Loading starts as soon as the screen is created, and a null post_path is passed on
        // unchanged.
        networkPost(post_path);






    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Requests tracking data for post_path. A response with no "res" key is ignored, a "res" other
     * than "1" shows the "msg" text as a toast, and only "1" fills the header and adds the "lists"
     * entries.
     */
    public  void networkPost(String post_path){
        apiStartLogin().getMemberOrdersPostinfo(post_path).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!jsonObject.containsKey("res")) {
                    return;
                }
                if (!"1".equals(jsonObject.getString("res"))) {
                    oxToast(jsonObject.getString("msg"));
                    return;
                }
                String code=jsonObject.getString("code");
                jsonObjects=new ArrayList<>();
                jsonObjects= Utils.fastJsonArray2List(jsonObject.getJSONArray("lists"));
                GlideUtils.loadCircleImage(instance,jsonObject.getString("plogo"),wuliugongsiLogo);
                tvWuliugongsimingcheng.setText(jsonObject.getString("pname"));
                // addData appends, so a second call to networkPost would add its entries after the
                // existing ones instead of replacing them.
                realTimeLogisticsInformationAdapter.addData(jsonObjects);
                tvKuaididianhua.setText(jsonObject.getString("tel"));
                tvYundanhao.setText(jsonObject.getString("code"));
            }







        });





    }






}
