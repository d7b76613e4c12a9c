/*
 * Draws a ring of three consecutive arcs whose lengths are percentages set by setProportion.
 * onDraw centres the canvas, draws each arc from angle 0, then rotates by that arc's sweep so the
 * next arc starts where the last one ended. sweepAngle is shared scratch state that each
 * setPoseNProportion call overwrites just before its arc is drawn.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorronex.polylionrosas.R;

public class BraceletProportionView extends View {

	private Context mContext;
	private Paint scaleCirclePaint;
	private float sweepAngle;
	private int mPose1 = 0;
	private int mPose2 = 0;
	private int mPose3 = 0;

	public BraceletProportionView(Context context) {
		super(context);
		init(context);
	}

	public BraceletProportionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BraceletProportionView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		scaleCirclePaint = new Paint();
		scaleCirclePaint.setAntiAlias(true);
		scaleCirclePaint.setStyle(Paint.Style.STROKE);
		// The 20 px stroke is centred on the oval, so half of it lies outside the radius.
		scaleCirclePaint.setStrokeWidth(20);
	}

	/** 设置三种姿势的比例 */
	public void setProportion(int pose1, int pose2, int pose3) {
		this.mPose1 = pose1;
		this.mPose2 = pose2;
		this.mPose3 = pose3;
		// Values are not clamped; percentages summing past 100 make later arcs overlap earlier
		// ones.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		canvas.translate(width / 2, height / 2);
		// The radius is a third of the width, so the ring spans two thirds of it whatever the
		// height.
		int radius = width / 3;
		RectF oval = new RectF(-radius, -radius, radius, radius);
		//pose1
		setPose1Proportion();
		int color = mContext.getResources().getColor(R.color.red_fc9);
		scaleCirclePaint.setColor(color);
		// With 50, 30 and 20 the arcs sweep 180, 108 and 72 degrees and start at 0, 180 and 288,
		// measured clockwise from the 3 o'clock direction.
		canvas.drawArc(oval, 0, sweepAngle, false, scaleCirclePaint);
		// 起始角度偏移
		canvas.rotate(sweepAngle);
		//pose2
		setPose2Proportion();
		color = mContext.getResources().getColor(R.color.red_ff6);
		scaleCirclePaint.setColor(color);
		canvas.drawArc(oval, 0, sweepAngle, false, scaleCirclePaint);
		// 起始角度偏移
		canvas.rotate(sweepAngle);
		//pose3
		setPose3Proportion();
		color = mContext.getResources().getColor(R.color.gray_beb);
		scaleCirclePaint.setColor(color);
		canvas.drawArc(oval, 0, sweepAngle, false, scaleCirclePaint);
	}

	/** 计算姿势3的比例弧角度 */
	private void setPose3Proportion() {
		// Dividing by float 100 keeps fractions: 25 gives 90 degrees, where int division would
		// give 0.
		sweepAngle = mPose3 / (float) 100 * 360;
	}

	/** 计算姿势2的比例弧角度 */
	private void setPose2Proportion() {
		sweepAngle = mPose2 / (float) 100 * 360;
	}

	/** 计算姿势1的比例弧角度 */
	private void setPose1Proportion() {
		sweepAngle = mPose1 / (float) 100 * 360;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure spec ints are passed straight through as the dimensions.
		int mWidth = widthMeasureSpec;
		int mHeight = heightMeasureSpec;
		setMeasuredDimension(mWidth, mHeight);
	}
}
