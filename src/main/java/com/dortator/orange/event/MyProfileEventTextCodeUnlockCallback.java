/*
 * Unlocks the text-code button when the voice-code countdown ends. It applies the Drawable passed
 * as callBackData and clears the tag, so MyProfileEventTextCodeClick accepts taps again.
 */
package com.dortator.orange.event;

import android.graphics.drawable.Drawable;

import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

class MyProfileEventTextCodeUnlockCallback implements JsonCallback {
    final MyProfileEventVoiceCodeClick parent;

    MyProfileEventTextCodeUnlockCallback(MyProfileEventVoiceCodeClick parent) {
        this.parent = parent;
    }

    // Releases the text-code button once the voice-code countdown ends
    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        this.parent.loseTextBtn.setBackgroundDrawable((Drawable) callBackData);
        this.parent.loseTextBtn.setTag(null);
    }
}
