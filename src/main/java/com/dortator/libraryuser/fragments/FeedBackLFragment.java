/*
 * Collects a feedback submission: the user picks one of four categories, enters content and a
 * phone number or email, and may attach images that are compressed in the background before
 * upload. Picked paths go into photoList, and each new path is queued on AsyncToSyncQueueThread
 * for compression; compressListener records the compressed path and size in compressEndMap and
 * compressEndSizeMap. uploadWithQueue queues upLoad, which sends the compressed files through the
 * host BaseActivity's ossUpload and passes the returned addresses to commit, which validates the
 * form and posts it. Each queued unit ends by calling addQueueWithTemp on the queue.
 */
package com.dortator.libraryuser.fragments;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.AsyncToSyncQueueThread;
import com.orange.orangeutils.utils.GifSizeFilter;
import com.orange.orangeutils.utils.Glide4Engine;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LGImgCompressor;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.UnitEngineering;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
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
import java.util.regex.Pattern;

/**
 * Feedback form fragment.
 * Activities that contain this fragment must implement
 * {@link BaseFragment.OnFragmentInteractionListener}.
 * Use the {@link #newInstance} factory method to
 * create an instance of this fragment.
 */
public class FeedBackLFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @BindView(R.id.ll_feedback_1)
    LinearLayout llFeedback1;
    @BindView(R.id.ll_feedback_2)
    LinearLayout llFeedback2;
    @BindView(R.id.ll_feedback_3)
    LinearLayout llFeedback3;
    @BindView(R.id.ll_feedback_4)
    LinearLayout llFeedback4;
    @BindView(R.id.iv_feedback_1)
    ImageView ivFeedback1;
    @BindView(R.id.iv_feedback_2)
    ImageView ivFeedback2;
    @BindView(R.id.iv_feedback_3)
    ImageView ivFeedback3;
    @BindView(R.id.iv_feedback_4)
    ImageView ivFeedback4;
    @BindView(R.id.tv_feedback_1)
    TextView tvFeedback1;
    @BindView(R.id.tv_feedback_2)
    TextView tvFeedback2;
    @BindView(R.id.tv_feedback_3)
    TextView tvFeedback3;
    @BindView(R.id.tv_feedback_4)
    TextView tvFeedback4;
    @BindView(R.id.add_photo_btn)
    LinearLayout  addPhotoBtn;
    @BindView(R.id.yijianfankui_imgMust)
    TextView      yijianfankuiImgMust;
    @BindView(R.id.suggest_top_type)
    LinearLayout  suggestTopType;
    @BindView(R.id.footer_btn_imgs)
    ImageView     footerBtnImgs;
    @BindView(R.id.footer_view_imgs)
    HorizontalScrollView      footerViewImgs;
    @BindView(R.id.comment_add_photo)
    LinearLayout commentAddPhoto;
    @BindView(R.id.comment_photo)
    LinearLayout commentPhoto;
    /**
     * Radio indicator images in category order; an index here means the same category as in
     * textViews and flag.
     */
    List<ImageView> listImageView = new ArrayList<>();


    @BindView(R.id.yijian_content)
    EditText yijianContent;
    @BindView(R.id.yijian_tel)
    EditText yijianTel;

    Unbinder unbinder;
    /**
     * Source paths of the selected images as returned by the picker; replaced on each pick and
     * shrunk by deletes or failed compressions.
     */
    List<String> photoList = new ArrayList<>();
    /**
     * Every source path ever queued for compression; it is never cleared here, so a path picked
     * again is not compressed twice.
     */
    ArrayList<String> compressStartArray = new ArrayList<>();
    /**
     * Maps a source path to its compressed output path, filled by compressListener.
     */
    Map<String, String> compressEndMap = new HashMap<>();
    /**
     * Maps a compressed output path to its size as width X height, e.g. a 750 by 1000 result is
     * stored as 750X1000.
     */
    Map<String, String> compressEndSizeMap = new HashMap<>();
    /**
     * True when every path in photoList has a compressed output or the list is empty; recomputed
     * after each compression.
     */
    boolean compressFinish = true;
    /**
     * Supplies the stored nickname and the getM value sent with each feedback.
     */
    ConfigApplication configApplication;
    List<TextView> textViews = new ArrayList<>();
    /**
     * Index of the selected category, 0 to 3; starts at the first row.
     */
    int flag = 0;

    private OnFragmentInteractionListener mListener;

    public FeedBackLFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both parameters in the arguments Bundle, which the framework keeps across fragment
     * recreation.
     */
    public static FeedBackLFragment newInstance(String param1, String param2) {
        FeedBackLFragment fragment = new FeedBackLFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_feed_back_l, container, false);
        // Binding must come before init, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view);
        this.init();
        // showLoading and showToast rely on instance, which is set only after init; the cast
        // throws ClassCastException if the host is not a BaseActivity.
        instance = (BaseActivity) getActivity();

        return view;
    }

    /**
     * Wires the four category rows to the shared radio listener, rebuilds textViews and
     * listImageView in the same order so an index means the same category in both, and paints the
     * indicator for the current flag. Both lists are cleared first because onCreateView runs again
     * when the view is recreated, and appending again would break the index match.
     */
    public void init() {
        llFeedback1.setOnClickListener(new OnClickLikeRadioButtonListener());
        llFeedback2.setOnClickListener(new OnClickLikeRadioButtonListener());
        llFeedback3.setOnClickListener(new OnClickLikeRadioButtonListener());
        llFeedback4.setOnClickListener(new OnClickLikeRadioButtonListener());
        textViews.clear();
        textViews.add(tvFeedback1);
        textViews.add(tvFeedback2);
        textViews.add(tvFeedback3);
        textViews.add(tvFeedback4);
        listImageView.clear();
        listImageView.add(ivFeedback1);
        listImageView.add(ivFeedback2);
        listImageView.add(ivFeedback3);
        listImageView.add(ivFeedback4);
        refreshView(flag);
        configApplication = ConfigApplication.getConfigApplication();
        // Tapping the add-photo area asks for storage permission before the picker opens.
        commentAddPhoto.setOnClickListener(view -> requestPermissions());

    }

    // 校验输入后提交意见反馈, photos 为上传后的图片地址
    public void commit(String photos) {
        LogUtils.i("-------------feedBackLFragment-----------------");
        String content = yijianContent.getText().toString();
        String tel = yijianTel.getText().toString();
        // The selected category's label text is sent as the title.
        String title = textViews.get(flag).getText().toString();
        // Each failed check shows a toast, clears the loading state set by showLoading(1) in
        // uploadWithQueue, and returns without posting.
        if (TextUtils.isEmpty(content)) {
            if (getActivity() instanceof BaseActivity) {
                showToast("请输入内容");
            }
            showLoading(0);
            return;
        }
        if (TextUtils.isEmpty(tel)) {

            if (getActivity() instanceof BaseActivity) {
                showToast("请输入正确的电话或邮箱");
            }
            showLoading(0);
            return;
        }
        // A non-empty contact must still match a mobile number or an email address.
        if (!verificationPhoneMail(tel)) {
            if (getActivity() instanceof BaseActivity) {
                showToast("请输入正确的电话或邮箱");
            }
            showLoading(0);
            return;
        }

        if (TextUtils.isEmpty(title)) {
            if (getActivity() instanceof BaseActivity) {
                showToast("请选择正确的类别");
                showLoading(0);
            }
            return;
        }

        // Sends content, uploaded image addresses, category title and contact, plus the stored
        // nickname and configApplication.getM().
        RetrofitManager.getInstance().createReq(ApiStartLogin.class)
                .feedBack(content, photos, title, tel, configApplication.getSharedPreferences("nickname"), configApplication.getM())
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // Only a response whose res field is the string 1 counts as success: it
                        // shows the server msg and closes the host activity, while any other
                        // response leaves the form open; requestEnd clears the loading state.
                        if (result.containsKey("res") && "1".equals(result.getString("res"))) {
                            LogUtils.i(result.getString("msg"));
                            if (getActivity() instanceof BaseActivity) {
                                showToast(result.getString("msg"));
                            }
                            Objects.requireNonNull(getActivity()).finish();
                        }
                    }

                    @Override
                    public void requestEnd() {
                        showLoading(0);

                    }
                });

    }


    /**
     * 验证手机格式,邮箱格式
     */
    public boolean verificationPhoneMail(String mobiles) {
        String telRegex = "^0?(1)[0-9]{10}$";

        String eamilRegex = "^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$";

        if (Pattern.matches(telRegex, mobiles)) {
            return true;
        } else {
            return Pattern.matches(eamilRegex, mobiles);
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView, since the fragment can outlive its
        // view.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the listener fails at attach time with a RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Read and write storage are requested together; the picker opens only when both are granted,
     * and a denial does nothing.
     */
    private void requestPermissions() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        setFeedBackImage();
                    }
                });

    }

    /**
     * Opens the Matisse picker for images only, with camera capture and up to 9 selections; the
     * result returns to onActivityResult.
     */
    void setFeedBackImage() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)//设置在选择过程中，全屏浏览、多选中的时候，被选中的图片格式只能为一种
                .countable(true)
                .capture(true)//设置显示拍照按钮,并显示拍照按钮进入相应的界面
                .captureStrategy(
                        new CaptureStrategy(true, "com.dortator.orange.fileProvider")
                )//参数2为FileProvider的authority
                .maxSelectable(9)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(com.dortator.libraryuser.R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置显示方向
                .thumbnailScale(0.85f)//缩放的大小
                .imageEngine(new Glide4Engine())
                .originalEnable(true)//添加原图的开关
                .maxOriginalSize(10)//单位是mb
                .forResult(1005);
    }

    /**
     * 图片符合要求后执行流程!!
     * compressListener --> 获取处理大小成功后的图片
     * compressEndMap
     */
    public void uploadWithQueue() {
        // The loading state set here is cleared by a failed check in commit, by commit's
        // requestEnd, or by a failed image upload.
        showLoading(1);
        AsyncToSyncQueueThread.getInstance().addingWorks(new UnitEngineering(0) {
            @Override
            public void execute() {
                upLoad();
            }
        });
    }

    /**
     * Posts to the UI thread so it can be called from queue and network callbacks.
     */
    public void showLoading(int visible) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.loading(visible);
            }
        });
    }

    /**
     * Same UI-thread hop as showLoading, for toast messages from any thread.
     */
    public void showToast(String msg) {
        instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                instance.oxToast(msg);
            }
        });
    }

    /**
     * Builds the upload list from photoList in order, keeping only images whose compressed file
     * exists and whose size was recorded, so images still uncompressed or failed are left out.
     * With at least one file, ossUpload sends them and its callback chooses between an error toast
     * and commit; with none, commit runs with an empty photo string.
     */
    public void upLoad() {

        ArrayList<String> filePaths = new ArrayList<>();
        ArrayList<String> fileSize = new ArrayList<>();

        for (int i = 0; i < photoList.size(); i++) {
            String temPath = StringUtils.getStr(compressEndMap.get(photoList.get(i)));
            File temFile = new File(temPath);
            String tempImageSize = compressEndSizeMap.get(temPath);
            if (temFile.exists() && !TextUtils.isEmpty(tempImageSize)) {
                filePaths.add(temPath);
                fileSize.add(tempImageSize);
            }
        }

        if (!filePaths.isEmpty()) {

            BaseActivity baseActivity = (BaseActivity) getActivity();
            Objects.requireNonNull(baseActivity).ossUpload(filePaths, fileSize, (filePaths1, result) -> {
                if (TextUtils.isEmpty(result)) {
                    Toast.makeText(getContext(), "图片提交失败!请重新提交", Toast.LENGTH_SHORT).show();
                    showLoading(0);
                } else {
                    StringBuilder imageSize = new StringBuilder();
                    for (int i = 0; i < filePaths1.size(); i++) {
                        imageSize.append(compressEndSizeMap.get(filePaths1.get(i)));
                        imageSize.append(";");
                    }
                    if (!TextUtils.isEmpty(imageSize.toString())) {
                        // commit receives the uploaded addresses without their last character,
                        // e.g. a result of x;y; becomes x;y.
                        commit(result.substring(0, result.length() - 1));
                    }
                }
            });
        } else {
            commit("");
        }


        // Ends this queued unit in the same way compressListener ends each compression unit.
        AsyncToSyncQueueThread.getInstance().addQueueWithTemp();


    }


    /**
     * Shows the checked image at position and the unchecked one at every other index, e.g.
     * position 2 checks the third category; a position outside 0 to 3 leaves all unchecked.
     */
    public void refreshView(int position) {
        int i = 0;
        for (ImageView imageView : listImageView) {
            if (i == position) {
                imageView.setImageResource(R.mipmap.click_radio_btn);
            } else {
                imageView.setImageResource(R.mipmap.radio_btn);
            }
            ++i;
        }
    }

    /**
     * Shared by all four rows; maps the clicked row's id to flag so only one category is selected,
     * like a radio group.
     */
    class OnClickLikeRadioButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (R.id.ll_feedback_1 == v.getId()) {
                flag = 0;
            } else if (R.id.ll_feedback_2 == v.getId()) {
                flag = 1;
            } else if (R.id.ll_feedback_3 == v.getId()) {
                flag = 2;
            } else if (R.id.ll_feedback_4 == v.getId()) {
                flag = 3;
            }
            refreshView(flag);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick returns no data and leaves the current photos as they are.
        if (null == data) {
            return;
        }
        if (requestCode == 1005) {
            // Replaces photoList with this pick's paths, so earlier selections leave the list,
            // though their entries stay in the compression maps.
            photoList = Matisse.obtainPathResult(data);
            // Thumbnails are drawn and scrolled into view before any compression finishes, so the
            // pick shows at once.
            initPhotoList(true);


            if ((photoList == null || photoList.isEmpty())) {
                return;
            }

            for (int i = 0; i < photoList.size(); i++) {
                LogUtils.i("---------图片---->>>" + photoList.get(i));

                // Paths queued in an earlier pick are skipped, so reselecting an image does not
                // compress it again.
                if (!compressStartArray.contains(photoList.get(i))) {
                    compressStartArray.add(photoList.get(i));
                    // The path is captured when the work is queued, so later list changes do
                    // not affect which image is compressed.
                    final String compressPath = photoList.get(i);
                    AsyncToSyncQueueThread.getInstance().addingWorks(new UnitEngineering(i) {
                        @Override
                        public void execute() {
                            // The compression reports to compressListener, which ends this queued
                            // unit.
                            LGImgCompressor.getInstance(getActivity()).withListener(compressListener).starCompress(compressPath, 750, 1333, 200);
                        }
                    });

                }

            }
        }
    }

    /**
     * Runs when one queued compression ends: a failure drops the source from photoList, a success
     * records its output path and size. It then counts listed photos with outputs, e.g. 2 of 3
     * leaves compressFinish false; when all are done or the list is empty, thumbnails are redrawn
     * on the UI thread. It ends by releasing the queued unit.
     */
    public LGImgCompressor.CompressListener compressListener = new LGImgCompressor.CompressListener() {

        @Override
        public void onCompressStart() {

        }

        @Override
        public void onCompressEnd(LGImgCompressor.CompressResult result) {
            if (TextUtils.isEmpty(result.getOutPath())) {
                // An empty output path means the compression failed, so the image is dropped and
                // will not be uploaded.
                photoList.remove(result.getSrcPath());
            } else {
                compressEndMap.put(result.getSrcPath(), result.getOutPath());
                compressEndSizeMap.put(result.getOutPath(), result.getWidth() + "X" + result.getHeight());


            }

            if ((photoList == null || photoList.isEmpty())) {
                compressFinish = true;
                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initPhotoList(false);
                    }
                });
            } else {
                int photoNum = 0;
                for (int i = 0; i < photoList.size(); i++) {
                    if (compressEndMap.containsKey(photoList.get(i))) {
                        photoNum++;
                        LogUtils.i("---------图片成功---->>>" + photoList.get(i));

                    }
                }

                compressFinish = photoNum == photoList.size();

                if (compressFinish) {
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initPhotoList(false);
                        }
                    });
                }
            }
            AsyncToSyncQueueThread.getInstance().addQueueWithTemp();
        }
    };


    /**
     * Rebuilds the thumbnail strip from photoList, one view per entry with a delete button that
     * removes that index and redraws. The add-photo area hides once photoList reaches
     * PHOTO_LIST_MAX_NUM. With isScrollBottom, the strip scrolls to its end after layout so the
     * newest images show.
     */
    public void initPhotoList(final boolean isScrollBottom) {
        commentPhoto.removeAllViews();
        for (int i = 0; i < photoList.size(); i++) {
            final String imgPath = photoList.get(i);
            View photoView = LayoutInflater.from(getActivity()).inflate(R.layout.feed_back_bak, null);
            ImageView imageV = photoView.findViewById(R.id.comment_photo_id);
            GlideUtils.loadImage(getActivity(), imgPath, imageV);
            final View deleteView = photoView.findViewById(R.id.comment_photo_del);
            // The captured index stays valid because each delete rebuilds the whole strip, keeping
            // indices in step with photoList.
            final int finalI = i;
            deleteView.setOnClickListener(v -> {
                photoList.remove(finalI);
                initPhotoList(false);
            });
            deleteView.setVisibility(View.VISIBLE);

            commentPhoto.addView(photoView);
            // This check sits inside the loop, so with an empty list the add area keeps its
            // previous visibility.
            if (photoList.size() < ConfigApplication.PHOTO_LIST_MAX_NUM) {
                commentAddPhoto.setVisibility(View.VISIBLE);
            } else {
                commentAddPhoto.setVisibility(View.GONE);
            }

            if (isScrollBottom) {
                // post waits for layout so measured widths are set; scrolling to total width minus
                // visible width shows the right end, e.g. 900 minus 360 scrolls to 540.
                footerViewImgs.post(() -> {
                    final int width = commentPhoto.getMeasuredWidth() + commentAddPhoto.getMeasuredWidth();
                    footerViewImgs.scrollTo(width - footerViewImgs.getWidth(), 0);
                });
            }


        }
    }
}
