/*
 * Runs a three-tab feedback screen. The first page shows an FAQ web view, the second is a feedback
 * form (type buttons, text, contact and photo thumbnails), and the third is a pull-to-refresh list
 * of past feedback fetched page by page. onCreate must call initCursor, initTabs and initPager in
 * that order, because initPager sizes its loop from tabViews and builds the form page that
 * initFeedbackPage reads. Submitting checks the form, then either posts at once through
 * submitFeedback or, when photos are attached, measures each photo into imgSizes and starts an
 * UploadTask whose UploadCallback receives the form values. photoPaths is shared by the form,
 * refreshPhotos, the upload and onActivityResult, which can replace the whole list.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.PageAdapter;
import com.dortator.orange.adapter.SuggestAdapter;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.event.WebviewEvent;
import com.dortator.orange.util.BitmapLoader;
import com.dortator.orange.util.UploadTask;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnRefreshListener2 so the third page's list reports pull-down and pull-up gestures to
 * onPullDownToRefresh and onPullUpToRefresh.
 */
public class SuggestActivity extends DortaTor implements
        PullToRefreshBase.OnRefreshListener2<ListView> {
    ViewPager viewPager;
    ArrayList<TextView> tabViews;
    ImageView cursorImage;
    /**
     * Pixel width of drawable a, used with cursorOffset to centre the cursor under one of three
     * equal tab slots.
     */
    int cursorWidth;
    boolean loading = false;
    int cursorOffset = 0;
    public int selectedTab = 0;
    RelativeLayout feedbackPage;

    /**
     * Suggest
     **/
    LinearLayout typeContainer;
    String imgSizes = "";
    EditText contentEdit;
    EditText telEdit;
    /**
     * Set to an empty list by initFeedbackPage, so refreshPhotos returns early only before the
     * form exists; onActivityResult may swap in the picker's list.
     */
    ArrayList<String> photoPaths;

    /**
     * Feedback List
     **/
    boolean canRefresh = true;
    PullToRefreshListView listView;
    SuggestAdapter adapter;
    JSONArray suggestList = new JSONArray();
    /**
     * Page numbers start at 1; totalPages stays 0 until set from a list response, so an early
     * pull-up finds currentPage 1 >= 0 and shows the no-more toast.
     */
    int currentPage = 1;
    int totalPages = 0;

    private ArrayList<View> pageViews;
    private View errorView;

    /**
     * When true, submit rejects a submission that has no photos.
     */
    boolean screenshotRequired = false;
    boolean submitEnabled = true;
    int typeCount;
    /**
     * Overwritten for each row in initFeedbackPage, so each listener gets its own row's count, but
     * after the loop the field holds only the last row's count.
     */
    int groupChildCount;

    private void initCursor() {
        cursorImage = (ImageView) findViewById(R.id.cursor);
        // 获取图片宽度
        cursorWidth = BitmapFactory.decodeResource(getResources(),
                R.drawable.a).getWidth();
        // 获取分辨率宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the screen width into three slots and centres the cursor in the first, e.g. width
        // 1080 and cursor 60 give (360 - 60) / 2 = 150.
        cursorOffset = (dm.widthPixels / 3 - cursorWidth) / 2;// 计算偏移量

        Matrix matrix = new Matrix();
        // The image matrix moves the drawable only when the view's scale type is MATRIX.
        matrix.postTranslate(cursorOffset, 0);
        cursorImage.setImageMatrix(matrix);// 设置初始位置
    }

    private void initTabs() {
        tabViews = new ArrayList<TextView>(3);
        tabViews.add((TextView) findViewById(R.id.text1));
        tabViews.add((TextView) findViewById(R.id.text2));
        tabViews.add((TextView) findViewById(R.id.text3));
        // Each tab gets a listener holding its own index, which matches the pager position built
        // in initPager.
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setOnClickListener(new SuggestTabClickListener(this, i));
        }
        // Highlights tab 0 to match the pager, which starts at item 0.
        tabViews.get(0).setTextColor(getResources().getColor(R.color.tabs_color_on));
    }

    private void initPager() {
        viewPager = (ViewPager) findViewById(R.id.vPager);

        pageViews = new ArrayList<View>();

        LayoutInflater inflater = getLayoutInflater();

        // Indexed by tab position, so tabViews may hold at most three entries or layouts[i]
        // throws.
        int[] layouts = {R.layout.webview, R.layout.my_yijianfankui,
                R.layout.suggest_list};

        for (int i = 0; i < tabViews.size(); i++) {
            RelativeLayout page = (RelativeLayout) inflater
                    .inflate(layouts[i], null);
            if (i == 0) {
                // The FAQ page hides its header and keeps its error view, which getErrorView
                // returns.
                page.findViewById(R.id.webview_header).setVisibility(View.GONE);
                WebView webView = (WebView) page.findViewById(R.id.ox_webview);
                errorView = page.findViewById(R.id.webview_error);
                new WebviewEvent(this)
                        .initWebView(R.id.webview, webView);
                // appendParams runs twice on the same address, once for the log and once for the
                // load.
                activity.debugLog("[Webview] url = " + appendParams("http://feedback.example/app/show_app.php?act=often_qa"));
                webView.loadUrl(appendParams("http://feedback.example/app/show_app.php?act=often_qa"));
            } else if (i == 1) {
                // feedbackPage must be set before initFeedbackPage, which looks up every form view
                // inside it.
                feedbackPage = page;
                initFeedbackPage();
            } else if (i == 2) {
                listView = (PullToRefreshListView) page
                        .findViewById(R.id.suggest_lv);
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                listView.setOnRefreshListener(this);
                // The adapter gets the suggestList field itself, not a copy made here.
                adapter = new SuggestAdapter(this, suggestList);
                listView.setAdapter(adapter);
            }
            // Pages are added in tab order, so pager position i is shown under tab i.
            pageViews.add(page);
        }

        PageAdapter pageAdapter = new PageAdapter(pageViews);
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void initFeedbackPage() {
        typeContainer = (LinearLayout) feedbackPage
                .findViewById(R.id.suggest_top_type);

        typeCount = typeContainer.getChildCount();
        LinearLayout lineOfButtons;
        // Each row of typeContainer is a LinearLayout of option views; each option's listener gets
        // its row i, column j and both counts, so one click can update the whole grid.
        for (int i = 0; i < typeCount; i++) {
            lineOfButtons = (LinearLayout) typeContainer.getChildAt(i);
            groupChildCount = lineOfButtons.getChildCount();
            for (int j = 0; j < groupChildCount; j++) {
                lineOfButtons.getChildAt(j).setOnClickListener(
                        new ReportOptionClickListener(this, typeContainer,
                                typeCount, groupChildCount, i, j, new TypeSelectCallback(this)));
            }
        }

        contentEdit = (EditText) feedbackPage.findViewById(R.id.yijian_content);
        telEdit = (EditText) feedbackPage.findViewById(R.id.yijian_tel);
        photoPaths = new ArrayList<String>();
        LinearLayout addPhoto = (LinearLayout) feedbackPage
                .findViewById(R.id.add_photo_btn);
        // bindPhotoButtons sets this button's click listener again, and a view keeps only one
        // click listener, so AddPhotoClickListener is the one in effect.
        addPhoto.setOnClickListener(new AddPhotoListener(this));
        bindPhotoButtons();
    }

    /**
     * Submit the feedback info to remote server.
     */
    public void submitFeedback(String content, String tel, String type,
                               String imgPaths) {
        String url = activity.getString(R.string.url_feedback);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("contact", tel);
        params.put("type", type);
        // The nickname comes from stored preferences, not from the form.
        params.put("nickname", getPref("nickname"));
        // The no-photo path passes "", so img is left out of the request.
        if (imgPaths.length() > 0) {
            params.put("img", imgPaths);
        }
        // imgSizes is a field that submit clears and fills only when photos are attached. It is sent
        // only when non-empty.
        if (imgSizes.length() > 0) {
            params.put("img_size", imgSizes);
        }

        // The loading view covers the form until SubmitResponseListener handles the asynchronous
        // reply.
        showLoading(null, R.id.yijianfankui_layout);

        activity.postHttpDataAs(url, params, DortaTorData.class,
                new SubmitResponseListener(this));
    }

    /**
     * Refresh the photo thumbnails.
     *
     * @param displayLast Scroll to the last position if true.
     */
    public void refreshPhotos(boolean displayLast) {
        // photoPaths is null only before initFeedbackPage has run.
        if (photoPaths == null)
            return;

        ((LinearLayout) findViewById(R.id.comment_photo)).removeAllViews();

        // All thumbnails are rebuilt from photoPaths, so each view's index matches its list
        // position after every refresh.
        for (int i = 0; i < photoPaths.size(); i++) {
            // Per-photo try, so one failing thumbnail does not stop the others.
            try {
                String filePath = photoPaths.get(i);
                LinearLayout photoBox = (LinearLayout) findViewById(R.id.comment_photo);
                View view = LayoutInflater.from(activity).inflate(
                        R.layout.comment_photo, null);
                LinearLayout imgAddEntity = (LinearLayout) findViewById(R.id.comment_add_photo);

                // 压缩图片
                Bitmap bitmap = null;
                try {
                    // If loading fails, bitmap stays null and the thumbnail shows no image.
                    bitmap = BitmapLoader.loadThumbnail(activity, filePath,
                            DataX.thumbSize, DataX.thumbSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ImageView photoImg = (ImageView) view
                        .findViewById(R.id.comment_photo_id);
                photoImg.setImageBitmap(bitmap);

                // 显示删除按钮
                View delPhoto = view.findViewById(R.id.comment_photo_del);
                // The delete listener keeps index i, valid until the next rebuild.
                delPhoto.setOnClickListener(new DeletePhotoListener(this, i));
                delPhoto.setVisibility(View.VISIBLE);
                photoBox.addView(view);
                // 图片是否达到最大张数，如果达到则将添加按钮隐藏
                if (photoPaths.size() < DataX.maxPhotos) {
                    imgAddEntity.setVisibility(View.VISIBLE);
                } else {
                    imgAddEntity.setVisibility(View.GONE);
                }

                // 滑动到最后
                if (displayLast) {
                    ImageView addImage = (ImageView) findViewById(R.id.footer_btn_imgs);
                    final HorizontalScrollView photoScroll = (HorizontalScrollView) findViewById(R.id.footer_view_imgs);
                    // Posting delays the scroll until queued work, including layout of the new
                    // thumbnails, has run, so the scroll sees their widths.
                    photoScroll.post(new ScrollToEndRunnable(this, photoBox, imgAddEntity, photoScroll));
                    addImage.setImageResource(R.drawable.taking_pictures_btn_ico);
                    photoScroll.setVisibility(View.VISIBLE);
                    photoScroll.setTag("on");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submit feedback
     */
    public void submit() {
        // Login is checked before anything else, so a logged-out user gets a toast and nothing is
        // sent.
        if (DataX.currentUser == null) {
            this.showToast("登录后才可提交");
            return;
        }

        // A value of -1 in either index means no feedback type has been chosen.
        if (this.selectedRow == -1 || this.selectedCol == -1) {
            this.showToast("请选择反馈类型");
            return;
        }

        LinearLayout lineOfButtons;
        TextView selectboxName;
        lineOfButtons = (LinearLayout) typeContainer.getChildAt(this.selectedRow);
        // The label is child 1 of the chosen option view; its text is sent as the type.
        selectboxName = (TextView) ((LinearLayout) lineOfButtons.getChildAt(this.selectedCol)).getChildAt(1);
        String type = selectboxName.getText().toString();

        String text = contentEdit.getText().toString();
        String tel = telEdit.getText().toString();

        // -------验证内容-------------//
        if (text.length() < 1) {
            activity.showToast("请完善反馈内容");
            return;
        }

        // The contact field is optional and is checked only when longer than one character, so "5"
        // passes unchecked while "12ab" must be a phone or email.
        if (tel.length() > 1 && !DataX.isPhone(tel) && !DataX.isEmail(tel)) {
            activity.showToast("您输入的手机号或者邮箱格式不正确");
            return;
        }
        // -------//验证内容-------------//
        activity.hideKeyboard(telEdit);
        activity.hideKeyboard(contentEdit);

        // ------上传图片----------------//
        imgSizes = "";
        // Any photo goes through the upload path; submitFeedback is called directly only when the
        // list is empty.
        if (photoPaths.size() > 0) {
            String url = activity.getString(R.string.url_upload_img);

            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "feedback");

            Map<String, File> files = new HashMap<String, File>();
            for (int i = 0; i < photoPaths.size(); i++) {
                // Entries equal to "+" are neither uploaded nor measured. Keys keep the list
                // index, so ["a", "+", "b"] gives thumb0 and thumb2.
                if (photoPaths.get(i).equals("+")) {
                    continue;
                }
                files.put("thumb" + i,
                        new File(String.valueOf(photoPaths.get(i))));

                String imagePath = new File(String.valueOf(photoPaths.get(i)))
                        .toString();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // With inJustDecodeBounds set, decoding fills only outWidth and outHeight and
                // loads no pixels.
                options.inJustDecodeBounds = true;
                try {
                    // Read only the image bounds
                    FileInputStream fis = new FileInputStream(imagePath);
                    BitmapFactory.decodeFileDescriptor(
                            fis.getFD(), null, options);

                    fis.close();
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // The first measured photo starts imgSizes; later photos append. For example, two
                    // photos give "1080X1920;720X1280". A photo whose bounds read throws stops the
                    // submit with a toast.
                    if (imgSizes.length() == 0) {
                        imgSizes = imageWidth + "X" + imageHeight;
                    } else {
                        imgSizes += ";" + imageWidth + "X" + imageHeight;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.showToast("图片读取失败，请重新选择");
                    return;
                }
            }

            // One loading view covers the add control and another (at showLoading below) covers
            // the form while the upload runs.
            activity.showLoading(null, R.id.add);

            UploadTask uploadTask = new UploadTask(activity, R.id.add, url,
                    params, files, new UploadCallback(this, text, tel, type));
            uploadTask.setPhotos(activity, photoPaths);

            showLoading(null, R.id.yijianfankui_layout);
            // Runs the task with an empty argument array; its inputs were all passed to the
            // constructor.
            uploadTask.execute(new String[0]);
            // ------//上传图片----------------//

        } else {
            // Reached only when no photos are attached.
            if (screenshotRequired) {
                this.showToast("请上传截图，无图无真相");
                return;
            }
            submitFeedback(text, tel, type, "");
        }
    }

    /**
     * Returns the FAQ page's error view, which is null until initPager has run.
     */
    public View getErrorView() {
        return errorView;
    }

    /**
     * 获取反馈信息列表
     */
    public void loadFeedbackList() {
        // The page number is added with "&", so the url_feedback_list string must already contain
        // a query; page 2 adds "&page=2".
        postHttpData(getString(R.string.url_feedback_list) + "&page="
                + currentPage, new FeedbackListResponseListener(this));
    }

    /**
     * Bound to the two buttons by ViewUtils.inject in onCreate.
     */
    @OnClick({R.id.suggest_faq, R.id.suggest_publish})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.suggest_faq: {
                Intent intent = new Intent();
                intent.putExtra("url", "http://feedback.example/app/show_app.php?act=often_qa");
                intent.putExtra("title", "常见问题");
                intent.setClass(activity, WebviewActivity.class);
                activity.startActivity(intent);
            }
            break;
            case R.id.suggest_publish: {
                submit();
                break;
            }
            default:
                break;
        }
    }

    public void bindPhotoButtons() {
        LinearLayout addPhoto = (LinearLayout) feedbackPage
                .findViewById(R.id.add_photo_btn);
        addPhoto.setOnClickListener(new AddPhotoClickListener(this));
        ((LinearLayout) feedbackPage.findViewById(R.id.comment_add_photo)).setOnClickListener(new CommentAddPhotoListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                // Request 100 returns the chosen photos under select_result; if that extra is
                // missing, the old list is kept but the thumbnails are still rebuilt and scrolled.
                case 100:
                    ArrayList<String> selected = data.getStringArrayListExtra("select_result");
                    if (selected != null) {
                        photoPaths = selected;
                    }
                    this.refreshPhotos(true);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Injection must follow setContentView so the annotated views exist when the click
        // handlers are bound.
        ViewUtils.inject(this);
        initCursor();
        initTabs();
        initPager();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always reloads from page 1.
        currentPage = 1;
        loadFeedbackList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // At the last page (e.g. currentPage 3 of 3) no request is made; ResetListRunnable runs
        // after 100 ms.
        if (currentPage >= totalPages) {
            activity.showToast(activity.getString(R.string.pop_nomore));
            listView.postDelayed(new ResetListRunnable(this), 100);
        } else {
            currentPage++;
            loadFeedbackList();
        }
    }
}
