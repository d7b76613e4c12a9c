/*
 * Image span that draws its drawable vertically centred in the line box rather than on the
 * baseline, and reports line metrics sized to the drawable.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class ImageSpaner extends ImageSpan {
	

    public ImageSpaner(final Context context, final Bitmap b) {
        super(context, b);
    }
    
    public ImageSpaner(Context context, int resourceId) {
		super(context, resourceId);
	}

    @Override
    public void draw(final Canvas canvas, final CharSequence text,
            final int start, final int end, final float x, final int top,
            final int y, final int bottom, final Paint paint) {
        final Drawable drawables = getDrawable();
        canvas.save();
        // Centres the drawable's height in the top..bottom box, then lifts it 3 px. With top 0,
        // bottom 60 and a 44 px drawable the offset is 8, so it is drawn at 5.
        final int dortatorTransY = ((bottom - top) - drawables.getBounds().bottom) / 2 + top;
        canvas.translate(x, dortatorTransY-3);
        drawables.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text,
            final int start, final int end, final Paint.FontMetricsInt fm) {
        final Drawable drawables = getDrawable();
        final Rect rect = drawables.getBounds();
        if (fm != null) {
            final Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            final int fontHeights = fmPaint.bottom - fmPaint.top;
            final int drHeights = rect.bottom - rect.top;
            // The line becomes a box of the drawable's height, shifted up by a quarter of the font
            // height. A 44 px drawable with a 40 px font gives ascent -32 and descent 12. The
            // width returned is bounds.right.
            final int centerYs = drHeights / 2 - fontHeights / 4;
            fm.ascent = -drHeights/2 - fontHeights / 4;
            fm.top = fm.ascent;
            fm.bottom =  centerYs;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }
}
