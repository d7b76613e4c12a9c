/*
 * A ListView adapter that shows a JSONArray of coupon objects, each row holding an image loaded
 * through GlideUtils and a time-range text. It uses the convertView and ViewHolder pattern, so
 * recycled rows skip inflation and id lookups. setData replaces the array and redraws the list.
 */
package com.dortator.libraryuser.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.libraryuser.R;

public class MineWalletListAdapter extends BaseAdapter {
    public static final int TYPE_USED = 1;
    public static final int TYPE_UNUSED = 2;
    Context mContext;
    /**
     * The empty default is overwritten by the constructor, so the array passed there must not be
     * null when getCount runs.
     */
    private JSONArray array = new JSONArray();

    public MineWalletListAdapter(Context mContext, JSONArray array, int type) {
        this.array = array;
        this.mContext = mContext;
    }

    public void setData(JSONArray array) {
        this.array = array;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay the same for an item across setData.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater from = LayoutInflater.from(mContext);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered, and the holder is kept in the
        // view's tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = from.inflate(R.layout.item_coupon_wallet_list, parent, false);
            holder.ivCoupon = convertView.findViewById(R.id.iv_coupon_image);
            holder.tvTime = convertView.findViewById(R.id.tv_coupon_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = array.getJSONObject(position);
        // use_time "a" and disable "b" show as "a-b"; a missing key appears as the text "null".
        holder.tvTime.setText(object.getString("use_time") + "-" + object.getString("disable"));
        GlideUtils.loadImage(mContext, object.getString("img"), holder.ivCoupon);
        return convertView;
    }

    class ViewHolder {
        ImageView ivCoupon;
        TextView tvTime;
    }
}
