/*
 * Each button launches the camera app for a photo or a video under its own request code.
 * onActivityResult writes the reply to a new file under the "shoot/" folder, named by the current
 * time in milliseconds plus .jpg or .mp4. A photo is the returned bitmap recompressed as JPEG at
 * quality 90; a video is copied from the returned content URI. A cancel, a missing reply or a
 * failed write leaves the screen open.
 */
package com.orange.orangeim.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.orange.orangeim.R;
import com.orange.orangeim.utils.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo or a video to send in a chat (request 95) with the device's camera app, keeps it
 * in the IM folder and answers 101 (photo) or 102 (video) with its "path".
 */
public class RecordVideoActivity extends ImActivity {
    private static final int PHOTO = 101;
    private static final int VIDEO = 102;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        findViewById(R.id.take_photo).setOnClickListener(v -> capture(MediaStore.ACTION_IMAGE_CAPTURE, PHOTO));
        findViewById(R.id.take_video).setOnClickListener(v -> capture(MediaStore.ACTION_VIDEO_CAPTURE, VIDEO));
    }

    private void capture(String action, int requestCode) {
        Intent intent = new Intent(action);
        // resolveActivity returns null when no installed app handles the action, and starting it
        // anyway would throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) == null) {
            oxToast("没有可用的相机");
            return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or an empty reply does nothing and keeps the screen open.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Any request code other than PHOTO is treated as a video here.
        File file = new File(StorageUtil.getDirectory("shoot/"), System.currentTimeMillis() + (requestCode == PHOTO ? ".jpg" : ".mp4"));
        try (OutputStream out = new FileOutputStream(file)) {
            if (requestCode == PHOTO) {
                // Without an output file the camera app hands the photo back in the "data" extra.
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which stops the loop. The 8 KB buffer
                    // streams the video without loading it whole.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            oxToast("保存失败");
            return;
        }
        Intent result = new Intent();
        result.putExtra("path", file.getPath());
        // The request code is reused as the result code, so callers get 101 or 102.
        setResult(requestCode, result);
        finish();
    }
}
