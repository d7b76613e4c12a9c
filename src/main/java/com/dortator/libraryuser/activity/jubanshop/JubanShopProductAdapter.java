/*
 * Loads each detail image at full window width, with a height that keeps its aspect ratio, from
 * the item's img URL and scale string.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;

import java.util.List;

public class JubanShopProductAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    public JubanShopProductAdapter(List<JSONObject> data) {
        super(R.layout.item_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        // Full window width, height derived from the image's aspect ratio
        int w = ConfigApplication.getConfigApplication().getWINDOW_W();
        // scale is width over height. With a 1080 px window and scale "1.5", h = (int)(1080 / 1.5)
        // = 720; the cast drops any fraction.
        int h = (int) (w / Utils.str2float(item.getString("scale")));
        LogUtils.i("------imgH------" + h);
        GlideUtils.loadImageSize(mContext, item.getString("img"),
                (ImageView) helper.getView(R.id.match_img), w, h);
    }
}
