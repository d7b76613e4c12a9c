/*
 * Checks the old password and the new password typed twice, and shows a toast for the first check
 * that fails. The checks run in order: old password present, new password present and 6 to 18
 * characters long, then confirmation present and equal. When all pass, both passwords are posted
 * to the password URL and PasswordCallback handles the reply.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.EditText;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码设置 点击监听器
 */
class PasswordClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;
    final EditText oldPswd;
    final EditText newPswd1;
    final EditText newPswd2;

    PasswordClickListener(
            MyProfileEvent profileEvent,
            EditText oldPswd, EditText newPswd1, EditText newPswd2) {
        this.profileEvent = profileEvent;
        this.oldPswd = oldPswd;
        this.newPswd1 = newPswd1;
        this.newPswd2 = newPswd2;
    }

    /**
     * 密码修改
     */
    @Override
    public void onClick(View view) {
        String oPage = oldPswd.getText().toString();
        if (oPage.length() == 0) {
            profileEvent.instance.showToast("旧密码不能为空");
        } else {
            String nPage1 = newPswd1.getText().toString();
            if (nPage1.length() == 0) {
                profileEvent.instance.showToast("新密码不能为空");
            } else if (nPage1.length() < 6 || nPage1.length() > 18) {
                profileEvent.instance.showToast("密码为6-18个字符");
            } else {
                String nPage2 = newPswd2.getText().toString();
                if (nPage2.length() == 0) {
                    profileEvent.instance.showToast("请再次输入密码");
                } else if (!nPage1.equals(nPage2)) {
                    profileEvent.instance.showToast("两次输入的密码不一致");
                } else {
                    String url = profileEvent.instance.getString(R.string.url_get_pswd);
                    Map<String, String> v = new HashMap<>();
                    // Both passwords go through DataX.encrypt before they are put in the request
                    // map. The confirmation is not sent, since it has already been checked equal.
                    v.put("opwd", DataX.encrypt(oPage));
                    v.put("pwd", DataX.encrypt(nPage1));
                    profileEvent.instance.showLoading(null, R.id.profile);
                    profileEvent.instance.postData(
                            url, v, DortaTorData.class,
                            new PasswordCallback(this)
                    );
                }
            }
        }
    }
}
