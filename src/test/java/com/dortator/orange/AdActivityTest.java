/*
 * Tests the splash screen: device registration and ad storage on a first start, opening a stored
 * ad's link, and the app-lock password check. Each test begins with freshProcess and starts the
 * splash through Robolectric. It then follows the activities the splash starts, and feeds results
 * back into it with receiveResult to act as the password keypad.
 */
package com.dortator.orange;

import android.app.Application;
import android.content.Intent;

import com.dortator.orange.data.ConfigData;
import com.dortator.orange.data.OrmliteHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Idle;

import static com.dortator.orange.OrangeTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    /**
     * Robolectric's application, used to build intents and to reach the ad database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void fresh() throws Exception {
        // Resets the process state before each test so no login, password or stored ad carries
        // over.
        OrangeTestSupport.freshProcess();
    }

    /**
     * setup() takes the splash through create, start and resume, so its start-up work has begun by
     * the time it is returned.
     */
    private AdActivity start() {
        return Robolectric.buildActivity(AdActivity.class, new Intent(app, AdActivity.class)).setup().get();
    }

    @Test
    public void firstStartRegistersTheDeviceKeepsTheAdsAndLeavesForTheStartLogin() throws Exception {
        AdActivity splash = start();
        // First waits for the device id "cid" to appear in preferences, then for exactly one ad
        // row to be stored.
        Idle.until(() -> !prefs().getString("cid", "").isEmpty());
        Idle.until(() -> count(splash) == 1);

        // Skipping on a first start goes to LoginActivity with goneHeader set and finishes the
        // splash.
        splash.findViewById(R.id.skip_btn).performClick();
        Intent next = Idle.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("goneHeader", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredAdOpensItsLinkOnceIn() throws Exception {
        OrangeTestSupport.logIn();
        // The ad is stored through the same DAO the splash reads from before the splash starts, so
        // the splash sees it on creation.
        ConfigData ad = new ConfigData();
        ad.stime = "0";
        ad.etime = "4102444800";
        ad.url = "http://dortator.book.id=7";
        ad.img = "http://old.app-host.example/img/ad1.png";
        OrmliteHelper.getHelper(app).getDao(ConfigData.class).create(ad);
        AdActivity splash = start();

        splash.findViewById(R.id.gg).performClick();
        Intent link = Idle.nextStartedActivity();
        assertEquals(FineDetailActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("7", link.getStringExtra("tid"));
        // After the linked screen, the logged-in member is sent on to MainActivity.
        assertEquals(MainActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAppLockAsksForThePasswordAndCountsWrongTries() throws Exception {
        // A stored pass_word turns on the lock, so skipping goes to the keypad instead of moving
        // on.
        prefs().edit().putString("pass_word", "4321").commit();
        AdActivity splash = start();

        splash.findViewById(R.id.skip_btn).performClick();
        Intent keypad = Idle.nextStartedActivity();
        assertEquals(PSWordActivity.class.getName(), keypad.getComponent().getClassName());
        // Hands back result code 2000 with a wrong password, as the keypad would. The splash
        // answers with the tries-left toast and starts the keypad again.
        shadowOf(splash).receiveResult(keypad, 2000, new Intent().putExtra("pswd", "1111"));
        OrangeTestSupport.toast("密码错误，还有2次机会");
        assertEquals(PSWordActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());

        // The right password lets the splash go on. No one is logged in, so it goes to
        // LoginActivity.
        shadowOf(splash).receiveResult(keypad, 2000, new Intent().putExtra("pswd", "4321"));
        assertEquals(LoginActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());
    }

    /**
     * Wraps the DAO's checked exception so the count can be used inside an Idle.until lambda.
     */
    private static long count(AdActivity splash) {
        try {
            return splash.dbHelper.getDao(ConfigData.class).countOf();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
