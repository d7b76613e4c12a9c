/*
 * Lets the user pay an order through WeChat Pay or Alipay. Intent extras fill the annotated
 * fields, and onCreate uses them to default the order type and show the order number and amount. A
 * click then asks the server through api() for signed payment data. The WeChat path hands a PayReq
 * to the WeChat SDK, while the Alipay path runs the SDK's payV2 on a worker thread and posts the
 * result to mHandler on the main thread. The static payFinish flag, reset in onCreate, lets a
 * success close the screen either at once or on onRestart.
 */
package com.orange.orangeutils.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.alipay.PayResult;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.orange.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/utils/paytype", name = "支付方式选择界面")
public class PayTypeActivity extends BaseActivity {
    /**
     * Static, so every instance shares it and it outlives the activity; it is set true on Alipay
     * success and read in onRestart.
     */
    public static boolean payFinish = false;
    private RelativeLayout activity_paytype;
    @BindView(com.orange.orangeutils.R.id.paytype_alipay)
    RelativeLayout paytype_alipay;
    @BindView(R.id.orderLL)
    LinearLayout orderLL;
    @BindView(R.id.orderCode)
    TextView orderCode;
    @BindView(R.id.orderPrice)
    TextView orderPrice;
    IWXAPI msgApi;
    PayReq req;

    @Autowired
    String info;//订单信息
    @Autowired
    String coin;//付款金额
    @Autowired
    String coin_type = "";
    @Autowired
    String type;//订单类型
    @Autowired
    String num;
    @Autowired
    boolean order = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on each creation so a flag left from an earlier payment does not close this new
        // screen on its first restart.
        payFinish = false;
        setContentView(com.orange.orangeutils.R.layout.activity_paytype);
        msgApi = WXAPIFactory.createWXAPI(PayTypeActivity.this, null);
        // This default also keeps type non-null for onStop, which calls type.equals.
        if (TextUtils.isEmpty(type)) {
            type = "orders";//默认订单类型
        }
        activity_paytype = (RelativeLayout) findViewById(com.orange.orangeutils.R.id.activity_paytype);
        // The summary appears only when both the order number and the amount arrived; for example,
        // info "A1" with coin "9.9" shows "订单号：A1" and "9.9元".
        if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(coin)) {
            orderLL.setVisibility(View.VISIBLE);
            orderCode.setText("订单号：" + info);
            orderPrice.setText(coin + "元");
        } else {
            orderLL.setVisibility(View.GONE);
        }
        req = new PayReq();
        // Registration with the WeChat app happens here, before msgApi.sendReq in getData, which
        // only runs after a click.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    /**
     * Holds the last server response for a WeChat order; only getData writes it.
     */
    JSONObject dt;


    /**
     * Asks the server for WeChat prepay data for this order. The callback copies the signed fields
     * into the shared req and sends it, so the WeChat app takes over, and no result comes back
     * through this method.
     */
    public void getData(String info, String type) {
        api().payWx(info, type, coin_type).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject o) {
                // A null body means there is no payment data, so the user is told and nothing is
                // sent.
                if (o == null) {
                    oxToast("服务器返回订单信息错误");
                } else {
                    dt = o;
                    // The app id is fixed here; the other fields are copied unchanged so they
                    // still match the server's signature.
                    req.appId = "YOUR_WECHAT_APP_ID";
                    req.partnerId = dt.getString("partnerid");
                    req.prepayId = dt.getString("prepayid");
                    req.nonceStr = dt.getString("noncestr");
                    req.timeStamp = dt.getString("timestamp");
                    req.packageValue = dt.getString("package");
                    req.sign = dt.getString("sign");
                    LogUtils.i("-----------------正常调起支付------------------");
                    msgApi.sendReq(req);
                }
            }
        });
    }

    /**
     * Routes the two payment rows; WeChat is tried only when its app is installed, while Alipay
     * needs no such check.
     */
    @OnClick({R.id.paytype_weixin, R.id.paytype_alipay})
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.orange.orangeutils.R.id.paytype_weixin) {
            PackageManager packageManager = getPackageManager();
            // A null launch intent means no package named com.tencent.mm is installed.
            Intent it = packageManager.getLaunchIntentForPackage("com.tencent.mm");
            if (it == null) {
                oxToast("请先安装微信");
            } else {
                getData(info, type);
            }


        } else if (id == com.orange.orangeutils.R.id.paytype_alipay) {
            //支付宝充值接口
            getAlipay(info, type);
        }
    }

    /**
     * Asks the server for an Alipay order string and pays it with the Alipay SDK when the reply
     * has res "1" and a non-empty orderString; any other reply is dropped without a message.
     */
    public void getAlipay(String info, String type) {
        api().payAli(info, type, coin_type).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (jsonObject == null) {
                    oxToast("服务器返回订单信息错误");
                } else {
                    if (jsonObject.getString("res").equals("1")) {
                        final String ap_info = jsonObject.getString("orderString");
                        if (!TextUtils.isEmpty(ap_info)) {
                            // payV2 blocks until the user leaves the Alipay flow, so it runs on
                            // its own thread instead of the UI thread.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayTypeActivity.this);
                                    // Passing true lets the SDK show its loading view while it
                                    // works.
                                    Map<String, String> result = alipay.payV2(ap_info, true);
                                    Log.i("msp", result.toString());

                                    // The result map goes back through mHandler because the toasts
                                    // and finish() must run on the main thread.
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

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on the main thread's looper.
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
                        // Only status 9000 sets the flag and closes the screen; any other status,
                        // including a user cancel, keeps the screen open so the user can retry.
                        PayTypeActivity.payFinish = true;
                        Toast.makeText(PayTypeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        payFinish();
                    } else {
                        Toast.makeText(PayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onRestart() {
        // Closes the screen when the user returns to it once the shared flag says payment
        // succeeded, for example after switching to another app.
        if (payFinish) {
            payFinish();
        }
        super.onRestart();
    }


    /**
     * When ispop is true and an overlay view is present, back removes that view from the root
     * layout instead of leaving the screen.
     */
    private RelativeLayout password_view;
    private Boolean ispop = false;

    @Override
    public void onBackPressed() {
        if (ispop && password_view != null) {
            activity_paytype.removeView(password_view);
            ispop = false;
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Both the Alipay handler and onRestart leave the screen through here.
     */
    public void payFinish() {
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only the "coin" order type posts an update event, with flag 1013, and it does so on
        // every stop whether or not payment finished; type is non-null here because onCreate
        // defaults it.
        if (type.equals("coin")) {
            EventbusBean update = new EventbusBean();
            update.setTempFlag(1013);
            EventBus.getDefault().post(update);
        }
    }
}
