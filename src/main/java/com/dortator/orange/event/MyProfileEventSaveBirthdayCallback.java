/*
 * Handles the reply to a birthday update sent by MyProfileEventSaveBirthdayClick, after hiding the
 * R.id.profile loading view. On res 1 it stores the formatted date under birthday, returns it in
 * the result Intent with code 1400 and closes the screen. Any other res shows a failure toast and
 * leaves the screen open.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MyProfileEventSaveBirthdayCallback implements JsonCallback {
    final MyProfileEventSaveBirthdayClick parent;
    final String birthdayData;

    MyProfileEventSaveBirthdayCallback(MyProfileEventSaveBirthdayClick parent, String birthdayData) {
        this.parent = parent;
        this.birthdayData = birthdayData;
    }

    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        this.parent.profileEvent.instance.hideLoading(null, R.id.profile);
        if (httpData != null) {
            try {
                if (httpData.getInt("res") == 1) {
                    this.parent.profileEvent.instance.showToast("设置出生日期成功");
                    this.parent.profileEvent.instance.saveString("birthday", this.birthdayData);

                    Intent backData = new Intent();
                    backData.putExtra("birthday", this.birthdayData);
                    this.parent.profileEvent.instance.setResult(1400, backData);
                    this.parent.profileEvent.instance.finish();
                } else {
                    this.parent.profileEvent.instance.showToast("设置出生日期失败");
                }
            } catch (JSONException e) {
                // A missing res field is only logged, so the screen stays open with no toast; a
                // null reply likewise does nothing once the loading view is hidden.
                e.printStackTrace();
            }
        }
    }
}
