/*
 * Runs the alarm screen against a simulated device whose alarm is preset to 07:30 in mode 3,
 * reading results from the screen, the device and Robolectric's shadow AlarmManager. The first
 * test picks a new time in the dialog, checks that it reaches both the phone's schedule and the
 * device, then fires that alarm and stops the ringing screen it opens. The second test turns on
 * repeat and expects a daily interval. It then wipes the schedule and sends BOOT_COMPLETED,
 * expecting the app to start AlarmService, which schedules the device's stored 07:30 again.
 */
package com.dorronex.polylionrosas;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorronex.polylionrosas.activity.AlarmActivity;
import com.dorronex.polylionrosas.activity.AlarmHintAcivity;
import com.dorronex.polylionrosas.activity.DeviceBraceleteActivity;
import com.dorronex.polylionrosas.service.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import devicehost.PolylionDevice;
import support.BleHost;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the alarm settings, the alarm going off, and the alarm set again after a restart. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends PolylionScreens {
    /**
     * Shadow of the app's AlarmManager; the tests read the next scheduled alarm from it and fire
     * that alarm by hand, since nothing fires it on its own in a test.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void deviceWithItsAlarm() {
        // The device state the alarm screen must show on opening: 07 and 30 in the labels, and the
        // third mode row selected.
        PolylionDevice device = new PolylionDevice("AA:BB:CC:DD:EE:01");
        device.alarmOpen = true;
        device.alarmHour = 7;
        device.alarmMinute = 30;
        device.alarmMode = 3;
        // The host must be installed before the hub opens and before connect, which makes the
        // device advertise.
        host = BleHost.install(device);
        hub = openHub();
        connect(R.id.ll_device_bracelete, DeviceBraceleteActivity.class);
        // Fetched only after connecting, so it sees every alarm the app has scheduled so far.
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }


    /**
     * Packs the trigger time into hour * 100 + minute in the default time zone, so 06:45 becomes 6
     * * 100 + 45 = 645; a null alarm throws.
     */
    private static int hourOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        return at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE);
    }

    @Test
    public void screenShowsTheDevicesAlarmAndANewTimeGoesToPhoneAndDeviceThenRings() {
        ActivityController<AlarmActivity> screen = tap(hub.get(), R.id.ll_alarm, AlarmActivity.class);
        // Runs the main looper's posted work for 100 ms of virtual time, so the labels hold the
        // device's values before they are read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("07", text(screen.get(), R.id.time_tv));
        assertEquals("30", text(screen.get(), R.id.minute_tv));
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.rl_select_bg_3).getVisibility());

        // The time row opens an AlertDialog whose view is a TimePicker; both casts below depend on
        // that.
        screen.get().findViewById(R.id.time_rl).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) shadowOf(picker).getView();
        time.setCurrentHour(6);
        time.setCurrentMinute(45);
        // Only the positive button commits the picked time; that commit is what reschedules the
        // phone alarm and writes the device.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("06", text(screen.get(), R.id.time_tv));
        assertEquals(645, hourOf(alarms.peekNextScheduledAlarm()));
        assertEquals(6, host.device.alarmHour);
        assertEquals(45, host.device.alarmMinute);
        // Changing the time leaves the mode as it was.
        assertEquals(3, host.device.alarmMode);

        // Firing the scheduled alarm sends its PendingIntent, and the activity it starts is taken
        // from the started-activity queue.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        Intent alert = Idle.nextStartedActivity();
        assertEquals(AlarmHintAcivity.class.getName(), alert.getComponent().getClassName());
        // Built from the fired intent so the ringing screen gets that intent's extras.
        ActivityController<AlarmHintAcivity> ringing = Robolectric.buildActivity(AlarmHintAcivity.class, alert).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("闹钟模式启动中", ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString());
        // The ringing dialog shows the committed time zero-padded as HH:mm.
        assertEquals("06:45", ((TextView) dialog.findViewById(R.id.connect_alarmtime_tv)).getText().toString());
        dialog.findViewById(R.id.stop_tv).performClick();
        assertTrue(ringing.get().isFinishing());
    }

    @Test
    public void repeatIsScheduledWithTheNewSettingAndARestartSetsTheAlarmAgain() {
        ActivityController<AlarmActivity> screen = tap(hub.get(), R.id.ll_alarm, AlarmActivity.class);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        screen.get().findViewById(R.id.repeat_tv).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // With repeat on, the alarm repeats every AlarmManager.INTERVAL_DAY milliseconds.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
        assertTrue(host.device.alarmRepeat);

        // the phone restarts: its alarms are gone until the app sets them again
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Cancelling by the same PendingIntent empties the shadow schedule, as a reboot would.
        am.cancel(alarms.peekNextScheduledAlarm().operation);
        assertNull(alarms.peekNextScheduledAlarm());
        // Drops earlier service starts, so the next started service can only come from the boot
        // broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Delivers the broadcast to the app's receiver.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run started services on its own, so the service is created and
        // given one start command here, with flags 0 and startId 1.
        Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        // The rescheduled alarm is the device's 07:30 from setup, 7 * 100 + 30 = 730.
        assertEquals(730, hourOf(alarms.peekNextScheduledAlarm()));
    }
}
