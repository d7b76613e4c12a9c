/*
 * Matisse filter that leaves non-GIF files alone and reads only a GIF's bounds to check its size,
 * returning a message to reject it or null to accept.
 */
package com.orange.orangeutils.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;

import java.io.InputStream;

/** Picker rule for GIFs: at least minWidth x minHeight and at most maxSize bytes. */
public class GifSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public String filter(Context context, Uri uri, String mimeType, long size) {
        if (!"image/gif".equals(mimeType)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so no pixels are loaded into memory.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // If the file can't be opened or read, the GIF is accepted.
            return null;
        }
        if (options.outWidth < minWidth || options.outHeight < minHeight || size > maxSize) {
            // The limit is shown as maxSize over K squared, an integer division, so it is rounded
            // down.
            return "GIF图片需不小于" + minWidth + "x" + minHeight + "，不超过" + maxSize / (K * K) + "M";
        }
        return null;
    }
}
