/*
 * Feeds a ListView with one video row per VideoModel in a shared list, filling the avatar, name,
 * level, title, the two vote widgets and a rounded cover image. getView recycles rows through a
 * ViewHolderVideo kept in the row tag, and it sets every one of those views on each call, so a
 * recycled row shows only the current model. Vote changes from either widget are written back into
 * that same VideoModel object and, when a DAO was given, saved through it. Tapping a row hands the
 * whole list, the tapped position and the user set by setImInfo to the video pager screen.
 */
package com.dortator.lib_discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.dortator.lib_discover.view.InteractionView;
import com.dortator.lib_discover.view.SensorlessView;

import java.util.ArrayList;

public class DiscoverListAdapter extends BaseAdapter {
    /**
     * Window width minus the pixel size of 28 dp, set once in the constructor; the field starts at
     * 0, so the check there always passes.
     */
    private int imageW = 0;
    private BaseActivity instance;
    private VideoModelDao videoModelDao;
    private LayoutInflater inflater;
    private ArrayList<VideoModel> videoListModels;
    /**
     * Set through setImInfo and read only when a row is tapped; until setImInfo runs, the pager
     * receives null for it.
     */
    private UserModel userModel;
    private String source;

    public DiscoverListAdapter(BaseActivity instance,
                               ArrayList<VideoModel> videoListModels,
                               VideoModelDao videoModelDao) {
        this.instance = instance;
        this.videoModelDao = videoModelDao;
        inflater = (LayoutInflater) instance
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.videoListModels = videoListModels;
        if (imageW == 0)
            imageW = ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(instance, 28);
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 设置用户信息
     */
    public void setImInfo(UserModel model) {
        userModel = model;
    }

    /**
     * 获取用户信息
     */
    public UserModel getImInfo() {
        return userModel;


    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return videoListModels == null ? 0 : videoListModels.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem gives null for every position; row data is reached only through videoListModels
        // inside getView and the click handler.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderVideo video_holder;
        if (convertView == null) {
            // The row is inflated with a null parent, and the ListView attaches it itself. The
            // holder goes into the tag so that recycled rows skip the id lookups.
            convertView = inflater.inflate(R.layout.item_discover_video_list, null);
            video_holder = new ViewHolderVideo(convertView);
            convertView.setTag(video_holder);
        } else {
            video_holder = (ViewHolderVideo) convertView.getTag();
        }


        if (videoListModels != null) {
            final VideoModel model = videoListModels.get(position);
            video_holder.thumb.setData(model.thumb, model.uid, model.vip);
            video_holder.userMsg
                    .setUserNameSex(model.nickname, model.sex, model.gold, model.charm);
            video_holder.exp.setText("Lv" + model.vip);
            video_holder.content.setText(model.title, "");

            video_holder.dinteractionView.setVisibility(View.VISIBLE);
            // Each vote widget carries the other in its tag, so either can reach its counterpart;
            // both tags are reset to this row's pair on every bind.
            video_holder.dinteractionView.setTag(video_holder.sensorlessView);
            video_holder.dinteractionView.setData(model.tid, model.not_agreed, model.agreed, model.is_agreed);
            // The callback captures this bind's model, so counts are stored back as strings on the
            // VideoModel shown when the vote happened; with a null DAO the change stays in memory
            // only.
            video_holder.dinteractionView.setRefreshViewCallBacK((notAgreed, agreed, isAgreed) -> {
                model.not_agreed = notAgreed + "";
                model.agreed = agreed + "";
                model.is_agreed = isAgreed + "";
                if (videoModelDao != null) videoModelDao.update(model);
            });
            video_holder.sensorlessView.setTag(video_holder.dinteractionView);
            video_holder.sensorlessView.setData(model.tid, model.not_agreed, model.agreed);
            // This widget reports only the not-agreed count; is_agreed becomes "2" and agreed is
            // left as it was.
            video_holder.sensorlessView.setRefreshViewCallBacK((notAgreed, agreed) -> {
                model.not_agreed = notAgreed + "";
                model.is_agreed = 2 + "";
                if (videoModelDao != null) videoModelDao.update(model);
            });

            GlideUtils.loadCenterCropCusRoundCircleImage(
                    instance,
                    model.img,
                    video_holder.videoImg,
                    Utils.dp2px(instance, 5),
                    GlideRoundedCornersTransform.CornerType.ALL);

            // A new listener is set on each bind, so the position it carries matches the row now
            // shown.
            convertView.setOnClickListener(new VideoClickDetail(position));
        }

        return convertView;
    }


    /**
     * Fields are filled by the generated DiscoverListAdapter$ViewHolderVideo_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolderVideo {
        @BindView(R2.id.ivl_thumb)
        UserIconView thumb;
        @BindView(R2.id.ivl_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R2.id.ivl_exp)
        TextView exp;
        @BindView(R2.id.ivl_content)
        MsgTextView content;
        @BindView(R2.id.ivl_videoImg)
        ImageView videoImg;
        @BindView(R2.id.ivl_dinteractionview)
        InteractionView dinteractionView;
        @BindView(R2.id.ivl_sensorlessview)
        SensorlessView sensorlessView;

        public ViewHolderVideo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Keeps the position from bind time; onClick reads videoListModels and userModel as they are
     * at tap time, not as they were when the row was bound.
     */
    private class VideoClickDetail implements View.OnClickListener {
        private int position;

        public VideoClickDetail(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Passes the whole list as a Serializable extra together with the tapped index, so the
            // pager can open on that video; tempFlag is the constant 1017.
            ARouter.getInstance().build("/discover/video_pager")
                    .withInt("position", position)
                    .withSerializable("videoListModels", videoListModels)
                    .withSerializable("userModel", userModel)
                    .withInt("tempFlag", 1017)
                    .navigation();

        }
    }
}
