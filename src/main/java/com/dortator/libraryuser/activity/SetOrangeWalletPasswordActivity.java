/*
 * Screen for setting the wallet payment password after requesting an SMS or voice verification
 * code from the server. onCreate binds the views, prepares an idle countdown task and wires the
 * listeners through initView and setWalletPassWord. Tapping send starts a fresh countdown and
 * requests a text code, while the voice link requests a voice code. Submitting runs verification,
 * hashes the password with MD5 and posts it with the code, and closes the screen when the reply
 * passes Utils.jsonObjectVerification. The countdown field is shared by the send button, the
 * failure path of the code request and onDestroy.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.PasswordView;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/forgetpaypwd", name = "忘记支付密码")
public class SetOrangeWalletPasswordActivity extends UserBaseActivity {

    @BindView(R.id.setpassword_topview)
    TopView  setpassword_topview;//头部
    @BindView(R.id.wallet_mob)
    TextView  wallet_mob;//显示当前绑定的手机号
    @BindView(R.id.mob_code)
    EditText  mobCode;//输入的验证码
    @BindView(R.id.send_code)
    TextView  sendCode;//发送验证码
    @BindView(R.id.wallet_password)
    TextView  walletPassword;//密码键盘
    @BindView(R.id.password_look_btn)
    ImageView password_look_btn;//密码查看
    @BindView(R.id.send_code_voice)
    TextView  sendCodeVoice;//发送语音验证码
    @BindView(R.id.submit_passwordbtn)
    Button    submitPasswordbtn;//提交设置
    @BindView(R.id.mywallet_set_password)
    ScrollView mywallet_set_password;
    @BindView(R.id.activity_set_orange_wallet_password)
    RelativeLayout activity_set_orange_wallet_password;
    /**
     * Holds the countdown that drives the send button's label. It is replaced by a new instance
     * for every text-code request, because an AsyncTask can execute only once.
     */
    CountNumberAsyncTask yanzhengmaAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_orange_wallet_password);
        ButterKnife.bind(this);
        // This task is created but never started, so the field is non-null and its PENDING status
        // lets the first tap on send through.
        yanzhengmaAsyncTask = new CountNumberAsyncTask();
        initView();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops the countdown from writing to sendCode after the screen is gone.
        // Passing true also allows its background thread to be interrupted.
        if (yanzhengmaAsyncTask != null) {
            yanzhengmaAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    public void initView(){
        // walletPassword is a TextView, not an editor. A tap therefore drops focus and the soft
        // keyboard from the code field and lets PasswordView fill the field, with the root layout
        // passed alongside.
        walletPassword.setOnClickListener(v -> {
            mobCode.clearFocus();
            hideKeySoft(mobCode);
            PasswordView.setPasswordToTextView(instance,activity_set_orange_wallet_password,walletPassword);
        });
        // Consuming long clicks and then disabling them keeps the platform's long-press actions
        // from running on the password field.
        walletPassword.setOnLongClickListener(v -> true);
        walletPassword.setLongClickable(false);
        submitPasswordbtn.setOnClickListener(v -> commitPwd());
        //发送验证码
        setWalletPassWord();
    }

    /**
     * 验证
     */
    private boolean verification(){
        // The code is checked before the password, so when both are empty only the code toast
        // shows. Each failure returns false without checking further.
        if (!TextUtils.isEmpty(mobCode.getText().toString())) {
        }else {
            oxToast("验证码不能为空");
            return false;
        }
        if (!TextUtils.isEmpty(walletPassword.getText().toString())) {
        }else {
            oxToast("密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * 提交设置
     */
    private void commitPwd(){
        if (!verification())return;

        String code=mobCode.getText().toString();//验证码
        // Only the MD5 digest of the entered password is sent, together with the raw code. The
        // screen closes only when Utils.jsonObjectVerification accepts the reply; otherwise it
        // stays open for another attempt.
        String md5_walletPassword= StringUtils.getMD5(walletPassword.getText().toString());//密码
        apiStartLogin().addPayPasswd(md5_walletPassword,code).enqueue(
                new Callback() {
                    @Override
                    public void onSuccess(JSONObject respose) {
                        if (Utils.jsonObjectVerification(instance,respose)){
                            finish();
                        }
                    }

                });
    }

    /**
     * 获取验证码
     */
    private void getVerificationCode(String type){
        // The map only stages the three request values: type is fixed to "paypasswd", and
        // code_type is the caller's "txt" or "voice".
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "");
        params.put("type", "paypasswd");
        params.put("code_type", type);

        apiStartLogin().getSmsCode(params.get("mobile"), params.get("type"),params.get("code_type")).enqueue(
                new Callback() {
            @Override
            public void onSuccess(JSONObject respose) {
                if(Utils.jsonObjectVerification(instance,respose)){
                    // After a successful voice request, the voice link is rebound to a toast and
                    // greyed out. Further taps then send no new request for the rest of this
                    // screen's life.
                    if (type.equals("voice")){
                        sendCodeVoice.setOnClickListener(v -> oxToast("语音验证码正在发送中，请耐心等待"));
                        sendCodeVoice.setTextColor(ContextCompat.getColor(instance, R.color._c0c0c0));
                    }
                }else{
                    // If a text-code request fails while the countdown is still running, the
                    // countdown is cancelled and the button reads "重新获取" at once, so the user can
                    // retry without waiting for it to end.
                    if (type.equals("txt")){
                        if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                            yanzhengmaAsyncTask.cancel(true);
                            sendCode.setText("重新获取");
                        }
                    }
                }
                }
        });
    }

    /**
     * 设置钱包密码
     */
    @SuppressLint("SetTextI18n")
    private void setWalletPassWord() {
        // The label shows the phone number stored in preferences under "mobile".
        String mobile = configApplication.getSharedPreferences("mobile");
        wallet_mob.setText("您绑定的手机号是：" +mobile);

        sendCode.setOnClickListener(v -> {
            // Taps are ignored while a countdown runs. Otherwise a new task replaces the finished
            // or never-started one and is started with 60; each progress value it reports is shown
            // with an "s" suffix (59 becomes "59s"), and the label resets to "重新获取" when it ends.
            // Only after the countdown starts is the text code requested.
            if (yanzhengmaAsyncTask == null || yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            } else {
                yanzhengmaAsyncTask = new CountNumberAsyncTask();
                yanzhengmaAsyncTask.setProgressCallBack(i -> sendCode.setText(i + "s"));
                yanzhengmaAsyncTask.setPostCallBack(() -> sendCode.setText("重新获取"));
                yanzhengmaAsyncTask.execute(60);
                getVerificationCode("txt");
            }
        });

        //语音验证码
        sendCodeVoice.setOnClickListener(v -> getVerificationCode("voice"));
        // The hidden-state icon is set up front. Each tap below flips the field between the masked
        // numeric input type and plain numeric, and swaps the icon to match.
        password_look_btn.setImageResource(R.mipmap.mima_weidianji);
        password_look_btn.setOnClickListener(v -> {
            String s = walletPassword.getText().toString();
            // With TYPE_CLASS_NUMBER | TYPE_NUMBER_VARIATION_PASSWORD the digits are masked, so a
            // tap switches to plain TYPE_CLASS_NUMBER and shows them. Any other input type is
            // switched to the masked one.
            if (walletPassword.getInputType() == (EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD)) {
                walletPassword.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                password_look_btn.setImageResource(R.mipmap.mima_dianji);
            } else {
                walletPassword.setInputType(EditorInfo.TYPE_CLASS_NUMBER | EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD);
                password_look_btn.setImageResource(R.mipmap.mima_weidianji);
            }
        });
    }
}
