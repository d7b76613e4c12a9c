/*
 * Builds the screen for writing a titled post with an optional topic, a watermark setting and a
 * set of photos, then sends it through ApiBbs.addArt. Each newly picked photo is compressed, and
 * onCompressEnd records its result; once every path in photoList has a result, the strip is
 * redrawn and, if publish has already asked for an upload, upLoad runs. publish checks login, ban,
 * a cooldown and the text fields, then commits at once when there are no photos, or uploads the
 * compressed files through the activity's ossUpload, whose callback calls commit. Title and
 * content can be kept as a draft in shared preferences, restored when the view is created and
 * cleared after a successful post. The host must be a BaseActivity that implements
 * OnFragmentInteractionListener, and the success path of commit also casts it to BbsBaseActivity.
 */
package com.dortator.librarybbs.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dortator.librarybbs.ApiBbs;
import com.dortator.librarybbs.BbsBaseActivity;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.R2;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation pairs with PublishArtcleFragmentPermissionsDispatcher, which only lets selectPic
 * run once the camera and storage permissions are held.
 */
@RuntimePermissions
public class PublishArtcleFragment extends BaseFragment implements LGImgCompressor.CompressListener {
    /**
     * These fields are filled by PublishArtcleFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they are null before the view exists and after that binding's unbind.
     */
    @BindView(R2.id.editTitle)
    EditText editTitle;
    @BindView(R2.id.editText)
    EditText editText;
    @BindView(R2.id.publish_topic_hsv)
    HorizontalScrollView publishTopicHsv;
    @BindView(R2.id.comment_photo)
    LinearLayout commentPhoto;
    /**
     * Shown only while photoList holds fewer than ConfigApplication.PHOTO_LIST_MAX_NUM paths;
     * initPhotoList toggles it.
     */
    @BindView(R2.id.comment_add_photo)
    ImageView commentAddPhoto;
    @BindView(R2.id.container_topic_name)
    LinearLayout containerTopicName;
    @BindView(R2.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R2.id.del_topic)
    ImageView delTopic;
    @BindView(R2.id.warter_mark_bar)
    LinearLayout warterMarkBar;
    @BindView(R2.id.tv_warter_mark)
    TextView tvWarterMark;
    @BindView(R2.id.btn_draft)
    TextView btnDraft;
    @BindView(R2.id.btn_commit)
    TextView btnCommit;

    /**
     * Bundle keys used by newInstance and onCreate: param1 carries the topic id and param2 the
     * topic name.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * An empty topicId means no topic is chosen. It is set from the arguments, from the picker
     * result 1001, or cleared by the delete button.
     */
    String topicId;//话题ID
    String topicName; //话题名称
    /**
     * "1" turns the watermark on; worterMark is one of right, center or bcenter. Both values are
     * sent unchanged with the post.
     */
    String isWorterMark;
    String worterMark;
    /**
     * Source paths of the chosen photos, in the same order as the views in the strip. Each picker
     * result replaces this list as a whole.
     */
    List<String> photoList = new ArrayList<String>();
    /**
     * Every path ever handed to the compressor. It is never cleared here, so picking the same
     * photo again starts no second compression.
     */
    ArrayList<String> compressStartArray = new ArrayList<>();
    /**
     * compressEndMap maps a source path to its compressed output path; compressEndSizeMap maps
     * that output path to "widthXheight", for example "750X1333".
     */
    Map<String, String> compressEndMap = new HashMap<>();
    Map<String, String> compressEndSizeMap = new HashMap<>();

    /**
     * True when no compression is pending. publish only starts upLoad itself when this is true;
     * otherwise onCompressEnd starts it later.
     */
    boolean compressFinish = true;
    /**
     * Set by publish when photos exist, so the last compression to finish knows it must start the
     * upload.
     */
    boolean isUpLoad = false;

