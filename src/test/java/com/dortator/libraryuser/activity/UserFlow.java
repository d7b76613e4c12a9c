package com.dortator.libraryuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.orange.orangeutils.ConfigApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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

    /** The seeded member as the app leaves it after logging in: uid and token in the prefs. */
    public static void loggedIn(String uid) {
        State.Account account = backend().accounts.get(uid);
        account.token = "token-" + uid;
        ConfigApplication.getConfigApplication().setSharedPreferences("uid", uid);
        ConfigApplication.getConfigApplication().setSharedPreferences("token", account.token);
    }
}
