/*
 * Requests a voice verification code for the phone number on the bind form and starts a 60-second
 * countdown on the voice button. It mirrors MyProfileEventTextCodeClick with the two buttons
 * swapped: here the voice button's tag gates repeat taps, and the countdown hooks lock the text
 * button instead.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

class MyProfileEventVoiceCodeClick implements View.OnClickListener {
    final Button loseVoiceBtn;
    final EditText phoneNum;
    final Button loseTextBtn;
    final MyProfileEvent profileEvent;

    MyProfileEventVoiceCodeClick(MyProfileEvent profileEvent, Button loseVoiceBtn, EditText phoneNum, Button loseTextBtn) {
        this.profileEvent = profileEvent;
        this.loseVoiceBtn = loseVoiceBtn;
        this.phoneNum = phoneNum;
        this.loseTextBtn = loseTextBtn;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while a request is in flight or while the voice button carries any tag.
        if ((this.profileEvent.instance.requesting) || ((loseVoiceBtn.getTag() != null))) {
            return;
        }
        // These are the same phone checks as the text-code path, in the same order, each ending
        // the click with a toast.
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

        // This is the same endpoint as the text code but with type=voice.
        // MyProfileEventVoiceCodeCallback handles the reply.
        profileEvent.instance.getHttpDataAs(_fCodeUrl + "&model=bind&type=voice&tel=" + _phone, DortaTorData.class, new MyProfileEventVoiceCodeCallback(this));

        // Starts the 60-second lock right after sending. MyProfileEventTextCodeLockCallback and
        // MyProfileEventTextCodeUnlockCallback also lock and release the text button for the same
        // span.
        DataX.countDown(this.profileEvent.instance, loseVoiceBtn, 60, new MyProfileEventTextCodeLockCallback(this), new MyProfileEventTextCodeUnlockCallback(this));
    }
}
