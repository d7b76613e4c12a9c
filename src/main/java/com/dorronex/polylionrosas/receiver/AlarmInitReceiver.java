package com.dorronex.polylionrosas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorronex.polylionrosas.util.L;

public class AlarmInitReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("-----------AlarmInitReceiver");
    }
}
