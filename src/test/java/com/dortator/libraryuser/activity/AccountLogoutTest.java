/*
 * Walks a logged-in member through account security and account deletion. The security screen
 * shows the bound phone and the account type, and its password row opens the edit screen in mode
 * 2. Deletion needs consent, then the bound phone and an SMS code that the server issues for
 * purpose "cancel". UserFlow helpers do the taps, typing and screen building, and closeAll runs
 * after each test.
 */
package com.dortator.libraryuser.activity;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.activity.accountlogout.AccountLogoutActivity;
import com.dortator.libraryuser.activity.accountlogout.AccountSecurityActivity;
import com.dortator.libraryuser.activity.accountlogout.LogoutNoticeActivity;
import com.dortator.libraryuser.activity.accountlogout.SubmitLogoutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.smsCode;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Account and security (/user/account_security), and deleting the account with the bound phone's SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void theMemberDeletesTheAccountAfterConsentingAndWithItsSmsCode() {
        loggedIn("U1");
        ARouter.getInstance().build("/user/account_security").navigation();
        AccountSecurityActivity security = next(AccountSecurityActivity.class);
        // Waits for the bound phone to load before the other fields are read.
        Idle.until(() -> "13800000000".equals(text(security, R.id.tv_mine_info_modifi_shoujihao_moren)));
        assertEquals("官方账号", text(security, R.id.tv_mim_zhanghaoleixing));
        tap(security, R.id.ll_mim_xiugaimima);
        Intent password = Idle.nextStartedActivity();
        assertEquals(MineInfoEditActivity.class.getName(), password.getComponent().getClassName());
        // -1 would show only if the start_mode extra were missing.
        assertEquals(2, password.getIntExtra("start_mode", -1));

        tap(security, R.id.unsubscribe);
        AccountLogoutActivity consent = next(AccountLogoutActivity.class);
        // Submitting before ticking the consent radio shows only a toast.
        tap(consent, R.id.submit);
        toastShown("请同意后再继续注销账号");
        // The notice link opens its own screen, and the consent screen stays in use after it.
        tap(consent, R.id.logout_notice);
        next(LogoutNoticeActivity.class);
        tap(consent, R.id.radio);
        tap(consent, R.id.submit);
        SubmitLogoutActivity submit = next(SubmitLogoutActivity.class);

        tap(submit, R.id.tv_bind);
        // Submitting with empty fields is refused with a toast.
        toastShown("填写不能为空");
        type(submit, R.id.et_phone_number, "13800000000");
        tap(submit, R.id.tv_huoquyanzhengma);
        // The code is read from the server's record once the request has gone through, then typed
        // back.
        Idle.until(() -> smsCode("13800000000", "cancel") != null);
        type(submit, R.id.et_yasnzhengma, smsCode("13800000000", "cancel"));
        tap(submit, R.id.tv_bind);

        // Deleting sends the member to the login screen and removes U1 from the server's accounts.
        Intent login = Idle.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(backend().accounts.containsKey("U1"));
        assertEquals("", pref("uid"));
    }
}
