/*
 * Shows a list of video records, one inflated row per VideoModel, for a BaseActivity-hosted list
 * view. getView reuses recycled rows through the ViewHolderVideo stored in each row's tag. It
 * fills the row with user info, watch statistics and an optional not-agreed label, then attaches a
 * fresh click listener. The listener routes to the video detail screen with that row's video, id,
 * cover and position.
 */
package com.orange.orangeim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.avchatkit.common.util.TimeUtil;
import com.orange.orangeim.R;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.orange.orangeutils.view.UserIconView;

import java.util.ArrayList;

public class UserRecordListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<VideoModel> videoListModels;
    private BaseActivity instance;
    private int imageW = 0;
    private String source;

    /**
     * The list reference is kept, not copied, so changes the caller makes to it show up after
     * notifyDataSetChanged. A null list yields an empty adapter.
     */
    public UserRecordListAdapter(BaseActivity activity, ArrayList<VideoModel> videoListModels, String source) {
        this.instance = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videoListModels = videoListModels;
        this.source = source;
        if (imageW == 0) {
            imageW = ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(instance, 28);
        }
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view never asks getView for a position.
        return (null == videoListModels) ? 0 : videoListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderVideo holder;
        // The first call for a slot inflates the row and stores its holder in the tag. Later calls
        // with a recycled view take the holder from the tag and skip the view lookups.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_user_record_video_list, null);
            holder = new ViewHolderVideo(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderVideo) convertView.getTag();
        }
        // This guard only matters if getView is called despite getCount returning 0 for a null
        // list.
        if (null == videoListModels) {
            return convertView;
        }

        VideoModel model = videoListModels.get(position);
        holder.thumb.setData(model.thumb, model.uid, model.vip);
        holder.userMsg.setUserNameSex(model.nickname, model.sex, model.gold, model.charm);
        holder.exp.setText("Lv" + model.experience);
        holder.watchNum.setText("观看次数："+ model.num);
        holder.watchFinish.setText("观看完成度："+ model.watch_finish + "%");
        // An empty w_length shows "0". Otherwise the value is read as a whole number, scaled by
        // 1000 and formatted by TimeUtil; for example "90" becomes 90000. A non-numeric value
        // throws NumberFormatException.
        holder.watchLength.setText("观看时长：" + (TextUtils.isEmpty(model.w_length) ? "0" : TimeUtil.getElapseTimeForShoEnglish(Integer.parseInt(model.w_length) * 1000)));

        holder.content.setText(model.title, "");
        GlideUtils.loadImage(instance, model.img, holder.videoImg);

        // A new listener is set on every bind, so a recycled row opens the model it currently
        // shows, not the one it showed first.
        convertView.setOnClickListener(new VideoClickDetail(model.video, model.tid, model.img, position));
        // Values "1", "2" and "4" show the label with their own text, and "0" hides it. Any other
        // value leaves the visibility and text from the row's previous use. A null not_agreed
        // throws NullPointerException at the switch.
        switch (model.not_agreed) {
            case "0":
                holder.likeType.setVisibility(View.GONE);
                break;
            case "1":
                holder.likeType.setVisibility(View.VISIBLE);
                holder.likeType.setText("目前不需要些商品");
                break;
            case "2":
                holder.likeType.setVisibility(View.VISIBLE);
                holder.likeType.setText("不喜欢此类商品");
                break;
            case "4":
                holder.likeType.setText("不喜欢此推荐者");
                holder.likeType.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    /**
     * Holds copies of the row's values taken at bind time, so a click is not affected by later
     * rebinding of the row.
     */
    private class VideoClickDetail implements View.OnClickListener {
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
        public void onClick(View view) {
            ARouter.getInstance().build("/bbs/video_detail")
                    .withString("video", video)
                    .withString("vid", vid)
                    .withString("cover", cover)
                    .withInt("position", position)
                    .withInt("tempFlag", 1023)
                    .navigation();
        }
    }

    /**
     * Package-private fields let the generated binding class assign them directly.
     */
    static class ViewHolderVideo {
        @BindView(R.id.ivl_thumb)
        UserIconView thumb;
        @BindView(R.id.ivl_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R.id.ivl_exp)
        TextView exp;
        @BindView(R.id.ivl_content)
        MsgTextView content;
        @BindView(R.id.ivl_videoImg)
        ImageView videoImg;
        @BindView(R.id.like_type)
        TextView likeType;
        @BindView(R.id.watch_num)
        TextView watchNum;
        @BindView(R.id.watch_length)
        TextView watchLength;
        @BindView(R.id.watch_finish)
        TextView watchFinish;

        public ViewHolderVideo(View view) {
            // Fills every annotated field from the row view, and fails if any bound ID is missing
            // from the layout.
            ButterKnife.bind(this,view);
        }
    }
}
