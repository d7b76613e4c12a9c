/*
 * Glide transformation that center-crops through CenterCrop, then redraws the result through a
 * bitmap shader onto a pooled bitmap with rounded corners; equals, hashCode and the disk key all
 * use radius and corner type, so Glide caches each setting apart.
 */
package com.orange.orangeutils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 先居中裁剪，再把选中的角切成圆角。
 */
public class GlideRoundedCornersTransform extends CenterCrop {
    private static final String ID = "com.orange.orangeutils.utils.GlideRoundedCornersTransform";

    public enum CornerType {
        ALL, TOP
    }

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(float radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        int w = source.getWidth();
        int h = source.getHeight();
        // A pooled bitmap may be reused, so alpha is enabled to keep the cut corners transparent.
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // For TOP, painting the bottom half again as a plain rectangle covers the two lower round
        // corners, so only the top ones stay round.
        if (cornerType == CornerType.TOP) {
            // 下半部分画成直角
            canvas.drawRect(new RectF(0, h / 2f, w, h), paint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // With radius 8f and TOP this adds 8000 * 10 + 1 = 80001 to the ID hash.
        return ID.hashCode() + (int) (radius * 1000) * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key reads as the ID followed by 8.0TOP, so changing the radius or type gives a new
        // disk cache entry.
        messageDigest.update((ID + radius + cornerType).getBytes(CHARSET));
    }
}
