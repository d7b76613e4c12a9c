/*
 * Binds each sold-order JSON object to a row. The order's pro_list array feeds a nested
 * SellOrderProductAdapter list, and the pay money, code, deal time and buyer appear as text.
 * Orders without an imuid are shown in red as offline orders and have no chat entry. Orders with
 * an imuid show the nickname and open a chat with that user when tapped.
 */
package com.dortator.libraryuser.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.view.AdaptiveHeightListView;
import com.dortator.libraryuser.R;

import java.util.List;

public class SellOrderListAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {

    public SellOrderListAdapter( int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        AdaptiveHeightListView orderListView = (AdaptiveHeightListView) helper.getView(R.id.order_mlv);
        orderListView.setVisibility(View.VISIBLE);
        // A new nested adapter is built on every bind, so a recycled row shows the current order's
        // products rather than the previous one's.
        orderListView.setAdapter(new SellOrderProductAdapter(mContext, item.getJSONArray("pro_list")));
        // The time field holds seconds, so it is multiplied by 1000 before it reaches TimeUtil.
        // The click listener is set even when it is null, so that a recycled row from a
        // chat-enabled order loses its old listener.
        helper.setText(R.id.order_tv_total_money, item.getString("pay_money"))
                .setText(R.id.order_tv_num,item.getString("code"))
                .setText(R.id.order_tv_status,"成交时间:" + TimeUtil.getDateString1(Long.parseLong(item.getString("time")) * 1000))
                .setText(R.id.order_tv_evaluate,TextUtils.isEmpty(item.getString("imuid")) ? "线下订单" : item.getString("nickname"))
                .setTextColor(R.id.order_tv_evaluate,Color.parseColor(TextUtils.isEmpty(item.getString("imuid")) ? "#f42f2f" : "#333333"))
                .setGone(R.id.order_im_img,!TextUtils.isEmpty(item.getString("imuid")))
                .setOnClickListener(R.id.order_im_layout,TextUtils.isEmpty(item.getString("imuid")) ? null
                        : new OnClickEvaluateOrder(item.getString("imuid"),item.getString("nickname")));
    }

    /**
     * This is an inner class so that onClick can reach the adapter's mContext, which must be a
     * BaseActivity for the cast to succeed.
     */
    class OnClickEvaluateOrder implements View.OnClickListener {
        String imuid;
        String nickname;

        public OnClickEvaluateOrder(String imuid,String nickname) {
            this.imuid = imuid;
            this.nickname = nickname;
        }

        @Override
        public void onClick(View v) {
            ChatActivity.startActivity((BaseActivity) mContext, imuid,nickname);
        }


    }
}
