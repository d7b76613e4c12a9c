/*
 * Runs the shopping cart screen. It loads the cart rows and a "you may like" grid from the server
 * and shows them through CartAdapter and LoveAdapter. Cart rows are fastjson objects kept in
 * jArray, and this activity edits their select, select_del and num fields in place, then calls
 * adapter.price() to recompute totals. The bottom button works in one of two modes: in checkout
 * mode it posts every row's quantity and selection and then opens ConfirmOrderActivity. In edit
 * mode it deletes the rows marked select_del. Leaving by back sends the same quantity and
 * selection update without confirming, and onRestart clears and reloads the cart.
 */
package com.dortator.libraryshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.view.MyListView;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.adapter.CartAdapter;
import com.dortator.libraryshop.adapter.LoveAdapter;
import com.dortator.orange.R;

/**
 * Registers the screen with ARouter under "/shop/cart", so other modules can open it by that path.
 */
@Route(path = "/shop/cart",name = "购物车")
public class CartActivity extends BaseActivity {

    @BindView(R.id.cart_iv_all_select)
    public ImageView cartIvAllSelect;
    @BindView(R.id.cart_ll_totalPrice)
    LinearLayout cartLlTotalprice;
    @BindView(R.id.textView_totalPrice)
    public TextView textviewTotalprice;
    @BindView(R.id.cart_tv_finish)
    public TextView cartTvFinish;
    @BindView(R.id.cart_tip_remain)
    public TextView cartTipRemain;
    @BindView(R.id.cart_tip_discount_type)
    TextView cartTipDiscountType;
    @BindView(R.id.cart_tip)
    public RelativeLayout cartTip;
    @BindView(R.id.cart_lv_emply)
    public LinearLayout cartLvEmply;
    @BindView(R.id.cart_sv)
    ScrollView cartSv;
    @BindView(R.id.cart_lv)
    MyListView cartLv;
    @BindView(R.id.cart_edit)
    TextView cartEdit;
    @BindView(R.id.cart_gv)
    GridView cartGv;
    @BindView(R.id.cart_youlike)
    LinearLayout cartYoulike;

    /**
     * The same jArray instance is handed to CartAdapter. Adding, removing or clearing rows changes
     * what the list shows once notifyDataSetChanged runs.
     */
    private CartAdapter adapter;
    private JSONArray jArray;
    private LoveAdapter loveAdapter;
    private JSONArray lovejArray;
    /**
     * When false, the screen is in checkout mode and uses the select field. When true, it is in
     * delete mode and uses the select_del field.
     */
    private boolean isEdit = false;

