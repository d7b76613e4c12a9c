/*
 * Draws a bar chart of counts held by a StatisticsActivity, with one series chosen by the
 * activity's viewType. Each count becomes a bar with rounded top corners standing on a horizontal
 * axis, with its value above it and its label below the axis. init copies the activity's label
 * arrays and count lists by reference, builds the paints and calls setType, which finds the
 * series' largest count and turns it into the axis maximum mMaxNum through setMaxNum. onDraw cuts
 * the height into six bands, uses the top five as plot area and scales every bar against mMaxNum.
 * mMaxNum is only recomputed in setType, so after the activity changes viewType or its counts,
 * setType has to run before the next draw for bar heights to match.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.activity.StatisticsActivity;

import java.util.ArrayList;

public class StatisticsChartView extends View {
    private Paint linePaint, textPaint;
    private StatisticsActivity mContext;
    /**
     * Scratch shapes replaced for every label, bar and value: bounds receives measured text
     * extents, and re_1 and re_2 are the two shapes that together form one bar.
     */
    private Rect bounds,re_1;
    private RectF re_2;
    /**
     * Pixel lengths converted from dp in init, except mPadding, which onDraw sets to three times
     * paddingleft; it is the x of the vertical axis and the margin kept at both ends of the
     * horizontal axis.
     */
    private float paddingTop, paddingleft, rectWidth, mPadding;
    /**
     * canvasWidth and canvasHeight are refreshed from the canvas on each draw; mMaxNum is the
     * count that maps to the top of the plot area.
     */
    private int canvasWidth, canvasHeight, mMaxNum, mLineNum;
    private Paint redTextPaint, rectPaint;
    private String[] mYear, mQuarter, mMonth, mWeek;
    /**
     * The activity's own list objects, so values changed there appear on the next draw; the count
     * at index k is drawn in the same slot as the label at index k of the matching array.
     */
    private ArrayList<Integer> mYearNum, mQuarterNum, mMonthNum, mWeekNum;
    /**
     * Number of equal horizontal bands the height is cut into; the bottom band holds the axis
     * labels, and setMaxNum also uses it as the step of the axis maximum.
     */
    private int num = 6;
    /**
     * Corner radius of the bar tops in raw canvas pixels, not converted from dp.
     */
    private final float radius = 20;
    private DisplayMetrics dm;
    private float textSize;
    /**
     * Pixels per count unit, set in onDraw from the plot height and mMaxNum.
     */
    private float numSpace;

    /**
     * Only the activity constructor runs init, so a view built through either AttributeSet
     * constructor has no paints, data or axis maximum.
     */
    public StatisticsChartView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public StatisticsChartView(Context context, AttributeSet attrs,
                               int defStyle) {

        super(context, attrs, defStyle);
    }

    public StatisticsChartView(StatisticsActivity context) {
        super(context);
        init(context);
    }

    /**
     * Picks the count list for the current viewType, sets the label size (9sp for years, 13sp for
     * the other types) and derives mMaxNum from the largest count. The list is copied into a new
     * array before sorting, so the activity's order is kept. viewType must match one of the four
     * cases and the chosen series must hold at least one value, since index 0 is read.
     */
    public void setType(){
        Integer[] numInt = new Integer[0];
        switch (mContext.viewType){
            case StatisticsActivity.TYPE_YEAR:
                numInt = mYearNum.toArray(new Integer[mYearNum.size()]);
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9f,
                        dm);
                break;
            case StatisticsActivity.TYPE_QUARTER:
                numInt = mQuarterNum.toArray(new Integer[mQuarterNum.size()]);
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f,
                        dm);
                break;
            case StatisticsActivity.TYPE_MONTH:
                numInt = mMonthNum.toArray(new Integer[mMonthNum.size()]);
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f,
                        dm);
                break;
            case StatisticsActivity.TYPE_WEEK:
                numInt = mWeekNum.toArray(new Integer[mWeekNum.size()]);
                textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f,
                        dm);
                break;
        }
        textPaint.setTextSize(textSize);
        // Sorting is descending, so numInt[0] then holds the largest count; counts 3, 9, 5 give 9.
        bubbleSort(numInt);
        setMaxNum(numInt[0]);
    }

    /**
     * Runs once: stores references to the activity's data, converts sizes with the current display
     * metrics and builds four paints, gray for axes and labels, red for bars and their values.
     */
    private void init(StatisticsActivity context) {
        mContext = context;
        mYear = mContext.year;
        mQuarter = mContext.quarter;
        mMonth = mContext.month;
        mWeek = mContext.week;
        mYearNum = mContext.yearNum;
        mQuarterNum = mContext.quarterNum;
        mMonthNum = mContext.monthNum;
        mWeekNum = mContext.weekNum;

        dm = getResources().getDisplayMetrics();

        paddingleft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f,
                dm);
        paddingTop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f,
                dm);
        rectWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f,
                dm);
        linePaint = new Paint();
        linePaint.setStrokeWidth(3);
        linePaint.setColor(context.getResources().getColor(R.color.gray_bab));

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.gray_bab));
        textPaint.setStrokeWidth(2);

        redTextPaint = new Paint();
        redTextPaint.setColor(context.getResources().getColor(R.color.red_ff6));
        redTextPaint.setStrokeWidth(2);
        redTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10f, dm));

        rectPaint = new Paint();
        rectPaint.setColor(context.getResources().getColor(R.color.red_ff6));
        rectPaint.setAntiAlias(true);
        // Must come last, because setType reads textPaint and the series lists assigned above.
        setType();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is taken from each spec whatever its mode, so the view claims the full width
        // and height the parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();
        mPadding = paddingleft * 3;
        // Integer division; a 600 px tall canvas gives 100 px bands and puts the axis at y 500,
        // leaving the last 100 px for labels.
        int plotHeight = canvasHeight / num;
        // Width between the side margins, divided below by the label count into one slot per
        // label.
        int plotWidth = (int) (canvasWidth - mPadding * 2);
        // The float cast keeps the fraction: a 500 px plot with mMaxNum 18 gives about 27.8 px per
        // unit. For a non-negative largest count mMaxNum is at least 6, so the divisor is not
        // zero.
        numSpace = (((num - 1) * plotHeight) / (float) mMaxNum);
        canvas.drawLine(mPadding, (num - 1) * plotHeight, canvasWidth
                - mPadding, (num - 1) * plotHeight, linePaint);
        canvas.drawLine(mPadding, 0 * plotHeight, mPadding, (num - 1)
                * plotHeight, linePaint);
        // The text size is set again with the same values as in setType, so label size follows
        // viewType on every draw.
        switch (mContext.viewType) {
            case StatisticsActivity.TYPE_YEAR:
                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 9f, dm));
                drawYear(canvas, plotHeight, plotWidth
                        / mYear.length);
                break;

            case StatisticsActivity.TYPE_QUARTER:
                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 13f, dm));
                drawQuarter(canvas, plotHeight, plotWidth
                        / mQuarter.length);
                break;

            case StatisticsActivity.TYPE_MONTH:
                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 13f, dm));
                drawMonth(canvas, plotHeight, plotWidth
                        / mMonth.length);
                break;

            case StatisticsActivity.TYPE_WEEK:
                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 13f, dm));
                drawWeek(canvas, plotHeight, plotWidth
                        / mWeek.length);
                break;
            default:
                break;
        }
    }

    /**
     * @param plotHeight Y轴上每两个坐标刻度的间距
     * @param plotWidth  X轴上每两个坐标刻度的间距
     */
    private void drawYear(Canvas canvas, int plotHeight, int plotWidth) {
        int py = plotHeight;
        int px = plotWidth;
        // Slot i, counted from 1, is centered at padLeft + px * i, half a slot right of the
        // vertical axis for i = 1; with mPadding 90 and px 100, padLeft is 40 and centers fall at
        // 140, 240 and so on.
        float padLeft = mPadding - px / 2;
        for (int i = 1; i < mYear.length + 1; i++) {
            bounds = new Rect();
            String text = mYear[i - 1];
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            // The label is centered on its slot, with its baseline one and a half text heights
            // below the axis.
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, py * (num - 1) + bounds.height() * 3 / 2, textPaint);
        }
        //绘制柱形图
        for (int i = 1; i < mYearNum.size() + 1; i++) {
            // Each bar is 2 * rectWidth wide and made of two shapes in one color: re_2 is rounded
            // and spans from (mMaxNum - value) * numSpace down to the axis, and re_1 starts
            // paddingTop lower and has square corners that cover re_2's bottom ones, so only the
            // top looks rounded. Math.min stops re_1 starting below the axis for small values.
            // Value 12 with mMaxNum 18 and 27.8 px per unit gives a top at y 166 and a 334 px bar.
            re_1 = new Rect((int) (padLeft + px * i - rectWidth),
                    Math.min((int) (((mMaxNum - mYearNum.get(i - 1)) * numSpace) + paddingTop), plotHeight * (num - 1)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            re_2 = new RectF((int) (padLeft + px * i - rectWidth),
                    (int) (((mMaxNum - mYearNum.get(i - 1)) * numSpace)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            canvas.drawRoundRect(re_2, radius, radius, rectPaint);
            canvas.drawRect(re_1, rectPaint);
        }
        //绘制柱形图顶端数字
        for (int i = 1; i < mYearNum.size() + 1; i++) {
            bounds = new Rect();
            String text = mYearNum.get(i - 1) + "";
            redTextPaint.getTextBounds(text, 0, text.length(), bounds);
            //控制数字根据柱形图大小保持一定距离
            float bc = mMaxNum - mYearNum.get(i - 1);
            // The baseline sits half a text height above the bar top; since setMaxNum keeps
            // mMaxNum above any non-negative largest count, even the tallest bar leaves a gap for
            // its number.
            float b = bc * numSpace - bounds.height() * 1/2;
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, b, redTextPaint);
        }
    }

    /**
     * Same layout and arithmetic as drawYear, applied to the quarter labels and counts.
     */
    private void drawQuarter(Canvas canvas, int plotHeight, int plotWidth) {
        int py = plotHeight;
        int px = plotWidth;
        float padLeft = mPadding - px / 2;
        for (int i = 1; i < mQuarter.length + 1; i++) {
            bounds = new Rect();
            String text = mQuarter[i - 1];
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, py * (num - 1) + bounds.height() * 3 / 2, textPaint);
        }
        //绘制柱形图
        for (int i = 1; i < mQuarterNum.size() + 1; i++) {
            // Slot width comes from the quarter label count, so bars line up under their labels
            // when the label array and count list have equal length.
            re_1 = new Rect((int) (padLeft + px * i - rectWidth),
                    Math.min((int) (((mMaxNum - mQuarterNum.get(i - 1)) * numSpace) + paddingTop), plotHeight * (num - 1)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            re_2 = new RectF((int) (padLeft + px * i - rectWidth),
                    (int) (((mMaxNum - mQuarterNum.get(i - 1)) * numSpace)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            canvas.drawRoundRect(re_2, radius, radius, rectPaint);
            canvas.drawRect(re_1, rectPaint);
        }
        //绘制柱形图顶端数字
        for (int i = 1; i < mQuarterNum.size() + 1; i++) {
            bounds = new Rect();
            String text = mQuarterNum.get(i - 1) + "";
            redTextPaint.getTextBounds(text, 0, text.length(), bounds);
            //控制数字根据柱形图大小保持一定距离
            float bc = mMaxNum - mQuarterNum.get(i - 1);
            float b = bc * numSpace - bounds.height() * 1/2;
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, b, redTextPaint);
        }
    }

    /**
     * Same layout and arithmetic as drawYear, applied to the month labels and counts.
     */
    private void drawMonth(Canvas canvas, int plotHeight, int plotWidth) {
        int py = plotHeight;
        int px = plotWidth;
        float padLeft = mPadding - px / 2;
        for (int i = 1; i < mMonth.length + 1; i++) {
            bounds = new Rect();
            String text = mMonth[i - 1];
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, py * (num - 1) + bounds.height() * 3 / 2, textPaint);
        }
        //绘制柱形图
        for (int i = 1; i < mMonthNum.size() + 1; i++) {
            re_1 = new Rect((int) (padLeft + px * i - rectWidth),
                    Math.min((int) (((mMaxNum - mMonthNum.get(i - 1)) * numSpace) + paddingTop), plotHeight * (num - 1)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            re_2 = new RectF((int) (padLeft + px * i - rectWidth),
                    (int) (((mMaxNum - mMonthNum.get(i - 1)) * numSpace)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            canvas.drawRoundRect(re_2, radius, radius, rectPaint);
            canvas.drawRect(re_1, rectPaint);
        }
        //绘制柱形图顶端数字
        for (int i = 1; i < mMonthNum.size() + 1; i++) {
            bounds = new Rect();
            String text = mMonthNum.get(i - 1) + "";
            redTextPaint.getTextBounds(text, 0, text.length(), bounds);
            //控制数字根据柱形图大小保持一定距离
            float bc = mMaxNum - mMonthNum.get(i - 1);
            float b = bc * numSpace - bounds.height() * 1/2;
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, b, redTextPaint);
        }
    }

    /**
     * Same layout and arithmetic as drawYear, applied to the week labels and counts; the tallest
     * bar here also reaches no higher than mMaxNum allows.
     */
    private void drawWeek(Canvas canvas, int plotHeight, int plotWidth) {
        int py = plotHeight;
        int px = plotWidth;
        float padLeft = mPadding - px / 2;
        for (int i = 1; i < mWeek.length + 1; i++) {
            bounds = new Rect();
            String text = mWeek[i - 1];
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, py * (num - 1) + bounds.height() * 3 / 2, textPaint);
        }
        //绘制柱形图
        for (int i = 1; i < mWeekNum.size() + 1; i++) {
            re_1 = new Rect((int) (padLeft + px * i - rectWidth),
                    Math.min((int) (((mMaxNum - mWeekNum.get(i - 1)) * numSpace) + paddingTop), plotHeight * (num - 1)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            re_2 = new RectF((int) (padLeft + px * i - rectWidth),
                    (int) (((mMaxNum - mWeekNum.get(i - 1)) * numSpace)), (int) (padLeft + px * i + rectWidth), plotHeight * (num - 1));
            canvas.drawRoundRect(re_2, radius, radius, rectPaint);
            canvas.drawRect(re_1, rectPaint);
        }
        //绘制柱形图顶端数字
        for (int i = 1; i < mWeekNum.size() + 1; i++) {
            bounds = new Rect();
            String text = mWeekNum.get(i - 1) + "";
            redTextPaint.getTextBounds(text, 0, text.length(), bounds);
            //控制数字根据柱形图大小保持一定距离
            float bc = mMaxNum - mWeekNum.get(i - 1);
            float b = bc * numSpace - bounds.height() * 1/2;
            canvas.drawText(text, padLeft + px * i - bounds.width()
                    / 2, b, redTextPaint);
        }
    }

    /**
     * 进行冒泡排序
     *
     * @param numbers 需要排序的整型数组
     */
    private void bubbleSort(Integer[] numbers) {
        int temp; // 记录临时中间值
        int size = numbers.length; // 数组大小
        // An exchange sort into descending order: pass i swaps any later larger value into
        // position i, so after it numbers[i] is the largest of the rest. 3, 9, 5 becomes 9, 3, 5
        // after pass 0 and 9, 5, 3 after pass 1. Arrays of length 0 or 1 skip the loop.
        for (int i = 0; i < size - 1; i++) {
            for (int j = i + 1; j < size; j++) {
                if (numbers[i] < numbers[j]) { // 交换两数的位置
                    temp = numbers[i];
                    numbers[i] = numbers[j];
                    numbers[j] = temp;
                }
            }
        }
    }

    /**
     * Rounds the largest count up to an axis maximum that is a multiple of the band count 6; the
     * parameter shadows the field, so this.num is the band count. Multiples of 6 take floor(n / 5)
     * + 1 steps and other values floor(n / 5) + 2, stored in mLineNum: 12 gives 3 steps and 18, 7
     * gives 3 and 18, 30 gives 7 and 42, and 0 gives 1 and 6. For non-negative n the result always
     * exceeds n.
     */
    private void setMaxNum(int num) {
        //类似进位操作
        if (num % this.num == 0) {
            this.mLineNum = num / (this.num - 1) + 1;
            this.mMaxNum = mLineNum * (this.num + 0);
        } else {
            this.mLineNum = num / (this.num - 1) + 2;
            this.mMaxNum = mLineNum * (this.num + 0);
        }
    }

}
