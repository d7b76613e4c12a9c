/*
 * Binds a list of video detail models to full-page item views. Each item shows a cover image, the
 * video source, a title, two vote counters with on/off icons, an optional author panel with chat
 * shortcuts, and a nested product list. onBindViewHolder fills the views and installs click
 * handlers that send a vote request. On a verified response, a handler updates the model in place,
 * refreshes the counters, saves the model through VideoModelDao and posts a TongGanEventBean on
 * the default EventBus. The models list is shared with the caller and read by position.
 */
package com.dortator.lib_discover.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.orange.orangeim.activity.ChatActivity;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.gen.VideoModelDao;
import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.GlideRoundedCornersTransform;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.MsgTextView;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.activity.ViewPagerActivity;
import com.dortator.lib_discover.model.TongGanEventBean;
import com.dortator.lib_discover.model.UserModel;
import com.dortator.lib_discover.view.SensorlessView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailAdapter extends RecyclerView.Adapter<VideoDetailAdapter.ViewHolder> {

    /**
     * Shared with the caller as passed in. getItemCount treats null as an empty list.
     */
    private ArrayList<VideoDetailModel> models;
    /**
     * Serves as context for images and animations, and supplies the API client, the toasts and the
     * value checked before voting.
     */
    ViewPagerActivity instance;
    VideoModelDao videoModelDao;
    /**
     * May be null; the video and audio buttons then only close the chat panel.
     */
    private IDetailAdapterClick click;
    /**
     * When this is null or its thumb is empty, every item hides the author panel and gets no chat
     * handlers.
     */
    private UserModel userModel;
    /**
     * Copied into every posted vote event; it stays 0 until setTempFlag is called.
     */
    private int tempFlag;

    public VideoDetailAdapter(ViewPagerActivity instance, ArrayList<VideoDetailModel> models, VideoModelDao videoModelDao, UserModel userModel , IDetailAdapterClick click) {
        this.models = models;
        this.videoModelDao = videoModelDao;
        this.instance = instance;
        this.userModel = userModel;
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_pager, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Runs again each time a holder is reused. Listeners and vote icons and colors are therefore
     * set on every call, with both branches covered, so nothing from an earlier item carries over.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        VideoDetailModel model = models.get(position);
        GlideUtils.loadImage(instance, model.img, holder.videoImg);
        // The author panel needs both a user and a non-empty thumb URL. If either is missing, the
        // panel is hidden and the chat listeners below are skipped.
        if (userModel == null || TextUtils.isEmpty(userModel.thumb)){
            holder.user_icon_layout.setVisibility(View.GONE);
        }else {
            holder.user_icon_layout.setVisibility(View.VISIBLE);
            holder.user_name.setText(userModel.nickname);

            GlideUtils.loadCircleImage(instance, userModel.thumb, holder.sdv_thumb);

            // Both scale animations restart on each bind, one on the avatar and one on its cover
            // view.
            Animation animation = AnimationUtils.loadAnimation(instance, R.anim.icon_scale_anim);
            holder.sdv_thumb.setAnimation(animation);
            animation.start();

            Animation animationC = AnimationUtils.loadAnimation(instance, R.anim.icon_cover_scale_anim);
            holder.cove_thumb.setAnimation(animationC);
            animationC.start();

            // Tapping the author panel loads the avatar into video_user_icon with its top corners
            // rounded by 10 dp, then opens the chat panel. Tapping the chat panel itself closes
            // it.
            holder.user_icon_layout.setOnClickListener(a -> {
                GlideUtils.loadCenterCropCusRoundCircleImage(instance, userModel.thumb, holder.video_user_icon, Utils.dp2px(instance, 10), GlideRoundedCornersTransform.CornerType.TOP);
                holder.chat_at_layout.setVisibility(View.VISIBLE);
            });
            holder.chat_at_layout.setOnClickListener(a -> {
                holder.chat_at_layout.setVisibility(View.GONE);
            });
            // The AVChatType value tells the callback which kind of call to start. The panel
            // closes whether or not a callback is set.
            holder.video_chat.setOnClickListener(a -> {
                if (click!=null){
                    click.chatClick(AVChatType.VIDEO.getValue());
                }
                holder.chat_at_layout.setVisibility(View.GONE);
            });
            holder.sound_chat.setOnClickListener(a -> {
                if (click!=null){
                    click.chatClick(AVChatType.AUDIO.getValue());
                }
                holder.chat_at_layout.setVisibility(View.GONE);
            });
            // Message chat bypasses the callback and opens ChatActivity for the author's imuid. It
            // passes a JSON string with resours set to find_video, plus the item's image and
            // title.
            holder.msg_chat.setOnClickListener(a -> {
                JSONObject json = new JSONObject();
                json.put("resours", "find_video");
                json.put("thumb", model.img);
                json.put("title", model.title);
                ChatActivity.startActivity(instance, userModel.imuid, userModel.nickname, json.toJSONString());
                holder.chat_at_layout.setVisibility(View.GONE);
            });

        }




        // This only sets the video source; nothing here starts playback.
        holder.videoView.setVideoURI(Uri.parse(model.video));
        holder.content.setText(model.title, "");
        // The counts are strings shown as they are. The vote handlers parse them with
        // Integer.valueOf, so they must hold decimal integers or the handlers throw.
        holder.tv_tonggan_num.setText(model.agreed);
        holder.tv_wugan_num.setText(model.not_agreed);
        // is_agreed "1" turns tonggan on and "2" turns wugan on; any other value leaves both off.
        // The two checks are independent, so every value sets both icons.
        if ("1".equals(model.is_agreed)) {
            holder.iv_tonggan.setImageResource(R.mipmap.new_tongan_on);
            holder.tv_tonggan_num.setTextColor(Color.parseColor("#ff8f8f"));
        } else {
            holder.iv_tonggan.setImageResource(R.mipmap.new_tongan_off);
            holder.tv_tonggan_num.setTextColor(Color.WHITE);
        }

        if ("2".equals(model.is_agreed)) {
            holder.iv_wugan.setImageResource(R.mipmap.new_wugan_on);
            holder.tv_wugan_num.setTextColor(Color.parseColor("#ff8f8f"));
        } else {
            holder.iv_wugan.setImageResource(R.mipmap.new_wugan_off);
            holder.tv_wugan_num.setTextColor(Color.WHITE);
        }

        // Both vote handlers open the /user/bind_phone route when
        // instance.getSharedPreferences("mobile") returns null or empty, and only vote otherwise.
        holder.tonggan_container.setOnClickListener(a -> {
            if (TextUtils.isEmpty(instance.getSharedPreferences("mobile"))){
                ARouter.getInstance().build("/user/bind_phone").navigation();
            }else {
                // An existing wugan vote blocks tonggan with a toast. equals is called on
                // is_agreed here, so it must be non-null.
                if (model.is_agreed.equals("2")) {
                    instance.oxToast("你已经点过无感了哦");
                } else {
                    // The second argument is "1" when is_agreed is "0", and "2" otherwise. Local
                    // state changes only after jsonObjectVerification accepts the response, so a
                    // failed request leaves the item unchanged.
                    instance.apiDiscover().actAgreed("article", model.is_agreed.equals("0") ? "1" : "2", "1", model.tid).enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (Utils.jsonObjectVerification(instance, response)) {
                                // Example: agreed "5" with is_agreed "0" becomes 6 and "1", with
                                // the icon on and the text #ff8f8f. From "1", it becomes 4 and
                                // "0", with white text.
                                int tongan_num = Integer.valueOf(model.agreed);
                                if ("0".equals(model.is_agreed)) {
                                    tongan_num++;
                                    model.is_agreed = "1";
                                } else {
                                    tongan_num--;
                                    model.is_agreed = "0";
                                }
                                model.agreed = tongan_num + "";
                                holder.tv_tonggan_num.setText(model.agreed);
                                holder.iv_tonggan.setImageResource("0".equals(model.is_agreed) ? R.mipmap.new_tongan_off : R.mipmap.new_tongan_on);
                                holder.tv_tonggan_num.setTextColor("0".equals(model.is_agreed) ? Color.WHITE : Color.parseColor("#ff8f8f"));
                                // The changed model is saved and then broadcast with the position
                                // captured when this holder was bound.
                                videoModelDao.update(model);
                                sendTongGanEvent(model, position);
                            }
                        }
                    });
                }
            }
        });

        // A tonggan vote blocks wugan with a toast. An existing wugan vote is withdrawn through a
        // request. With no vote, SensorlessView collects the vote instead of a direct request.
        holder.wugan_container.setOnClickListener(a -> {
            if (TextUtils.isEmpty(instance.getSharedPreferences("mobile"))){
                ARouter.getInstance().build("/user/bind_phone").navigation();
            }else {
                if ("1".equals(model.is_agreed)) {
                    instance.oxToast("你已经点过同感了哦");
                } else if ("2".equals(model.is_agreed)) {
                    instance.apiDiscover().actAgreed("article", "2", "2", model.tid).enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            if (Utils.jsonObjectVerification(instance, response)) {
                                // Example: not_agreed "3" becomes "2" and is_agreed becomes "0",
                                // so the icon and text fall back to off and white.
                                int wugan_num = Integer.valueOf(model.not_agreed);
                                model.is_agreed = "0";
                                wugan_num--;
                                model.not_agreed = wugan_num + "";
                                holder.tv_wugan_num.setText(model.not_agreed);
                                holder.iv_wugan.setImageResource("0".equals(model.is_agreed) ? R.mipmap.new_wugan_off : R.mipmap.new_wugan_on);
                                holder.tv_wugan_num.setTextColor("0".equals(model.is_agreed) ? Color.WHITE : Color.parseColor("#ff8f8f"));
                                videoModelDao.update(model);
                                sendTongGanEvent(model, position);
                            }
                        }
                    });
                } else {
                    holder.ivl_sensorlessview.setVisibility(View.VISIBLE);
                    holder.ivl_sensorlessview.setData(model.tid, model.not_agreed, model.agreed);
                    // The count rises only when SensorlessView calls back; its type and author_msg
                    // arguments go unread. Example: not_agreed "3" becomes "4" and is_agreed
                    // becomes "2".
                    holder.ivl_sensorlessview.setRefreshViewCallBacK((type, author_msg) -> {
                        int wugan_num = Integer.valueOf(model.not_agreed);
                        model.is_agreed = "2";
                        wugan_num++;
                        model.not_agreed = wugan_num + "";
                        holder.tv_wugan_num.setText(model.not_agreed);
                        holder.iv_wugan.setImageResource("0".equals(model.is_agreed) ? R.mipmap.new_wugan_off : R.mipmap.new_wugan_on);
                        holder.tv_wugan_num.setTextColor("0".equals(model.is_agreed) ? Color.WHITE : Color.parseColor("#ff8f8f"));
                        videoModelDao.update(model);
                        sendTongGanEvent(model, position);
                    });
                }
            }
        });

        // A new layout manager is created on every bind. The product adapter is set for a
        // non-empty list and cleared otherwise.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(instance));
        if (model.product_list != null && model.product_list.size() > 0) {
            ProductAdapter productAdapter = new ProductAdapter(model.product_list, instance);
            holder.recyclerView.setAdapter(productAdapter);
        } else {
            // Without this, a recycled holder would keep listing the products of the item it
            // showed before.
            holder.recyclerView.setAdapter(null);
        }





    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    /**
     * Each event reads tempFlag when it is posted, so a change affects only later votes.
     */
    public void setTempFlag(int tempFlag) {
        this.tempFlag = tempFlag;
    }

    /**
     * Copies the model's vote fields and the given position into a new TongGanEventBean, wraps it
     * with tempFlag and posts it on the default EventBus. Listeners receive these copied values
     * rather than the model object.
     */
    final void sendTongGanEvent(VideoDetailModel model, int position) {
        EventbusBean<TongGanEventBean> eventbusBean = new EventbusBean<>();
        TongGanEventBean bean = new TongGanEventBean();
        bean.tid = model.tid;
        bean.is_agreed = model.is_agreed;
        bean.agreed = model.agreed;
        bean.not_agreed = model.not_agreed;
        bean.position = position;
        eventbusBean.setT(bean);
        eventbusBean.setTempFlag(tempFlag);
        EventBus.getDefault().post(eventbusBean);
    }


    /**
     * The fields are package-private so the binding class can assign them. ButterKnife.bind in the
     * constructor fills all of them from the item view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_cover)
        ImageView videoImg;
        @BindView(R.id.sdv_thumb)
        ImageView sdv_thumb;
        @BindView(R.id.cove_thumb)
        TextView cove_thumb;
        @BindView(R.id.video_view)
        VideoView videoView;
        @BindView(R.id.content)
        MsgTextView content;
        @BindView(R.id.tv_tonggan_num)
        TextView tv_tonggan_num;
        @BindView(R.id.iv_tonggan)
        ImageView iv_tonggan;
        @BindView(R.id.tv_wugan_num)
        TextView tv_wugan_num;
        @BindView(R.id.iv_wugan)
        ImageView iv_wugan;
        @BindView(R.id.user_icon_layout)
        RelativeLayout user_icon_layout;
        @BindView(R.id.chat_at_layout)
        RelativeLayout chat_at_layout;
        @BindView(2131494348)
        LinearLayout tonggan_container;
        @BindView(R.id.wugan_container)
        LinearLayout wugan_container;
        @BindView(R.id.video_chat)
        TextView video_chat;
        @BindView(R.id.sound_chat)
        TextView sound_chat;
        @BindView(R.id.msg_chat)
        TextView msg_chat;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.video_user_icon)
        ImageView video_user_icon;
        @BindView(R.id.ivl_sensorlessview)
        SensorlessView ivl_sensorlessview;
        @BindView(R.id.productRecyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.root_foot)
        LinearLayout root_foot;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface IDetailAdapterClick {
       /**
        * Receives the AVChatType VIDEO or AUDIO value from the matching chat button.
        */
       void chatClick(int type);
    }
}
