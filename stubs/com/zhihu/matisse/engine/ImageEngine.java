package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for Matisse (com.zhihu, not served by a registry): loads the thumbnails the picker
 * shows.
 */
public interface ImageEngine {
    /** Shows the entry at uri in imageView, scaled to about resize px square. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
