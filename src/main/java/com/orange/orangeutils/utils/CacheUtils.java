package com.orange.orangeutils.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON texts kept in the app's cache folder under a name ("mallindex"): one entry a line, a write
 * replaces them or (append) adds one.
 */
public class CacheUtils {

    public static void writeJson(Context context, String json, String name, boolean append) {
        try (OutputStream out = new FileOutputStream(new File(context.getCacheDir(), name), append)) {
            out.write((json.replace("\n", " ") + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.i("cache write failed: " + e);
        }
    }

    /** The entries stored under the name, oldest first; empty when nothing was written. */
    public static List<String> readJson(Context context, String name) {
        List<String> entries = new ArrayList<>();
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            return entries;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                entries.add(line);
            }
        } catch (IOException e) {
            LogUtils.i("cache read failed: " + e);
        }
        return entries;
    }
}
