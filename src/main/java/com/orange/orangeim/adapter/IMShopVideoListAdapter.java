/*
 * Backs a list of shop product videos. getView inflates item_im_shopvideo only when no recycled
 * row is offered, caches its subviews in a ViewHolderVideo stored as the row's tag, and fills them
 * from the ImProductVideoBean at that position. Images load through GlideUtils with the owning
 * BaseActivity as context. Status "1" paints the row white and any other status grey. The play
 * icon gets a VideoClickDetail that routes to the video detail screen through ARouter. setData
 * replaces the whole list and calls notifyDataSetChanged so the hosting list asks for its rows
 * again.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeim.R;
import com.orange.orangeim.activity.ClassifyRecommendActivity;
import com.orange.orangeim.model.ImProductVideoBean;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.GlideUtils;

import java.util.ArrayList;

public class IMShopVideoListAdapter extends BaseAdapter {
    private String source;
    private BaseActivity instance;
    private LayoutInflater inflater;
    private ArrayList<ImProductVideoBean> videoListModels;

    /**
     * The activity serves both as the source of the LayoutInflater and as the Glide context. The
     * list is held by reference, so changes made to it elsewhere appear once the adapter is
     * notified.
     */
    public IMShopVideoListAdapter(BaseActivity instance, ArrayList<ImProductVideoBean> videoListModels) {
        this.instance = instance;
        this.inflater = (LayoutInflater) instance
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videoListModels = videoListModels;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderVideo holder;
        // A null convertView means the list has no row to recycle, so the layout is inflated and a
        // new holder is attached as its tag. Otherwise the holder saved earlier is reused, which
        // avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_im_shopvideo,
                    null);
            holder = new ViewHolderVideo(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderVideo) convertView.getTag();
        }
        // With a null list the row is returned without binding. getCount reports 0 in that case,
        // so the list normally asks for no rows.
        if (videoListModels != null) {
            ImProductVideoBean videoModel = videoListModels.get(position);
            GlideUtils.loadImage(instance,videoModel.img,holder.thumb);
            GlideUtils.loadImage(instance,videoModel.pro_img,holder.product_img);

            holder.title.setText(videoModel.title);
            // The price string is shown after a yuan sign, so a price of "9.9" reads "￥9.9". The
            // main name gets a fixed label prefix in the same way.
            holder.price.setText("￥" + videoModel.price);
            holder.mainName.setText("主推：" + videoModel.main_name);
            // Both branches set a colour. A recycled row would otherwise keep the background of
            // the item it showed before.
            if (videoListModels.get(position).status.equals("1")) {
                holder.item_layout.setBackgroundColor(Color.parseColor("#ffffff"));
            } else {
                holder.item_layout.setBackgroundColor(Color.parseColor("#e5e5e5"));
            }
            // isSelect is recomputed on every bind from whether ClassifyRecommendActivity.ids
            // contains this item's tid. The model's flag therefore follows that shared collection,
            // not any earlier value.
            videoModel.isSelect = ClassifyRecommendActivity.ids.contains(videoModel.tid);
            // A fresh listener is created on each bind and captures this position's video URL,
            // tid, cover image and index. A recycled play icon therefore always opens the item it
            // currently shows.
            holder.video_play.setOnClickListener(new VideoClickDetail(videoModel.video,videoModel.tid,videoModel.img,position));
        }
        return convertView;
    }

    /**
     * Replaces the backing list outright and triggers a redraw. Passing null makes getCount return
     * 0.
     */
    public void setData(ArrayList<ImProductVideoBean> videoListModels) {
        this.videoListModels = videoListModels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videoListModels == null ? 0 : videoListModels.size();
    }

    @Override
    public ImProductVideoBean getItem(int position) {
        return videoListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across setData calls.
        return position;
    }

    static class ViewHolderVideo {
        LinearLayout item_layout;
        ImageView thumb;
        ImageView video_play;
        ImageView product_img;
        TextView title;
        TextView price;
        TextView mainName;

        public ViewHolderVideo(View view) {
            this.item_layout = (LinearLayout) view
                    .findViewById(R.id.item_layout);
            this.thumb = (ImageView) view.findViewById(R.id.thumb);
            this.video_play = (ImageView) view.findViewById(R.id.video_play);
            this.product_img = (ImageView) view.findViewById(R.id.product_img);
            this.title = (TextView) view.findViewById(R.id.title);
            this.mainName = (TextView) view.findViewById(R.id.main_name);
            this.price = (TextView) view.findViewById(R.id.price);


        }
    }

    /**
     * 点击进入详情
     */
    private class VideoClickDetail implements View.OnClickListener {
        /**
         * The four values are captured when getView binds the row and are only read when the icon
         * is tapped.
         */
        private String video;
        private String vid;
        private String cover;
        private int position;

        public VideoClickDetail(String video, String vid, String cover, int position) {
            this.video = video;
            this.vid = vid;
            this.cover = cover;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Opens the /bbs/video_detail route with the captured video, vid, cover and position
            // as extras, plus a fixed tempFlag of 1023, then navigates immediately.
            ARouter.getInstance().build("/bbs/video_detail")
                    .withString("video", video)
                    .withString("vid", vid)
                    .withString("cover", cover)
                    .withInt("position", position)
                    .withInt("tempFlag", 1023)
                    .navigation();
        }
    }
}
