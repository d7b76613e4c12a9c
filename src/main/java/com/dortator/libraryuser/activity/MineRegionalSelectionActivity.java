/*
 * Lists regions from the server so the user can pick one, then returns the picked item to the
 * screen that opened this one. The query values select_model, lvl and lvl1 come from launch extras
 * and are sent unchanged. The list is fetched in onResume, so it is requested again each time the
 * screen returns to the front. A tap sends the chosen string back under the key "area" with result
 * code 2 and closes the screen.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.AddAddressRecyclerAdapter;

@Route(path = "/user/mine/select_local", name = "选择省市区页面")
public class MineRegionalSelectionActivity extends UserBaseActivity {

    @BindView(R2.id.mrs_recycle_view)
    RecyclerView mrsRecycleView;

    AddAddressRecyclerAdapter addAddressRecyclerAdapter;

    public static final String PROVINCE = "province";
    public static final int PROVINCECODE = 101;
    public static final String CITY = "city";
    public static final int CITYCODE = 102;
    public static final String AREA = "county";
    public static final int AREACODE = 103;

    public static final String TIANJIADIZHI = "tianjia";
    public static final String XIUGAIDIZHI = "xiugaidizhi";

    //由地址页面跳转过来，会传递进来start_model参数，若是添加操作，则会传递"tianjia"
    @Autowired
    String start_model;
    // 传递进来的select_model参数，作为请求参数传给接口
    @Autowired
    String select_model;
    @Autowired
    String lvl = "";
    @Autowired
    String lvl1 = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_regional_selection);
        ButterKnife.bind(this);

        // 初始化adapter
        addAddressRecyclerAdapter = new AddAddressRecyclerAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mrsRecycleView.setLayoutManager(linearLayoutManager);
        mrsRecycleView.setAdapter(addAddressRecyclerAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // lvl and lvl1 can be null here when their extras were missing, because injection replaces
        // the "" defaults.
        apiStartLogin().getAddressCity(select_model, lvl, lvl1).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only a response whose "res" is the string "1" changes the list. A missing key or
                // any other value keeps the previous rows and callback.
                if (jsonObject.containsKey("res") && "1".equals(jsonObject.getString("res"))) {

                    addAddressRecyclerAdapter.updataData(jsonObject.getJSONArray("list"));

                    // 选中某一项后，将结果返回给上一页面
                    addAddressRecyclerAdapter.setOnClickCallBack((string) -> {
                        Intent intent = new Intent();
                        intent.putExtra("area", string);
                        // The caller receives the string under "area" with result code 2 in its
                        // onActivityResult.
                        MineRegionalSelectionActivity.this.setResult(2, intent);
                        finish();

                    });
                }
            }
        });

    }
}
