/*
 * Handles the server reply to an email-binding request made by MyProfileEventBindEmailClick,
 * reaching the activity through parent.profileEvent.instance. The loading view on R.id.profile is
 * removed first. The integer res field then picks one of three toasts, and only res 1 stores the
 * email, returns it to the caller and closes the screen.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MyProfileEventBindEmailCallback implements JsonCallback {
    final MyProfileEventBindEmailClick parent;
    final String email;

    MyProfileEventBindEmailCallback(MyProfileEventBindEmailClick parent, String email) {
        this.parent = parent;
        this.email = email;
    }

    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        // Hidden before anything else, so the loading view goes away even when the reply is null
        // or its res field is missing.
        this.parent.profileEvent.instance.hideLoading(null, R.id.profile);
        if (httpData != null) {
            try {
                // res 1 saves the email locally and returns it with result code 1300 (the profile's
                // email row) before closing. res 2 means another account already holds it.
                if (httpData.getInt("res") == 1) {
                    this.parent.profileEvent.instance.showToast("绑定邮箱成功");
                    this.parent.profileEvent.instance.saveString("email", this.email);

                    Intent backData = new Intent();
                    backData.putExtra("email", this.email);
                    this.parent.profileEvent.instance.setResult(1300, backData);
                    this.parent.profileEvent.instance.finish();
                } else if (httpData.getInt("res") == 2) {
                    this.parent.profileEvent.instance.showToast("您输入的邮箱已绑定其他账户");
                } else {
                    this.parent.profileEvent.instance.showToast("绑定邮箱失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