    private BaseFragment.OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host makes onAttach throw a RuntimeException, so the fragment cannot be
        // attached to an activity that lacks the listener.
        if (context instanceof BaseFragment.OnFragmentInteractionListener) {
            mListener = (BaseFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments come from newInstance; a missing key makes getString return null
            // before StringUtils.getStr is applied.
            topicId = StringUtils.getStr(getArguments().getString(ARG_PARAM1));
            topicName = StringUtils.getStr(getArguments().getString(ARG_PARAM2));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_publish_artcle, container, false);
        ButterKnife.bind(this, view);
        // Every clickable view gets its own ViewClickListener, which dispatches on the view id.
        containerTopicName.setOnClickListener(new ViewClickListener());
        delTopic.setOnClickListener(new ViewClickListener());
        warterMarkBar.setOnClickListener(new ViewClickListener());
        commentAddPhoto.setOnClickListener(new ViewClickListener());
        btnDraft.setOnClickListener(new ViewClickListener());
        btnCommit.setOnClickListener(new ViewClickListener());
        // Both watermark settings are read through the activity's configApplication, so this cast
        // needs the host to be a BaseActivity.
        isWorterMark = (((BaseActivity) (getActivity())).configApplication.getSharedPreferences("is_watermark"));
        worterMark = (((BaseActivity) (getActivity())).configApplication.getSharedPreferences("watermark_position"));
        // The label shows "bottom right" for right, "centered" for center and "bottom centered"
        // for bcenter. Any other position leaves the layout's text unchanged, and a switched-off
        // watermark shows "none".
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
        // publish and commit use instance to show and hide the loading indicator, so they depend
        // on this view having been created first.
        instance = (BaseActivity) getActivity();

        // Restores the saved draft. An empty saved value leaves the field as the layout set it.
        if (!TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("artcle_title"))) {
            editTitle.setText(ConfigApplication.getConfigApplication().getSharedPreferences("artcle_title"));
        }
        if (!TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("artcle_content"))) {
            editText.setText(ConfigApplication.getConfigApplication().getSharedPreferences("artcle_content"));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is started here and ended in onPause under the same page name, so the two
        // calls must stay paired.
        MobclickAgent.onPageStart("发表文章");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("发表文章");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * param1 is the topic id and param2 the topic name; onCreate reads both back.
     */
    public static PublishArtcleFragment newInstance(String param1, String param2) {
        PublishArtcleFragment fragment = new PublishArtcleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCompressStart() {
    }

    //压缩结束
    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        // An empty output path means compression failed, so the source is dropped from photoList
        // and will not be uploaded. Otherwise the result is recorded in both maps.
        if (TextUtils.isEmpty(compressResult.getOutPath())) {
            photoList.remove(compressResult.getSrcPath());
        } else {
            compressEndMap.put(compressResult.getSrcPath(), compressResult.getOutPath());
            compressEndSizeMap.put(compressResult.getOutPath(), compressResult.getWidth() + "X" + compressResult.getHeight());
        }

        // With three photos and two results recorded, count is 2, not 3, so compressFinish stays
        // false. The third result makes count 3, which redraws the strip and uploads if publish is
        // waiting.
        if (photoList != null && !photoList.isEmpty()) {  //所有的图片压缩完成
            int count = 0;
            for (int i = 0; i < photoList.size(); i++) {
                if (compressEndMap.containsKey(photoList.get(i))) {
                    count++;
                }
            }

            if (count == photoList.size()) {
                compressFinish = true;
                initPhotoList(false);

                if (isUpLoad) {
                    upLoad();
                }
            } else {
                compressFinish = false;

            }
        } else {
            // Reached when the list is now empty, for example when the only photo failed to
            // compress; the strip is redrawn empty.
            compressFinish = true;
            initPhotoList(false);
        }
    }

    public void publish() {
        // The loading indicator is shown first, and each rejection below hides it again before
        // returning.
        instance.loading(1);
        if (TextUtils.isEmpty(ConfigApplication.getConfigApplication().getSharedPreferences("uid"))) {
            ((BaseActivity) getActivity()).oxToast("登录后才可以发帖");
            instance.loading(0);
            return;
        }

        if (((BaseActivity) getActivity()).isGag()) {
            ((BaseActivity) getActivity()).oxToast("您已被系统加入黑名单，有疑问请向小编申诉");
            instance.loading(0);
            return;
        }

        // The cooldown is 60 in the units Utils.timex returns. With timelimit stored as 1000 and
        // timex now 1030, the difference is 30 < 60, so the post is refused. An empty timelimit
        // skips the check.
        if (!((BaseActivity) getActivity()).getSharedPreferences("timelimit").equals("") && Utils.timex() - Long.parseLong(((BaseActivity) getActivity()).getSharedPreferences("timelimit")) < 60) {
            ((BaseActivity) getActivity()).oxToast("发表过于频繁，请稍后提交");
            instance.loading(0);
            return;
        }

        if (TextUtils.isEmpty(editText.getText())) {
            ((BaseActivity) getActivity()).oxToast("内容不能为空");
            instance.loading(0);
            return;
        }
        if (TextUtils.isEmpty(editTitle.getText())) {
            ((BaseActivity) getActivity()).oxToast("请输入标题");
            instance.loading(0);
            return;
        }

        // With photos present and compression still running, nothing is sent here; onCompressEnd
        // calls upLoad once all results are in.
        if (photoList.size() > 0) {
            isUpLoad = true;
            if (compressFinish) {
                upLoad();
            }
        } else {
            commit("");
        }

    }

    /**
     * Only compressed files that still exist on disk and have a recorded size are sent, and sizes
     * stays parallel to upLoadPaths. If none qualify, nothing is uploaded.
     */
    public void upLoad() {
        ArrayList<String> upLoadPaths = new ArrayList<>();
        ArrayList<String> sizes = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            String compressEndPath = StringUtils.getStr(compressEndMap.get(photoList.get(i)));
            File file = new File(compressEndPath);
            String sizeData = compressEndSizeMap.get(compressEndPath);
            if (file.exists() && !TextUtils.isEmpty(sizeData)) {
                upLoadPaths.add(compressEndPath);
                sizes.add(sizeData);
            }
        }
        if (!upLoadPaths.isEmpty()) {
            ((BaseActivity) getActivity()).ossUpload(upLoadPaths, sizes, new BaseActivity.UpLoadCallBack() {
                @Override
                public void upLoadCallBack(List<String> upLoadPaths, String imagesPath) {
                    // An empty imagesPath from the upload is treated as failure, and only a toast
                    // is shown.
                    if (TextUtils.isEmpty(imagesPath)) {
                        ((BaseActivity) getActivity()).oxToast("图片提交失败!请重新提交");
                    } else {
                        String size = "";
                        for (int i = 0; i < upLoadPaths.size(); i++) {
                            size += compressEndSizeMap.get(upLoadPaths.get(i)) + ";";
                        }
                        if (!TextUtils.isEmpty(size)) {
                            // commit receives imagesPath without its final character, so a
                            // 10-character value is cut to its first 9.
                            commit(imagesPath.substring(0, imagesPath.length() - 1));
                        }
                    }

                }

            });
        }
    }


    /**
     * Sends the post type "book", the stored nickname, the topic, the title, the text, the image
     * paths and both watermark values. The remaining arguments are empty strings. requestEnd hides
     * the loading indicator whether the request succeeds or not.
     */
    public void commit(String imagesPath) {
        LogUtils.i("-----------------imgs----------------" + imagesPath);
        String title = String.valueOf(editTitle.getText());
        String content = String.valueOf(editText.getText());
        LogUtils.i("-------------content-----------" + content);
        RetrofitManager.getInstance().createReq(ApiBbs.class).addArt("book", ConfigApplication.getConfigApplication().getSharedPreferences("nickname"),
                topicId, title, content, imagesPath, "", "", "", "", isWorterMark, worterMark, "", "", "", "").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jb) {
                // When res is not "1", the server's msg is shown if one is present, and nothing
                // else changes.
                if (!"1".equals(jb.getString("res"))) {
                    if (jb.containsKey("msg")) {
                        ((BaseActivity) getActivity()).oxToast(jb.getString("msg"));
                    }
                }
                if ("1".equals(jb.getString("res"))) {
                    // On success, the current timex is stored as timelimit for publish's cooldown
                    // and the saved draft is cleared. Then the dialog is shown, unless
                    // isPublishFinishDialog is "1", in which case a "published (under review)"
                    // toast appears and the activity finishes.
                    ConfigApplication.getConfigApplication().setSharedPreferences("timelimit", "" + Utils.timex());
                    saveDraft(false);
                    if (!ConfigApplication.getConfigApplication().getSharedPreferences("isPublishFinishDialog").equals("1")) {
                        ((BbsBaseActivity) getActivity()).showDialog((BbsBaseActivity) getActivity(), true);
                    } else {
                        ((BaseActivity) getActivity()).oxToast("发表成功（审核中）");
                        ((BaseActivity) getActivity()).finish();
                    }
                }
            }

            @Override
            public void requestEnd() {
                instance.loading(0);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent leaves the topic, watermark and photos as they were.
        if (data == null) {
            return;
        }
        // Result code 1001 comes from the topic picker. A missing or empty id resets the label to
        // the "select circle" placeholder and hides the delete button.
        if (requestCode == 1001) {//选择话题
            topicId = data.getStringExtra("topic_id");
            topicName = data.getStringExtra("name");
            if (topicId == null || topicId.isEmpty()) {
                topicId = "";
                topicName = "选择圈子";
                tvTopicName.setText(topicName);
                delTopic.setVisibility(View.GONE);
            } else {
                tvTopicName.setText(topicName);
                delTopic.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 1004) {//水印
            // Result code 1004 comes from the watermark screen; the label uses the same mapping as
            // onCreateView.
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
        } else if (requestCode == 1005) {//选择图片
            // Result code 1005 comes from selectPic. The list is replaced and redrawn with
            // scrolling, then only paths not yet in compressStartArray are compressed. If every
            // path was seen before, compressFinish keeps its current value.
            photoList = Matisse.obtainPathResult(data);
            initPhotoList(true);
            if (photoList != null && !photoList.isEmpty()) {
                for (int i = 0; i < photoList.size(); i++) {
                    LogUtils.i("---------图片---->>>" + photoList.get(i));
                    if (!compressStartArray.contains(photoList.get(i))) {
                        compressStartArray.add(photoList.get(i));
                        compressFinish = false;
                        LGImgCompressor.getInstance(getActivity()).withListener(this).starCompress(photoList.get(i), 750, 1333, 200);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on, so the dispatcher can call selectPic once the request is granted.
        PublishArtcleFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Opens the image picker with camera capture, up to 9 photos and a GIF size filter. Its result
     * arrives in onActivityResult under code 1005. It is reached only through the dispatcher's
     * permission check.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void selectPic() {
        Matisse.from(this).choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.dortator.orange.fileProvider"))
                .maxSelectable(9)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(1005);
    }

    /**
     * Rebuilds the whole strip from photoList, with one thumbnail and one delete button per path.
     * When move is true, the strip is also scrolled to its end.
     */
    public void initPhotoList(boolean move) {
        commentPhoto.removeAllViews();
        for (int i = 0; i < photoList.size(); i++) {
            final String photo = photoList.get(i);
            final View view = LayoutInflater.from(getActivity()).inflate(R.layout.comment_photo_bak, null);
            ImageView imageView = view.findViewById(R.id.comment_photo_id);
            GlideUtils.loadImage(getActivity(), photo, imageView);

            final int index = i;
            final View deleteImage = view.findViewById(R.id.comment_photo_del);
            deleteImage.setOnClickListener(v -> {
                // index was captured when the views were built. Each removal rebuilds every view,
                // so the indices stay in line with the list.
                photoList.remove(index);
                initPhotoList(false);
            });
            deleteImage.setVisibility(View.VISIBLE);
            commentPhoto.addView(view);
            if (photoList.size() < ConfigApplication.PHOTO_LIST_MAX_NUM) {
                commentAddPhoto.setVisibility(View.VISIBLE);
            } else {
                commentAddPhoto.setVisibility(View.GONE);
            }
            if (move) {
                // scroll the photo strip to its end once it has been laid out
                publishTopicHsv.post(() -> {
                    // post defers the scroll until after layout, so the measured widths are valid.
                    // A 900 px strip plus a 150 px add button in a 720 px scroll view gives
                    // scrollTo(330).
                    final int totalWidth = commentPhoto.getMeasuredWidth() + commentAddPhoto.getMeasuredWidth();
                    publishTopicHsv.scrollTo(totalWidth - publishTopicHsv.getWidth(), 0);
                });
            }
        }
    }

    /**
     * Routes clicks by view id. The request codes 1001 and 1004 used here must match the branches
     * in onActivityResult.
     */
    private class ViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.container_topic_name) {//选择话题
                ARouter.getInstance().build("/bbs/select_topic").withInt("p1", 1).navigation(getActivity(), 1001);
            } else if (id == R.id.del_topic) {//删除话题
                topicId = "";
                topicName = "";
                delTopic.setVisibility(View.GONE);
                tvTopicName.setText("选择圈子");
            } else if (id == R.id.warter_mark_bar) {//水印
                ARouter.getInstance().build("/bbs/set_warter_mark").navigation(getActivity(), 1004);
            } else if (id == R.id.comment_add_photo) {//添加图片
                PublishArtcleFragmentPermissionsDispatcher.selectPicWithPermissionCheck(PublishArtcleFragment.this);
            } else if (id == R.id.btn_draft) {//保存草稿
                // Keeps the draft; publish does not read it, only onCreateView restores it.
                saveDraft(true);
            } else if (id == R.id.btn_commit) {//提交
                publish();
            }
        }
    }

    /**
     * With save true, each non-empty field is stored and a toast is shown for each one, so two
     * toasts can appear; an empty field keeps its earlier saved value. With save false, both keys
     * are cleared, which commit does after a successful post.
     */
    public void saveDraft(boolean save) {
        if (save) {
            if (!TextUtils.isEmpty(editTitle.getText().toString())) {
                ConfigApplication.getConfigApplication().setSharedPreferences("artcle_title", editTitle.getText().toString());
                ((BaseActivity) getActivity()).oxToast("保存成功");
            }
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                ConfigApplication.getConfigApplication().setSharedPreferences("artcle_content", editText.getText().toString());
                ((BaseActivity) getActivity()).oxToast("保存成功");
            }

        } else {
            ConfigApplication.getConfigApplication().setSharedPreferences("artcle_title", "");
            ConfigApplication.getConfigApplication().setSharedPreferences("artcle_content", "");
        }

    }
}
