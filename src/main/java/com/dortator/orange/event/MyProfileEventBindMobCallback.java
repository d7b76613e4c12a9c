/*
 * Completes a phone-binding request sent by MyProfileEventBindMobClick. The raw reply is echoed
 * through debugToast and the loading view on R.id.lose is hidden. On res 1 the number, a
 * perfectdata flag and the returned token are stored, and the screen closes with a result chosen
 * by the click handler's tag.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MyProfileEventBindMobCallback implements JsonCallback {
    final MyProfileEventBindMobClick parent;
    final String pno;

    MyProfileEventBindMobCallback(MyProfileEventBindMobClick parent, String pno) {
        this.parent = parent;
        this.pno = pno;
    }

    @Override
    public void callBack(Object callBackData, JSONObject httpData) {
        if (httpData != null) {
            this.parent.profileEvent.instance.debugToast(httpData.toString());
        }
        this.parent.profileEvent.instance.hideLoading(null, R.id.lose);
        try {
            if (httpData != null)
                if (httpData.getInt("res") == 1) {
                    this.parent.profileEvent.instance.showToast("手机号绑定成功");
                    this.parent.profileEvent.instance.saveString("mob", this.pno);
                    Intent backData = new Intent();
                    // Only the tags "mob" and "verification" set a result; any other tag still
                    // saves the data and finishes without calling setResult.
                    if (this.parent.tag.equals("mob")) {
                        backData.putExtra("mob", this.pno);
                        this.parent.profileEvent.instance.setResult(1200, backData);
                    } else if (this.parent.tag.equals("verification")) {
                        backData.putExtra("verification", "true");
                        // tagtype is read from the Intent that launched this activity and passed
                        // straight back under the key tag.
                        backData.putExtra("tag", this.parent.profileEvent.instance.getIntent().getStringExtra("tagtype"));
                        this.parent.profileEvent.instance.setResult(3600, backData);
                    }
                    this.parent.profileEvent.instance.saveString("perfectdata", "1");
                    // getString throws JSONException when token is absent; the catch below then
                    // skips finish, after the number and result were already set.
                    this.parent.profileEvent.instance.saveString("token", httpData.getString("token"));
                    this.parent.profileEvent.instance.finish();
                } else {
                    this.parent.profileEvent.instance.showToast("手机号绑定失败");
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
