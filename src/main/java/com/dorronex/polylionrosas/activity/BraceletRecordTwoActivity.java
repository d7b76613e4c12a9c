/*
 * Runs a live bracelet recording session. Each "ble_get_rud" broadcast carries comma separated hex
 * fields. getRudSpeed decodes these into x, y, z and range lists, and calculateMax checks the
 * newest three range values for a peak or valley and moves the BraceletMoveView right or left.
 * When the move view calls invalidateOver, the range is logged with the current time. A finished
 * long press on the pause view copies the data into GlobalInit, clears the local lists and opens
 * the summary screen. While the summary is open, mSummaryShown makes incoming packets be dropped.
 * A Timer counts the seconds shown in tv_time.
 */
package com.dorronex.polylionrosas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.bean.BraceletBean;
import com.dorronex.polylionrosas.ui.BraceletMoveView;
import com.dorronex.polylionrosas.ui.LongPressPauseView;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.GlobalInit;
import com.dorronex.polylionrosas.util.L;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.util.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class BraceletRecordTwoActivity extends BaseActivity implements LongPressPauseView.InvalidateFinishCallback, BraceletMoveView.InvalidateOverCallBack {

    /**
     * Request code that lets onActivityResult recognise the result coming back from the summary
     * screen.
     */
    private static final int RECORD_THREE = 1000;

    private static final int num = 10;

    TextView tv_title;
    TextView tv_time;

    RelativeLayout rl_stop;
    RelativeLayout rl_bracelet_move;

    private BraceletMoveView moveView;
    private RelativeLayout.LayoutParams lp;
    /**
     * Seconds shown in tv_time; the timer task increments it and stopTime resets it to 0.
     */
    private int position;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Index of the middle value of the three range values calculateMax compares. It advances by
     * one per check and is reset to 0 along with rangeList, so the window always ends at the
     * newest value.
     */
    private int mPosition;
    private BraceletBean mBraceletRecordInfo;
    private Timer timer1;
    private TimerTask timerTask1;
    private ArrayList<Double> rangeList = new ArrayList<>();
    private ArrayList<Double> xList = new ArrayList<>();
    private ArrayList<Double> yList = new ArrayList<>();
    private ArrayList<Double> zList = new ArrayList<>();
    private ArrayList<BraceletBean> mXRecordInfos = new ArrayList<>();
    private ArrayList<BraceletBean> mYRecordInfos = new ArrayList<>();
    private ArrayList<BraceletBean> mZRecordInfos = new ArrayList<>();
    /**
     * True from handing the data to the summary until that screen returns a result. While set,
     * packets are neither decoded nor allowed to restart the timer.
     */
    private boolean mSummaryShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bracelet_record_two);
        initViews();
        afterViews();
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        rl_bracelet_move = (RelativeLayout) findViewById(R.id.rl_bracelet_move);
        rl_stop = (RelativeLayout) findViewById(R.id.rl_stop);

        findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_right();
            }
        });
        findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_top_left();
            }
        });
    }

    void afterViews() {
        tv_title.setText("终结者");
        moveView = new BraceletMoveView(this);
        moveView.setInvalidateOverCallBack(this);
        // The move view strip is 50 px high at full width; the pause view below is a centred
        // square half the screen width wide.
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 50);
        rl_bracelet_move.addView(moveView, lp);


        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(GlobalInit.getInstance().screenWidth / 2,
                GlobalInit.getInstance().screenWidth / 2);
        LongPressPauseView longPressPauseView = new LongPressPauseView(this);
        longPressPauseView.setInvalidateFinishCallback(this);
        lp4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl_stop.addView(longPressPauseView, lp4);

        // The receiver is registered before openTerminator is sent, so it is already in place for
        // any packets that follow; onDestroy unregisters it.
        registerReceiver(mReceiver, new IntentFilter("ble_get_rud"));
        DeviceTools.getInstance(getApplicationContext()).openTerminator();
    }

    void img_right() {
        startActivity(new Intent(this, StatisticsActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        stopTime();
        // Every packet adds to all three lists together, so checking xList alone is enough.
        // Collections.max and min throw on an empty list.
        if (xList.size() > 0) {
            Double xmax = Collections.max(xList);
            Double ymax = Collections.max(yList);
            Double zmax = Collections.max(zList);

            Double xmin = Collections.min(xList);
            Double ymin = Collections.min(yList);
            Double zmin = Collections.min(zList);
            L.d("z----------" + xmax + "   " + xmin);
            L.d("y----------" + ymax + "   " + ymin);
            L.d("z----------" + zmax + "   " + zmin);
        }
    }

    @Override
    public void onBackPressed() {
        rl_top_left();
    }

    void rl_top_left() {
        DeviceTools.getInstance(getApplicationContext()).closeTerminator();
        ScreenManager.getInstance().closeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the summary, including a close without RESULT_OK, lets packets be
        // processed again. Only RESULT_OK restarts the timer at once; otherwise the next packet
        // starts it.
        if (requestCode == RECORD_THREE) {
            mSummaryShown = false;
        }
        if (requestCode == RECORD_THREE && resultCode == RESULT_OK) {
            rockonTime();
        }
    }


    /**
     * Called on every packet while no summary is shown. It does nothing while a task exists, so
     * the timer starts only once, and stopTime must clear timerTask before it can start again. The
     * first tick runs at once, so the display starts at 1 second.
     */
    private void rockonTime() {
        if (timerTask == null) {
            timerTask = new TimerTask() {

                @Override
                public void run() {
                    position++;
                    setTime();
                }
            };
            timer = new Timer();
            timer.schedule(timerTask, 0, 1000);
        }
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1.getAction().equals("ble_get_rud")) {
                String data = arg1.getStringExtra("data");
                // While the summary is open, packets are ignored, so the lists cleared by
                // invalidateFinish stay empty until it returns.
                if (!mSummaryShown) {
                    getRudSpeed(data);
                    rockonTime();
                }
            }
        }
    };

    @Override
    public void invalidateOver(double range) {
        mBraceletRecordInfo = new BraceletBean();
        mBraceletRecordInfo.range = range;
        mBraceletRecordInfo.time = System.currentTimeMillis();
        mXRecordInfos.add(mBraceletRecordInfo);
        L.d("---------" + range);
    }

    private void setTime() {
        // setTime is called from the Timer's background thread, so the text update is posted to
        // the UI thread; position is read when the runnable runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_time.setText(Tools.getMusicTime(position));
            }
        });
    }


    /**
     * Posts the move view updates to the UI thread, where view changes must run; calculateMax
     * calls these after each decoded packet.
     */
    private void invalidateLeft(final double range) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moveView.invalidateLeft(range);
            }
        });
    }

    private void invalidateRight(final double range) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                moveView.invalidateRight(range);
            }
        });
    }

    private void stopTime() {
        position = 0;
        // A cancelled java.util.Timer accepts no new tasks, so the reference is dropped and
        // rockonTime builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
    }

    @Override
    public void invalidateFinish() {
        // With no timed records, nothing is handed over and a toast is shown; the lists and the
        // timer keep running.
        if (mXRecordInfos.size() > 0) {
            // The summary reads these copies from GlobalInit, and copying first is what allows the
            // local lists to be cleared right after. The first list handed over is rangeList.
            GlobalInit.getInstance().setXList(new ArrayList<Double>(rangeList));
            GlobalInit.getInstance().setYList(new ArrayList<Double>(yList));
            GlobalInit.getInstance().setZList(new ArrayList<Double>(zList));
            GlobalInit.getInstance().setBraceletRecordInfoList(new ArrayList<BraceletBean>(mXRecordInfos));
            rangeList.clear();
            xList.clear();
            yList.clear();
            zList.clear();
            mXRecordInfos.clear();
            // mPosition is reset together with rangeList, which keeps calculateMax's window inside
            // the list. mSummaryShown is set before the summary opens, so packets arriving during
            // the switch are dropped.
            mPosition = 0;
            mSummaryShown = true;
            startActivityForResult(new Intent(mContext, BraceletRecordThreeActivity.class), RECORD_THREE);
            stopTime();
            moveView.resetView();
        } else {
            oxToast("暂无记录");
        }
    }

    private void getRudSpeed(String data) {

        // Only fields 2 to 19 are read, each as 16-bit hex; fields 0 and 1 are ignored.
        String arr[] = data.split(",");
        // fields up to index 19 are read below
        if (arr.length < 20) {
            return;
        }
        // Masking to 16 bits and casting to short reads each field as signed, so "ffe0" gives
        // 65504 and then -32. A field that is not hex makes Integer.valueOf throw
        // NumberFormatException, which this method does not catch.
        short xl = (short) (Integer.valueOf(arr[1 + 1], 16) & 0xffff);
        short yl = (short) (Integer.valueOf(arr[1 + 2], 16) & 0xffff);
        short zl = (short) (Integer.valueOf(arr[1 + 3], 16) & 0xffff);
        // Each packet adds three values to each axis list: x gets fields 2, 8 and 14, y gets 6, 12
        // and 18, and z gets 4, 10 and 16. rangeList gets a single value, field 8.
        xList.add((double) xl);
        zList.add((double) zl);

        short xh = (short) (Integer.valueOf(arr[1 + 4], 16) & 0xffff);
        short yh = (short) (Integer.valueOf(arr[1 + 5], 16) & 0xffff);
        short zh = (short) (Integer.valueOf(arr[1 + 6], 16) & 0xffff);
        yList.add((double) yh);

        short xv = (short) (Integer.valueOf(arr[1 + 7], 16) & 0xffff);
        short yv = (short) (Integer.valueOf(arr[1 + 8], 16) & 0xffff);
        short zv = (short) (Integer.valueOf(arr[1 + 9], 16) & 0xffff);
        rangeList.add((double) xv);
        xList.add((double) xv);
        zList.add((double) zv);


        short xl1 = (short) (Integer.valueOf(arr[1 + 10], 16) & 0xffff);
        short yl1 = (short) (Integer.valueOf(arr[1 + 11], 16) & 0xffff);
        short zl1 = (short) (Integer.valueOf(arr[1 + 12], 16) & 0xffff);
        yList.add((double) yl1);

        short xh1 = (short) (Integer.valueOf(arr[1 + 13], 16) & 0xffff);
        short yh1 = (short) (Integer.valueOf(arr[1 + 14], 16) & 0xffff);
        short zh1 = (short) (Integer.valueOf(arr[1 + 15], 16) & 0xffff);
        xList.add((double) xh1);
        zList.add((double) zh1);

        short xv1 = (short) (Integer.valueOf(arr[1 + 16], 16) & 0xffff);
        short yv1 = (short) (Integer.valueOf(arr[1 + 17], 16) & 0xffff);
        short zv1 = (short) (Integer.valueOf(arr[1 + 18], 16) & 0xffff);
        yList.add((double) yv1);


        L.d("x-------   " + xl + "  " + xh + "  " + xv + "  " + xl1 + "  " + xh1 + "  " + xv1);
        L.d("y-------   " + yl + "  " + yh + "  " + yv + "  " + yl1 + "  " + yh1 + "  " + yv1);
        L.d("z-------   " + zl + "  " + zh + "  " + zv + "  " + zl1 + "  " + zh1 + "  " + zv1);

        // calculateMax runs once per packet, after exactly one rangeList append, which keeps its
        // window in step with the list.
        calculateMax();
    }

    private void calculateMax() {
        // A window needs three values, so the first full check uses indexes 0, 1 and 2 when the
        // list reaches size 3.
        if (rangeList.size() < 3) {
            return;
        }
        mPosition = mPosition + 1;
        double beforeRotation, rotationVelocity, afterRotation;
        beforeRotation = rangeList.get(mPosition - 1);
        rotationVelocity = rangeList.get(mPosition);
        afterRotation = rangeList.get(mPosition + 1);
        // A peak is a middle value more than 10 above both neighbours, or a flat top whose other
        // side differs by more than 10. For example, 20, 40, 25 moves the view right with 40.
        if ((beforeRotation < rotationVelocity && rotationVelocity > afterRotation && rotationVelocity - beforeRotation > 10 &&
                rotationVelocity - afterRotation > 10)
                || (beforeRotation < rotationVelocity && rotationVelocity == afterRotation && rotationVelocity - beforeRotation > 10) ||
                (beforeRotation == rotationVelocity && rotationVelocity > afterRotation && rotationVelocity - afterRotation > 10)) {
            invalidateRight(rotationVelocity);
            L.e("-----------max-----------");
        }
        // A valley needs the middle value to be more than 5 below the previous one and more than
        // 10 below the next, or a flat bottom with a step over 10. For example, 30, 22, 40 moves
        // the view left with 22.
        if ((beforeRotation > rotationVelocity && rotationVelocity < afterRotation && beforeRotation - rotationVelocity > 5 &&
                afterRotation - rotationVelocity > 10) ||
                (beforeRotation > rotationVelocity && rotationVelocity == afterRotation && beforeRotation - rotationVelocity > 10) ||
                (beforeRotation == rotationVelocity && rotationVelocity < afterRotation && afterRotation - rotationVelocity > 10)) {
            L.d("-----------min-----------");
            invalidateLeft(rotationVelocity);
        }
    }

    private Double getMaxMin(ArrayList<Double> rList) {
        double max = Collections.max(rList);
        double min = Collections.min(rList);
        boolean b = false;
        for (double c : rList) {
            if (c > 0) {
                b = true;
                break;
            }
        }
        if (b) {
            return max;
        }
        return min;
    }
}
