package com.orange.orangeim;

import com.alibaba.android.arouter.launcher.ARouter;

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
 * same JVM, so ARouter's static init is undone first.
 */
public class HostApplication extends ImApplication {
    @Override
    public void onCreate() {
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        onDevicesVm();
        BackendServer.start().reset();
        NimCloud.reset();
        forgetRouter();
        super.onCreate();
    }

    /**
     * On a device (VM "Dalvik") Retrofit hands call results to the main thread, where the app's
     * callbacks touch views; on the JVM it would call them on OkHttp's threads. Retrofit decides
     * once, when its Platform class starts: it is started here as on a device (OkHttp, which asks
     * the same question, keeps seeing the JVM).
     */
    private void onDevicesVm() {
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
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
