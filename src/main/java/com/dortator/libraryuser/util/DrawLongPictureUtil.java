/*
 * On a new thread, fetches the saved avatar with Glide and draws a 750 by 900 white card with that
 * avatar, the saved nickname and a 500 by 500 QR code of the saved uid. It saves the card as a
 * JPEG in the public Pictures folder, then tells the listener the file path or a failure. The
 * listener is read once, after drawing, so setListener must come before the work ends, and
 * removeListener before then stops the callback. Callbacks run on the worker thread, not the main
 * thread.
 */
package com.dortator.libraryuser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.QRCodeUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws the member's QR card as one long picture (avatar, nickname, the QR code of the uid) and
 * saves it in the pictures folder. The avatar is fetched first; the listener hears the result
 * on the drawing thread.
 */
public class DrawLongPictureUtil {
    /**
     * Card width in pixels; the height of 900 is fixed in draw.
     */
    private static final int WIDTH = 750;
    private final Context context;
    private Listener listener;

    public interface Listener {
        void onSuccess(String path);

        void onFail();
    }

    public DrawLongPictureUtil(Context context) {
        // The application context keeps the worker thread from holding an activity.
        this.context = context.getApplicationContext();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public void downloadAllImage() {
        // Glide's submit().get() blocks until the image arrives, so this work must stay off the
        // main thread.
        new Thread(() -> {
            ConfigApplication app = ConfigApplication.getConfigApplication();
            Bitmap avatar = null;
            String thumb = app.getSharedPreferences("thumb");
            if (!TextUtils.isEmpty(thumb)) {
                // Any loading failure leaves avatar null, and the card is drawn without one.
                try {
                    avatar = Glide.with(context).asBitmap().load(thumb).submit(160, 160).get();
                } catch (Exception e) {
                    avatar = null;
                }
            }
            String path = draw(avatar, app.getSharedPreferences("nickname"), app.getSharedPreferences("uid"));
            // Read into a local once, so a removeListener between the check and the call cannot
            // cause a null dereference.
            Listener to = listener;
            if (to != null) {
                if (path == null) {
                    to.onFail();
                } else {
                    to.onSuccess(path);
                }
            }
        }).start();
    }

    private String draw(Bitmap avatar, String nickname, String uid) {
        // If the QR bitmap cannot be made, nothing is drawn or saved, and the caller hears onFail.
        Bitmap qr = QRCodeUtil.createQRCodeBitmap(uid, 500, 500);
        if (qr == null) {
            return null;
        }
        Bitmap picture = Bitmap.createBitmap(WIDTH, 900, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (avatar != null) {
            // The avatar is scaled into a centred 160 by 160 square: x from 295 to 455, y from 40
            // to 200.
            canvas.drawBitmap(avatar, null, new RectF(WIDTH / 2f - 80, 40, WIDTH / 2f + 80, 200), paint);
        }
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(36);
        paint.setTextAlign(Paint.Align.CENTER);
        // Centred at x 375 with its baseline at 260, just under the avatar; a null nickname draws
        // nothing visible.
        canvas.drawText(nickname == null ? "" : nickname, WIDTH / 2f, 260, paint);
        // The QR code's left edge is at (750 - 500) / 2 = 125 and its top at 320, so it ends at
        // 820, inside the 900 height.
        canvas.drawBitmap(qr, (WIDTH - 500) / 2f, 320, paint);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The uid and the current milliseconds make each save a new file rather than overwriting
        // the last one.
        File file = new File(dir, "qrcode_" + uid + "_" + System.currentTimeMillis() + ".jpg");
        // Creates the folder when it is missing; if that fails, null is returned and the listener
        // hears onFail.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the white fill gives the card an opaque background, since JPEG
            // keeps no alpha.
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            return null;
        }
        return file.getPath();
    }
}
