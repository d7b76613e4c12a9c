/*
 * Handles the reply to a password change from PasswordClickListener by first clearing the profile
 * loading indicator. A res value of 1 shows a success toast and closes the screen, and every other
 * case shows a failure toast.
 */
package com.dortator.orange.event;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordCallback implements JsonCallback {

    final PasswordClickListener parent;

    PasswordCallback(PasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        parent.profileEvent.instance.hideLoading(null, R.id.profile);
        // 修改成功 不记录
        if (error != null) {
            try {
                // A missing or non-integer res throws JSONException, which is caught and also
                // reported as a failure.
                if (error.getInt("res") == 1) {
                    parent.profileEvent.instance.showToast("密码修改成功");
                    parent.profileEvent.instance.finish();
                } else {
                    parent.profileEvent.instance.showToast("密码修改失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                parent.profileEvent.instance.showToast("密码修改失败");
            }
        } else {
            parent.profileEvent.instance.showToast("密码修改失败");
        }
    }
}
