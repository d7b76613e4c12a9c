/*
 * Lets the user confirm a coin exchange for one product and submit it. onCreate wires three click
 * targets and calls getData, which loads the order preview for pid and stores rid, the address id,
 * and moneyNum, the cash part. Choosing an address opens the address list for a result, and
 * onActivityResult reads that result back into rid and the address views. Submitting needs both
 * rid and pid and posts the order with the buyer's note. It then follows the server's pay field to
 * a payment screen or to the success page, closing this screen in both cases.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.activity.UserBaseActivity;

/**
 * Description:桔瓣商城确认订单页面
 */
@Route(name = "桔瓣商城确认订单页", path = "/user/juban_confirm_order")
public class JubanShopConfirmOrder extends UserBaseActivity implements View.OnClickListener {


    @BindView(R2.id.confirmorder_address_add)
    RelativeLayout confirmorder_address_add;
    @BindView(R2.id.confirmorder_address)
    LinearLayout confirmorder_address;
    @BindView(R2.id.confirmorder_tv_name)
    TextView confirmorder_tv_name;
    @BindView(R2.id.confirmorder_tv_phone)
    TextView confirmorder_tv_phone;
    @BindView(R2.id.confirmorder_tv_address)
    TextView confirmorder_tv_address;
    @BindView(R2.id.pro_img)
    ImageView pro_img;
    @BindView(R2.id.pro_name)
    TextView pro_name;
    @BindView(R2.id.pro_price)
    TextView pro_price;
    @BindView(R2.id.pro_num)
    TextView pro_num;
    @BindView(R2.id.confirm_order_delivery)
    TextView confirm_order_delivery;
    @BindView(R2.id.confirm_order_pay)
    TextView confirm_order_pay;
    @BindView(R2.id.confirm_order_letter)
    EditText confirm_order_letter;
    @BindView(R2.id.confirmorder_total_cash)
    TextView confirmorder_total_cash;
    @BindView(R2.id.confirm_order_tv_finish)
    TextView confirm_order_tv_finish;


    /**
     * Id of the delivery address; it is empty until the preview returns one or the address list
     * hands one back, and submit is refused while it is empty.
     */
    private String rid;
    /**
     * "1" means free delivery, which drops the cash part from the shown total.
     */
    private String isFree;
    /**
     * Filled from the "pid" intent extra by the generated injector.
     */
    @Autowired
    String pid;
    /**
     * Cash amount from the preview; it is null until getData succeeds, and the payment route needs
     * it to be non-empty.
     */
    private String moneyNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juban_confirm_order);
        confirmorder_address_add.setOnClickListener(this);
        confirmorder_address.setOnClickListener(this);
        confirm_order_tv_finish.setOnClickListener(this);
        getData();
    }

    private void getData() {
        apiStartLogin().getJubanAddOrders(pid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Returns before any field or view is set, so rid and moneyNum stay empty.
                if (!object.containsKey("res") || !"1".equals(object.getString("res"))) {
                    return;
                }
                moneyNum = object.getString("pay_money");
                rid = object.getString("rid");
                // With a saved address its details are shown; without one, only the add prompt is
                // visible.
                if (!TextUtils.isEmpty(rid)) {
                    setAddress(object.getString("name"), object.getString("province"), object.getString("city"), object.getString("county"), object.getString("addr"), object.getString("mob"));
                    confirmorder_address_add.setVisibility(View.GONE);
                } else {
                    confirmorder_address.setVisibility(View.GONE);
                    confirmorder_address_add.setVisibility(View.VISIBLE);
                }

                GlideUtils.loadImage(instance, object.getString("product_img"), pro_img);
                pro_name.setText(object.getString("product_name"));
                pro_price.setText(object.getString("orange_coin"));
                pro_num.setText("X" + object.getString("shop_product_num"));
                isFree = object.getString("is_free");
                // With orange_coin "200" and pay_money "10", free delivery shows "200" and paid
                // delivery shows "200 + ¥10".
                if ("1".equals(isFree)) {
                    confirm_order_delivery.setText("包邮");
                    confirmorder_total_cash.setText(object.getString("orange_coin"));
                } else {
                    confirm_order_delivery.setText("不包邮");
                    confirmorder_total_cash.setText(object.getString("orange_coin") + " + ¥" + object.getString("pay_money"));
                }
                confirm_order_pay.setText("在线支付");
            }
        });

    }

    private void setAddress(String name, String province, String city, String county, String addr, String mob) {
        confirmorder_address_add.setVisibility(View.GONE);
        confirmorder_address.setVisibility(View.VISIBLE);

        confirmorder_tv_name.setText(name);
        confirmorder_tv_phone.setText(mob);
        confirmorder_tv_address.setText(String.format("%s%s%s%s", province, city, county, addr));
    }

    @Override
    public void onClick(View view) {
        // Both the add prompt and the filled-in address open the address list; onActivityResult
        // matches its result by request code 1011.
        if (view.getId() == R.id.confirmorder_address_add || view.getId() == R.id.confirmorder_address) {
            ARouter.getInstance().build("/user/address_list")
                    .withString("type", "ConfirmOrderActivity")
                    .navigation(instance, 1011);
        } else if (view.getId() == R.id.confirm_order_tv_finish) {
            // The address is checked before the product, so a missing address is reported first.
            if (TextUtils.isEmpty(rid)) {
                oxToast("请添加收货地址");
                return;
            }

            if (TextUtils.isEmpty(pid)) {
                oxToast("商品信息错误，请重新兑换");
                return;
            }

            String s = String.valueOf(confirm_order_letter.getText());
            apiStartLogin().postJubanShopOrder(pid, rid, s).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (!object.containsKey("res") || !object.getString("res").equals("1")) {
                        return;
                    }
                    String payType = object.getString("pay");
                    // pay "1" means cash is still due, so the payment screen gets the order code
                    // and moneyNum, and both must be non-empty. pay "0" means nothing more is
                    // owed. Any other value leaves the screen open with no message.
                    if (payType.equals("1")) {
                        String code = object.getString("code");
                        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(moneyNum)) {
                            ARouter.getInstance().build("/utils/juban_paytype")
                                    .withString("code", code)
                                    .withString("moneyNum", moneyNum)
                                    .navigation();
                            finish();
                        } else {
                            instance.oxToast("订单信息错误");
                        }
                    } else if (payType.equals("0")) {
                        ARouter.getInstance().build("/utils/juban_pay_success").navigation();
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Only a result whose request and result codes are both 1011 is taken. The picked address
        // replaces rid and the shown address, and its "tel" extra becomes the phone.
        if (requestCode == 1011 && resultCode == 1011) {
            rid = data.getStringExtra("id");
            setAddress(data.getStringExtra("name"), data.getStringExtra("province"), data.getStringExtra("city"), data.getStringExtra("county"), data.getStringExtra("addr"), data.getStringExtra("tel"));
        }
    }

}
