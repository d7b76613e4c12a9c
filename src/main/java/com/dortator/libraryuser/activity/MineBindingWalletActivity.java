/*
 * Lets the user bind a withdrawal account, Alipay or WeChat, and submits it together with the
 * hashed wallet password. onCreate binds the views and calls initView, which sets up the password
 * entry and the type buttons. The submit button runs postData, which checks the input with
 * verification and sends the request with a loading indicator shown.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.PasswordView;
import com.dortator.orange.R;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/bind_wallet", name = "绑定提现账户")
public class MineBindingWalletActivity extends UserBaseActivity {

  @BindView(R.id.activity_set_payment_account)
  RelativeLayout   activitySetPaymentAccount;
  @BindView(R.id.paymentname)
  EditText         paymentname;
  @BindView(R.id.onepayment)
  EditText         onepayment;
  @BindView(R.id.twopayment)
  EditText         twopayment;
  @BindView(R.id.wallet_password)
  TextView
                   walletPassword;
  @BindView(R.id.set_password)
  TextView
                   setPassword;
  @BindView(R.id.submit_btn)
  Button           submitBtn;
  @BindView(R.id.pay_secel_weixin)
  ImageView        paySecelWeixin;
  @BindView(R.id.pay_weixin)
  LinearLayout
                   payWeixin;
  @BindView(R.id.pay_secel_alipay)
  ImageView        paySecelAlipay;
  @BindView(R.id.pay_alipay)
  LinearLayout
                   payAlipay;
  
  /**
   * Selected account type; starts as "alipay", and selectType is the only method that changes it.
   */
  String cashWithdrawalType = "alipay";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(com.dortator.libraryuser.R.layout.activity_mine_binding_wallet);
  
    ButterKnife.bind(this);
    
    initView();
  
  }

  /**
   * 初始化 View
   */
  private void initView() {
  
    // Focus is cleared and the soft keyboard hidden so that the screen does not open with the
    // keyboard up.
    paymentname.clearFocus();
    onepayment.clearFocus();
    twopayment.clearFocus();
    hideKeySoft(paymentname);
    hideKeySoft(onepayment);
    hideKeySoft(twopayment);
    
    // The password is entered through a PasswordView popup that writes into this TextView; the
    // long-click handler returns true, so the long-press is consumed and nothing else reacts to
    // it.
    walletPassword.setOnClickListener((View view) -> PasswordView.setPasswordToTextView(instance, activitySetPaymentAccount, walletPassword));
    walletPassword.setOnLongClickListener(view -> { return true; });
    walletPassword.setLongClickable(false);
    payWeixin.setOnClickListener(view -> selectType("weixin"));
    payAlipay.setOnClickListener(view -> selectType("alipay"));
    // The radio images are set to match the default type before the user picks one.
    selectType(cashWithdrawalType);
  }

  /** 选择提现账户类型 */
  private void selectType(String type) {
    cashWithdrawalType = type;
    // Any type other than "alipay" marks WeChat as selected, so the two images always show
    // opposite states.
    paySecelWeixin.setImageResource("alipay".equals(type) ? com.dortator.libraryuser.R.mipmap.radio_btn : com.dortator.libraryuser.R.mipmap.click_radio_btn);
    paySecelAlipay.setImageResource("alipay".equals(type) ? com.dortator.libraryuser.R.mipmap.click_radio_btn : com.dortator.libraryuser.R.mipmap.radio_btn);
  }
  
  @OnClick({R.id.set_password, R.id.submit_btn})
  public void onViewClicked(View view) {
    int id = view.getId();
    if (id == com.dortator.libraryuser.R.id.set_password) {
      ARouter.getInstance().build("/user/forgetpaypwd").navigation();
    } else if (id == com.dortator.libraryuser.R.id.submit_btn) {
      postData();
    }
  }
  
 
  /**
   * 提交绑定账户数据
   */
  private void postData() {
    
    // If the check fails, nothing is sent and verification has already shown the reason.
    if (!verification()) { return; }
  
    Map<String, String> map = new HashMap<>();
    map.put("code", onepayment.getText().toString());
    // Only the MD5 digest of the password goes into the request, never the typed text.
    map.put("passwd", StringUtils.getMD5(walletPassword.getText().toString()));
    map.put("type", cashWithdrawalType);
    map.put("name", paymentname.getText().toString());
    
    // loading(1) is undone in requestEnd, so the indicator is hidden whatever the request's
    // outcome.
    loading(1);
    apiStartLogin().addPayAccount(map.get("code"), map.get("passwd"), map.get("type"), map.get("name"))
      .enqueue(new Callback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
          // The screen closes only when Utils.jsonObjectVerification accepts the reply; otherwise
          // it stays open for another try.
          if (Utils.jsonObjectVerification(instance, jsonObject)) instance.finish();
        }
  
        @Override
        public void requestEnd() {
          instance.loading(0);
        }
      });
      
  }
  
  /**
   * 参数验证
   *
   * @return 是否通过验证
   */
  public boolean verification() {
    
    // Checks run in order and stop at the first failure; the account must be typed the same way in
    // both fields, so an empty second field fails when the first is filled.
    if (TextUtils.isEmpty(paymentname.getText().toString())) {
      oxToast("收款人姓名不能为空");
      return false;
    } else if (TextUtils.isEmpty(onepayment.getText().toString())) {
      oxToast("提现账号不能为空");
      return false;
    } else if (!twopayment.getText().toString().equals(onepayment.getText().toString())) {
      oxToast("两次输入密码不一致");
      return false;
    } else if (TextUtils.isEmpty(walletPassword.getText().toString())) {
      oxToast("请输入密码");
      return false;
    }
    return true;
  }
}
