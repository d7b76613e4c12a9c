/*
 * Lets the user compose a forum post that is either text with several images or text with one
 * recorded video, and submits it to the server. Click handlers open picker screens for results
 * with request codes 1001 to 1006, and onActivityResult copies what comes back into fields and
 * labels. Picking images (1005) fills photoList and starts compressing each new image;
 * onCompressEnd fills the result maps and, once every image is done and commit was already
 * pressed, calls upLoad, which uploads the files and then calls commit. A recorded video arrives
 * as an EventBus event, is previewed in the player, and publishVideo uploads it before sending the
 * post request. publishType records which mode is active and steers both the add button and the
 * commit button.
 */
package com.dortator.librarybbs.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GifSizeFilter;
import com.orange.orangeutils.utils.Glide4Engine;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LGImgCompressor;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.MsgEditText;
import com.orange.orangeutils.view.TextWatches;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
import com.dortator.librarybbs.activity.videopreview.TCVideoView;
import com.dortator.librarybbs.videoupload.TXUGCPublish;
import com.dortator.librarybbs.videoupload.TXUGCPublishTypeDef;
import com.tencent.liteav.demo.VideoRecordResultModel;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.umeng.analytics.MobclickAgent;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * Activities that contain this fragment must implement the
 * {@link BaseFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PublishTextFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
@RuntimePermissions
public class PublishTextFragment extends BaseFragment implements LGImgCompressor.CompressListener,
        ITXLivePlayListener{

    /**
     * Argument keys: newInstance stores the topic id under the first and the topic name under the
     * second, and onCreate reads them back into topicId and topicName.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R2.id.back_publish)
    LinearLayout backPublish;//返回
    @BindView(R2.id.btn_commit)
    TextView btnCommit;//提交
    @BindView(R2.id.btn_draft)
    TextView btnDraft;//草稿
    @BindView(R2.id.warter_mark_bar)
    LinearLayout warterMarkBar;//水印
    @BindView(R2.id.tv_warter_mark)
    TextView tvWarterMark;//水印文字
    @BindView(R2.id.friend_bar)
    LinearLayout friendBar;//好友
    @BindView(R2.id.container_topic_name)
    LinearLayout containerTopicName;//选择话题
    @BindView(R2.id.tv_topic_name)
    TextView tvTopicName;//选择话题
    @BindView(R2.id.container_conmment)
    LinearLayout containerConmment;//评论
    @BindView(R2.id.tv_public)
    TextView tvPublic;//公开/仅好友
    @BindView(R2.id.container_location)
    LinearLayout containerLocation;//地址
    @BindView(R2.id.tv_location)
    TextView tvLocation;//显示非显示位置
    @BindView(R2.id.del_topic)
    ImageView delTopic;//删除选择的话题
    /**
     * Coin row, shown only when the "circle_coin" preference is "1"; etNum holds the amount that
     * the minus and plus buttons change.
     */
    @BindView(R2.id.coint_bar)
    LinearLayout cointBar;
    @BindView(R2.id.et_num)
    EditText etNum;
    @BindView(R2.id.iv_minus)
    ImageView ivMinus;

    @BindView(R2.id.iv_add)
    ImageView ivAdd;
    /**
     * Post editor; besides the text, its getUserIdString supplies the ids of mentioned users that
     * both post requests send.
     */
    @BindView(R2.id.editText)
    MsgEditText editText;
    @BindView(R2.id.comment_photo)
    LinearLayout commentPhoto;
    @BindView(R2.id.publish_topic_hsv)
    HorizontalScrollView publishTopicHsv;
    @BindView(R2.id.comment_add_photo)
    ImageView commentAddPhoto;

    @BindView(R2.id.publish_topicview)
    TopView publishTopicview;


    //========================================================================================
    //从这以下是发表视频列表
    @BindView(R2.id.video_view)
    TCVideoView videoView;
    @BindView(R2.id.video_publish_del)
    ImageView videoPublishDel;
    @BindView(R2.id.show_video_relative_layout)
    RelativeLayout showVideoRelativeLayout;
    @BindView(R2.id.select_type)
    RelativeLayout selectType;
    @BindView(R2.id.publish_video)
    LinearLayout publishVideo;
    @BindView(R2.id.publish_photo)
    LinearLayout publishPhoto;

    List<HashMap<String, String>> photoMapping = new ArrayList<>();//图片列表对应的上传后的url
    //图片相关的变量
    List<String> photoList = new ArrayList<>();//选择后的图片local
    /**
     * Every source path ever handed to the compressor. It is never cleared, so an image picked
     * again is not compressed twice and its earlier entry in compressEndMap is reused.
     */
    ArrayList<String> compressStartArray = new ArrayList<>();//存储开始压缩的图片数组
    /**
     * Source path to compressed output path; onCompressEnd counts photoList entries found here to
     * decide whether all images are done, and upLoad looks each one up to find the file to send.
     */
    Map<String, String> compressEndMap = new HashMap<>();//压缩完毕的图片
    /**
     * Compressed output path to a "widthXheight" string such as "750X1000"; upLoad sends these
     * sizes alongside the files and skips any file that has no entry.
     */
    Map<String, String> compressEndSizeMap = new HashMap<>();//压缩完毕的图片尺寸
    /**
     * False while at least one image is still compressing; publish uploads at once only when this
     * is true.
     */
    boolean compressFinish = true;//压缩是否完成
    /**
     * Set by publish when images are present, so that the last onCompressEnd starts the upload
     * itself if compression was still running when commit was pressed.
     */
    boolean isUpLoad = false;//只有按提交时isUpLoad才置为true;
    String topicId;//传过来的话题Id
    String topicName;//传过来的话题name
    /**
     * "1" turns the watermark on; the value is read from preferences in onCreateView, replaced by
     * the watermark screen result (request 1004), and sent with image posts only.
     */
    String isWorterMark;//水印  1开 0关闭
    /**
     * Only "right", "center" and "bcenter" map to a label text; with the watermark on, any other
     * value leaves the label as it was.
     */
    String worterMark;//水印位置
    /**
     * Starts true only when the "isshow_local" preference is "1", changes through request 1002,
     * and is sent as "1" or "0".
     */
    boolean isLocal;
    /**
     * Starts false, changes only through request 1003, and is sent as "1" or "0".
     */
    boolean isComment;


    //==========================================================================================
    //发视频相关的变量
    String publishType = "";//发表类型：空、text(图文)、video(视频)

    private String mVideoPath;       //视频
    private String mCoverImagePath;  //视频封面
    /**
     * mVideoSource, mVideoDuration and mVideoResolution are copied from the recording event; of
     * these three, only the duration is sent with the post, as a string.
     */
    private int mVideoSource;        //视频源：录制还是选择
    private long mVideoDuration;     //视频时长
    private int mVideoResolution;    //视频分辨率

    /**
     * True from a successful startPlay until stopPlay; onPause and onResume touch the player only
     * while it is set.
     */
    boolean mVideoPlay = false;
    boolean mVideoPause = false;
    /**
     * Marks a pause done by onPause, so onResume restarts only playback that it paused itself, not
     * playback stopped for another reason.
     */
    boolean mAutoPause = false;
    private TXLivePlayer mTXLivePlayer = null;
    private TXLivePlayConfig mTXPlayConfig = null;


    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public PublishTextFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PublishTextFragment.
     */
    public static PublishTextFragment newInstance(String param1, String param2) {
        // Both strings become topicId and topicName; when either is empty, the topic row keeps its
        // default text.
        PublishTextFragment fragment = new PublishTextFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; attaching to any other context throws
        // immediately.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, topicId and topicName stay null until a topic is chosen.
        if (getArguments() != null) {
            topicId = StringUtils.getStr(getArguments().getString(ARG_PARAM1));
            topicName = StringUtils.getStr(getArguments().getString(ARG_PARAM2));
        }
        //eventBus注册
        EventBus.getDefault().register(this);

        //创建视频播放的Bean
        mTXLivePlayer = new TXLivePlayer(getActivity());
        // The player and its config are created once per fragment and reused by every startPlay;
        // onDestroy stops them and drops both references.
        mTXPlayConfig = new TXLivePlayConfig();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_publish_text, container, false);
        // Binding must come before any view field below is used; all the listener setup depends on
        // it.
        ButterKnife.bind(this, view);

        //圈币数量
        if (ConfigApplication.getConfigApplication().getSharedPreferences("circle_coin").equals("1")) {
            cointBar.setVisibility(View.VISIBLE);
        } else {
            cointBar.setVisibility(View.GONE);
        }
        publishTopicview.setIvOnClickListener(new TopView.IVOnClickListener() {
            @Override
            public void ivOnClick() {
                // The top bar icon switches to the article-publishing route rather than acting
                // inside this screen.
                ARouter.getInstance().build("/bbs/publish_artcle").navigation();
            }
        });
        //监听输入框
        editText.addTextChangedListener(new TextWatches((BaseActivity) getActivity(), editText));
        // A new ViewClickListener instance is given to each view; all instances share the same
        // dispatch on view id.
        containerTopicName.setOnClickListener(new ViewClickListener());//话题
        delTopic.setOnClickListener(new ViewClickListener());
        // isLocal is only ever set to true here, so it keeps its default of false when the
        // preference is anything other than "1".
        if (ConfigApplication.getConfigApplication().getSharedPreferences("isshow_local").equals("1")) {
            isLocal = true;
            tvLocation.setText("显示位置");
        } else {
            tvLocation.setText("不显示位置");
        }

        selectType.setOnClickListener(new ViewClickListener());
        publishVideo.setOnClickListener(new ViewClickListener());
        publishPhoto.setOnClickListener(new ViewClickListener());


        containerLocation.setOnClickListener(new ViewClickListener());
        containerConmment.setOnClickListener(new ViewClickListener());//可见性
        warterMarkBar.setOnClickListener(new ViewClickListener());//水印

        ivMinus.setOnClickListener(new ViewClickListener());
        ivAdd.setOnClickListener(new ViewClickListener());
        commentAddPhoto.setOnClickListener(new ViewClickListener());
        friendBar.setOnClickListener(new ViewClickListener());//好友
        btnDraft.setOnClickListener(new ViewClickListener());
        btnCommit.setOnClickListener(new ViewClickListener());
        videoPublishDel.setOnClickListener(new ViewClickListener());

        // Watermark state comes from the host's preferences. For example, "1" with "center" shows
        // 居中, and any value other than "1" shows 无; onActivityResult repeats the same mapping for
        // request 1004.
        isWorterMark = (((BaseActivity) getActivity()).configApplication.getSharedPreferences("is_watermark"));//是否设置水印
        worterMark = (((BaseActivity) getActivity()).configApplication.getSharedPreferences("watermark_position"));
        if ("1".equals(isWorterMark)) {
            if ("right".equals(worterMark)) {
                tvWarterMark.setText("右下角");
            } else if ("center".equals(worterMark)) {
                tvWarterMark.setText("居中");
            } else if ("bcenter".equals(worterMark)) {
                tvWarterMark.setText("底部居中");
            }
        } else {
            tvWarterMark.setText("无");
        }
        // The host is kept in instance so that later async callbacks can toggle its loading
        // indicator and show toasts.
        instance = (BaseActivity)getActivity();

        // The topic passed to newInstance is shown, with its delete icon, only when both id and
        // name are non-empty.
        if (!TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(topicName)) {
            tvTopicName.setText(topicName);
            delTopic.setVisibility(View.VISIBLE);
        }

        //加载图文草稿
        if (!TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("draft_box_text"))) {
            ((BbsBaseActivity)getActivity()).DrafatDialog((BbsBaseActivity)getActivity(),"in", "",editText);
        }

        backPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果有未发布内容,需要提示用户保存
                if (TextUtils.isEmpty(editText.getText())) {
                    // With an empty editor there is nothing to save, so the host activity closes
                    // directly; otherwise the draft dialog in "out" mode receives the current
                    // text.
                    instance.finish();
                } else {
                    ((BbsBaseActivity)getActivity()).DrafatDialog((BbsBaseActivity)getActivity(),"out",
                            editText.getText().toString(),editText);
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics page name opened here is closed under the same name in onPause.
        MobclickAgent.onPageStart("发表图文");
        videoView.onResume();
        if (mVideoPlay && mAutoPause) {
            mTXLivePlayer.resume();
            mAutoPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发表图文");
        videoView.onPause();
        if (mVideoPlay && !mVideoPause) {//mVideoPlay为true跟mVideoPause为false，则暂停视频播放器
            mTXLivePlayer.pause();
            // Recorded so that onResume knows this pause was automatic.
            mAutoPause = true;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //eventBus解除注册
        EventBus.getDefault().unregister(this);
        videoView.onDestroy();
        stopPlay(true);
        mTXLivePlayer = null;
        mTXPlayConfig = null;
        videoView = null;

    }


    //=================================================================================================
    //编辑图文的地方

    @Override
    public void onCompressStart() {

    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // An empty output path means compression failed, so that source image is dropped from
        // photoList instead of being uploaded.
        if (TextUtils.isEmpty(compressResult.getOutPath())) {
            photoList.remove(compressResult.getSrcPath());
        } else {
            compressEndMap.put(compressResult.getSrcPath(), compressResult.getOutPath());
            compressEndSizeMap.put(compressResult.getOutPath(), compressResult.getWidth() + "X" + compressResult.getHeight());
        }
        // If that removal empties the list, nothing is left pending, and the strip is redrawn
        // without scrolling.
        if (photoList == null || photoList.isEmpty()) {
            compressFinish = true;
            initPhotoList(false);
        } else {
            // Counts chosen images that already have a compressed result. For example, with three
            // picked and two done, finish is 2, not 3, so compressFinish stays false; the third
            // callback makes it 3, redraws the strip and, if commit was pressed, starts upLoad.
            int finish = 0;
            for (int i = 0; i < photoList.size(); i++) {
                if (compressEndMap.containsKey(photoList.get(i))) {
                    finish++;
                }
            }
            if (finish == photoList.size()) {
                compressFinish = true;
                initPhotoList(false);
                if (isUpLoad) {
                    upLoad();
                }
            } else {
                compressFinish = false;
            }

        }


    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the generated dispatcher call selectPic once camera and storage
        // permissions are granted.
        PublishTextFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    //==========================================================================================
    public String getEditTextStr() {

        return editText.getText().toString();
    }

    @NeedsPermission({"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void selectPic() {
        // Opens the image picker for up to nine images, with camera capture through the app's file
        // provider and GIFs checked by GifSizeFilter; the chosen paths come back in
        // onActivityResult under request 1005.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.dortator.orange.fileProvider"))
                .maxSelectable(9)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(1005);
    }

    /**
     * 重新刷新界面图片
     *
     */
    public void initPhotoList(boolean move) {
        // Rebuilds the whole strip from photoList on every call; move is true only right after a
        // picker result, to scroll to the newest image.
        commentPhoto.removeAllViews();
        for (int i = 0; i < photoList.size(); i++) {

            String url = photoList.get(i);

            View listView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.comment_photo_bak, null);
            ImageView pic_publish = (ImageView) listView
                    .findViewById(R.id.comment_photo_id);
            GlideUtils.loadImage(getActivity(), url, pic_publish);
            View deletePhoto = listView.findViewById(R.id.comment_photo_del);

            // Captured copy of i for the delete lambda. Removing by this index and then rebuilding
            // gives each remaining thumbnail a fresh index; the removed image's entries in the
            // compression maps stay.
            int index = i;
            deletePhoto.setOnClickListener((View.OnClickListener) v -> {

                photoList.remove(index);
                // Removing the last image clears the type, so the add button opens the type
                // chooser again.
                if (photoList.size() < 1) {
                    publishType = "";
                }
                initPhotoList(false);
            });

            deletePhoto.setVisibility(View.VISIBLE);
            commentPhoto.addView(listView);
            // Inside the loop, so an empty photoList leaves the add button's visibility unchanged;
            // otherwise the button hides once the count reaches
            // ConfigApplication.PHOTO_LIST_MAX_NUM.
            if (photoList.size() < ConfigApplication.PHOTO_LIST_MAX_NUM) {
                commentAddPhoto.setVisibility(View.VISIBLE);
            } else {
                commentAddPhoto.setVisibility(View.GONE);
            }
            if (move)
                publishTopicHsv.post(() -> {
                    int i1 = commentPhoto.getMeasuredWidth() + commentAddPhoto.getMeasuredWidth();
                    publishTopicHsv.scrollTo(i1 - publishTopicHsv.getWidth(), 0);
                }); //移动到底部

        }

    }

    private class ViewClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.container_topic_name) {
                // Topic picker with p1 = 1; its result is handled under request 1001.
                ARouter.getInstance().build("/bbs/select_topic")
                        .withInt("p1", 1).navigation(getActivity(), 1001);


            } else if (v.getId() == R.id.del_topic) {
                topicId = "";
                topicName = "";
                delTopic.setVisibility(View.GONE);
                tvTopicName.setText("选择话题");

            } else if (v.getId() == R.id.container_location) {
                // Location screen in "circle" mode, told the current state by comparing the label
                // text; its result is handled under 1002.
                ARouter.getInstance().build("/bbs/is_show_location")
                        .withString("type", "circle")
                        .withBoolean("location", tvLocation.getText().equals("显示位置")).navigation
                        (getActivity(), 1002);
            } else if (v.getId() == R.id.container_conmment) {
                // The same screen in "comment" mode, told the current visibility from tvPublic's
                // text; its result is handled under 1003.
                ARouter.getInstance().build("/bbs/is_show_location")
                        .withString("type", "comment")
                        .withBoolean("location", tvPublic.getText().equals("公开")).navigation
                        (getActivity(), 1003);
            } else if (v.getId() == R.id.warter_mark_bar) {
                ARouter.getInstance().build("/bbs/set_warter_mark").navigation(getActivity(), 1004);
            } else if (v.getId() == R.id.iv_minus) {
                // Decrement is clamped at zero: "0" gives -1, which becomes 0. Increment has no
                // upper bound.
                int nowNum = Utils.str2int(etNum.getText().toString()) - 1;//当前数量
                if (nowNum < 0) {
                    nowNum = 0;
                }
                etNum.setText("" + nowNum);
            } else if (v.getId() == R.id.iv_add) {
                int nowNum = Utils.str2int(etNum.getText().toString()) + 1;//当前数量
                etNum.setText("" + nowNum);
            } else if (v.getId() == R.id.comment_add_photo) {
                // What the add button does depends on the mode: with no type it shows the chooser,
                // with "text" it opens the image picker, and with "video" it opens the host's
                // recorder.
                if (TextUtils.isEmpty(publishType)) {
                    selectType.setVisibility(View.VISIBLE);
                } else if (publishType.equals("text")) {
                    PublishTextFragmentPermissionsDispatcher.selectPicWithPermissionCheck(PublishTextFragment.this);
                } else if (publishType.equals("video")) {
                    ((BaseActivity) getActivity()).startVideoRecordActivity();
                }
            } else if (v.getId() == R.id.select_type) {
                // Tapping the chooser's background dismisses it without choosing.
                selectType.setVisibility(View.GONE);
            } else if (v.getId() == R.id.publish_video) {
                ((BaseActivity) getActivity()).startVideoRecordActivity();
                selectType.setVisibility(View.GONE);
            } else if (v.getId() == R.id.publish_photo) {
                PublishTextFragmentPermissionsDispatcher.selectPicWithPermissionCheck(PublishTextFragment.this);
                selectType.setVisibility(View.GONE);
            } else if (v.getId() == R.id.video_publish_del) {
                // Removing the video stops playback and clears the last frame, then returns to no
                // type.
                stopPlay(true);
                showVideoRelativeLayout.setVisibility(View.GONE);
                publishType = "";
            } else if (v.getId() == R.id.friend_bar) {
                ((BaseActivity) getActivity()).append(editText, "@");
            } else if (v.getId() == R.id.btn_draft) {
                // True means save; the false branch is used after a successful post to clear the
                // stored draft.
                saveDraft(true);
            } else if (v.getId() == R.id.btn_commit) {
                // Any type other than "video", including an empty one, goes through the
                // text-and-image path.
                if (publishType.equals("video")) {
                    publishVideo();
                } else {
                    publish();
                }

            }
        }

    }

    //图文存草稿
    public void saveDraft(boolean draft) {
        // Saving with empty text writes nothing and shows no toast, so an earlier draft stays in
        // place.
        if (draft) {
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                ConfigApplication.getConfigApplication().setSharedPreferences("draft_box_text", editText.getText().toString());
                ((BaseActivity) Objects.requireNonNull(getActivity())).oxToast("保存成功");
            }
        } else {
            ConfigApplication.getConfigApplication().setSharedPreferences("draft_box_text", "");
        }
    }

    //发表图文
    public void publish() {

        // Loading is shown first, and each failed check turns it off before returning. The checks
        // run in order: logged in, not blocked, and at least 60 Utils.timex units since the stored
        // "timelimit". For example, a stored 1000 with now 1030 gives 30, which is rejected.
        instance.loading(1);
        if (TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("uid"))) {
            ((BaseActivity) Objects.requireNonNull(getActivity())).oxToast("登录后才可以发帖");
            instance.loading(0);
            return;
        }
        if (((BaseActivity) Objects.requireNonNull(getActivity())).isGag()) {
            ((BaseActivity) getActivity()).oxToast("您已被系统加入黑名单，有疑问请向小编申诉");
            instance.loading(0);
            return;
        }

        if (!("".equals(((BaseActivity) getActivity()).getSharedPreferences("timelimit")))) {
            Long time = Utils.timex() - Long.parseLong(((BaseActivity) getActivity()).getSharedPreferences("timelimit"));
            if (time < 60) {
                ((BaseActivity) getActivity()).oxToast("发表过于频繁，请稍后提交");
                instance.loading(0);
                return;
            }
        }


        // With images the text may be empty. If compression is still running, loading stays on and
        // isUpLoad lets onCompressEnd call upLoad later.
        if (photoList.size() > 0) {
            isUpLoad = true;
            if (compressFinish) {
                upLoad();
            }
        } else {
            if (TextUtils.isEmpty(editText.getText())) {
                ((BaseActivity) getActivity()).oxToast("内容不能为空");
                instance.loading(0);
                return;
            }
            // A text-only post sends an empty picture string.
            commit("");
        }
    }

    //上传oss
    public void upLoad() {
        // Builds two parallel lists, compressed files and their sizes, in photoList order,
        // skipping any image whose compressed file is missing or has no recorded size.
        final ArrayList<String> photos = new ArrayList<>();
        final ArrayList<String> sizes = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            String oPath = StringUtils.getStr(compressEndMap.get(photoList.get(i)));
            File file = new File(oPath);
            String sizeStr = compressEndSizeMap.get(oPath);
            if (file.exists() && !TextUtils.isEmpty(sizeStr)) {
                photos.add(oPath);
                sizes.add(sizeStr);
            }

        }
        if (!photos.isEmpty()) {
            ((BaseActivity) getActivity()).ossUpload(photos, sizes, new BaseActivity.UpLoadCallBack() {
                @Override
                public void upLoadCallBack(List<String> servers, String origin) {
                    if (TextUtils.isEmpty(origin)) {//上传失败
                        instance.loading(0);
                        ((BaseActivity) getActivity()).oxToast("图片提交失败!请重新提交");
                    } else {
                        String sizeStr = "";

                        // Because string concatenation turns a missing size into "null;", sizeStr
                        // is non-empty whenever servers has at least one entry.
                        for (int i = 0; i < servers.size(); i++) {
                            sizeStr += compressEndSizeMap.get(servers.get(i)) + ";";
                        }
                        if (!TextUtils.isEmpty(sizeStr)) {
                            //正确提交图片
                            commit(origin.substring(0, origin.length() - 1));
                        }
                    }
                }
            });
        }
    }

    //发表操作
    public void commit(String topicPic) {
        // Sends a "circle" post carrying text, topic, pictures, location and comment flags,
        // watermark settings and mentioned user ids; a "res" of "1" means success.
        String topicContent = String.valueOf(editText.getText());
        String userId = editText.getUserIdString();
        String localStr = isLocal ? "1" : "0";
        String commentStr = isComment ? "1" : "0";

        RetrofitManager.getInstance().createReq(ApiBbs.class)
                .addArt("circle", ConfigApplication.getConfigApplication().getSharedPreferences("nickname"),
                        topicId, "", topicContent, topicPic, localStr, "", "", commentStr, isWorterMark, worterMark,
                        userId, "", "", "")
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject Data) {
                        // On any other "res", the server's "msg" is shown when it is present.
                        if (!"1".equals(Data.getString("res"))) {
                            if (Data.containsKey("msg")) {
                                ((BaseActivity) getActivity()).oxToast(Data.getString("msg"));
                            }
                        }
                        if ("1".equals(Data.getString("res"))) {//发表成功
                            // On success the time is stored as "timelimit" for the 60-unit check
                            // and the draft is cleared. The host's finish dialog is shown unless
                            // "isPublishFinishDialog" is "1"; in that case the activity toasts and
                            // finishes instead.
                            ConfigApplication.getConfigApplication().setSharedPreferences("timelimit", String.valueOf(Utils.timex()));//时间限制
                            saveDraft(false);
                            if (!ConfigApplication.getConfigApplication().getSharedPreferences("isPublishFinishDialog").equals("1"))
                                ((BbsBaseActivity) getActivity()).showDialog((BbsBaseActivity) getActivity(), true);
                            else {
                                ((BaseActivity) getActivity()).oxToast("发表成功（审核中）");
                                getActivity().finish();
                            }

                        }
                    }

                    @Override
                    public void requestEnd() {
                        // Runs after the request ends whatever its outcome, so loading is turned
                        // off on failure as well.
                        instance.loading(0);
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data, such as a cancelled picker, change nothing.
        if (data == null) return;
        // 话题
        if (requestCode == 1001) {
            topicId = data.getStringExtra("topic_id");
            topicName = data.getStringExtra("name");
            // An empty or missing topic id resets the row to its default label and hides the
            // delete icon.
            if (topicId == null || topicId.isEmpty()) {
                topicId = "";
                topicName = "选择话题";
                tvTopicName.setText(topicName);
                delTopic.setVisibility(View.GONE);
            } else {
                tvTopicName.setText(topicName);
                delTopic.setVisibility(View.VISIBLE);
            }
        }
        // 地址
        else if (requestCode == 1002) {
            // The flag comes from the "location" extra returned by the screen opened in "circle"
            // mode.
            isLocal = data.getBooleanExtra("location", false);
            if (isLocal) {
                tvLocation.setText("显示位置");
            } else {
                tvLocation.setText("不显示位置");
            }
        }
        //评论可见
        else if (requestCode == 1003) {
            // Read from the same "location" extra key as request 1002, because both open the same
            // screen.
            isComment = data.getBooleanExtra("location", false);
            if (isComment) {
                tvPublic.setText("公开");
            } else {
                tvPublic.setText("仅好友");
            }

        } else if (requestCode == 1004) {

            // Same label mapping as in onCreateView, now applied to the values the watermark
            // screen returns.
            worterMark = data.getStringExtra("warterMark");
            isWorterMark = data.getStringExtra("isOpen");
            if ("1".equals(isWorterMark)) {
                if ("right".equals(worterMark)) {
                    tvWarterMark.setText("右下角");
                } else if ("center".equals(worterMark)) {
                    tvWarterMark.setText("居中");
                } else if ("bcenter".equals(worterMark)) {
                    tvWarterMark.setText("底部居中");
                }
            } else {
                tvWarterMark.setText("无");
            }
        }
        //添加好友艾特某人
        else if (requestCode == 1006) {
            String _s = String.valueOf(editText.getText());
            // If the text ends with the "@" that the friend bar inserted, the character before the
            // cursor is deleted so that the mention span takes its place.
            String s = String.valueOf(_s.charAt(_s.length() - 1));
            if (s.equals("@")) {
                int index = editText.getSelectionStart();
                Editable edit = editText.getText();
                edit.delete(index - 1, index);
            }
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.size() > 0) {
                // Each bundle key is treated as a user id and its string value as the name shown
                // in the span.
                Set<String> keySet = bundle.keySet();
                for (String id : keySet) {
                    editText.addAtSpan("@", bundle.getString(id), id);
                }
            }
        } else if (requestCode == 1005) {//多图选择
            // The picker result replaces the list, so images not re-picked are dropped. Images
            // compressed earlier are skipped through compressStartArray and reuse their entries in
            // compressEndMap.
            photoList = Matisse.obtainPathResult(data);
            initPhotoList(true);
            if (photoList != null && !photoList.isEmpty()) {
                publishType = "text";
                for (int i = 0; i < photoList.size(); i++) {
                    LogUtils.i("---------图片---->>>" + photoList.get(i));
                    if (!compressStartArray.contains(photoList.get(i))) {
                        compressStartArray.add(photoList.get(i));
                        // Cleared before each start so that a commit in the meantime waits for
                        // onCompressEnd rather than uploading at once.
                        compressFinish = false;
                        LGImgCompressor.getInstance(getActivity()).withListener(this).starCompress(photoList.get(i), 750,
                                1333, 200);
                    }
                }
            }

        }

    }

    //=====================================================================================================================

    /**
     * 视频合成完成后的回调
     *
     * @param model
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoRecordResultModel model) {
        // Recording results arrive here from EventBus on the main thread.
        LogUtils.i("--------------视频录制完成结果回调--------------------" + model.getPath());
        mVideoSource  = model.getType();
        mVideoPath = model.getPath();
        mCoverImagePath = model.getCoverpath();
        mVideoDuration = model.getDuration();
        mVideoResolution = model.getResolution();
        // A null path hides the preview but leaves publishType and any earlier video fields as
        // they are.
        if (mVideoPath != null) {
            publishType = "video";
            showVideoRelativeLayout.setVisibility(View.VISIBLE);
            startPlay();//开始播放视频
        } else {
            showVideoRelativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 开始播放视频
     *
     * @return
     */
    private boolean startPlay() {
        // The player is set up on every start because stopPlay detaches the listener; the local
        // file plays in the TCVideoView.
        mTXLivePlayer.setPlayerView(videoView);
        mTXLivePlayer.setPlayListener(this);
        mTXLivePlayer.enableHardwareDecode(false);
        mTXLivePlayer.setRenderRotation(0);
        mTXLivePlayer.setRenderMode(1);
        mTXLivePlayer.setConfig(mTXPlayConfig);

        // A non-zero start code returns false and leaves mVideoPlay false, so onPause and onResume
        // then leave the player alone.
        if (mTXLivePlayer.startPlay(mVideoPath, TXLivePlayer.PLAY_TYPE_LOCAL_VIDEO) != 0) {

            return false;
        }
        mVideoPlay = true;
        return true;
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        // Checked because onDestroy sets videoView to null.
        if (null != videoView) {
            videoView.setLogText(null, bundle, event);
        }
        if (event == 2006) {
            mTXLivePlayer.resume();

        }
    }

    protected void stopPlay(boolean clearLastFrame) {
        // Checked because onDestroy sets the player to null after stopping it; the listener is
        // removed first so no events arrive during the stop.
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setPlayListener(null);
            mTXLivePlayer.stopPlay(clearLastFrame);
            mVideoPlay = false;
        }
    }

    //视频发表
    private void publishVideo() {
        // Applies the same login, block and 60-unit checks as publish, but text is always required
        // here.
        instance.loading(1);

        if (TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("uid"))) {
            ((BaseActivity) Objects.requireNonNull(getActivity())).oxToast("登录后才可以发帖");
            instance.loading(0);
            return;

        }
        if (((BaseActivity) Objects.requireNonNull(getActivity())).isGag()) {
            ((BaseActivity) getActivity()).oxToast("您已被系统加入黑名单，有疑问请向小编申诉");
            instance.loading(0);

            return;
        }
        if (!("".equals(((BaseActivity) getActivity()).getSharedPreferences("timelimit")))) {
            Long time = Utils.timex() - Long.parseLong(((BaseActivity) getActivity()).getSharedPreferences("timelimit"));
            if (time < 60) {
                ((BaseActivity) getActivity()).oxToast("发表过于频繁，请稍后提交");
                instance.loading(0);
                return;
            }
        }
        //提交按钮
        if (TextUtils.isEmpty(editText.getText())) {
            ((BaseActivity) getActivity()).oxToast("内容不能为空");
            instance.loading(0);
            return;
        }

        // The preview is stopped before the upload begins, keeping its last frame on screen.
        stopPlay(false);

        // The upload is signed with the "video_sign" preference value, and its outcome is reported
        // through the listener set below.
        TXUGCPublish videoPublish = new TXUGCPublish(instance.getApplicationContext(), "customID");
        videoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                // Logs the fraction uploaded, for example 512 of 1024 bytes gives 0.5.
                LogUtils.i("-------------onPublishProgress---------------" + (float) uploadBytes / totalBytes);
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                LogUtils.i("--------------onPublishComplete_retCode----------------" + result.retCode);
                LogUtils.i("--------------onPublishComplete_coverURL----------------" + result.coverURL);
                LogUtils.i("--------------onPublishComplete_videoURL----------------" + result.videoURL);
                LogUtils.i("--------------onPublishComplete_videoId----------------" + result.videoId);
                LogUtils.i("--------------onPublishComplete_descMsg----------------" + result.descMsg);
                // Any non-zero retCode counts as failure: loading stops and no post request is
                // sent.
                if (result.retCode != 0) {
                    instance.loading(0);
                    instance.oxToast("视频提交失败!请重新提交");
                    return;
                }
                String userId = editText.getUserIdString();
                String localStr = isLocal ? "1" : "0";
                String commentStr = isComment ? "1" : "0";
                // Sends a "video" post; the text goes in a different argument position than in
                // commit, alongside the cover URL, the uploaded video's id and URL, and the
                // duration from the recording event.
                RetrofitManager.getInstance().createReq(ApiBbs.class)
                        .addArt("video", ConfigApplication.getConfigApplication().getSharedPreferences("nickname"),
                                topicId, String.valueOf(editText.getText()), "", result.coverURL, localStr,
                                "", "", commentStr, "", "", userId, result.videoId, result.videoURL, mVideoDuration + "")
                        .enqueue(new Callback() {
                            @Override
                            public void onSuccess(JSONObject Data) {
                                if (!"1".equals(Data.getString("res"))) {
                                    if (Data.containsKey("msg")) {
                                        instance.oxToast(Data.getString("msg"));
                                    }
                                }
                                if ("1".equals(Data.getString("res"))) {//发表成功
                                    ConfigApplication.getConfigApplication().setSharedPreferences("timelimit", String.valueOf(Utils.timex()));//时间限制
                                    saveDraft(false);
                                    if (!ConfigApplication.getConfigApplication().getSharedPreferences("isPublishFinishDialog").equals("1"))
                                        ((BbsBaseActivity) getActivity()).showDialog((BbsBaseActivity) getActivity(), true);
                                    else {
                                        ((BaseActivity) getActivity()).oxToast("发表成功（审核中）");
                                        getActivity().finish();
                                    }

                                }
                            }

                            @Override
                            public void requestEnd() {
                                instance.loading(0);
                            }
                        });
            }
        });

        // The listener is attached before publishVideo is called so that no callback is missed.
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = ConfigApplication.getConfigApplication().getSharedPreferences("video_sign");
        param.videoPath = mVideoPath;
        param.coverPath = mCoverImagePath;
        param.enableHttps = true;

        videoPublish.publishVideo(param);
    }
    //=====================================================================================================================

}
