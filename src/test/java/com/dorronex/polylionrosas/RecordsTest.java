/*
 * Exercises the step counter and the motion record flow against the rud device, which is connected
 * before each test. Results are read from the screens, from the two record DAOs, and from
 * StatisticsActivity's weekNum list, indexed by today(). Steps synced twice show as increments and
 * are saved as the day's total when the step screen pauses. Swing sessions are fed as motion
 * frames, summarised when the pause ring is held, and their pose shares come from sums of squares
 * of three frame fields. Further tests check that a second session counts only its own swings,
 * that even shares show exactly, that a record from a week back is not counted with today's, and
 * that the proportion view draws.
 */
package com.dorronex.polylionrosas;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.activity.BraceletRecordOneActivity;
import com.dorronex.polylionrosas.activity.BraceletRecordThreeActivity;
import com.dorronex.polylionrosas.activity.BraceletRecordTwoActivity;
import com.dorronex.polylionrosas.activity.DeviceRudActivity;
import com.dorronex.polylionrosas.activity.SportRecordlActivity;
import com.dorronex.polylionrosas.activity.StatisticsActivity;
import com.dorronex.polylionrosas.bean.BraceletRecordInfo;
import com.dorronex.polylionrosas.bean.SportRecordInfo;
import com.dorronex.polylionrosas.db.dao.BraceletRecordInfoDao;
import com.dorronex.polylionrosas.db.dao.SportRecordInfoDao;
import com.dorronex.polylionrosas.ui.BraceletProportionView;
import com.dorronex.polylionrosas.util.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devicehost.PolylionDevice;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the step counter, the motion record flow and their statistics. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest extends PolylionScreens {

    @Before
    public void connected() {
        // Connects the rud device, which every test here uses.
        connectedHub(R.id.ll_device_rud, DeviceRudActivity.class);
    }

    /** Monday 0 .. Sunday 6, as the statistics list the week. */
    private static int today() {
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so Monday 2 gives (2 + 5) % 7 = 0, Sunday
        // 1 gives 6, and Saturday 7 gives 5.
        return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }


    @Test
    public void syncedStepsShowAsIncrementsAreSavedAndCountInTheWeek() throws Exception {
        ActivityController<SportRecordlActivity> sport = tap(hub.get(), R.id.ll_sport, SportRecordlActivity.class);
        // The first sync shows the full count of 1200; the second sync, at 1500, shows only the
        // increase, 1500 - 1200 = 300.
        host.device.steps = 1200;
        Thread.sleep(100);
        sport.get().findViewById(R.id.tv_sync).performClick();
        Idle.until(() -> "1200".equals(text(sport.get(), R.id.tv_stepnumber)));
        host.device.steps = 1500;
        Thread.sleep(100);
        sport.get().findViewById(R.id.tv_sync).performClick();
        Idle.until(() -> "300".equals(text(sport.get(), R.id.tv_stepnumber)));
        ListView rows = sport.get().findViewById(R.id.mListView);
        // One row per sync, with the newest row first.
        assertEquals(2, rows.getAdapter().getCount());
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("300步", ((TextView) newest.findViewById(R.id.tv_times)).getText().toString());

        // the statistics cover the step screen, which saves the day's total as it goes
        sport.get().findViewById(R.id.rl_top_right).performClick();
        // Pausing the step screen is what saves the day's total, so the record below exists.
        sport.pause();
        Intent open = Idle.nextStartedActivity();
        // Type 100 opens the statistics on steps, which is why the unit label is 步.
        assertEquals(100, open.getIntExtra("type", 0));
        ActivityController<StatisticsActivity> stats = Robolectric.buildActivity(StatisticsActivity.class, open).setup();
        List<SportRecordInfo> saved = SportRecordInfoDao.getInstance(hub.get()).queryForAll();
        assertEquals(1, saved.size());
        assertEquals(1500, saved.get(0).times);
        assertEquals("步", text(stats.get(), R.id.tv_type));
        // Today's slot in the week holds the saved total.
        assertEquals(Integer.valueOf(1500), stats.get().weekNum.get(today()));

        // Each tab shows its own underline; the week tab's shows only after switching back, and
        // the month tab's then turns INVISIBLE.
        stats.get().findViewById(R.id.ll_month).performClick();
        assertEquals(View.VISIBLE, stats.get().findViewById(R.id.tv_line_month).getVisibility());
        stats.get().findViewById(R.id.ll_week).performClick();
        assertEquals(View.VISIBLE, stats.get().findViewById(R.id.tv_line_week).getVisibility());
        assertEquals(View.INVISIBLE, stats.get().findViewById(R.id.tv_line_month).getVisibility());
    }

    @Test
    public void swingsAreCountedAndTheSummarySharesAllSamples() throws Exception {
        ActivityController<BraceletRecordOneActivity> one = tap(hub.get(), R.id.ll_record, BraceletRecordOneActivity.class);
        assertEquals("R-Rud", text(one.get(), R.id.tv_title));
        ActivityController<BraceletRecordTwoActivity> two = tap(one.get(), R.id.tv_start, BraceletRecordTwoActivity.class);
        // field 8 swings 0, 50, 10 | 40, 0, 30: two right-to-left swings; y (field 6) and z (field 4) stay at 10
        int[] swing = {0, 50, 10, 40, 0, 30};
        // Every frame has 18 fields: field 2 and field 4 stay at 10 while field 6 follows the
        // swing values.
        for (int i = 0; i < swing.length; i++) {
            int[] fields = new int[18];
            fields[2] = 10;
            fields[4] = 10;
            fields[6] = swing[i];
            host.send(PolylionDevice.motion(fields));
            // Each frame is handled on the main looper before the next one is sent.
            ShadowLooper.idleMainLooper();
            // The 1.1 s wait after the fourth frame is what the summary's expected 1s total time
            // rests on.
            if (i == 3) {
                Thread.sleep(1100);
            }
        }

        View hold = ((RelativeLayout) two.get().findViewById(R.id.rl_stop)).getChildAt(0);
        // A single ACTION_DOWN on the ring's first child is enough to open the summary; no
        // ACTION_UP is sent.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent summary = Idle.nextStartedActivity();
        assertEquals(BraceletRecordThreeActivity.class.getName(), summary.getComponent().getClassName());
        ActivityController<BraceletRecordThreeActivity> three = Robolectric.buildActivity(BraceletRecordThreeActivity.class, summary).setup();
        assertEquals("2次", text(three.get(), R.id.tv_allnum));
        assertEquals("1s", text(three.get(), R.id.tv_alltime));
        // x: 0²+50²+10²+40²+0²+30² = 5100, y and z: 6 × 10² = 600 each
        assertEquals("  姿势一： 80%", text(three.get(), R.id.tv_pose1));
        assertEquals("  姿势二： 9%", text(three.get(), R.id.tv_pose2));
        assertEquals("  姿势三： 9%", text(three.get(), R.id.tv_pose3));
        // Finishing a session saves exactly one bracelet record.
        assertEquals(1, BraceletRecordInfoDao.getInstance(hub.get()).queryForAll().size());

        ActivityController<StatisticsActivity> stats = tap(three.get(), R.id.rl_top_right, StatisticsActivity.class);
        // One session today counts as 1 in the week.
        assertEquals(Integer.valueOf(1), stats.get().weekNum.get(today()));
    }

    /** Sends the motion frames of one session: field 6 swings as given, y and z fields as given. */
    private void swing(int[] swing, int[] y, int[] z) {
        // Field 2 takes z, field 4 takes y and field 6 takes the swing; y and z must be at least
        // as long as swing.
        for (int i = 0; i < swing.length; i++) {
            int[] fields = new int[18];
            fields[2] = z[i];
            fields[4] = y[i];
            fields[6] = swing[i];
            host.send(PolylionDevice.motion(fields));
            // Each frame is handled on the main looper before the next one is sent.
            ShadowLooper.idleMainLooper();
        }
    }

    /** Holds the pause ring until the summary opens, and opens it. */
    private ActivityController<BraceletRecordThreeActivity> holdForSummary(BraceletRecordTwoActivity two) {
        // Same hold gesture as in the swing test, returning the started summary screen.
        View hold = ((RelativeLayout) two.findViewById(R.id.rl_stop)).getChildAt(0);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Intent summary = Idle.nextStartedActivity();
        assertEquals(BraceletRecordThreeActivity.class.getName(), summary.getComponent().getClassName());
        return Robolectric.buildActivity(BraceletRecordThreeActivity.class, summary).setup();
    }

    @Test
    public void recordingAgainCountsOnlyTheNewSessionsSwings() {
        ActivityController<BraceletRecordOneActivity> one = tap(hub.get(), R.id.ll_record, BraceletRecordOneActivity.class);
        ActivityController<BraceletRecordTwoActivity> two = tap(one.get(), R.id.tv_start, BraceletRecordTwoActivity.class);
        int[] tens = {10, 10, 10, 10, 10, 10};
        swing(new int[]{0, 50, 10, 40, 0, 30}, tens, tens);
        ActivityController<BraceletRecordThreeActivity> first = holdForSummary(two.get());
        assertEquals("2次", text(first.get(), R.id.tv_allnum));

        // "again" closes the summary with RESULT_OK and the next session starts from nothing
        first.get().findViewById(R.id.tv_again).performClick();
        // The summary's result is handed back to the recording screen by hand, using the summary's
        // own intent and its result code.
        shadowOf(two.get()).receiveResult(first.get().getIntent(), shadowOf(first.get()).getResultCode(), null);
        swing(new int[]{0, 50, 10, 40, 0, 30}, tens, tens);
        ActivityController<BraceletRecordThreeActivity> second = holdForSummary(two.get());
        // Still 2 swings, not 4: the first session's frames are not counted in the second.
        assertEquals("2次", text(second.get(), R.id.tv_allnum));
    }

    @Test
    public void sharesThatDivideEvenlyAreShownAsTheyAre() {
        ActivityController<BraceletRecordOneActivity> one = tap(hub.get(), R.id.ll_record, BraceletRecordOneActivity.class);
        ActivityController<BraceletRecordTwoActivity> two = tap(one.get(), R.id.tv_start, BraceletRecordTwoActivity.class);
        // x: 5100 as above, y: 54² + 12² = 3060, z: 44² + 10² + 2² = 2040; 50, 30 and 20 of 10200
        swing(new int[]{0, 50, 10, 40, 0, 30}, new int[]{54, 12, 0, 0, 0, 0}, new int[]{44, 10, 2, 0, 0, 0});
        ActivityController<BraceletRecordThreeActivity> three = holdForSummary(two.get());
        // Each share divides evenly, so nothing is rounded down and the three shares add up to
        // 100.
        assertEquals("  姿势一： 50%", text(three.get(), R.id.tv_pose1));
        assertEquals("  姿势二： 30%", text(three.get(), R.id.tv_pose2));
        assertEquals("  姿势三： 20%", text(three.get(), R.id.tv_pose3));
    }

    @Test
    public void aRecordOneWeekBackIsNotCountedWithTodays() {
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DAY_OF_MONTH, -7);
        // Today's date and the same weekday seven days back, both formatted as yyyy-MM-dd.
        String[] dates = {Tools.getTodayDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(weekAgo.getTime())};
        for (int i = 0; i < dates.length; i++) {
            BraceletRecordInfo info = new BraceletRecordInfo();
            // Distinct ids, so both records are stored.
            info.id = i + 1;
            info.date = dates[i];
            info.time = "10:00:00";
            info.week = Tools.getWeekForDate(dates[i]);
            BraceletRecordInfoDao.getInstance(hub.get()).add(info);
        }
        // Built with no intent extras, so the statistics open with their default type.
        ActivityController<StatisticsActivity> stats = Robolectric.buildActivity(StatisticsActivity.class).setup();
        // Only today's record counts in today's slot.
        assertEquals(Integer.valueOf(1), stats.get().weekNum.get(today()));
    }

    @Test
    public void proportionViewFromALayoutDrawsTheShares() {
        // Built with an empty attribute set, as inflation from a layout would build it; drawing on
        // a 200x200 bitmap must complete without an exception, and nothing else is asserted.
        BraceletProportionView view = new BraceletProportionView(hub.get(), Robolectric.buildAttributeSet().build());
        view.setProportion(50, 30, 20);
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
    }
}
