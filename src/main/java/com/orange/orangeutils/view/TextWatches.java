package com.orange.orangeutils.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;

/**
 * Watches a post's text box: an "@" typed or put in (the @ button appends one) opens the friend
 * picker (/bbs/select_firend), whose pick comes back to the screen as result
 * {@link ConfigApplication#GET_TAG_FRIEND_LIST} and is turned into mentions there.
 */
public class TextWatches implements TextWatcher {
    private final BaseActivity instance;

    public TextWatches(BaseActivity instance, MsgEditText editText) {
        this.instance = instance;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the inserted text counts: a mention "@name " inserted as a whole does not match.
        String inserted = s.subSequence(start, start + count).toString();
        if (inserted.equals("@") || inserted.equals("＠")) {
            ARouter.getInstance().build("/bbs/select_firend").navigation(instance, ConfigApplication.GET_TAG_FRIEND_LIST);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
