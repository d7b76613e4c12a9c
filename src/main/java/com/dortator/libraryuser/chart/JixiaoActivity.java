/*
 * Shows a monthly pay and performance dashboard with four charts and a row of counters, and lets
 * the user pick which month to load. onCreate sets up the charts, builds the current month as a
 * "year-month" key in selectMonth, and asks JixiaoPresenter for that month. The presenter answers
 * through setData, which fills the text views and passes parts of the JixiaoBean to setData1 to
 * setData4, one chart each. The month picker and the two tabs change selectMonth or which chart
 * panel is visible. The detail-page clicks forward selectMonth to other routes.
 */
package com.dortator.libraryuser.chart;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.chart.jixiao.contract.JixiaoContract;
import com.dortator.libraryuser.chart.jixiao.model.JixiaoModel;
import com.dortator.libraryuser.chart.jixiao.presenter.JixiaoPresenter;
import com.dortator.libraryuser.model.JixiaoBean;
import com.dortator.libraryuser.model.MonthBean;
import com.dortator.orange.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(name = "绩效页面", path = "/chart/jixiao")
public class JixiaoActivity extends BaseActivity<JixiaoPresenter> implements JixiaoContract.View {
    /**
     * Donut chart of the pay parts; setData1 fills it, and it sits inside chat1Layout, which the
     * source tab shows.
     */
    @BindView(R2.id.chart1)
    PieChart chart;
    /**
     * Bar chart of amounts per month; setData2 fills it, and it sits inside chat2Layout, which the
     * month tab shows.
     */
    @BindView(R2.id.chart2)
    BarChart chart2;
    @BindView(R2.id.chart3)
    PieChart chart3;
    @BindView(R2.id.chart4)
    PieChart chart4;
    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_date)
    TextView tvDate;
    @BindView(R2.id.im_select_month)
    LinearLayout imSelectMonth;
    @BindView(R2.id.tv_sell_money)
    TextView tvSellMoney;
    @BindView(R2.id.tv_tager_money)
    TextView tvTagerMoney;
    @BindView(R2.id.tv_yinliu)
    TextView tvYinliu;
    @BindView(R2.id.tv_yinliu_total)
    TextView tvYinliuTotal;
    @BindView(R2.id.tv_newbuy)
    TextView tvNewbuy;
    @BindView(R2.id.tv_newbuy_total)
    TextView tvNewbuyTotal;
    @BindView(R2.id.tv_rebuy)
    TextView tvRebuy;
    @BindView(R2.id.tv_rebuy_total)
    TextView tvRebuyTotal;
    @BindView(R2.id.tv_sell)
    TextView tvSell;
    @BindView(R2.id.tv_sell_total)
    TextView tvSellTotal;
    @BindView(R2.id.tv_o2o_per)
    TextView tvO2oPer;
    @BindView(R2.id.tv_baihua_per)
    TextView tvBaihuaPer;
    /**
     * Month key as year, "-", and month 1 to 12 with no zero padding, so March gives a string
     * ending in "-3". It is sent to the presenter and to every detail route, and setData parses
     * its second part.
     */
    String selectMonth;
    /**
     * Taken once in onCreate and never refreshed, so setData compares selectMonth against the
     * month the screen was opened in.
     */
    Calendar calendar1;
    @BindView(R2.id.tab_source)
    TextView tbaSource;
    @BindView(R2.id.tab_month)
    TextView tabMonth;
    @BindView(R2.id.chart1_layout)
    RelativeLayout chat1Layout;
    @BindView(R2.id.chart2_layout)
    RelativeLayout chat2Layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the init methods run, since they use the bound chart
        // views.
        setContentView(com.dortator.libraryuser.R.layout.activity_jixiao);

        // Charts are styled before the presenter is created and asked for data, so setData always
        // finds them configured.
        initChart1();
        initChart2();
        initChart3();
        initChart4();
        mPresenter = new JixiaoPresenter(new JixiaoModel(), this);
        calendar1 = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. This string format must match the one
        // rebuilt in setData, or the current month would be labelled as a past month.
        selectMonth = calendar1.get(Calendar.YEAR) + "-" + (calendar1.get(Calendar.MONTH) + 1);
        tvDate.setText(calendar1.get(Calendar.YEAR) + "年" + (calendar1.get(Calendar.MONTH) + 1) + "月");
        mPresenter.getData(selectMonth);
    }

    private void initChart1() {
        // Raw amounts are kept rather than percentages, because setData1 formats each slice value
        // as a currency amount.
        chart.setUsePercentValues(false);
        chart.getDescription().setEnabled(false);
        chart.setExtraOffsets(5, 10, 5, 10);

        chart.setDragDecelerationFrictionCoef(0.95f);

        chart.setDrawHoleEnabled(true);
        chart.setHoleColor(Color.WHITE);

        chart.setTransparentCircleColor(Color.WHITE);
        chart.setTransparentCircleAlpha(110);

        // The hole is 58% of the radius, with a translucent ring out to 61%, so a thin light band
        // separates the hole from the slices.
        chart.setHoleRadius(58f);
        chart.setTransparentCircleRadius(61f);

        chart.setDrawCenterText(true);

        chart.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart.setRotationEnabled(true);
        chart.setHighlightPerTapEnabled(true);

        // Fades the slices in over 1400 ms along the Y axis.
        chart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        // The legend is hidden and entry labels are turned off below, so slices are identified
        // only by the values drawn outside them.
        l.setEnabled(false);

        // entry label styling
        chart.setDrawEntryLabels(false);
    }

    private void initChart2() {
        chart2.setBackgroundColor(Color.WHITE);
        // The negative top offset pulls the bars up, and the wide left and right offsets squeeze
        // the bars toward the middle of the view.
        chart2.setExtraTopOffset(-30f);
        chart2.setExtraBottomOffset(10f);
        chart2.setExtraLeftOffset(70f);
        chart2.setExtraRightOffset(70f);
        chart2.setDrawBarShadow(false);
        chart2.setDrawValueAboveBar(true);
        chart2.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart2.setPinchZoom(false);

        chart2.setDrawGridBackground(false);

        YAxis rightAxis = chart2.getAxisRight();
        // Only the left axis is used; setData2 hides its labels and keeps its grid and zero line.
        rightAxis.setEnabled(false);

        Legend l = chart2.getLegend();
        l.setEnabled(false);
    }

    private void initChart3() {
        chart3.setUsePercentValues(false);
        chart3.getDescription().setEnabled(false);
        chart3.setExtraOffsets(5, 10, 5, 5);

        chart3.setDragDecelerationFrictionCoef(0.95f);

        chart3.setDrawHoleEnabled(true);
        chart3.setHoleColor(Color.WHITE);

        chart3.setTransparentCircleColor(Color.WHITE);
        chart3.setTransparentCircleAlpha(110);

        chart3.setHoleRadius(58f);
        chart3.setTransparentCircleRadius(61f);

        chart3.setDrawCenterText(true);
        // Placeholder text that setData3 overwrites with the real total.
        chart3.setCenterText("150人");

        chart3.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart3.setRotationEnabled(true);
        chart3.setHighlightPerTapEnabled(true);

        chart3.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart3.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        // entry label styling
        chart3.setDrawEntryLabels(false);
    }

    private void initChart4() {
        chart4.setUsePercentValues(false);
        chart4.getDescription().setEnabled(false);
        chart4.setExtraOffsets(5, 10, 5, 5);

        chart4.setDragDecelerationFrictionCoef(0.95f);

        chart4.setDrawHoleEnabled(true);
        chart4.setHoleColor(Color.WHITE);

        chart4.setTransparentCircleColor(Color.WHITE);
        chart4.setTransparentCircleAlpha(110);

        chart4.setHoleRadius(58f);
        chart4.setTransparentCircleRadius(61f);

        chart4.setDrawCenterText(true);
        // Placeholder text that setData4 overwrites with the total product count.
        chart4.setCenterText("150人");

        chart4.setRotationAngle(0);
        // enable rotation of the chart by touch
        chart4.setRotationEnabled(true);
        chart4.setHighlightPerTapEnabled(true);

        chart4.animateY(1400, Easing.EaseInOutQuad);

        Legend l = chart4.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(false);

        // entry label styling
        chart4.setDrawEntryLabels(false);
    }


    @Override
    public void setData(JixiaoBean bean) {
        // Rebuilds the key from the stored calendar in the same format as onCreate. A match means
        // the viewed month is the one open when the screen was created, which gets the
        // current-month label.
        if (selectMonth.equals(calendar1.get(Calendar.YEAR) + "-" + (calendar1.get(Calendar.MONTH) + 1))) {
            tvMoney.setText("本月预计收入：￥" + bean.wages);
        } else {
            // For any other month, the month number is parsed from after the "-", so a key ending
            // in "-11" gives a label starting with "11月".
            tvMoney.setText(Integer.parseInt(selectMonth.split("-")[1]) + "月收入：￥" + bean.wages);
        }
        tvSellMoney.setText("￥" + bean.shop_money);
        tvTagerMoney.setText("￥" + bean.shop_profit);

        // Each counter shows the shop's value, and its "/..." partner shows the overall target,
        // e.g. "12" followed by "/40".
        tvYinliu.setText("" + bean.shop_new_app_num);
        tvYinliuTotal.setText("/" + bean.new_app_num);
        tvNewbuy.setText("" + bean.shop_new_num);
        tvNewbuyTotal.setText("/" + bean.new_num);
        tvRebuy.setText("" + bean.shop_old_num);
        tvRebuyTotal.setText("/" + bean.old_num);
        tvSell.setText(bean.shop_product_num + "A");
        tvSellTotal.setText("/" + bean.product_num + "A");
        tvO2oPer.setText("O2O进度");
        tvBaihuaPer.setText("百花进度");

        // The bean's fields are split across the four chart builders here. All four run on every
        // response, so each chart is rebuilt for the new month.
        setData1(bean.single_award, bean.achievements, bean.basic_wage);
        setData2(bean.list);
        setData3(bean);
        setData4(bean.product_num, bean.shop_product_num);
    }

    /**
     * Builds the pay breakdown donut from three amounts.
     */
    public void setData1(float single_award, float achievements, float basic_wag) {
        // If all three parts sum to zero or less, the method returns and the chart keeps whatever
        // data it showed before.
        if (single_award + achievements + basic_wag <= 0) {
            return;
        }
        ArrayList<PieEntry> entries = new ArrayList<>();

        PieEntry c1 = new PieEntry(single_award, "单品奖");
        PieEntry c2 = new PieEntry(achievements, "绩效奖");
        PieEntry c3 = new PieEntry(basic_wag, "基本工资");
        // Only positive parts become slices. Colors are handed out in order of the added slices,
        // so with single_award at 0 the achievements slice takes the first material color instead
        // of the second.
        if (single_award > 0) {
            entries.add(c1);
        }
        if (achievements > 0) {
            entries.add(c2);
        }
        if (basic_wag > 0) {
            entries.add(c3);
        }

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.MATERIAL_COLORS)
            colors.add(c);

        dataSet.setColors(colors);
        dataSet.setSelectionShift(5f);

        dataSet.setValueLinePart1OffsetPercentage(50.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(2f);

        // Values sit outside the slices and are joined to them by a two-part line: the first part
        // starts at 50% of the radius, and the second is long at length 2.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        // Prefixes the currency sign to the raw float, so 1500 prints as "￥1500.0".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "￥" + value;
            }
        });
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);

        // undo all highlights
        chart.highlightValues(null);

        chart.invalidate();
    }

    /**
     * Fills the bar chart with one bar per MonthBean. The list is shown in reverse, so its last
     * element ends up at the left.
     */
    public void setData2(ArrayList<MonthBean> list) {

        XAxis xAxis = chart2.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);  //横向格子是否显示
        xAxis.setAxisLineColor(Color.parseColor("#E5E5E5"));//X轴颜色
        xAxis.setGranularity(1f);
        YAxis leftAxis = chart2.getAxisLeft();
        leftAxis.setDrawLabels(false);
        leftAxis.setSpaceTop(25f);  //上面距离
        leftAxis.setSpaceBottom(25f);//下面距离
        leftAxis.setDrawAxisLine(false);//Y轴线
        leftAxis.setDrawGridLines(true);//横向格子是否显示
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(Color.parseColor("#E5E5E5"));
        leftAxis.setZeroLineWidth(0.7f);

        List<Data> data = new ArrayList<>();

        // months are shown in reverse order; the x position matches the index in data
        for (int i = list.size() - 1; i >= 0; i--) {
            data.add(new Data(list.size() - 1 - i, list.get(i).money, list.get(i).month));
        }
        // Axis labels look up data by the x value, which works because x equals the index. The
        // granularity of 1 keeps labels on whole positions. Each month string must contain "-"
        // followed by a number.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Integer.parseInt(data.get((int) value).xAxisValue.split("-")[1]) + "月";
            }
        });

        ArrayList<BarEntry> yVals = new ArrayList<>();
        List<Integer> colors = new ArrayList();
        List<Integer> textColors = new ArrayList();

        for (int i = 0; i < data.size(); i++) {
            Data month = data.get(i);
            yVals.add(new BarEntry(month.xValue, month.yValue));
            colors.add(Color.parseColor("#FEBB70"));
            textColors.add(Color.parseColor("#333333"));
        }

        // Once the chart holds a data set, later calls only swap in the new values and notify the
        // chart. Colors, text colors, the formatter and the bar width from the first build are
        // kept.
        if (chart2.getData() != null &&
                chart2.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chart2.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            chart2.getData().notifyDataChanged();
            chart2.notifyDataSetChanged();
        } else {
            BarDataSet set1;
            set1 = new BarDataSet(yVals, "Values");
            set1.setColors(colors);
            set1.setValueTextColors(textColors);

            BarData BarData_month = new BarData(set1);
            BarData_month.setValueTextSize(10f);
            BarData_month.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {

                    // Bar values are cut to whole numbers, so 1234.9 shows as "￥1234".
                    return "￥" + (int) value;
                }
            });

            // The bar width is in x units, so each bar takes half of its one-unit slot.
            BarData_month.setBarWidth(0.5f);
            chart2.setData(BarData_month);

            chart2.invalidate();
        }
    }

    /**
     * Builds the donut of finished versus unfinished people counts. Each side sums three counters
     * from the bean.
     */
    public void setData3(JixiaoBean jixiaoBean) {
        // Java adds left to right, so the three numeric counts are summed before "人" is appended,
        // e.g. 10, 20 and 30 give "60人".
        chart3.setCenterText(jixiaoBean.new_app_num + jixiaoBean.new_num + jixiaoBean.old_num + "人");

        ArrayList<PieEntry> entries = new ArrayList<>();

        PieEntry c1 = new PieEntry(jixiaoBean.shop_new_app_num + jixiaoBean.shop_new_num + jixiaoBean.shop_old_num, "已完成");
        // The remainder is clamped at zero. With targets totalling 60 and 75 already done, "未完成"
        // is 0 rather than -15.
        PieEntry c2 = new PieEntry(Math.max(0, (jixiaoBean.new_app_num + jixiaoBean.new_num + jixiaoBean.old_num) -
                (jixiaoBean.shop_new_app_num + jixiaoBean.shop_new_num + jixiaoBean.shop_old_num)), "未完成");
        entries.add(c1);
        entries.add(c2);
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.JIXIAO_COLORS)
            colors.add(c);

        dataSet.setColors(colors);
        // This overrides the shift of 5 set above, so tapped slices do not move outward.
        dataSet.setSelectionShift(0f);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // Values are not drawn for this set, so the percent formatter and text settings above have
        // no visible output.
        dataSet.setDrawValues(false);
        chart3.setData(data);

        // undo all highlights
        chart3.highlightValues(null);

        chart3.invalidate();
    }

    /**
     * Donut of the shop's product count against the total product_num, with the total shown in the
     * center.
     */
    public void setData4(int product_num, int shop_product_num) {
        chart4.setCenterText(product_num + "A");

        ArrayList<PieEntry> entries = new ArrayList<>();

        PieEntry c1 = new PieEntry(shop_product_num, "商品数量");
        // For example, product_num 10 and shop_product_num 4 give slices of 4 and 6. A shop count
        // of 12 gives 12 and 0.
        PieEntry c2 = new PieEntry(Math.max(0, product_num - shop_product_num), "未完成商品数量");
        entries.add(c1);
        entries.add(c2);
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.JIXIAO_COLORS)
            colors.add(c);

        dataSet.setColors(colors);
        dataSet.setSelectionShift(0f);

        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);

        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        dataSet.setDrawValues(false);
        chart4.setData(data);

        // undo all highlights
        chart4.highlightValues(null);

        chart4.invalidate();
    }

    @OnClick({R2.id.tab_source, R2.id.tab_month, R2.id.im_select_month, R2.id.sell_layout,
            R2.id.tv_money_layout, R2.id.o2o_per_layout, R2.id.baihua_per_layout})
    public void onViewClicked(View view) {
        // Ids are compared against the library's R class, while the bindings use R2. Both name the
        // same views.
        if (view.getId() == com.dortator.libraryuser.R.id.tab_source) {
            setChat1OrChar2(0);
        } else if (view.getId() == com.dortator.libraryuser.R.id.tab_month) {
            setChat1OrChar2(1);
        } else if (view.getId() == com.dortator.libraryuser.R.id.im_select_month) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The date-set listener is null because the positive button is replaced below. The
            // picker opens on today.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
            datePickerDialog.setCancelable(true);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.setTitle("查询最近6个月的绩效");
            JixiaoActivity jixiaoActivity = JixiaoActivity.this;
            // The positive button reads only the year and month from the picker; the day is
            // ignored.
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", (dialogInterface, i) -> {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year1 = datePicker.getYear();
                int month1 = datePicker.getMonth() + 1;
                // This fresh local Calendar shadows the field, so the range check uses the time of
                // the click, not the time the screen opened.
                Calendar calendar1 = Calendar.getInstance();
                LogUtils.d("TAG", year1 + "===" + month1 + "==" + calendar1.get(Calendar.YEAR) + "===" + calendar1.get(Calendar.MONTH));

                // Accepts only the current month and the five before it. A year before last or
                // after this one is rejected.
                if (year1 < calendar1.get(Calendar.YEAR) - 1 || year1 > calendar1.get(Calendar.YEAR)) {
                    jixiaoActivity.oxToast("最多只能查询6个月");
                    return;
                } else if (year1 == calendar1.get(Calendar.YEAR) - 1) {
                    // For last year, the window reaches back into last year only when the current
                    // month is January to May (index 0 to 4). In that case month1 must be at least
                    // index+8. In March (index 2) that allows October to December, which together
                    // with January to March makes six months.
                    if (calendar1.get(Calendar.MONTH) > 4) {
                        jixiaoActivity.oxToast("最多只能查询6个月");
                        return;
                    } else if (month1 < calendar1.get(Calendar.MONTH) + 8) {
                        jixiaoActivity.oxToast("最多只能查询6个月");
                        return;
                    }
                } else if (year1 == calendar1.get(Calendar.YEAR)) {
                    // For this year, month1 may run from index-4 to index+1. In August (index 7)
                    // that is March to August; later months are refused.
                    if (month1 - calendar1.get(Calendar.MONTH) > 1) {
                        jixiaoActivity.oxToast("最多只能查询6个月");
                        return;
                    } else if (month1 - calendar1.get(Calendar.MONTH) < -4) {
                        jixiaoActivity.oxToast("最多只能查询6个月");
                        return;
                    }
                }

                // These updates happen only after the checks pass, so a refused pick leaves the
                // shown month and data unchanged.
                jixiaoActivity.selectMonth = year1 + "-" + month1;
                jixiaoActivity.tvDate.setText(year1 + "年" + month1 + "月");
                mPresenter.getData(jixiaoActivity.selectMonth);
            });
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialogInterface, i) -> {

            });
            datePickerDialog.show();
            //隐藏日期
            DatePicker datePicker = datePickerDialog.getDatePicker();
            // Walks the holo picker's views and hides the third spinner of its first row, leaving
            // year and month. The casts need that exact view structure, and it exists only after
            // show().
            ViewGroup mSpinners = (ViewGroup) datePicker.getChildAt(0);
            ViewGroup mSpinners1 = (ViewGroup) mSpinners.getChildAt(0);
            mSpinners1.getChildAt(2).setVisibility(View.GONE);
        } else if (view.getId() == com.dortator.libraryuser.R.id.sell_layout) {
            ARouter.getInstance().build("/chart/sell_detail")
                    .withString("month", selectMonth)
                    .navigation();
        } else if (view.getId() == com.dortator.libraryuser.R.id.tv_money_layout) {
            // Passes the current money label as the title, so the target page gets either the
            // current-month or the past-month wording set in setData.
            ARouter.getInstance().build("/chart/mine_jixiao")
                    .withString("month", selectMonth)
                    .withString("title", tvMoney.getText().toString())
                    .navigation();
        } else if (view.getId() == com.dortator.libraryuser.R.id.o2o_per_layout) {
            ARouter.getInstance().build("/chart/jixiao_o2o")
                    .withString("month", selectMonth)
                    .withString("title", tvO2oPer.getText().toString())
                    .navigation();
        } else if (view.getId() == com.dortator.libraryuser.R.id.baihua_per_layout) {
            ARouter.getInstance().build("/chart/jixiao_baihua")
                    .withString("month", selectMonth)
                    .withString("title", "百花目标完成进度")
                    .navigation();
        }
    }

    /**
     * Position 0 shows the donut panel and selects the source tab; 1 shows the bar panel and
     * selects the month tab. Any other value hides both panels and draws both tabs unselected.
     */
    void setChat1OrChar2(int position) {
        chat1Layout.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        chat2Layout.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tbaSource.setBackground(getResources().getDrawable(position == 0 ? com.dortator.libraryuser.R.drawable.shape_jixiao_source_left :
                com.dortator.libraryuser.R.drawable.shape_jixiao_source_right));
        tbaSource.setTextColor(getResources().getColor(
                position == 0 ? com.dortator.libraryuser.R.color.white : com.dortator.libraryuser.R.color.colorTheme));
        tabMonth.setBackground(getResources().getDrawable(position == 1 ? com.dortator.libraryuser.R.drawable.shape_jixiao_month_left :
                com.dortator.libraryuser.R.drawable.shape_jixiao_month_right));
        tabMonth.setTextColor(getResources().getColor(
                position == 1 ? com.dortator.libraryuser.R.color.white : com.dortator.libraryuser.R.color.colorTheme));
    }

    /**
     * One bar of chart2: its x position, which is also its index in the list, the amount, and the
     * raw month string parsed for the axis label.
     */
    private class Data {
        public final String xAxisValue;
        public final float yValue;
        public final int xValue;

        Data(int xValue, float yValue, String xAxisValue) {
            this.xAxisValue = xAxisValue;
            this.yValue = yValue;
            this.xValue = xValue;
        }
    }
}
