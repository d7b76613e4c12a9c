package com.orange.orangeutils.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picker rule for GIFs: at least minWidth x minHeight pixels and at most maxSize bytes; other
 * images pass.
 */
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
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            LogUtils.i("gif size: " + e);
        }
        if (bounds.outWidth < minWidth || bounds.outHeight < minHeight) {
            return "动图尺寸不能小于" + minWidth + "x" + minHeight;
        }
        if (size > maxSize) {
            return "动图不能超过" + maxSize / Filter.K / Filter.K + "M";
        }
        return null;
    }
}
