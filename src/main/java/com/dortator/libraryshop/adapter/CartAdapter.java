/*
 * Shows shopping cart rows from a JSONArray of item objects and keeps the totals on CartActivity
 * up to date. getView() fills one recycled row per item and attaches listeners that change the
 * same JSONObjects in place ("select", "select_del", "num"). Each listener then calls
 * notifyDataSetChanged() followed by price(), which rescans the whole array to update the
 * all-select icon, the checkout button, the total price and the free-delivery tip. The edit flag
 * decides which selection key is read and written: "select_del" marks rows for deletion and
 * "select" marks rows for checkout.
 */
package com.dortator.libraryshop.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.view.MyListView;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.CartActivity;
import com.dortator.libraryshop.activity.ProductDetailActivity;

import java.math.BigDecimal;

public class CartAdapter extends FastBaseAdapter {

    /**
     * Static, so it is shared by all instances; price() resets it and refills it with the summed
     * "num" of rows selected for checkout.
     */
    public static int totalNum;
    private CartActivity cartActivity;
    /**
     * When true, rows show and toggle "select_del" instead of "select", the detail jump is
     * disabled and price() skips the total and tip updates.
     */
    private boolean isEdit = false;
    /**
     * The same array is given to the superclass, so in-place edits made by the listeners appear on
     * the next redraw.
     */
    private JSONArray array;

    public CartAdapter(BaseActivity instance, JSONArray array) {
        super(instance, array);
        // Throws ClassCastException unless the activity is a CartActivity.
        cartActivity = (CartActivity) instance;
        this.array = array;
    }

