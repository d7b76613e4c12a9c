/*
 * Shows the love tools panel. onCreate inflates love_tools into the tools container, shows its
 * content and hides the no-login view, then creates and initialises loveToolEvent. showTools
 * repeats the visibility switch when result 2800 arrives with data; the non-null check keeps
 * initLoveToolEvent from running a second time.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortator.orange.event.LoveToolEvent;

public class LoveToolActivity extends DortaTor {

    public LoveToolEvent loveToolEvent;

    public void showTools() {
        RelativeLayout lay = (RelativeLayout) findViewById(R.id.tools);
        if (lay != null) {
            View view = lay.findViewById(R.id.content);
            view.setVisibility(View.VISIBLE);
            View login = lay.findViewById(R.id.no_login);
            login.setVisibility(View.GONE);

            // onCreate has normally created the event already, so here only the visibility switch
            // takes effect.
            if (loveToolEvent == null) {
                loveToolEvent = new LoveToolEvent(activity);
                loveToolEvent.initLoveToolEvent();
            }
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (arg2 != null) {
            if (arg0 == 2800) {
                showTools();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lovetool);

        RelativeLayout lay = (RelativeLayout) findViewById(R.id.tools);
        if (lay != null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.love_tools, null);
            lay.addView(view);
            if (loveToolEvent == null) {
                if (lay != null) {
                    View c = lay.findViewById(R.id.content);
                    c.setVisibility(View.VISIBLE);
                    View l = lay.findViewById(R.id.no_login);
                    l.setVisibility(View.GONE);
                }
                loveToolEvent = new LoveToolEvent(activity);
                loveToolEvent.initLoveToolEvent();
            }
        }
    }
}
