/*
 * Shows each cart entry from the shared JSON array as a list row and keeps the cart screen's
 * totals, toggles and buttons in step with it. getView fills each row with the name, the count,
 * and either the price or a notice that the item is unavailable, then adds the image, promotion
 * text, gift sub-list and selection icon, and attaches click listeners. The quantity and selection
 * listeners edit the item JSON in place ("num", "select", "select_del"), then call
 * notifyDataSetChanged and price(). price() walks every item to sum the selected price times
 * quantity and count the selections, then writes the results into static fields and views of
 * CartActivity. The isEdit flag decides whether "select" or "select_del" drives selection.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.CartActivity;
import com.dortator.orange.MyApplication;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.WebviewActivity;
import com.dortator.orange.util.MyListView;

import java.math.BigDecimal;

/**
 * Every row reads its data from the inherited jArray by position, so the listeners created here
 * stay valid only while that array keeps its order.
 */
public class CartAdapter extends FastBaseAdapter {
    /**
     * Static, so it is shared by every instance; price() resets it and sums "num" over the
     * selected items for the checkout button label.
     */
    public static int totalNum = 0;
    /**
     * Delete mode: the rows read "select_del" instead of "select", and unavailable items become
     * selectable.
     */
    boolean isEdit = false;
    public boolean freshImg = true;
    public CartAdapter(Context context, JSONArray jArray) {
        super(context, jArray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up only once; recycled rows get them
        // back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cart_item, null);
            holder = new ViewHolder();
            holder.iv_select = (ImageView) convertView.findViewById(R.id.carhave_listview_item_textView2_select);
            holder.textView3_name = (TextView) convertView.findViewById(R.id.car_listview_item_name_textView3);
            holder.textView4_money = (TextView) convertView.findViewById(R.id.car_listview_item_textView4_money);
            holder.textView5_count = (TextView) convertView.findViewById(R.id.cart_tv_count);
            holder.imageView1 = (SimpleDraweeView) convertView.findViewById(R.id.carhava_listview_item_imageView1);
            holder.imageView_subtract = (ImageView) convertView.findViewById(R.id.carhava_imageView1_subtract);
            holder.imageView_add = (ImageView) convertView.findViewById(R.id.carhava_imageView2_add);
            holder.cart_activity_content = (TextView)convertView.findViewById(R.id.cart_activity_content);
            holder.cart_activity_ll = (LinearLayout) convertView.findViewById(R.id.cart_activity_ll);
            holder.cart_tv_status = (TextView)convertView.findViewById(R.id.cart_tv_status);
            holder.cart_item_present = (MyListView) convertView.findViewById(R.id.cart_item_present);
            holder.cart_item_divider = convertView.findViewById(R.id.cart_item_divider);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final com.alibaba.fastjson.JSONObject item = jArray.getJSONObject(position);
        if (item != null) {
            holder.textView3_name.setText(item.getString("name"));
            holder.textView5_count.setText(item.getString("num"));
            // Status "1" shows the price; statuses "0" and "2" hide it and show a notice instead.
            if (item.getString("status").equals("1")) {
                //正常
                holder.textView4_money.setVisibility(View.VISIBLE);
                holder.cart_tv_status.setVisibility(View.GONE);
                holder.textView4_money.setText("￥" + item.getString("price"));
            }else if (item.getString("status").equals("0")) {
                //已下架
                holder.textView4_money.setVisibility(View.GONE);
                holder.cart_tv_status.setVisibility(View.VISIBLE);
                holder.cart_tv_status.setText("对不起，此商品已下架");
                if (!isEdit) {
                    // Writing "0" here, during binding, clears the checkout selection in the
                    // shared data so that price() leaves unavailable items out of the totals; edit
                    // mode skips this so delete marks are kept.
                    item.put("select", "0");
                }
            } else if (item.getString("status").equals("2")) {
                //活动结束
                holder.textView4_money.setVisibility(View.GONE);
                holder.cart_tv_status.setVisibility(View.VISIBLE);
                holder.cart_tv_status.setText("对不起，活动已结束");
                if (!isEdit) {
                    item.put("select", "0");
                }
            }
            // Fresco loads the image, and animated images play on their own.
            Uri uri = Uri.parse(item.getString("img"));
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(
                    true).build();
            holder.imageView1.setController(controller);

            // A null or empty "type_des" hides the promotion block.
            if (TextUtils.isEmpty(item.getString("type_des"))) {
                holder.cart_activity_ll.setVisibility(View.GONE);
            } else {
                holder.cart_activity_ll.setVisibility(View.VISIBLE);
                holder.cart_activity_content.setText(item.getString("type_des"));
            }

            // Only the exact string "1" counts as selected; a missing key or any other value shows
            // the unselected icon.
            String select = isEdit ? item.getString("select_del") : item.getString("select");
            if (!TextUtils.isEmpty(select) && select.equals("1")) {
                holder.iv_select.setImageResource(R.drawable.reg_agreement_on_ico1);
            } else {
                holder.iv_select.setImageResource(R.drawable.reg_agreement_ico1);
            }


            // The listeners are cleared explicitly on unavailable rows because a recycled row
            // would otherwise keep the previous row's handlers.
            if(item.getString("status").equals("1")) {
                holder.imageView_subtract.setOnClickListener(new AddSubOnClickListener(position, 0));
                holder.imageView_add.setOnClickListener(new AddSubOnClickListener(position, 1));
            }else {
                holder.imageView_subtract.setOnClickListener(null);
                holder.imageView_add.setOnClickListener(null);
            }

            // A count of 1 gives the minus button the _0 background; AddSubOnClickListener refuses
            // to go below 1.
            if(item.getIntValue("num") == 1) {
                holder.imageView_subtract.setBackgroundResource(R.drawable.shape_cart_num_0);
            }else {
                holder.imageView_subtract.setBackgroundResource(R.drawable.shape_cart_num_1);
            }

            // The plus button gets _0 once "num" reaches "max_num", for example num 3 with max_num
            // 3, which matches where the click listener stops adding.
            if(item.getIntValue("num") < item.getIntValue("max_num")) {
                holder.imageView_add.setBackgroundResource(R.drawable.shape_cart_num_1);
            } else {
                holder.imageView_add.setBackgroundResource(R.drawable.shape_cart_num_0);
            }

            // For the two listed pid values both buttons get _0, matching the click listener,
            // which refuses any quantity change for them.
            if (item.getString("pid").equals("ZH0114") || item.getString("pid").equals("U7166")) {
                holder.imageView_add.setBackgroundResource(R.drawable.shape_cart_num_0);
                holder.imageView_subtract.setBackgroundResource(R.drawable.shape_cart_num_0);
            }

            // In edit mode tapping the image does nothing, so no detail page opens while the user
            // is marking items.
            if (isEdit) {
                holder.imageView1.setOnClickListener(null);
            } else {
                holder.imageView1.setOnClickListener(new DetailOnClickListener(position));
            }
            // The optional "present_lists" array is shown in a nested list, and a new
            // PresentAdapter is built on every bind.
            final com.alibaba.fastjson.JSONArray jsonArray = item.getJSONArray("present_lists");
            if (jsonArray != null && !jsonArray.isEmpty()) {
                holder.cart_item_present.setVisibility(View.VISIBLE);
                PresentAdapter adapter = new PresentAdapter(context, jsonArray);
                holder.cart_item_present.setAdapter(adapter);
                holder.cart_item_present.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        com.alibaba.fastjson.JSONObject item = jsonArray.getJSONObject(position);
                        if (item != null) {
                            Intent intent = new Intent();
                            intent.putExtra("url", item.getString("url"));
                            intent.putExtra("title", "商品详情");
                            intent.setClass(context, WebviewActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.cart_item_present.setVisibility(View.GONE);
            }

            // Unavailable items get a selection listener only in edit mode, so they can be marked
            // for deletion but never for checkout.
            if (item.getString("status").equals("0") || item.getString("status").equals("2")) {
                //下架和活动结束
                if (isEdit) {
                    holder.iv_select.setOnClickListener(new SelectOnClickListener(position));
                } else {
                    holder.iv_select.setOnClickListener(null);
                }
            } else {
                holder.iv_select.setOnClickListener(new SelectOnClickListener(position));
            }

            // This runs after the count and pid checks and overrides their background choice, so
            // both buttons on an unavailable row always show _0.
            if (!item.getString("status").equals("1")) {
                holder.imageView_subtract.setBackgroundResource(R.drawable.shape_cart_num_0);
                holder.imageView_add.setBackgroundResource(R.drawable.shape_cart_num_0);
            }

            // The divider appears when the row has either a gift list or promotion text below the
            // main line.
            if ((jsonArray != null && !jsonArray.isEmpty()) || !TextUtils.isEmpty(item.getString("type_des"))) {
                holder.cart_item_divider.setVisibility(View.VISIBLE);
            } else {
                holder.cart_item_divider.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Recomputes the totals from the current item flags and updates CartActivity's static views;
     * it needs context to be a CartActivity and those static views to be set.
     */
    public void price() {
        if(jArray == null || jArray.isEmpty()) {
            CartActivity.topDivider.setVisibility(View.GONE);
            CartActivity.tipLayout.setVisibility(View.GONE);
            CartActivity.emptyLayout.setVisibility(View.VISIBLE);
            //滚动至顶端
            ((CartActivity)context).getScrollView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((CartActivity)context).getScrollView().scrollTo(0, 0);
                }
            }, 100);
        } else {
            CartActivity.topDivider.setVisibility(View.VISIBLE);
            CartActivity.tipLayout.setVisibility(View.VISIBLE);
            CartActivity.emptyLayout.setVisibility(View.GONE);
        }

        // A null array gives size 0, so the loop is skipped and every count stays 0.
        int size = jArray == null ? 0 : jArray.size();
        totalNum = 0;
        // BigDecimal keeps the sum exact; for example, price "19.90" times num "2" adds 39.80. The
        // price and num strings must parse as numbers, or the constructor throws.
        BigDecimal pricenum = new BigDecimal("0");
        int hasFreeDeliver = 0;
        int addedToCart = 0;
        int selectDelNum = 0;
        int selectNum = 0;
        for (int i = 0; i < size; i++) {
            com.alibaba.fastjson.JSONObject item = jArray.getJSONObject(i);
            if (item.containsKey("select") && item.getString("select").equals("1")) {
                pricenum = pricenum.add((new BigDecimal(item.getString("price"))).multiply(new BigDecimal(item.getString("num"))));
                totalNum = totalNum + item.getIntValue("num");
                selectNum++;
                // Counts selected items whose "is_deliver" is "1"; a single one is enough to hide
                // the tip below.
                if (!TextUtils.isEmpty(item.getString("is_deliver")) && item.getString("is_deliver").equals("1")) {
                    hasFreeDeliver++;
                }
            }
            // Unavailable items are counted as if selected, so the select-all icon turns on once
            // every available item is selected. For example, 3 items with 2 selected and 1 at
            // status "0" give 3 == size.
            if ((item.containsKey("select") && item.getString("select").equals("1")) || item.getString("status").equals("0") || item.getString("status").equals("2")) {
                //下架、活动结束
                addedToCart++;
            }
            // These delete marks are counted in both modes, but they are only acted on when isEdit
            // is true.
            if (item.containsKey("select_del") && item.getString("select_del").equals("1")) {
                selectDelNum++;
            }
        }

        //全选结点
        if (isEdit) {
            // With an empty cart, 0 equals size 0, so the select-all icon shows as on.
            if (selectDelNum == size) {
                CartActivity.allDeleteSelected = true;
                CartActivity.allSelectIcon.setImageResource(R.drawable.reg_agreement_on_ico1);
            } else {
                CartActivity.allDeleteSelected = false;
                CartActivity.allSelectIcon.setImageResource(R.drawable.reg_agreement_ico1);
            }
        } else {
            if (addedToCart == size) {
                CartActivity.allSelected = true;
                CartActivity.allSelectIcon.setImageResource(R.drawable.reg_agreement_on_ico1);
            } else {
                CartActivity.allSelected = false;
                CartActivity.allSelectIcon.setImageResource(R.drawable.reg_agreement_ico1);
            }
        }

        //提交结点
        if (isEdit) {
            // The flag and the button colour follow the mark count: none marked gives canDelete
            // true and #dddddd, and any marked gives false and #f06000.
            if (selectDelNum == 0) {
                CartActivity.canDelete = true;
                CartActivity.finishButton.setBackgroundColor(Color.parseColor("#dddddd"));
            } else {
                CartActivity.canDelete = false;
                CartActivity.finishButton.setBackgroundColor(Color.parseColor("#f06000"));
            }
        } else {
            // The same pattern applies to checkout, driven by selectNum.
            if (selectNum == 0) {
                CartActivity.canCheckout = true;
                CartActivity.finishButton.setBackgroundColor(Color.parseColor("#dddddd"));
            } else {
                CartActivity.canCheckout = false;
                CartActivity.finishButton.setBackgroundColor(Color.parseColor("#f06000"));
            }
        }


        if(!isEdit) {
            // Converting to float changes how the total prints: 39.80 shows as "￥39.8".
            CartActivity.totalCash = pricenum.floatValue();
            CartActivity.totalPriceText.setText("￥" + CartActivity.totalCash);
            CartActivity.finishButton.setText("去结算(" + totalNum + ")");

            if (hasFreeDeliver != 0) {
                //已包邮
                CartActivity.tipLayout.setVisibility(View.GONE);
            } else {
                //不包邮
                CartActivity.tipLayout.setVisibility(View.VISIBLE);
                // The amount still needed is savedAmount minus the selected total. For example, 99
                // minus 39.80 shows 59.2, and a zero or negative result switches to the shorter
                // text.
                float i = new BigDecimal(CartActivity.savedAmount).subtract(pricenum).floatValue();
                if (i > 0) {
                    CartActivity.tipRemainText.setText("温馨提示：再买" + i + "元可享受");
                } else {
                    CartActivity.tipRemainText.setText("温馨提示：可享受");
                }
            }
        } else {
            // Edit mode hides the shipping tip entirely.
            CartActivity.tipLayout.setVisibility(View.GONE);
        }
    }
    /**
     * type 0 decrements and any other value increments; position is fixed when the row is bound.
     */
    class AddSubOnClickListener implements View.OnClickListener {
        private int position, type;
        public AddSubOnClickListener(int position, int type) {

            this.position = position;
            this.type = type;

        }
        @Override
        public void onClick(View v) {
            com.alibaba.fastjson.JSONObject item = jArray.getJSONObject(position);
            // context must be an DortaTor, and also a CartActivity for the toast on the decrement
            // path. Both casts throw otherwise.
            MyApplication app = (MyApplication)((DortaTor)context).getApplication();
            // These two pid values never change quantity; the user only gets a toast.
            if (item.getString("pid").equals("ZH0114") || item.getString("pid").equals("U7166")) {
                ((DortaTor)context).showToast("该商品不可改变数量");
            } else {
                if (type == 0) {
                    // The count never drops below 1; returning early skips the redraw and the
                    // price update.
                    if (item.getIntValue("num") == 1) {
                        ((CartActivity)context).showToast("已经不能再少了");
                        return;
                    } else {
                        // The item's "num" and the application's cart count change by the same
                        // step so they stay consistent.
                        item.put("num", item.getIntValue("num")-1);
                        app.setCartCount(app.getCartCount() - 1);
                    }
                } else {
                    // At "max_num" the click is ignored silently, with no toast.
                    if (item.getIntValue("num") < item.getIntValue("max_num")) {
                        item.put("num", item.getIntValue("num")+1);
                        app.setCartCount(app.getCartCount() + 1);
                    } else {
                        return;
                    }
                }
                // The redraw comes first so the button backgrounds reflect the new count, then
                // price() updates the totals.
                notifyDataSetChanged();
                price();
            }
        }
    }
    /**
     * Toggles the row's "select" flag, or its "select_del" flag in edit mode, then refreshes the
     * rows and the totals.
     */
    public class SelectOnClickListener implements View.OnClickListener {
        private int position;

        public SelectOnClickListener(int position) {

            this.position = position;

        }

        @Override
        public void onClick(View v) {
            com.alibaba.fastjson.JSONObject item = jArray.getJSONObject(position);
            try {
                if (isEdit) {
                    // 1 minus the current value flips 0 and 1; a missing key reads as 0, so it
                    // becomes 1. The value is stored as an int, and getView's getString still
                    // reads it as "1".
                    item.put("select_del", 1 - item.getIntValue("select_del"));
                } else {
                    item.put("select", 1 - item.getIntValue("select"));
                }
            } catch (Exception e) {
                // Any exception from reading the flag is printed, and the redraw and price update
                // below still run.
                e.printStackTrace();
            }
            notifyDataSetChanged();
            price();
        }
    }
    /**
     * This only stores the flag; the rows and totals change on the next getView and price() call.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
    /**
     * Opens the item's "url" in WebviewActivity and passes the application's cart count as a
     * string extra; context must be a CartActivity for the cast.
     */
    public class DetailOnClickListener implements View.OnClickListener {
        private int position;

        public DetailOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            com.alibaba.fastjson.JSONObject item = jArray.getJSONObject(position);
            if (item != null) {
                Intent intent = new Intent();
                intent.putExtra("url", item.getString("url"));
                intent.putExtra("title", "商品详情");
                intent.putExtra("cart", ""+((MyApplication)((CartActivity)context).getApplication()).getCartCount());
                intent.setClass(context, WebviewActivity.class);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    static class ViewHolder{
        SimpleDraweeView imageView1;
        TextView textView3_name;
        TextView textView4_money;
        TextView textView5_count;
        TextView cart_activity_content, cart_tv_status;
        ImageView iv_select, imageView_subtract, imageView_add;
        LinearLayout cart_activity_ll;
        MyListView cart_item_present;
        View cart_item_divider;
    }
}
