/*
 * Runs the final step of account deletion. The user enters a phone number and an SMS code. Tapping
 * "get code" checks the number, requests a code and starts a countdown on that button. Submit
 * checks both fields, calls the deletion API and, when res is "1", logOut clears the local
 * session, the IM login and the third-party authorizations before routing to the login screen.
 * yanzhengmaAsyncTask is shared by onCreate, onClick and onDestroy.
 */
package com.dortator.libraryuser.activity.accountlogout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.UserBaseActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SubmitLogoutActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * Filled by initView through findViewById, so they stay null until that call runs after
     * setContentView.
     */
    TextView yanzhengmaTextView, bindTextView;
    TopView topView;
    EditText shoujiEditText, yanzhengmaEditText;
    CountNumberAsyncTask yanzhengmaAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_logout);
        // Creates an idle task, so the first code tap sees a non-null task that is not running.
        // Later countdowns get a new instance, because an AsyncTask can be executed only once.
        yanzhengmaAsyncTask = new CountNumberAsyncTask();
        initView();
    }

    void initView() {
        bindTextView = findViewById(R.id.tv_bind);
        yanzhengmaTextView = findViewById(R.id.tv_huoquyanzhengma);
        bindTextView.setOnClickListener(this);
        yanzhengmaTextView.setOnClickListener(this);
        topView = findViewById(R.id.bind_top_view);
        shoujiEditText = findViewById(R.id.et_phone_number);
        yanzhengmaEditText = findViewById(R.id.et_yasnzhengma);
        // The back control is looked up inside the top view, and the null check skips wiring it
        // when that view is absent.
        View backView = topView.findViewById(R.id.back);
        if (backView != null) {
            backView.setOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * Checks data[0] as the phone number and requires every entry to be non-empty. The first empty
     * entry shows a toast and returns false before any pattern check. The number must be 11 digits
     * starting with 1, with an optional leading 0. For example, "13800001111" passes, while
     * "23800001111" and "1380000111" fail. The code's format is not checked.
     */
    private boolean verification(List<String> data) {
        for (String str : data) {
            if (str == null || str.length() == 0) {
                Toast.makeText(getApplicationContext(), "填写不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!Pattern.matches("^0?(1)[0-9]{10}$", data.get(0))) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bind:
                commitAll();
                break;
            case R.id.tv_huoquyanzhengma:
                // Taps during a running countdown do nothing, so no second code request can be
                // sent before the count ends.
                if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                    if (getVerificationCode()) {
                        yanzhengmaAsyncTask = new CountNumberAsyncTask();
                        // Each progress value replaces the button text. When the task finishes,
                        // the post callback sets the button's retry label.
                        yanzhengmaAsyncTask.setProgressCallBack(val -> yanzhengmaTextView.setText(val + ""));
                        yanzhengmaAsyncTask.setPostCallBack(() -> yanzhengmaTextView.setText("重新获取"));
                        // Passes 60 as the task's argument.
                        yanzhengmaAsyncTask.execute(60);
                    }
                }
                break;
        }
    }

    /**
     * The list order matters, because verification pattern-checks only index 0, which must be the
     * phone number.
     */
    public void commitAll() {
        List<String> list = new ArrayList<>();
        list.add(shoujiEditText.getText().toString());
        list.add(yanzhengmaEditText.getText().toString());
        if (verification(list)) {
            apiStartLogin().AccountLogout(shoujiEditText.getText().toString(), yanzhengmaEditText.getText().toString()).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    // A null response is ignored with no message to the user.
                    if (object == null) {
                        return;
                    }
                    if (object.containsKey("res")) {
                        if(object.getString("res").equals("1")){
                            instance.oxToast("您的账户已注销");
                            // Local cleanup and navigation run only after the server reports res
                            // "1".
                            logOut();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns true as soon as the request is queued, not when the server confirms it. So the
     * countdown starts even if the request later fails, and the server's msg, if any, arrives
     * afterwards as a toast.
     */
    public boolean getVerificationCode() {
        String phoneNumber = shoujiEditText.getText().toString();
        if (Pattern.matches("^0?(1)[0-9]{10}$", phoneNumber)) {
            // Requests a code for this number with the fixed "cancel" and "txt" arguments.
            apiStartLogin().getSmsCode(phoneNumber, "cancel","txt").enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object == null) {
                        return;
                    }
                    if (object.containsKey("msg")) {
                        instance.oxToast(object.getString("msg"));
                    }
                }
            });
            return true;
        }else {
            instance.oxToast("请输入正确的手机号");
        }
        return false;
    }

    /**
     * Writes an empty string to each stored user key instead of removing it. It then turns
     * statistics off, clears the server map, logs out of the IM service and revokes the WeChat, QQ
     * and Sina authorizations. Navigation comes last.
     */
    @SuppressLint("WrongConstant")
    public void logOut() {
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
        ConfigApplication.getConfigApplication().getServerMap().clear();
        SHARE_MEDIA[] SHARE_MEDIAS = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        //清除网易云登录信息
        NIMClient.getService(AuthService.class).logout();

        // Removes each platform's stored authorization one by one, passing no listener, so the
        // results are not observed.
        for (SHARE_MEDIA shareMedia : SHARE_MEDIAS) {
            UMShareAPI.get(this).deleteOauth(this, shareMedia.toSnsPlatform().mPlatform, null);
        }
        // NEW_TASK with CLEAR_TASK drops the whole existing task, including this screen, so back
        // from the login screen cannot return to the deleted account's screens.
        ARouter.getInstance().build("/user/login").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
    }


    @Override
    public void onDestroy() {
        // Cancels a running countdown, so that its callbacks do not write to the text view of a
        // destroyed activity.
        if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            yanzhengmaAsyncTask.cancel(true);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Just finishes, the same as the top view's back control.
        finish();
    }
}
