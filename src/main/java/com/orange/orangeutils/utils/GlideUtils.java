package com.orange.orangeutils.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide 加载图片。地址可以是网络地址、本地路径，或 "res://包名/资源id" 形式的应用内图片。
 */
public class GlideUtils {

    private static RequestBuilder<Drawable> load(Context context, String url) {
        // A null url skips this branch and goes to Glide as a null string model.
        if (url != null && url.startsWith("res://")) {
            return Glide.with(context).load(Utils.str2int(Uri.parse(url).getLastPathSegment()));
        }
        return Glide.with(context).load(url);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url).into(imageView);
    }

    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void loadImageSize(Context context, String url, ImageView imageView, int width, int height) {
        // override makes Glide decode at width x height pixels, and centerCrop then fills that
        // size, cutting off whatever overflows.
        load(context, url).apply(new RequestOptions().override(width, height).centerCrop()).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        load(context, url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int width, int height) {
        load(context, url).apply(RequestOptions.circleCropTransform().override(width, height)).into(imageView);
    }

    /**
     * 头像：圆形，按 ImageView 的大小取图。
     */
    public static void loadCircleThumbImage(Context context, String url, ImageView imageView) {
        // No override here, so Glide sizes the image to the ImageView; dontAnimate drops the
        // fade-in.
        load(context, url).apply(RequestOptions.circleCropTransform().dontAnimate()).into(imageView);
    }

    public static void loadRoundCircleImage(Context context, String url, ImageView imageView, int radius) {
        // RoundedCorners rounds all four corners by radius pixels.
        load(context, url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }

    public static void loadCusRoundCircleImage(Context context, String url, ImageView imageView, int radius,
                                               RoundedCornersTransformation.CornerType cornerType) {
        // The margin is 0 and only the corners picked by cornerType are rounded.
        load(context, url).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, 0, cornerType)))
                .into(imageView);
    }

    public static void loadCenterCropCusRoundCircleImage(Context context, String url, ImageView imageView, int radius,
                                                         GlideRoundedCornersTransform.CornerType cornerType) {
        // Same shape as the method above, but uses GlideRoundedCornersTransform and its own
        // CornerType.
        load(context, url).apply(RequestOptions.bitmapTransform(new GlideRoundedCornersTransform(radius, cornerType)))
                .into(imageView);
    }
}
