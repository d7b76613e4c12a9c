package com.orange.orangeim.utils;

import android.content.Context;

import java.io.File;

/** Where the IM part keeps its files (voice recordings): a root folder given at start. */
public class StorageUtil {
    private static String rootPath;

    public static void init(Context context, String root) {
        rootPath = root;
        new File(root).mkdirs();
    }

    /** The storage the root folder is on is there and can be written. */
    public static boolean isExternalStorageExist() {
        File root = rootPath == null ? null : new File(rootPath);
        return root != null && (root.isDirectory() || root.mkdirs()) && root.canWrite();
    }

    /** A folder under the root (e.g. Constants.RECORD_DIR), made when missing. */
    public static File getDirectory(String name) {
        File dir = new File(rootPath, name);
        dir.mkdirs();
        return dir;
    }
}
