/*
 * Draws a gauge: a grey 300° track, a red arc whose sweep in degrees is mValue, a dot at the arc's
 * end, and mValue / 3 as a number in the centre. Values above 300 draw as a full arc showing
 * "100". Values come from setValue(), or from touches: onTouchEvent() stores the touch point,
 * draw() turns it into a new mValue, and the view then redraws. init() sizes all radii from the
 * screen width once. onDraw() stores the canvas size that the next ACTION_DOWN reads.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorronex.polylionrosas.R;

public class DynamicsControlView extends View {

	private static final float TOUCH_TOLERANCE = 4;
	private static final int PIE_360 = 360;

	/**
	 * Last touch point in view coordinates, kept by onTouchEvent() and read by draw().
	 */
	private float mX, mY;
	private float centerX;
	private double centerToTop;
	private int mWidth;
	private int mHeight;
	private int errorValue = 10;
	private int circleR;
	private Paint actualValueCirclePaint;
	private Paint redValuePaint, redCirclePaint, redTextPaint;
	private RectF oval1;
	private int width;
	private int actualValueCircleRadius;
	private int scaleCircleRadius;
	private int textCircleRadius;
	private float oneDip;
	private float actualValueArcWidth;
	private int circleCount;
	private float maxAngle = 300f;
	private int maxValue = 100;
	private int initValue = 0;
	/**
	 * Sweep of the red arc in degrees, starting at 1; onDraw() divides it by three for display and
	 * caps the arc at 300.
	 */
	private int mValue = initValue + 1;
	private int lastAngle;
	private int lastBigAngel;
	private boolean isClockWise = true;
	private float sugerTextSize, scaleTextSize, scaleArcWidth;

	public DynamicsControlView(Context context) {
		super(context);
		init(context, null, 0);
	}

	public DynamicsControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public DynamicsControlView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		this.setBackgroundColor(Color.WHITE);
		DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
		sugerTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				50, dm);
		scaleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				10, dm);
		scaleArcWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				7, dm);
		oneDip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
		actualValueArcWidth = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, dm);
		// Each radius is nested outside the previous one; for example, at 1080 px width and a
		// density of 3: 270, then 270 + 21 = 291, then 291 + 30 + 10 = 331 px.
		width = dm.widthPixels;
		scaleCircleRadius = width / 4;
		textCircleRadius = (int) (scaleCircleRadius + scaleArcWidth);
		actualValueCircleRadius = (int) (textCircleRadius + scaleTextSize + 10);

		actualValueCirclePaint = new Paint();
		actualValueCirclePaint.setAntiAlias(true);
		actualValueCirclePaint.setStyle(Style.STROKE);
		actualValueCirclePaint.setColor(Color.parseColor("#EFF0EE"));
		actualValueCirclePaint.setStrokeWidth(actualValueArcWidth);

		redValuePaint = new Paint();
		redValuePaint.setAntiAlias(true);
		redValuePaint.setStyle(Style.STROKE);
		redValuePaint.setStrokeWidth(actualValueArcWidth);
		redValuePaint.setColor(context.getResources().getColor(R.color.red_ff6));

		redCirclePaint = new Paint();
		redCirclePaint.setAntiAlias(true);
		redCirclePaint.setStyle(Style.FILL_AND_STROKE);
		redCirclePaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15, dm));
		redCirclePaint.setColor(context.getResources().getColor(R.color.red_ff6));

		redTextPaint = new Paint();
		redTextPaint.setAntiAlias(true);
		redTextPaint.setStyle(Style.STROKE);
		redTextPaint.setTextSize(sugerTextSize);
		redTextPaint.setColor(context.getResources().getColor(R.color.red_ff6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);


		// The origin moves to the horizontal centre and 1.2 radii down, so every arc and point
		// below is drawn around (0, 0).
		canvas.translate(canvas.getWidth() / 2, (float) (actualValueCircleRadius * 1.2));
		mWidth = canvas.getWidth();
		mHeight = canvas.getHeight();

		canvas.save();
		// With the 120° rotation, sweep 0 starts lower left and 300° ends lower right (420° =
		// 60°), leaving a 60° gap at the bottom.
		canvas.rotate(120, 0, 0);
		oval1 = new RectF(-actualValueCircleRadius, -actualValueCircleRadius,
				actualValueCircleRadius, actualValueCircleRadius);
		canvas.drawArc(oval1, 0, 300f, false, actualValueCirclePaint);
		canvas.restore();

		canvas.save();
		canvas.rotate(120, 0, 0);
		oval1 = new RectF(-actualValueCircleRadius, -actualValueCircleRadius,
				actualValueCircleRadius, actualValueCircleRadius);
		if (mValue <= 300) {
			canvas.drawArc(oval1, 0, mValue, false, redValuePaint);
			// getX/getY use the same rotated frame as the arc, so the dot lands on the arc's end.
			canvas.drawCircle(getX(mValue), getY(mValue), 4,
					redCirclePaint);
			canvas.restore();
			// The number shown is mValue / 3, truncated toward zero: 299 shows 99.
			int shownValue = (int) (mValue * 0.33333333f);
			String countString = shownValue + "";

			float fontLength = getScacleValueLength(redTextPaint, "" + shownValue);
			
			// The text is centred by half its measured width; its baseline sits one sixth of the
			// font height below the centre.
			canvas.drawText(countString, 0f - fontLength / 2,
					(float) (getFontHeight(redTextPaint) * 1.0 / (3 * 2)),
					redTextPaint);
		} else {
			// Above 300 the arc, dot and label are all pinned to their full-scale values.
			canvas.drawArc(oval1, 0, 300f, false, redValuePaint);
			canvas.drawCircle(getX(300), getY(300), 4, redCirclePaint);
			canvas.restore();
			canvas.drawText("100", 0f - getScacleValueLength(redTextPaint, "100") / 2,
					(float) (getFontHeight(redTextPaint) * 1.0 / (3 * 2)),
					redTextPaint);

		}
	}

	private float getX(float x) {

		return (float) (actualValueCircleRadius * Math.cos(Math.PI * (x) / 180));
	}

	private float getY(float x) {

		return (float) (actualValueCircleRadius * Math.sin(Math.PI * (x) / 180));
	}

	private float getOffSet(float value) {

		// Offset is (value - 34) × 10 × one sixtieth of three quarters of the text circle's
		// circumference.
		return (value - 34)
				* (float) (textCircleRadius * 2 * Math.PI * 3.0 / 4 / 60) * 10;
	}

	private float getScacleValueLength(Paint paint, String string) {
		return paint.measureText(string);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = widthMeasureSpec;
		setMeasuredDimension(w, getViewHeight());
	}

	public float getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Height in pixels is the ascent-to-descent span rounded up, plus 2.
		return (float) (Math.ceil(fm.descent - fm.ascent) + 2);
	}

	public int getViewHeight() {
		// The view's height is the outer circle's diameter plus 50 px.
		return actualValueCircleRadius * 2 + 50;
	}

	public void setValue(int value) {
		mValue = value;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mX = x;
			mY = y;

			// These derived values depend on mWidth and mHeight, which onDraw() sets, so they are
			// 0 before the first draw.
			centerX = mWidth / 2;
			centerToTop = mHeight / 2;
			circleR = mWidth / 2 - errorValue;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			// Moves smaller than 4 px on both axes keep the previous point, which filters out
			// jitter.
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mX = x;
				mY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			// On ACTION_UP the new coordinates are not stored, so draw() uses the last point kept
			// by DOWN or MOVE.
			x = event.getX();
			y = event.getY();
			break;
		}
		// A touch replaces the value with what draw() derives from the touch point.
		draw();
		invalidate();
		return true;

	}

	private void draw() {

		// The value is four times the angle, in degrees, between the horizontal and the line from
		// the arc point at 50° to the touch point, which gives 0..360. For example, equal offsets
		// give asin(√2/2) = π/4, so the value is 180. A touch exactly on that point gives 0/0 =
		// NaN, which rounds to 0.
		int top = (int) Math.abs(getX(50) - mX);
		int side = (int) Math.abs(getY(50) - mY);

		double sin = Math.sqrt(top * top + side * side);
		mValue = Math.round((float) (Math.asin(side * 1.0 / sin) / Math.PI * 360 * 2));

	}

	public int getAngleByAcos(double sin) {
		// Converts radians to whole degrees, truncating; for example, π gives 180.
		int angle = (int) (sin / (2 * Math.PI) * 360);

		return angle;
	}
}
