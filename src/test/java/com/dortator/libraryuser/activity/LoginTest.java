/*
 * Tests the login screen, opened through ARouter at /user/login. The first toggles between
 * password and SMS modes to check the labels and hints, then leaves SMS mode on. It requests a
 * code for a phone, reads that code from the backend through smsCode, and logs in, ending on
 * MainActivity with uid and nickname stored in preferences. The second shows a wrong password and
 * a wrong SMS code both refused with toasts, leaving uid empty and the screen open.
 */
package com.dortator.libraryuser.activity;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;
import com.dortator.orange.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.smsCode;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The login screen (/user/login), by password or by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private LoginActivity open() {
        ARouter.getInstance().build("/user/login").navigation();
        return next(LoginActivity.class);
    }

    @Test
    public void aMemberLogsInWithTheSmsCodeSentToThePhone() {
        LoginActivity login = open();
        // tv_sms_login toggles the mode; the three taps here go to SMS, back to password, and to
        // SMS again.
        tap(login, R.id.tv_sms_login);
        assertEquals("手机", text(login, R.id.tv_user));
        assertEquals("请输入验证码", ((EditText) login.findViewById(R.id.ed_password)).getHint().toString());
        tap(login, R.id.tv_sms_login);
        assertEquals("请输入密码", ((EditText) login.findViewById(R.id.ed_password)).getHint().toString());
        tap(login, R.id.tv_sms_login);

        type(login, R.id.ed_zhanghu, "13800000000");
        tap(login, R.id.tv_yazhengma);
        // After this toast the backend holds a code for this phone with the purpose login, which
        // the next line reads.
        toastShown("成功");
        type(login, R.id.ed_password, smsCode("13800000000", "login"));
        tap(login, R.id.tv_login);

        next(MainActivity.class);
        assertEquals("U1", pref("uid"));
        assertEquals("小橙", pref("nickname"));
    }

    @Test
    public void aWrongPasswordOrSmsCodeIsRefused() {
        LoginActivity login = open();
        type(login, R.id.ed_zhanghu, "13800000000");
        type(login, R.id.ed_password, "654321");
        tap(login, R.id.tv_login);
        toastShown("账号或密码错误");

        // The screen starts in password mode, so this single tap switches to SMS mode.
        tap(login, R.id.tv_sms_login);
        type(login, R.id.ed_zhanghu, "13800000000");
        // Toasts are counted before the code request so the wait below can tell the code's toast
        // from earlier ones.
        int toasts = ShadowToast.shownToastCount();
        tap(login, R.id.tv_yazhengma);
        // The code's answer is told in a toast; wait for it, so that it doesn't come after the login's.
        Idle.until(() -> smsCode("13800000000", "login") != null && ShadowToast.shownToastCount() > toasts);
        // Picks whichever of 000000 and 111111 differs from the real code, so the typed code is
        // always wrong.
        type(login, R.id.ed_password, smsCode("13800000000", "login").equals("000000") ? "111111" : "000000");
        tap(login, R.id.tv_login);
        toastShown("验证码错误");
        // No login took place, so the uid preference is still empty.
        assertEquals("", pref("uid"));
        assertFalse(login.isFinishing());
    }
}
