package com.zhihu.matisse.filter;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for Matisse (com.zhihu, not served by a registry): a rule the picker applies when the
 * user picks an entry.
 */
public abstract class Filter {
    public static final int K = 1024;

    /**
     * Why the entry (its content uri, MIME type and size in bytes) may not be picked, shown to
     * the user; null when it may.
     */
    public abstract String filter(Context context, Uri uri, String mimeType, long size);
}
