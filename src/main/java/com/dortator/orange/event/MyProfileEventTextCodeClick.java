/*
 * Requests a text-message verification code for the phone number on the bind form, with
 * SmsCodeCallback receiving the GET reply. It then starts a 60-second DataX countdown on the text
 * button, with VoiceOnCallback and VoiceOffCallback as its two hooks. Input is checked the same
 * way as in MyProfileEventBindMobClick.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

class MyProfileEventTextCodeClick implements View.OnClickListener {
    final Button loseTextBtn;
    final EditText phoneNum;
    final Button loseVoiceBtn;
    final MyProfileEvent profileEvent;

    MyProfileEventTextCodeClick(MyProfileEvent profileEvent, Button loseTextBtn, EditText phoneNum, Button loseVoiceBtn) {
        this.profileEvent = profileEvent;
        this.loseTextBtn = loseTextBtn;
        this.phoneNum = phoneNum;
        this.loseVoiceBtn = loseVoiceBtn;
    }

    @Override
    public void onClick(View v) {
        // A non-null tag on the text button means a countdown holds it.
        // MyProfileEventTextCodeLockCallback sets this tag during the voice countdown, and
        // MyProfileEventTextCodeUnlockCallback clears it.
        if ((this.profileEvent.instance.requesting) || ((loseTextBtn.getTag() != null))) {
            return;
        }
        // Phone checks stop at the first failure: empty, not 11 characters, or rejected by
        // DataX.isMobileNumber.
        String _phone = phoneNum.getText().toString().trim();
        if (_phone.length() == 0) {
            this.profileEvent.instance.showToast("请输入手机号");
            return;
        }
        if (_phone.length() != 11) {
            this.profileEvent.instance.showToast("手机号为11位数字");
            return;
        }
        if (!DataX.isMobileNumber(_phone)) {
            this.profileEvent.instance.showToast("请输入正确的手机号");
            return;
        }
        this.profileEvent.instance.hideKeyboard(phoneNum);
        String _fCodeUrl = this.profileEvent.instance.getString(R.string.url_retrieve_fcode);
        profileEvent.instance.getHttpDataAs(_fCodeUrl + "&model=bind&type=txt&tel=" + _phone, DortaTorData.class, new SmsCodeCallback(this));

        // The countdown starts as soon as the request is issued, whatever the server later
        // answers.
        DataX.countDown(this.profileEvent.instance, loseTextBtn, 60, new VoiceOnCallback(this), new VoiceOffCallback(this));
    }
}
