/*
 * Slides a bitmap between the left and right edges of the view, driven by a Timer that steps a
 * position from 0 to 100. invalidateRight and invalidateLeft must alternate, since each is ignored
 * if the view already faces that way. Moving left first reports the stored right value minus the
 * given left value to the callback, then the bitmap slides back. The timer thread changes the
 * position under the view's lock and posts invalidate to the Activity's UI thread.
 */
package com.dorronex.polylionrosas.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorronex.polylionrosas.R;

import java.util.Timer;
import java.util.TimerTask;

public class BraceletMoveView extends View {

	private Bitmap leftBm;
	private Bitmap rightBm;
	private Bitmap moveBm;
	private Paint bitmapPaint;

	private final float max = 100;
	private boolean isRight;
	private int moveNum = 1;

	private double rightNum;
	private int mLocation;
	private Timer timer1;
	private TimerTask timerTask1;
	private int mHeight;
	private int mWidth;

	private Activity mActivity;
	private InvalidateOverCallBack mCallBack;

	public BraceletMoveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity, or the cast throws ClassCastException; runOnUiThread
		// needs it.
		init((Activity) context);
	}

	/**
	 * This constructor and the layout constructor load the bitmaps and keep the Activity that
	 * runOnUiThread needs.
	 */
	public BraceletMoveView(Activity mContext) {
		super(mContext);
		init(mContext);
	}

	public BraceletMoveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void init(Activity activity) {
		this.mActivity = activity;
		rightBm = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.bracelet_move);
		leftBm = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.bracelet_move_left);
		moveBm = rightBm;
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setDither(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mWidth = canvas.getWidth();
		mHeight = canvas.getHeight();
		// Subtracting the bitmap width keeps the whole bitmap inside the view at position 100.
		mWidth = mWidth - moveBm.getWidth();
		canvas.drawBitmap(moveBm, getLocationX(), 0, bitmapPaint);
	}

	private float getLocationX() {
		// Position 30 on a 600 px view with a 100 px bitmap gives 500 * 0.3 = 150 px.
		float num = mLocation / max;
		float locationX = mWidth * num;
		return locationX;
	}

	public void setInvalidateOverCallBack(InvalidateOverCallBack callBack) {
		mCallBack = callBack;
	}

	private synchronized void startAnimation() {
		// Only one task runs at a time; a direction change during a slide leaves it running, and
		// it reads the new isRight and reverses.
		if (timerTask1 == null) {
			timerTask1 = new TimerTask() {
				@Override
				public void run() {
					synchronized (BraceletMoveView.this) {
						if (isRight) {
							if (mLocation < max) {
								// One step per 2 ms tick, so a full slide of 100 steps takes about
								// 200 ms.
								mLocation += moveNum;
							} else {
								// The slide stops at exactly 100 or 0; the UI post below still
								// runs once after stopping.
								stopAnimation();
							}
						} else {
							if (mLocation > 0) {
								mLocation -= moveNum;
							} else {
								stopAnimation();
							}
						}
					}
					// Timer tasks run off the UI thread, so the redraw is posted through the
					// Activity.
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							invalidate();
						}
					});
				}
			};
			timer1 = new Timer();
			timer1.schedule(timerTask1, 0, 2);
		}
	}

	/** 停止动画 **/
	private synchronized void stopAnimation() {
		if (timer1 != null) {
			timer1.cancel();
			timer1 = null;
		}
		if (timerTask1 != null) {
			timerTask1 = null;
		}
	}

	/**
	 * 向右移动
	 * 
	 * @param rightNum
	 */
	public void invalidateRight(double rightNum) {
		if (isRight) {
			return;
		}
		this.rightNum = rightNum;
		moveBm = rightBm;
		isRight = true;
		startAnimation();
	}

	/**
	 * 向左移动
	 * 
	 * @param leftNum
	 */
	public void invalidateLeft(double leftNum) {
		if (!isRight) {
			return;
		}
		// The callback must be set before the first leftward move; right 5.0 followed by left 3.5
		// reports 1.5.
		mCallBack.invalidateOver(rightNum - leftNum);
		moveBm = leftBm;
		isRight = false;
		startAnimation();
	}

	/** 重置view */
	public void resetView() {
		// Does not redraw or stop a running timer; the bitmap jumps on the next draw.
		mLocation = 0;
	}

	/** 向左移动时回调左右两次数值之差 */
	public interface InvalidateOverCallBack {
		void invalidateOver(double number);
	}
}
