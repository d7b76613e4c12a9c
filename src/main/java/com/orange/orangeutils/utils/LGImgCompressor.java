package com.orange.orangeutils.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses a picture to fit a width and height and a size in KB, as a JPEG in the cache folder,
 * off the main thread; the listener hears the start at once and the end on the main thread.
 */
public class LGImgCompressor {
    private static LGImgCompressor instance;
    private Context context;
    private CompressListener listener;

    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult result);
    }

    /** The compressed file (outPath empty when the picture could not be read) and its size. */
    public static class CompressResult {
        private final String srcPath;
        private final String outPath;
        private final int width;
        private final int height;

        CompressResult(String srcPath, String outPath, int width, int height) {
            this.srcPath = srcPath;
            this.outPath = outPath;
            this.width = width;
            this.height = height;
        }

        public String getSrcPath() {
            return srcPath;
        }

        public String getOutPath() {
            return outPath;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /** The compressor, writing to the cache folder of this context's application. */
    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public LGImgCompressor withListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void starCompress(String path, int maxWidth, int maxHeight, int maxKb) {
        CompressListener to = listener;
        if (to != null) {
            to.onCompressStart();
        }
        new Thread(() -> {
            CompressResult result = compress(path, maxWidth, maxHeight, maxKb);
            if (to != null) {
                new Handler(Looper.getMainLooper()).post(() -> to.onCompressEnd(result));
            }
        }).start();
    }

    /** The power of two to divide by so that a width x height picture comes near maxWidth x maxHeight. */
    public static int sampleSize(int width, int height, int maxWidth, int maxHeight) {
        int sample = 1;
        while (width / (sample * 2) >= maxWidth && height / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    private CompressResult compress(String path, int maxWidth, int maxHeight, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new CompressResult(path, "", 0, 0);
        }
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File file = new File(context.getCacheDir(), "compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            out.writeTo(stream);
        } catch (IOException e) {
            return new CompressResult(path, "", 0, 0);
        }
        return new CompressResult(path, file.getPath(), bitmap.getWidth(), bitmap.getHeight());
    }
}
