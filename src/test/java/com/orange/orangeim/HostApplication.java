package com.orange.orangeim;

import java.io.File;

/**
 * The app's Application as Robolectric hosts it (robolectric.properties names it). A device always
 * gives the app a native library folder, which Fresco's SoLoader reads; Robolectric leaves it unset,
 * so this host sets an empty one before the app starts.
 */
public class HostApplication extends ImApplication {
    @Override
    public void onCreate() {
        File lib = new File(getApplicationInfo().dataDir, "lib");
        lib.mkdirs();
        getApplicationInfo().nativeLibraryDir = lib.getPath();
        super.onCreate();
    }
}
