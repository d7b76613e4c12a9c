/*
 * Adapts the fragment's product JSONArray to list rows that show an image, a name and two prices.
 * It reads the same array instance the fragment fills, so after notifyDataSetChanged the rows
 * reflect the fragment's in-place changes. Tapping either price area posts an ImShopMessages
 * event, which the fragment turns into a selection chip.
 */
package com.netease.nim.avchatkit.activity;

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
import com.netease.nim.avchatkit.model.ImShopMessages;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.GlideUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 *
 *  自定义适配器
 */

public class ImShopFragmentAdapter extends BaseAdapter {

    private JSONArray array;

    private Context instance;

    public ImShopFragmentAdapter(Context mcontext, JSONArray array) {
        this.array = array;
        instance = mcontext;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list rather than failing.
        return array == null ? 0 : array.size();
    }

    @Override
    public Object getItem(int position) {
        try {
            // A JSONException while reading the row is printed and yields null.
            return array == null ? null : array.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the positions themselves, so an id follows the position, not the product.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once; recycled rows reuse the holder stored in their
        // tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = LayoutInflater.from(instance).inflate(com.netease.nim.avchatkit.R.layout.item_im_shop, null);
            viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (array != null) {
            final JSONObject obj = array.getJSONObject(position);
            if (obj != null) {
                final String img = obj.getString("pro_img");
                final String pname = obj.getString("pname");
                final String price = obj.getString("price");
                final String mPrice = obj.getString("m_price");
                GlideUtils.loadCusRoundCircleImage(instance, img, viewHolder.productImg, 10, RoundedCornersTransformation.CornerType.ALL);

                viewHolder.productName.setText(pname);
                // The first price area shows m_price and the second shows price, each after a
                // currency sign.
                viewHolder.productHuiyuanPrice.setText("￥" + mPrice);
                viewHolder.productFeiHuiyuanPrice.setText("￥" +price);


                // Listeners are set again whenever a row has data, so a recycled row posts the
                // item now at its position. The m_price area posts pay_type "1" and the price area
                // posts "2", each with num 1 and the value ConfigApplication returns for "uid".
                viewHolder.productHuiyuanPriceLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ImShopMessages(img,pname,mPrice,obj.getString("pid"),ConfigApplication.getConfigApplication().getSharedPreferences("uid"),"1",1));
                    }
                });
                viewHolder.productFeiHuiyuanPriceLL.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new ImShopMessages(img,pname,price,obj.getString("pid"),ConfigApplication.getConfigApplication().getSharedPreferences("uid"),"2",1));
                    }
                });
            }
        }
        return convertView;
    }


    /**
     * Its fields are filled by the binding class when getView calls ButterKnife.bind.
     */
    static class ViewHolder {
        @BindView(com.netease.nim.avchatkit.R.id.productImg)
        ImageView productImg;
        @BindView(com.netease.nim.avchatkit.R.id.productName)
        TextView productName;
        @BindView(com.netease.nim.avchatkit.R.id.productHuiyuanPriceLL)
        LinearLayout productHuiyuanPriceLL;
        @BindView(com.netease.nim.avchatkit.R.id.productHuiyuanPrice)
        TextView productHuiyuanPrice;
        @BindView(com.netease.nim.avchatkit.R.id.productFeiHuiyuanPriceLL)
        LinearLayout productFeiHuiyuanPriceLL;
        @BindView(com.netease.nim.avchatkit.R.id.productFeiHuiyuanPrice)
        TextView productFeiHuiyuanPrice;

        ViewHolder() {

        }
    }


}
