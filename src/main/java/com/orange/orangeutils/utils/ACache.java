/*
 * Hands out one shared instance per cache folder path, created on first request and kept in a
 * static map.
 */
package com.orange.orangeutils.utils;

import android.content.Context;

import java.io.File;

/**
 * 文件缓存，每个缓存目录一个实例，放在应用的 cache 目录下的 ACache 里。
 */
public class ACache {
    private static final java.util.Map<String, ACache> INSTANCES = new java.util.HashMap<>();
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        // Keyed by absolute path, so Contexts of one app share one instance; synchronized stops
        // two threads from creating two.
        ACache cache = INSTANCES.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            INSTANCES.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }
}
