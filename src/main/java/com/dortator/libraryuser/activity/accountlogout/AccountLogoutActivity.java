/*
 * Runs the agreement step of account deletion. A toggle image records in isSelect whether the user
 * has agreed, and the notice text opens the notice screen. The submit button moves on to the
 * code-verification screen only when isSelect is true. onCreate sets the starting image from
 * isSelect, and onViewClicked both reads and flips it.
 */
package com.dortator.libraryuser.activity.accountlogout;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orange.orangeutils.BaseActivity;
import com.dortator.libraryuser.R;

public class AccountLogoutActivity extends BaseActivity {
    /**
     * Starts false and changes only in the radio branch of onViewClicked, so submit is refused
     * until the user taps the toggle once.
     */
    private Boolean isSelect = false;
    @BindView(R.id.radio)
    ImageView radio;
    @BindView(R.id.logout_notice)
    TextView logoutNotice;
    @BindView(R.id.submit)
    Button submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_logout);
        // On a fresh instance isSelect is still false here, so the unselected image is shown.
        if (isSelect) {
            radio.setImageResource(R.mipmap.click_radio_btn);
        } else {
            radio.setImageResource(R.mipmap.radio_btn);
        }
    }

    @OnClick({R.id.radio, R.id.logout_notice, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.radio:
                // The image and the flag change together, so the picture always matches what the
                // submit branch will check.
                if (isSelect) {
                    radio.setImageResource(R.mipmap.radio_btn);
                    isSelect = false;
                } else {
                    radio.setImageResource(R.mipmap.click_radio_btn);
                    isSelect = true;
                }
                break;
            case R.id.logout_notice:
                Intent noticeIntent = new Intent();
                noticeIntent.setClass(instance, LogoutNoticeActivity.class);
                startActivity(noticeIntent);
                break;
            case R.id.submit:
                if (isSelect) {
                    Intent intent = new Intent();
                    intent.setClass(instance, SubmitLogoutActivity.class);
                    startActivity(intent);
                    // Finishing here drops this screen from the back stack, so leaving the
                    // verification screen does not come back to the agreement step.
                    finish();
                } else {
                    // Without agreement the user stays on this screen and only sees the toast.
                    instance.oxToast("请同意后再继续注销账号");
                }

                break;
        }
    }
}
