/*
 * Builds the Intent for the system crop activity; the caller starts it and afterwards reads the
 * picture from getPath, the same file each crop overwrites.
 */
package com.orange.orangeutils.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.orange.orangeutils.ConfigApplication;

import java.io.File;

/** The system's image crop (square, for avatars), written to one file: {@link #getPath()}. */
public final class CropUtils {

    public static Intent invokeSystemCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // The crop app needs these grants to read the source and write the output.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("scale", true);
        // With return-data false the bitmap is not returned in the result Intent but written to
        // EXTRA_OUTPUT.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getPath())));
        return intent;
    }

    /** Where the crop is written. */
    public static String getPath() {
        ConfigApplication app = ConfigApplication.getConfigApplication();
        // Falls back to the internal cache when external storage gives no folder.
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        return new File(dir, "crop_thumb.jpg").getPath();
    }
}
