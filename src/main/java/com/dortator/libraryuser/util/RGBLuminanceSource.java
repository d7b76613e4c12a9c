/*
 * Adapts an Android Bitmap for ZXing decoding. It copies every ARGB pixel into an int array once,
 * wraps ZXing's own RGB source around it, and delegates getRow and getMatrix to that source.
 */
package com.dortator.libraryuser.util;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/** A bitmap's pixels as ZXing reads them (through ZXing's own RGB source). */
public class RGBLuminanceSource extends LuminanceSource {
    private final LuminanceSource pixels;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        // One int per pixel; a 1000 by 1000 picture takes a million ints, about 4 MB.
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Fully qualified because this class shares its simple name.
        pixels = new com.google.zxing.RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), argb);
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        return pixels.getRow(y, row);
    }

    @Override
    public byte[] getMatrix() {
        return pixels.getMatrix();
    }
}
