/*
 * Shows the order-completed screen, but only when the intent's "order" flag is set. In that case
 * it inflates the layout and labels the order status from the "type" extra. It then starts two
 * independent requests: one fills the consignee, address, phone, note and paid amount for the
 * "id_code" order, and the other appends recommended products to a grid. The grid's adapter, the
 * request callback and the item click listener all use the same jArray, so they must share that
 * one list. Both buttons simply close the screen.
 */
package com.dortator.libraryshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.R2;
import com.dortator.libraryshop.adapter.LoveAdapter;

public class OrderFinishActivity extends BaseActivity {

    @BindView(R2.id.cart_sv)
    ScrollView cart_sv;

    @BindView(R2.id.orderfinish_youlike)
    LinearLayout cart_youlike;

    @BindView(R2.id.orderfinish_tv_type)
    TextView orderfinish_tv_type;//订单状态

    @BindView(R2.id.orderfinish_tv_totalPrice)
    TextView orderfinish_tv_totalPrice;//实付款

    /**
     * Read from the intent's "order" extra; when false, onCreate sets no layout and makes no
     * request.
     */
    boolean order;
    boolean mine_order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        order = intent.getBooleanExtra("order", false);
        mine_order = intent.getBooleanExtra("mine_order", false);
        if (order) {
            setContentView(R.layout.activity_orderfinish);

            // Type 1 and 2 choose the status text; any other value, including the default 0 when
            // the extra is missing, leaves the layout's own text.
            int type = intent.getIntExtra("type", 0);
            if (type == 1) {
                orderfinish_tv_type.setText("买家已付款");
            } else if (type == 2) {
                orderfinish_tv_type.setText("订单已提交");
            }

            // The list and adapter are created and attached before getData runs, because its
            // callback appends to jArray and notifies this adapter.
            jArray = new JSONArray();
            adapter = new LoveAdapter(this, jArray);
            cart_gv.setAdapter(adapter);
            setGVItemListener();
            getData();
            getHeaderData(intent.getStringExtra("id_code"));
        }
    }

    @BindView(R2.id.confirmorder_tv_name)
    TextView confirmorder_tv_name;//address name

    @BindView(R2.id.confirmorder_tv_address)
    TextView confirmorder_tv_address;//address 地址

    @BindView(R2.id.confirmorder_tv_phone)
    TextView confirmorder_tv_phone;//address 电话

    @BindView(R2.id.confirmorder_tv_letter)
    TextView confirmorder_tv_letter;//备注

    /**
     * Posts the order code and, when res is "1", fills the address block and the paid amount; a
     * null body or any other res leaves the views unchanged.
     */
    public void getHeaderData(String id_code) {
        RetrofitManager.getInstance("https://api.example/").createShopReq(ApiShop.class)
                .postOrderPaySuccess(id_code)
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        if (body == null) return;
                        String res = body.getString("res");
                        if (res.equals("1")) {
                            confirmorder_tv_name.setText("收货人：" + body.getString("name"));
                            confirmorder_tv_phone.setText(body.getString("tel"));
                            // The address is the plain concatenation of province, city, county and
                            // addr with no separators between them.
                            confirmorder_tv_address.setText("收货地址：" + body.getString("province") + body.getString("city") + body.getString("county") + body.getString("addr"));
                            orderfinish_tv_totalPrice.setText("￥" + body.getString("cash"));
                            String msg = body.getString("msg");
                            // The note view is made visible only for a non-empty msg; otherwise it
                            // keeps its visibility from the layout.
                            if (!TextUtils.isEmpty(msg)) {
                                confirmorder_tv_letter.setVisibility(View.VISIBLE);
                                confirmorder_tv_letter.setText("备注：" + msg);
                            }
                        }
                    }
                });
    }

    @OnClick({R2.id.orderfinish_back_main, R2.id.orderfinish_order_detail})
    public void onClick(View view) {
        if (view.getId() == R.id.orderfinish_back_main) {//返回首页
            finish();
        } else if (view.getId() == R.id.orderfinish_order_detail) {//查看订单
            finish();
        }
    }

    @BindView(R2.id.cart_gv)
    GridView cart_gv;
    private JSONArray jArray;//推荐商品数据
    private LoveAdapter adapter;//推荐商品

    public void getData() {//猜你喜欢
        // loading(1) is paired with loading(0) in requestEnd, so the indicator is cleared by the
        // callback rather than by this method.
        loading(1);
        RetrofitManager.getInstance("https://api.example/").createShopReq(ApiShop.class)
                .getCartYouLike()
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject body) {
                        if (body == null) return;
                        String ret = body.getString("res");
                        if (ret.equals("1")) {
                            JSONArray jArray_like = body.getJSONArray("pro_lists");
                            // A missing or empty pro_lists returns before the section is shown, so
                            // the recommendation block stays hidden.
                            if (jArray_like == null || jArray_like.isEmpty()) {
                                return;
                            }
                            // Items are appended to the existing list rather than replacing it,
                            // and the same list backs the adapter.
                            jArray.addAll(jArray_like);
                            adapter.notifyDataSetChanged();//猜你喜欢
                            cart_youlike.setVisibility(View.VISIBLE);
                            // The scroll reset is posted to the view's queue so it runs after the
                            // layout pass caused by the new rows, keeping the screen at its top.
                            cart_sv.post(new Runnable() {
                                @Override
                                public void run() {
                                    cart_sv.scrollTo(0, 0);
                                }
                            });
                        }
                    }

                    @Override
                    public void requestEnd() {
                        instance.loading(0);
                    }
                });
    }

    public ScrollView getCart_sv() {
        return cart_sv;
    }


    //商品详情的点击事件
    public void setGVItemListener() {
        cart_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes jArray directly, which matches the grid because the adapter was
                // built over this same array.
                JSONObject jsonObject = jArray.getJSONObject(position);
                if (jsonObject == null) return;
                // Items without a pid are ignored; others open the product detail screen with
                // their pid and act_id.
                if (!TextUtils.isEmpty(jsonObject.getString("pid"))) {
                    ProductDetailActivity.startProductDetail(instance,jsonObject.getString("pid"),jsonObject.getString("act_id"));
                }
            }
        });
    }
}
