package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Tencent LiteAV demo's recording settings screen (demo source, not a published
 * artifact). The camera is a device that can't be had here: the screen only names itself.
 */
public class TCVideoSettingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Video recording settings");
        setContentView(text);
    }
}
