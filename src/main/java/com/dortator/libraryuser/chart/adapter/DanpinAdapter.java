/*
 * Supplies DanPinBean items to an AdapterView, with one row for each list entry. getView inflates
 * a row only when no recycled view is offered. It then binds a ViewHolder to that row and keeps it
 * in the view's tag, so recycled rows skip the id lookups. Each row shows the product image with
 * rounded corners, its name, its price and two counts.
 */
package com.dortator.libraryuser.chart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.model.DanPinBean;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class DanpinAdapter extends BaseAdapter {
    private ArrayList<DanPinBean> models;
    private Context context;

    public DanpinAdapter(Context context, ArrayList<DanPinBean> models) {
        this.models = models;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of failing.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int i) {
        return models == null ? null : models.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jixiao_danpin, null);
            holder = new ViewHolder();
            // Binding happens once per new row, and the holder is stored in the tag for reuse when
            // the view is recycled.
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (models != null) {
            DanPinBean item = models.get(i);
            // The image is loaded with a corner radius of 10 applied to all four corners.
            GlideUtils.loadCusRoundCircleImage(context, item.img, holder.productImg, 10, RoundedCornersTransformation.CornerType.ALL);
            holder.productName.setText(item.name);
            // The price is prefixed with the yen sign, so money 25 shows as "￥25".
            holder.productMoney.setText("￥" + item.money);
            holder.productCount.setText(item.shop_num + "");
            holder.dabiaoCount.setText(item.num + "");
        }
        return convertView;
    }

    /**
     * Its fields are set by ButterKnife.bind in getView.
     */
    static class ViewHolder {
        @BindView(R.id.productImg)
        ImageView productImg;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.productMoney)
        TextView productMoney;
        @BindView(R.id.productCount)
        TextView productCount;
        @BindView(R.id.dabiaoCount)
        TextView dabiaoCount;

        ViewHolder() {
        }
    }
}
