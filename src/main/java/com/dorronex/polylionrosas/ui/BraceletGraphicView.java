/*
 * Draws a frequency chart whose width grows with the number of values, 30 dp per value plus
 * horizontal padding. setData must run before the first measure and draw, because getViewWidth,
 * drawAllYLine and getPoints all read yRawData. onSizeChanged fixes the chart size once. Each
 * onDraw then draws the grid and labels, fills xList with one x position per value while drawing
 * vertical lines, turns the values into points from xList and bheight, and joins them with smooth
 * red curves, reusing one paint for grid and curve.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.util.L;

import java.util.ArrayList;

public class BraceletGraphicView extends View {


	private Context mContext;
	private Resources res;
	private Paint mPaint;
	private float mLineWidth;
	private DisplayMetrics dm;
	private int maxValue;

	/** 画板高度 **/
	private int canvasHeight;
	// 画板宽度
	private int canvasWidth;
	// 表格高度
	private int bheight = 0;
	private Paint textPaint;
	// 表格宽度
	private int blwidh;
	private Point[] mPoints;
	/**
	 * Lets onSizeChanged capture sizes only on its first call; later size changes keep the first
	 * values.
	 */
	private boolean isMeasure = true;
	private int marginTop = 20;
	private int marginBottom = 40;
	private int heightNum = 8;
	private int widthum = 15;

	// 存放x坐标的值
	private ArrayList<Integer> xList = new ArrayList<Integer>();

	private ArrayList<Double> yRawData;

	public BraceletGraphicView(Context context) {
		this(context, null);
		initView();
	}

	public BraceletGraphicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		res = mContext.getResources();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Metrics come from the default display through WindowManager; dip2px and the 30 dp column
		// width both use its density.
		dm = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		mLineWidth = TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, dm);
		textPaint = new Paint();
		textPaint.setColor(mContext.getResources().getColor(R.color.gray_bab));
		textPaint.setTextSize(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 13, dm));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the larger of the content width and the raw widthMeasureSpec int, and passes
		// heightMeasureSpec through unchanged as the height.
		int mWidth = getViewWidth();
		if (widthMeasureSpec > mWidth) {
			mWidth = widthMeasureSpec;
		}
		setMeasuredDimension(mWidth, heightMeasureSpec);
	}

	/**
	 * 获取相应的view宽度
	 * 
	 * @return
	 */
	public int getViewWidth() {
		L.d("------"+widthum);
		int paddingRight = getPaddingLeft() + getPaddingRight();
		// For 20 values at density 3, 30 dp is 90 px, giving 1800 px plus the summed left and
		// right padding.
		int width = (int) (yRawData.size() * mLineWidth + paddingRight);
		return width;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (isMeasure) {
			// The height of the canvas
			canvasHeight = getHeight();
			// The width of the canvas
			canvasWidth = getWidth();
			// bheight is kept if already non-zero; otherwise it leaves a 40 px band below the
			// chart, e.g. 600 - 40 = 560.
			if (bheight == 0) {
				bheight = canvasHeight - marginBottom;
			}
			blwidh = dip2px(30);
			isMeasure = false;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Grid colour and 2 px width are set again on every pass, because the previous draw left
		// this shared paint red and 3 dp wide.
		mPaint.setColor(res.getColor(R.color.gray_bab));
		mPaint.setStrokeWidth(2);
		int lineHeight = canvasHeight / heightNum;

		if (yRawData != null) {
			// One vertical line and one x slot per value.
			widthum = yRawData.size();
		}
		// 画横坐标——表格的横刻度
		drawAllXLine(canvas, lineHeight);
		// 画纵坐标——表格的纵刻度
		drawAllYLine(canvas, lineHeight);
		drawText(canvas, lineHeight);
		// Must follow drawAllYLine, which refills xList; getPoints reads one entry per value from
		// it.
		mPoints = getPoints();

		mPaint.setColor(res.getColor(R.color.red_fc9));
		// 线条宽度
		mPaint.setStrokeWidth(dip2px(3));
		mPaint.setStyle(Paint.Style.STROKE);
		drawScrollLine(canvas);
	}

	/**
	 * 绘制文字
	 * 
	 * @param lineHeight
	 */
	private void drawText(Canvas canvas, int lineHeight) {
		Rect rectText = new Rect();
		textPaint.getTextBounds("频率", 0, "频率".length(), rectText);
		canvas.drawText("频率", 0, rectText.height() * 3 / 2.0f, textPaint);

		rectText = new Rect();
		textPaint.getTextBounds(" 快", 0, " 快".length(), rectText);
		canvas.drawText(" 快", 0, rectText.height() * 3 / 2.0f + lineHeight,
				textPaint);
		Rect rectText1 = new Rect();
		textPaint.getTextBounds(" 慢", 0, " 慢".length(), rectText1);
		canvas.drawText(" 慢", 0,
				rectText1.height() * 3 / 2.0f + lineHeight * (heightNum - 1),
				textPaint);
	}

	/**
	 * 画横线
	 */
	private void drawAllXLine(Canvas canvas, int lineHeight) {
		int width = canvasWidth;
		for (int i = 0; i < heightNum; i++) {
			canvas.drawLine(0, (i + 1) * lineHeight, width, (i + 1)
					* lineHeight, mPaint);
		}
	}

	/**
	 * 画竖线
	 */
	private void drawAllYLine(Canvas canvas, int lineHeight) {
		xList.clear();
		for (int i = 0; i < widthum; i++) {
			// x positions start after the 30 dp label column and split the rest evenly: width
			// 1800, blwidh 90 and 20 values give 1710 / 20 = 85, so x is 90 + 85 * i. The lines
			// themselves are spaced by lineHeight, not by these positions.
			xList.add(blwidh + (canvasWidth - blwidh) / yRawData.size() * i);
			canvas.drawLine((i + 1) * lineHeight, 0, (i + 1) * lineHeight,
					canvasHeight - 2, mPaint);
		}
	}

	/**
	 * 绘制折线
	 */
	private void drawScrollLine(Canvas canvas) {
		Point mCurrentPoint = new Point();
		Point mNextPoint = new Point();

		for (int i = 0; i < mPoints.length - 1; i++) {
			// 线条开始坐标
			mCurrentPoint = mPoints[i];
			// 线条结束坐标
			mNextPoint = mPoints[i + 1];
			// A segment is drawn only when both of its end points are non-null.
			if (mCurrentPoint == null || mNextPoint == null) {
			} else {
				// Control points at the shared midpoint x keep the curve flat at each data point.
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
				canvas.drawPath(mPath, mPaint);
			}
		}
	}

	/**
	 * 取得每个数据的对应坐标
	 * 
	 * @return
	 */
	private Point[] getPoints() {
		Point[] points = new Point[yRawData.size()];
		for (int i = 0; i < yRawData.size(); i++) {
			// y puts zero at bheight + marginTop and the maximum at marginTop: with height 600 and
			// bheight 560, a value of 25 out of 100 gives 560 - 140 + 20 = 440.
			points[i] = new Point(xList.get(i), bheight
					- (int) (bheight * (yRawData.get(i) / maxValue)) + marginTop);
		}
		return points;
	}

	// 传递值
	public void setData(ArrayList<Double> yRawData, double max) {
		// The maximum is truncated, so 99.9 becomes 99; values are then divided by this int.
		this.maxValue = (int) max;
		mPoints = new Point[yRawData.size()];
		this.yRawData = yRawData;
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	private int dip2px(float dpValue) {
		float scale = dm.density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.75 is 82.5,
		// giving 83.
		return (int) (dpValue * scale + 0.5f);
	}
}
