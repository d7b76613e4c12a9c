/*
 * Shows a ring that fills while a finger stays down and resets when it lifts. ACTION_DOWN starts a
 * Timer that ticks every 5 ms off the UI thread. Each tick adds 2° to position under the view's
 * lock, then posts a UI check. That check either repaints, or at 360° stops the timer, resets
 * position and fires the callback. UP, CANCEL and detaching all call stopTime(), which clears
 * position.
 */
package com.dorronex.polylionrosas.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorronex.polylionrosas.R;

import java.util.Timer;
import java.util.TimerTask;

public class LongPressPauseView extends View {

	private Paint mPaint;
	private volatile int position;
	private Timer timer;
	private TimerTask timerTask;
	private Activity mContext;
	/**
	 * Starts false, so the first tick after each start adds nothing until the UI thread has run
	 * once and set it true.
	 */
	private volatile boolean canAdd = false;
	private DisplayMetrics dm;
	
	public LongPressPauseView(Activity context) {
		super(context);
		init(context);
	}

	/**
	 * Must be set before any press can reach 360°, because addPosition() calls it unconditionally.
	 */
	private InvalidateFinishCallback mCallback;

	public void  setInvalidateFinishCallback(InvalidateFinishCallback callback){
		this.mCallback = callback;
	}
	
	public interface InvalidateFinishCallback{
		public void invalidateFinish();
	}
	
	private void init(Activity context) {
		mContext = context;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.STROKE);
		dm = getResources().getDisplayMetrics();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int w = canvas.getWidth();
		int h = canvas.getHeight();
		canvas.translate(w / 2, h / 2);
		int radius = w / 3;
		RectF oval = new RectF(-radius, -radius, radius, radius);
		mPaint.setColor(mContext.getResources().getColor(R.color.gray_bab));
		mPaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, dm));
		canvas.drawArc(oval, 0, 360, false, mPaint);

		mPaint.setColor(mContext.getResources().getColor(R.color.red_fc9));
		mPaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
		Rect bounds = new Rect();
		mPaint.getTextBounds("长按暂停", 0, "长按暂停".length(), bounds);
		canvas.drawText("长按暂停", 0 -bounds.width()/2, bounds.height()/2, mPaint);
		// Rotating 90° makes the progress arc start at the bottom of the ring.
		canvas.rotate(90);
		mPaint.setStrokeCap(Cap.ROUND);
		mPaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 6, dm));
		canvas.drawArc(oval, 0, position, false, mPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			rockonTime();
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			stopTime();
			break;
		}
		return true;
	}

	private void rockonTime() {
		// While a task is live, a repeated DOWN does not start a second timer.
		if (timerTask != null) {
			return;
		}
		timerTask = new TimerTask() {
			@Override
			public void run() {
				synchronized (LongPressPauseView.this) {
					// A tick whose task was cleared by stopTime() exits here; this check shares
					// the lock with stopTime(), so it cannot add to a position that was just
					// reset.
					if (timerTask != this) {
						return;
					}
					if(canAdd)
					{
						position+=2;
					}
				}
				addPosition();
			}
		};
		timer = new Timer();
		timer.schedule(timerTask, 0, 5);
	}

	private void addPosition() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// At 2° per 5 ms tick, a full ring takes at least 180 ticks, about 900 ms.
				// position is reset to 0 by stopTime() before the callback runs.
				if (position >= 360) {
					canAdd = false;
					stopTime();
					mCallback.invalidateFinish();
				} else {
					canAdd = true;
					invalidate();
				}
			}
		});
	}

	private void stopTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Clearing the task and resetting position under the same lock as the tick means no
		// increment can land after the reset.
		synchronized (this) {
			if (timerTask != null) {
				timerTask = null;
			}
			position = 0;
		}
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopTime();
	}
}
