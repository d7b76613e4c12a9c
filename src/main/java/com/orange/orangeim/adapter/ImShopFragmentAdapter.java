/*
 * Shows shop products taken straight from a fastjson JSONArray. Each row displays the pro_img
 * image with rounded corners, the pname, and two prices: m_price and price. Tapping either price
 * row posts an ImShopMessages event on the default EventBus carrying that product and price and
 * the current "uid" preference. Whoever subscribes to the event handles the click. setData swaps
 * the array and redraws, and a null array counts as empty.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.model.ImShopMessages;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.GlideUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class ImShopFragmentAdapter extends BaseAdapter {

    private JSONArray array;
    private Context instance;

    private String dimuid;

    public ImShopFragmentAdapter(Context instance, JSONArray array) {
        this.array = array;
        this.instance = instance;
    }

    public void setData(JSONArray array) {
        this.array = array;
        this.notifyDataSetChanged();
    }

    public void setDimuid(String dimuid) {
        this.dimuid = dimuid;
    }

    @Override
    public int getCount() {
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        // A JSONException while reading the element is printed and turned into a null result
        // instead of propagating.
        try {
            return array == null ? null : array.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder has an empty constructor, so ButterKnife binds its fields onto the new
            // view here. The holder is then stored in the tag for reuse.
            convertView = LayoutInflater.from(instance).inflate(R.layout.item_im_shop, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (array != null) {
            final JSONObject jsonObject = array.getJSONObject(position);
            // A null element at this position leaves the row unbound. A recycled row then keeps
            // the content it showed before.
            if (jsonObject != null) {
                String headUrl = jsonObject.getString("pro_img");
                String name = jsonObject.getString("pname");
                String price = jsonObject.getString("price");
                String mPrice = jsonObject.getString("m_price");

                // Rounds all four corners of the product image with a radius of 10.
                GlideUtils.loadCusRoundCircleImage(instance, headUrl,
                        holder.productImg, 10, RoundedCornersTransformation.CornerType.ALL);

                holder.productName.setText(name);
                // m_price fills the productHuiyuanPrice field and price fills
                // productFeiHuiyuanPrice. With m_price "88" and price "99", the rows read "￥88"
                // and "￥99".
                holder.productHuiyuanPrice.setText("￥" + mPrice);
                holder.productFeiHuiyuanPrice.setText("￥" + price);

                // pid and the "uid" shared preference are read when the row is tapped, not when it
                // is bound. The posted message carries the m_price value with the type string "1".
                holder.productHuiyuanPriceLL.setOnClickListener(v -> {
                    String pid = jsonObject.getString("pid");
                    String dimuid = ConfigApplication.getConfigApplication().getSharedPreferences("uid");
                    EventBus.getDefault().post(new ImShopMessages(headUrl, name, mPrice, pid, dimuid,"1",1));
                });
                // Mirrors the other listener, but sends price with the type string "2" so
                // subscribers can tell which price row was tapped.
                holder.productFeiHuiyuanPriceLL.setOnClickListener(v -> {
                    String pid = jsonObject.getString("pid");
                    String dimuid = ConfigApplication.getConfigApplication().getSharedPreferences("uid");
                    EventBus.getDefault().post(new ImShopMessages(headUrl, name, price, pid, dimuid,"2",1));
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.productImg)
        ImageView productImg;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.productHuiyuanPriceLL)
        LinearLayout productHuiyuanPriceLL;
        @BindView(R.id.productHuiyuanPrice)
        TextView productHuiyuanPrice;
        @BindView(R.id.productFeiHuiyuanPriceLL)
        LinearLayout productFeiHuiyuanPriceLL;
        @BindView(R.id.productFeiHuiyuanPrice)
        TextView productFeiHuiyuanPrice;

        ViewHolder() {
        }
    }
}
