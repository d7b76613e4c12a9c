/*
 * Settings screen with a privacy-password switch, rows that route to other screens through
 * ARouter, an update check and logout. The switch state comes from a per-user preference, read on
 * create and again on every resume, and onResume also runs a silent update check that shows or
 * hides the version badge. Tapping the update row repeats the check with a dialog; confirming goes
 * through the permissions dispatcher to getUpdate once storage permissions are granted. Every
 * dialog comes from alertPermiss, which holds the button choice in posFlag and acts on it, by the
 * flag passed in, when the dialog is dismissed.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.enums.FromFlag;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.UpdateUtil;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.ApiStartLogin;
import com.dortator.libraryuser.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/user/setting", name = "设置界面")
@RuntimePermissions
public class SettingActivity extends UserBaseActivity {

    @BindView(R.id.ll_shezhishuiyin)
    LinearLayout llShezhishuiyin;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.account_security)
    LinearLayout accountSecurity;
    @BindView(R.id.ll_yonghuxieyi)
    LinearLayout llYonghuxieyi;
    @BindView(R.id.ll_shiyongbangzhu)
    LinearLayout llShiyongbangzhu;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_banbengengxin)
    LinearLayout llBanbengengxin;
    @BindView(R.id.setting_version_bage)
    TextView settingVersionBage;
    @BindView(R.id.ll_tuichudenglu)
    LinearLayout llTuichudenglu;
    @BindView(R.id.llguanyuwomen)
    LinearLayout llguanyuwomen;
    /**
     * Download URL and version of the newer build. getNetwork fills them, and they are read when
     * the update dialog is confirmed; both stay null until a check finds an update.
     */
    private String pUrl;
    private String pVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        uid = instance.getSharedPreferences("uid");
        // The privacy password is stored under "privacy_password" plus the user id, so each
        // account has its own. A missing or empty value means none is set, and the switch is left
        // off.
        uidPassword = "privacy_password" + uid;
        privacyPassword = instance.getSharedPreferences("privacy_password" + uid);
        if (privacyPassword == null || "".equals(privacyPassword)) {
            switch1.setChecked(false);
        }else{
            switch1.setChecked(true);
        }
        // Checking the switch opens the privacy screen with state_mode 1. Unchecking it writes an
        // empty string under this user's key, which the check above reads as no password.
        switch1.setOnCheckedChangeListener((button, isChecked) -> {
           if(isChecked){
               ARouter.getInstance().build("/user/privacy").withInt("state_mode",1).navigation();
           }else{
               configApplication.setSharedPreferences(uidPassword,"");
           }
        });
        tvVersion.setText(Utils.getVersionName(instance));
    }

    @Override
    public void onResume() {
        super.onResume();
        uid = instance.getSharedPreferences("uid");
        uidPassword = "privacy_password" + uid;
        privacyPassword = instance.getSharedPreferences("privacy_password" + uid);
        // The listener is already attached here, so setChecked fires it whenever the stored state
        // differs from the switch. For example, if the user turned the switch on but came back
        // without a saved password, the switch goes off and the listener writes an empty value
        // again.
        if (privacyPassword == null || "".equals(privacyPassword)) {
            switch1.setChecked(false);
        }else{
            switch1.setChecked(true);
        }
        // false keeps this check silent: only the badge changes, and no dialog is shown.
        getNetwork(false);
    }

    /**
     * switch1 is in this id list but matches no branch below, so its changes are handled only by
     * the checked-change listener.
     */
    @OnClick({R.id.switch1, R.id.ll_shezhishuiyin, R.id.account_security, R.id.ll_yonghuxieyi, R.id.ll_shiyongbangzhu, R.id.llguanyuwomen, R.id.ll_banbengengxin, R.id.ll_tuichudenglu})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ll_shezhishuiyin) {
            // Opened for a result, with request code 1004.
            ARouter.getInstance().build("/bbs/set_warter_mark").navigation(instance, 1004);
        } else if (id == R.id.account_security) {
            ARouter.getInstance().build("/user/account_security").navigation();
        } else if (id == R.id.ll_yonghuxieyi) {
            ARouter.getInstance().build("/web/web")
                    .withString("title", "用户服务条例")
                    .withString("type", "1")
                    .withString("url", "https://app.example/web/useragreement.html")
                    .navigation();
        } else if (id == R.id.ll_shiyongbangzhu) {
            ARouter.getInstance().build("/web/web")
                    .withString("url", "https://app.example/app/show_app.php?act=member_help")
                    .withString("title", "使用帮助")
                    .navigation();
        } else if (id == R.id.llguanyuwomen) {
            ARouter.getInstance().build("/utils/aboutus").navigation();
        } else if (id == R.id.ll_banbengengxin) {
            // true makes getNetwork show the update dialog when a newer version is found.
            getNetwork(true);
        } else if (id == R.id.ll_tuichudenglu) {
            logOut();
        }

    }

    @SuppressLint("WrongConstant")
    public void logOut() {
        // Every profile, session and chat credential key, including uid and token, is blanked, so
        // later reads see an empty value.
        configApplication.setSharedPreferences("uid", "");
        configApplication.setSharedPreferences("thumb", "");
        configApplication.setSharedPreferences("birth", "");
        configApplication.setSharedPreferences("emotion_state", "");
        configApplication.setSharedPreferences("identify_type", "");
        configApplication.setSharedPreferences("experience", "");
        configApplication.setSharedPreferences("charm", "");
        configApplication.setSharedPreferences("gold", "");
        configApplication.setSharedPreferences("sex", "");
        configApplication.setSharedPreferences("nickname", "");
        configApplication.setSharedPreferences("sign", "");
        configApplication.setSharedPreferences("mobile", "");
        configApplication.setSharedPreferences("black", "");
        configApplication.setSharedPreferences("token", "");
        configApplication.setSharedPreferences("imuid", "");
        configApplication.setSharedPreferences("imtoken", "");
        configApplication.setSharedPreferences("login_type", "");
        configApplication.setSharedPreferences("waiter_id", "");
        ConfigApplication.getConfigApplication().setNeedStatis(false);
        // Resets the stats flag and the cached server map on the shared ConfigApplication.
        ConfigApplication.getConfigApplication().getServerMap().clear();
        SHARE_MEDIA[] list = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        // Signs out of the NIM chat service, then removes the stored third-party authorisations
        // for WeChat, QQ and Sina through UMShareAPI.
        NIMClient.getService(AuthService.class).logout();
        for (SHARE_MEDIA media : list) {
            UMShareAPI.get(SettingActivity.this).deleteOauth(this, media.toSnsPlatform().mPlatform, null);
        }
        // NEW_TASK with CLEAR_TASK starts login as the root of a fresh task, which removes this
        // screen and the rest of the back stack.
        ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }

    /**
     * Never called directly. getUpdateWithPermissionCheck runs it once both storage permissions
     * are held, or otherwise routes to the rationale, denied or never-ask handlers below.
     */
    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void getUpdate(String url, String version) {
        //下载
        UpdateUtil utils = new UpdateUtil(instance);
        utils.updateApp(url,version);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call getUpdate or one of the handlers below.
        // Without it, a permission prompt would lead nowhere.
        SettingActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationale(final PermissionRequest request) {
        // Confirming (button index 1) calls request.proceed, which asks for the permissions again.
        alertPermiss(FromFlag.ShowRationale, "提示", "我们需要文件读写权限进行版本升级", new String[]{"取消", "确定"}, request);
    }

    @OnPermissionDenied(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void permissionDenied() {
        // alertPermiss has no case for PermissionDenied, so this dialog only informs, and either
        // button just closes it.
        alertPermiss(FromFlag.PermissionDenied, "提示", "您拒绝了文件读写权限权限，我们不能下载更新包了", new String[]{"取消", "确定"}, null);
    }

    @OnNeverAskAgain(value = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void nevweAskAgain() {
        // Cancel finishes the screen; confirm opens this app's system settings page, where the
        // permission can be turned on.
        alertPermiss(FromFlag.NeverAskAgain, "提示", "需要文件读写权限，否则版本升级将无法使用！", new String[]{"取消", "确定"}, null);
    }

    /**
     * Sends the current version name and acts only on a reply whose res is "1". Utils.checkUpdate
     * then decides from the returned version whether it is newer. Any other reply leaves the badge
     * unchanged.
     */
    public void getNetwork(boolean onclick) {
        RetrofitManager.getInstance()
                .createReq(ApiStartLogin.class).getVersion(Utils.getVersionName(instance), "")
                .enqueue(new Callback() {

                    @Override
                    public void onSuccess(JSONObject respose) {
                        if (respose.containsKey("res") && "1".equals(respose.getString("res"))) {
                            //服务器的版本号
                            boolean cheVession = Utils.checkUpdate(respose.getString("version"), instance);
                            if (cheVession) {
                                pUrl = respose.getString("url");
                                pVersion = respose.getString("version");
                                if (onclick) {
                                    // The dialog is shown only for a tap on the update row; the
                                    // check from onResume just shows the badge.
                                    alertPermiss(FromFlag.UpdateFlag, "检查到版本更新", respose.getString("description"), new String[]{"取消", "确定"}, null);
                                }
                                settingVersionBage.setVisibility(View.VISIBLE);
                            } else {
                                settingVersionBage.setVisibility(View.GONE);
                            }
                        }
                    }

                });
    }

    /**
     * Button index chosen in the current dialog: 0 for "取消", 1 for "确定", and -1 when none was
     * chosen.
     */
    private int posFlag = -1;
    private void alertPermiss(FromFlag flag, String title, String message, String[] buttons, PermissionRequest request) {
        // The item callback only records the index. The action runs in the dismiss listener, keyed
        // on the flag, so it happens after the dialog has closed.
        new AlertView(title, message, null,buttons, null, instance, AlertView.Style.Alert, (v, position) -> {
                    posFlag = position;
                }).setOnDismissListener(o -> {
            switch (flag) {
                case UpdateFlag:
                    if (posFlag == 1) {
                        // instance is cast because the dispatcher's method takes a
                        // SettingActivity. pUrl and pVersion come from the last getNetwork call
                        // that found an update.
                        SettingActivityPermissionsDispatcher.getUpdateWithPermissionCheck((SettingActivity) instance, pUrl, pVersion);
                    }
                    break;
                case ShowRationale:
                    if (posFlag == 1) {
                        request.proceed();
                    }
                    break;
                case NeverAskAgain:
                    if (posFlag == 0) {
                        finish();
                    } else if (posFlag == 1) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", instance.getPackageName(), null));
                        startActivity(intent);
                    }
                    break;
            }
        }).show();
        // show() returns before the user taps, so this reset runs at once. The dismiss listener
        // then sees either the tapped index or -1, which triggers nothing, and no stale index from
        // an earlier dialog carries over.
        posFlag = -1;
    }

    /**
     * The current user id, the preference key built from it and the stored privacy password; all
     * three are refreshed in onCreate and onResume.
     */
    String uidPassword = "";
    String uid = "";
    String privacyPassword = "";
}
