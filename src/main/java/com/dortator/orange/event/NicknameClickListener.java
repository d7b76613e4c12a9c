/*
 * Validates the nickname typed into the EditText. If it passes, the name is posted to the set-data
 * URL with type "nickname", and a loading indicator stays up until NicknameCallback receives the
 * reply.
 */
package com.dortator.orange.event;

import android.view.View;
import android.widget.EditText;

import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

/**
 * 昵称设置 监听器
 */
class NicknameClickListener implements View.OnClickListener {

    final MyProfileEvent profileEvent;
    final EditText nickname;

    NicknameClickListener(MyProfileEvent profileEvent, EditText nickname) {
        this.profileEvent = profileEvent;
        this.nickname = nickname;
    }

    @Override
    public void onClick(View view) {
        String nick = nickname.getText().toString();
        if (nick.length() == 0) {
            profileEvent.instance.showToast("请输入昵称");
        } else if (nick.equals(profileEvent.instance.readPreference("nickname"))) {
            profileEvent.instance.showToast("新昵称和以前昵称一致不需要重新设置");
        } else if (displayLength(nick) > 14) {
            profileEvent.instance.showToast("昵称不能超过7个汉字");
        } else {
            Map<String, String> v = new HashMap<>();
            v.put("type", "nickname");
            v.put("val", nick);
            profileEvent.instance.showLoading(null, R.id.profile);
            profileEvent.instance.postData(
                    profileEvent.instance.getString(R.string.url_set_data),
                    v,
                    DortaTorData.class,
                    new NicknameCallback(this, nick)
            );
        }
    }

    /**
     * Counts each char below 0x80 as one unit and every other char as two, e.g. "ab" followed by
     * two CJK characters gives 2 + 4 = 6. An empty string gives 0.
     */
    static int displayLength(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); i++) {
            len += s.charAt(i) < 0x80 ? 1 : 2;
        }
        return len;
    }
}
