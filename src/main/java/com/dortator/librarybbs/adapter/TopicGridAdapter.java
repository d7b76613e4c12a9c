/*
 * Fills grid cells with images from a JSON array of URLs, sizing each cell from the window width.
 * A single URL gets one large cell, shaped by whether that URL is judged landscape. Several URLs
 * get square cells three per row, and the last cell can show a count overlay. The overlay's number
 * is the size of a second array, which setJsonArray replaces.
 */
package com.dortator.librarybbs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.orange.orangeutils.adapter.FastBaseAdapter;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.R;

public class TopicGridAdapter extends FastBaseAdapter {
    int index;
    /**
     * The URLs being displayed; this is the same array passed to the superclass as its data.
     */
    JSONArray array;
    /**
     * Used only for its size, which is compared with the size of array and shown on the last cell.
     */
    JSONArray jsonArray;

    public TopicGridAdapter(Context context, JSONArray data, JSONArray jsonArray) {
        super(context, data);
        this.array = data;
        this.jsonArray = jsonArray;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setJsonArray(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_grid, null);
            holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset first, since a recycled view may still show the overlay from another position.
        holder.containerImgNum.setVisibility(View.GONE);
        if (array.size() == 1) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gvItemImg.getLayoutParams();
            int mWidth;
            int mHeight;
            // A landscape image gets the window width less 28 dp and a fixed 196 dp height.
            // Otherwise the cell is a third of the window width and 1.2 times that tall; for
            // example, a 1080 px window gives 360 by 432.
            if(Utils.isLandscape(array.getString(0))){
                params.width = ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 28);
                params.height = Utils.dp2px(instance, 196);
                mWidth = ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 28);
                mHeight = Utils.dp2px(instance, 196);
            }else{
                params.width = ScreenUtils.getWindowWidth() / 3 ;
                params.height = (int) (params.width * 1.2f);
                mWidth = ScreenUtils.getWindowWidth() / 3;
                mHeight = (int) (params.width * 1.2f);
            }

            String mImg = Utils.newImgUrl(array.getString(0), mWidth + "", mHeight + "");
            GlideUtils.loadImageSize(instance, mImg, holder.gvItemImg,mWidth,mHeight);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gvItemImg.getLayoutParams();
            // Three squares share the window width less 38 dp. For example, a 1080 px window at 3x
            // density, where 38 dp is 114 px, gives (1080-114)/3 = 322 px per side.
            int width = (ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 38)) / 3;
            params.height = width;
            params.width = width;
            String mImg = Utils.newImgUrl(array.getString(position), width + "", width + "");
            GlideUtils.loadImage(instance, mImg, holder.gvItemImg);
            // The overlay goes only on the last cell, and only when the two arrays differ in size.
            if(array.size() != jsonArray.size() && position == array.size() - 1){
                holder.containerImgNum.setVisibility(View.VISIBLE);
                holder.imgNum.setText(jsonArray.size() + "");
            }
        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.gv_item_img)
        ImageView gvItemImg;
        @BindView(R.id.container_img_num)
        RelativeLayout containerImgNum;
        @BindView(R.id.img_num)
        TextView imgNum;
    }
}
