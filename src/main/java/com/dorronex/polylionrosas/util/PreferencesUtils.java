/*
 * Reads and writes int, boolean and string settings in the private preferences file
 * "polylionrosas". Every put commits synchronously, so the value is on disk when the call returns.
 */
package com.dorronex.polylionrosas.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device screens' settings (vibration mode, range and strength dial, alarm), kept in one
 * preferences file.
 */
public class PreferencesUtils {
    private static final String NAME = "polylionrosas";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // commit blocks the calling thread until the write finishes, unlike apply.
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * Returns -1 for a missing key, so a stored -1 cannot be told apart from a missing value.
     */
    public static int getInt(Context context, String key) {
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * Returns defaultValue only when the key is absent; a stored empty string comes back as is.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
