/*
 * Lists saved receiving addresses. Each row shows the contact and address fields, with a radio
 * image taken from is_default, and wires three actions: set as default, delete after confirmation,
 * and edit through a route. Set-default and delete call the OnDefClickListener supplied by the
 * host after the request succeeds.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;

import java.util.List;

public class ReceivingAddressRecyclerAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    /**
     * Starts as an empty lambda, so the success callbacks can call it before setOnDefClickListener
     * has been used.
     */
    OnDefClickListener onDefClickListener = () -> {
    };

    public ReceivingAddressRecyclerAdapter(@Nullable List<JSONObject> data) {
        super(R.layout.item_receiving_address_recycler_view, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.name, item.getString("name"))
                .setText(R.id.tel, item.getString("mob"))
                .setText(R.id.province, item.getString("province"))
                .setText(R.id.city, item.getString("city"))
                .setText(R.id.county, item.getString("county"))
                .setText(R.id.addr, item.getString("addr"))
                .setImageResource(R.id.defaults_img, "1".equals(item.getString("is_default")) ? R.mipmap.click_radio_btn : R.mipmap.radio_btn)
                .setOnClickListener(R.id.adr_del, v -> delAddress(item))
                .setOnClickListener(R.id.defaults, v -> setDefaultAdd(item))
                .setOnClickListener(R.id.adr_bianji, v -> editAddAddress(item));
    }

    private void setDefaultAdd(JSONObject item) {
        // Only rid and the eighth argument "1" are non-empty. The listener fires on any onSuccess,
        // whatever the response contains.
        RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                .setAddressList(item.getString("rid"), "", "",
                        "", "", "", "", "1", "")
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        onDefClickListener.onDefClickListener();
                    }
                });
    }

    private void delAddress(JSONObject item) {
        // The buttons are "取消" then "确定", so confirm is position 1, the reverse of the order
        // dialogs in OrderListAdapter.
        new AlertView("提示", "删除收货地址？", null, new String[]{"取消", "确定"}, null, mContext,
                AlertView.Style.Alert, (o, position) -> {
            if (position == 1) {
                RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                        .delReceivingAddress(item.getString("rid"))
                        .enqueue(new Callback() {
                            @Override
                            public void onSuccess(JSONObject object) {
                                onDefClickListener.onDefClickListener();
                            }
                        });
            }
        }).show();
    }

    private void editAddAddress(JSONObject item) {
        // Passes the row's rid, name, phone, region, address and zip as extras, plus start_model,
        // to the add-address route.
        ARouter.getInstance().build("/user/mine/add_address")
                .withString("addrid",item.getString("rid"))
                .withString("addname",item.getString("name"))
                .withString("addmob",item.getString("mob"))
                .withString("addprovince",item.getString("province"))
                .withString("addcity",item.getString("city"))
                .withString("addcounty",item.getString("county"))
                .withString("addaddr",item.getString("addr"))
                .withString("addzip",item.getString("zip"))
                .withString("start_model", "xiugaidizhi")
                .navigation();
    }

    /**
     * Replaces the no-op; passing null would make the next success callback throw
     * NullPointerException.
     */
    public void setOnDefClickListener(OnDefClickListener onDefClickListener) {
        this.onDefClickListener = onDefClickListener;
    }

    /**
     * Single callback, invoked after a set-default or delete request succeeds.
     */
    public interface OnDefClickListener {
        void onDefClickListener();
    }
}
