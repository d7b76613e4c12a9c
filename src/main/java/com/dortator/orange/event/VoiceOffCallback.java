/*
 * Sets the Drawable received as data as the background of the parent's loseVoiceBtn, then clears
 * the button's tag to null.
 */
package com.dortator.orange.event;

import android.graphics.drawable.Drawable;

import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

/**
 * 语音验证 关闭
 */
class VoiceOffCallback implements JsonCallback {

    final MyProfileEventTextCodeClick parent;

    VoiceOffCallback(MyProfileEventTextCodeClick parent) {
        this.parent = parent;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        parent.loseVoiceBtn.setBackgroundDrawable((Drawable) data);
        parent.loseVoiceBtn.setTag(null);
    }
}
