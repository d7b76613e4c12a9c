/*
 * Opens AlarmHintAcivity whenever this receiver's broadcast arrives.
 */
package com.dorronex.polylionrosas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorronex.polylionrosas.activity.AlarmHintAcivity;
import com.dorronex.polylionrosas.util.L;

public class AlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        L.e("------闹钟响了");

        Intent i=new Intent(context,AlarmHintAcivity.class);
        // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // one from here.
        i.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
