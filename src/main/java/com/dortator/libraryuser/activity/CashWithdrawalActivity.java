/*
 * Shows a withdrawal screen that either asks the user to set a payment password or lets them
 * withdraw an amount to their first bound payee account. Each onResume calls getNetwork, which
 * fetches the balance, cash limit, password flag and payee list. It switches between the two
 * scroll views, fills the payee row and keeps the payee list in the shared array field. Submitting
 * runs verification, opens a password dialog, then posts the amount, the MD5 of the password and
 * the first payee's pid. The set-password path sends a text or voice code, with a countdown for
 * text codes, and after addPayPasswd succeeds it calls getNetwork again to redraw the screen.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.PasswordView;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
@Route(path = "/user/jubantixian", name = "桔瓣提现")
public class CashWithdrawalActivity extends UserBaseActivity {

    @BindView(R2.id.wallet_petal_now)
    TextView walletPetalNow;
    @BindView(R2.id.petal_header)
    RelativeLayout petalHeader;
    @BindView(R2.id.no_paytype)
    LinearLayout noPaytype;
    @BindView(R2.id.paytype_icon)
    ImageView paytypeIcon;
    @BindView(R2.id.paytype_name)
    TextView paytypeName;
    @BindView(R2.id.paytype_account)
    TextView paytypeAccount;
    @BindView(R2.id.paytype)
    LinearLayout paytype;
    /**
     * Holds the server's cash value as text; verification parses it as an int and uses it as the
     * upper limit for a withdrawal.
     */
    @BindView(R2.id.cash_num)
    TextView cashNum;
    /**
     * Amount typed by the user; verification parses it as an int, and proposePost receives it
     * unchanged as text.
     */
    @BindView(R2.id.on_cashnum)
    EditText onCashnum;
    @BindView(R2.id.petal_num)
    TextView petalNum;
    @BindView(R2.id.tip)
    TextView tip;
    @BindView(R2.id.submit_payment_btn)
    Button submitPaymentBtn;
    @BindView(R2.id.activity_wallet_withdrawal)
    RelativeLayout activityWalletWithdrawal;
    @BindView(R2.id.wallet_mob)
    TextView walletMob;
    @BindView(R2.id.mob_code)
    EditText mobCode;
    @BindView(R2.id.send_code)
    TextView sendCode;
    @BindView(R2.id.wallet_password)
    TextView walletPassword;
    @BindView(R2.id.password_look_btn)
    ImageView passwordLookBtn;
    /**
     * Payee accounts from the last getNetwork response. It is cleared and refilled only when the
     * response has a non-empty payee_list, so an empty or missing list leaves the earlier entries
     * in place. Entry 0 is both the account shown and the one withdrawn to.
     */
    JSONArray array = new JSONArray();

    @Override
    protected void onResume() {
        // Refreshes account data every time the screen comes back, so returning from the
        // bind-wallet or wallet-list routes shows the current payee.
        getNetwork();
        super.onResume();
    }

    @BindView(R2.id.send_code_voice)
    TextView sendCodeVoice;
    @BindView(R2.id.submit_passwordbtn)
    Button submitPasswordbtn;
    @BindView(R2.id.mywallet_set_password)
    ScrollView mywalletSetPassword;
    @BindView(R2.id.cash_withdrawal_header)
    TopView cashWithdrawalHeadereader;
    /**
     * Countdown for the text-code button; a task that is not running is replaced by a new one on
     * the next click, because an AsyncTask can execute only once.
     */
    CountNumberAsyncTask yanzhengmaAsyncTask;
    @BindView(R2.id.scroll_view)
    ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdrawal);
        ButterKnife.bind(this);
        // This instance is never executed; it exists so the non-null check in the send-code
        // listener passes on the first click.
        yanzhengmaAsyncTask = new CountNumberAsyncTask();
        initPasswordView();
        cashWithdrawalHeadereader.setTvOnClickListener(() -> {
            ARouter.getInstance().build("/user/extractRecord").navigation();
        });
    }

    public void getNetwork() {
        // The response fields are used as follows: is_passwd picks the form, payee_list fills the
        // payee row, and orange_coin and cash fill the balance labels. Nothing changes when
        // Utils.jsonObjectVerification rejects the response.
        apiStartLogin().getCoinPropose().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (Utils.jsonObjectVerification(instance, jsonObject)) {
                    //是否已经设置了支付密码
                    if ("0".equals(jsonObject.getString("is_passwd"))) {
                        scrollView.setVisibility(View.GONE);
                        mywalletSetPassword.setVisibility(View.VISIBLE);
                    } else {
                        scrollView.setVisibility(View.VISIBLE);
                        mywalletSetPassword.setVisibility(View.GONE);
                    }

                    if (jsonObject.containsKey("payee_list") && jsonObject.getJSONArray("payee_list").size() > 0) {
                        array.clear();
                        array.addAll(jsonObject.getJSONArray("payee_list"));
                        noPaytype.setVisibility(View.GONE);
                        paytype.setVisibility(View.VISIBLE);
                        // The icon is chosen from the first payee's type: "alipay" gets the Alipay
                        // icon, and any other value gets the WeChat icon.
                        paytypeIcon.setImageResource("alipay".equals(array.getJSONObject(0).getString("type")) ? R.mipmap.pay_alipay_icon : R.mipmap.pay_weixin_icon);
                        paytypeName.setText(array.getJSONObject(0).getString("name"));
                        paytypeAccount.setText(array.getJSONObject(0).getString("code"));
                    } else {
                        noPaytype.setVisibility(View.VISIBLE);
                        paytype.setVisibility(View.GONE);
                    }
                    // The header is made visible here only when the key is present, and it is
                    // never hidden again.
                    if (jsonObject.containsKey("orange_coin")) {
                        petalHeader.setVisibility(View.VISIBLE);
                    }
                    walletPetalNow.setText(jsonObject.getString("orange_coin"));
                    cashNum.setText(jsonObject.getString("cash"));
                }
            }
        });
    }

    @OnClick({R2.id.wallet_petal_now, R2.id.petal_header, R2.id.no_paytype, R2.id.paytype_icon, R2.id.paytype_name, R2.id.paytype_account, R2.id.paytype, R2.id.cash_num, R2.id.on_cashnum, R2.id.petal_num, R2.id.tip, R2.id.submit_payment_btn, R2.id.activity_wallet_withdrawal})
    public void onViewClicked(View view) {
        int i = view.getId();
        // Of the thirteen views bound to this handler, only these three ids do anything; clicks on
        // the others fall through.
        if (i == R.id.no_paytype) {
            ARouter.getInstance().build("/user/bind_wallet").navigation();
        } else if (i == R.id.paytype) {
            ARouter.getInstance().build("/user/walletlist").navigation();
        } else if (i == R.id.submit_payment_btn) {
            submitPaymentBtn();
        }
    }

    /**
     * 确认提交，判断字段是否完整，弹出输入密码框
     */
    private void submitPaymentBtn() {
        if (!verification()) {
            return;
        }
        CashWithdrawalActivity activity = this;
        // An empty dialog result is treated as a cancellation and only shows a toast. Otherwise
        // the raw password is sent only as its MD5 hash.
        PasswordView.inputPassword(instance, activityWalletWithdrawal, s -> {
            if (TextUtils.isEmpty(s)) {
                activity.oxToast("您已取消了提现");
            } else {
                // The pid comes from array entry 0, which verification has already required to
                // exist. On success the activity closes; on failure it stays open.
                activity.apiStartLogin().proposePost(activity.onCashnum.getText().toString(), StringUtils.getMD5(s), activity.array.getJSONObject(0).getString("pid")).enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (Utils.jsonObjectVerification(activity.instance, jsonObject)) {
                            activity.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty
     * amount, amount above cashNum, amount under 5, no payee. For example, with cash 20 an input
     * of 3 passes the limit check but fails the minimum, while 25 fails the limit check first.
     */
    private boolean verification() {
        if (TextUtils.isEmpty(onCashnum.getText().toString())) {
            oxToast("请输入正确的金额");
            return false;
        }
        if (Integer.valueOf(cashNum.getText().toString()) < Integer.valueOf(onCashnum.getText().toString())) {
            oxToast("请输入正确的金额，小于" + cashNum.getText().toString() + "元");
            return false;
        }
        if (5 > Integer.valueOf(onCashnum.getText().toString())) {
            oxToast("满5元才可以提现");
            return false;
        }
        if (array.isEmpty()) {
            oxToast("请先绑定收款账户");
            return false;
        }
        return true;
    }

    @SuppressLint("SetTextI18n")
    private void initPasswordView() {
        CashWithdrawalActivity activity = this;
        // Focus and the keyboard are taken from the code field before PasswordView collects the
        // password into walletPassword.
        walletPassword.setOnClickListener(view -> {
            mobCode.clearFocus();
            hideKeySoft(mobCode);
            PasswordView.setPasswordToTextView(instance, activityWalletWithdrawal, walletPassword);
        });
        sendCode.setOnClickListener(view -> {
            if (yanzhengmaAsyncTask != null) {
                // A click while a countdown is running is ignored, so only one text-code request
                // is in flight per countdown.
                if (yanzhengmaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                    yanzhengmaAsyncTask = new CountNumberAsyncTask();
                    yanzhengmaAsyncTask.setProgressCallBack(new CountNumberAsyncTask.ProgressCallBack() {
                        @Override
                        public void doProgress(int progress) {
                            // Each progress value is shown on the button with an "s" suffix,
                            // counting from the 60 passed to execute.
                            activity.sendCode.setText(progress + "s");
                        }
                    });
                    yanzhengmaAsyncTask.setPostCallBack(new CountNumberAsyncTask.PostCallBack() {
                        @Override
                        public void callBack() {
                            activity.sendCode.setText("重新获取");
                        }
                    });
                    yanzhengmaAsyncTask.execute(60);
                    // The request goes out after the countdown has started, so a failed response
                    // in getVerificationCode can cancel that running task.
                    getVerificationCode("txt");
                }
            }
        });
        submitPasswordbtn.setOnClickListener(view -> commitPwd());
        // Voice codes have no countdown. After one succeeds, getVerificationCode replaces this
        // listener with one that only shows a toast.
        sendCodeVoice.setOnClickListener(view -> getVerificationCode("voice"));
    }

    //提交密码时验证
    private boolean verificationA() {
        // Only emptiness is checked here; the code and password contents are left to the server.
        if (TextUtils.isEmpty(mobCode.getText().toString())) {
            oxToast("验证码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(walletPassword.getText().toString())) {
            oxToast("密码不能为空");
            return false;
        }
        return true;
    }

    private void commitPwd() {
        if (!verificationA()) {
            return;
        }
        String phone_code = mobCode.getText().toString();
        String pwd = walletPassword.getText().toString();
        // loading(1) turns the progress indicator on, and requestEnd turns it off with loading(0).
        loading(1);
        apiStartLogin().addPayPasswd(StringUtils.getMD5(pwd), phone_code).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (Utils.jsonObjectVerification(instance, jsonObject)) {
                    // The refetch lets the new is_passwd value decide which form is shown.
                    getNetwork();
                }
            }

            @Override
            public void requestEnd() {
                loading(0);
            }
        });
    }

    private void getVerificationCode(String codeType) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "");
        params.put("type", "paypasswd");//短信类型 paypasswd:支付密码
        params.put("code_type", codeType);//验证码类型 txt:文本 voice:语音
        // The map only gathers the three values before they are passed to getSmsCode by position.
        apiStartLogin().getSmsCode(params.get("mobile"), params.get("type"), params.get("code_type")).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (Utils.jsonObjectVerification(instance, jsonObject)) {
                    if (codeType.equals("voice")) {
                        sendCodeVoice.setOnClickListener(view -> {
                            oxToast("语音验证码正在发送中，请耐心等待");
                        });
                        // Greys the voice button to show that the code has already been requested.
                        sendCodeVoice.setTextColor(ContextCompat.getColor(instance, R.color._c0c0c0));
                    }
                } else {
                    // A failed text request stops the countdown and restores the label, so the
                    // user can ask again at once.
                    if (codeType.equals("txt")) {
                        if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                            yanzhengmaAsyncTask.cancel(true);
                            sendCode.setText("重新获取");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so that it stops updating sendCode once the activity is
        // being destroyed.
        if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            yanzhengmaAsyncTask.cancel(true);
        }
        super.onDestroy();
    }
}
