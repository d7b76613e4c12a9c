/*
 * Renders a mixed list from a fastjson array: each object holding a recommend_list key becomes a
 * strip of recommended members, and every other object becomes a video row. getItemViewType picks
 * the kind from the JSON, and getView uses that kind both to choose the layout and to cast the
 * recycled row's tag to the matching holder. Member cells, drawn by the inner MemberListAdapter,
 * can open a profile, send a follow request, or send a fixed greeting over the NIM SDK, logging in
 * first when needed. Tapping a video row that has a cover opens the video detail screen.
 */
package com.dortator.lib_discover.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * inflater and instance come from FastBaseAdapter, which also receives the array; this class keeps
 * its own reference so it can read rows by position.
 */
public class DiscoverListAdapter2 extends FastBaseAdapter {
    /**
     * The two row kinds; their values must stay below the count of 2 returned by getViewTypeCount.
     */
    private int TYPE0 = 0;
    private int TYPE1 = 1;
    private JSONArray array;

    public DiscoverListAdapter2(Context instance, JSONArray array) {
        super(instance, array);
        this.array = array;
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a member strip whenever its object has the recommend_list key, whatever the key
        // holds; for example, {"recommend_list":[]} still gives TYPE1 and an empty strip.
        JSONObject jsonObject = array.getJSONObject(position);
        if (jsonObject.containsKey("recommend_list")) {
            return TYPE1;
        }
        return TYPE0;
    }

    @Override
    public int getViewTypeCount() {
        // With two types the ListView keeps separate recycle pools, so a convertView handed to
        // getView was built for the same type and its tag matches the cast below.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderVideo video_holder = null;
        ViewHolderMember member_holder = null;

        // The type is read before the null checks below and decides which holder is used; after
        // this block exactly one of the two holders is non-null.
        int type = getItemViewType(position);
        if (convertView == null) {
            if (type == TYPE1) {
                convertView = inflater.inflate(R.layout.item_discover_video_list2_member, null);
                member_holder = new ViewHolderMember(convertView);
                convertView.setTag(member_holder);
            } else {
                convertView = inflater.inflate(R.layout.item_discover_video_list2, null);
                video_holder = new ViewHolderVideo(convertView);
                convertView.setTag(video_holder);
            }
        } else {
            if (type == TYPE1) {
                member_holder = (ViewHolderMember) convertView.getTag();
            } else {
                video_holder = (ViewHolderVideo) convertView.getTag();
            }
        }

        if (array == null) return convertView;

        JSONObject jsonObject = array.getJSONObject(position);
        // A null object at this position returns the row without binding it, so a recycled row
        // keeps what it showed last.
        if (jsonObject == null) return convertView;

        if (type == TYPE1) {
            // This local array shadows the field and holds only this row's recommended members.
            JSONArray array = jsonObject.getJSONArray("recommend_list");
            List<JSONObject> member_list = new ArrayList<>();
            member_list.addAll(Utils.fastJsonArray2List(array));

            // A new list copy, layout manager and adapter are built on every bind, so a recycled
            // strip keeps none of its previous row's members.
            LinearLayoutManager layoutManager = new LinearLayoutManager(instance);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            member_holder.recyclerView.setLayoutManager(layoutManager);
            MemberListAdapter adapter = new MemberListAdapter(R.layout.item_discover_video_list2_member_item, member_list);
            member_holder.recyclerView.setAdapter(adapter);
        } else {
            // The third argument here is identify_type, where DiscoverListAdapter passes the VIP
            // value.
            video_holder.thumb.setData(
                    jsonObject.getString("thumb"),
                    jsonObject.getString("uid"), jsonObject.getString("identify_type"));
            video_holder.userMsg
                    .setUserNameSex(
                            jsonObject.getString("nickname"),
                            jsonObject.getString("sex"),
                            jsonObject.getString("gold"),
                            jsonObject.getString("charm"));
            // The level text is "Lv" followed by the experience string; for example, experience
            // "12" shows Lv12.
            video_holder.exp.setText("Lv" + jsonObject.getString("experience"));
            video_holder.content.setText(jsonObject.getString("title"), jsonObject.getString("at"));

            // Only the first image is shown and used as the cover. Rows with an empty "img" show no
            // cover and get no click listener, so a recycled row keeps neither from its last video.
            JSONArray images_array = jsonObject.getJSONArray("img");
            if (images_array.size() > 0) {
                GlideUtils.loadImage(instance, images_array.get(0).toString(), video_holder.videoImg);
                // The listener carries the video string, the tid as vid, the same first image as
                // cover, and this position.
                convertView.setOnClickListener(new VideoClickDetail(jsonObject.getString("video")
                        , jsonObject.getString("tid")
                        , images_array.get(0).toString()
                        , position));
            } else {
                video_holder.videoImg.setImageDrawable(null);
                convertView.setOnClickListener(null);
            }
        }

        return convertView;
    }


