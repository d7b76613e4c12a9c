package com.tencent.liteav.demo.videorecord;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.VideoRecordResultModel;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the Tencent LiteAV demo's video recorder (demo source, not a published artifact).
 * The camera is a device that can't be had here: the screen shows the duration limits it was
 * started with, and "录制" stands for a recording of the shortest length: it leaves a video file
 * and its cover picture in the app's cache and hands them on as the demo does, as a
 * {@link VideoRecordResultModel} on EventBus, then closes.
 */
public class TCVideoRecordActivity extends Activity {
    /** Source type of a recorded (not picked) video. */
    static final int TYPE_RECORD = 1;
    /** Resolution 720p. */
    static final int RESOLUTION_720P = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        int minDuration = getIntent().getIntExtra("record_config_min_duration", 0);
        text.setText("Record " + minDuration + "-" + getIntent().getIntExtra("record_config_max_duration", 0) + " ms");
        layout.addView(text);
        Button record = new Button(this);
        record.setText("录制");
        record.setOnClickListener(v -> record(minDuration));
        layout.addView(record);
        setContentView(layout);
    }

    private void record(long duration) {
        File dir = new File(getCacheDir(), "record");
        String name = "TXVideo_" + System.currentTimeMillis();
        File video = new File(dir, name + ".mp4");
        File cover = new File(dir, name + ".jpg");
        Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xff336699);
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("no folder " + dir);
            }
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(("recorded " + duration + " ms").getBytes("UTF-8"));
            }
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        EventBus.getDefault().post(new VideoRecordResultModel(TYPE_RECORD, video.getPath(), cover.getPath(), duration, RESOLUTION_720P));
        finish();
    }
}
