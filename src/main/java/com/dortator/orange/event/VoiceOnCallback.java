/*
 * Sets the Drawable received as data as the background of the parent's loseVoiceBtn, then sets the
 * button's tag to "on".
 */
package com.dortator.orange.event;

import android.graphics.drawable.Drawable;

import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

/**
 * 语音验证 开启
 */
class VoiceOnCallback implements JsonCallback {

    final MyProfileEventTextCodeClick parent;

    VoiceOnCallback(MyProfileEventTextCodeClick parent) {
        this.parent = parent;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        parent.loseVoiceBtn.setBackgroundDrawable((Drawable) data);
        parent.loseVoiceBtn.setTag("on");
    }
}
