/*
 * Shows the user's saved receiving addresses in a vertical list and reloads them from the server
 * on every resume, on pull-to-refresh and when the adapter's default callback fires. The top bar
 * opens the add-address route. When the screen is launched with type "ConfirmOrderActivity",
 * tapping a row sends that address back to the caller with result code 1011 and closes the screen.
 * The click handler reads rows from jsonObjects by position, so each successful load reassigns
 * that field and hands the same list to the adapter, keeping the positions in step.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.adapter.ReceivingAddressRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/address_list", name = "收货地址列表")
public class MineReceivingAddressActivity extends UserBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R2.id.mra_topview)
    TopView mraTopview;
    @BindView(R2.id.mra_recyclerview)
    RecyclerView mraRecyclerview;
    /**
     * Starts empty and is given to the adapter when it is built; each verified response replaces
     * it with a new list.
     */
    List<JSONObject> jsonObjects = new ArrayList<>();
    ReceivingAddressRecyclerAdapter receivingAddressRecyclerAdapter;
    @BindView(R2.id.receiving_add_swiperefreshlayout)
    SwipeRefreshLayout receivingAddSwiperefreshlayout;

    @Autowired
    String type; // 只有当type=ConfirmOrderActivity的时候才进行item的onClick处理


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_receiving_address);
        ButterKnife.bind(this);

        // 设置点击添加
        mraTopview.setTvOnClickListener(() -> {
            // Opens the add screen with start_model "tianjia" and asks for no result. Returning
            // here runs onResume, which reloads the list.
            ARouter.getInstance().build("/user/mine/add_address")
                    .withString("start_model","tianjia")
                    .navigation();

        });

        // 设置创建recyclerview
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(instance);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mraRecyclerview.setLayoutManager(linearLayoutManager);
        // The adapter is built around the current jsonObjects list, and all later rows arrive
        // through replaceData.
        receivingAddressRecyclerAdapter = new ReceivingAddressRecyclerAdapter(jsonObjects);
        // 点击设为默认后重新获取地址列表
        receivingAddressRecyclerAdapter.setOnDefClickListener(this::getReAddNetWork);

        // 注意：这里判断是否是从ConfirmOrderActivity处过来的
        if ("ConfirmOrderActivity".equals(type)) {
            // Putting the literal first in the equals check above keeps a null type from throwing.
            // Without this listener, taps on rows do nothing in this class.
            receivingAddressRecyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // 将选中的地址信息返回给下单页面
                    JSONObject jsonObject = jsonObjects.get(position);
                    // Server keys are renamed on the way out: "mob" becomes extra "tel" and "rid"
                    // becomes extra "id", so a row with rid "7" returns id "7". The other keys
                    // keep their names.
                    Intent intent = new Intent();
                    intent.putExtra("name", jsonObject.getString("name"));
                    intent.putExtra("tel", jsonObject.getString("mob"));
                    intent.putExtra("province", jsonObject.getString("province"));
                    intent.putExtra("city", jsonObject.getString("city"));
                    intent.putExtra("county", jsonObject.getString("county"));
                    intent.putExtra("addr", jsonObject.getString("addr"));
                    intent.putExtra("id", jsonObject.getString("rid"));
                    // setResult must come before finish so that the address extras reach an
                    // activity that started this one for a result.
                    MineReceivingAddressActivity.this.setResult(1011, intent);
                    finish();
                }
            });
        }

        // The adapter is attached after its listeners are set, so the first rows shown already
        // respond to taps.
        mraRecyclerview.setAdapter(receivingAddressRecyclerAdapter);

        //下拉刷新
        receivingAddSwiperefreshlayout.setOnRefreshListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after onCreate does the initial load, and every later resume refreshes
        // the list after other screens have changed it.
        getReAddNetWork();
    }

    //网络请求获取地址信息
    public void getReAddNetWork() {
        // loading(1) is paired with loading(0) in requestEnd.
        loading(1);
        apiStartLogin().getAddressList().enqueue(new Callback() {
            @Override
            public void requestEnd() {
                // Clears both the loading state and the pull spinner, so a failed request does not
                // leave either showing.
                loading(0);
                receivingAddSwiperefreshlayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The pull spinner stops on any response, but the list is replaced only when the
                // response passes verification.
                receivingAddSwiperefreshlayout.setRefreshing(false);
                if (Utils.jsonObjectVerification(instance, jsonObject)) {
                    jsonObjects = new ArrayList<>();
                    jsonObjects = Utils.fastJsonArray2List(jsonObject.getJSONArray("list"));
                    // After this, the adapter and the click handler work from the same new rows,
                    // so a tap at position n reads the nth address of this response.
                    receivingAddressRecyclerAdapter.replaceData(jsonObjects);
                }
            }

        });
    }

    @Override
    public void onRefresh() {
        // Each pull reruns the full fetch with no time limit between pulls, unlike the wallet
        // screens.
        getReAddNetWork();

    }
}
