/*
 * Pages the welcome intro's ViewPager to its last page and checks that its start button opens
 * MainActivity and closes the intro.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void theIntroPagesThroughThreePagesAndTheLastOneOpensTheApp() {
        // visible() attaches the activity to a window, so the pager lays out its pages.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)).setup().visible().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // Runs the main looper's pending work, so the page change settles before the last page's
        // button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        welcome.findViewById(R.id.welcome_start).performClick();
        assertEquals(MainActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
