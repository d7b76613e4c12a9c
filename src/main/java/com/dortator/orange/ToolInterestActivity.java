/*
 * Shows a detail screen for one of three categories, chosen by the "type" extra (0, 1 or 2), with
 * a read-only seek bar prefilled from a matching string extra. onCreate styles the pie chart
 * before requestDetail sends a request to the URL from buildUrl, with a callback that is handed
 * this activity. showData fills the beat percentage and passes "toy_per" to updatePieChart when
 * that key exists. It then either binds the "lists" array to the list through ToyAdapter or
 * reveals an empty-state view. Only type 0 makes the percentage row and the pie chart visible
 * here.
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
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.adapter.ToyAdapter;
import com.dortator.orange.util.MyListView;

import java.util.ArrayList;

public class ToolInterestActivity extends DortaTor {

    @ViewInject(R.id.header_title)
    private TextView titleView;
    @ViewInject(R.id.toolinterest_tv_index)
    private TextView indexView;
    @ViewInject(R.id.toolinterest_ll_per)
    private LinearLayout perLayout;
    @ViewInject(R.id.toolinterest_tv_distribution)
    private TextView distributionView;
    @ViewInject(R.id.toolinterest_toy_per)
    private TextView toyPerView;
    @ViewInject(R.id.toolinterest_seekbar)
    private SeekBar seekBar;
    @ViewInject(R.id.toolinterest_piechart)
    private PieChart pieChart;
    @ViewInject(R.id.toolinterest_tv_beat)
    private TextView beatView;
    @ViewInject(R.id.toolinterest_lv)
    private MyListView listView;
    @ViewInject(R.id.toolinterest_rl_legend)
    private RelativeLayout legendLayout;

    /* 0：情趣  1：体位  2：地点 */
    private int type;

    private String funnyValue;
    private String positionValue;
    private String placeValue;
    protected String[] labels = new String[]{"使用玩具", "不使用玩具"};

    /**
     * Percent mode with a zero hole and a zero transparent circle draws a solid pie. Slice text is
     * off, so slice names appear only in the legend to the right of the chart. Rotation is
     * disabled, but a tap still highlights a slice.
     */
    public void setupPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.setDescription("");
        pieChart.setExtraOffsets(30.f, 10.f, 30.f, 5.f);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setHoleRadius(0f);
        pieChart.setTransparentCircleRadius(0f);

        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        // The Y animation runs over 1400 ms when the chart is configured, before any data has been
        // set.
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        pieChart.setDrawSliceText(false);

        Legend l = pieChart.getLegend();
        l.setPosition(LegendPosition.RIGHT_OF_CHART_CENTER);
        l.setYEntrySpace(10f);
        l.setYOffset(10f);

        l.setTextSize(12f);
        l.setTextColor(Color.parseColor("#828282"));
    }

    public void showData(JSONObject jsonObject) {
        // "per" is shown as received, followed by a percent sign.
        beatView.setText(jsonObject.getString("per") + "%");
        if (jsonObject.containsKey("toy_per")) {
            updatePieChart(jsonObject);
        }
        JSONArray array = jsonObject.getJSONArray("lists");
        // A missing or empty "lists" array shows the placeholder and leaves the legend row as the
        // layout has it.
        if (array == null || array.size() == 0) {
            findViewById(R.id.love_tool_emply).setVisibility(View.VISIBLE);
        } else {
            legendLayout.setVisibility(View.VISIBLE);
            listView.setAdapter(new ToyAdapter(this, array));
        }

    }

    public void requestDetail() {
        RequestHelper.initLayout(null, R.id.toolinterest_layout);
        RequestHelper.request(buildUrl(), new InterestDetailCallback(this));
    }

    /**
     * Builds two entries that always sum to 100: a toy_per of "30" yields slices of 30 and 70 at
     * indexes 0 and 1, which match the two x labels and the two colors in order.
     */
    public void updatePieChart(JSONObject jsonObject) {
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        yVals1.add(new Entry((float) (parseIntSafe(jsonObject.getString("toy_per"))), 0));
        yVals1.add(new Entry((float) (100 - parseIntSafe(jsonObject.getString("toy_per"))), 1));

        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("使用玩具");
        xVals.add("不使用玩具");

        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(Color.parseColor("#93d1c2"));
        colors.add(Color.parseColor("#e18169"));

        dataSet.setColors(colors);
        PieData data = new PieData(xVals, dataSet);
        // The formatter appends a percent sign to the percent values enabled in setupPieChart.
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        pieChart.highlightValues(null);
        // A split strictly between 0 and 100 gets a 3-unit gap between the slices. For "0", "100"
        // or an empty value only one slice has any size, so the gap is removed and value labels
        // are hidden, so no 0% label is drawn.
        if (!TextUtils.isEmpty(jsonObject.getString("toy_per")) && !jsonObject.getString("toy_per").equals("0") && !jsonObject.getString("toy_per").equals("100")) {
            dataSet.setSliceSpace(3f);
        } else {
            dataSet.setSliceSpace(0f);
            for (IDataSet iSet : pieChart.getData().getDataSets())
                iSet.setDrawValues(false);
        }

        // Redraws after the slice spacing and value flags were changed on data that is already
        // set.
        pieChart.invalidate();
    }

    /**
     * Any type other than 0, 1 or 2 yields the empty string.
     */
    public String buildUrl() {
        String url = "";
        if (type == 0) {
            url = RequestHelper.getString(R.string.url_tools_interest_detail) + getUid();
        } else if (type == 1) {
            url = RequestHelper.getString(R.string.url_tools_position_detail) + getUid();
        } else if (type == 2) {
            url = RequestHelper.getString(R.string.url_tools_place_detail) + getUid();
        }
        return url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolinterest);
        ViewUtils.inject(this);
        listView.setFocusable(false);
        // A missing "type" extra defaults to 0.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            titleView.setText("情趣");
            funnyValue = getIntent().getStringExtra("funny");
            if (!TextUtils.isEmpty(funnyValue)) {
                toyPerView.setText(funnyValue);
                seekBar.setProgress(parseIntSafe(funnyValue));
            }
            // Types 1 and 2 leave this row and the chart at the visibility the layout gives them.
            perLayout.setVisibility(View.VISIBLE);
            pieChart.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            titleView.setText("体位");
            positionValue = getIntent().getStringExtra("position");
            if (!TextUtils.isEmpty(positionValue)) {
                toyPerView.setText(positionValue);
                seekBar.setProgress(parseIntSafe(positionValue));
            }
            // Type 0 keeps the layout's own index and distribution labels, and types 1 and 2
            // replace them.
            indexView.setText("近30天体位指数");
            distributionView.setText("近30天体位分布");
        } else if (type == 2) {
            titleView.setText("地点");
            placeValue = getIntent().getStringExtra("place");
            if (!TextUtils.isEmpty(placeValue)) {
                toyPerView.setText(placeValue);
                seekBar.setProgress(parseIntSafe(placeValue));
            }
            indexView.setText("近30天地点指数");
            distributionView.setText("近30天地点分布");
        }
        // Disabled so the bar only displays the value and cannot be dragged.
        seekBar.setEnabled(false);
        // Chart styling comes before the request, so it is in place before any response data is
        // applied.
        setupPieChart();
        requestDetail();
    }
}
