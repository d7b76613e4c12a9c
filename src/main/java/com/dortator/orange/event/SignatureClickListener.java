/*
 * Validates the signature typed into the EditText. If it passes, the signature is posted to the
 * set-data URL with type "signature", and a loading indicator stays up until SignatureCallback
 * receives the reply.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.EditText;

import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

/**
 * 签名设置 点击事件
 */
class SignatureClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;
    final EditText signature;

    SignatureClickListener(MyProfileEvent profileEvent, EditText signature) {
        this.profileEvent = profileEvent;
        this.signature = signature;
    }

    @Override
    public void onClick(View view) {
        String qianming = signature.getText().toString();
        if (qianming.length() == 0) {
            profileEvent.instance.showToast("签名不能为空");
        } else if (qianming.equals(profileEvent.instance.readPreference("signature"))) {
            profileEvent.instance.showToast("新签名和以前签名一致不需要重新设置");
        } else if (qianming.length() > 40) {
            profileEvent.instance.showToast("签名不能超过20个汉字");
        } else {
            // 修改签名
            String url = profileEvent.instance.getString(R.string.url_set_data);
            Map<String, String> values = new HashMap<>();
            values.put("type", "signature");
            values.put("val", qianming);
            profileEvent.instance.showLoading(null, R.id.profile);
            profileEvent.instance.postData(
                    url, values, DortaTorData.class,
                    new SignatureCallback(this, qianming)
            );
        }
    }
}
