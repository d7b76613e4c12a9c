/*
 * Binds a phone number to the account: the user enters a number and an SMS code, can request a
 * code, and submits both to the server. Requesting a code starts a 60-step countdown shown on the
 * request button. The countdown task is the shared state: onCreate creates one, each accepted
 * request replaces it, and onDestroy cancels it if it is still running. Submission first passes
 * verification, and a reply whose res is "1" stores the number under "mobile" and leaves the
 * screen.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

//绑定手机
@Route(path = "/user/bind_phone", name = "绑定手机")
public class BindPhoneActivity extends UserBaseActivity implements View.OnClickListener {

    TextView yanzhengmaTextView;
    TextView bindTextView;
    EditText shoujiEditText;
    EditText yanzhengmaEditText;
    TopView topView;
    /**
     * Never null after onCreate, so the null guard in onClick only matters before it; a fresh task
     * is made for each request because an AsyncTask instance can execute only once.
     */
    CountNumberAsyncTask yanzhengmaAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_user);
        yanzhengmaAsyncTask = new CountNumberAsyncTask();
        initView();
    }

    @Override
    public void onDestroy() {
        if (yanzhengmaAsyncTask != null) {
            if (yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                yanzhengmaAsyncTask.cancel(true);
            }
        }
        super.onDestroy();
    }

    void initView() {
        bindTextView = findViewById(R.id.tv_bind);
        yanzhengmaTextView = findViewById(R.id.tv_huoquyanzhengma);

        bindTextView.setOnClickListener(this);
        yanzhengmaTextView.setOnClickListener(this);

        topView = findViewById(R.id.bind_top_view);
        shoujiEditText = findViewById(R.id.et_phone_number);
        yanzhengmaEditText = findViewById(R.id.et_yasnzhengma);
        // The back view is looked up inside the top bar and wired only if that layout contains it;
        // it routes to onBackPressed, which just finishes.
        View back = topView.findViewById(R.id.back);
        if (back != null) {
            back.setOnClickListener(view -> BindPhoneActivity.this.onBackPressed());
        }
    }

    /**
     * Any null or empty entry fails first with one toast; only the first entry is then matched
     * against the phone pattern.
     */
    private boolean verification(List<String> resources) {
        for (String s : resources) {
            if (s == null || s.length() == 0) {
                Toast.makeText(getApplicationContext(), "填写不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        String regex;
        String matcher;
        // Optional leading 0, then a 1, then exactly ten digits: 12345678901 and 012345678901
        // pass, 1234567890 fails.
        regex = "^0?(1)[0-9]{10}$";
        matcher = resources.get(0);
        if (!Pattern.matches(regex, matcher)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_bind) {
            commitAll();
        } else if (id == R.id.tv_huoquyanzhengma) {
            // Taps during a running countdown are ignored, and an invalid number starts no
            // countdown.
            if (yanzhengmaAsyncTask == null || yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                return;
            }
            if (!getVerificationCode()) {
                return;
            }
            yanzhengmaAsyncTask = new CountNumberAsyncTask();
            yanzhengmaAsyncTask.setProgressCallBack(progress -> BindPhoneActivity.this.yanzhengmaTextView.setText(progress + ""));
            yanzhengmaAsyncTask.setPostCallBack(() -> BindPhoneActivity.this.yanzhengmaTextView.setText("重新获取"));
            // Counts from 60, showing each progress value on the button and restoring its label
            // when done.
            yanzhengmaAsyncTask.execute(60);
        }
    }

    public void commitAll() {
        // Order matters: the phone must be at index 0, because verification checks the pattern
        // only there.
        List<String> list = new ArrayList<>();
        list.add(shoujiEditText.getText().toString());
        list.add(yanzhengmaEditText.getText().toString());
        //验证
        if (!verification(list)) {
            return;
        }

        // 提交服务器
        apiStartLogin().perfPersInfo("", "", "", "", shoujiEditText.getText().toString(), yanzhengmaEditText.getText().toString(), "", "", "", "", "")
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object == null) return;
                        if (object.containsKey("msg")) {
                            instance.oxToast(object.getString("msg"));
                        }
                        // perfPersInfo was sent the phone and code as its fifth and sixth
                        // arguments with every other field empty; only res equal to "1" counts as
                        // bound.
                        if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                            // The number is read from the field again when the reply arrives, not
                            // from the validated list.
                            BindPhoneActivity.this.setSharedPreferences("mobile", shoujiEditText.getText().toString());
                            BindPhoneActivity.this.onBackPressed();
                        }
                    }
                });
    }

    public boolean getVerificationCode() {
        String phoneNumber = shoujiEditText.getText().toString();
        String regex = "^0?(1)[0-9]{10}$";
        if (Pattern.matches(regex, phoneNumber)) {
            // 请求验证码
            apiStartLogin().getSmsCode(phoneNumber, "bind", "txt")
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (object == null) return;
                            if (object.containsKey("msg")) {
                                instance.oxToast(object.getString("msg"));
                            }
                        }
                    });
            // True means the request was queued, not that the server sent a code, so the countdown
            // starts whatever the reply is.
            return true;
        }
        instance.oxToast("请输入正确的手机号");
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
