/*
 * Exercises the privacy lock keypad opened through the /user/privacy route with /app/main as
 * to_uri. Its state_mode extra is 1 when a lock is set, 2 when the second typing confirms it, and
 * 0 when a stored lock is checked. Digits are entered by tapping the keypad views listed in KEYS,
 * and the lock is read back from the preferences under privacy_password followed by the uid.
 */
package com.dortator.libraryuser.activity;


import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.loggedIn;
import static com.dortator.libraryuser.activity.UserFlow.next;
import static com.dortator.libraryuser.activity.UserFlow.pref;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.libraryuser.activity.UserFlow.text;
import static com.dortator.libraryuser.activity.UserFlow.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The privacy lock keypad (/user/privacy): setting a lock, confirming it, checking it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityProtectTest {
    /**
     * Keypad view ids indexed by digit, so KEYS[3] is the id of key 3.
     */
    private static final int[] KEYS = {R.id.tv_privacy_keyboard_0, R.id.tv_privacy_keyboard_1, R.id.tv_privacy_keyboard_2,
            R.id.tv_privacy_keyboard_3, R.id.tv_privacy_keyboard_4, R.id.tv_privacy_keyboard_5, R.id.tv_privacy_keyboard_6,
            R.id.tv_privacy_keyboard_7, R.id.tv_privacy_keyboard_8, R.id.tv_privacy_keyboard_9};

    @After
    public void close() {
        UserFlow.closeAll();
    }

    private static void enter(SecurityProtectActivity lock, String code) {
        for (char digit : code.toCharArray()) {
            // digit - '0' turns a character into its index: '5' gives 5.
            tap(lock, KEYS[digit - '0']);
        }
    }

    private static SecurityProtectActivity open(int mode) {
        ARouter.getInstance().build("/user/privacy").withInt("state_mode", mode).withString("to_uri", "/app/main").navigation();
        return next(SecurityProtectActivity.class);
    }

    @Test
    public void aLockIsSetByTypingItTwice() {
        loggedIn("U1");
        SecurityProtectActivity set = open(1);
        // The fourth digit completes the first typing, which finishes this screen and starts a
        // confirming one.
        enter(set, "1357");
        assertTrue(set.isFinishing());

        SecurityProtectActivity confirm = next(SecurityProtectActivity.class);
        assertEquals(2, confirm.state_mode);
        enter(confirm, "1357");
        assertTrue(confirm.isFinishing());
        // The lock is stored only after the second typing matches, under the key with uid U1
        // appended.
        assertEquals("1357", pref("privacy_passwordU1"));
    }

    @Test
    public void aWrongCodeIsRefusedAndADifferentSecondTypingStartsAgain() {
        loggedIn("U1");
        // Seeds the stored lock directly in the orange preferences for U1.
        RuntimeEnvironment.getApplication().getSharedPreferences("orange", 0).edit().putString("privacy_passwordU1", "2580").commit();
        SecurityProtectActivity check = open(0);
        tap(check, R.id.tv_privacy_keyboard_1);
        // A digit typed and then deleted must not count, so 2581 is the whole entry that gets
        // checked.
        tap(check, R.id.ps_del);
        enter(check, "2581");
        toastShown("密码错误");
        // After a wrong code the first display slot is cleared and the screen stays open.
        assertEquals("", text(check, R.id.tv_display_1));
        assertFalse(check.isFinishing());
        Idle.until(() -> true);
        // No screen may have been started by the wrong code.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        SecurityProtectActivity set = open(1);
        enter(set, "1357");
        // A different second typing is refused: a new setting screen in mode 1 opens, and the lock
        // stored earlier stays.
        enter(next(SecurityProtectActivity.class), "7531");
        toastShown("两次密码不一致");
        assertEquals(1, next(SecurityProtectActivity.class).state_mode);
        assertEquals("2580", pref("privacy_passwordU1"));
    }
}
