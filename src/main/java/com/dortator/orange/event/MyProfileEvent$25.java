package com.dortator.orange.event;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

class MyProfileEvent$25 implements View.OnClickListener {
    final Button loseVoiceBtn;
    final EditText phoneNum;
    final Button loseTextBtn;
    final MyProfileEvent profileEvent;

    MyProfileEvent$25(MyProfileEvent profileEvent, Button loseVoiceBtn, EditText phoneNum, Button loseTextBtn) {
        this.profileEvent = profileEvent;
        this.loseVoiceBtn = loseVoiceBtn;
        this.phoneNum = phoneNum;
        this.loseTextBtn = loseTextBtn;
    }

    @Override
    public void onClick(View v) {
        // Returns while a request is in flight, or while a running countdown has left a tag on the
        // voice button.
        if ((this.profileEvent.instance.requesting) || ((loseVoiceBtn.getTag() != null))) {
            return;
        }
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

        // This is the same endpoint as the text code but with type=voice. $25$1 handles the reply.
        profileEvent.instance.getHttpDataAs(_fCodeUrl + "&model=bind&type=voice&tel=" + _phone, DortaTorData.class, new MyProfileEvent$25$1(this));

        // Starts the 60-second lock right after sending. $25$2 and $25$3 also lock and release the
        // text button for the same span.
        DataX.countDown(this.profileEvent.instance, loseVoiceBtn, 60, new MyProfileEvent$25$2(this), new MyProfileEvent$25$3(this));
    }
}
