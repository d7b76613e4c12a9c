/*
 * Runs the registration screen in its two modes, opened through the /user/register route with
 * start_model set to register or forget, against the test backend. open types the mobile, asks for
 * a code and waits until the backend has stored it. The tests then read the code back with
 * smsCode, submit, and check the backend's accounts and stored codes.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Json;
import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.smsCode;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Registration and password reset (/user/register), both with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private RegidtrationActivity open(String mode, String mobile) {
        // The mode string chooses the screen's behaviour. It is also the second half of the
        // backend's SMS code key, mobile/mode.
        ARouter.getInstance().build("/user/register").withString("start_model", mode).navigation();
        RegidtrationActivity screen = next(RegidtrationActivity.class);
        type(screen, R.id.et_phone_number, mobile);
        tap(screen, R.id.tv_huoquyanzhengma);
        // Waits for the code request to reach the backend, so the callers' smsCode calls do not
        // get null.
        Idle.until(() -> smsCode(mobile, mode) != null);
        return screen;
    }

    private static String wrong(String code) {
        // Returns a code certain to differ from the one sent: a sent 000000 gives 111111, and any
        // other code gives 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        RegidtrationActivity register = open("register", "13900000001");
        type(register, R.id.et_yanzhengma, wrong(smsCode("13900000001", "register")));
        type(register, R.id.et_mima_xinmima, "abc123");
        type(register, R.id.et_zaicishurumima, "abc123");
        tap(register, R.id.tv_zhuce_chongzhi);

        toastShown("验证码错误");
        // A refused code must not create the account.
        assertNull(backend().byMobile("13900000001"));
    }

    @Test
    public void aPasswordIsResetWithTheSmsCodeOnceTypedTheSameTwice() {
        RegidtrationActivity reset = open("forget", "13800000000");
        assertEquals("重置", text(reset, R.id.tv_zhuce_chongzhi));
        type(reset, R.id.et_yanzhengma, smsCode("13800000000", "forget"));
        type(reset, R.id.et_mima_xinmima, "new_pass1");
        type(reset, R.id.et_zaicishurumima, "new_pass2");
        tap(reset, R.id.tv_zhuce_chongzhi);
        toastShown("两次密码输入不一致");
        // The mismatch leaves the seeded password, stored as the MD5 of 123456, unchanged.
        assertEquals(Json.md5("123456"), backend().accounts.get("U1").password);

        type(reset, R.id.et_zaicishurumima, "new_pass1");
        tap(reset, R.id.tv_zhuce_chongzhi);
        // The screen finishing marks a successful reset. After it the backend holds the new hash
        // and no longer has the used code.
        Idle.until(reset::isFinishing);
        assertEquals(Json.md5("new_pass1"), backend().accounts.get("U1").password);
        assertFalse(backend().smsCodes.containsKey("13800000000/forget"));
    }
}
