/*
 * Shows one video post in a looping full-screen player, with the author's profile, agree and
 * disagree toggles, rewards, comments and a product list. onCreate binds the views and then starts
 * two independent requests. getData fills obj from the article detail and drives setVideo and
 * setData, and getProductData fills the product RecyclerView. obj is the shared state that the
 * agree, reward, menu and pay handlers read and update in place, and these handlers are attached
 * or triggered after getData has filled it. A progress listener pauses an unpaid priced video once
 * its free preview has passed, and videoPay then shows a pay or top-up panel. Agree changes are
 * posted on EventBus, tagged with tempFlag and position.
 */
package com.dortator.librarybbs.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.bean.JsonObjectPostionBean;
import com.orange.orangeutils.model.ProductModel;
import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.CallbackT;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.SampleCoverVideo;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.bean.FinishVideoDetail;
import com.dortator.librarybbs.fragments.VideoCommentFragment;
import com.dortator.librarybbs.fragments.VideoInputFragment;
import com.dortator.librarybbs.fragments.VideoOptionFragment;
import com.dortator.librarybbs.utils.BbsUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The companion ISyringe class reads duid, dimuid, vid, tempFlag and position for this route from
 * the launch extras.
 */
@Route(path = "/bbs/video_detail", name = "视频详情页")
public class VideoDetailActivity extends BbsBaseActivity {

    SampleCoverVideo mStandardGSYVideoPlayer;
    ImageView iv_play_or_pause;
    ImageView thumb;
    ImageView user_vip;
    TextView add_friend;
    ImageView iv_tonggan;
    TextView tv_tonggan_num;
    ImageView iv_wugan;
    TextView tv_wugan_num;
    ImageView iv_dashang;
    TextView tv_dashang_num;
    ImageView iv_pinglun;
    TextView pinglun_num;
    ImageView sex;
    TextView name;
    TextView content;
    ImageView integral_subtract;
    ImageView integral_add;
    ImageView view_input;
    View tonggan_container;
    View wugan_container;
    /**
     * Paired with dimuid: when dimuid is non-empty, product orders use dimuid and duid in place of
     * the stored imuid and uid.
     */
    @Autowired
    String duid;
    @Autowired
    String dimuid;

    /**
     * Post id used by every request on this screen; onCreate also reassigns it from the "vid"
     * extra.
     */
    @Autowired
    String vid;

    TextView pop_orange_coin;
    TextView pop_orange_total;
    TextView pop_restart_btn;
    TextView pop_ok_btn;
    RelativeLayout pop_video_pay;
    /**
     * A value of 0 stops agree changes from being posted on EventBus. A value of 1023 turns off
     * the paywall check and gives the tap cover a 26dp bottom margin.
     */
    @Autowired
    int tempFlag;
    /**
     * Index sent back with obj in JsonObjectPostionBean when agree state changes; stays -1 if the
     * caller supplies none.
     */
    @Autowired
    int position = -1;

    /**
     * The "lists" object of the detail response; null until getData succeeds, then mutated in
     * place so counts, astatus, reward and is_pay stay current without refetching.
     */
    JSONObject obj;
    /**
     * Full detail response, kept for the top-level tid and uid given to the option fragment.
     */
    private JSONObject videoDetailData;
    VideoCommentFragment videoCommentFragment;
    VideoInputFragment videoInputFragment;
    VideoOptionFragment videoOptionFragment;

    /**
     * Path or URL from the intent; when empty, setData takes "video" and "img" from obj instead.
     */
    String video;
    String cover;
    String muid;
    /**
     * Set when the preview limit pauses playback so the paywall fires once; cleared by the restart
     * button and by onResume.
     */
    Boolean isPopPay = false;
    /**
     * Free preview length in seconds from "free_time"; the progress listener multiplies it by 1000
     * to compare with milliseconds.
     */
    private int freeTime;
    LinearLayout productLayout;
    RecyclerView recyclerView;

    /**
     * True while the soft keyboard is judged open by the global layout listener.
     */
    boolean mIsSoftKeyboardPop = false;
    int mScreenHeight = 0;//屏幕高度
    /**
     * mOld is the covered height from the previous layout pass (-1 before the first), mNew the
     * current one, and mNowBack the first covered height over 300px, taken as the keyboard height.
     */
    int mOld = -1, mNew = -1, mNowBack = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        findViews();
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needs findViews to have run first because it attaches to mStandardGSYVideoPlayer.
        addOnGlobalLayoutListener();
        video = getIntent().getStringExtra("video");
        vid = getIntent().getStringExtra("vid");
        cover = getIntent().getStringExtra("cover");

