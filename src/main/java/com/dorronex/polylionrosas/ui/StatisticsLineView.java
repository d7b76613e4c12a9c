/*
 * Draws a line chart of the statistics held by a StatisticsActivity: category labels along the
 * bottom, one dot per value with its number above it, and straight segments joining consecutive
 * dots over five horizontal grid lines. The activity constructor copies the activity's label
 * arrays and value lists into fields, builds the paints, then calls setType. setType sorts a copy
 * of the values for the current viewType and derives the chart's top value mMaxNum through
 * setMaxNum. onDraw reads viewType again to choose the text size and one of four draw methods that
 * share the same layout arithmetic. mMaxNum changes only in setType, so setType has to run again
 * after viewType or the values change and before the next draw.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.activity.StatisticsActivity;

import java.util.ArrayList;

/** 
 * @Description: statistics line View
 */
public class StatisticsLineView extends View {

    /**
     * These fields point at the activity's own array and list objects, so edits made to those
     * lists show up on the next draw; label i and value i share the same horizontal slot.
     */
    private String[] mYear;
    private String[] mQuarter;
    private String[] mMonth;
    private String[] mWeek;
    private ArrayList<Integer> mYearNum;
    private ArrayList<Integer> mQuarterNum;
    private ArrayList<Integer> mMonthNum;
    private ArrayList<Integer> mWeekNum;

    /**
     * The height is split into this many equal rows: five grid lines are drawn, the value scale
     * spans the top five rows, and the sixth row below the bottom line holds the labels.
     */
    private int num = 6; // line num
    private float mPadding;
    private Paint linePaint;
    private Paint textPaint;
    private Paint circlePaint;
    private Paint lineCirclePaint;
    private Paint textCirclePaint;
    private Rect bounds;

    private DisplayMetrics dm;
    private int canvasWidth, canvasHeight;
    /**
     * Pixels per unit of value, recomputed in each onDraw from the row height and mMaxNum.
     */
    private float numSpace; // Interval between numbers 
    private float textSize; 
    private float paddingleft;
    private float circleRadius;
    /**
     * Value mapped to the top edge (y = 0), always a multiple of num, set only by setMaxNum.
     */
    private int mMaxNum;
    private int mLineNum;
    private StatisticsActivity mContext;

    public StatisticsLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatisticsLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor runs init, so it is the one that wires the view to the activity's data
     * and builds the paints.
     */
    public StatisticsLineView(StatisticsActivity context) {
        super(context);
        init(context);
    }

    /**
     * Sets the maximum display range
     */
    public void setType(){
        Integer[] num = new Integer[0];
        // viewType 100: years, 101: quarters, 102: months, 103: weeks
        switch (mContext.viewType){
            case StatisticsActivity.TYPE_YEAR:

                num = mYearNum.toArray(new Integer[mYearNum.size()]);
                break;
            case StatisticsActivity.TYPE_QUARTER:

                num = mQuarterNum.toArray(new Integer[mQuarterNum.size()]);
                break;
            case StatisticsActivity.TYPE_MONTH:

                num = mMonthNum.toArray(new Integer[mMonthNum.size()]);
                break;
            case StatisticsActivity.TYPE_WEEK:

                num = mWeekNum.toArray(new Integer[mWeekNum.size()]);

                break;
        }
        textPaint.setTextSize(textSize);
        // The sort works on the array copy returned by toArray, so the list order used for
        // plotting is untouched; after the descending sort num[0] holds the largest value.
        bubbleSort(num);
        setMaxNum(num[0]);
    }

    private void init(StatisticsActivity context) {
        this.mContext = context;
        mYear = context.year;
        mQuarter = context.quarter;
        mMonth = context.month;
        mWeek = context.week;
        mYearNum = context.yearNum;
        mQuarterNum = context.quarterNum;
        mMonthNum = context.monthNum;
        mWeekNum = context.weekNum;

        dm = getResources().getDisplayMetrics();
        // 10 dp converted to pixels; onDraw triples it into mPadding, the blank margin kept on
        // both sides of the plot.
        paddingleft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                dm);

        circleRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm);
        linePaint = new Paint();
        linePaint.setStrokeWidth(1.5f);
        linePaint.setColor(context.getResources()
                .getColor(R.color.gray_bab));
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(
                R.color.gray_bab));
        textCirclePaint = new Paint();
        textCirclePaint.setColor(context.getResources().getColor(
                R.color.red_ff6));
        textCirclePaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13, dm));
        circlePaint = new Paint();
        circlePaint.setColor(context.getResources().getColor(
                R.color.red_ff6));
        circlePaint.setStrokeWidth(2);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        lineCirclePaint = new Paint();
        lineCirclePaint.setColor(context.getResources().getColor(
                R.color.red_ff6));
        lineCirclePaint.setStrokeWidth(4);
        lineCirclePaint.setAntiAlias(true);
        // Runs last because setType reads mContext and the value lists assigned above and sets the
        // text size on textPaint created above.
        setType();
    }


    /**
     * Takes the offered width and height whatever the measure mode, so the parent's layout alone
     * decides the size.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();

        mPadding = paddingleft* 3;
        // Integer row height. For example, a 600 px tall canvas gives space = 100 and puts the
        // bottom grid line at y = 500; with mMaxNum 18, numSpace = 500 / 18 ≈ 27.8 px per unit.
        int space = canvasHeight / num;
        // The float cast keeps the fraction. A value v is later drawn at y = (mMaxNum - v) *
        // numSpace, so v = 0 lands on the bottom grid line and v = mMaxNum lands on the top edge;
        // with the numbers above, v = 9 sits at y = 250.
        numSpace = (space * (num - 1)) / (float) mMaxNum;

        // Draw horizontal grid lines
        for (int i = 0; i < num - 1; i++) {
            canvas.drawLine(mPadding, space * (i + 1), canvasWidth - mPadding,
                    space * (i + 1), linePaint);
        }

        // Plot width between the two margins; each draw method splits it evenly by its label
        // count.
        int viewWidth = (int) (canvasWidth - 2 * mPadding);

        switch (mContext.viewType){
            case StatisticsActivity.TYPE_YEAR:

                // Year labels get 9 sp text and the other views 13 sp; the size is set here on
                // every draw because the four cases share textPaint.
                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 9, dm));
                drawYear(canvas, space, viewWidth / mYear.length);
                break;
            case StatisticsActivity.TYPE_QUARTER:

                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 13, dm));
                drawQuarter(canvas, space, viewWidth / mQuarter.length);
                break;
            case StatisticsActivity.TYPE_MONTH:

                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 13, dm));
                drawMonth(canvas, space, viewWidth / mMonth.length);
                break;
            case StatisticsActivity.TYPE_WEEK:

                textPaint.setTextSize(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 13, dm));
                drawWeek(canvas, space, viewWidth / mWeek.length);

                break;
        }
    }

    /**
     * start is the slot width. Item i (1-based) is centred at start * i + startX, which is
     * mPadding + start * (i - 1/2) with integer halving. For example, viewWidth 900 and 12 labels
     * give start 75 and startX = mPadding - 37, so the first item sits 38 px inside the left
     * margin.
     */
    private void drawYear(Canvas canvas, int space, int start) {
        float startX;
        startX = mPadding - start/2;
        String textDay;
        for (int i = 1; i < mYear.length + 1; i++) {
            bounds = new Rect();
            textDay = mYear[i - 1];
            textPaint.getTextBounds(textDay, 0, textDay.length(), bounds);
            // The label is centred under its slot, with its baseline 1.5 text heights below the
            // bottom grid line at (num - 1) * space.
            canvas.drawText(textDay, start * i + startX - bounds.width() / 2,
                    (num - 1) * space + bounds.height() * 3 / 2, textPaint);
        }

        // This loop runs over the value list rather than the label array; each number's baseline
        // sits half its height above its dot.
        for (int i = 1; i < mYearNum.size() +1; i++) {
            bounds = new Rect();
            String text = ""+ mYearNum.get(i-1);
            textCirclePaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, start * i + startX - bounds.width() /2 ,
                    ((mMaxNum -mYearNum.get(i-1)) * numSpace) - bounds.height()*1/2, textCirclePaint);

            canvas.drawCircle(start * i + startX, (mMaxNum - mYearNum.get(i-1)) * numSpace,
                    circleRadius, circlePaint);
        }
        // Each segment joins dot i to dot i + 1, so n values give n - 1 segments and a single
        // value draws none.
        for (int i = 1; i < mYearNum.size(); i++) {
            canvas.drawLine(start * i + startX, (mMaxNum-mYearNum.get(i -1)) * numSpace ,
                    start * (i+1) + startX, (mMaxNum-mYearNum.get(i)) * numSpace , lineCirclePaint);
        }
    }

    /**
     * Same layout as drawYear, applied to the quarter labels and values.
     */
    private void drawQuarter(Canvas canvas, int space, int start) {
        float startX;
        startX = mPadding - start/2;
        String textDay;
        for (int i = 1; i < mQuarter.length + 1; i++) {
            bounds = new Rect();
            textDay = mQuarter[i - 1];
            textPaint.getTextBounds(textDay, 0, textDay.length(), bounds);
            canvas.drawText(textDay, start * i + startX - bounds.width() / 2,
                    (num - 1) * space + bounds.height() * 3 / 2, textPaint);
        }

        for (int i = 1; i < mQuarterNum.size() +1; i++) {
            bounds = new Rect();
            String text = ""+ mQuarterNum.get(i-1);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, start * i + startX - bounds.width() /2 ,
                    ((mMaxNum -mQuarterNum.get(i-1)) * numSpace) - bounds.height()*1/2, textCirclePaint);

            canvas.drawCircle(start * i + startX, (mMaxNum - mQuarterNum.get(i-1)) * numSpace,
                    circleRadius, circlePaint);
        }
        for (int i = 1; i < mQuarterNum.size(); i++) {
            canvas.drawLine(start * i + startX, (mMaxNum-mQuarterNum.get(i -1)) * numSpace ,
                    start * (i+1) + startX, (mMaxNum-mQuarterNum.get(i)) * numSpace , lineCirclePaint);
        }
    }

    /**
     * Same layout as drawYear, applied to the month labels and values.
     */
    private void drawMonth(Canvas canvas, int space, int start) {
        float startX;
        startX = mPadding - start/2;
        String textDay;
        for (int i = 1; i < mMonth.length + 1; i++) {
            bounds = new Rect();
            textDay = mMonth[i - 1];
            textPaint.getTextBounds(textDay, 0, textDay.length(), bounds);
            canvas.drawText(textDay, start * i + startX - bounds.width() / 2,
                    (num - 1) * space + bounds.height() * 3 / 2, textPaint);
        }

        for (int i = 1; i < mMonthNum.size() +1; i++) {
            bounds = new Rect();
            String text = ""+ mMonthNum.get(i-1);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, start * i + startX - bounds.width() /2 ,
                    ((mMaxNum -mMonthNum.get(i-1)) * numSpace) - bounds.height()*1/2, textCirclePaint);

            canvas.drawCircle(start * i + startX, (mMaxNum - mMonthNum.get(i-1)) * numSpace,
                    circleRadius, circlePaint);
        }
        for (int i = 1; i < mMonthNum.size(); i++) {
            canvas.drawLine(start * i + startX, (mMaxNum-mMonthNum.get(i -1)) * numSpace ,
                    start * (i+1) + startX, (mMaxNum-mMonthNum.get(i)) * numSpace , lineCirclePaint);
        }
    }

    /**
     * Same layout as drawYear, applied to the week labels and values.
     */
    private void drawWeek(Canvas canvas, int space, int start) {
        float startX;
        startX = mPadding - start/2;
        String textDay;
        for (int i = 1; i < mWeek.length + 1; i++) {
            bounds = new Rect();
            textDay = mWeek[i - 1];
            textPaint.getTextBounds(textDay, 0, textDay.length(), bounds);
            canvas.drawText(textDay, start * i + startX - bounds.width() / 2,
                    (num - 1) * space + bounds.height() * 3 / 2, textPaint);
        }

        for (int i = 1; i < mWeekNum.size() +1; i++) {
            bounds = new Rect();
            String text = ""+ mWeekNum.get(i-1);
            textPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, start * i + startX - bounds.width() /2 ,
                    ((mMaxNum -mWeekNum.get(i-1)) * numSpace) - bounds.height()*1/2, textCirclePaint);

            canvas.drawCircle(start * i + startX, (mMaxNum - mWeekNum.get(i-1)) * numSpace,
                    circleRadius, circlePaint);
        }
        for (int i = 1; i < mWeekNum.size(); i++) {
            canvas.drawLine(start * i + startX, (mMaxNum-mWeekNum.get(i -1)) * numSpace ,
                    start * (i+1) + startX, (mMaxNum-mWeekNum.get(i)) * numSpace , lineCirclePaint);
        }
    }

    /**
     * Sorts in place into descending order. For each position i, every later element larger than
     * num[i] is swapped in, so after pass i that position holds the largest remaining value; [3,
     * 9, 5] becomes [9, 3, 5] and then [9, 5, 3].
     */
    private void bubbleSort(Integer[] num){
        int length = num.length;
        for(int i = 0 ; i < length - 1 ; i++){
            for(int j = i + 1 ; j < length ; j++){
                if(num[i] < num[j]){
                    int temp = num[i];
                    num[i] = num[j];
                    num[j] = temp;
                }
            }
        }
    }

    /**
     * Takes the maximum value and sets the maximum value of the line chart
     * Max value: the first one after sort.
     */
    private void setMaxNum(int max){
        // The test uses num (6) while the division uses num - 1 (5). For max 12, 12 % 6 == 0, so
        // mLineNum = 12 / 5 + 1 = 3 and mMaxNum = 18. For max 7, 7 / 5 + 2 = 3, again 18. Max 0
        // gives 6. For any non-negative max the result is a multiple of 6 above max, which leaves
        // headroom over the highest dot.
        if(max%num == 0){
            mLineNum = max/(num-1)+1;
            mMaxNum = mLineNum*(num + 0);
        }else {
            mLineNum = max/(num-1)+2;
            mMaxNum = mLineNum*(num + 0);
        }
    }

}
