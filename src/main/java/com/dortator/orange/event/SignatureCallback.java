/*
 * Handles the reply to a signature change from SignatureClickListener after clearing the profile
 * loading indicator. A res value of 1 shows a success toast and saves the signature preference. It
 * then returns the signature under the extra "qianming" with result code 1000 and closes the
 * screen.
 */
package com.dortator.orange.event;

import android.content.Intent;

import com.dortator.orange.R;
import com.dortator.orange.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

class SignatureCallback implements JsonCallback {

    final SignatureClickListener parent;
    final String qianming;

    SignatureCallback(SignatureClickListener parent, String qianming) {
        this.parent = parent;
        this.qianming = qianming;
    }

    @Override
    public void callBack(Object data, JSONObject error) {
        parent.profileEvent.instance.hideLoading(null, R.id.profile);
        if (error != null) {
            try {
                // Any other res, a null error object or a failed read leaves the screen open with
                // no toast.
                if (error.getInt("res") == 1) {
                    parent.profileEvent.instance.showToast("签名修改成功，请耐心等待审核");
                    parent.profileEvent.instance.savePreference("signature", qianming);

                    Intent intentC = new Intent();
                    intentC.putExtra("qianming", qianming);
                    parent.profileEvent.instance.setResult(1000, intentC);
                    parent.profileEvent.instance.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
