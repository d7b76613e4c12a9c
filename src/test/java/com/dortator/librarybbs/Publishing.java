package com.dortator.librarybbs;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.dortator.librarybbs.activity.PublishActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import support.Idle;
import support.MediaLibrary;

import static org.robolectric.Shadows.shadowOf;

/** What the publishing tests share: the permissions, a picture on the phone, the publish screen, results handed back. */
public final class Publishing {

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    public static void grantAll() {
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** A picture in the phone's media store, as the camera would leave it. */
    public static void pictureOnThePhone(String name) {
        MediaLibrary.install();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(1500, 1000, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff88aa44);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns._ID, 1L);
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, 1L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** The publish screen as a circle or topic page opens it, with its editor shown. */
    static PublishActivity open() {
        ARouter.getInstance().build("/bbs/publish").withString("topic_id", "").withString("topic_name", "").navigation();
        PublishActivity publish = Forum.startNext(PublishActivity.class);
        Idle.until(() -> publish.findViewById(R.id.editText) != null);
        return publish;
    }

    /** The activity the caller started, built from its Intent; done with it, hand its result back. */
    static <T extends Activity> T start(Class<T> type, Intent[] started) {
        started[0] = Idle.nextStartedActivity();
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    public static void handBack(Activity caller, Intent started, Activity finished) {
        if (!finished.isFinishing()) {
            throw new AssertionError(finished + " did not finish");
        }
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The row (an ancestor with id row) of the shown text. */
    static View row(View root, String text, int row) {
        View view = Forum.find(root, text);
        while (view.getId() != row) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Whether the list's adapter holds a post whose field has this value (rows need not be laid out). */
    static boolean lists(android.widget.ListView list, String field, String value) {
        return position(list, field, value) >= 0;
    }

    /** The adapter position of the first post whose field has this value, or -1. */
    static int position(android.widget.ListView list, String field, String value) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof JSONObject && value.equals(((JSONObject) item).getString(field))) {
                return i;
            }
        }
        return -1;
    }

    /** The newest post, once one with this field value is stored. */
    static JSONObject published(String field, String value) {
        Idle.until(() -> value.equals(Forum.data().posts.get(0).getString(field)));
        return Forum.data().posts.get(0);
    }
}
