/*
 * Runs one screen for two flows, registration and password reset, chosen once in initView by
 * comparing the injected start_model with LoginActivity.REGISTER. The code button calls
 * getVerificationCode, which checks the phone number and requests an SMS code for the current
 * mode; when it returns true, onClick starts a 60-step countdown on the button. The submit button
 * calls commit, which runs verification and then sends regX or forgetPassWord. A successful
 * registration stores the returned profile, opens /user/ppif and calls waitNetwork. The countdown
 * task is shared by the click handler, the network callbacks and onDestroy, and each of them
 * cancels it while it runs.
 */
package com.dortator.libraryuser.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册
 */
@Route(path = "/user/register", name = "注册")
public class RegidtrationActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * Sent as the uu and ww arguments of regX and as the arguments of newMemberMessage, and only
     * while isOpen is true.
     */
    public static final String b_shop = "LS08518";
    public static final String b_waiter = "A993921118";
    /**
     * 注册时是否同时提交b_waiter和b_shop
     */
    public static boolean isOpen = false;
    EditText shoujiEditText;
    EditText yanzhengmaEditText;
    EditText mimaEditText;
    EditText querenmimaEditText;
    TextView chongzhiTextView;
    TextView huoquyanzhengmaTextView;
    TextView tvPasswordNew;
    CheckBox cbSeePassword;
    ImageView server_ck;
    LinearLayout serverLayout;
    //计时器
    CountNumberAsyncTask yanzhengmaAsyncTask;
    /**
     * Set by the generated ARouter injector from the "start_model" extra; initView reads it, so
     * injection must already have happened when onCreate reaches initView.
     */
    @Autowired
    String start_model;
    //true为注册模式，false为找回密码模式
    boolean isRegister = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regidtration);
        // Created idle so the non-null check in onClick passes on the first tap; its status is
        // PENDING, not RUNNING, so onDestroy leaves it alone.
        yanzhengmaAsyncTask = new CountNumberAsyncTask();
        initView();
    }

    public void initView() {
        server_ck = (ImageView) findViewById(R.id.server_ck);
        serverLayout = (LinearLayout) findViewById(R.id.server_layout);
        // The agreement row starts selected, so registration passes the agreement check in
        // verification unless the user taps it off.
        serverLayout.setSelected(true);
        serverLayout.setOnClickListener(this);
        findViewById(R.id.server_desc).setOnClickListener(this);
        shoujiEditText = (EditText) findViewById(R.id.et_phone_number);
        yanzhengmaEditText = (EditText) findViewById(R.id.et_yanzhengma);
        mimaEditText = (EditText) findViewById(R.id.et_mima_xinmima);
        querenmimaEditText = (EditText) findViewById(R.id.et_zaicishurumima);
        chongzhiTextView = (TextView) findViewById(R.id.tv_zhuce_chongzhi);
        huoquyanzhengmaTextView = (TextView) findViewById(R.id.tv_huoquyanzhengma);
        tvPasswordNew = (TextView) findViewById(R.id.tv_password_new);
        cbSeePassword = (CheckBox) findViewById(R.id.cb_see_password);
        // After each change of input type the cursor is put back at the end of the text, so typing
        // continues where it left off.
        cbSeePassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //如果选中，显示密码
                mimaEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Editable etable = mimaEditText.getText();
                Selection.setSelection(etable, etable.length());
            } else {
                //否则隐藏密码
                mimaEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Editable etable = mimaEditText.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
        chongzhiTextView.setOnClickListener(this);
        huoquyanzhengmaTextView.setOnClickListener(this);
        findViewById(R.id.tv_logus).setOnClickListener(this);
        //用于区别是是注册还是找回密码
        isRegister = LoginActivity.REGISTER.equals(start_model);
        if (isRegister) {
            initReg();
        } else {
            initRes();
        }
    }

    /**
     * 注册模式
     */
    public void initReg() {
        chongzhiTextView.setText("注册");
        tvPasswordNew.setText("密码");
        serverLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 找回密码模式
     */
    public void initRes() {
        serverLayout.setVisibility(View.GONE);
        chongzhiTextView.setText("重置");
        tvPasswordNew.setText("新密码");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_huoquyanzhengma) {
            //获取验证码
            if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {

                if (getVerificationCode()) {
                    //倒计时
                    yanzhengmaAsyncTask = new CountNumberAsyncTask();
                    yanzhengmaAsyncTask.setProgressCallBack(progress -> {
                        huoquyanzhengmaTextView.setText(String.valueOf(progress));
                    });
                    yanzhengmaAsyncTask.setPostCallBack(() -> {
                        huoquyanzhengmaTextView.setText("重新获取");
                    });
                    // 60 is passed to the counter; each progress value replaces the button text,
                    // and the post callback restores 重新获取 when it ends.
                    yanzhengmaAsyncTask.execute(60);
                }
            }
        } else if (id == R.id.tv_zhuce_chongzhi) {
            commit();
        } else if (id == R.id.tv_logus) {
            //登录
            finish();
        } else if (id == R.id.server_layout) {
            //是否选择用户服务条例
            v.setSelected(!v.isSelected());
            // The image follows the toggled selection, which verification reads as acceptance of
            // the agreement.
            server_ck.setImageResource(v.isSelected() ? R.mipmap.recommend_selection : R.mipmap
                    .recommend_selection_false);
        } else if (id == R.id.server_desc) {
            //跳转至用户服务条例
            ARouter.getInstance()
                    .build("/web/web")
                    .withString("title", "用户服务条例")
                    .withString("type", "1")
                    .withString("url", "https://agreement.example/web/useragreement.html")
                    .navigation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep running after the screen is gone.
        if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
            //如果计时器还在运行则停止执行
            yanzhengmaAsyncTask.cancel(true);
    }

    /**
     * 校验输入内容
     */
    private boolean verification() {

        // Collects the four inputs in a fixed order (phone, code, password, confirmation); the
        // index-based checks below depend on this order.
        List<String> list = new ArrayList();
        list.clear();
        list.add(shoujiEditText.getText().toString());
        list.add(yanzhengmaEditText.getText().toString());
        list.add(mimaEditText.getText().toString());
        list.add(querenmimaEditText.getText().toString());

        // A HashMap does not keep insertion order, so when several fields are empty, the one named
        // in the toast is not necessarily the first on screen.
        Map<String, String> map = new HashMap<>();
        map.put("输入的手机号", list.get(0));
        map.put("输入的验证码", list.get(1));
        map.put("输入的密码", list.get(2));
        map.put("输入的确认密码", list.get(3));

        for (String item : map.keySet()) {
            if (TextUtils.isEmpty(map.get(item))) {
                oxToast(item + "不能为空");
                return false;
            }
        }
        {
            // Accepts an optional leading 0, then 1 and ten more digits: an 11-digit number
            // starting with 1 passes, the same number with a leading 0 passes, and a 10-digit
            // number fails.
            if (!Pattern.matches("^0?(1)[0-9]{10}$", list.get(0))) {
                //验证手机号
                Toast.makeText(getApplicationContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Letters, digits and underscore only, 6 to 18 characters: a 5-character password, or
            // one containing a space, fails.
            if (!Pattern.matches("^[0-9a-zA-Z_]{6,18}$", list.get(2))) {
                //验证密码
                //密码应为6-18位数字，字母，下划线
                Toast.makeText(getApplicationContext(), "密码应为6-18位数字，字母，下划线", Toast.LENGTH_SHORT).show();
                return false;
            }
            // Only the password goes through the format check; the confirmation is only compared
            // with it for equality.
            if (!list.get(2).equals(list.get(3))) {
                //验证密码输入是否一致
                Toast.makeText(getApplicationContext(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Reset mode skips the agreement check, since initRes hides the agreement row.
        if (isRegister) {
            //注册模式下
            if (!serverLayout.isSelected()) {
                //是否选择了协议
                Toast.makeText(getApplicationContext(), "请阅读并同意用户协议", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * 点击注册或者重置，发请求
     */
    public void commit() {
        // Nothing is sent when a check fails; the failing check has already shown its own toast.
        if (verification()) {
            //验证通过，发送请求
            if (isRegister) {
                // loading(1) is paired with loading(0) in requestEnd of the same callback.
                loading(1);
                String uu = null;
                String ww = null;
                // uu and ww stay null unless isOpen is true.
                if (isOpen) {
                    uu = b_waiter;
                    ww = b_shop;
                }
                // Only the MD5 hash of the password is sent, while phone and code go as typed.
                // Argument order differs from forgetPassWord, where the code comes before the
                // hash.
                apiStartLogin().regX(shoujiEditText.getText().toString(), StringUtils.getMD5(mimaEditText.getText()
                                .toString()), yanzhengmaEditText.getText().toString(), uu,
                        ww).enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {

                        LogUtils.i(response.getString("res"));
                        // A res of "1" means success and any other value falls to the error
                        // branch; a response without res changes nothing.
                        if (response.containsKey("res")) {
                            if (response.getString("res").equals("1")) {
                                // Copies the returned profile and token into shared preferences
                                // under the same keys as the response fields, before moving on.
                                configApplication.setSharedPreferences("uid", response.getString("uid"));
                                configApplication.setSharedPreferences("nickname", response.getString("nickname"));
                                configApplication.setSharedPreferences("sex", response.getString("sex"));
                                configApplication.setSharedPreferences("thumb", response.getString("thumb"));
                                configApplication.setSharedPreferences("sign", response.getString("sign"));
                                configApplication.setSharedPreferences("mobile", response.getString("mobile"));
                                configApplication.setSharedPreferences("black", response.getString("black"));
                                configApplication.setSharedPreferences("birth", response.getString("birth"));
                                configApplication.setSharedPreferences("emotion_state", response.getString
                                        ("emotion_state"));
                                configApplication.setSharedPreferences("identify_type", response.getString
                                        ("identify_type"));
                                configApplication.setSharedPreferences("experience", response.getString("experience"));
                                configApplication.setSharedPreferences("charm", response.getString("charm"));
                                configApplication.setSharedPreferences("gold", response.getString("gold"));
                                configApplication.setSharedPreferences("token", response.getString("token"));

                                // Opens /user/ppif after the profile is saved, then sends the
                                // optional new-member message.
                                ARouter.getInstance().build("/user/ppif")
                                        .navigation();
                                waitNetwork();
                            } else {
                                if (response.containsKey("msg")) {
                                    // On failure with a message, a running countdown is stopped
                                    // and the button reset, so a new code can be requested at
                                    // once.
                                    if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask
                                            .getStatus() == AsyncTask.Status.RUNNING) {
                                        yanzhengmaAsyncTask.cancel(true);
                                        huoquyanzhengmaTextView.setText("重新获取");
                                    }
                                    instance.oxToast(response.getString("msg"));
                                }
                            }
                        }
                    }

                    @Override
                    public void requestEnd() {
                        loading(0);
                    }
                });
            } else {
                loading(1);
                apiStartLogin().forgetPassWord(shoujiEditText.getText().toString(), yanzhengmaEditText.getText()
                        .toString(), StringUtils.getMD5(mimaEditText.getText()
                        .toString())).enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // A null response ends the callback without a toast.
                        if (response == null) {
                            return;
                        }
                        // The server message is shown for success and failure alike.
                        if (response.containsKey("msg")) {
                            instance.oxToast(response.getString("msg"));
                        }
                        // On success the screen closes and returns to the caller.
                        if (response.containsKey("res") && response.getString("res").equals("1")) {
                            finish();
                        }

                    }

                    @Override
                    public void requestEnd() {
                        loading(0);

                    }
                });

            }

        }
    }

    /**
     * 获取验证码
     */
    public boolean getVerificationCode() {
        String shouji = shoujiEditText.getText().toString();
        // Uses the same phone pattern as verification, so an invalid number sends nothing, shows a
        // toast and returns false, and onClick then starts no countdown.
        if (Pattern.matches("^0?(1)[0-9]{10}$", shouji)) {
            loading(1);
            // Requests the code type that matches the mode: "register" or "forget".
            apiStartLogin().getSmsCode(shouji, isRegister ? "register" : "forget", "txt")
                    .enqueue(new Callback() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // Stops here when the shared check returns true; otherwise a running
                            // countdown is cancelled and the button reset to 重新获取.
                            if (Utils.jsonObjectVerification(instance, response)) {
                                return;
                            }
                            if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask
                                    .getStatus() == AsyncTask.Status.RUNNING) {
                                yanzhengmaAsyncTask.cancel(true);
                                huoquyanzhengmaTextView.setText("重新获取");
                            }
                        }

                        @Override
                        public void requestEnd() {
                            loading(0);
                        }
                    });
            // Returns true as soon as the request is queued, not when it succeeds, so the
            // countdown starts before any response arrives.
            return true;
        } else {
            instance.oxToast("请输入正确的手机号");
            return false;
        }
    }

    public void waitNetwork() {
        // Sends the two constants only while isOpen is true; the response only goes through the
        // shared check, and nothing else is done with it.
        if (isOpen) {
            apiStartLogin().newMemberMessage(b_waiter, b_shop).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (Utils.jsonObjectVerification(instance, response)) {
                        return;
                    }
                }
            });

        }
    }
}
