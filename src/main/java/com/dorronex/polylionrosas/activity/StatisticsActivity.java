/*
 * Builds a statistics screen with one line view and one chart view, switched among week, month,
 * four-month and year spans by four tabs. On creation, afterViews reads the "type" intent extra to
 * choose sport records, whose times fields are summed, or bracelet records, which are counted one
 * per record. calculateRecord then scans the whole DAO result four times to fill the public
 * yearNum, quarterNum, monthNum and weekNum lists. After that it attaches both views and selects
 * the week tab. Each tab handler shows only its own underline, stores the span in the public
 * viewType field, refreshes both views and writes the span's date range into tv_time. Dates are
 * plain strings read by fixed character positions: year at 0–4, month at 5–7 and day at 8–10.
 */
package com.dorronex.polylionrosas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.bean.BraceletRecordInfo;
import com.dorronex.polylionrosas.bean.SportRecordInfo;
import com.dorronex.polylionrosas.db.dao.BraceletRecordInfoDao;
import com.dorronex.polylionrosas.db.dao.SportRecordInfoDao;
import com.dorronex.polylionrosas.ui.StatisticsChartView;
import com.dorronex.polylionrosas.ui.StatisticsLineView;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计列表界面
 */
public class StatisticsActivity extends BaseActivity {
    /**
     * Found in initViews, so these stay null until onCreate has called it; afterViews and every
     * tab handler dereference them.
     */
    TextView tv_title,tv_time,tv_type,tv_bottom_rl;
    /**
     * Tab underlines; after any tab handler runs, exactly one of these four is visible.
     */
    TextView tv_line_week,tv_line_month,ll_line_quarter,tv_line_year;
    /**
     * Empty containers from the layout that receive the line view and chart view built in
     * afterViews.
     */
    RelativeLayout rl_top,rl_bottom;
    /**
     * Built in code in afterViews, not found in the layout. invalidate() dereferences both, so no
     * tab handler may run before afterViews has assigned them.
     */
    private StatisticsLineView mLineView;
    private StatisticsChartView mChartViewView;
    /**
     * Span codes stored in viewType and switched on by showTime.
     */
    public static final int TYPE_YEAR = 100;
    public static final int TYPE_QUARTER = 101;
    public static final int TYPE_MONTH = 102;
    public static final int TYPE_WEEK = 103;
    /**
     * Axis labels per span. The matching *Num list gets its entries in the same order, so index i
     * of a list pairs with label i of its array.
     */
    public final String[] year = {"一月", "二月", "三月", "四月", "五月","六月","七月","八月","九月","十月","十一月","十二月"};
    public final String[] quarter = {"4月", "8月","12月"};
    public final String[] month = {"5", "10", "15","20", "25", "30"};
    public final String[] week = {"星期一", "星期二", "星期三","星期四", "星期五", "星期六","星期日"};
    /**
     * These lists are only ever appended to, never cleared. One calculateRecord call adds 12, 3, 6
     * and 7 entries; a second call would leave each list twice as long, with the older totals
     * first.
     */
    public ArrayList<Integer> yearNum = new ArrayList<Integer>();
    public ArrayList<Integer> quarterNum = new ArrayList<Integer>();
    public ArrayList<Integer> monthNum = new ArrayList<Integer>();
    public ArrayList<Integer> weekNum = new ArrayList<Integer>();
    private void initData(){
        for (int i = 0; i <12 ; i++) {
            int num = (int) (Math.random()*200);
            yearNum.add(num);
        }
        for (int i = 0; i <3 ; i++) {
            int num = (int) (Math.random()*200);
            quarterNum.add(num);
        }
        for (int i = 0; i <6 ; i++) {
            int num = (int) (Math.random()*200);
            monthNum.add(num);
        }
        for (int i = 0; i <7 ; i++) {
            int num = (int) (Math.random()*200);
            weekNum.add(num);
        }
    }

