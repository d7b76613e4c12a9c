/*
 * Draws a frequency chart. It draws a fixed grid of 8 rows by 15 columns, three text labels at the
 * left, and, once setData has supplied values and a maximum, a smooth red curve through one point
 * per value. onDraw records the canvas size and bheight that getPoints reads, so points are only
 * computed while drawing. setType sorts a copy of mYearNum to find its largest value and stores
 * scale values derived from it through setMaxNum.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dorronex.polylionrosas.R;

import java.util.ArrayList;
import java.util.Arrays;

public class BraceletChartView extends View {

	private Rect bounds;
	private int canvasWidth;
	/**
	 * Number of grid rows: onDraw draws this many horizontal lines, and setMaxNum divides by one
	 * less than it.
	 */
	private int heightNum = 8;
	/**
	 * Number of grid columns: onDraw draws one fewer vertical divider than this.
	 */
	private int widthum = 15;
	private int canvasHeight;
	/**
	 * Height available to the curve, canvas height minus marginTop, refreshed on every onDraw.
	 */
	private int bheight = 0;
	private int marginTop = 20;
	private float numSpace;
	private float circleRadius;
	private int mMaxNum;
	private int[] mYearNum;
	private ArrayList<Integer> xList = new ArrayList<Integer>();
	private Paint linePaint;
	private Paint textPaint;
	private Paint textCirclePaint;
	private String[] mYear;
	private float textSize;
	private DisplayMetrics dm;
	private ArrayList<Double> yRawData;
	private Paint lineCirclePaint;
	private Point[] mPoints;
	private int maxValue;
	private int mLineNum;

	public BraceletChartView(Context context) {
		super(context);
		init(context);
	}

	public BraceletChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BraceletChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * mYearNum must be non-null and non-empty, because the largest value is read from index 0
	 * after the descending sort; sorting a copy leaves mYearNum's own order untouched.
	 */
	public void setType() {
		// 传递进来的每年的值
		int[] arr = Arrays.copyOf(mYearNum, mYearNum.length);
		textPaint.setTextSize(textSize);
		bubbleSort(arr);
		setMaxNum(arr[0]);

	}

	private void init(Context context) {

		dm = getResources().getDisplayMetrics();
		circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4, dm);
		linePaint = new Paint();
		linePaint.setStrokeWidth(2);
		linePaint.setColor(context.getResources().getColor(R.color.gray_bab));
		textPaint = new Paint();
		textPaint.setColor(context.getResources().getColor(R.color.gray_bab));
		textPaint.setTextSize(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 13, dm));

		textCirclePaint = new Paint();
		textCirclePaint.setColor(context.getResources()
				.getColor(R.color.red_ff6));
		textCirclePaint.setTextSize(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 13, dm));

		lineCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		lineCirclePaint.setColor(context.getResources().getColor(
				R.color.red_ff6));
		lineCirclePaint.setStrokeWidth(4);
		// 去锯齿
		lineCirclePaint.setAntiAlias(true);
		lineCirclePaint.setStyle(Paint.Style.STROKE);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 定义宽高的规格
		int mWidth = MeasureSpec.getSize(widthMeasureSpec);
		int mHeight = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(mWidth, mHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvasWidth = canvas.getWidth();
		canvasHeight = canvas.getHeight();
		bheight = canvasHeight - marginTop;
		// Integer division: a 400 px tall canvas gives 50 px rows, and any remainder is left below
		// the last line.
		int lineHeight = canvasHeight / heightNum;
		int lineWidth = canvasWidth / widthum;
		// 绘制左侧文字
		Rect rectText = new Rect();
		textPaint.getTextBounds("频率", 0, "频率".length(), rectText);
		// Each label's baseline sits 1.5 label heights down, so the top label clears the view
		// edge; the second label drops one row and the third sits in row heightNum - 1.
		canvas.drawText("频率", 0, rectText.height() * 3 / 2.0f, textPaint);

		rectText = new Rect();
		textPaint.getTextBounds(" 快", 0, " 快".length(), rectText);
		canvas.drawText(" 快", 0, rectText.height() * 3 / 2.0f + lineHeight,
				textPaint);
		Rect rectText1 = new Rect();
		textPaint.getTextBounds(" 慢", 0, " 慢".length(), rectText1);
		canvas.drawText(" 慢",
				0,
				rectText1.height() * 3 / 2.0f + lineHeight
						* (heightNum - 1), textPaint);

		// Lines go at rows 1 through heightNum, so the last one lands at 8 * lineHeight, at or
		// just above the bottom edge.
		for (int i = 0; i < heightNum; i++) {
			canvas.drawLine(0, (i + 1) * lineHeight, canvasWidth, (i + 1)
					* lineHeight, linePaint);
		}
		// Only widthum - 1 dividers are drawn: the 14 inner boundaries between 15 columns.
		for (int i = 0; i < widthum - 1; i++) {
			canvas.drawLine((i + 1) * lineWidth, 0, (i + 1) * lineWidth,
					canvasHeight - 2, linePaint);
		}
		drawScrollLine(canvas);
	}

	/**
	 * 冒泡排序（从大到小）
	 */
	private void bubbleSort(int a[]) {
		int n = a.length;
		int this_small, tmp_hold;
		// For each position i, every later element larger than a[i] is swapped into i, so after
		// pass i a[i] holds the largest remaining value; {3, 9, 5} becomes {9, 3, 5}, then {9, 5,
		// 3}.
		for (int i = 0; i < n - 1; i++) {
			this_small = i;
			for (int j = i + 1; j < n; j++) {
				if (a[this_small] < a[j]) { // 如果有比当前数大的，
					// 交换，把较大的数换到前面去
					// 调换两数位置
					tmp_hold = a[this_small];
					a[this_small] = a[j];
					a[j] = tmp_hold;
				}
			}
		}
	}

	/**
	 * Scales the maximum up to a multiple of heightNum - 1 with headroom: 16 divides by 8, giving
	 * mLineNum 16 / 7 + 3 = 5 and mMaxNum 35; 10 does not, giving 10 / 7 + 4 = 5 and also 35.
	 */
	private void setMaxNum(int maxNum) {
		if (maxNum % heightNum == 0) {
			mLineNum = (maxNum / (heightNum - 1)) + 3;

			mMaxNum = mLineNum * (heightNum - 1);
		} else {
			mLineNum = (maxNum / (heightNum - 1)) + 4;
			mMaxNum = mLineNum * (heightNum - 1);
		}
	}

	/**
	 * Stores the values and the value that maps to the top of the curve; nothing is redrawn here,
	 * so the curve appears on the next onDraw.
	 */
	public void setData(ArrayList<Double> yRawData, int maxValue) {
		this.maxValue = maxValue;
		mPoints = new Point[yRawData.size()];
		this.yRawData = yRawData;
	}

	private void drawScrollLine(Canvas canvas) {
		// Nothing is drawn until setData has run; with fewer than two values the loop below draws
		// nothing.
		if (yRawData == null)
			return;
		mPoints = getPoints();
		Point mCurrentPoint = new Point();
		Point mNextPoint = new Point();

		for (int i = 0; i < mPoints.length - 1; i++) {
			mCurrentPoint = mPoints[i];
			mNextPoint = mPoints[i + 1];
			// Both control points share the midpoint x, one at each end's y, so each segment
			// leaves and enters its data points horizontally, forming an S-shaped step between
			// values.
			int wt = (mCurrentPoint.x + mNextPoint.x) / 2;
			Point p3 = new Point();
			Point p4 = new Point();
			p3.y = mCurrentPoint.y;
			p3.x = wt;
			p4.y = mNextPoint.y;
			p4.x = wt;
			Path mPath = new Path();
			mPath.moveTo(mCurrentPoint.x, mCurrentPoint.y);

			mPath.cubicTo(p3.x, p3.y, p4.x, p4.y, mNextPoint.x, mNextPoint.y);

			// This paint uses STROKE, so each segment is drawn as a line along the curve.
			canvas.drawPath(mPath, lineCirclePaint);
		}
	}

	private Point[] getPoints() {
		Point[] points = new Point[yRawData.size()];
		for (int i = 0; i < yRawData.size(); i++) {
			// x spreads values from the left edge, with canvasWidth / size divided first (1080 /
			// 10 gives 108 * i); y maps value / maxValue up from the bottom: on a 420 px canvas,
			// 50 of 100 gives 400 - 200 + 20 = 220, the maximum gives 20 and zero gives 420.
			points[i] = new Point(canvasWidth / yRawData.size() * i, bheight
					- (int) (bheight * (yRawData.get(i) / maxValue))
					+ marginTop);
		}
		return points;
	}

}
