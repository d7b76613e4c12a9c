/*
 * Shows one order's payment detail. onCreate sets the layout, queues an asynchronous detail
 * request for the injected code, then makes this activity the click listener for the contact
 * entries. The server callback fills the price, image, name and quantity, status and date views
 * only when its res field is "1". onClick either toggles the two contact entries or hands fixed
 * contact values to the base activity's helpers.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.activity.UserBaseActivity;

@Route(path = "/user/juban_shoporder_paydetail", name = "桔瓣订单支付详情")
public class JubanShopOrderPayDetail extends UserBaseActivity implements View.OnClickListener {
    @BindView(R2.id.money)
    TextView money;
    @BindView(R2.id.pro_img)
    ImageView pro_img;
    @BindView(R2.id.pro_name_num)
    TextView pro_name_num;
    @BindView(R2.id.order_status)
    TextView order_status;
    @BindView(R2.id.order_date)
    TextView order_date;
    @BindView(R2.id.relation)
    TextView relation;
    @BindView(R2.id.kf_tel)
    TextView kf_tel;
    @BindView(R2.id.kf_wechat)
    TextView kf_wechat;
    /**
     * Filled from the Intent extra "code" before use, and passed unchanged as the order key to
     * getJubanOrderDetail.
     */
    @Autowired
    String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juban_shop_order_pay_detail);
        // The request is only queued here, so the views keep their layout defaults until the
        // callback returns. A res other than "1" leaves them that way.
        getData();

        relation.setOnClickListener(this);

        kf_tel.setOnClickListener(this);
        kf_wechat.setOnClickListener(this);
    }

    private void getData() {
        apiStartLogin().getJubanOrderDetail(code).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject o) {
                if (o.containsKey("res") && o.getString("res").equals("1")) {
                    // Joins coin and cash amounts: orange_coin "100" and pay_money "9.9" show as
                    // the coin label followed by "100 + ¥9.9".
                    money.setText("桔瓣：" + o.getString("orange_coin") + " + ¥" + o.getString("pay_money"));
                    GlideUtils.loadRoundCircleImage(instance, o.getString("img"), pro_img, Utils.dp2px(instance, 5.0F));
                    // For example, name "Tea" and num "2" show as "Tea*2".
                    pro_name_num.setText(o.getString("name") + "*" + o.getString("num"));
                    order_status.setText(o.getString("status"));
                    order_date.setText(o.getString("date"));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.relation) {
            // Toggle the customer service contact entries
            if (kf_tel.isShown()) {
                kf_tel.setVisibility(View.GONE);
                kf_wechat.setVisibility(View.GONE);
            } else {
                kf_tel.setVisibility(View.VISIBLE);
                kf_wechat.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.kf_tel) {
            instance.callTel("4000000000");
        } else if (v.getId() == R.id.kf_wechat) {
            instance.mCopy("example_service");
        }
    }
}