    /**
     * false selects bracelet records. afterViews may set it to true, and it has to do so before
     * calling calculateRecord, because each builder reads the flag only once, as its argument.
     */
    private boolean sportRecord = false;
    /**
     * Passes the same date string and source flag to all four builders. Each builder runs its own
     * queryForAll, so the store is read four times per call.
     */
    private void calculateRecord(String dataCurrentString){
        getYearNum(dataCurrentString, sportRecord);
        getQuarterNum(dataCurrentString, sportRecord);
        getMonthNum(dataCurrentString, sportRecord);
        getWeekNum(dataCurrentString, sportRecord);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up views, and initViews must run
        // before afterViews, which writes to tv_title and adds views to rl_top and rl_bottom.
        setContentView(R.layout.activity_statistics);
        initViews();
        afterViews();
    }

    private void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_bottom_rl = (TextView) findViewById(R.id.tv_bottom_rl);

        tv_line_week = (TextView) findViewById(R.id.tv_line_week);
        tv_line_month = (TextView) findViewById(R.id.tv_line_month);
        ll_line_quarter = (TextView) findViewById(R.id.ll_line_quarter);
        tv_line_year = (TextView) findViewById(R.id.tv_line_year);

        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        // Each tappable container calls the method that shares its id. The listeners are set
        // before the chart views exist. Taps arrive on the main thread only after onCreate
        // returns, and by then afterViews has built both views.
        findViewById(R.id.ll_week).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ll_week();
            }
        });
        findViewById(R.id.ll_month).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ll_month();
            }
        });
        findViewById(R.id.ll_quarter).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ll_quarter();
            }
        });
        findViewById(R.id.ll_year).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                ll_year();
            }
        });
        findViewById(R.id.img_left).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                img_left();
            }
        });
        findViewById(R.id.img_right).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                img_right();
            }
        });
        findViewById(R.id.rl_top_left).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                rl_top_left();
            }
        });
    }

    void afterViews() {
        tv_title.setText("统计列表");
        Intent intent = getIntent();
        // A missing extra yields -1, so the default source is bracelet records.
        int type = intent.getIntExtra("type", -1);
        // Only the value 100 switches to sport records and changes the unit text. For any other
        // value, tv_type keeps whatever the layout gave it.
        if (type == 100){
            tv_type.setText("步");
            sportRecord = true;
        }

        // Totals are computed once, here, from today's date string. Tab taps re-read today's date
        // for the range text only; they never recompute the lists.
        calculateRecord(Tools.getTodayDate());

        // Both views are created with this activity as their context and added to their containers
        // before the first tab is selected.
        mLineView = new StatisticsLineView(this);
        rl_top.addView(mLineView);
        mChartViewView = new StatisticsChartView(this);
        rl_bottom.addView(mChartViewView);

        // Selects the week tab as the starting state. This matches the default value of viewType,
        // and it needs mLineView and mChartViewView, which were assigned above.
        ll_week();
    }

    void img_left(){

    }

    void img_right(){

    }

    /**
     * viewType is set before showTime, which switches on it; doing these in the other order would
     * print the previous span's range.
     */
    void ll_week() {
        cleanLineinVisible();
        tv_line_week.setVisibility(View.VISIBLE);
        viewType = TYPE_WEEK;
        invalidate();
        showTime(Tools.getTodayDate());
    }

    void ll_month() {
        cleanLineinVisible();
        tv_line_month.setVisibility(View.VISIBLE);
        viewType = TYPE_MONTH;
        invalidate();
        showTime(Tools.getTodayDate());
    }

    void ll_quarter() {
        cleanLineinVisible();
        ll_line_quarter.setVisibility(View.VISIBLE);
        viewType = TYPE_QUARTER;
        invalidate();
        showTime(Tools.getTodayDate());
    }

    void ll_year() {
        cleanLineinVisible();
        tv_line_year.setVisibility(View.VISIBLE);
        viewType = TYPE_YEAR;
        invalidate();
        showTime(Tools.getTodayDate());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back control hands this activity to ScreenManager's closeActivity instead of calling
     * finish() directly.
     */
    void rl_top_left(){
        ScreenManager.getInstance().closeActivity(this);
    }

    /**
     * INVISIBLE rather than GONE keeps each underline's space, so the tab row does not shift when
     * the selection changes.
     */
    private void cleanLineinVisible(){
        tv_line_week.setVisibility(View.INVISIBLE);
        tv_line_month.setVisibility(View.INVISIBLE);
        ll_line_quarter.setVisibility(View.INVISIBLE);
        tv_line_year.setVisibility(View.INVISIBLE);
    }
    /**
     * Public span code, read by showTime. Its default of TYPE_WEEK matches the tab that afterViews
     * selects first.
     */
    public int viewType = TYPE_WEEK;
    /**
     * Calls setType and then invalidate on each view; View.invalidate only schedules a redraw, so
     * drawing happens later on the UI thread.
     */
    private void invalidate(){
        mLineView.setType();
        mLineView.invalidate();
        mChartViewView.setType();
        mChartViewView.invalidate();
    }



    /**
     * Builds "start - end" text for the current viewType. The end is today's year, or today's
     * month and day. A string shorter than ten characters, or with non-numeric fields at those
     * positions, throws during parsing.
     */
    private void showTime(String dataCurrentString){
        String time="";
        switch (viewType) {
            case TYPE_YEAR:
                // Year span: a year value Y gives "(Y-1)年 - Y年", meaning the year before the
                // current one through the current one.
                int year = Integer.parseInt(dataCurrentString.substring(0,4));
                String end = year+"年";
                String begain = (year-1)+"年";
                time = begain+" - "+end;
                tv_time.setText(time);
                break;

            case TYPE_QUARTER:
                // The end text is fixed here, before currentMonth is rewritten below to become the
                // start month.
                int currentMonth = Integer.parseInt(dataCurrentString.substring(5,7));
                int saveDay = Integer.parseInt(dataCurrentString.substring(8,10));
                String currentMonthDay = currentMonth+"月"+saveDay+"日";
                currentMonth = Integer.parseInt(dataCurrentString.substring(5,7));
                // Steps back four months. Months 1, 2 and 3 wrap to 10, 11 and 12; months above 4
                // subtract 4, so month 7 becomes 3. The day number stays today's.
                if (currentMonth == 1)
                    currentMonth=10;
                else if (currentMonth==2)
                    currentMonth=11;
                else if (currentMonth==3)
                    currentMonth=12;
                else if (currentMonth==4)
                    currentMonth=1;
                else
                    currentMonth = currentMonth - 4;
                time = currentMonth+"月"+saveDay+"日";
                time = time+" - "+currentMonthDay;
                tv_time.setText(time);
                break;
            case TYPE_MONTH:
                currentMonth = Integer.parseInt(dataCurrentString.substring(5,7));
                saveDay = Integer.parseInt(dataCurrentString.substring(8,10));
                currentMonthDay = currentMonth+"月"+saveDay+"日";
                currentMonth = Integer.parseInt(dataCurrentString.substring(5,7));
                // Steps back one month and keeps today's day number: month 1 wraps to 12 and month
                // 6 becomes 5.
                if (currentMonth == 1)
                    currentMonth=12;
                else
                    currentMonth = currentMonth - 1;
                time = currentMonth+"月"+saveDay+"日";
                time = time+" - "+currentMonthDay;
                tv_time.setText(time);
                break;
            case TYPE_WEEK:
                currentMonth = Integer.parseInt(dataCurrentString.substring(5,7));
                saveDay = Integer.parseInt(dataCurrentString.substring(8,10));
                currentMonthDay = currentMonth+"月"+saveDay+"日";
                // Subtracts seven days, 604,800,000 ms, from the parsed time. Tools then turns
                // that back into a month and day, so unlike the month and quarter spans, the start
                // day can differ from today's day.
                long timeMills = Tools.getDataLongTime(dataCurrentString)-1000*60*60*24L*7;
                int currentMonth2 = Tools.getMonthByTimeStamp(timeMills);
                int currentDay2 = Tools.getDayByTimeStamp(timeMills);
                time = currentMonth2+"月"+currentDay2+"日";
                time = time+" - "+currentMonthDay;
                tv_time.setText(time);
                break;

        }
    }

    /**
     * Builds twelve monthly totals for the current year only. Sport records add their times value;
     * bracelet records add one each. Index 0 of the appended block is month "01".
     */
    private void getYearNum(String currentDate, boolean sport){
        String year = currentDate.substring(0,4);
        int month1=0,month2=0,month3=0,month4=0,
            month5=0,month6=0,month7=0,month8=0,
            month9=0,month10=0,month11=0,month12=0;
        if (sport) {
            // Sport source: every record is loaded and each one's times value is added to its
            // month's total.
            SportRecordInfoDao stepRecordInfoDao = SportRecordInfoDao.getInstance(mContext);
            List<SportRecordInfo> list = stepRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                SportRecordInfo info = list.get(i);
                // The twelve tests compare against different two-digit strings, so a record adds
                // to at most one month. For example, a current-year record with month text "07"
                // adds to month7, which lands at index 6. Month text that is not zero-padded, or
                // that falls outside "01" to "12", is counted nowhere.
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("01"))
                    month1 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("02"))
                    month2 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("03"))
                    month3 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("04"))
                    month4 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("05"))
                    month5 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("06"))
                    month6 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("07"))
                    month7 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("08"))
                    month8 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("09"))
                    month9 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("10"))
                    month10 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("11"))
                    month11 += info.times;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("12"))
                    month12 += info.times;
            }
        }else {
            // Bracelet source: the record's other fields are ignored, and each matching record
            // adds exactly one.
            BraceletRecordInfoDao braceletRecordInfoDao = BraceletRecordInfoDao.getInstance(mContext);
            List<BraceletRecordInfo> list = braceletRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                BraceletRecordInfo info = list.get(i);
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("01"))
                    month1 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("02"))
                    month2 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("03"))
                    month3 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("04"))
                    month4 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("05"))
                    month5 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("06"))
                    month6 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("07"))
                    month7 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("08"))
                    month8 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("09"))
                    month9 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("10"))
                    month10 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("11"))
                    month11 ++;
                if (info.date.substring(0,4).equals(year)&&info.date.substring(5,7).equals("12"))
                    month12 ++;
            }
        }
        // Appended after anything already in yearNum, in January-to-December order to line up with
        // the year labels.
        yearNum.add(month1);
        yearNum.add(month2);
        yearNum.add(month3);
        yearNum.add(month4);
        yearNum.add(month5);
        yearNum.add(month6);
        yearNum.add(month7);
        yearNum.add(month8);
        yearNum.add(month9);
        yearNum.add(month10);
        yearNum.add(month11);
        yearNum.add(month12);
    }

    /**
     * Builds three four-month totals for the current year: months 01–04, 05–08 and 09–12, matching
     * the labels 4月, 8月 and 12月. For example, month "06" adds to quarter2, which lands at index 1.
     */
    private void getQuarterNum(String currentDate, boolean sport){
        String year = currentDate.substring(0,4);
        int quarter1 = 0, quarter2 = 0,quarter3 = 0;
        if (sport) {
            SportRecordInfoDao sportRecordInfoDao = SportRecordInfoDao.getInstance(mContext);
            List<SportRecordInfo> list = sportRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                SportRecordInfo info = list.get(i);
                // The three month groups do not overlap, so a current-year record with a valid
                // two-digit month adds to exactly one group.
                if (info.date.substring(0, 4).equals(year) && (info.date.substring(5, 7).equals("01") ||
                        info.date.substring(5, 7).equals("02") || info.date.substring(5, 7).equals("03") ||
                        info.date.substring(5, 7).equals("04")))
                    quarter1 += info.times;

                if (info.date.substring(0, 4).equals(year) && (info.date.substring(5, 7).equals("05") ||
                        info.date.substring(5, 7).equals("06") || info.date.substring(5, 7).equals("07") ||
                        info.date.substring(5, 7).equals("08")))
                    quarter2 += info.times;
                if (info.date.substring(0, 4).equals(year) && (info.date.substring(5, 7).equals("09") ||
                        info.date.substring(5, 7).equals("10") || info.date.substring(5, 7).equals("11")
                        || info.date.substring(5, 7).equals("12")))
                    quarter3 += info.times;
            }

        }else {
            BraceletRecordInfoDao braceletRecordInfoDao = BraceletRecordInfoDao.getInstance(mContext);
            List<BraceletRecordInfo> list = braceletRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                BraceletRecordInfo info = list.get(i);
                if (info.date.substring(0, 4).equals(year) && (info.date.substring(5, 7).equals("01") ||
                        info.date.substring(5, 7).equals("02") || info.date.substring(5, 7).equals("03") ||
                        info.date.substring(5, 7).equals("04")))
                    quarter1++;

                if (info.date.substring(0, 4).equals(year) && (info.date.substring(5, 7).equals("05") ||
                        info.date.substring(5, 7).equals("06") || info.date.substring(5, 7).equals("07") ||
                        info.date.substring(5, 7).equals("08")))
                    quarter2++;
                if (info.date.substring(0, 4).equals(year) && (info.date.substring(5, 7).equals("09") ||
                        info.date.substring(5, 7).equals("10") || info.date.substring(5, 7).equals("11")
                        || info.date.substring(5, 7).equals("12")))
                    quarter3++;
            }
        }
        // Appended in group order, so index 0 pairs with the 4月 label.
        quarterNum.add(quarter1);
        quarterNum.add(quarter2);
        quarterNum.add(quarter3);
    }

    /**
     * Builds six five-day totals for the current year and month; the prefix compared is the first
     * seven characters, year plus month. Days 01–05, 06–10, 11–15, 16–20 and 21–25 each form one
     * bucket, and days 26–31 share the last one.
     */
    private void getMonthNum(String currentDate, boolean sport){
        String month = currentDate.substring(0,7);
        int month1=0, month2=0,month3=0,month4=0,month5=0,month6=0;
        if (sport) {
            SportRecordInfoDao sportRecordInfoDao = SportRecordInfoDao.getInstance(mContext);
            List<SportRecordInfo> list = sportRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                SportRecordInfo info = list.get(i);
                // For example, a current-month record with day text "17" adds to month4, which is
                // index 3 and pairs with the label "20". A day that is not written with two digits
                // matches no bucket.
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("01") ||
                        info.date.substring(8, 10).equals("02") || info.date.substring(8, 10).equals("03") ||
                        info.date.substring(8, 10).equals("04") || info.date.substring(8, 10).equals("05")))
                    month1 += info.times;

                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("06") ||
                        info.date.substring(8, 10).equals("07") || info.date.substring(8, 10).equals("08") ||
                        info.date.substring(8, 10).equals("09") || info.date.substring(8, 10).equals("10")))
                    month2 += info.times;
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("11") ||
                        info.date.substring(8, 10).equals("12") || info.date.substring(8, 10).equals("13") ||
                        info.date.substring(8, 10).equals("14") || info.date.substring(8, 10).equals("15")))
                    month3 += info.times;
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("16") ||
                        info.date.substring(8, 10).equals("17") || info.date.substring(8, 10).equals("18") ||
                        info.date.substring(8, 10).equals("19") || info.date.substring(8, 10).equals("20")))
                    month4 += info.times;
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("21") ||
                        info.date.substring(8, 10).equals("22") || info.date.substring(8, 10).equals("23") ||
                        info.date.substring(8, 10).equals("24") || info.date.substring(8, 10).equals("25")))
                    month5 += info.times;
                // The last bucket also takes 31, so records from the end of longer months are
                // still counted, against the label "30".
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("26") ||
                        info.date.substring(8, 10).equals("27") || info.date.substring(8, 10).equals("28") ||
                        info.date.substring(8, 10).equals("29") || info.date.substring(8, 10).equals("30")
                        || info.date.substring(8, 10).equals("31")))
                    month6 += info.times;
            }
        }else {
            BraceletRecordInfoDao braceletRecordInfoDao = BraceletRecordInfoDao.getInstance(mContext);
            List<BraceletRecordInfo> list = braceletRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                BraceletRecordInfo info = list.get(i);
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("01") ||
                        info.date.substring(8, 10).equals("02") || info.date.substring(8, 10).equals("03") ||
                        info.date.substring(8, 10).equals("04") || info.date.substring(8, 10).equals("05")))
                    month1++;

                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("06") ||
                        info.date.substring(8, 10).equals("07") || info.date.substring(8, 10).equals("08") ||
                        info.date.substring(8, 10).equals("09") || info.date.substring(8, 10).equals("10")))
                    month2++;
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("11") ||
                        info.date.substring(8, 10).equals("12") || info.date.substring(8, 10).equals("13") ||
                        info.date.substring(8, 10).equals("14") || info.date.substring(8, 10).equals("15")))
                    month3++;
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("16") ||
                        info.date.substring(8, 10).equals("17") || info.date.substring(8, 10).equals("18") ||
                        info.date.substring(8, 10).equals("19") || info.date.substring(8, 10).equals("20")))
                    month4++;
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("21") ||
                        info.date.substring(8, 10).equals("22") || info.date.substring(8, 10).equals("23") ||
                        info.date.substring(8, 10).equals("24") || info.date.substring(8, 10).equals("25")))
                    month5++;
                if (info.date.substring(0, 7).equals(month) && (info.date.substring(8, 10).equals("26") ||
                        info.date.substring(8, 10).equals("27") || info.date.substring(8, 10).equals("28") ||
                        info.date.substring(8, 10).equals("29") || info.date.substring(8, 10).equals("30")
                        || info.date.substring(8, 10).equals("31")))
                    month6++;
            }
        }
        // Appended in bucket order to line up with the six month labels.
        monthNum.add(month1);
        monthNum.add(month2);
        monthNum.add(month3);
        monthNum.add(month4);
        monthNum.add(month5);
        monthNum.add(month6);

    }

    /**
     * Builds seven weekday totals from records whose stored week text matches a label exactly.
     * Only records dated less than seven days before currentDate count, so a record exactly seven
     * days back, on today's weekday, is left out. A record dated after currentDate gives a
     * negative difference and also passes this check.
     */
    private void getWeekNum(String currentDate, boolean sport){
        int monday = 0, tuesday = 0,wednesday = 0,thursday = 0,
                friday = 0,saturday = 0,sunday = 0;
        // Today's time is parsed once. Each record's date is parsed again inside every weekday
        // test, so a record can be converted up to seven times.
        long currentTime = Tools.getDataLongTime(currentDate);
        if (sport) {
            SportRecordInfoDao sportRecordInfoDao = SportRecordInfoDao.getInstance(mContext);
            List<SportRecordInfo> list = sportRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                SportRecordInfo info = list.get(i);
                // Sport branch: adds the record's times value to the weekday named by its week
                // field.
                if (info.week.equals("星期一")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    monday += info.times;

                if (info.week.equals("星期二")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    tuesday += info.times;
                if (info.week.equals("星期三")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    wednesday += info.times;
                if (info.week.equals("星期四")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    thursday += info.times;
                if (info.week.equals("星期五")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    friday += info.times;
                if (info.week.equals("星期六")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    saturday += info.times;
                if (info.week.equals("星期天")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    sunday += info.times;
            }
        }else {
            BraceletRecordInfoDao braceletRecordInfoDao = BraceletRecordInfoDao.getInstance(mContext);
            List<BraceletRecordInfo> list = braceletRecordInfoDao.queryForAll();
            for (int i = 0; i < list.size(); i++) {
                BraceletRecordInfo info = list.get(i);
                // Bracelet branch: counts one per record in the window, whatever else the record
                // holds.
                if (info.week.equals("星期一")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    monday++;
                if (info.week.equals("星期二")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    tuesday++;
                if (info.week.equals("星期三")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    wednesday++;
                if (info.week.equals("星期四")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    thursday++;
                if (info.week.equals("星期五")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    friday++;
                if (info.week.equals("星期六")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    saturday++;
                if (info.week.equals("星期天")&&(currentTime-Tools.getDataLongTime(info.date))<7L*60*60*24*1000)
                    sunday++;

            }
        }
        // Appended Monday first through the last weekday, matching the order of the week label
        // array.
        weekNum.add(monday);
        weekNum.add(tuesday);
        weekNum.add(wednesday);
        weekNum.add(thursday);
        weekNum.add(friday);
        weekNum.add(saturday);
        weekNum.add(sunday);
    }


}
