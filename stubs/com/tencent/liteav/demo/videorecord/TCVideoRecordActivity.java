package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Tencent LiteAV demo's video recorder (demo source, not a published artifact).
 * The camera is a device that can't be had here: the screen shows the duration limits it was
 * started with.
 */
public class TCVideoRecordActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Record " + getIntent().getIntExtra("record_config_min_duration", 0) + "-"
                + getIntent().getIntExtra("record_config_max_duration", 0) + " ms");
        setContentView(text);
    }
}
