/*
 * Shows one toast for the reply to a voice-code request, chosen by its res field: 1 gives the
 * waiting-for-call toast, 3 the number-already-bound toast, and anything else a failure toast. A
 * null reply shows nothing, and no loading view is hidden because MyProfileEventVoiceCodeClick
 * shows none.
 */
package com.dortator.orange.event;

import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MyProfileEventVoiceCodeCallback implements JsonCallback {
    final MyProfileEventVoiceCodeClick parent;

    MyProfileEventVoiceCodeCallback(MyProfileEventVoiceCodeClick parent) {
        this.parent = parent;
    }

    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        if (httpData != null) {
            try {
                if (httpData.getInt("res") == 1) {
                    this.parent.profileEvent.instance.showToast("请等待接听电话");
                } else if (httpData.getInt("res") == 3) {
                    this.parent.profileEvent.instance.showToast("您输入的手机号已绑定其他账户");
                } else {
                    this.parent.profileEvent.instance.showToast("语音验证码发送失败，请60秒后重新发送");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
