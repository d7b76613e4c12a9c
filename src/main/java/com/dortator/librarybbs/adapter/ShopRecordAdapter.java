/*
 * Binds product records from JSON objects into rows showing image, name, introduction, price,
 * sales count and rating, and opens the product detail route on tap.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarybbs.R;

import java.util.List;

public class ShopRecordAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public ShopRecordAdapter(@Nullable List<JSONObject> data) {
        super(R.layout.item_shop_record, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final JSONObject object) {
        GlideUtils.loadImage(mContext, object.getString("pro_img"), (ImageView) baseViewHolder.getView(R.id.image_view_icon_shop_record));

        // Price gets a ￥ prefix, sales a 销量 prefix and the rating a %好评 suffix; a missing key
        // shows as the text null in these concatenated fields.
        baseViewHolder
                .setText(R.id.tv_name_shop_record, object.getString("name"))
                .setText(R.id.tv_details_shop_record, object.getString("introduce"))
                .setText(R.id.tv_price_shop_record, "￥" + object.getString("price"))
                .setText(R.id.tv_volume_shop_record, "销量" + object.getString("sold_num"))
                .setText(R.id.tv_favorable_shop_record, object.getString("hot_rate") + "%好评");
        // The tap navigates through ARouter to /shop/detail, passing the record's pid string.
        baseViewHolder.itemView.setOnClickListener(v -> ARouter.getInstance().build("/shop/detail")
                .withString("pid", object.getString("pid"))
                .navigation());
    }
}
