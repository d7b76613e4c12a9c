/*
 * Fills a grid cell for each recommended-user JSON object: nickname and address as text, the thumb
 * URL loaded through GlideUtils with a 5dp radius, and a select toggle. Cell height is set again
 * on every bind from the window width, so that the cells form two columns. The toggle writes its
 * state back into the JSONObject held in the adapter's list, so a rebind, or a caller reading that
 * list, sees the current choice.
 */
package com.dortator.libraryuser.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;

import java.util.List;

public class RecommendedUsersAdapter extends BaseQuickAdapter<JSONObject,BaseViewHolder> {

    private BaseActivity instance;

    public RecommendedUsersAdapter(BaseActivity instance,int layoutResId, @Nullable List<JSONObject> data) {
        super(layoutResId, data);
        this.instance = instance;
    }

    @Override
    protected void convert(BaseViewHolder helper, final JSONObject item) {
        helper.setText(R.id.name,item.getString("nickname"))
                .setText(R.id.desc,item.getString("address"));
        ImageView thumb = helper.getView(R.id.thumb);
        View md_item = helper.getView(R.id.item);

        // Two columns: half of the screen width (in dp) minus 45dp of spacing
        int itemHeight = (Utils. px2dp(instance, ConfigApplication.getConfigApplication().getWINDOW_W()) - 45) / 2;
        ViewGroup.LayoutParams p = md_item.getLayoutParams();
        // This cast holds only while the RecyclerView's items carry
        // GridLayoutManager.LayoutParams; any other params type throws ClassCastException.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) p;
        // Example: if px2dp yields 360, itemHeight is (360 - 45) / 2 = 157 by integer division,
        // and that value is converted back to pixels here.
        lp.height = Utils.dp2px(instance, itemHeight);
        md_item.setLayoutParams(lp);

        GlideUtils.loadRoundCircleImage(instance,item.getString("thumb"),thumb, Utils.dp2px(instance,5));

        ImageView selectBtn = helper.getView(R.id.select_btn);
        // Each item needs an integer select value; 1 shows as chosen and any other value shows as
        // unchosen.
        selectBtn.setImageResource(item.getInteger("select") == 1 ? R.mipmap.icon_select : R.mipmap.icon_noselect);
        selectBtn.setOnClickListener(v -> {
            if (item.getInteger("select") == 1){
                item.put("select",0);
                selectBtn.setImageResource(R.mipmap.icon_noselect);
            } else {
                item.put("select",1);
                selectBtn.setImageResource(R.mipmap.icon_select);
            }
        });
    }
}
