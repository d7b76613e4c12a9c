package com.dorronex.polylionrosas.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * Brings the phone's alarm and the device's alarm in line with the stored settings (alarm_open,
 * alarm_time "HH:mm", alarm_repeat, alarm_mode): an open alarm is set for the next time it comes
 * round, every day when it repeats; a closed one is cancelled. A connected device is sent the same
 * settings.
 */
public class AlarmManger {

    public static void operationAlert(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alert = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(alert);
        if (PreferencesUtils.getBoolean(context, "alarm_open", false)) {
            String[] time = PreferencesUtils.getString(context, "alarm_time", "00:00").split(":");
            Calendar at = Calendar.getInstance();
            at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
            at.set(Calendar.MINUTE, Integer.parseInt(time[1]));
            at.set(Calendar.SECOND, 0);
            at.set(Calendar.MILLISECOND, 0);
            if (at.getTimeInMillis() <= System.currentTimeMillis()) {
                at.add(Calendar.DAY_OF_MONTH, 1);
            }
            if (PreferencesUtils.getBoolean(context, "alarm_repeat", false)) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alert);
            } else {
                am.setExact(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), alert);
            }
        }
        BleManager ble = BleManager.getInstance();
        if (ble != null && ble.isBleConnected()) {
            DeviceTools.getInstance(context.getApplicationContext()).setAlarmToDevice(context);
        }
    }
}
