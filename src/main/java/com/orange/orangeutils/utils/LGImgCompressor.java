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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a picture for upload: scaled to fit within the given width and height, saved as JPEG in
 * the app's cache at the highest quality that stays under the given size in KB. Pictures are done
 * one after another off the main thread; the listener hears start and end on the main thread. A
 * picture that can't be read ends with an empty output path.
 */
public class LGImgCompressor {
    private static LGImgCompressor instance;
    private final File dir;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CompressListener listener;

    public interface CompressListener {
        void onCompressStart();

        void onCompressEnd(CompressResult compressResult);
    }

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

    private LGImgCompressor(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "compress");
    }

    public static synchronized LGImgCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new LGImgCompressor(context);
        }
        return instance;
    }

    public LGImgCompressor withListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void starCompress(final String path, final int maxWidth, final int maxHeight, final int maxKb) {
        final CompressListener to = listener;
        if (to != null) {
            to.onCompressStart();
        }
        worker.execute(() -> {
            CompressResult result = compress(path, maxWidth, maxHeight, maxKb);
            main.post(() -> {
                if (to != null) {
                    to.onCompressEnd(result);
                }
            });
        });
    }

    private CompressResult compress(String path, int maxWidth, int maxHeight, int maxKb) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return new CompressResult(path, "", 0, 0);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth || options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new CompressResult(path, "", 0, 0);
        }
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxKb * 1024 && quality > 10);
        File file = new File(dir, System.currentTimeMillis() + "_" + new File(path).getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return new CompressResult(path, "", 0, 0);
        }
        try (FileOutputStream fileOut = new FileOutputStream(file)) {
            out.writeTo(fileOut);
        } catch (IOException e) {
            LogUtils.i("compress: " + e);
            return new CompressResult(path, "", 0, 0);
        }
        return new CompressResult(path, file.getPath(), bitmap.getWidth(), bitmap.getHeight());
    }
}
