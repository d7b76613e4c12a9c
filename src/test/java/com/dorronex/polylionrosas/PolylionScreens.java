package com.dorronex.polylionrosas;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorronex.polylionrosas.activity.MenuActivity;
import com.dorronex.polylionrosas.base.BleActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import devicehost.PolylionDevice;
import support.BleHost;
import support.Idle;

import static org.junit.Assert.assertEquals;

/**
 * Starts the device screens the way the app does: the hub through the "mine" tab's route with its
 * extras, each screen from the tile or button that opens it. A device runs one app process per
 * start; Robolectric runs every test in one JVM, so the part's process-wide singletons are undone
 * before each test.
 */
public abstract class PolylionScreens {

    @Before
    public void freshProcess() throws Exception {
        clear("com.dorronex.polylionrosas.util.DeviceTools", "instance");
        clear("com.dorronex.polylionrosas.util.MusicLoader", "musicLoader");
        clear("com.dorronex.polylionrosas.db.DatabaseHelper", "instance");
        clear("com.dorronex.polylionrosas.db.dao.SportRecordInfoDao", "instance");
        clear("com.dorronex.polylionrosas.db.dao.BraceletRecordInfoDao", "instance");
        Field screens = Class.forName("com.dorronex.polylionrosas.util.ScreenManager").getDeclaredField("activities");
        screens.setAccessible(true);
        ((List<?>) screens.get(com.dorronex.polylionrosas.util.ScreenManager.getInstance())).clear();
    }

    private static void clear(String cls, String field) throws Exception {
        Field f = Class.forName(cls).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    protected BleHost host;
    protected ActivityController<MenuActivity> hub;

    /** The device in reach, the hub open and the device connected from the given device page. */
    protected void connectedHub(int tile, Class<? extends BleActivity> page) {
        host = BleHost.install(new PolylionDevice("AA:BB:CC:DD:EE:01"));
        hub = openHub();
        connect(tile, page);
    }

    /** Connects the device from a device page opened on the hub. */
    <T extends BleActivity> void connect(int tile, Class<T> pageClass) {
        ActivityController<T> page = tap(hub.get(), tile, pageClass);
        page.get().findViewById(R.id.tv_connection).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        host.advertise();
        Idle.until(() -> page.get().isFinishing());
        page.pause().stop().destroy();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The hub, as the "mine" tab opens it. */
    protected ActivityController<MenuActivity> openHub() {
        ARouter.getInstance().build("/polylionrosas/menu")
                .withString("uid", "U1")
                .withString("i", "860000000000001")
                .withString("sex", "1")
                .withString("local", "上海")
                .navigation();
        Intent intent = Idle.nextStartedActivity();
        assertEquals(MenuActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, intent).setup();
    }

    /** Taps the view and builds the screen it starts. */
    <T extends Activity> ActivityController<T> tap(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        Intent intent = Idle.nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
