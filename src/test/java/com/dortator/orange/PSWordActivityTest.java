/*
 * Tests the numeric lock keypad in the two modes picked by the startType extra. Without it the
 * keypad sets a new password and returns it as a result; with "ad" it checks the entry against
 * pass_word in the userinfo prefs. Keys are found by their text in the keypad's view tree and
 * pressed either with performClick or with real touch events. Each test starts from cleared
 * process statics.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import support.Idle;

import static com.dortator.orange.OrangeTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PSWordActivityTest {

    @Before
    public void fresh() throws Exception {
        OrangeTestSupport.freshProcess();
    }

    /**
     * A null startType leaves the extra out, which puts the keypad in set-password mode.
     */
    private static PSWordActivity keypad(String startType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PSWordActivity.class);
        if (startType != null)
            intent.putExtra("startType", startType);
        return Robolectric.buildActivity(PSWordActivity.class, intent).setup().get();
    }

    /**
     * Four key presses complete an entry; there is no confirm key.
     */
    private static void press(PSWordActivity keypad, String digits) {
        for (char digit : digits.toCharArray())
            key((ViewGroup) keypad.findViewById(R.id.ps_nums), String.valueOf(digit)).performClick();
    }

    /**
     * Depth-first search for a leaf whose text equals the key. Every child that is not a group is
     * cast to TextView, and null comes back when no key matches.
     */
    private static View key(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = key((ViewGroup) child, text);
                if (found != null)
                    return found;
            } else if (text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void settingALockReturnsTheEnteredPassword() {
        PSWordActivity keypad = keypad(null);
        press(keypad, "1234");
        ShadowActivity shadow = shadowOf(keypad);
        // Result code 2000, and pswd holds the digits in reverse order: 1234 comes back as 4321.
        assertEquals(2000, shadow.getResultCode());
        assertEquals("4321", shadow.getResultIntent().getStringExtra("pswd"));
        assertTrue(keypad.isFinishing());
    }

    /** The keys as a finger presses them: down, then up on the same key. */
    @Test
    public void touchedKeysEnterTheirDigits() {
        PSWordActivity keypad = keypad(null);
        for (char digit : "1234".toCharArray()) {
            View key = key((ViewGroup) keypad.findViewById(R.id.ps_nums), String.valueOf(digit));
            long now = SystemClock.uptimeMillis();
            // Both events share one downTime, the up event comes 50 ms later, and both land at (5,
            // 5) inside the key; idling runs the click the view posts.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2000, shadowOf(keypad).getResultCode());
        assertEquals("4321", shadowOf(keypad).getResultIntent().getStringExtra("pswd"));
    }

    @Test
    public void theLockOpensWithTheStoredPasswordAndClosesAfterThreeWrongOnes() {
        prefs().edit().putString("pass_word", "4321").commit();
        // The stored 4321 is 1234 reversed, so the entry unlocks and opens the login screen with
        // goneHeader set.
        PSWordActivity keypad = keypad("ad");
        press(keypad, "1234");
        Intent next = Idle.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("goneHeader", false));

        PSWordActivity locked = keypad("ad");
        press(locked, "1111");
        // The toast counts the attempts left: 2 after the first wrong entry and 0 after the third,
        // when the screen finishes.
        OrangeTestSupport.toast("密码错误，还有2次机会");
        press(locked, "2222");
        press(locked, "3333");
        OrangeTestSupport.toast("密码错误，还有0次机会");
        assertTrue(locked.isFinishing());
    }
}
