/*
 * Splash screen reached at route /user/start that decides where the app goes next. onCreate stores
 * first-launch share data, asks the server for an optional splash image, builds the countdown
 * task, requests the phone-state permission and fills the shared ConfigApplication with device,
 * version and channel values. The countdown starts only after the permission is granted; its
 * progress updates the skip label and its completion calls startActivity(), which picks the next
 * screen and finishes this one. The skip label and the server image also call startActivity(),
 * while a refused permission leads to a dialog that opens the app's system settings and then
 * closes the splash.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.dialog.DialogEvent;
import com.orange.orangeutils.view.dialog.DialogManager;
import com.dortator.libraryuser.R;
import com.sh.sdk.shareinstall.ShareInstall;
import com.tbruyelle.rxpermissions2.RxPermissions;

@Route(path = "/user/start", name = "启动页")
public class StartActivity extends UserBaseActivity {
  @BindView(R.id.iv_strat_image1)
  ImageView ivStrattg;
  @BindView(R.id.tv_strat_tiaoguo)
  TextView tvStratTiaoguo;
  /**
   * Shared config object into which this screen writes device model, version name, channel and
   * IMEI.
   */
  ConfigApplication configApplication;
  CountNumberAsyncTask countNumberAsyncTask;

  @SuppressLint("SetTextI18n")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    hideStatusBar();
    configApplication = ConfigApplication.getConfigApplication();
    getShareData();
    loadingOpen();
    // Must run before requestPermissions: if the permission is already granted, the result can
    // arrive at once and needsPhoneStatePermission reads countNumberAsyncTask.
    initNumTask();
    requestPermissions();
    initConfig();
  }

  private void checkNotifySetting() {
    if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
      LogUtils.d("TAG", "通知权限已经被打开\n" +
        "手机型号:" + Build.MODEL + "\n" +
        "SDK版本:" + Build.VERSION.SDK + "\n" +
        "系统版本:" + Build.VERSION.RELEASE + "\n" +
        "软件包名:" + getPackageName());
    } else {
      LogUtils.d("TAG", "还没有开启通知权限，点击去开启");
    }
  }


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancelling the task stops its completion callback, so startActivity() does not navigate
    // after this activity is destroyed.
    countNumberAsyncTask.cancel(true);
  }


  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // When the activity receives a new intent, its share data is parsed as JSON and a non-empty
    // uid is sent to scanBang, but only when no waiter_id is stored yet.
    ShareInstall.getInstance().getInfo(intent, data -> {
      if (!TextUtils.isEmpty(data)) {
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject.containsKey("uid")) {
          String uid = jsonObject.getString("uid");
          if (!TextUtils.isEmpty(uid)) {
            if (TextUtils.isEmpty(getSharedPreferences("waiter_id"))) {  //已有绑定的waiter_id,则不修改
              apiStartLogin().scanBang(uid, "").enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                  if (jsonObject.containsKey("res")) {
                    // Comparing with the constant first keeps a null res value from throwing; on
                    // "1" a non-empty imuid is passed to localAddFriend.
                    if ("1".equals(jsonObject.getString("res"))) {
                      if (!TextUtils.isEmpty(jsonObject.getString("imuid"))) {
                        localAddFriend(jsonObject.getString("imuid"));
                      }
                    }
                  }
                }
              });
            }
          }
        }
      }

    });
  }

  /**
   * 获取包下载携带参数
   */
  private void getShareData() {
    //第一次打开时启动
    if (TextUtils.isEmpty(this.getSharedPreferences("is_frist_open"))) {
      // The flag is written before the asynchronous lookup, so the lookup happens only on the
      // first launch even if it returns nothing.
      setSharedPreferences("is_frist_open", "false");
      ShareInstall.getInstance().getInfo(getIntent(), data ->
      {
        // Empty share data leaves from_str unset rather than storing an empty value.
        if (TextUtils.isEmpty(data)) {
          return;
        }
        setSharedPreferences("from_str", data);
        LogUtils.d("TAG", data + "=====================");
      });
    }
  }


  //初始化设备、版本和渠道配置
  private void initConfig() {
    //设备信息
    configApplication.setM(Build.MODEL + ";" + Build.VERSION.RELEASE);
    PackageManager pm = instance.getPackageManager();
    try {
      PackageInfo pi = pm.getPackageInfo(instance.getPackageName(), 0);
      configApplication.setV(pi.versionName);//版本信息
      ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
      // The channel is filled only while empty, so a value set earlier in the process is kept.
      if ((configApplication.getTR() == null) || ("".equals(configApplication.getTR()))) {
        try {
          // The UMENG_CHANNEL meta-data is read as any type and turned into text, so a numeric
          // value such as 7 is stored as "7"; the catch retries the read with getInt.
          configApplication.setTR(String.valueOf(info.metaData.get("UMENG_CHANNEL")));
        } catch (Exception e) {
          configApplication.setTR(String.valueOf(info.metaData.getInt("UMENG_CHANNEL")));
        }
      }
    } catch (PackageManager.NameNotFoundException e) {
      // If package info is missing, version and channel stay as they were and only the device
      // string has been set.
      e.printStackTrace();
    }

    LogUtils.i("-------------M----------------" + configApplication.getM());
    LogUtils.i("-------------V----------------" + configApplication.getV());
    LogUtils.i("-------------TR----------------" + configApplication.getTR());
  }

  //初始化定时器
  private void initNumTask() {
    countNumberAsyncTask = new CountNumberAsyncTask();
    countNumberAsyncTask.setPostCallBack(() -> {
      startActivity();
    });
    // Each progress value from the countdown is appended to the skip label text.
    countNumberAsyncTask.setProgressCallBack(view -> tvStratTiaoguo.setText("跳过" + view));
  }

  /**
   * Routing: if the stored new_features value differs from the current version name, for example
   * "1.2.0" against "1.3.0", the new-features screen opens and the version is recorded so it shows
   * once per version. Otherwise no uid leads to login, a uid with no privacy_password<uid> leads
   * to main, and a uid with a password leads to the privacy lock, which is given /app/main as its
   * destination.
   */
  final void startActivity() {
    String uid = instance.getSharedPreferences("uid");  //用户id
    String password = instance.getSharedPreferences("privacy_password" + uid);  //判断是否有密码锁
    if (!configApplication.getSharedPreferences("new_features").equals(Utils.getVersionName(instance))) {
      ARouter.getInstance().build("/user/newfeat").navigation();
      configApplication.setSharedPreferences("new_features", Utils.getVersionName(instance));
    } else {
      if (uid == null || uid.isEmpty()) {
        ARouter.getInstance().build("/user/login").navigation();
      } else if (password == null || password.isEmpty()) {
        ARouter.getInstance().build("/app/main").navigation();
      } else {
        ARouter.getInstance().build("/user/privacy")
          .withString("to_uri", "/app/main")
          .withInt("state_mode", 0)
          .navigation();
      }
    }
    // Finishing on every path keeps Back from returning to the splash screen.
    finish();
  }

  /**
   * Shows the server image only when res is "1", img is non-empty and pure is "0". A tap on it
   * routes as usual and, when a url is present, opens /schame/activity on top with that url.
   */
  public void loadingOpen() {
    //获取启动图片
    apiStartLogin().getOpen().enqueue(new Callback() {
      @Override
      public void onSuccess(JSONObject jsonObject) {
        LogUtils.i(jsonObject.toString());
        if (jsonObject.containsKey("res")) {
          if ("1".equals(jsonObject.getString("res"))) {
            if (!TextUtils.isEmpty(jsonObject.getString("img"))) {
              if ("0".equals(jsonObject.getString("pure"))) {
                // The reply can arrive after the splash has already navigated and finished, so the
                // image is not loaded into a closing activity.
                if (!isFinishing()) {
                  GlideUtils.loadImage(instance, jsonObject.getString("img"), ivStrattg);
                  ivStrattg.setOnClickListener(v -> {
                    //这里跳去对应的地方
                    startActivity();
                    if (!TextUtils.isEmpty(jsonObject.getString("url"))) {
                      ARouter.getInstance().build("/schame/activity").withString("url", jsonObject.getString("url")).navigation();
                    }
                  });
                }
              }
            }
          }
        }
      }
    });
  }

  /**
   * Cancelling a running countdown prevents its completion callback from navigating a second time
   * after this manual skip.
   */
  @OnClick(R.id.tv_strat_tiaoguo)
  public void onViewClicked() {
    if (countNumberAsyncTask != null) {
      if (countNumberAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
        countNumberAsyncTask.cancel(true);
      }
    }
    startActivity();
  }

  private void requestPermissions() { //检查手机权限并初始化
    RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
    // A grant starts device-id setup and the countdown; a refusal shows the dialog, and in that
    // case the countdown never starts.
    rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
      .subscribe((aBoolean) -> {
        if (aBoolean) {
          needsPhoneStatePermission();
        } else {
          showPhoneStateNeverAskAgain();
        }
      });
  }

  void needsPhoneStatePermission() {
    LogUtils.i("--------------获取手机信息-------------");
    TelephonyManager telephonyManager = (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
    String imei = telephonyManager.getImei(0);
    // A null IMEI is replaced by a random UUID, so the config always receives some device id on
    // this path.
    if (imei != null) {
      configApplication.setIMEI(imei);
    } else {
      configApplication.setIMEI(StringUtils.get36UUID());
    }
    // An AsyncTask can be executed only once, and calling execute while it is running throws, so a
    // repeated grant callback returns here.
    if (countNumberAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
      return;
    }
    countNumberAsyncTask.execute(3);
    LogUtils.i("------------IMEI--------------" + configApplication.getIMEI());
  }

  void showPhoneStateNeverAskAgain() {
    // Both buttons finish the splash. The positive button first opens this app's details page in
    // system settings, where the permission can be granted.
    DialogManager.getInstance().showDialog(this, 0, new DialogEvent() {
      @Override
      public void positiveBtnClick(String inputData) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        // Starting the settings screen only when some activity resolves the intent avoids an
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
          startActivity(intent);
        }
        finish();
      }

      @Override
      public void negativeBtnClick() {
        finish();
      }

      @Override
      public void dismiss() {

      }
    });
  }

}
