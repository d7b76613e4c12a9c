/*
 * Renders each exchange record and routes taps by its is_pay value: "1" marks the order paid, "0"
 * unpaid, and any other value, a missing one included, closed. Paid rows open the pay-detail route
 * with the row's code, and unpaid rows open the pay-type route with code and amount. Closed rows
 * only show a toast.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;

import java.util.List;

public class JubanShopOrderRecordAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public JubanShopOrderRecordAdapter(List<JSONObject> data) {
        super(R.layout.item_juban_shop_order_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        // Rounded corners of 5 dp, converted to pixels for the current screen density.
        GlideUtils.loadRoundCircleImage(mContext, item.getString("img"), (ImageView) helper.getView(R.id.shop_img), Utils.dp2px(mContext, 5.0F));
        helper.setText(R.id.pro_name, item.getString("name"))
                .setText(R.id.date, item.getString("date"));

        // Captured as final so the click listener below decides on the same value the status text
        // was set from.
        final String status = item.getString("is_pay");
        TextView statusTv = helper.getView(R.id.status);
        // The literal comes first in each comparison, so a null is_pay falls through to the closed
        // branch without throwing.
        if ("1".equals(status)) {
            statusTv.setTextColor(Color.parseColor("#F42F2F"));
            statusTv.setText("已支付");
        } else if ("0".equals(status)) {
            statusTv.setTextColor(Color.parseColor("#F42F2F"));
            statusTv.setText("未支付");
        } else {
            statusTv.setTextColor(Color.parseColor("#999999"));
            statusTv.setText("订单已关闭");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This extra's key matches the field that the pay-detail route's injection reads.
                if ("1".equals(status)) {
                    ARouter.getInstance().build("/user/juban_shoporder_paydetail")
                            .withString("code", item.getString("code"))
                            .navigation();
                } else if ("0".equals(status)) {
                    String code = item.getString("code");
                    String payMoney = item.getString("pay_money");
                    // TextUtils.isEmpty is true for both null and "", so both values must be
                    // present and non-empty before navigating. The toast paths cast mContext to
                    // BaseActivity, so the adapter has to run inside one.
                    if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(payMoney)) {
                        ARouter.getInstance().build("/utils/juban_paytype")
                                .withString("code", code)
                                .withString("moneyNum", payMoney)
                                .navigation();
                    } else {
                        ((BaseActivity) mContext).oxToast("订单信息错误");
                    }
                } else {
                    ((BaseActivity) mContext).oxToast("该订单已关闭，如需购买请重新下单");
                }
            }
        });
    }
}