    /**
     * Fields are filled by the generated DiscoverListAdapter2$ViewHolderVideo_ViewBinding when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolderVideo {
        @BindView(R2.id.ivl_thumb)
        UserIconView thumb;
        @BindView(R2.id.ivl_user_msg)
        CustomSexLvlView userMsg;
        @BindView(R2.id.ivl_exp)
        TextView exp;
        @BindView(R2.id.ivl_tv_juban)
        TextView tvJuban;
        @BindView(R2.id.ivl_content)
        MsgTextView content;
        @BindView(R2.id.ivl_videoImg)
        ImageView videoImg;

        public ViewHolderVideo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds only the RecyclerView, which getView gives a fresh horizontal layout manager and
     * MemberListAdapter on each bind.
     */
    static class ViewHolderMember {
        @BindView(R2.id.recycler_video_list_member)
        RecyclerView recyclerView;

        public ViewHolderMember(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * recycleView Adapter
     */
    class MemberListAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

        /**
         * data is the per-row copy made in getView; BaseQuickAdapter shows one cell of layoutResId
         * for each element.
         */
        public MemberListAdapter(int layoutResId, @Nullable List<JSONObject> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject item) {
            // convert runs for each cell as it is bound, and every listener is set again here, so
            // a reused cell never acts on its previous item.
            GlideUtils.loadCircleThumbImage(instance, item.getString("thumb"), (ImageView) helper.getView(R.id.m_thumb));
            helper.getView(R.id.m_thumb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the profile screen with the member's uid and IM account.
                    ARouter.getInstance().build("/bbs/perhomepage")
                            .withString("turnUid", item.getString("uid"))
                            .withString("imUid", item.getString("imuid"))
                            .navigation();
                }
            });
            // The fan count is shown with the suffix 粉丝 (fans); for example, fans_num "35" gives
            // 35粉丝.
            helper.setText(R.id.m_name, item.getString("nickname"))
                    .setText(R.id.m_fans_num, item.getString("fans_num") + "粉丝")
                    .setText(R.id.m_des, item.getString("pos"));

