/*
 * Locks the text-code button during the voice-code countdown. It sets the background drawable
 * handed in as callBackData and a non-null tag, which MyProfileEventTextCodeClick treats as busy.
 */
package com.dortator.orange.event;

import android.graphics.drawable.Drawable;

import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

class MyProfileEventTextCodeLockCallback implements JsonCallback {
    final MyProfileEventVoiceCodeClick parent;

    MyProfileEventTextCodeLockCallback(MyProfileEventVoiceCodeClick parent) {
        this.parent = parent;
    }

    // Blocks the text-code button while the voice-code countdown runs
    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        // callBackData must be a Drawable, or the cast throws.
        this.parent.loseTextBtn.setBackgroundDrawable((Drawable) callBackData);
        this.parent.loseTextBtn.setTag("on");
    }
}
