package com.orange.orangeim;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.orange.MyApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.netease.nimlib.NimCloud;

import server.BackendServer;

/**
 * The app's Application as Robolectric hosts it (robolectric.properties names it). A device always
 * gives the app a native library folder, which Fresco's SoLoader reads; Robolectric leaves it unset,
 * so this host sets an empty one before the app starts. The backend stand-in is started (once) and
 * reset to its seed, and the IM stand-in's in-process cloud is emptied, so each test starts from the
 * same data. A device starts one Application per process; Robolectric starts one per test in the
 * same JVM, so ARouter's static init is undone first. Retrofit, which tells a device by its VM name,
 * is set up as on a device, so that it hands its callbacks to the main thread as the app expects.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        retrofitAsOnADevice();
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        BackendServer.start().reset();
        NimCloud.reset();
        forgetRouter();
        forgetEventBus();
        super.onCreate();
    }

    private void retrofitAsOnADevice() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Screens of earlier tests are never destroyed: their EventBus subscriptions go with the old bus. */
    private static void forgetEventBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void forgetRouter() {
        try {
            for (Class<?> c : new Class<?>[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
                Field hasInit = c.getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
            // Else the next app's navigation finds the interceptors ready before its own init has
            // loaded them again, and passes none.
            Field interceptorsReady = Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl").getDeclaredField("interceptorHasInit");
            interceptorsReady.setAccessible(true);
            interceptorsReady.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