    /**
     * Only stores the flag; rows and totals change after the next getView() and price() calls.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        //初始化界面填充器
        //优化ListView
        ViewHolder holder = null;
        // A new row gets its holder bound and stored in the view tag, and a recycled row reuses
        // that holder.
        if (view == null) {
            view = inflater.inflate(R.layout.cart_item, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A null entry returns the recycled view unchanged, still showing the previous row's
        // content.
        final JSONObject jsonObject = array.getJSONObject(position);
        if (jsonObject == null)
            return view;
        holder.textView3_name.setText(jsonObject.getString("name"));
        holder.textView5_count.setText(jsonObject.getString("num"));
        holder.cart_activity_tip.setText(StringUtils.getStr(jsonObject.getString("out_time")));
        // Status "1" is on sale and shows the price. "0" shows "sorry, this item is off the
        // shelf", and "2" shows "sorry, the promotion has ended".
        if (jsonObject.getString("status").equals("1")) {
            holder.textView4_money.setVisibility(View.VISIBLE);
            holder.cart_tv_status.setVisibility(View.GONE);
            holder.textView4_money.setText("￥" + jsonObject.getString("price"));
        } else if (jsonObject.getString("status").equals("0")) {
            holder.textView4_money.setVisibility(View.GONE);
            holder.cart_tv_status.setVisibility(View.VISIBLE);
            holder.cart_tv_status.setText("对不起，此商品已下架");
        } else if (jsonObject.getString("status").equals("2")) {
            holder.textView4_money.setVisibility(View.GONE);
            holder.cart_tv_status.setVisibility(View.VISIBLE);
            holder.cart_tv_status.setText("对不起，活动已结束");
        }

        // Image is requested at 300×300.
        GlideUtils.loadImageSize(instance, jsonObject.getString("img"), holder.imageView1, 300, 300);

        // The promotion line is hidden when "type_des" is missing or empty.
        if (TextUtils.isEmpty(jsonObject.getString("type_des"))) {
            holder.cart_activity_ll.setVisibility(View.GONE);
        } else {
            holder.cart_activity_ll.setVisibility(View.VISIBLE);
            holder.cart_activity_content.setText(jsonObject.getString("type_des"));
        }
        String select="";
        if(isEdit){
            select=jsonObject.getString("select_del");
        }else{
            select=jsonObject.getString("select");
        }
        // Only the string "1" counts as selected; a missing key or "0" shows the empty icon.
        if (!TextUtils.isEmpty(select)&&select.equals("1")) {
            holder.iv_select.setImageResource(R.mipmap.reg_agreement_on_ico1);
        } else {
            holder.iv_select.setImageResource(R.mipmap.reg_agreement_ico1);
        }

        //点击加减器
        if (jsonObject.getString("status").equals("1")) {
            // Type 0 subtracts and type 1 adds. Rows that are not on sale have their listeners
            // cleared, because a recycled view may still carry listeners from an earlier row.
            holder.imageView_subtract.setOnClickListener(new AddSubOnClickListener(position, 0));
            holder.imageView_add.setOnClickListener(new AddSubOnClickListener(position, 1));
        } else {
            holder.imageView_subtract.setOnClickListener(null);
            holder.imageView_add.setOnClickListener(null);
        }

        //点击跳转到详情页
        if(isEdit){
            // In edit mode a tap on the image does nothing.
            holder.imageView1.setOnClickListener(null);
        }else{
            holder.imageView1.setOnClickListener(new DetailOnClickListener(position));
        }

        //赠品
        final JSONArray jsonArray = jsonObject.getJSONArray("present_lists");
        // A new PresentAdapter is built on every getView call for rows that have gifts.
        if (jsonArray == null || jsonArray.isEmpty()) {
            holder.cart_item_present.setVisibility(View.GONE);
        } else {
            holder.cart_item_present.setVisibility(View.VISIBLE);
            PresentAdapter presentAdapter = new PresentAdapter(cartActivity, jsonArray);
            holder.cart_item_present.setAdapter(presentAdapter);
            holder.cart_item_present.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the gift's index within present_lists, not the cart row
                    // index.
                    JSONObject presentEntity = jsonArray.getJSONObject(position);
                    if (presentEntity == null)
                        return;
                    if (!TextUtils.isEmpty(presentEntity.getString("pid"))) {
                        ProductDetailActivity.startProductDetail(instance, presentEntity.getString("pid"), presentEntity.getString("act_id"));
                    }

                }
            });
        }

        //禁止下架和活动结束的商品点击选中
        if (jsonObject.getString("status").equals("0") || jsonObject.getString("status").equals("2")) {
            // Items that are off the shelf or whose promotion has ended can be selected only for
            // deletion; in normal mode their select icon ignores taps.
            if(isEdit){
                holder.iv_select.setOnClickListener(new SelectOnClickListener(position));
            }else{
                holder.iv_select.setOnClickListener(null);
            }
        } else {
            holder.iv_select.setOnClickListener(new SelectOnClickListener(position));
        }

        // The divider is shown only when the row has gifts or a promotion line below it.
        if((jsonArray !=null && !jsonArray.isEmpty()) || !TextUtils.isEmpty(jsonObject.getString("type_des"))){
            holder.cart_item_divider.setVisibility(View.VISIBLE);
        }else{
            holder.cart_item_divider.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Recomputes every summary value from the full array on each call, so the order of row edits
     * does not matter.
     */
    public void price() {
        //判断是否为记住购物车里面是否由商品
        if (array != null && !array.isEmpty()) {
            cartActivity.getCart_tip().setVisibility(View.VISIBLE);
            cartActivity.getCart_lv_emply().setVisibility(View.GONE);
        } else {
            cartActivity.getCart_tip().setVisibility(View.GONE);
            cartActivity.getCart_lv_emply().setVisibility(View.VISIBLE);
            // Scrolls to the top 100 ms later through the scroll view's message queue, after this
            // method has returned.
            cartActivity.getCart_sv().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cartActivity.getCart_sv().scrollTo(0, 0);
                }
            }, 100);
        }
        //计算总价
        BigDecimal dcshop_BigDecimal = new BigDecimal("0");
        totalNum = 0;
        JSONObject jsonObject = null;
        // select_dnum counts rows selected for checkout. select_num also counts unsellable rows
        // (status 0 or 2), so "all selected" means every sellable row is selected. free_num counts
        // selected rows with "is_deliver" equal to "1".
        int select_del_num = 0;
        int select_dnum = 0;
        int select_num = 0;
        int free_num = 0;
        for (int i = 0; i < array.size(); i++) {
            jsonObject = array.getJSONObject(i);
            if (jsonObject.containsKey("select") && jsonObject.getString("select").equals("1")) {
                // BigDecimal keeps the sum exact; price "12.50" with num "2" adds 25.00. A
                // non-numeric price or num throws NumberFormatException.
                dcshop_BigDecimal= dcshop_BigDecimal.add(new BigDecimal(jsonObject.getString("price")).multiply(new BigDecimal(jsonObject.getString("num"))));
                totalNum = totalNum + jsonObject.getIntValue("num");
                select_dnum++;
                if (!TextUtils.isEmpty(jsonObject.getString("is_deliver")) && jsonObject.getString("is_deliver").equals("1")) {
                    free_num++;
                }
            }
            if ((jsonObject.containsKey("select") && jsonObject.getString("select").equals("1")) || jsonObject.getString("status").equals("0") || jsonObject.getString("status").equals("2"))
                select_num++;
            if (jsonObject.containsKey("select_del") && jsonObject.getString("select_del").equals("1"))
                select_del_num++;
        }

        if(isEdit){
            // All-select for deletion needs every row flagged and a non-empty cart.
            if (select_del_num == array.size() && array.size()!=0) {
                cartActivity.isAllSelect_del = true;
                cartActivity.getCart_iv_all_select().setImageResource(R.mipmap.reg_agreement_on_ico1);
            } else {
                //如果部分选中或者全都没选中就显示为没选中该状态
                cartActivity.isAllSelect_del = false;
                cartActivity.getCart_iv_all_select().setImageResource(R.mipmap.reg_agreement_ico1);
            }
        }else{
            // The totalNum check stops a cart made only of unsellable rows from showing as all
            // selected. For example, with two status "0" rows, select_num is 2 and equals the
            // size, but totalNum is 0.
            if (select_num == array.size() && totalNum!=0) {
                cartActivity.isAllSelect = true;
                cartActivity.getCart_iv_all_select().setImageResource(R.mipmap.reg_agreement_on_ico1);
            } else {
                cartActivity.isAllSelect = false;
                cartActivity.getCart_iv_all_select().setImageResource(R.mipmap.reg_agreement_ico1);
            }
        }

        if(isEdit){
            // The finish button turns grey when nothing is chosen in the current mode and red
            // otherwise. The isNothing flags record the same state on the activity.
            if (select_del_num == 0) {
                cartActivity.isNothing_del = true;
                cartActivity.getCart_tv_finish().setBackgroundColor(Color.parseColor("#dddddd"));
            } else {
                cartActivity.isNothing_del= false;
                cartActivity.getCart_tv_finish().setBackgroundColor(Color.parseColor("#ff4141"));
            }
        }else{
            if (select_dnum == 0) {
                cartActivity.isNothing= true;
                cartActivity.getCart_tv_finish().setBackgroundColor(Color.parseColor("#dddddd"));
            } else {
                cartActivity.isNothing = false;
                cartActivity.getCart_tv_finish().setBackgroundColor(Color.parseColor("#ff4141"));
            }
        }

        if(!isEdit){
            //设置最终合计价格
            CartActivity.total_cash = dcshop_BigDecimal.floatValue();
            cartActivity.getTextView_totalPrice().setText("￥" + CartActivity.total_cash);
            //设置购物车显示的商品数量
            cartActivity.getCart_tv_finish().setText("去结算(" + totalNum + ")");
            //是否包邮
            if(free_num!=0){
                // One selected free-delivery item is enough to hide the tip.
                cartActivity.getCart_tip().setVisibility(View.GONE);
            }else{
                cartActivity.getCart_tip().setVisibility(View.VISIBLE);
                //距离包邮的费用数
                float freeRemain = new BigDecimal(CartActivity.deliver_free).subtract(dcshop_BigDecimal).floatValue();
                if (freeRemain > 0.0f) {
                    cartActivity.getCart_tip_remain().setText("温馨提示：再买" + freeRemain + "元可享受");
                } else {
                    cartActivity.getCart_tip_remain().setText("温馨提示：可享受");
                }
            }
        }else{
            // The tip is hidden in edit mode.
            cartActivity.getCart_tip().setVisibility(View.GONE);
        }
    }

    //选中按钮的监听事件
    public class SelectOnClickListener implements View.OnClickListener {

        private int position;

        public SelectOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Ignores clicks whose stored position is past the current end of the array.
            if (array.size() <= position)
                return;
            JSONObject jsonObject = array.getJSONObject(position);
            try {
                if(isEdit){
                    // 1 minus the value flips between 0 and 1; a missing key reads as 0, so the
                    // first tap selects. The value is stored as an int, but getString() still
                    // compares it as "1".
                    jsonObject.put("select_del", 1 - jsonObject.getIntValue("select_del"));
                }else{
                    jsonObject.put("select", 1 - jsonObject.getIntValue("select"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Redraws first, then recomputes totals from the updated flags.
            CartAdapter.this.notifyDataSetChanged();
            CartAdapter.this.price();
        }
    }

    class AddSubOnClickListener implements View.OnClickListener {

        private int position;
        private int type;

        public AddSubOnClickListener(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            JSONObject jsonObject = array.getJSONObject(position);
            ConfigApplication config = ConfigApplication.getConfigApplication();

            //先过滤特殊的商品
            if (jsonObject.getString("pid").equals("ZH0114") || jsonObject.getString("pid").equals("U7166") || jsonObject.getString("pid").equals("ZH0140")) {
                cartActivity.oxToast("该商品不可改变数量");
                return;
            }
            if (type == 0) {
                // The quantity cannot go below 1.
                if (jsonObject.getIntValue("num") == 1) {
                    cartActivity.oxToast("已经不能再少了");
                    return;
                }
                jsonObject.put("num", jsonObject.getIntValue("num") - 1);
                // The app-wide product count in ConfigApplication moves in step with each change
                // to a row's quantity.
                config.setProNum(config.getProNum() - 1);
            } else {
                // A missing "max_num" reads as 0, so adding is refused for such rows.
                if (jsonObject.getIntValue("num") >= jsonObject.getIntValue("max_num")) {
                    cartActivity.oxToast("已经达到最大订购数量");
                    return;
                }
                jsonObject.put("num", jsonObject.getIntValue("num") + 1);
                config.setProNum(config.getProNum() + 1);
            }
            CartAdapter.this.notifyDataSetChanged();
            CartAdapter.this.price();
        }
    }

    public class DetailOnClickListener implements View.OnClickListener {

        private int position;

        public DetailOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Same stale-position guard as the select listener.
            if (position >= array.size())
                return;
            JSONObject jsonObject = array.getJSONObject(position);
            if (jsonObject == null)
                return;
            if (!TextUtils.isEmpty(jsonObject.getString("pid"))) {
                ProductDetailActivity.startProductDetail(instance, jsonObject.getString("pid"), jsonObject.getString("act_id"));
            }
        }
    }

    /**
     * Fields are filled from the row layout by CartAdapter$ViewHolder_ViewBinding, one per
     * annotated ID.
     */
    static class ViewHolder {
        @BindView(R.id.car_listview_item_name_textView3)
        TextView textView3_name;//商品名称
        @BindView(R.id.car_listview_item_textView4_money)
        TextView textView4_money;//商品价格
        @BindView(R.id.carhave_listview_item_textView2_select)
        ImageView iv_select;//商品选中按钮
        @BindView(R.id.cart_tv_count)
        TextView textView5_count;//商品数量
        @BindView(R.id.carhava_listview_item_imageView1)
        ImageView imageView1;//商品图片

        @BindView(R.id.carhava_imageView1_subtract)
        ImageView imageView_subtract;//加减器减按钮
        @BindView(R.id.carhava_imageView2_add)
        ImageView imageView_add;//加减器加按钮

        @BindView(R.id.cart_activity_tip)
        TextView cart_activity_tip;//时效提示
        @BindView(R.id.cart_activity_content)
        TextView cart_activity_content;//优惠信息
        @BindView(R.id.cart_activity_ll)
        LinearLayout cart_activity_ll;//优惠信息布局
        @BindView(R.id.cart_tv_status)
        TextView cart_tv_status;//商品状态

        @BindView(R.id.cart_item_present)
        MyListView cart_item_present;

        /**
         * Separator shown only when gifts or a promotion line follow it.
         */
        @BindView(R.id.cart_item_divider)
        View cart_item_divider;
    }
}
