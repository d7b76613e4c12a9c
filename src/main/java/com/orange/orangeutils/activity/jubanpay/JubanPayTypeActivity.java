/*
 * Lets the user pay a Juban shop order with WeChat Pay or Alipay. The order number and amount
 * arrive from the intent, and onCreate shows the amount and wires the two rows to onClick only
 * when both are present. Each click asks the server for signed payment data with type
 * "coin_orders". The WeChat path sends a PayReq to the WeChat SDK; the Alipay path runs payV2 on a
 * worker thread and reports back through mHandler on the main thread. A static payFinish flag,
 * cleared in onCreate, closes the screen on success or on the next restart.
 */
package com.orange.orangeutils.activity.jubanpay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.activity.PayTypeActivity;
import com.orange.orangeutils.alipay.PayResult;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.orange.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

@Route(path = "/utils/juban_paytype",name = "桔瓣商城支付选择")
public class JubanPayTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static and separate from PayTypeActivity's flag; onRestart reads it to close the screen
     * after a successful payment.
     */
    public static boolean payFinish = false;
    @Autowired
    String code;//订单号
    @Autowired
    String moneyNum;//金额
    @BindView(R.id.money)
    TextView money;
    PayReq req;
    /**
     * Built at construction, so registerApp in onCreate runs on this same instance before any
     * sendReq.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
    @BindView(R.id.wechatpay)
    LinearLayout wechatpay;
    @BindView(R.id.alipay)
    LinearLayout aliPay;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.orange.orangeutils.R.layout.activity_juban_pay_type);
        payFinish = false;
        req = new PayReq();
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // With an incomplete order the rows get no listener, so tapping them does nothing and no
        // amount is shown.
        if (isOrderEffect()){
            money.setText(moneyNum+"元");
            wechatpay.setOnClickListener(this);
            aliPay.setOnClickListener(this);
        }
    }

    /**
     * 判定订单是否有效
     */
    private Boolean isOrderEffect(){
        // An order is valid only when both strings are non-null and non-empty; for example, code
        // "A1" with moneyNum "" is rejected.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(moneyNum)){
            return  true;
        }
        return false;
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == com.orange.orangeutils.R.id.wechatpay) {
            // Checked again at click time, so a click on an incomplete order shows a toast and
            // stops.
            if (!isOrderEffect()){
                instance.oxToast("订单信息错误");
                return ;
            }
            //桔瓣商城微信支付
            PackageManager packageManager = getPackageManager();
            Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (it == null) {
                oxToast("请先安装微信");
            } else {
                // Sends the fixed type "coin_orders" and an empty coin type rather than any intent
                // value.
                api().payWx(code,"coin_orders","").enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject o) {
                        if (o == null) {
                            oxToast("服务器返回订单信息错误");
                        } else {
                            // Fields are copied unchanged so they still match the server's
                            // signature.
                            req.appId = "YOUR_WECHAT_APP_ID";
                            req.partnerId = o.getString("partnerid");
                            req.prepayId = o.getString("prepayid");
                            req.nonceStr = o.getString("noncestr");
                            req.timeStamp = o.getString("timestamp");
                            req.packageValue = o.getString("package");
                            req.sign = o.getString("sign");
                            LogUtils.i("-----------------正常调起支付------------------");
                            msgApi.sendReq(req);
                        }
                    }
                });
            }


        } else if (view.getId() == com.orange.orangeutils.R.id.alipay) {
            //支付宝充值接口
            if (!isOrderEffect()){
                instance.oxToast("订单信息错误");
                return ;
            }
            api().payAli(code,"coin_orders","").enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if (jsonObject == null) {
                        oxToast("服务器返回订单信息错误");
                    } else {
                        // Comparing with "1".equals keeps a missing res from throwing; payment is
                        // simply skipped.
                        if ("1".equals(jsonObject.getString("res"))) {
                            final String ap_info = jsonObject.getString("orderString");
                            if (!TextUtils.isEmpty(ap_info)) {
                                // payV2 blocks until the Alipay flow ends, so it runs off the UI
                                // thread.
                                Runnable payRunnable = new Runnable() {

                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(JubanPayTypeActivity.this);
                                        Map<String, String> result = alipay.payV2(ap_info, true);
                                        Log.i("msp", result.toString());

                                        // The result returns through mHandler because the toast
                                        // and finish() need the main thread.
                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };

                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }
                        }
                    }
                }
            });
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed, so it delivers messages on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Only status 9000 counts as success; any other status leaves the screen
                        // open for another try.
                        payFinish = true;
                        Toast.makeText(JubanPayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        payFinish();
                    } else {
                        Toast.makeText(JubanPayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    public void payFinish() {
        finish();
    }

    @Override
    protected void onRestart() {
        // Lets a success recorded in the static flag close the screen when the user comes back to
        // it.
        if (payFinish) {
            payFinish();
        }
        super.onRestart();
    }
}
