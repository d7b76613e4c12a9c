/*
 * Handles the reply to a nickname change sent by NicknameClickListener, which passes the submitted
 * name as nick. A "404" error code ends with handleRequestError, preceded by a verification dialog
 * when result is "403". A non-null result saves the nickname locally, returns it to the caller
 * with result code 800 and closes the screen. Otherwise the res code chooses which failure toast
 * is shown.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class NicknameCallback implements JsonCallback {

    final NicknameClickListener parent;
    final String nick;

    NicknameCallback(NicknameClickListener parent, String nick) {
        this.parent = parent;
        this.nick = nick;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        parent.profileEvent.instance.hideLoading(null, R.id.profile);
        if (error != null && error.has("error")) {
            try {
                // 根据错误码处理

                if (error.getString("error").equals("404")) {
                    if (error.has("result") &&
                            error.getString("result").equals("403"))
                        parent.profileEvent.instance.showVerifyDialog("二次验证", 403);
                    parent.profileEvent.instance.handleRequestError("nickname");
                    return;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 昵称设置成功
        if (data != null) {
            // The preference changes only after the server accepts the name, so
            // NicknameClickListener's same-name check always compares against the last accepted
            // value.
            parent.profileEvent.instance.savePreference("nickname", nick);
            parent.profileEvent.instance.showToast("昵称设置成功，请耐心等待审核");

            Intent intent = new Intent();
            intent.putExtra("nickname", nick);
            parent.profileEvent.instance.setResult(800, intent);
            parent.profileEvent.instance.finish();
        } else {
            // 昵称设置失败
            if (error != null) {
                try {
                    // res "2" and "3" pick specific messages and any other value gives the generic
                    // one. A missing res key throws, which is caught, so no toast appears.
                    if (error.getString("res").equals("2")) {
                        parent.profileEvent.instance.showToast("昵称重复");
                    } else if (error.getString("res").equals("3")) {
                        parent.profileEvent.instance.showToast("昵称包含敏感词，请重新设置");
                    } else {
                        parent.profileEvent.instance.showToast("昵称设置失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                parent.profileEvent.instance.showToast("昵称设置失败");
            }
        }
    }
}
