/*
 * Fills a list adapter with search results that are either video posts or products, chosen by the
 * type string given to the constructor. getView reuses rows inflated from item_discover_video_list
 * and keeps each row's ViewHolderVideo in the view tag. For types "video" and "more" it shows the
 * user, vote and content views; for any other type it shows the product name, image, price and
 * more button. Vote callbacks write changed counts back into the row's model and persist it when a
 * VideoModelDao was given. Clicks navigate through ARouter, and both click targets read userModel
 * only when clicked, so setImInfo may be called after rows are bound.
 */
package com.dortator.lib_discover.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoModel;
import com.orange.orangeutils.utils.GlideRoundedCornersTransform;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.lib_discover.model.VideoDetailFindSearchModel;
import com.dortator.lib_discover.view.InteractionView;
import com.dortator.lib_discover.view.SensorlessView;

import java.util.ArrayList;

/**
 * 搜索结果列表（视频或商品）
 */
public class DiscoverSearchListAdapter extends BaseAdapter {

    private BaseActivity instance;
    private LayoutInflater inflater;
    private VideoModelDao videoModelDao;
    /**
     * The caller's list is used as given, not copied. getView casts every element to
     * VideoDetailFindSearchModel, so other VideoModel subtypes in it cause a ClassCastException.
     */
    private ArrayList<VideoModel> videoListModels;//视频列表
    private int imageW = 0;//图片宽度

    /**
     * Selects the row mode in getView: "video" or "more" gives the video layout, and any other
     * value, including null, gives the product layout.
     */
    private String type;//来自那个页面


    private String source; // 默认为空


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * Passed as the userModel extra on both navigations, and read at click time rather than bind
     * time.
     */
    private UserModel userModel;

    public void setImInfo(UserModel info) {
        this.userModel = info;
    }

    public UserModel getImInfo() {
        return this.userModel;
    }

