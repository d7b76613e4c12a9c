/*
 * Shows account and security info and links to the screens that change it. onCreate calls
 * refreshData, which requests member info and, when the response has res "1", passes it to
 * refreshView. refreshView fills in the phone number from the response and the account type from
 * stored preferences. Clicking a row builds one Intent and opens the password edit, phone binding
 * or account deletion screen.
 */
package com.dortator.libraryuser.activity.accountlogout;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.BindPhoneActivity;
import com.dortator.libraryuser.activity.MineInfoEditActivity;
import com.dortator.libraryuser.activity.UserBaseActivity;

/**
 * Registers this screen with ARouter under this path, so it can be opened by the path string
 * without a class reference.
 */
@Route(name = "账户与安全", path = "/user/account_security")
public class AccountSecurityActivity extends UserBaseActivity {

    @BindView(R.id.ll_mim_zhanghaoleixing)
    LinearLayout llMimZhanghaoleixing;
    @BindView(R.id.tv_mim_zhanghaoleixing)
    TextView tvMimZhanghaoleixing;
    @BindView(R.id.ll_mim_xiugaimima)
    LinearLayout llMimXiugaimima;
    @BindView(R.id.ll_mim_shoujihao)
    LinearLayout llMimShoujihao;
    @BindView(R.id.tv_mine_info_modifi_shoujihao_moren)
    TextView tvMineInfoModifiShoujihaoMoren;
    @BindView(R.id.unsubscribe)
    LinearLayout unsubscribe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_security);
        refreshData();
    }

    public void refreshData() {
        // Turns the loading indicator on. The matching loading(0) is in the callback's requestEnd.
        loading(1);
        api().getMemberInfo().enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Only a response with res equal to "1" updates the view. Any other result leaves
                // the fields as the layout had them.
                if (object.containsKey("res")) {
                    if ("1".equals(object.getString("res"))) {
                        refreshView(object);
                    }
                }
            }

            @Override
            public void requestEnd() {
                loading(0);
            }
        });
    }

    public void refreshView(JSONObject object) {
        // The phone number comes from the server response.
        tvMineInfoModifiShoujihaoMoren.setText(object.getString("mobile"));
        String second_id = "";
        // The account type comes from the stored "login_type" preference, not from the response.
        // When that value is empty or missing, the fixed default label is shown.
        if (!TextUtils.isEmpty(configApplication.getSharedPreferences("login_type"))) {
            second_id = configApplication.getSharedPreferences("login_type");
        } else second_id = "官方账号";
        tvMimZhanghaoleixing.setText(second_id);
    }

    @OnClick({R.id.ll_mim_xiugaimima, R.id.ll_mim_shoujihao, R.id.unsubscribe})
    public void onViewClicked(View view) {
        // A single Intent is shared by all branches, and each case sets only its own target class
        // and extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_mim_xiugaimima:
                intent.setClass(instance, MineInfoEditActivity.class);
                // MineInfoEditActivity is opened with start_mode 2 here.
                intent.putExtra("start_mode", 2);
                break;
            case R.id.ll_mim_shoujihao:
                intent.setClass(instance, BindPhoneActivity.class);
                break;
            case R.id.unsubscribe:
                intent.setClass(instance, AccountLogoutActivity.class);
                break;
        }
        // Launches whichever screen the matched case chose.
        instance.startActivity(intent);
    }
}