            String follow = StringUtils.getStr(item.getString("follow"));
            LinearLayout focusLayout = helper.getView(R.id.m_focus);
            ImageView iconFollow = helper.getView(R.id.icon_follow);
            TextView tvFollow = helper.getView(R.id.tv_follow);
            // Only the exact string "1" counts as followed; any other value shows the follow
            // button. In the followed state a tap only repeats the 已关注 (followed) label as a
            // toast.
            if (follow.equals("1")) {
                focusLayout.setBackgroundResource(R.drawable.radio20_line_ccc_ccc);
                iconFollow.setVisibility(View.GONE);
                tvFollow.setText("已关注");
                focusLayout.setOnClickListener(v -> getOuter().instance.oxToast("已关注"));
            } else {
                focusLayout.setBackgroundResource(R.drawable.radio20_line_fff_ccc);
                iconFollow.setVisibility(View.VISIBLE);
                tvFollow.setText("关注");
                focusLayout.setOnClickListener(v -> {

                    // An empty uid makes the tap do nothing; otherwise the follow request for that
                    // member goes out with "1" as its second argument.
                    String uid = StringUtils.getStr(item.getString("uid"));
                    if (!TextUtils.isEmpty(uid)) {
                        RetrofitManager.getInstance().createReq(ApiDiscover.class)
                                .setMemberAttention(uid, "1")
                                .enqueue(new Callback() {
                                    @Override
                                    public void onSuccess(JSONObject object) {
                                        // The button switches to the followed state only when the
                                        // response has res equal to "1"; any other reply leaves it
                                        // unchanged. Setting follow to "1" keeps the followed state
                                        // when this cell rebinds.
                                        if (object.containsKey("res") && object.getString("res").equals("1")) {
                                            item.put("follow", "1");
                                            focusLayout.setBackgroundResource(R.drawable.radio20_line_ccc_ccc);
                                            iconFollow.setVisibility(View.GONE);
                                            tvFollow.setText("已关注");
                                            instance.oxToast("关注成功");
                                        }
                                    }
                                });
                    }
                });
            }

            // The greeting 哈喽 你好 is sent at once when NIM reports LOGINED. Otherwise the app first
            // logs in with the IM account and token stored in shared preferences, and sends only
            // after that login succeeds.
            helper.getView(R.id.m_send_msg).setOnClickListener(v -> {

                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                    String im_uid = ConfigApplication.getConfigApplication().getSharedPreferences("imuid");
                    String im_token = ConfigApplication.getConfigApplication().getSharedPreferences("imtoken");
                    LoginInfo info = new LoginInfo(im_uid, im_token);
                    RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            LogUtils.i("---------------IM登录成功----------------");
                            // The call kit is given the same IM account before the greeting goes
                            // out.
                            AVChatKit.setAccount(ConfigApplication.getConfigApplication().getSharedPreferences("imuid"));
                            getOuter().sendTextMsg("哈喽 你好", item.getString("imuid"));
                        }

                        // A failed login or an exception is only logged; no message is sent and
                        // the user sees no toast.
                        @Override
                        public void onFailed(int code) {
                            LogUtils.i("-------------------IM登录失败--------------------" + code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            LogUtils.i("-----------登录报错----------->>>" + exception);
                        }
                    };
                    NIMClient.getService(AuthService.class).login(info).setCallback(callback);
                } else {
                    getOuter().sendTextMsg("哈喽 你好", item.getString("imuid"));
                }
            });
        }

        /**
         * Gives the lambdas and anonymous callbacks in this class an explicit reference to the
         * enclosing adapter.
         */
        private DiscoverListAdapter2 getOuter() {
            return DiscoverListAdapter2.this;
        }
    }

    /**
     * Builds a one-to-one text message to the receiver's IM account and hands it to MsgService.
     * The toast 已成功向对方打招呼 appears as soon as the send is issued, without waiting for any delivery
     * result.
     */
    final void sendTextMsg(String msg_value, String receiver) {
        IMMessage textMessage = MessageBuilder.createTextMessage(receiver, SessionTypeEnum.P2P, msg_value);
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
        instance.oxToast("已成功向对方打招呼");
    }

    /**
     * Stores the values from bind time, so a tap reports the row as it was drawn even if the array
     * changes later.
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
        public void onClick(View v) {
            // Opens the detail screen for one video. Unlike DiscoverListAdapter, only this row's
            // fields are passed, and tempFlag is 1015.
            ARouter.getInstance().build("/bbs/video_detail")
                    .withString("video", video)
                    .withString("vid", vid)
                    .withString("cover", cover)
                    .withInt("position", position)
                    .withInt("tempFlag", 1015)
                    .navigation();

        }
    }
}
