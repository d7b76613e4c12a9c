/*
 * Shows the static account-deletion notice layout and adds no behaviour beyond its base class.
 */
package com.dortator.libraryuser.activity.accountlogout;

import android.os.Bundle;

import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.UserBaseActivity;

public class LogoutNoticeActivity extends UserBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_notice);
    }
}
