package com.dortator.libraryuser.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortator.orange.MainActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.utils.CropUtils;
import com.zhihu.matisse.MatisseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.BackendServer;
import server.State;
import support.Idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the start-screen tests do as a user: open the screen the app started, type, tap, read. */
public final class UserFlow {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Builds the activity the Intent names, as Android would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            OPENED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the screens a test opened, as Android does when it ends the app: their countdowns stop
     * (AsyncTasks run one at a time, a running one would hold up the next test's).
     */
    public static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    /** The next screen the app starts, checked to be of this class, opened. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = Idle.nextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** A tap, then the main thread runs what it posted (ButterKnife takes one tap a frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits for a toast with this text. */
    public static void toastShown(String text) {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static String pref(String key) {
        return ConfigApplication.getConfigApplication().getSharedPreferences(key);
    }

    /** The SMS code the backend sent to this mobile for this use. */
    public static String smsCode(String mobile, String type) {
        return backend().smsCodes.get(mobile + "/" + type);
    }

    public static State backend() {
        return BackendServer.start().state();
    }

    /** The page at url as the backend serves it to a web view. */
    public static String page(String url) {
        try {
            return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The seeded member as the app leaves it after logging in: uid and token in the prefs. */
    public static void loggedIn(String uid) {
        State.Account account = backend().accounts.get(uid);
        account.token = "token-" + uid;
        ConfigApplication.getConfigApplication().setSharedPreferences("uid", uid);
        ConfigApplication.getConfigApplication().setSharedPreferences("token", account.token);
    }

    /** A picture of one colour written to this file (a PNG), as the camera or the cropper leaves one. */
    public static File picture(File file, int color) {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public static File picture(String name) {
        return picture(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name), Color.rgb(252, 138, 73));
    }

    /** What the media picker (Matisse) hands back for these files. */
    public static Intent picked(File... files) {
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
            paths.add(file.getPath());
        }
        return new Intent().putParcelableArrayListExtra("extra_result_selection", uris)
                .putStringArrayListExtra("extra_result_selection_path", paths);
    }

    /** After a tap on an avatar: a picture picked, then cropped as the system's cropper would. */
    public static void pickAndCropAvatar(Activity screen) {
        Intent picker = Idle.nextStartedActivity();
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked(picture("avatar.png")));
        Intent crop = Idle.nextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        picture(new File(CropUtils.getPath()), Color.BLUE);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** The main screen opened on the "mine" tab (the member logged in first). */
    public static MainActivity mineTab() {
        ARouter.getInstance().build("/app/main").navigation();
        MainActivity main = next(MainActivity.class);
        tap(main, com.dortator.orange.R.id.tab4);
        return main;
    }

    /** The row of a list at this position, the list laid out on a phone's screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for a list (BaseQuickAdapter) to have rows. */
    public static void loaded(RecyclerView list) {
        Idle.until(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
    }

    /** Taps the button with this label in the dialog on screen (an AlertView). */
    public static void tapDialogButton(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        tap(found.get(0));
    }
}
