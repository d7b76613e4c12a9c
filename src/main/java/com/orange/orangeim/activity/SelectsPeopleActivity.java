package com.orange.orangeim.activity;

import android.content.Intent;

import com.orange.orangeutils.BaseActivity;

/** Picks the team members to call in a team video call. Issue 9 writes this screen; the chat opens it. */
public class SelectsPeopleActivity extends ImActivity {
    public static void startActivity(BaseActivity instance, String teamId, String name) {
        Intent intent = new Intent(instance, SelectsPeopleActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("name", name);
        instance.startActivity(intent);
    }
}
