/*
 * Connection screen for the bracelet device, built on BleActivity. It finds its views in
 * initViews_, then passes 2000 to the base class's initViews, and passes the same value to
 * clickConnect on every tap of tv_connection. getConnectionText and getStateText both return
 * tv_connection, so the connection text and the state text set through them share one view.
 */
package com.dorronex.polylionrosas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BleActivity;
import com.dorronex.polylionrosas.util.ScreenManager;

public class DeviceBraceleteActivity extends BleActivity {

    TextView tv_title;
    TextView tv_connection;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_bracelete);
        initViews_();
        afterViews();
    }

    private void initViews_() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_connection = (TextView) findViewById(R.id.tv_connection);

        findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_top_left();
            }
        });
        findViewById(R.id.tv_connection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_connection();
            }
        });
    }

    void afterViews() {
        tv_title.setText("WF2");
        initViews(2000);

    }

    @Override
    public TextView getConnectionText() {
        return tv_connection;
    }

    /**
     * Returns the same view as getConnectionText, so whichever of the two texts is written last is
     * the one shown.
     */
    @Override
    public TextView getStateText() {
        return tv_connection;
    }

    void rl_top_left() {
        ScreenManager.getInstance().closeActivity(this);
    }

    void tv_connection() {
        clickConnect(2000);
    }
}
