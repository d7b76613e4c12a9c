package com.dorronex.polylionrosas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorronex.polylionrosas.service.AlarmService;
import com.dorronex.polylionrosas.util.L;

public class AlarmInitReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("-----------AlarmInitReceiver");
        // alarms don't outlive a restart: the alarm service sets the stored one again
        context.startService(new Intent(context, AlarmService.class));
    }
}
