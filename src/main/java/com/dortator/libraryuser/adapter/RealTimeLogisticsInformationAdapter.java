/*
 * Draws a logistics timeline from JSON entries that carry "context" and "time". Each row's index
 * in the data, found with indexOf, picks its style. The first entry gets the theme-colored line
 * and circle and dark text. The last entry hides its top connector, and the rest get grey text.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortator.libraryuser.R;

import java.util.List;

public class RealTimeLogisticsInformationAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public RealTimeLogisticsInformationAdapter(@Nullable List<JSONObject> data) {
        super(R.layout.item_real_time_logistics_information_transport_up, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // indexOf scans the list and matches by equality, so two identical entries both take the
        // index of the first one.
        if (mData.indexOf(item) == 0) {
            helper.setText(R.id.tv_itlitu_context, item.getString("context"))
                    .setText(R.id.tv_itlitu_time, item.getString("time"))
                    .setBackgroundColor(R.id.view_top_line, ContextCompat.getColor(mContext, R.color.colorTheme))
                    .setImageResource(R.id.iv_image_circle, R.drawable.threedp_circle_theme_color)
                    .setTextColor(R.id.tv_itlitu_context, ContextCompat.getColor(mContext, R.color._333333))
                    .setTextColor(R.id.tv_itlitu_time, ContextCompat.getColor(mContext, R.color._333333));
        }

        // In a one-entry list, index 0 is also the last. The first block runs, then this one, so
        // the only row ends with grey text and the top line hidden.
        if (mData.size() - 1 == mData.indexOf(item)) {
            helper.setText(R.id.tv_itlitu_context, item.getString("context"))
                    .setText(R.id.tv_itlitu_time, item.getString("time"))
                    .setGone(R.id.view_top_line, false)
                    .setTextColor(R.id.tv_itlitu_context, ContextCompat.getColor(mContext, R.color._999999))
                    .setTextColor(R.id.tv_itlitu_time, ContextCompat.getColor(mContext, R.color._999999));
        } else if (mData.indexOf(item) != 0) {
            helper.setText(R.id.tv_itlitu_context, item.getString("context"))
                    .setText(R.id.tv_itlitu_time, item.getString("time"))
                    .setTextColor(R.id.tv_itlitu_context, ContextCompat.getColor(mContext, R.color._999999))
                    .setTextColor(R.id.tv_itlitu_time, ContextCompat.getColor(mContext, R.color._999999));
        }
    }
}
