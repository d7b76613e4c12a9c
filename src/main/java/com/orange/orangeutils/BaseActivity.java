/*
 * Serves as a base activity that subclasses extend to get shared screen setup, toasts,
 * preferences, clipboard helpers, a loading dialog, media uploads and a report dialog. onCreate
 * registers the instance with EventBus and caches the application object, and onDestroy dismisses
 * any loading dialog and unregisters, so subclasses overriding these must call super. Image
 * uploads run as a chain: isUpdateImgConfig checks the stored bucket settings, getOSSInfo fetches
 * them, ossUpload builds object keys and upLoad sends each file. The shared counters count and
 * tatalCount, plus uploadSuccess and imgs, decide when UpLoadCallBack fires. The report dialog
 * keeps its selection in the fields x and y, which ReportItemOnClickListener writes and the
 * dialog's confirm button reads.
 */
package com.orange.orangeutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.mvp.IPresenter;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.ScreenUtils;
import com.orange.orangeutils.utils.StatusBarUtil;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.tencent.liteav.demo.common.view.CustomProgressDialog;
import com.tencent.liteav.demo.videorecord.TCVideoRecordActivity;
import com.tencent.liteav.demo.videorecord.TCVideoSettingActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type that subclasses store in mPresenter; nothing here creates it.
 */
public class BaseActivity<P extends IPresenter> extends AppCompatActivity {

    public CustomProgressDialog mCustomProgressDialog;
    public Toast oxToast;
    public ClipboardManager mClipboardManager;
    public ClipData mClipData;

    /**
     * Points to this activity once onCreate has run; setContentView, loading and the report dialog
     * use it as their context.
     */
    public BaseActivity instance;
    protected P mPresenter;
    /**
     * Set in onCreate; getSharedPreferences returns an empty string while it is still null.
     */
    public ConfigApplication configApplication;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        instance = this;
        // Registration is what lets onMessageEvent receive posted EventbusBean events; onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        configApplication = ConfigApplication.getConfigApplication();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 移除头部状态栏
     */
    protected void removeHeaderBar() {
        // 隐藏头部状态栏
        View headerBar = findViewById(R.id.header_status_bar);
        if (headerBar != null) {
            headerBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        }
    }

