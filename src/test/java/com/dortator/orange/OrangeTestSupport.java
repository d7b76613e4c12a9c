package com.dortator.orange;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.dortator.orange.data.OrmliteHelper;
import com.dortator.orange.data.UserData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.BackendServer;
import server.State;
import support.Idle;

import static org.robolectric.Shadows.shadowOf;

/**
 * The older screens keep process-wide state (DataX, the database helper) that a device loses with
 * its process; Robolectric runs each test in the same JVM, so each test starts by dropping it.
 */
final class OrangeTestSupport {

    /** A fresh process on a phone (its device id is sent with the login and registration). */
    static void freshProcess() throws ReflectiveOperationException {
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        DataX.currentUser = null;
        DataX.mainPage = null;
        DataX.loginHelper = null;
        DataX.deviceId = null;
        Field helper = OrmliteHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    /** The seeded member, logged in as the login screen leaves it (prefs uid and token, DataX.currentUser). */
    static void logIn() {
        State.Account account = BackendServer.start().state().accounts.get("U1");
        account.token = "T1";
        prefs().edit().putString("uid", "U1").putString("token", "T1").commit();
        DataX.currentUser = new UserData();
        DataX.currentUser.uid = "U1";
    }

    static void type(DortaTor activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(DortaTor activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Waits for the toast with this text. */
    static void toast(String text) {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
