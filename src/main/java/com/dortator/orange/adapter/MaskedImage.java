/*
 * Clips an ImageView's picture to a mask: each draw renders the image into an offscreen layer,
 * then draws the subclass's mask over it with DST_IN, so only pixels where the mask is opaque
 * remain. The mask is built lazily and rebuilt only when the view's size changes.
 */
package com.dortator.orange.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image shown only where its mask (made by the subclass, at the view's size) is opaque. */
public abstract class MaskedImage extends ImageView {
	private static final PorterDuffXfermode MASK = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Bitmap mask;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MaskedImage(Context context) {
		super(context);
	}

	public MaskedImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract Bitmap createMask();

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// With no image or a zero size nothing is drawn, which also keeps createMask from being
		// asked for an empty bitmap.
		if (drawable == null || getWidth() == 0 || getHeight() == 0)
			return;
		if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight())
			mask = createMask();
		int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
		super.onDraw(canvas);
		paint.setXfermode(MASK);
		canvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		canvas.restoreToCount(layer);
	}
}
