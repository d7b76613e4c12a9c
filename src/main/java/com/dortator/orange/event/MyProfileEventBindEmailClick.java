/*
 * Handles the bind-email button. It checks the typed address, then posts type "email" and the
 * value to R.string.url_set_data while a loading view covers R.id.profile.
 * MyProfileEventBindEmailCallback gets this listener and the same string, so the address it saves
 * locally and returns is exactly the one sent.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.EditText;

import com.dortator.orange.DataX;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;

class MyProfileEventBindEmailClick implements View.OnClickListener {
    final MyProfileEvent profileEvent;
    final EditText emailEt;

    MyProfileEventBindEmailClick(MyProfileEvent profileEvent, EditText emailEt) {
        this.profileEvent = profileEvent;
        this.emailEt = emailEt;
    }

    @Override
    public void onClick(View v) {
        // The value is not trimmed, so surrounding spaces reach DataX.isEmail and the server
        // exactly as typed.
        String emailVal = this.emailEt.getText().toString();
        // The empty check runs before the format check, so an empty field gets its own message and
        // DataX.isEmail never sees an empty string.
        if (emailVal.equals("")) {
            profileEvent.instance.showToast("email不能为空");
            return;
        }
        if (!DataX.isEmail(emailVal)) {
            profileEvent.instance.showToast("email格式不正确");
            return;
        }

        String _urlSetPerfectData = profileEvent.instance.getString(R.string.url_set_data);
        HashMap<String, String> data = new HashMap<>();
        data.put("type", "email");
        data.put("val", emailVal);

        // Shown on R.id.profile. MyProfileEventBindEmailCallback hides it using the same id.
        profileEvent.instance.showLoading(null, R.id.profile);
        profileEvent.instance.postHttpDataAs(_urlSetPerfectData, data, DortaTorData.class, new MyProfileEventBindEmailCallback(this, emailVal));
    }
}
