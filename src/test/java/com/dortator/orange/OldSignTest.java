/*
 * Tests the sign-in screens against the backend's sign store, with today pinned so the week layout
 * and log dates come out the same on every run. The first test walks the whole path: opening the
 * screen signs today, a missed day is made up with points, a second make-up is refused and offers
 * earning points, then the exchange dialog and the logs. The other tests check that the week is
 * reloaded after result 111, and that the exchange screen caps boxes at the number earned.
 */
package com.dortator.orange;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import server.BackendServer;
import server.OrangeShopApi;
import support.Idle;

import static com.dortator.orange.OrangeTestSupport.click;
import static com.dortator.orange.OrangeTestSupport.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily sign-in (on a Wednesday, after a seeded week signed), its logs and exchanging the box it earned. */
@RunWith(RobolectricTestRunner.class)
public class OldSignTest {
    /**
     * The backend's sign data; today is pinned on it, and received is read back after an exchange.
     */
    private OrangeShopApi.Signs signs;

    @Before
    public void member() throws Exception {
        OrangeTestSupport.freshProcess();
        OrangeTestSupport.logIn();
        signs = OrangeShopApi.signs(BackendServer.start().state());
        // Set before any screen opens, so every server answer uses this day.
        signs.today = LocalDate.of(2024, 5, 15);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void openingTheSignInSignsTodayAMissedDayIsMadeUpOnceAndTheLogsShowBoth() {
        SignActivity sign = open(SignActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        Idle.until(() -> sign.signList != null);
        // Three entries up to today, and today's has issign "1". A made-up day later reads "2",
        // matching the logs' two different texts.
        assertEquals(3, sign.signList.size());
        assertEquals("1", sign.signList.getJSONObject(2).getString("issign"));
        assertEquals("您已获得1套套", text(sign, R.id.sign_tv_tt_num));
        assertEquals("兑换", text(sign, R.id.sign_tv_change));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sign_iv_day_three).getVisibility());
        // Day three's mark is shown while day one's stays hidden throughout, since that day is
        // never signed.
        assertEquals(View.GONE, sign.findViewById(R.id.sign_iv_day_one).getVisibility());
        click(sign, R.id.sign_guide_iv_know);
        // Dismissing the guide stores "1" under sign_guide in the userinfo prefs.
        assertEquals("1", prefs().getString("sign_guide", ""));

        // Tuesday, picked in the day bar, is the missed day made up (not the week's first)
        ((ViewGroup) sign.findViewById(R.id.sign_ll_day_bar)).getChildAt(1).performClick();
        // sign_tv_day_five opens the make-up dialog for the day picked in the bar; its text gives
        // the points held (25) and the make-ups left (3).
        click(sign, R.id.sign_tv_day_five);
        Dialog makeUp = ShadowDialog.getLatestDialog();
        assertEquals("您共有25积分！还能补签3次！", text(makeUp, R.id.resign_true_tv));
        makeUp.findViewById(R.id.resign_true_tv_submit).performClick();
        OrangeTestSupport.toast("签到成功");
        // The made-up day's entry becomes "2", and its mark appears.
        assertEquals("2", sign.signList.getJSONObject(1).getString("issign"));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.sign_iv_day_two).getVisibility());
        assertEquals(View.GONE, sign.findViewById(R.id.sign_iv_day_one).getVisibility());

        // Asking again ends in a different dialog whose earn-points button opens ShareActivity, so
        // a day is made up only once.
        click(sign, R.id.sign_tv_day_five);
        ShadowDialog.getLatestDialog().findViewById(R.id.resign_true_tv_submit).performClick();
        Idle.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.resign_false_tv_earnpoint) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.resign_false_tv_earnpoint).performClick();
        assertEquals(ShareActivity.class.getName(), Idle.nextStartedActivity().getComponent().getClassName());

        click(sign, R.id.sign_tv_change);
        // The exchange dialog is filled asynchronously, so the test waits for its account field to
        // exist.
        Idle.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mp_weixin) != null);
        assertEquals("orange_service", text(ShadowDialog.getLatestDialog(), R.id.dialog_mp_weixin));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.dialog_tv_content).startsWith("您签到累计获得1盒套套啦！"));

        click(sign, R.id.sign_tv_all_sign);
        AllSignActivity logs = open(AllSignActivity.class, Idle.nextStartedActivity());
        // Ten days, newest first: today signed, yesterday made up, the day before unsigned. The
        // assertion joins date, weekday and status with spaces.
        Idle.until(() -> logs.signData.size() == 10);
        JSONObject today = logs.signData.getJSONObject(0);
        assertEquals("2024-05-15 星期三 已签到", today.getString("date") + " " + today.getString("w") + " " + today.getString("is_sign"));
        assertEquals("已补签", logs.signData.getJSONObject(1).getString("is_sign"));
        assertEquals("未签到", logs.signData.getJSONObject(2).getString("is_sign"));
        click(logs, R.id.text2);
        // text2 switches to the exchange log. Its single record is unclaimed, and its edate falls
        // 30 days after the pinned day.
        Idle.until(() -> logs.logData.size() == 1);
        assertEquals("未领取", logs.logData.getJSONObject(0).getString("status"));
        assertEquals("2024-06-14", logs.logData.getJSONObject(0).getString("edate"));
    }

    /** Back from earning points (ShareActivity's 111), the week is loaded again: still a page a day. */
    @Test
    public void theWeekReloadedAfterEarningPointsKeepsOnePageADay() {
        SignActivity sign = open(SignActivity.class, new Intent(RuntimeEnvironment.getApplication(), SignActivity.class));
        Idle.until(() -> sign.signList != null);
        // Keeps the old reference; the reload replaces the object, so an identity check detects
        // it.
        Object first = sign.signList;
        // Calls the handler directly with request and result 111, as the return from ShareActivity
        // would.
        sign.onActivityResult(111, 111, null);
        Idle.until(() -> sign.signList != first);
        // Still three pages after the reload, and moving to the last one confirms it can be
        // reached.
        assertEquals(3, sign.viewPager.getAdapter().getCount());
        sign.viewPager.setCurrentItem(2);
        Idle.until(() -> sign.viewPager.getCurrentItem() == 2);
    }

    @Test
    public void boxesAreExchangedUpToTheNumberEarned() {
        ChangeCondomActivity change = open(ChangeCondomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeCondomActivity.class)
                .putExtra("json", "{\"num\":1}").putExtra("condom_get", "0"));
        assertEquals("1", text(change, R.id.change_condom_tv_condom_num));
        click(change, R.id.condom_add);
        // Adding past the one available is refused with a toast. Submit then finishes the screen
        // with 111, and the server marks the record claimed.
        OrangeTestSupport.toast("已经不能再多了");
        click(change, R.id.condom_tv_submit);
        Idle.until(change::isFinishing);
        assertEquals(111, shadowOf(change).getResultCode());
        List<JSONObject> received = signs.received.get("U1");
        assertEquals("已领取", received.get(0).getString("status"));

        ChangeCondomActivity again = open(ChangeCondomActivity.class, new Intent(RuntimeEnvironment.getApplication(), ChangeCondomActivity.class)
                .putExtra("json", "{\"num\":1}"));
        // A second exchange has nothing left: it shows a toast and the received list stays at one.
        click(again, R.id.condom_tv_submit);
        OrangeTestSupport.toast("可领取数量不足");
        assertEquals(1, received.size());
    }
}
