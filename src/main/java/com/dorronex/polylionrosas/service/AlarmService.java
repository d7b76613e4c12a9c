/*
 * Started service whose each start command hands the application context to
 * AlarmManger.operationAlert.
 */
package com.dorronex.polylionrosas.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.dorronex.polylionrosas.util.AlarmManger;
import com.dorronex.polylionrosas.util.L;

public class AlarmService extends Service {

    @Override
    public void onCreate() {
       L.e("AlarmService--OnCreate");
    }

    @Override
    public void onDestroy() {
        L.e("AlarmService--onDestroy");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        L.e("AlarmService--onStartCommand");
        AlarmManger.operationAlert(getApplicationContext());

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding is not supported.
        return null;
    }
}
