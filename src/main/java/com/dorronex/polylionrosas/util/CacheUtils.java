/*
 * Stores and reads UTF-8 text files in the app's cache directory, one file per name. I/O errors
 * are logged through L rather than thrown, so callers see a null read or a write that quietly
 * failed.
 */
package com.dorronex.polylionrosas.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * JSON text kept in the app's cache folder under a name ("deviceUseInfo").
 */
public class CacheUtils {

    /**
     * With append false the file's old contents are replaced; with true the text is added after
     * them.
     */
    public static void writeJson(Context context, String json, String name, boolean append) {
        try (OutputStream out = new FileOutputStream(new File(context.getCacheDir(), name), append)) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            L.e("cache write failed: " + e);
        }
    }

    /** The stored text, or null when nothing was written under the name. */
    public static String readJson(Context context, String name) {
        File file = new File(context.getCacheDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length, and reading loops because one read may
            // return fewer bytes. If the file shrinks meanwhile, the loop stops at -1 and only the
            // bytes actually read are decoded.
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            L.e("cache read failed: " + e);
            return null;
        }
    }
}
