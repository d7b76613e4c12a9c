/*
 * Holds one process-wide wake lock that wakes the device for the alarm alert. A second acquire
 * while the lock is held does nothing, and release drops the lock.
 */
package com.dorronex.polylionrosas.util;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the CPU (and screen) awake while the alarm alert is in front.
 */
public class AlarmAlertWakeLock {
    private static PowerManager.WakeLock sCpuWakeLock;

    public static void acquireCpuWakeLock(Context context) {
        if (sCpuWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.ON_AFTER_RELEASE, "polylion:alarm");
        sCpuWakeLock.acquire();
    }

    public static void releaseCpuLock() {
        if (sCpuWakeLock != null) {
            sCpuWakeLock.release();
            // Cleared so that the next acquire builds and takes a fresh lock.
            sCpuWakeLock = null;
        }
    }
}