        // Posts the video id with tempFlag 1007 to any EventBus subscriber as soon as the screen
        // opens.
        EventbusBean item = new EventbusBean();
        item.setT(vid);
        item.setTempFlag(1007);
        EventBus.getDefault().post(item);

        // Both fragments are built from vid up front, so the comment list and input can be shown
        // before the detail request returns.
        videoCommentFragment = videoCommentFragment.newInstance(vid);
        videoInputFragment = videoInputFragment.newInstance(vid);

        //评论列表
        findViewById(R.id.pinglun_container).setOnClickListener((View view) -> {
            showVideoCommentFragment();
        });
        //第一次进入弹框提示
        if (TextUtils.isEmpty(instance.configApplication.getSharedPreferences("default_pid"))) {
            instance.configApplication.setSharedPreferences("default_pid", "0");
            View view = getLayoutInflater().inflate(R.layout.toast_details_item, null);
            Toast toast = new Toast(instance);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        }

        // The two requests run independently, with no ordering between them; only getData fills
        // obj.
        getData();
        getProductData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag lets the paywall fire again after returning, for example from the
        // top-up screen that the pay panel opens.
        isPopPay = false;
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player reports milliseconds, so 95000 becomes 95; this is sent with vid and the
        // current Utils.timex value.
        long duration = GSYVideoManager.instance().getDuration() / 1000;
        postDetailReadTime("video", vid, String.valueOf(duration), String.valueOf(Utils.timex()));
        EventBus.getDefault().unregister(this);
        // Releases the shared GSY player so playback stops with this screen.
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }

    /**
     * Binds views and the handlers that need no post data; the handlers that read obj are attached
     * later in setData.
     */
    public void findViews() {
        thumb = (ImageView) findViewById(R.id.sdv_thumb);
        user_vip = (ImageView) findViewById(R.id.user_vip);
        add_friend = (TextView) findViewById(R.id.add_friend);
        iv_tonggan = (ImageView) findViewById(R.id.iv_tonggan);
        tv_tonggan_num = (TextView) findViewById(R.id.tv_tonggan_num);
        iv_wugan = (ImageView) findViewById(R.id.iv_wugan);
        tv_wugan_num = (TextView) findViewById(R.id.tv_wugan_num);
        iv_dashang = (ImageView) findViewById(R.id.iv_dashang);
        tv_dashang_num = (TextView) findViewById(R.id.tv_dashang_num);
        iv_pinglun = (ImageView) findViewById(R.id.iv_pinglun);
        pinglun_num = (TextView) findViewById(R.id.pinglun_num);
        name = (TextView) findViewById(R.id.name);
        sex = (ImageView) findViewById(R.id.sex);
        content = (TextView) findViewById(R.id.content);
        view_input = (ImageView) findViewById(R.id.view_input);
        mStandardGSYVideoPlayer = (SampleCoverVideo) findViewById(R.id.mStandardGSYVideoPlayer);
        iv_play_or_pause = (ImageView) findViewById(R.id.iv_play_or_pause);

        tonggan_container = findViewById(R.id.tonggan_container);
        wugan_container = findViewById(R.id.wugan_container);
        pop_video_pay = (RelativeLayout) findViewById(R.id.pop_video_pay);
        pop_orange_coin = (TextView) findViewById(R.id.pop_orange_coin);
        pop_orange_total = (TextView) findViewById(R.id.pop_orange_total);
        pop_restart_btn = (TextView) findViewById(R.id.pop_restart_btn);
        pop_ok_btn = (TextView) findViewById(R.id.pop_ok_btn);
        recyclerView = findViewById(R.id.productRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        productLayout = findViewById(R.id.productLayout);
        findViewById(R.id.iv_back).setOnClickListener((View view) -> {
            finish();
        });

        view_input.setOnClickListener((View view) -> {
            showVideoCommentFragment();
        });

        findViewById(R.id.dashang_container).setOnClickListener((View view) -> {
            // An empty "mobile" preference means no bound phone, so rewarding sends the user to
            // phone binding; otherwise it opens the reward dialog with type 3.
            if (TextUtils.isEmpty(getSharedPreferences("mobile"))) {
                ARouter.getInstance().build("/user/bind_phone").navigation();//跳转绑定手机号
            } else {
                showGiveIntegral(3);
            }
        });

        // For tempFlag 1023 the tap cover stops 26dp short of the bottom, leaving that strip
        // uncovered.
        if (tempFlag == 1023) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.bottomMargin = Utils.dp2px(this, 26);
            findViewById(R.id.view_cover).setLayoutParams(params);
        }

        // Tapping the cover toggles playback and shows the centre play icon only while paused; any
        // player exception is caught and printed.
        findViewById(R.id.view_cover).setOnClickListener((View view) -> {
            try {
                if (!GSYVideoManager.instance().isPlaying()) {
                    GSYVideoManager.instance().start();
                    iv_play_or_pause.setVisibility(View.GONE);
                } else {
                    GSYVideoManager.instance().pause();
                    iv_play_or_pause.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishVideoDetail event) {
        finish();
    }

    public VideoCommentFragment getVideoCommentFragment() {
        return videoCommentFragment;
    }

    public VideoInputFragment getVideoInputFragment() {
        return videoInputFragment;
    }

    void showVideoCommentFragment() {
        // Showing a DialogFragment that is already added throws, so repeated taps are ignored
        // while the list is open.
        if (!videoCommentFragment.isAdded()) {
            videoCommentFragment.show(instance.getSupportFragmentManager(), "dialog");
        }
    }

    public void showVideoInputFragment(String parent_pid) {
        // parent_pid is passed as the fragment tag given to show.
        videoInputFragment.show(instance.getSupportFragmentManager(), parent_pid);
    }

    public void getData() {
        LogUtils.i("-----------视频详情页数据-----------");
        apiBbs().getArticleDetail(vid).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result == null) {
                    return;
                }
                // A "res" of "1" marks success; any other value leaves the screen unfilled.
                if (result.getString("res").equals("1")) {
                    // The read start time is recorded only after a successful load.
                    setDetailStartTime(String.valueOf(Utils.timex()));
                    obj = result.getJSONObject("lists");
                    videoDetailData = result;
                    freeTime = Integer.parseInt(obj.getString("free_time"));
                    // The option fragment takes tid and uid from the top level of the response,
                    // not from obj.
                    videoOptionFragment = videoOptionFragment.newInstance(videoDetailData.getString("tid"), videoDetailData.getString("uid"));

                    // setVideo runs first and plays an intent-supplied video; setData falls back
                    // to obj's video only when video is still empty.
                    setVideo();
                    setData(result);
                }
            }
        });
    }

    public void getProductData() {
        LogUtils.i("-----------视频详情页数据-----------");
        RetrofitManager.getInstance().createReq(Api.class, "").getVideoDetail(vid).enqueue(new CallbackT<VideoDetailModel>() {
            @Override
            public void onSuccess(VideoDetailModel result) {
                if (result == null) {
                    return;
                }
                // The product section is shown only for a non-empty list and hidden for an empty
                // or null one; a non-1 res leaves it as it was.
                if (result.res == 1) {
                    if (result.product_list != null && result.product_list.size() > 0) {
                        productLayout.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(new ProductAdapter(result.product_list));
                    } else {
                        productLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    final void setVideo() {
        // Does nothing when there is no video yet; the restart button also calls this to rebuild
        // the player and start again.
        if (!TextUtils.isEmpty(video)) {
            //隐藏底部控制
            mStandardGSYVideoPlayer.removeView(mStandardGSYVideoPlayer.findViewById(R.id.layout_bottom));
            //使用缓存，并且开始播放
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            gsyVideoOption.setUrl(StringUtils.getStr(video).startsWith("http") ? video : Uri.fromFile(new File(video)).toString())
                    .setCacheWithPlay(true)
                    .setIsTouchWiget(false)//关闭滑动调整功能
                    .setLooping(true)//循环播放
                    .setGSYVideoProgressListener(new mGsyVideoProgressListener())
                    .build(mStandardGSYVideoPlayer);

            //隐藏title返回
            mStandardGSYVideoPlayer.getBackButton().setVisibility(View.GONE);
            //显示封面
            mStandardGSYVideoPlayer.loadCoverImage(cover, 0);
            mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);
            // Starts playback; the progress listener attached above then enforces the free
            // preview.
            mStandardGSYVideoPlayer.startPlayLogic();
        }
    }

    public void setData(JSONObject result) {
        if (result == null) {
            return;
        }

        // Every view and handler below depends on obj; setMenu still runs afterwards either way.
        if (obj != null) {

            // Fallback for launches without a video extra: take the URL and cover from the post
            // and start playing.
            if (TextUtils.isEmpty(video)) {
                video = obj.getString("video");
                cover = obj.getString("img");
                setVideo();
            }

            // postGive returns early while muid is empty, so rewards need this assignment.
            muid = obj.getString("uid");

            GlideUtils.loadCircleThumbImage(instance, obj.getString("thumb"), thumb);

            thumb.setOnClickListener((View view1) -> {
                Intent intent = new Intent();
                intent.setClass(VideoDetailActivity.this, PersonalHomePageActivity.class);
                intent.putExtra("turnUid", obj.getString("uid"));
                VideoDetailActivity.this.startActivity(intent);
            });

            // A sex of "0" shows the female icon; any other value, including a missing one, shows
            // the male icon.
            if (StringUtils.getStr(obj.getString("sex")).equals("0")) {
                sex.setImageResource(R.mipmap.a_sex_woman);
            } else {
                sex.setImageResource(R.mipmap.a_sex_man);
            }
            setVip(user_vip, obj.getString("effect"), obj.getString("vip"));

            name.setText(obj.getString("nickname"));
            content.setText(obj.getString("title"));
            pinglun_num.setText(obj.getString("comment_num"));
            if (videoCommentFragment != null) {
                // Keeps the comment fragment's header count in step with the post.
                videoCommentFragment.setCommentCount(obj.getString("comment_num"));
            }

            tv_tonggan_num.setText(obj.getString("agreed"));
            tv_dashang_num.setText(obj.getString("reward"));
            tv_wugan_num.setText(obj.getString("not_agreed"));
            //是否打赏
            if ("1".equals(obj.getString("coin_status"))) {
                iv_dashang.setImageResource(R.mipmap.video_dashang_yes);
                tv_dashang_num.setTextColor(Color.parseColor("#ff8f8f"));
            } else {
                iv_dashang.setImageResource(R.mipmap.video_dashang_no);
                tv_dashang_num.setTextColor(Color.WHITE);
            }
            //是否同感
            if ("1".equals(obj.getString("astatus"))) {
                iv_tonggan.setImageResource(R.mipmap.video_tonggan_yes);
                tv_tonggan_num.setTextColor(Color.parseColor("#ff8f8f"));
            } else {
                iv_tonggan.setImageResource(R.mipmap.video_tonggan_no);
                tv_tonggan_num.setTextColor(Color.WHITE);
            }
            //是否无感
            if ("2".equals(obj.getString("astatus"))) {
                iv_wugan.setImageResource(R.mipmap.video_wugan_yes);
                tv_wugan_num.setTextColor(Color.parseColor("#ff8f8f"));
            } else {
                iv_wugan.setImageResource(R.mipmap.video_wugan_no);
                tv_wugan_num.setTextColor(Color.WHITE);
            }

            // Agree toggles: it needs a bound phone and is refused while a disagree is set. reset
            // is "1" to add from astatus 0 and "2" to withdraw from astatus 1.
            tonggan_container.setOnClickListener((View view) -> {
                if (TextUtils.isEmpty(getSharedPreferences("mobile"))) {
                    ARouter.getInstance().build("/user/bind_phone").navigation();//跳转绑定手机号
                    return;
                }
                if (obj.getString("astatus").equals("2")) {
                    oxToast("你已经点过无感了哦");
                    return;
                }

                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "article");//主题类型 article 文章
                map.put("id", vid);
                map.put("agreed", "1");//1 同感 2 无感
                map.put("tid", obj.getString("tid"));
                if ("0".equals(obj.getString("astatus"))) {//0 无行为 1 同感 2 无感
                    map.put("reset", "1");//1:正常 2:重置
                } else if ("1".equals(obj.getString("astatus"))) {
                    map.put("reset", "2");//1:正常 2:重置
                }

                // The request carries type, reset, agreed and tid from the map.
                apiBbs().actAgreed(
                        map.get("type"), map.get("reset"),
                        map.get("agreed"), map.get("tid")
                ).enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        boolean effe = Utils.jsonObjectVerification(instance, result);
                        if (effe) {
                            //提示获得桔瓣
                            if (result.containsKey("coin_msg") && Integer.valueOf(result.getString("coin_msg")) > 0) {
                                View view = instance.getLayoutInflater().inflate(R.layout.item_toast_add_orange_coin, null);
                                view.findViewById(R.id.top_text).setVisibility(View.GONE);
                                TextView num_text = (TextView) view.findViewById(R.id.num_text);
                                num_text.setText("桔瓣+" + result.getString("coin_msg"));
                                oxToast(view);
                            }

                            // Reads obj when the response arrives. For example, agreed "12" with
                            // astatus "0" becomes "13" with astatus "1", and a second successful
                            // tap returns it to "12" with "0".
                            int i = Integer.valueOf(obj.getString("agreed"));
                            if ("0".equals(obj.getString("astatus"))) {
                                i++;
                                obj.put("agreed", String.valueOf(i));
                                obj.put("astatus", "1");
                            } else {
                                i--;
                                obj.put("agreed", String.valueOf(i));
                                obj.put("astatus", "0");
                            }
                            tv_tonggan_num.setText(String.valueOf(i));
                            iv_tonggan.setImageResource("0".equals(obj.getString("astatus")) ? R.mipmap.video_tonggan_no : R.mipmap.video_tonggan_yes);
                            tv_tonggan_num.setTextColor("0".equals(obj.getString("astatus")) ? Color.WHITE : Color.parseColor("#ff8f8f"));
                            //同步列表状态
                            if (tempFlag != 0) {
                                EventbusBean item = new EventbusBean();
                                item.setT(new JsonObjectPostionBean(obj, position));
                                item.setTempFlag(tempFlag);
                                EventBus.getDefault().post(item);
                            }
                        }
                    }
                });
            });

            // Mirror of the agree handler for disagree: refused while astatus is "1", reset "2"
            // withdraws from astatus "2", and no coin toast is shown.
            wugan_container.setOnClickListener((View view) -> {
                if (TextUtils.isEmpty(getSharedPreferences("mobile"))) {
                    ARouter.getInstance().build("/user/bind_phone").navigation();//跳转绑定手机号
                    return;
                }
                if ("1".equals(obj.getString("astatus"))) {
                    oxToast("你已经点过同感了哦");
                    return;
                }

                Map<String, String> map = new HashMap<String, String>();
                map.put("type", "article");//主题类型 article 文章
                map.put("id", vid);
                map.put("agreed", "2");//1 同感 2 无感
                map.put("tid", obj.getString("tid"));
                if ("0".equals(obj.getString("astatus"))) {
                    map.put("reset", "1");//1:正常 2:重置
                } else if ("2".equals(obj.getString("astatus"))) {
                    map.put("reset", "2");//1:正常 2:重置
                }


                apiBbs().actAgreed(
                        map.get("type"), map.get("reset"),
                        map.get("agreed"), map.get("tid")
                ).enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        boolean effe = Utils.jsonObjectVerification(instance, result);
                        if (effe) {
                            // Same toggle on not_agreed: astatus "0" adds one and sets "2";
                            // otherwise it subtracts one and sets "0".
                            int i = Integer.valueOf(obj.getString("not_agreed"));
                            if ("0".equals(obj.getString("astatus"))) {
                                i++;
                                obj.put("not_agreed", String.valueOf(i));
                                obj.put("astatus", "2");
                            } else {
                                i--;
                                obj.put("not_agreed", String.valueOf(i));
                                obj.put("astatus", "0");
                            }
                            tv_wugan_num.setText(String.valueOf(i));
                            iv_wugan.setImageResource("0".equals(obj.getString("astatus")) ? R.mipmap.video_wugan_no : R.mipmap.video_wugan_yes);
                            tv_wugan_num.setTextColor("0".equals(obj.getString("astatus")) ? Color.WHITE : Color.parseColor("#ff8f8f"));
                            //同步列表状态
                            if (tempFlag != 0) {
                                EventbusBean item = new EventbusBean();
                                item.setT(new JsonObjectPostionBean(obj, position));
                                item.setTempFlag(tempFlag);
                                EventBus.getDefault().post(item);
                            }
                        }
                    }
                });
            });
            //不是好友
            if ("0".equals(obj.getString("gstatus"))) {
                add_friend.setVisibility(View.VISIBLE);
            } else {
                add_friend.setVisibility(View.GONE);
            }
            add_friend.setOnClickListener((View view) -> {
                // Sends "1" for the author's uid and hides the button once the response verifies.
                apiBbs().setMemberAttention(obj.getString("uid"), "1").enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        boolean effe = Utils.jsonObjectVerification(instance, result);
                        if (effe) {
                            add_friend.setVisibility(View.GONE);
                        }
                    }
                });
            });
        }
        // Runs even when obj is null; the menu reads uid only when the option icon is tapped.
        setMenu(obj);
    }

    public void setMenu(JSONObject jsonObject) {
        // If the post's uid matches the stored uid, the menu offers delete and closes the screen
        // on a verified response; otherwise it offers report and ignores the result.
        findViewById(R.id.iv_option).setOnClickListener((View view) -> {
            if (jsonObject.getString("uid").equals(instance.configApplication.getSharedPreferences("uid"))) {
                BbsUtils.upperRightCorner(jsonObject, null, null, "取消", new String[]{"删除"}, null, instance, type -> {
                    boolean effe = Utils.jsonObjectVerification(instance, type);
                    if (effe) {
                        instance.finish();
                    }
                });
            } else {
                BbsUtils.upperRightCorner(jsonObject, null, null, "取消", new String[]{"举报"}, null, instance, type -> {

                });
            }
        });
    }

    /**
     * Infers the soft keyboard's state from how much of the window's visible frame is covered, and
     * dismisses the comment input when the keyboard closes.
     */
    public void addOnGlobalLayoutListener() {
        mStandardGSYVideoPlayer.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        //判断窗口可见区域大小
                        Rect r = new Rect();
                        instance.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        if (mScreenHeight == 0) {
                            // The first layout's visible bottom is taken as the uncovered
                            // baseline.
                            mScreenHeight = r.bottom;
                        }
                        // Covered height in pixels: a baseline of 2000 with a visible bottom of
                        // 1200 gives 800.
                        mNew = mScreenHeight - r.bottom;
                        // The first covered height above 300px is remembered as the keyboard
                        // height; smaller changes are not treated as a keyboard.
                        if ((mNowBack == 0) && (mNew > 300)) {
                            mNowBack = mNew;
                        }
                        // The first pass only records mOld, and later passes act only when the
                        // covered height changes.
                        if (mOld != -1) {
                            if (mNew != mOld) {
                                if (mNew > 0) {
                                    //软键盘弹出
                                    if ((mNew > 300) && (mNew == mNowBack)) {
                                        mIsSoftKeyboardPop = true;
                                    } else {
                                        mScreenHeight = r.bottom;
                                    }
                                } else if (mNew < 0) {
                                    mScreenHeight = r.bottom;
                                    mIsSoftKeyboardPop = false;
                                    if (videoInputFragment != null) {
                                        try {
                                            // The input fragment may not be showing, so dismiss is
                                            // wrapped and any exception is printed.
                                            videoInputFragment.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    //软键盘没有弹出来
                                    mIsSoftKeyboardPop = false;

                                    if (videoInputFragment != null) {
                                        try {
                                            videoInputFragment.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                        // Saved for comparison on the next layout pass.
                        mOld = mNew;
                    }
                });
    }

    public void showGiveIntegral(int type) {
        // Does nothing without a stored uid.
        if (TextUtils.isEmpty(instance.getSharedPreferences("uid"))) {
            return;
        }
        Dialog dialog = new Dialog(instance, R.style.Dialog);
        View view = instance.getLayoutInflater().inflate(R.layout.dialog_give_integral, null);
        ImageView give_icon = (ImageView) view.findViewById(R.id.give_icon);
        TextView give_title = (TextView) view.findViewById(R.id.give_title);
        // type 1, 2 and 3 pick the icon and title for the three reward currencies; any other type
        // keeps the layout defaults.
        if (type == 1) {
            give_icon.setImageResource(R.mipmap.a_give_integral);
            give_title.setText("请选择打赏积分数量");
        } else if (type == 2) {
            give_icon.setImageResource(R.mipmap.a_orange_bean);
            give_title.setText("请选择打赏桔豆数量");
        } else if (type == 3) {
            give_icon.setImageResource(R.mipmap.a_orange_juban);
            give_title.setText("请选择打赏桔瓣数量");
        }
        EditText integral_count = (EditText) view.findViewById(R.id.integral_count);
        //减1
        integral_subtract = (ImageView) view.findViewById(R.id.integral_subtract);
        // Both buttons edit the same EditText: mode 1 decrements and mode 2 increments.
        integral_subtract.setOnClickListener(new ChangeNumOnClickListener(1, integral_count));
        //加1
        integral_add = (ImageView) view.findViewById(R.id.integral_add);
        integral_add.setOnClickListener(new ChangeNumOnClickListener(2, integral_count));

        view.findViewById(R.id.peep_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.peep_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String num = integral_count.getText().toString().trim();
                // An empty amount is reset to "1" instead of being submitted, so the user has to
                // confirm again.
                if (TextUtils.isEmpty(num)) {
                    integral_count.setText("1");
                    integral_count.setSelection(integral_count.getText().length());
                } else {
                    postGive(type, num);
                    dialog.dismiss();
                }
            }
        });
        integral_count.setSelection(integral_count.getText().length());
        // The dialog is fixed at 321 by 224 dp.
        dialog.setContentView(view, new RelativeLayout.LayoutParams(Utils.dp2px(instance, 321), Utils.dp2px(instance, 224)));
        try {
            // Any exception from showing the dialog is caught and printed.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps the reward amount in the given EditText by one, never below 1, and updates the minus
     * button's background.
     */
    public class ChangeNumOnClickListener implements View.OnClickListener {
        int type;
        EditText et;

        public ChangeNumOnClickListener(int type, EditText et) {
            this.type = type;
            this.et = et;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {
            String text = et.getText().toString().trim();
            //空输入按1处理
            int num = TextUtils.isEmpty(text) ? 1 : Integer.parseInt(text);
            if (type == 1) {
                // For example, "5" becomes 4. Reaching 1, including after clamping, shows the
                // minimum-reached toast and the disabled background.
                if (--num < 1) {
                    num = 1;
                }
                if (num == 1) {
                    oxToast("已经不能再少了");
                }
                if (integral_subtract != null) {
                    integral_subtract.setBackgroundResource(num == 1 ? R.drawable.shape_cart_num_0 : R.drawable.shape_cart_num_1);
                }
                et.setText("" + num);
            } else if (type == 2) {
                // "5" becomes "6", and the minus button gets the enabled background since the
                // value is now above 1.
                et.setText("" + (++num));
                if (integral_subtract != null) {
                    integral_subtract.setBackgroundResource(R.drawable.shape_cart_num_1);
                }
            }

            // Keeps the caret at the end after the text is replaced.
            et.setSelection(et.getText().length());
        }
    }

    public void postGive(int type, String num) {
        // muid is set only by setData, so this does nothing before the detail has loaded.
        if (TextUtils.isEmpty(muid)) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type + "");//打赏方式1：积分 2：桔豆 3：桔瓣
        map.put("num", num);//打赏多少
        map.put("touid", muid);
        map.put("tid", vid);
        map.put("rtype", "video");

        // The request carries muid, vid, num and "article".
        RetrofitManager.getInstance().createReq(ApiBbs.class).actReward(muid, vid, num, "article").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The server message is shown whether or not the reward succeeded.
                if (result.containsKey("msg")) {
                    instance.oxToast(result.getString("msg"));
                }
                if (result.containsKey("res") && "1".equals(result.getString("res"))) {
                    // An empty reward counts as 0. With reward "5" and num "3", the label shows
                    // "8". obj is updated to "8" as well.
                    int tempReward = obj.getString("reward").isEmpty() ? 0 : Integer.valueOf(obj.getString("reward"));
                    tempReward += Integer.valueOf(num);
                    obj.put("reward", String.valueOf(tempReward));
                    tv_dashang_num.setText(String.valueOf(tempReward));
                }
            }
        });
    }

    //用户身份标签
    public void setVip(ImageView user_vip, String i, String vip) {
        // Shows the badge when vip is "1" and leaves visibility unchanged otherwise.
        if (user_vip == null) {
            return;
        }
        if ("1".equals(StringUtils.getStr(vip))) {
            user_vip.setVisibility(View.VISIBLE);
            user_vip.setImageResource(R.mipmap.daren_icon);
        }
    }

    /**
     * Fetches the wallet balance and shows the pay panel with the post's price and the balance.
     * The restart button hides the panel and replays the video through setVideo.
     */
    private void videoPay() {
        VideoDetailActivity activity = this;
        api().getWalletInfo().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result.containsKey("res") && "1".equals(result.getString("res"))) {
                    int orange_total = Utils.str2int(result.getString("orange_total"));
                    int orange_coin = Utils.str2int(activity.obj.getString("orange_coin"));

                    activity.pop_video_pay.setVisibility(View.VISIBLE);
                    activity.pop_orange_coin.setText(orange_coin + "个");
                    activity.pop_orange_total.setText(orange_total + "个");
                    activity.pop_restart_btn.setOnClickListener((View view) -> {
                        activity.isPopPay = false;
                        activity.pop_video_pay.setVisibility(View.GONE);
                        activity.setVideo();
                    });

                    // For example, a balance of 10 with a price of 5 offers payment, and a balance
                    // of 3 offers a top-up instead.
                    if (orange_total >= orange_coin) {
                        activity.pop_ok_btn.setText("打赏");
                        activity.pop_ok_btn.setOnClickListener((View view) -> {
                            // The loading indicator stays up until requestEnd clears it.
                            activity.loading(1);
                            activity.apiBbs().actPay(
                                    activity.obj.getString("uid"),
                                    activity.obj.getString("tid"),
                                    activity.obj.getString("orange_coin"),
                                    "article"
                            ).enqueue(new Callback() {
                                @Override
                                public void onSuccess(JSONObject result) {
                                    if (result.containsKey("res") && "1".equals(result.getString("res"))) {
                                        activity.pop_video_pay.setVisibility(View.GONE);
                                        // Setting is_pay to "1" stops the progress listener from
                                        // pausing again, so playback resumes for good.
                                        activity.obj.put("is_pay", "1");

                                        GSYVideoManager.instance().start();
                                        activity.pop_orange_coin.setText("");
                                        activity.pop_orange_total.setText("");

                                        View view = activity.instance.getLayoutInflater().inflate(R.layout.item_toast_add_orange_coin, null);
                                        view.findViewById(R.id.top_text).setVisibility(View.GONE);
                                        TextView num_text = (TextView) view.findViewById(R.id.num_text);
                                        num_text.setText("桔瓣-" + activity.obj.getString("orange_coin"));
                                        activity.oxToast(view);
                                    } else {
                                        // On failure the panel stays open and the server message
                                        // is shown.
                                        activity.oxToast(result.getString("msg"));
                                    }

                                }

                                @Override
                                public void requestEnd() {
                                    activity.loading(0);
                                }
                            });
                        });
                    } else {
                        activity.pop_ok_btn.setText("充值");
                        activity.pop_ok_btn.setOnClickListener((View view) -> {
                            // Opens the coin purchase screen; onResume then clears isPopPay, so
                            // the check can run again.
                            ARouter.getInstance().build("/user/buyOCoin").withBoolean("isBuyCoin", true).navigation();
                        });
                    }

                }
            }
        });
    }


    /**
     * Left empty without calling super, so no instance state is written for this screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private class mGsyVideoProgressListener implements GSYVideoProgressListener {
        @Override
        public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
            // Fires when all conditions hold together: not opened with tempFlag 1023, is_pay "0",
            // a positive price, and playback past the free preview. With free_time 15, that means
            // past 15000 ms.
            if (tempFlag != 1023
                    && obj.getString("is_pay").equals("0")
                    && Utils.str2int(obj.getString("orange_coin")) > 0
                    && currentPosition > (freeTime * 1000)
                    && !isPopPay) {
                // onProgress keeps firing, so the flag is set before pausing to open the pay panel
                // only once.
                isPopPay = true;
                GSYVideoManager.instance().pause();
                videoPay();
            }
        }
    }

    /**
     * Lists the products returned with the video, each with a button that places an order and
     * opens the payment screen.
     */
    class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
        private ArrayList<ProductModel> productModels;

        public ProductAdapter(ArrayList<ProductModel> productModels) {
            this.productModels = productModels;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            ProductModel productModel = productModels.get(position);
            // The label is the name, four spaces, then the price after a yuan sign.
            holder.name.setText(productModel.name + "    ￥" + productModel.price);
            holder.paybutton.setOnClickListener(view -> {
                // Joins product ids with "|", so ["a","b"] becomes "a|b" and an empty list gives
                // "".
                String pids = "";
                for (String _pid : productModel.pid) {
                    pids += _pid + "|";
                }
                if (pids.length() > 0) {
                    pids = pids.substring(0, pids.length() - 1);
                }
                String imuid = getSharedPreferences("imuid");
                String uid = getSharedPreferences("uid");
                // When a dimuid was passed in, the order uses dimuid and duid in place of the
                // stored imuid and uid.
                if (!TextUtils.isEmpty(dimuid)) {
                    imuid = dimuid;
                    uid = duid;
                }
                instance.api().postO2Oorder(pids, imuid, uid, "2", "1").enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        if (result == null) {
                            return;
                        }
                        // On success it opens the payment screen with the order's id_code and
                        // cash; otherwise the server message is shown.
                        if (result.containsKey("res") && "1".equals(result.getString("res"))) {
                            ARouter.getInstance().build("/utils/paytype")
                                    .withString("info", result.getString("id_code"))
                                    .withString("coin", result.getString("cash"))
                                    .withBoolean("order", true)
                                    .navigation();
                        } else {
                            instance.oxToast(result.getString("msg"));
                        }
                    }
                });
            });
        }

        @Override
        public int getItemCount() {
            return productModels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView paybutton;

            public ViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                paybutton = (TextView) view.findViewById(R.id.paybutton);
            }
        }
    }
}
