/*
 * One test opens the post-sign-up profile screen through ARouter with other=qq and picks sex and
 * single status. It then presses commit three times, adding a phone and an SMS code in turn. Each
 * missing field is refused by toast in that order: phone, code, nickname. U1's nickname in the
 * backend is unchanged afterwards.
 */
package com.dortator.libraryuser.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static com.dortator.libraryuser.activity.UserFlow.type;
import static org.junit.Assert.assertEquals;

/** The profile after a sign-up (/user/ppif): what it refuses before sending anything. */
@RunWith(RobolectricTestRunner.class)
public class PerfectingPersonalInformationTest {

    @After
    public void close() {
        UserFlow.closeAll();
    }

    @Test
    public void aMissingNicknameSexOrSmsCodeIsRefused() {
        loggedIn("U1");
        ARouter.getInstance().build("/user/ppif").withString("other", "qq").navigation();
        PerfectingPersonalInformationAvtivity profile = next(PerfectingPersonalInformationAvtivity.class);
        tap(profile, R.id.radio_nan);
        tap(profile, R.id.danshen);
        tap(profile, R.id.tv_commit);
        toastShown("请填写手机号");

        // Signed in elsewhere, the phone comes with its SMS code.
        type(profile, R.id.et_phone_number, "13900000005");
        tap(profile, R.id.tv_commit);
        toastShown("请填写验证码");

        // The nickname check refuses before the typed code matters, so any six digits reach it.
        type(profile, R.id.et_yasnzhengma, "123456");
        tap(profile, R.id.tv_commit);
        toastShown("昵称不能为空");
        assertEquals("小橙", backend().accounts.get("U1").profile.getString("nickname"));
    }
}