    /**
     * 隐藏状态栏
     */
    protected void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Injection and view binding run after the layout is inflated because they look up views
        // in it, so subclasses get both only by calling this overload.
        super.setContentView(layoutResId);
        ARouter.getInstance().inject(instance);
        ButterKnife.bind(instance);
        // Any view with id back in the layout closes the activity when clicked.
        View back = instance.findViewById(R.id.back);
        if (null != back) {
            back.setOnClickListener(view -> {
                instance.finish();
            });
        }
    }

    //过滤快速重复点击
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is filtered, so a swallowed press starts no gesture; the later move and
        // up events of that gesture still pass through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private long lastClickTime;

    /**
     * Returns true for a press within 300 ms of the last accepted one. lastClickTime moves only on
     * accepted presses, so presses at 0, 200 and 400 ms are accepted, swallowed and accepted. A
     * negative gap, as when the clock goes back, counts as accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        if (0 <= timeD && timeD <= 300) {
            return true;
        }

        lastClickTime = time;
        return false;
    }

    /**
     * Asks the shared RetrofitManager for an Api implementation on every call.
     */
    public Api api() {
        return RetrofitManager.getInstance().createReq(Api.class);
    }

    /**
     * 存
     */
    public void setSharedPreferences(String key, String value) {
        // Writes to the preferences file named by the application and uses commit, which is
        // synchronous, so the value is saved when this returns. Unlike the getter it has no null
        // check, so it must run after onCreate.
        SharedPreferences mySharePreferences = getSharedPreferences(configApplication.getSharedPreferencesName(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 取
     */
    public String getSharedPreferences(String key) {
        // Before onCreate runs, configApplication is null and every key reads as empty.
        if (null == configApplication) {
            return "";
        }
        SharedPreferences sharedPreferences = getSharedPreferences(configApplication.getSharedPreferencesName(), Activity.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    /**
     * 自定义Toast
     *
     * @param messages
     */
    public void oxToast(String messages) {
        if (isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(messages)) {
            return;
        }
        // Cancelling the previous toast makes quick repeated calls replace the message instead of
        // queuing several.
        if (null != oxToast) {
            oxToast.cancel();
        }
        oxToast = Toast.makeText(this, messages, Toast.LENGTH_SHORT);
        oxToast.show();
    }

    /**
     * 自定义Toast
     *
     * @param view
     */
    public void oxToast(View view) {
        if (isFinishing()) {
            return;
        }
        if (null != oxToast) {
            oxToast.cancel();
        }
        // This custom-view variant follows the same one-toast-at-a-time rule.
        oxToast = new Toast(this);
        oxToast.setDuration(Toast.LENGTH_SHORT);
        oxToast.setView(view);//设置自定义View
        oxToast.show();
    }

    /**
     * 自定义Toast
     *
     * @param view
     */
    public void oxToast(View view, int LENGTH) {
        if (isFinishing()) {
            return;
        }
        if (null != oxToast) {
            oxToast.cancel();
        }
        oxToast = new Toast(this);
        // LENGTH goes straight to setDuration, so it should be one of the Toast duration
        // constants.
        oxToast.setDuration(LENGTH);
        oxToast.setView(view);//设置自定义View
        oxToast.show();
    }

    /**
     * 加载对话框
     */
    public void loading(int action) {
        // An action of 0 dismisses. Any other value creates and shows the dialog only while the
        // field is null; dismissing clears it, so the next loading(1) shows a dialog again.
        if (action == 0) {
            if (mCustomProgressDialog != null) {
                mCustomProgressDialog.dismiss();
                mCustomProgressDialog = null;
            }
        } else {
            if (mCustomProgressDialog == null) {
                mCustomProgressDialog = new CustomProgressDialog();
                mCustomProgressDialog.createLoadingDialog(instance, "");
                mCustomProgressDialog.setCancelable(false);
                mCustomProgressDialog.setCanceledOnTouchOutside(false);
                mCustomProgressDialog.show();
            }
        }
    }

    /**
     * Runs on the main thread. Only flag 1012 is handled, and it shows the event's string as a
     * toast; other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventbusBean<String> bean) {
        switch (bean.getTempFlag()) {
            case 1012://Toast
                oxToast(bean.getT());
                break;
        }
    }

    /**
     * 显示键盘
     *
     * @param editView
     */
    public void showKeySoft(EditText editView) {
        InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is open
        // hides it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏键盘
     *
     * @param editView
     */
    public void hideKeySoft(EditText editView) {
        if (null == editView) return;
        InputMethodManager imm = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
    }

    //上传声音档
    public void uploadAudio(String path, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        //判断路徑合不合法
        if (TextUtils.isEmpty(path) || path.lastIndexOf("/") < 0) {
            // A path with no slash is rejected silently, and completedCallback is never called.
            return;
        }
        OSS oss = ConfigApplication.getConfigApplication().getOSS();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // The key is voice/, then the current day as yyyyMMdd, then the file name with its leading
        // slash, so /sdcard/a.mp3 becomes voice/<yyyyMMdd>/a.mp3 in the fixed bucket. The upload
        // is asynchronous, and completedCallback reports the result.
        PutObjectRequest put = new PutObjectRequest("onlineximg", "voice/" + sdf.format(new Date()) + path.substring(path.lastIndexOf("/")), path);
        oss.asyncPutObject(put, completedCallback);
    }

    //上传视频
    public void uploadVideo(String path, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        //判断路徑合不合法
        if (TextUtils.isEmpty(path) || path.lastIndexOf("/") < 0) {
            return;
        }
        OSS oss = ConfigApplication.getConfigApplication().getOSS();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Uses the same key scheme as uploadAudio under the vedio/ prefix.
        PutObjectRequest put = new PutObjectRequest("onlineximg", "vedio/" + sdf.format(new Date()) + path.substring(path.lastIndexOf("/")), path);
        oss.asyncPutObject(put, completedCallback);
    }

    /**
     * 打开拨号界面
     *
     * @param phoneNum 电话号码
     */
    public void callTel(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 复制内容
     *
     * @param msg
     */
    public void mCopy(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            instance.oxToast("数据无效,复制失败");
            return;
        }
        // 将text文本复制到剪切板
        mClipData = ClipData.newPlainText("orangeTag", msg);
        // 将该ClipData内容复制到剪切板
        mClipboardManager.setPrimaryClip(mClipData);
        instance.oxToast("复制成功");
        LogUtils.i("------getPrimaryClip------>>>>" + mClipboardManager.getPrimaryClip());
    }

    /**
     * 粘贴内容
     */
    public String mPaste() {
        // 获得剪切板上的ClipData
        mClipData = mClipboardManager.getPrimaryClip();
        // An empty clipboard, a clip with no items or a first item without text all give an empty
        // string.
        if (mClipData == null || mClipData.getItemCount() == 0 || mClipData.getItemAt(0).getText() == null) {
            return "";
        }
        return mClipData.getItemAt(0).getText().toString();
    }

    /**
     * 进入设置页
     */
    public void startVideoRecordSetActivity() {
        startActivity(new Intent(instance, TCVideoSettingActivity.class));
    }

    /**
     * 开始录制
     */
    public void startVideoRecordActivity() {
        // The upload signature the recording will be published with.
        if (isGetVideoSign()) {
            // The signature request is only enqueued; recording starts at once without waiting for
            // it.
            getVideoSign();
        }
        // Durations are in milliseconds, so recordings run from 5 to 60 seconds; the values are
        // passed as-is under the record_config extras.
        int minDuration = 5000;
        int maxDuration = 60000;
        int ratio = 0;
        int recommendQuality = 0;
        int screenOrientation = 1;
        boolean needEditor = true;

        Intent intent = new Intent(instance, TCVideoRecordActivity.class);
        intent.putExtra("record_config_min_duration", minDuration);
        intent.putExtra("record_config_max_duration", maxDuration);
        intent.putExtra("record_config_aspect_ratio", ratio);
        intent.putExtra("record_config_recommend_quality", recommendQuality);
        intent.putExtra("record_config_home_orientation", screenOrientation);
        intent.putExtra("record_config_go_editer", needEditor);
        startActivity(intent);
    }

    //根据url地址获取图片的宽/高
    public int[] getBitmapWHFromUrl(String url, String biank) {
        // Both sizes start at the list icon size as a fallback. The width is the text between the
        // first and last biank, and the height is the text between the last biank and the last
        // dot, so img_300_200.png with biank _ gives 300 by 200. If the width fails, both defaults
        // are kept; if the height fails, the parsed width is dropped too.
        int[] size = new int[2];
        size[0] = getLIST_ICON_WH();
        size[1] = getLIST_ICON_WH();
        try {
            String w = url.substring(url.indexOf(biank) + 1, url.lastIndexOf(biank));
            int wi = Integer.parseInt(w);
            size[0] = wi;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("----获取图片的宽格式异常--->>");
            return size;
        }
        try {
            String h = url.substring(url.lastIndexOf(biank) + 1, url.lastIndexOf("."));
            int hi = Integer.parseInt(h);
            size[1] = hi;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("----获取图片的高格式异常--->>");
            return new int[]{getLIST_ICON_WH(), getLIST_ICON_WH()};
        }
        return size;
    }

    public int getLIST_ICON_WH() {
        //根据分辨率自适应图片大小，3列显示
        if (ConfigApplication.getConfigApplication().getLIST_ICON_WH() != 0) {
            return ConfigApplication.getConfigApplication().getLIST_ICON_WH();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float px24 = dm.density * 24 + 0.5f;
        // Records the display width before the icon size is derived from the ScreenUtils window
        // width.
        ConfigApplication.getConfigApplication().setWINDOW_W(dm.widthPixels);
        ConfigApplication.getConfigApplication().setLIST_ICON_WH((ScreenUtils.getWindowWidth() - (int) px24) / 3);
        return ConfigApplication.getConfigApplication().getLIST_ICON_WH();
    }

    public int getPHOTO_ICON_WH() {
        //根据分辨率自适应图片大小，3列显示
        if (ConfigApplication.getConfigApplication().getPHOTO_ICON_WH() != 0) {
            return ConfigApplication.getConfigApplication().getPHOTO_ICON_WH();
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float px24 = dm.density * 24 + 0.5f;
        ConfigApplication.getConfigApplication().setPHOTO_ICON_WH((ScreenUtils.getWindowWidth() - (int) px24) / 3);
        return ConfigApplication.getConfigApplication().getPHOTO_ICON_WH();
    }


    /**
     * 添加文字到某个EditText上
     */
    public void append(EditText codeedit, String insert) {
        // getSelectionStart is -1 when there is no cursor. That case and a cursor at the end both
        // append, which at the end is the same as inserting there.
        int selection = codeedit.getSelectionStart();
        Editable editable = codeedit.getEditableText();
        //光标位置有效时插入，否则追加到末尾
        if (selection >= 0 && selection < editable.length()) {
            editable.insert(selection, insert);
        } else {
            editable.append(insert);
        }
    }

    /**
     * Receives the local path of each image that is skipped for a bad size string or whose upload
     * fails, including from inside the upload's failure callback.
     */
    FailCallBack failCallBack;

    public void setFailCallBack(FailCallBack failCallBack) {
        this.failCallBack = failCallBack;
    }

    public interface FailCallBack {
        void failCallBack(String path);//上传失败的图片
    }

    //上传图片完成之后的回调
    public interface UpLoadCallBack {
        void upLoadCallBack(List<String> path, String imgs);
    }

    /**
     * Upload bookkeeping shared by ossUpload and upLoad: count is the number of finished uploads,
     * tatalCount the number expected, uploadSuccess the paths still counted as uploaded and imgs
     * the semicolon-joined remote URLs. They are fields, so starting a second batch before the
     * first ends resets them under it.
     */
    int count = 0;
    int tatalCount = 0;
    List<String> uploadSuccess;
    String imgs = "";

    /**
     * Delivers the result only when finished uploads equal the expected total; upLoad holds the
     * activity lock while counting and calling this.
     */
    public void callBack(UpLoadCallBack upLoadCallBack) {
        if (upLoadCallBack != null) {
            if (tatalCount == count) {
                upLoadCallBack.upLoadCallBack(uploadSuccess, imgs);
            }
        }
    }

    /**
     * 上传图片到OSS服务器
     * imagePath       :图片路径
     * size            :图片大小
     * upLoadCallBack  :图片网络地址回调
     */
    public void ossUpload(List<String> imagePath, List<String> size, UpLoadCallBack upLoadCallBack) {
        // A null or empty list returns without any callback. size must have at least as many
        // entries as imagePath, each one like 300X200.
        if (null == imagePath || imagePath.isEmpty()) {
            return;
        }
        LogUtils.i("----\n" + imagePath.toString() + "\n" + size.toString());
        //判断是否已经去获取框架参数,没有重新获取
        if (isUpdateImgConfig()) {
            getOSSInfo();
            loading(0);
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        // Random对象
        Random random = new Random();
        uploadSuccess = new ArrayList<>();
        count = 0;
        tatalCount = imagePath.size();
        imgs = "";
        for (int i = 0; i < imagePath.size(); i++) {
            String path = imagePath.get(i);
            File mFile = new File(path);
            // The extension comes from the file name, lowercased, and is .png when the name has no
            // dot.
            String ext = ".png";
            if (mFile.getName().lastIndexOf(".") != -1) {
                ext = mFile.getName().substring(mFile.getName().lastIndexOf(".")).toLowerCase();
            }
            String s = size.get(i);
            // A size string that does not split into two parts around X skips the file, reports it
            // as failed and lowers the expected total.
            if (TextUtils.isEmpty(s) || s.split("X") == null || s.split("X").length != 2) {
                if (null != failCallBack) {
                    failCallBack.failCallBack(path);
                }
                tatalCount--;
                continue;
            }
            String split[] = s.split("X");

            // The object key is circle_path, the day as yyyyMMdd, a slash, an MD5 of the current
            // time plus a random int, then _width_height and the extension, for example
            // <circle_path><yyyyMMdd>/<md5>_300_200.jpg.
            String orName = getSharedPreferences("circle_path") + sdf.format(new Date(System.currentTimeMillis())) + "/" + StringUtils.getMD5("" + System.currentTimeMillis() + random.nextInt()) + "_" + split[0] + "_" + split[1] + ext;
            PutObjectRequest put = new PutObjectRequest(getSharedPreferences("upbucket"), orName, path);
            // The path and URL are recorded before the upload runs, and the failure branch in
            // upLoad removes them, so after the final callback only the files that uploaded
            // remain.
            synchronized (this) {
                uploadSuccess.add(path);
                imgs += getSharedPreferences("img_url") + "/" + orName + ";";
            }
            upLoad(path, put, upLoadCallBack);
        }
    }

    public void upLoad(String path, PutObjectRequest put, UpLoadCallBack upLoadCallBack) {
        // The put runs asynchronously. Success and failure both raise count under the activity
        // lock and then try callBack, so the batch result arrives once every upload has finished,
        // whatever the outcome.
        ConfigApplication.getConfigApplication().getOSS().asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                synchronized (BaseActivity.this) {
                    count++;
                    callBack(upLoadCallBack);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                //请求异常
                if (clientException != null) {
                    clientException.printStackTrace();
                    // A client error caused by a socket timeout also shows a toast, posted through
                    // runOnUiThread because toasts need the main thread.
                    if (clientException.getCause() != null && StringUtils.getStr(clientException.getCause().getClass().getSimpleName()).equals("SocketTimeoutException")) {
                        //这个东西是网络不稳定的
                        runOnUiThread(new Runnable() {
                            public void run() {
                                oxToast("网络不稳定");
                            }
                        });
                    }
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                //上传失败回调
                if (null != failCallBack) {
                    failCallBack.failCallBack(path);
                }
                synchronized (BaseActivity.this) {
                    uploadSuccess.remove(path);
                    // The removed text must match the entry added in ossUpload exactly, including
                    // the img_url prefix and the trailing semicolon.
                    imgs = imgs.replace(ConfigApplication.getConfigApplication().getSharedPreferences("img_url") + "/" + request.getObjectKey() + ";", "");
                    count++;
                    callBack(upLoadCallBack);
                }
            }
        });
    }

    //判断是否已经去获取框架参数
    public boolean isUpdateImgConfig() {
        // Returns true when any of upbucket, img_url or circle_path is still empty, meaning
        // getOSSInfo must run before ossUpload can upload.
        if (TextUtils.isEmpty(configApplication.getSharedPreferences("upbucket")) || TextUtils.isEmpty(configApplication.getSharedPreferences("img_url")) || TextUtils.isEmpty(configApplication.getSharedPreferences("circle_path"))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取OSS参数
     */
    public void getOSSInfo() {
        api().getOssConfig().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    oxToast("网络不给力");
                    return;
                }
                // Settings are stored only when res is 1; any other response is ignored silently.
                if (object.getString("res").equals("1")) {
                    configApplication.setSharedPreferences("upbucket", object.getString("upbucket"));
                    configApplication.setSharedPreferences("img_url", object.getString("url"));
                    configApplication.setSharedPreferences("circle_path", object.getString("circle_path"));
                }
            }
        });
    }


    /**
     * 判断是否已经获取视频上传签名
     *
     * @return
     */
    public boolean isGetVideoSign() {
        // Returns true when no video signature is stored yet, meaning getVideoSign should be
        // called.
        if (!getSharedPreferences("video_sign").isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * 获取视频签名
     */
    public void getVideoSign() {
        api().getVideoSign().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                if (object == null) {
                    oxToast("网络不给力");
                    return;
                }
                // When res is 1 the signature is stored; otherwise the server's msg is shown as a
                // toast.
                if (object.getString("res").equals("1")) {
                    configApplication.setSharedPreferences("video_sign", object.getString("sign"));
                } else {
                    instance.oxToast(object.getString("msg"));
                }
            }
        });
    }


    /**
     * 判断是否禁言
     */
    public boolean isGag() {
        // Counts as muted only when the stored black value is exactly 1; a missing key reads as
        // empty and counts as not muted.
        if ("1".equals(getSharedPreferences("black"))) {
            return true;
        }
        return false;
    }

    /*-------------------------------------------------------------举报---------------------------------------------------------------------*/
    /**
     * 举报
     *
     * @param type
     * @param pid
     * @param open_id
     */
    public void showReportDialog(final String type, final String pid, final String open_id) {
        LinearLayout pop_report_ll;

        // The pop_report layout is read as rows inside pop_report_ll, where each row holds cells
        // whose first child is the check icon and second child is the reason text.
        final Dialog dialog = new Dialog(instance, R.style.Dialog);
        View view1 = getLayoutInflater().inflate(R.layout.pop_report, null);

        pop_report_ll = (LinearLayout) view1.findViewById(R.id.pop_report_ll);

        int child_count = pop_report_ll.getChildCount();
        for (int x = 0; x < child_count; x++) {
            LinearLayout inner = (LinearLayout) pop_report_ll.getChildAt(x);
            int pop_report_ll_in_count = inner.getChildCount();
            for (int y = 0; y < pop_report_ll_in_count; y++) {
                // Each cell gets its own listener carrying its row and column, plus this row's
                // cell count, which the listener uses as the count for every row.
                inner.getChildAt(y).setOnClickListener(new ReportItemOnClickListener(pop_report_ll, child_count, pop_report_ll_in_count, x, y, null));
            }
        }

        view1.findViewById(R.id.dialog_report_tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        view1.findViewById(R.id.dialog_report_tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // x and y are the activity fields set by ReportItemOnClickListener; -1 means no
                // reason was picked, so a toast asks for one instead of submitting.
                if (x != -1 && y != -1) {
                    LinearLayout inner = (LinearLayout) pop_report_ll.getChildAt(x);
                    View v1 = inner.getChildAt(y);
                    LinearLayout llTag = (LinearLayout) v1;
                    View vTextTag = llTag.getChildAt(1);
                    TextView tvTag = (TextView) vTextTag;
                    String textTag = tvTag.getText().toString();
                    report(dialog, type, pid, textTag, open_id);
                } else {
                    oxToast("请选择举报原因");
                }
            }
        });

        dialog.setContentView(view1, new RelativeLayout.LayoutParams(ScreenUtils.getWindowWidth() - Utils.dp2px(instance, 80), RelativeLayout.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        // Resetting the selection here keeps a choice from an earlier dialog from being submitted.
        x = -1;
        y = -1;
        // Any exception from show is only printed.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交举报
     *
     * @param type
     * @param openid
     */
    public void report(final Dialog dialog, String type, String pid, String s, String openid) {
        //已登录
        if (!TextUtils.isEmpty(getSharedPreferences("uid"))) {
            api().postReport(pid, type, s, openid).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    oxToast("举报成功");
                    dialog.dismiss();
                }
            });
        } else {
            return;
        }
    }

    /*-------------------------- 举报 --------------------*/
    protected int x = -1;
    protected int y = -1;

    /**
     * Handles a tap on one reason cell by marking that cell and clearing all the others, so only
     * one reason is selected at a time.
     */
    public class ReportItemOnClickListener implements View.OnClickListener {

        private LinearLayout pop_report_ll;
        private int child_count;
        private int pop_report_ll_in_count;

        private int selectedGroup;
        private int selectedItem;

        private BaseActivity.ReportCallBack reportCallBack;

        public ReportItemOnClickListener(LinearLayout pop_report_ll, int child_count, int pop_report_ll_in_count, int selectedGroup, int selectedItem, BaseActivity.ReportCallBack reportCallBack) {
            this.pop_report_ll = pop_report_ll;
            this.child_count = child_count;
            this.pop_report_ll_in_count = pop_report_ll_in_count;

            this.selectedGroup = selectedGroup;
            this.selectedItem = selectedItem;

            this.reportCallBack = reportCallBack;
        }

        @Override
        public void onClick(View v) {
            // The loop variables shadow these fields, so the selection is written through
            // BaseActivity.this.
            x = -1;
            y = -1;
            for (int x = 0; x < child_count; x++) {
                LinearLayout inner = (LinearLayout) pop_report_ll.getChildAt(x);
                for (int y = 0; y < pop_report_ll_in_count; y++) {
                    if (x == selectedGroup && y == selectedItem) {//选中
                        BaseActivity.this.x = x;
                        BaseActivity.this.y = y;
                        LinearLayout ll = (LinearLayout) inner.getChildAt(y);
                        ImageView for_image = (ImageView) ll.getChildAt(0);
                        for_image.setImageResource(R.mipmap.reg_agreement_on_ico1);
                    } else {
                        LinearLayout ll = (LinearLayout) inner.getChildAt(y);
                        ImageView for_image = (ImageView) ll.getChildAt(0);
                        for_image.setImageResource(R.mipmap.reg_agreement_ico);
                    }

                }
            }

            // After the loop, x and y again mean the fields, so the callback gets the selected row
            // and column; showReportDialog passes null, so the callback is skipped there.
            if (reportCallBack != null) {
                reportCallBack.reportCallBack(x, y);//返回选中的位置
            }

        }
    }

    /**
     * Receives the selected row and column from ReportItemOnClickListener.
     */
    interface ReportCallBack {
        void reportCallBack(int x, int y);
    }
}
