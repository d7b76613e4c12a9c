/*
 * Shows one looping video with its poster's avatar and name, and lets the viewer like it or send
 * the poster a private text message. onCreate fills the views from fields copied out of intent
 * extras and starts playback through setVideo. onViewClicked then handles closing, liking, opening
 * the poster's home page and sending. Sending first logs in to NIM with the stored account and
 * token when the client is not logged in, and sends only after that login succeeds. The shared
 * GSYVideoManager is resumed, paused and released along with the activity.
 */
package com.dortator.lib_discover.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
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
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.SampleCoverVideo;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.R2;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;

/**
 * Opened through ARouter at this path; callers pass tid, video, cover, astatus, avatar, name,
 * imuid, position and duid as extras with those key names.
 */
@Route(path = "/discover/figures_show_video", name = "人物展示视频详情页")
public class FiguresShowVideoDetailActivity extends BaseActivity{


    @Autowired
    String tid;
    @Autowired
    String video;
    @Autowired
    String cover;
    @Autowired
    String astatus;
    @Autowired
    String avatar;
    @Autowired
    String name;
    @Autowired
    String imuid;

    @Autowired
    int position;

    @Autowired
    String duid;

    @BindView(R2.id.videoPlay)
    SampleCoverVideo videoPlay;
    @BindView(R2.id.video_avatar)
    ImageView videoAvatar;
    @BindView(R2.id.nick)
    TextView nick;
    @BindView(R2.id.close)
    ImageView close;
    @BindView(R2.id.et_msg)
    EditText etMsg;
    @BindView(R2.id.agreed)
    ImageView agreed;
    @BindView(R2.id.view_cover)
    View viewCover;
    @BindView(R2.id.send_msg_btn)
    TextView sendMsgBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figures_show_video_detail);

        // Each injected field is checked for null because a missing extra leaves it null; the
        // matching view then keeps its layout default.
        if (avatar != null) {
            GlideUtils.loadCircleThumbImage(FiguresShowVideoDetailActivity.this.instance,avatar,videoAvatar);
        }

        if (name != null) {
            nick.setText(name);
        }

        if (video != null) {
            setVideo();
        }

        if (astatus != null) {
            // "1" shows the "on" icon; any other non-null value shows the plain icon.
            if (astatus.equals("1")) {
                agreed.setImageResource(R.mipmap.icon_agreed_on_discover_video);
            }else{
                agreed.setImageResource(R.mipmap.icon_agreed_discover_video);
            }
        }

        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button shows for any non-zero length, including text made only of
                // spaces, and hides again once the field is emptied.
                if (s.length() > 0) {
                    sendMsgBtn.setVisibility(View.VISIBLE);
                }else{
                    sendMsgBtn.setVisibility(View.GONE);
                }
            }
        });

    }

    @OnClick({ R2.id.close, R2.id.send_msg_btn,R2.id.agreed ,R2.id.view_cover,R2.id.video_avatar})
    public void onViewClicked(View view) {
        // All five bound views share this handler, which branches on the clicked view's id.
        int i = view.getId();
        if (i == R.id.close) {
            //退出
            finish();

        } else if (i == R.id.send_msg_btn) {
            //判断IM是否登录
            if (NIMClient.getStatus() != StatusCode.LOGINED) {
                //IM登录
                String account = ConfigApplication.getConfigApplication().getSharedPreferences("imuid");
                // Login uses the account and token saved in shared preferences, not the recipient
                // imuid field.
                String token = ConfigApplication.getConfigApplication().getSharedPreferences("imtoken");

                LoginInfo info = new LoginInfo(account, token);
                RequestCallback<LoginInfo> callback =
                        new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo param) {

                                LogUtils.i("---------------IM登录成功----------------");

                                AVChatKit.setAccount(ConfigApplication.getConfigApplication().getSharedPreferences("imuid"));

                                // The message text is read when login completes, so it reflects
                                // the field's contents at that moment, trimmed.
                                FiguresShowVideoDetailActivity.this.sendTextMsg(etMsg.getText().toString().trim(),imuid);


                            }

                            @Override
                            public void onFailed(int code) {
                                // On login failure or exception nothing is sent and the typed text
                                // stays in the field.
                                LogUtils.i("-------------------IM登录失败--------------------" + code);

                            }

                            @Override
                            public void onException(Throwable exception) {
                                LogUtils.i("-----------登录报错----------->>>" + exception);
                            }
                        };
                NIMClient.getService(AuthService.class).login(info)
                        .setCallback(callback);


            }else{

                // When the client is already logged in, the message is sent at once without the
                // login round trip.
                this.sendTextMsg(etMsg.getText().toString().trim(),imuid);
            }
        } else if (i == R.id.agreed) {

            if (astatus != null) {
                // reset is assigned exactly once in either branch, which keeps it effectively
                // final so the callback below can read it.
                String reset;
                // Toggle rule: a current "1" sends "2"; "0", or any other value, sends "1".
                if (astatus.equals("1")) {
                    //取消
                    agreed.setImageResource(R.mipmap.icon_agreed_on_discover_video);
                    reset = "2";
                } else {
                    //下面是点赞
                    agreed.setImageResource(R.mipmap.icon_agreed_discover_video);
                    reset = "1";
                }
                RetrofitManager.getInstance().createReq(ApiDiscover.class).actAgreed("article", reset, "1", tid).enqueue(new com.orange.orangeutils.network.Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // The icon and astatus change only when the response has res equal to "1";
                        // any other response leaves astatus as it was.
                        if (object.containsKey("res") && object.getString("res").equals("1")) {

                            // For example, with astatus "1" the request carries "2", and success
                            // sets the plain icon and astatus "0"; the next tap then sends "1" and
                            // sets astatus back to "1".
                            if (reset.equals("2")) {
                                FiguresShowVideoDetailActivity.this.agreed.setImageResource(R.mipmap.icon_agreed_discover_video);
                                FiguresShowVideoDetailActivity.this.astatus = "0";

                            } else if (reset.equals("1")){
                                FiguresShowVideoDetailActivity.this.agreed.setImageResource(R.mipmap.icon_agreed_on_discover_video);
                                FiguresShowVideoDetailActivity.this.astatus = "1";

                            }

                        }
                    }

                });
            }
        } else if (i == R.id.video_avatar) {

            // duid is passed as turnUid, and imuid as imUid.
            ARouter.getInstance().build("/bbs/perhomepage").withString("turnUid",duid)
                    .withString("imUid",imuid).navigation();

        } else {
            int i1 = R.id.view_cover;
        }
    }

    /**
     * ************************************* 发消息 *******************************************
     */
    private void sendTextMsg(String msg,String imuid)
    {
        // 创建文本消息
        IMMessage textMessage = MessageBuilder.createTextMessage(imuid, SessionTypeEnum.P2P, msg);
        // Sent as a P2P text to imuid; false marks it as a new message rather than a resend.
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
        // The toast, clearing and keyboard hiding happen right after the send call, without
        // waiting for any delivery result.
        instance.oxToast("已成功发送消息");
        etMsg.setText("");
        hideKeySoft(etMsg);

    }

    /**
     * **************************************** 设置视频播放 ***************************************
     */
    private void setVideo()
    {


        LogUtils.i("--------cover----------" + cover);

        //视频地址为空时不加载
        if (!TextUtils.isEmpty(video)) {

            LogUtils.i("-------layoutID-------" + String.valueOf(videoPlay.findViewById(R.id.layout_bottom)));
            // Removes the player's bottom layout child before the options are applied.
            videoPlay.removeView(videoPlay.findViewById(R.id.layout_bottom));
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

            Uri uri = Uri.fromFile( new File(video));

            // Plays with caching, looping and touch gestures off, so the viewer cannot seek or
            // adjust playback by swiping.
            gsyVideoOption.setUrl(StringUtils.getStr(video).startsWith("http")?video:uri.toString())

                    .setCacheWithPlay(true)
                    .setIsTouchWiget(false)
                    .setLooping(true)
                    .setGSYVideoProgressListener(new mGsyVideoProgressListener())
                    .build(videoPlay);
            // The back and fullscreen buttons and all overlay widgets are hidden, leaving only the
            // cover and the playing video.
            videoPlay.getBackButton().setVisibility(View.GONE);
            videoPlay.loadCoverImage(cover, 0);
            videoPlay.getFullscreenButton().setVisibility(View.GONE);
            videoPlay.hideAllWidget();

            // Playback starts only after every option and cover is set on videoPlay.
            videoPlay.startPlayLogic();


        }

    }

    /**
     * Attached to the player, but its onProgress body does nothing with the reported values.
     */
    private class mGsyVideoProgressListener implements GSYVideoProgressListener{

        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {


        }
    }



    /**
     * **************************************** 详情页播放 ***************************************
     */


    @Override
    protected void onResume() {
        super.onResume();
        // The shared video manager resumes and pauses with the activity, so playback stops while
        // the screen is not in the foreground.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Releases every video held by the shared manager when the activity is destroyed.
        GSYVideoManager.releaseAllVideos();

    }
}
