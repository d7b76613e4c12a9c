/*
 * Shows a 30-day detail screen for one of three metrics, chosen by the "type" extra (0, 1 or 2),
 * with a read-only seek bar prefilled from a matching string extra. onCreate sets titles and
 * labels, styles the line chart through setupChart, and then calls requestDetail. requestDetail
 * sends a request to the URL from buildUrl, with a callback that is handed this activity. showData
 * shows the beat percentage and either plots the "lists" array as two lines, an average series and
 * the user's own series, or swaps the chart for an empty view.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class ToolSpendTimeActivity extends DortaTor {

    @ViewInject(R.id.header_title)
    private TextView titleView;
    @ViewInject(R.id.toolspend_linechart)
    private LineChart lineChart;
    @ViewInject(R.id.toolinterest_tv_index)
    private TextView indexView;
    @ViewInject(R.id.toolinterest_tv_distribution)
    private TextView distributionView;
    @ViewInject(R.id.speedtime_per)
    private TextView perView;
    @ViewInject(R.id.spendtime_seekbar)
    private SeekBar seekBar;
    @ViewInject(R.id.speedtime_tv_beat)
    private TextView beatView;

    @ViewInject(R.id.toolspendtime_tv_time_left)
    private TextView timeLeftView;
    @ViewInject(R.id.toolspendtime_tv_time)
    private TextView timeView;
    @ViewInject(R.id.toolspendtime_tv_time_right)
    private TextView timeRightView;

    @ViewInject(R.id.love_tool_spendtime_xLayber)
    private LinearLayout xLayout;
    @ViewInject(R.id.love_tool_lengend)
    private RelativeLayout legendLayout;
    @ViewInject(R.id.love_tool_emply)
    private TextView emptyView;

    /* 0：时长  1：频率 2：高潮 */
    private int type;
    private String spendtimeValue;
    private String hzValue;
    private String heatValue;

    /**
     * Creates count x slots labelled "0" to count-1 and two lines from the array, "avg" and "my",
     * with each entry placed at its array index. Element 0 is read without a size check, so the
     * array must be non-empty, and showData guarantees this.
     */
    private void drawChart(int count, JSONArray array) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xVals.add(i + "");
        }
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < array.size(); i++) {
            // Float.parseFloat throws on a null or non-numeric "avg", and on "my" in the second
            // loop.
            yVals1.add(new Entry(Float.parseFloat(array.getJSONObject(i).getString("avg")), i));
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawValues(false);
        // Both series are bound to the right axis and hide per-point values, so only the lines and
        // their solid circles show.
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setColor(Color.parseColor("#93d2c2"));
        set1.setCircleColor(Color.parseColor("#93d2c2"));
        set1.setLineWidth(2f);
        set1.setCircleRadius(4f);
        set1.setDrawCircleHole(false);


        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < array.size(); i++) {
            yVals2.add(new Entry(Float.parseFloat(array.getJSONObject(i).getString("my")), i));
        }
        LineDataSet set2 = new LineDataSet(yVals2, "");
        set2.setDrawValues(false);
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(Color.parseColor("#e18169"));
        set2.setCircleColor(Color.parseColor("#e18169"));
        set2.setLineWidth(2f);
        set2.setCircleRadius(4f);
        set2.setDrawCircleHole(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        // set data
        lineChart.setData(data);

        // Three date labels under the chart mark indexes 0, 14 and 29, the first, middle and last
        // points of a full 30-entry series. A shorter array leaves the later labels as the layout
        // has them.
        JSONObject jsonObject = array.getJSONObject(0);
        if (jsonObject != null)
            timeLeftView.setText(toSpannedText(jsonObject.getString("date")));
        if (array.size() >= 15) {
            jsonObject = array.getJSONObject(14);
            timeView.setText(toSpannedText(jsonObject.getString("date")));
        }
        if (array.size() >= 30) {
            jsonObject = array.getJSONObject(29);
            timeRightView.setText(toSpannedText(jsonObject.getString("date")));
        }

        lineChart.invalidate();
    }

    /**
     * Swaps dashes for slashes and drops everything up to and including the first slash: "a-b-c"
     * becomes "b/c". A string with no dash stays whole, because indexOf gives -1 and substring(0)
     * keeps it all. Null or empty gives "".
     */
    public String toSpannedText(String string) {
        String retString = "";
        if (TextUtils.isEmpty(string)) {
            retString = "";
        } else {
            retString = string.replace("-", "/");
            retString = retString.substring(retString.indexOf('/') + 1);
        }
        return retString;
    }

    /**
     * Touch and scaling are off, so the chart is static. The built-in legend and x labels are
     * hidden, and the layout's legend row and three date text views show that information instead.
     */
    public void setupChart() {
        lineChart.setDescription("");

        lineChart.setTouchEnabled(false);

        lineChart.setScaleEnabled(false);
        lineChart.setDrawGridBackground(false);

        lineChart.setDragDecelerationFrictionCoef(0.9f);

        lineChart.setBackgroundColor(Color.TRANSPARENT);
        lineChart.animateX(2500);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);


        XAxis xAxis = lineChart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setYOffset(8f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis leftAxis = lineChart.getAxisLeft();
        // Five left-axis labels, not forced, so the axis can pick rounder values.
        leftAxis.setLabelCount(5, false);
        leftAxis.setTextSize(14);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextColor(Color.parseColor("#888888"));
        leftAxis.setAxisLineColor(Color.parseColor("#888888"));
        leftAxis.setGridColor(Color.parseColor("#888888"));
        leftAxis.setDrawGridLines(true);

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /**
     * The x range is fixed at 30 slots whatever the array length, so a shorter list fills only the
     * left part of the axis.
     */
    public void showData(JSONObject jsonObject) {
        beatView.setText(jsonObject.getString("per") + "%");
        JSONArray array = jsonObject.getJSONArray("lists");
        if (array != null && array.size() > 0) {
            drawChart(30, array);
        } else {
            // An empty or missing list hides the chart, the date row and the legend, and shows the
            // empty view.
            lineChart.setVisibility(View.GONE);
            xLayout.setVisibility(View.GONE);
            legendLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    public void requestDetail() {
        RequestHelper.initLayout(null, R.id.spendtime_layout);
        RequestHelper.request(buildUrl(), new SpendTimeDetailCallback(this));
    }

    /**
     * Any type other than 0, 1 or 2 yields the empty string.
     */
    public String buildUrl() {
        String url = "";
        if (type == 0) {
            url = RequestHelper.getString(R.string.url_tools_spendtime_detail) + getUid();
        } else if (type == 1) {
            url = RequestHelper.getString(R.string.url_tools_hz_detail) + getUid();
        } else if (type == 2) {
            url = RequestHelper.getString(R.string.url_tools_heat_detail) + getUid();
        }
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolspeedtime);
        ViewUtils.inject(this);
        // A missing "type" extra defaults to 0. Type 0 keeps the layout's index and distribution
        // labels.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            titleView.setText("时长");
            spendtimeValue = getIntent().getStringExtra("spendtime");
            if (!TextUtils.isEmpty(spendtimeValue)) {
                perView.setText(spendtimeValue);
                seekBar.setProgress(parseIntSafe(spendtimeValue));
            }
        } else if (type == 1) {
            titleView.setText("频率");
            hzValue = getIntent().getStringExtra("hz");
            if (!TextUtils.isEmpty(hzValue)) {
                perView.setText(hzValue);
                seekBar.setProgress(parseIntSafe(hzValue));
            }
            indexView.setText("近30天频率指数");
            distributionView.setText("近30天频率分布");
        } else if (type == 2) {
            titleView.setText("高潮");
            heatValue = getIntent().getStringExtra("heat");
            if (!TextUtils.isEmpty(heatValue)) {
                perView.setText(heatValue);
                seekBar.setProgress(parseIntSafe(heatValue));
            }
            indexView.setText("近30天高潮指数");
            distributionView.setText("近30天高潮分布");
        }
        // Disabled so the bar only displays the value and cannot be dragged.
        seekBar.setEnabled(false);
        // The chart is styled before the request, so its setup is in place before drawChart sets
        // data.
        setupChart();
        requestDetail();
    }
}