    public DiscoverSearchListAdapter(BaseActivity instance, ArrayList<VideoModel> videoListModels,
                                     VideoModelDao videoModelDao,String type) {
        this.instance = instance;
        this.videoModelDao = videoModelDao;
        this.inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videoListModels = videoListModels;
        this.type = type;

        if (imageW == 0) {
            int windows_width = ConfigApplication.getConfigApplication().getWINDOW_W();
            int dp28 = Utils.dp2px(instance, 28.0F);
            imageW = windows_width - dp28;
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position.
        return videoListModels == null ? 0 : videoListModels.size();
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
        ViewHolderVideo viewholder = null;
        // A fresh row is inflated and its holder stored in the tag; a recycled row gets its holder
        // back from the tag, so that tag must always hold a ViewHolderVideo.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_discover_video_list, null);
            viewholder = new ViewHolderVideo(convertView);
            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolderVideo) convertView.getTag();
        }
        if (videoListModels != null) {
            // Precondition: the element at position is a VideoDetailFindSearchModel. The variable
            // is final so the lambdas and listeners below can capture this exact model.
            final VideoDetailFindSearchModel videoListModel = (VideoDetailFindSearchModel) videoListModels.get(position);
            if("video".equals(type)||"more".equals(type)){
                // Visibility is set on every bind, so the shared row layout shows only the
                // video-mode views: user header and vote view visible, product name and more
                // button hidden.
                viewholder.userLayout.setVisibility(View.VISIBLE);
                viewholder.productName.setVisibility(View.GONE);
                viewholder.dinteractionView.setVisibility(View.VISIBLE);
                viewholder.moreLayout.setVisibility(View.GONE);
                viewholder.thumb.setData(videoListModel.thumb, videoListModel.uid,videoListModel.vip);
                viewholder.userMsg.setUserNameSex(videoListModel.nickname,videoListModel.sex,
                        videoListModel.gold,videoListModel.charm);
                viewholder.exp.setText("Lv"+videoListModel.vip);
                viewholder.content.setText(videoListModel.title, "");
                // Cross-links the two vote views through their tags: the interaction view holds
                // the sensorless view here, and the sensorless view holds the interaction view
                // below.
                viewholder.dinteractionView.setTag(viewholder.sensorlessView);
                viewholder.dinteractionView.setData(videoListModel.tid,
                        videoListModel.not_agreed, videoListModel.agreed,videoListModel.is_agreed);
                //刷新数据
                viewholder.dinteractionView.setRefreshViewCallBacK((notAgreed, agreed, isAgreed) -> {
                    // Counts arrive as numbers and are stored back as strings on the same model
                    // the list holds, so a later rebind of this position shows the new values. The
                    // DAO update also persists them when a DAO was supplied.
                    videoListModel.not_agreed = ""+notAgreed;
                    videoListModel.agreed = ""+agreed;
                    videoListModel.is_agreed = ""+isAgreed;
                    if (videoModelDao!=null)
                        videoModelDao.update(videoListModel);
                });
                viewholder.sensorlessView.setTag(viewholder.dinteractionView);
                viewholder.sensorlessView.setData(videoListModel.tid, videoListModel.not_agreed, videoListModel.agreed);
                // This callback updates only the not-agreed count and forces is_agreed to "2",
                // then persists the model the same way.
                viewholder.sensorlessView.setRefreshViewCallBacK((notAgreed, agreed) -> {
                    videoListModel.not_agreed = ""+notAgreed;
                    videoListModel.is_agreed = "2";
                    if (videoModelDao!=null)
                        videoModelDao.update(videoListModel);
                });
            }else{
                viewholder.userLayout.setVisibility(View.GONE);
                viewholder.productName.setVisibility(View.VISIBLE);
                viewholder.dinteractionView.setVisibility(View.GONE);
                viewholder.moreLayout.setVisibility(View.VISIBLE);
                // The product image is loaded with 5 dp rounded corners only when pro_img is
                // non-empty. Otherwise the image view is hidden, so a recycled row does not keep
                // an earlier image.
                if (videoListModel.pro_img != null&&!TextUtils.isEmpty(videoListModel.pro_img)) {
                    GlideUtils.loadCenterCropCusRoundCircleImage(instance, videoListModel.pro_img, viewholder.productImg,
                            Utils.dp2px(instance, 5.0F), GlideRoundedCornersTransform.CornerType.ALL);
                    viewholder.productImg.setVisibility(View.VISIBLE);
                } else {
                    viewholder.productImg.setVisibility(View.GONE);
                }
                viewholder.productName.setText(videoListModel.pro_name);
                // The price string is shown as-is behind the ￥ sign, with no number formatting.
                viewholder.proPrice.setText("￥"+videoListModel.pro_price);
                // Opens the search-more page for this product's pro_pid, passing whatever
                // userModel holds at click time.
                viewholder.moreLayout.setOnClickListener(view -> {
                    ARouter.getInstance().build("/discover/search_more").withString("pid",videoListModel.pro_pid)
                            .withSerializable("userModel", userModel).navigation();
                });
            }
            // The main image is loaded in both modes, again with 5 dp rounded corners.
            GlideUtils.loadCenterCropCusRoundCircleImage(instance, videoListModel.img, viewholder.videoImg,
                    Utils.dp2px(instance, 5.0F), GlideRoundedCornersTransform.CornerType.ALL);
            // A new listener on every bind replaces the one a recycled row had, so a click always
            // opens the model currently bound to that row.
            convertView.setOnClickListener(new VideoClickDetail(videoListModel));
        }
        return convertView;
    }

    /**
     * Holds the views of one row, filled by ButterKnife from the R2 ids. The binding class sets
     * the same twelve fields from R ids.
     */
    static class ViewHolderVideo {
        @BindView(R2.id.user_layout)
        LinearLayout userLayout;
        @BindView(R2.id.ivl_thumb)
        UserIconView thumb;
        @BindView(R2.id.ivl_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R2.id.ivl_exp)
        TextView exp;
        @BindView(R2.id.product_name)
        TextView productName;
        @BindView(R2.id.ivl_content)
        MsgTextView content;
        @BindView(R2.id.ivl_videoImg)
        ImageView videoImg;
        @BindView(R2.id.product_img)
        ImageView productImg;
        @BindView(R2.id.ivl_dinteractionview)
        InteractionView dinteractionView;
        @BindView(R2.id.ivl_sensorlessview)
        SensorlessView sensorlessView;
        @BindView(R2.id.more_layout)
        RelativeLayout moreLayout;
        @BindView(R2.id.pro_price)
        TextView proPrice;

        public ViewHolderVideo(View view) {
            ButterKnife.bind(this, view);
        }
    }


    //播放
    private class VideoClickDetail implements View.OnClickListener {
        /**
         * The model this row was bound with. Each listener captures its own, so a click opens that
         * row's item.
         */
        private VideoDetailFindSearchModel videoDetailModel;

        public VideoClickDetail(VideoDetailFindSearchModel videoDetailModel) {
            this.videoDetailModel = videoDetailModel;
        }

        @Override
        public void onClick(View view) {
            // The player page receives a one-item list holding only the clicked model, with
            // position 0 pointing at it. tempFlag 1022 is passed through unchanged.
            ArrayList<VideoDetailFindSearchModel> list = new ArrayList<>();
            list.add(videoDetailModel);
            ARouter.getInstance().build("/discover/video_pager")
                    .withInt("position",0)
                    .withSerializable("videoListModels", list)
                    .withSerializable("userModel",userModel)
                    .withInt("tempFlag",1022)
                    .navigation();
        }
    }

}
