/*
 * Handles the reply to a sex change sent by SexSubmitClickListener and clears the set_sex loading
 * indicator. A non-null result saves the chosen value under the "sex" preference, returns it with
 * result code 1100 and closes the screen. A null result only shows a failure toast.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONObject;

class SexCallback implements JsonCallback {

    final SexSubmitClickListener parent;
    final String sex;

    SexCallback(SexSubmitClickListener parent, String sex) {
        this.parent = parent;
        this.sex = sex;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        parent.profileEvent.instance.hideLoading(null, R.id.set_sex);
        if (data != null) {
            parent.profileEvent.instance.savePreference("sex", sex);
            parent.profileEvent.instance.showToast("性别设置成功");

            Intent intentC = new Intent();
            intentC.putExtra("sex", sex);
            parent.profileEvent.instance.setResult(1100, intentC);
            parent.profileEvent.instance.finish();
        } else {
            parent.profileEvent.instance.showToast("性别设置失败");
        }
    }
}
