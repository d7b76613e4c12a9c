/*
 * Binds a new phone number to the logged-in U1 through /user/bind_phone. The test types the
 * number, requests an SMS code that the server records for purpose "bind", types the code back and
 * submits. The screen finishing marks success. The new number is then in the app's preferences and
 * on the account, and the server's mobile lookup finds it.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;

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
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;

/** Binding a phone to the account (/user/bind_phone). */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void aMemberBindsANewPhoneWithItsSmsCode() {
        loggedIn("U1");
        ARouter.getInstance().build("/user/bind_phone").navigation();
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.et_phone_number, "13900000002");
        tap(bind, R.id.tv_huoquyanzhengma);
        Idle.until(() -> smsCode("13900000002", "bind") != null);
        type(bind, R.id.et_yasnzhengma, smsCode("13900000002", "bind"));
        tap(bind, R.id.tv_bind);

        // Waits for the screen to finish before checking where the new number was stored.
        Idle.until(bind::isFinishing);
        assertEquals("13900000002", pref("mobile"));
        assertEquals("13900000002", backend().accounts.get("U1").mobile);
        // The lookup by the new number returns the same account object as U1.
        assertEquals(backend().accounts.get("U1"), backend().byMobile("13900000002"));
    }
}
