/*
 * Turns the reply to a verification code request into a toast chosen by the res field of the
 * object passed as error. Nothing happens when that object is null.
 */
package com.dortator.orange.event;

import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeCallback implements JsonCallback {

    final MyProfileEventTextCodeClick parent;

    SmsCodeCallback(MyProfileEventTextCodeClick parent) {
        this.parent = parent;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        if (error != null) {
            try {
                // res 1 and 3 get specific messages and any other value gets the generic failure.
                // A missing res throws, so no toast is shown.
                if (error.getInt("res") == 1) {
                    parent.profileEvent.instance.showToast("验证码已发送");
                } else if (error.getInt("res") == 3) {
                    parent.profileEvent.instance.showToast("您输入的手机号已绑定其他账户");
                } else {
                    parent.profileEvent.instance.showToast("验证码发送失败，请60秒后重新发送");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
