/*
 * Shows the summary of one finished bracelet session. On creation it reads the x, y and z value
 * lists and the timed range records held by GlobalInit. It turns the summed squares of the three
 * lists into three whole percentages for a proportion view, and splits the records into 20 time
 * slices for a graph. It then fills in the total time and count and saves one BraceletRecordInfo
 * row through the DAO. tv_again closes with RESULT_OK, the top-left button closes without calling
 * setResult, and the top-right one opens StatisticsActivity.
 */
package com.dorronex.polylionrosas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.bean.BraceletBean;
import com.dorronex.polylionrosas.bean.BraceletRecordInfo;
import com.dorronex.polylionrosas.db.dao.BraceletRecordInfoDao;
import com.dorronex.polylionrosas.ui.BraceletGraphicView;
import com.dorronex.polylionrosas.ui.BraceletProportionView;
import com.dorronex.polylionrosas.util.GlobalInit;
import com.dorronex.polylionrosas.util.L;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.util.Tools;

import java.util.ArrayList;
import java.util.Collections;

public class BraceletRecordThreeActivity extends BaseActivity {

    /**
     * Defaults that afterViews overwrites with the computed shares before anything reads them.
     */
    private int mPose1 = 30;
    private int mPose2 = 30;
    private int mPose3 = 40;

    TextView tv_title;
    TextView tv_time;
    TextView tv_num;
    TextView tv_again;
    TextView tv_kcal;

    TextView tv_pose1;
    TextView tv_pose2;
    TextView tv_pose3;
    TextView tv_alltime;
    TextView tv_allnum;
    TextView tv_kcal_tu;
    TextView tv_alltime_tu;
    TextView tv_allnum_tu;

