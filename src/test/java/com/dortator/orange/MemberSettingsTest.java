/*
 * Covers the member settings screen and the member centre menu, with a member logged in through
 * MemberScreens.logIn. The settings test walks four parts in turn: the app lock, the watermark
 * options, the agreement, and logout. It checks the shared prefs, the visible views, DataX and the
 * backend account after each step. The menu test taps each entry and compares the started Intent
 * with a table of expected target classes and extras.
 */
package com.dortator.orange;

import android.content.Intent;
import android.view.View;

import com.dortator.libraryuser.activity.UserFlow;
import com.dortator.orange.event.MemberEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Idle;

import static com.dortator.libraryuser.activity.UserFlow.backend;
import static com.dortator.libraryuser.activity.UserFlow.tap;
import static com.dortator.orange.MemberScreens.next;
import static com.dortator.orange.MemberScreens.open;
import static com.dortator.orange.OrangeTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (layout member_set, as the member centre opens it) and the member centre menu. */
@RunWith(RobolectricTestRunner.class)
public class MemberSettingsTest {

    @After
    public void close() {
        // Closes all started activities, so the next test's login starts clean.
        UserFlow.closeAll();
    }

    @Test
    public void settingsKeepTheAppLockAndTheWatermarkAndLogOut() throws Exception {
        MemberScreens.logIn("13800000000");
        // MainActivity is started here before settings opens, so it is running alongside the
        // settings screen.
        UserFlow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        DortaTorActivity settings = open(R.layout.member_set);

        tap(settings, R.id.member_pswd);
        Intent keypad = Idle.nextStartedActivity();
        assertEquals(PSWordActivity.class.getName(), keypad.getComponent().getClassName());
        // The keypad's answer is given directly: result code 2000 with the chosen code in "pswd",
        // which settings saves as "pass_word".
        shadowOf(settings).receiveResult(keypad, 2000, new Intent().putExtra("pswd", "1234"));
        assertEquals("1234", prefs().getString("pass_word", ""));
        // With a code already set, a second tap clears it instead of opening the keypad again.
        tap(settings, R.id.member_pswd);
        assertEquals("", prefs().getString("pass_word", ""));

        tap(settings, R.id.member_set_watermark);
        DortaTorActivity watermark = next(settings);
        // While the watermark is off, choosing a position does not show the centre mark.
        tap(watermark, R.id.center_mark);
        assertEquals(View.GONE, watermark.findViewById(R.id.watermark_center).getVisibility());
        tap(watermark, R.id.is_open);
        assertEquals("1", prefs().getString("is_watermark", ""));
        // Turning the watermark on stores "1" and shows the right-hand mark.
        assertEquals(View.VISIBLE, watermark.findViewById(R.id.watermark_right).getVisibility());
        tap(watermark, R.id.center_mark);
        assertEquals("center", prefs().getString("watermark_position", ""));
        // Choosing centre stores "center" and hides the right-hand mark, so only one position
        // shows at a time.
        assertEquals(View.GONE, watermark.findViewById(R.id.watermark_right).getVisibility());
        tap(watermark, R.id.is_open);
        assertEquals("0", prefs().getString("is_watermark", ""));
        // Turning it off stores "0" and leaves no mark shown.
        assertEquals(View.GONE, watermark.findViewById(R.id.watermark_center).getVisibility());

        tap(settings, R.id.member_agreement);
        DortaTorActivity agreement = next(settings);
        tap(agreement, R.id.agreement);
        // Tapping the agreement view closes that screen.
        assertTrue(agreement.isFinishing());

        tap(settings, R.id.member_set_logout);
        Idle.until(settings::isFinishing);
        assertNull(DataX.currentUser);
        // The default "x" makes the assertion fail if the token key was removed instead of being
        // set to an empty string.
        assertEquals("", prefs().getString("token", "x"));
        // Logout also clears the token on the backend account.
        assertNull(backend().accounts.get("U1").token);
    }

    @Test
    public void theMemberCentreMenuOpensEachOfItsScreens() throws Exception {
        MemberScreens.logIn("13800000000");
        DortaTorActivity centre = open(R.layout.member_centre);
        // The menu's click listeners are set up by MemberEvent, so it is created for the centre
        // before any tap.
        new MemberEvent(centre, false).initMemberListener();
        // Each row holds the tapped id, the expected activity class, the extra's name and its
        // expected value. A null name means no extra is checked. The shield and text entries
        // expect the string resource id as an Integer, while the score entry expects the resolved
        // URL text.
        Object[][] entries = {
                {R.id.member_info, DortaTorActivity.class, "layout", R.layout.my_profile},
                {R.id.member_page, DortaTorActivity.class, "layout", R.layout.my_main},
                {R.id.member_msgs, DortaTorActivity.class, "layout", R.layout.my_messages},
                {R.id.member_money, DortaTorActivity.class, "layout", R.layout.my_judou},
                {R.id.member_order, DortaTorActivity.class, "layout", R.layout.my_order},
                {R.id.member_blist, DortaTorActivity.class, "tag", "shopping_record"},
                {R.id.member_fans, DortaTorActivity.class, "layout", R.layout.my_fans},
                {R.id.member_recommended, DortaTorActivity.class, "layout", R.layout.my_recommended},
                {R.id.member_set, DortaTorActivity.class, "layout", R.layout.member_set},
                {R.id.member_shield, DortaTorActivity.class, "url", R.string.url_shield_list},
                {R.id.member_text, DiscoverActivity.class, "url", R.string.url_list_book_my},
                {R.id.member_collect, MyCollection.class, null, null},
                {R.id.member_my_topic, MyTopicActivity.class, null, null},
                {R.id.member_score, WebviewActivity.class, "url", RuntimeEnvironment.getApplication().getString(R.string.url_myjifen)},
                {R.id.member_card, CardActivity.class, "type", 1},
        };
        for (Object[] entry : entries) {
            tap(centre, (Integer) entry[0]);
            Intent opened = Idle.nextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), opened.getComponent().getClassName());
            if (entry[2] != null) {
                // The extra's name is the failure message, so a wrong entry is easy to find.
                assertEquals(entry[2] + "", entry[3], opened.getExtras().get((String) entry[2]));
            }
        }
        // The points URL is served by the test backend with a page titled 我的积分.
        assertTrue(UserFlow.page(RuntimeEnvironment.getApplication().getString(R.string.url_myjifen)).contains("<title>我的积分</title>"));
        tap(centre, R.id.member_service);
        // The service entry dials out through ACTION_DIAL instead of opening an activity.
        assertEquals(Intent.ACTION_DIAL, Idle.nextStartedActivity().getAction());
    }
}
