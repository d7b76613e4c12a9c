/*
 * Validates a phone number and a verification code typed on the bind-phone form and posts them to
 * the url_set_data endpoint, with MyProfileEventBindMobCallback handling the reply. The tag given
 * at construction is kept only for that callback, which uses it to choose the activity result.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.EditText;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

class MyProfileEventBindMobClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;
    final EditText phoneNum;
    final EditText loseFcode;
    final String tag;

    MyProfileEventBindMobClick(MyProfileEvent profileEvent, EditText phoneNum, EditText loseFcode, String tag) {
        this.profileEvent = profileEvent;
        this.phoneNum = phoneNum;
        this.loseFcode = loseFcode;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the activity reports a request in flight.
        if (profileEvent.instance.requesting) {
            return;
        }
        String phone = this.phoneNum.getText().toString().trim();
        String fcode = this.loseFcode.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty phone, length other than 11,
        // rejected by DataX.isMobileNumber, empty code, code length other than 6. For example, a
        // 10-character phone shows the length message and the code is never examined.
        if (phone.length() == 0) {
            profileEvent.instance.showToast("请输入手机号");
            return;
        }
        if (phone.length() != 11) {
            profileEvent.instance.showToast("手机号为11位数字");
            return;
        }
        if (!DataX.isMobileNumber(phone)) {
            profileEvent.instance.showToast("请输入正确的手机号");
            return;
        }
        if (fcode.length() == 0) {
            profileEvent.instance.showToast("请输入验证码");
            return;
        }
        if (fcode.length() != 6) {
            profileEvent.instance.showToast("验证码格式错误");
            return;
        }

        profileEvent.instance.hideKeyboard(this.phoneNum);
        String _urlSetPerfectData = profileEvent.instance.getString(R.string.url_set_data);

        Map<String, String> data = new HashMap();
        data.put("type", "mob");
        data.put("code", fcode);
        data.put("val", phone);
        // This is shown on R.id.lose, the same id that MyProfileEventBindMobCallback hides, so both
        // ids must change together.
        profileEvent.instance.showLoading(null, R.id.lose);
        // The code and phone go both into the query string and into the posted map.
        profileEvent.instance.postHttpDataAs(_urlSetPerfectData + "&code=" + fcode + "&tel=" + phone, data, DortaTorData.class, new MyProfileEventBindMobCallback(this, phone));
    }
}