    /**
     * These are static, so they are shared across instances and outlive the activity. Checkout
     * mode reads the plain flags and delete mode reads the _del flags. When isNothing or
     * isNothing_del is true, the button is greyed and a tap on it returns without doing anything.
     */
    public static boolean isAllSelect = false;
    public static boolean isAllSelect_del = false;
    public static boolean isNothing = true;
    public static boolean isNothing_del = true;
    /**
     * total_cash is passed to ConfirmOrderActivity as a string. deliver_free is the free-shipping
     * threshold read from the cart list response.
     */
    public static float total_cash = 0;
    public static float deliver_free = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pushes the current quantities and selections to the server before the screen
                // closes.
                changeNum(false);
                finish();
            }
        });
        jArray = new JSONArray();
        // Both adapters are created before their getData calls, so the async callbacks always have
        // an adapter to notify. getData(0) loads the cart and getData(1) loads the
        // recommendations.
        adapter = new CartAdapter(this,jArray);
        cartLv.setAdapter(adapter);
        getData(0);
        lovejArray = new JSONArray();
        loveAdapter = new LoveAdapter(this,lovejArray);
        cartGv.setAdapter(loveAdapter);
        setGVItemListener();
        getData(1);
    }

    public ImageView getCart_iv_all_select() {
        return cartIvAllSelect;
    }

    public TextView getCart_tv_finish() {
        return cartTvFinish;
    }

    public RelativeLayout getCart_tip() {
        return cartTip;
    }

    public TextView getTextView_totalPrice() {
        return textviewTotalprice;
    }

    public TextView getCart_tip_remain() {
        return cartTipRemain;
    }

    public LinearLayout getCart_lv_emply() {
        return cartLvEmply;
    }
    public JSONArray getjArray() {
        return jArray;
    }

    public CartAdapter getAdapter() {
        return adapter;
    }

    public ScrollView getCart_sv() {
        return cartSv;
    }

    @OnClick({R.id.cart_edit, R.id.cart_ll_all_select, R.id.cart_tv_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cart_edit:
                // Each tap flips the mode. The bottom bar, the button colour and the select-all
                // icon are then redrawn from the flag set that belongs to the new mode.
                isEdit = !isEdit;
                if (isEdit) {
                    cartEdit.setText("完成");
                    cartLlTotalprice.setVisibility(View.INVISIBLE);
                    cartTvFinish.setText("删除");
                    if (isNothing_del) {
                        cartTvFinish.setBackgroundColor(Color.parseColor("#dddddd"));
                    } else {
                        cartTvFinish.setBackgroundColor(Color.parseColor("#ff4141"));
                    }
                    if (isAllSelect_del) {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_on_ico1);
                    } else {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_ico1);
                    }
                } else {
                    cartEdit.setText("编辑");
                    cartLlTotalprice.setVisibility(View.VISIBLE);
                    // The checkout label shows CartAdapter.totalNum, for example "去结算(3)".
                    cartTvFinish.setText("去结算(" + CartAdapter.totalNum + ")");
                    if (isNothing) {
                        cartTvFinish.setBackgroundColor(Color.parseColor("#dddddd"));
                    } else {
                        cartTvFinish.setBackgroundColor(Color.parseColor("#ff4141"));
                    }
                    if (isAllSelect) {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_on_ico1);
                    } else {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_ico1);
                    }
                }
                // The adapter is told the mode first, so that price() and the redraw use the right
                // selection field.
                adapter.setEdit(isEdit);
                adapter.price();
                adapter.notifyDataSetChanged();
                break;
            case R.id.cart_ll_all_select:
                // Select-all does nothing on an empty cart, so its flag cannot toggle with no
                // rows.
                if (jArray.isEmpty()) {
                    return;
                }
                if (isEdit) {
                    // In delete mode every row is marked, whatever its status.
                    isAllSelect_del = !isAllSelect_del;
                    for (int i = 0; i < jArray.size(); i++) {
                        jArray.getJSONObject(i).put("select_del", isAllSelect_del ? "1" : "0");
                    }
                    if (isAllSelect_del) {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_on_ico1);
                    } else {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_ico1);
                    }
                    adapter.price();
                } else {
                    isAllSelect = !isAllSelect;
                    for (int i = 0; i < jArray.size(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        String status = jsonObject.getString("status");
                        // In checkout mode only rows whose status is "1" change. A row with status
                        // "0" keeps select "0", which setCartData already forced.
                        if ("1".equals(status)) {
                            jsonObject.put("select", isAllSelect ? "1" : "0");
                        }
                    }
                    if (isAllSelect) {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_on_ico1);
                    } else {
                        cartIvAllSelect.setImageResource(R.mipmap.reg_agreement_ico1);
                    }
                    adapter.price();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.cart_tv_finish:
                // The button is ignored on an empty cart and when its mode's nothing-selected flag
                // is set.
                if (jArray.isEmpty()) return;
                if (isEdit) {
                    if (isNothing_del) return;
                    delProduct();
                } else {
                    if (isNothing) return;
                    changeNum(true);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the quantity and selection update without confirming, then closes as usual.
        changeNum(false);
        super.onBackPressed();
    }

    /**
     * Index 0 loads the cart list and index 1 loads the "you may like" grid. Any other value does
     * nothing. A res value of "1" marks a successful response.
     */
    public void getData(final int index) {
        if(index==1){
            RetrofitManager.getInstance("https://api.shop.example/").createShopReq(ApiShop.class).getCartYouLike().enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject dt) {
                    if(dt == null) return;
                    if(dt.getString("res").equals("1")){
                        JSONArray pro_lists = dt.getJSONArray("pro_lists");
                        if(pro_lists == null || pro_lists.isEmpty()) return;
                        // New products are appended to what is already in lovejArray. The grid
                        // section appears only when at least one product arrives.
                        lovejArray.addAll(pro_lists);
                        loveAdapter.notifyDataSetChanged();
                        cartYoulike.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else if(index==0){
            // The loading indicator shown here is cleared in requestEnd, which runs whether or not
            // the data parses.
            loading(1);
            RetrofitManager.getInstance("https://api.shop.example/").createShopReq(ApiShop.class).getCartList().enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject dt) {
                    if(dt == null) return;
                    if(dt.getString("res").equals("1")){
                        try {
                            // If parsing fails, deliver_free keeps its previous value. The label
                            // below uses the raw string either way, for example "满99元包邮".
                            deliver_free = dt.getFloatValue("deliver_free");
                        }catch (Exception e){}
                        cartTipDiscountType.setText("满"+dt.getString("deliver_free")+"元包邮");
                        JSONArray lists = dt.getJSONArray("lists");
                        if(lists == null || lists.isEmpty()) {
                            // An empty cart still refreshes the adapter and recomputes the price,
                            // so totals and the empty view reflect zero rows.
                            adapter.notifyDataSetChanged();
                            adapter.price();
                            return;
                        }
                        jArray.addAll(lists);
                        setCartData();
                    }
                }
                @Override
                public void requestEnd() {
                    loading(0);
                }
            });
        }
    }
    /**
     * For each row, num and select are saved as num_bak and select_bak before unavailable rows are
     * unselected. A row with status "2" and select "1" ends with select_bak "1" and select "0".
     * The rows are then redrawn, totals are recomputed, and the list scrolls to the top.
     */
    public void setCartData() {
        for (int i = 0; i < jArray.size(); i++) {
            JSONObject jsonObject = jArray.getJSONObject(i);
            jsonObject.put("num_bak", jsonObject.getIntValue("num"));
            jsonObject.put("select_bak", jsonObject.getString("select"));
            //状态不为1的商品取消选中
            String status = jsonObject.getString("status");
            if(!"1".equals(status)){
                jsonObject.put("select","0");
            }
        }
        //更新数据
        notifyData();
        adapter.price();
        cartSv.scrollTo(0,0);
    }
    public void notifyData(){
        adapter.notifyDataSetChanged();
        //延迟后给每项打上刷新图片的标记
        final CartActivity activity = this;
        // 200 ms after the redraw, every row present at that moment gets freshImg set to true.
        cartLv.postDelayed(()->{
            for (int i = 0; i < activity.jArray.size(); i++) {
                activity.jArray.getJSONObject(i).put("freshImg",true);
            }
        },200);
    }
    public void setGVItemListener() {
        final CartActivity activity = this;
        // A tap opens product detail with the row's pid and act_id. Rows with no pid are ignored.
        cartGv.setOnItemClickListener((parent, view, position, id) -> {
            JSONObject jsonObject = activity.lovejArray.getJSONObject(position);
            if (jsonObject == null) return;
            if (!TextUtils.isEmpty(jsonObject.getString("pid"))) {
                ProductDetailActivity.startProductDetail(instance,jsonObject.getString("pid") ,jsonObject.getString("act_id"));
            }
        });
    }
    /**
     * Builds the pro_id parameter. It is "all" when select-all is on in delete mode, and otherwise
     * the ids of rows with select_del "1" joined by ";". With ids 12 and 15 marked, this gives
     * "12;15;", and the trailing separator is then dropped to give "12;15".
     */
    public void delProduct() {
        StringBuilder sb = new StringBuilder();
        if (isAllSelect_del) {
            sb.append("all");
        } else {
            for (int i = 0; i < jArray.size(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                if (jsonObject.containsKey("select_del") && "1".equals(jsonObject.getString("select_del"))) {
                    sb.append(jsonObject.getString("id"));
                    sb.append(";");
                }
            }
        }
        // If no row is marked, no request is sent.
        if(sb.length() == 0) return;
        String s = !isAllSelect_del ? sb.deleteCharAt(sb.length() - 1).toString() : sb.toString();
        instance.loading(1);
        RetrofitManager.getInstance("https://api.shop.example/").createShopReq(ApiShop.class).postDelInCart(s).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject dt) {
                if(dt == null ) return;
                // The server message is shown whether the delete succeeded or not.
                instance.oxToast(dt.getString("message"));
                if(dt.getString("res").equals("1")){
                    // On success the marked rows are removed locally, and their num values are
                    // summed and subtracted from the app-wide product count. Two rows with num 2
                    // and 1 lower it by 3. The i-- revisits the index that the next row has
                    // shifted into.
                    int size = 0;
                    for (int i = 0; i < jArray.size(); i++) {
                        JSONObject jsonObject = jArray.getJSONObject(i);
                        if (jsonObject.containsKey("select_del") && "1".equals(jsonObject.getString("select_del"))) {
                            //数量求和
                            size += jsonObject.getIntValue("num");
                            jArray.remove(i);
                            i--;    //移除后数组长度变短
                        }
                    }
                    //同步购物车商品总数
                    ConfigApplication configApplication = ConfigApplication.getConfigApplication();
                    configApplication.setProNum(configApplication.getProNum()-size);
                }
                adapter.price();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void requestEnd() {
                instance.loading(0);
            }
        });
    }

    //isConfirm 为 true 时提交后进入订单确认，为 false 时只提交商品数量与选中状态
    private int tem;
    /**
     * When isConfirm is true, this submits and then goes to order confirmation. When false, it
     * only submits the quantities and selections. Every row is sent, selected or not, as
     * id|num|select joined by ";". Rows {id 7, num 2, select "1"} and {id 9, num 1, select "0"}
     * give "7|2|1;9|1|0". A missing select is sent as 0 by getIntValue.
     */
    public void changeNum(final boolean isConfirm) {
        if (jArray.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < jArray.size(); i++) {
            JSONObject jsonObject = jArray.getJSONObject(i);
            sb.append(jsonObject.getString("id"));
            sb.append("|");
            sb.append(jsonObject.getString("num"));
            sb.append("|");
            sb.append(jsonObject.getIntValue("select"));
            sb.append(";");
        }
        // The empty check at the top guarantees at least one entry, so there is always a trailing
        // ";" to remove.
        String s = sb.deleteCharAt(sb.length() - 1).toString();
        // The loading indicator is shown only for checkout, so the sync on back stays silent.
        if(isConfirm) loading(1);
        RetrofitManager.getInstance("https://api.shop.example/").createShopReq(ApiShop.class).postOperateInCart(s).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject dt) {
                if(dt == null) return;
                if(dt.getString("res").equals("1")){
                    //修改数值
                    ConfigApplication configApplication = ConfigApplication.getConfigApplication();
                    // On success, tem is added to the app-wide product count.
                    configApplication.setProNum(configApplication.getProNum()+tem);
                    if(isConfirm){
                        // Checkout needs a stored uid. Without one, a prompt is shown, the login
                        // route opens, and order confirmation is skipped.
                        if(getSharedPreferences("uid").isEmpty()){
                            oxToast("为了您获得更好的购物体验，及时查看订单及其物流信息，请先登录");
                            ARouter.getInstance().build("/user/login").navigation();
                            return;
                        }
                        toConfirmOrder();
                    }
                }
            }
            @Override
            public void requestEnd() {
                if(isConfirm) loading(0);
            }
        });
    }

    @Override
    protected void onRestart() {
        // The rows are cleared before reloading, because getData(0) appends to jArray. The badge
        // count is refreshed as well.
        jArray.clear();
        getData(0);
        getCartNum();
        super.onRestart();
    }

    public void getCartNum(){
        // Both badge views are looked up by id and null-checked, since this layout may not contain
        // them. A count above 0 shows the number on both, and any other count hides both.
        RetrofitManager.getInstance("https://api.shop.example/").createShopReq(ApiShop.class).getCartNum().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject dt) {
                if(dt == null) return;
                String res = dt.getString("res");
                if ("1".equals(res)) {
                    int num = dt.getIntValue("num");
                    TextView cartPronum = (TextView) findViewById(R.id.cart_pro_num);
                    TextView cartPronumBak = (TextView) findViewById(R.id.cart_pro_num_bak);
                    if (num > 0) {
                        if(cartPronum!=null)cartPronum.setVisibility(View.VISIBLE);
                        if(cartPronum!=null)cartPronum.setText(num+"");
                        if(cartPronumBak!=null)cartPronumBak.setVisibility(View.VISIBLE);
                        if(cartPronumBak!=null)cartPronumBak.setText(num+"");
                    } else {
                        if(cartPronum!=null)cartPronum.setVisibility(View.GONE);
                        if(cartPronumBak!=null)cartPronumBak.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Copies the rows whose select is 1 into a new array. This array goes to ConfirmOrderActivity
     * as a JSON string together with total_cash, using request code 123. If no row is selected,
     * nothing is started.
     */
    public void toConfirmOrder() {
        Intent intent = new Intent(this, ConfirmOrderActivity.class);
        JSONArray olds = new JSONArray();
        for (int i = 0; i < jArray.size(); i++) {
            JSONObject jsonObject = jArray.getJSONObject(i);
            if (jsonObject.getIntValue("select") == 1) {
                olds.add(jsonObject);
            }
        }
        if(olds.isEmpty()) return;
        intent.putExtra("product",olds.toJSONString());
        intent.putExtra("total_cash","" + total_cash);
        startActivityForResult(intent,123);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
