/*
 * Draws a circular dial: a grey 300° track with a 60° gap at the bottom, a red arc from the
 * track's start to the current position, a red-and-white knob at the arc's end, and the matching
 * value from 0 to 100 in the centre. calcDegree turns each touch into a clockwise angle from 12
 * o'clock. onDraw shifts that angle into a sweep from the track's start, rejects jumps of more
 * than 100°, draws, and reports the value through SelectDynamicsCallBack. setDynamics sets the
 * sweep directly and makes the next draw skip the shift. The callback has to be registered before
 * the first draw, since onDraw calls it on every pass.
 */
package com.dorronex.polylionrosas.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dorronex.polylionrosas.R;

/**
 * <p>
 * Description:TouchPaintView
 * </p>
 */
public class TouchPaintView extends View implements View.OnTouchListener {

    /**
     * Canvas centre from the last onDraw; touch coordinates are taken relative to it.
     */
    private int mCenterX = 0, mCenterY = 0; 
    private RectF mRectF;
    private Paint mPaint;
    private Context mContext;

    /**
     * Dial radius: one third of the screen width in pixels, so the dial spans two thirds of that
     * width.
     */
    private int circleRadius;
    private Paint redTextPaint;
    private Paint circlePaint;
    private Paint whiteCirclePaint;

    private float radius;
    private float whiteRadius;
    /**
     * Set by setDynamics so that the next draw uses mDegree as a sweep as-is instead of converting
     * it from a touch angle.
     */
    private boolean firstDraw;

    /**
     * Between a touch and the next draw, this holds the touch angle in degrees clockwise from 12
     * o'clock; after onDraw it holds the red arc's sweep from the track start.
     */
    private int mDegree;

    /**
     * Last sweep accepted by onDraw, used as the reference for the 100° jump check.
     */
    private int canvasDegree;

    private static final double PI = 3.1415926;

    public TouchPaintView(Context context) {
        super(context);
        this.mContext = context;
        init();
        setOnTouchListener(this);
    }

    private SelectDynamicsCallBack mCallBack;

    public void setSelectDynamicsCallBack(SelectDynamicsCallBack callBack) {
        mCallBack = callBack;
    }

    public interface SelectDynamicsCallBack {
        void dynamics(int pos);
    }

    /**
     * Set the value of animation
     * @param dynamics - The last animation value
     */
    public void setDynamics(int dynamics) {
        int num = 3;
        // Three degrees per unit maps values 0 to 100 onto the 300° track; canvasDegree is set as
        // well, so the next touch is checked against this position.
        canvasDegree = mDegree = dynamics * num;
        firstDraw = true;
        postInvalidate();
    }

    private void init() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        circleRadius = dm.widthPixels/3;
        mRectF = new RectF(-circleRadius, -circleRadius, circleRadius,
                circleRadius);