    LinearLayout ll_pose;
    RelativeLayout rl_chat;
    RelativeLayout rl_circle;
    RelativeLayout rl_bg;
    RelativeLayout rl_arrow;
    ImageView img_right;
    /**
     * Total seconds and record count, both set inside initView; they are only valid after initView
     * has run.
     */
    private int mAllTime;
    private int mAllCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bracelet_record_three);
        findViews();
        afterViews();
    }

    private void findViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_again = (TextView) findViewById(R.id.tv_again);
        tv_pose1 = (TextView) findViewById(R.id.tv_pose1);
        tv_pose2 = (TextView) findViewById(R.id.tv_pose2);
        tv_pose3 = (TextView) findViewById(R.id.tv_pose3);
        tv_kcal_tu = (TextView) findViewById(R.id.tv_kcal_tu);
        tv_alltime_tu = (TextView) findViewById(R.id.tv_alltime_tu);
        tv_allnum_tu = (TextView) findViewById(R.id.tv_allnum_tu);
        tv_kcal = (TextView) findViewById(R.id.tv_kcal);
        tv_alltime = (TextView) findViewById(R.id.tv_alltime);
        tv_allnum = (TextView) findViewById(R.id.tv_allnum);
        ll_pose = (LinearLayout) findViewById(R.id.ll_pose);
        rl_chat = (RelativeLayout) findViewById(R.id.rl_chat);
        rl_circle = (RelativeLayout) findViewById(R.id.rl_circle);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        rl_arrow = (RelativeLayout) findViewById(R.id.rl_arrow);
        img_right = (ImageView) findViewById(R.id.img_right);

        findViewById(R.id.rl_top_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_top_right();
            }
        });
        findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_top_left();
            }
        });
        findViewById(R.id.tv_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_again();
            }
        });
    }

    void afterViews() {
        tv_title.setText("设置");
        tv_time.setText(Tools.getNowDottedDateTime());
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.drawable.statistics);

        // Each list is reduced to its sum of squares, so sign is lost and larger magnitudes weigh
        // more.
        ArrayList<Double> xList = GlobalInit.getInstance().getXList();
        ArrayList<Double> yList = GlobalInit.getInstance().getYList();
        ArrayList<Double> zList = GlobalInit.getInstance().getZList();
        double xX = 0, xy = 0, xz = 0;
        for (Double x : xList) {
            xX += x * x;
        }
        for (Double y : yList) {
            xy += y * y;
        }
        for (Double z : zList) {
            xz += z * z;
        }
        // If all three lists are empty, all is 0 and every division gives NaN, which the int casts
        // turn into 0, so every share shows 0%.
        Double all = xX + xy + xz;
        // Each share is truncated, so the three can total as little as 98. For example, sums of
        // 14.5, 28.4 and 57.1 give all 100 and shares 14, 28 and 57, totalling 99.
        mPose1 = (int) (xX / all * 100);
        mPose2 = (int) (xy / all * 100);
        mPose3 = (int) (xz / all * 100);
        // While the total is below 100, each check adds 1 to whichever share is strictly below both
        // others. The checks run in order on the updated values. In the example above, the second
        // check lifts 14 to 15, giving 15, 28 and 57.
        if (mPose1 + mPose2 + mPose3 < 100 && mPose1 > mPose2 && mPose2 < mPose3) {
            mPose2 = mPose2 + 1;
        }
        if (mPose1 + mPose2 + mPose3 < 100 && mPose2 > mPose1 && mPose1 < mPose3) {
            mPose1 = mPose1 + 1;
        }
        if (mPose1 + mPose2 + mPose3 < 100 && mPose1 > mPose3 && mPose3 < mPose2) {
            mPose3 = mPose3 + 1;
        }
        tv_pose1.setText("  姿势一： " + mPose1 + "%");
        tv_pose2.setText("  姿势二： " + mPose2 + "%");
        tv_pose3.setText("  姿势三： " + mPose3 + "%");
        // The pose list and the proportion view share one size: half the screen width wide and two
        // fifths of it high. On a 1080 px wide screen that is 540 by 432.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(GlobalInit.getInstance().screenWidth / 2,
                (int) (GlobalInit.getInstance().screenWidth * 2 / 5f));
        ll_pose.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(GlobalInit.getInstance().screenWidth / 2,
                (int) (GlobalInit.getInstance().screenWidth * 2 / 5f));
        BraceletProportionView braceletProportionView = new BraceletProportionView(mContext);
        braceletProportionView.setProportion(mPose1, mPose2, mPose3);
        rl_circle.addView(braceletProportionView, lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(GlobalInit.getInstance().screenWidth,
                GlobalInit.getInstance().screenWidth / 2);
        // initView must run before the total time and count texts below are set, because it is
        // what assigns mAllTime and mAllCount.
        rl_chat.addView(initView(), lp3);

        // The background box is 250 square and the arrow box 104 by 138, with a 38 top margin. All
        // of these are multiplied by GlobalInit's scaledDensity.
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((int) (250 * GlobalInit.getInstance().scaledDensity),
                (int) (250 * GlobalInit.getInstance().scaledDensity));
        lp4.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        rl_bg.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((int) (104 * GlobalInit.getInstance().scaledDensity),
                (int) (138 * GlobalInit.getInstance().scaledDensity));
        lp5.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp5.setMargins(0, (int) (38 * GlobalInit.getInstance().scaledDensity), 0, 0);
        rl_arrow.setLayoutParams(lp5);
        tv_alltime.setText(mAllTime + "s");
        tv_allnum.setText(mAllCount + "次");

        // A new record is saved every time this screen is created, with the current time in
        // milliseconds as its id.
        BraceletRecordInfo info = new BraceletRecordInfo();
        info.id = System.currentTimeMillis();
        info.date = Tools.getTodayDate();
        info.time = Tools.getNowTime();
        info.week = Tools.getWeekForDate(info.date);
        // Whole minutes, rounded down: 150 seconds stores 2, and a session under 60 seconds stores
        // 0.
        info.minutes = (int) (mAllTime/60f);
        BraceletRecordInfoDao.getInstance(mContext).add(info);
    }

    /**
     * Builds the graph from GlobalInit's record list and, as a side effect, sets the total time
     * and count. The list must hold at least one entry, since get(0) throws on an empty list;
     * BraceletRecordTwoActivity opens this screen only when it has records.
     */
    private View initView() {
        BraceletGraphicView braceletGraphicView = new BraceletGraphicView(mContext);
        ArrayList<BraceletBean> temp = GlobalInit.getInstance().getBraceletRecordInfoList();
        // timeMax holds the first record's time, and timeMin holds the span from it to the last
        // record's time, in milliseconds. For a 40000 ms span, each slice (key) is 2000 ms and
        // mAllTime is 40.
        long timeMax = temp.get(0).time;
        long timeMin = temp.get(temp.size() - 1).time - timeMax;
        long key = timeMin / 20;
        mAllTime = (int) (timeMin / 1000);
        mAllCount = temp.size();
        ArrayList<Double> list = new ArrayList<>();
        // sum the ranges recorded in each of 20 equal time slices
        for (int i = 0; i < 20; i++) {
            double num = 0.0;
            long begin = i * key + timeMax;
            long end = (i + 1) * key + timeMax;
            for (BraceletBean b : temp) {
                // Slices include their start but not their end. The last slice also takes records
                // at or past its end, which catches the last record when integer division shortens
                // key. With a span under 20 ms, key is 0 and every record falls into the last
                // slice.
                if (b.time >= begin && (b.time < end || i == 19)) {
                    num = num + b.range;
                }
            }
            list.add(num);
            L.e("--------" + num);
        }
        // The graph gets the largest slice sum plus 10 as its ceiling.
        Double max = Collections.max(list) + 10;
        Double min = Collections.min(list);
        braceletGraphicView.setData(list, max);
        return braceletGraphicView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void rl_top_right() {
        startActivity(new Intent(this, StatisticsActivity.class));
    }

    void rl_top_left() {
        ScreenManager.getInstance().closeActivity(this);
    }

    /**
     * RESULT_OK makes BraceletRecordTwoActivity restart its session timer straight away.
     */
    void tv_again() {
        setResult(RESULT_OK);
        ScreenManager.getInstance().closeActivity(this);
    }
}
