/*
 * Fills a grid of image cells, loading each string item into the cell's ImageView as an image
 * source through GlideUtils.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.utils.GlideUtils;
import com.dortator.librarybbs.R;

import java.util.List;

public class GirdViewForRecyclerViewAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public GirdViewForRecyclerViewAdapter(@Nullable List<String> data) {
        super(R.layout.item_nine_imageview, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // The item string goes to GlideUtils unchanged as the image source.
        GlideUtils.loadImage(mContext, s, (ImageView) baseViewHolder.getView(R.id.nine_imageview));
    }
}
