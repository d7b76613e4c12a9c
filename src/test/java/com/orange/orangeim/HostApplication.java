package com.orange.orangeim;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.orange.MyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import server.BackendServer;

/**
 * The app's Application as Robolectric hosts it (robolectric.properties names it). A device always
 * gives the app a native library folder, which Fresco's SoLoader reads; Robolectric leaves it unset,
 * so this host sets an empty one before the app starts. The backend stand-in is started (once) and
 * reset to its seed, so each test starts from the same data. A device starts one Application per
 * process; Robolectric starts one per test in the same JVM, so ARouter's static init is undone first.
 */
public class HostApplication extends MyApplication {
    @Override
    public void onCreate() {
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        BackendServer.start().reset();
        forgetRouter();
        super.onCreate();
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