        mPaint = new Paint(); 
        mPaint.setAntiAlias(true); // anti-aliasing
        mPaint.setDither(true); // dither color
        mPaint.setStyle(Paint.Style.STROKE); // Set in the stroke mode. If fill,
                                                // the arc becomes round cake
        mPaint.setStrokeJoin(Paint.Join.ROUND); //Set the way the draws are connected
        mPaint.setStrokeCap(Paint.Cap.ROUND); // make the edge of the arc smoother
        mPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, dm)); // Set the width of the stroke

        redTextPaint = new Paint();
        redTextPaint.setAntiAlias(true);
        redTextPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15, dm));
        redTextPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 50, dm));
        redTextPaint.setColor(mContext.getResources().getColor(R.color.red_ff6));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(mContext.getResources().getColor(R.color.red_ff6));
        whiteCirclePaint = new Paint();
        whiteCirclePaint.setAntiAlias(true);
        whiteCirclePaint.setStyle(Paint.Style.FILL);
        whiteCirclePaint.setColor(mContext.getResources().getColor(R.color.white_fff));
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15, dm);
        whiteRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                10, dm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mCenterX = canvas.getWidth() / 2;
        mCenterY = canvas.getHeight() / 2;

        canvas.translate(mCenterX, mCenterY); // Move the canvas to the center of the screen
        canvas.drawColor(mContext.getResources().getColor(R.color.white_fff));
        canvas.save();
        // Screen angles run clockwise from 3 o'clock, so rotating by 120° puts the track start at
        // the lower left; the sweep from 0 to 300 then ends at the lower right and leaves the
        // bottom 60° open.
        canvas.rotate(120, 0, 0);

        mPaint.setColor(mContext.getResources().getColor(R.color.gray_bab));
        canvas.drawArc(mRectF, 0, 300, false, mPaint);
        canvas.restore();

        canvas.save();
        canvas.rotate(120, 0, 0);
        if (!firstDraw) {
            // Screen angle equals clock angle minus 90, and the track starts at 120°, so the sweep
            // is the clock angle minus 210, modulo 360. A touch at 12 o'clock (0) gives 150, the
            // middle of the track and value 50; a touch at 9 o'clock (270) gives 60 and value 20.
            if (mDegree > 210) {
                mDegree -= 210;
            } else {
                mDegree += 150;
            }
            // A new sweep more than 100° away from the last accepted one is dropped, which stops
            // the knob jumping, for example from the track's end across the gap to its start.
            if (mDegree - canvasDegree > 100 || canvasDegree - mDegree > 100) {
                mDegree = canvasDegree;
            } else {
                canvasDegree = mDegree;
            }
        }
        firstDraw = false;
        mPaint.setColor(mContext.getResources().getColor(R.color.red_ff6));

        int value;
        // Sweeps in the gap (above 300) clamp to the full track and value 100; otherwise the value
        // is the sweep divided by 3, truncated, so 150 gives 50.
        if (mDegree > 300) {
            value = 100;
            canvas.drawArc(mRectF, 0, 300, false, mPaint);
            canvas.drawCircle(getX(300), getY(300), radius, circlePaint);
            canvas.drawCircle(getX(300), getY(300), whiteRadius, whiteCirclePaint);
        } else {
            value = (int)(mDegree * 1f / 3);
            canvas.drawArc(mRectF, 0, mDegree, false, mPaint);
            canvas.drawCircle(getX(mDegree), getY(mDegree), radius, circlePaint);
            canvas.drawCircle(getX(mDegree), getY(mDegree), whiteRadius, whiteCirclePaint);
        }

        //callback
        mCallBack.dynamics(value);
        canvas.restore();

        String text = value + "";
        // Half the text width, subtracted so the number is centred on x = 0; the baseline at one
        // sixth of the font height puts the number near the vertical centre.
        float numWidth = getScacleValueLength(redTextPaint, value+"")/2;
        double fHeight = getFontHeight(redTextPaint);
        canvas.drawText(text, 0-numWidth, (float)(fHeight * 1.0/6), redTextPaint);
    }

    /**
     * Line height from ascent to descent, rounded up, plus 2 px.
     */
    public float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (float) (Math.ceil(fm.descent - fm.ascent) + 2);
    }

    /**
     * Point on the dial at the given angle in the rotated frame. The canvas y axis points down, so
     * cos and sin turn clockwise like drawArc, and the knob lands on the arc's end.
     */
    private float getX(float selectValue) {
        return (float) (circleRadius * Math.cos(selectValue * Math.PI / 180));
    }

    private float getY(float selectValue) {
        return (float) (circleRadius * Math.sin(selectValue * Math.PI / 180));
    }

    /**
     * Measures the width of the given text
     */
    private float getScacleValueLength(Paint paint,String scacleValue){
        float length = paint.measureText(scacleValue);
        return length;
    }

    /**
     * Calculating rotation Angle
     */
    private void calcDegree() {
        // Brings the angle back into the range 0 to 359; one step is enough because getRadianByPos
        // returns roughly 0 to 360.
        if (mDegree >= 360) {
            mDegree -= 360;
        }
        if(mDegree < 0){
            mDegree += 360;
        }
    }

    /**
     * Handles Touch events
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every event keeps the move and up events coming after a down; each of
        // the three actions updates mDegree from the touch point and requests a redraw.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                calcDegree(x, y);
                postInvalidate();
                break;
            case MotionEvent.ACTION_MOVE:

                calcDegree(x, y);
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:

                calcDegree(x, y);
                postInvalidate();
                break;
        }
        return true;
    }

    private void calcDegree(int x, int y){
        // y is negated so that up is positive, making the point an ordinary maths vector from the
        // dial centre.
        Point point = new Point(x - mCenterX, -(y - mCenterY));
        mDegree = getRadianByPos(point);
        calcDegree();
    }

    /**
     * Quadrants of the y-up frame, numbered clockwise from the upper right: ONE upper right, TWO
     * lower right, THREE lower left, FOUR upper left; NONE means the point lies on an axis.
     */
    enum _Quadrant {
        eQ_NONE, eQ_ONE, eQ_TWO, eQ_THREE, eQ_FOUR,
    };

    private _Quadrant getQuadrant(Point p) {
        if (p.x == 0 || p.y == 0) {
            return _Quadrant.eQ_NONE;
        } else if (p.x > 0) {
            if (p.y > 0) {
                return _Quadrant.eQ_ONE;
            } else {
                return _Quadrant.eQ_TWO;
            }
        } else {
            if (p.y < 0) {
                return _Quadrant.eQ_THREE;
            } else {
                return _Quadrant.eQ_FOUR;
            }
        }
    }

    /**
     * Converts radians to whole degrees, truncating the fraction.
     */
    private int getRadianByPos(Point point) {
        return (int) (getRadianByPosEx(point) * (180.0f / PI));
    }

    /**
     * asin(x / r) is the angle from the upward axis toward +x, between -π/2 and π/2; the quadrant
     * turns it into a clockwise angle from 12 o'clock between 0 and 2π. For example, (-1, -1)
     * gives asin ≈ -π/4, and π + π/4 = 5π/4, which is 225°.
     */
    private double getRadianByPosEx(Point point) {
        if (point.x == 0 && point.y == 0) {
            return 0;
        }
        double curRadian = Math.asin(point.x / Math.sqrt(point.x * point.x + point.y * point.y));
        _Quadrant quadrant = getQuadrant(point);
        switch (quadrant) {
            case eQ_ONE:
                return curRadian;
            case eQ_TWO:
                return PI - curRadian;
            case eQ_THREE:
                return PI - curRadian;
            case eQ_FOUR:
                return PI * 2 + curRadian;
            case eQ_NONE:
                // Points on an axis map directly: up is 0, right π/2, down π and left 3π/2.
                if (point.x == 0 && point.y == 0) {
                    return 0;
                } else if (point.x == 0) {
                    if (point.y > 0) {
                        return 0;
                    } else {
                        return PI;
                    }
                } else if (point.y == 0) {
                    if (point.x > 0) {
                        return PI / 2;
                    } else {
                        return (float) (PI * 3 / 2);
                    }
                }
                break;
        }
        return curRadian;
    }
}
