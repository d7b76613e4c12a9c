/*
 * Binds product videos to rows showing the cover, title and main-push name, and lets the user tick
 * up to five of them. The adapter does not own the tick state: every bind recomputes each bean's
 * isSelect from ClassifyRecommendActivity.ids. A row click flips isSelect, redraws and posts the
 * bean on EventBus with flag 1016. Rows whose status is not "1" are shown grey and ignore row
 * clicks. Tapping the cover opens the video detail route instead of toggling the tick.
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
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.utils.GlideUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 推荐发现的视频列表
 */
public class RecommendListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's list, held by reference. getCount and getView read it live, so changes
     * made to it appear after notifyDataSetChanged.
     */
    private ArrayList<ImProductVideoBean> videoListModels;
    private BaseActivity instance;
    private String source;

    public RecommendListAdapter(BaseActivity instance, ArrayList<ImProductVideoBean> videoListModels) {
        this.instance = instance;
        inflater = (LayoutInflater) instance.getSystemService(Context.LAYOUT_INFLATER_SERVICE); //LayoutInflater
        this.videoListModels = videoListModels;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    @Override
    public int getCount() {
        return videoListModels == null ? 0 : videoListModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; rows are reached through videoListModels by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderVideo holder = null;
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the XML root are not applied.
            convertView = inflater.inflate(R.layout.item_recommend_find_video_list, null);
            holder = new ViewHolderVideo(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the holder stored by setTag, which avoids repeating the
            // findViewById lookups.
            holder = (ViewHolderVideo) convertView.getTag();
        }

        if (videoListModels != null) {
            ImProductVideoBean bean = videoListModels.get(position);
            GlideUtils.loadImage(instance, bean.img, holder.thumb);
            holder.title.setText(bean.title);
            holder.mainName.setText("主推：" + bean.main_name);

            // Status "1" marks an active item and gets a white background. Any other value greys
            // the row, and ItemClick ignores it as well.
            if (videoListModels.get(position).status.equals("1")) {
                holder.item_layout.setBackgroundColor((Color.parseColor("#ffffff")));
            } else {
                holder.item_layout.setBackgroundColor((Color.parseColor("#e5e5e5")));
            }
            // isSelect is overwritten on every bind from the activity's static ids, matched by
            // tid. A toggle made in ItemClick therefore stays visible only while ids agrees with
            // it.
            bean.isSelect = ClassifyRecommendActivity.ids.contains(bean.tid);
            holder.recommentCk.setImageResource(bean.isSelect ? R.mipmap.recommend_selection : R.mipmap.recommend_selection_false);
            // New listeners are attached on every bind because recycled views move between
            // positions. Each one captures the position and values of the row just bound.
            convertView.setOnClickListener(new ItemClick(position));
            holder.thumb.setOnClickListener(new VideoClickDetail(bean.video, bean.tid, bean.img, position));

        }
        return convertView;
    }

    static class ViewHolderVideo {
        ImageView thumb;
        TextView title;
        TextView mainName;
        ImageView recommentCk;
        TextView limtCount;
        LinearLayout item_layout;

        public ViewHolderVideo(View view) {
            //绑定控件
            this.item_layout = view.findViewById(R.id.item_layout);
            this.recommentCk = view.findViewById(R.id.recomment_ck);
            this.thumb = view.findViewById(R.id.thumb);
            this.title = view.findViewById(R.id.title);
            this.mainName = view.findViewById(R.id.main_name);
            this.limtCount = view.findViewById(R.id.limt_count);
        }
    }

    //item点击事件
    private class ItemClick implements View.OnClickListener {

        private int position;

        public ItemClick(int position) {
            this.position = position;
        }


        @Override
        public void onClick(View view) {
            // Inactive items, with any status other than "1", can be neither ticked nor unticked.
            if (!videoListModels.get(position).status.equals("1")) {
                return;
            }
            if (!videoListModels.get(position).isSelect) {
                // The limit is checked only when ticking. If ids already holds 5 entries, 5 > 4
                // shows the toast and nothing changes; with 4 entries a fifth is still allowed.
                // Unticking is never limited.
                if (ClassifyRecommendActivity.ids.size() > 4) {
                    instance.oxToast("最多一次选择5条数据");
                    return;
                }
                videoListModels.get(position).isSelect = true;
            } else {
                videoListModels.get(position).isSelect = false;
            }
            // The redraw is requested before the event is posted. The bean itself is the payload,
            // and 1016 is the flag set on this event.
            notifyDataSetChanged();
            EventbusBean eventbusBean = new EventbusBean<>();
            eventbusBean.setT(videoListModels.get(position));
            eventbusBean.setTempFlag(1016);
            EventBus.getDefault().post(eventbusBean);
        }
    }

    //展示视频详情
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
            // The bean's tid is sent under the key "vid", together with the row position and a
            // fixed tempFlag of 1023.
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
