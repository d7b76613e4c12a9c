/*
 * Connects a JixiaoActivity to the views of its layout through ButterKnife. The constructor looks
 * up each view by resource id and stores it in the activity's fields. It also routes clicks on
 * seven views to the activity's single onViewClicked method, and unbind clears those fields and
 * listeners again. The seven clickable views are also kept in this object's own fields so unbind
 * can detach their listeners; four of them are held only here and never stored on the activity.
 * Binding must happen after the activity's content view is set, and unbind may run only once.
 */
package com.dortator.libraryuser.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.dortator.libraryuser.R;

public class JixiaoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private JixiaoActivity target;

  /**
   * Each View field below keeps one clickable view so unbind can later remove its listener; they
   * stay non-null from construction until unbind.
   */
  private View imSelectMonthView;

  private View tabSourceView;

  private View tabMonthView;

  private View sellLayoutView;

  private View tvMoneyLayoutView;

  private View o2oPerLayoutView;

  private View baihuaPerLayoutView;

  /**
   * Binds against the window's decor view, so every id is searched for in the whole activity
   * window.
   */
  @UiThread
  public JixiaoActivity_ViewBinding(JixiaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is absent from source or the view has another type; the
   * quoted text only names the field or method in that error message.
   */
  @UiThread
  public JixiaoActivity_ViewBinding(final JixiaoActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view between its lookup and the attachment of its listener.
    View view;
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.im_select_month, "field 'imSelectMonth' and method 'onViewClicked'");
    target.imSelectMonth = Utils.castView(view, R.id.im_select_month, "field 'imSelectMonth'", LinearLayout.class);
    imSelectMonthView = view;
    // DebouncingOnClickListener ignores a click that arrives in quick succession after another, so
    // a double tap reaches onViewClicked once; the tapped view is passed on so the activity can
    // tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvSellMoney = Utils.findRequiredViewAsType(source, R.id.tv_sell_money, "field 'tvSellMoney'", TextView.class);
    target.tvTagerMoney = Utils.findRequiredViewAsType(source, R.id.tv_tager_money, "field 'tvTagerMoney'", TextView.class);
    target.chat1Layout = Utils.findRequiredViewAsType(source, R.id.chart1_layout, "field 'chat1Layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_source, "field 'tbaSource' and method 'onViewClicked'");
    target.tbaSource = Utils.castView(view, R.id.tab_source, "field 'tbaSource'", TextView.class);
    tabSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", PieChart.class);
    target.chat2Layout = Utils.findRequiredViewAsType(source, R.id.chart2_layout, "field 'chat2Layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tab_month, "field 'tabMonth' and method 'onViewClicked'");
    target.tabMonth = Utils.castView(view, R.id.tab_month, "field 'tabMonth'", TextView.class);
    tabMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", BarChart.class);
    target.chart3 = Utils.findRequiredViewAsType(source, R.id.chart3, "field 'chart3'", PieChart.class);
    target.chart4 = Utils.findRequiredViewAsType(source, R.id.chart4, "field 'chart4'", PieChart.class);
    target.tvO2oPer = Utils.findRequiredViewAsType(source, R.id.tv_o2o_per, "field 'tvO2oPer'", TextView.class);
    target.tvYinliu = Utils.findRequiredViewAsType(source, R.id.tv_yinliu, "field 'tvYinliu'", TextView.class);
    target.tvYinliuTotal = Utils.findRequiredViewAsType(source, R.id.tv_yinliu_total, "field 'tvYinliuTotal'", TextView.class);
    target.tvNewbuy = Utils.findRequiredViewAsType(source, R.id.tv_newbuy, "field 'tvNewbuy'", TextView.class);
    target.tvNewbuyTotal = Utils.findRequiredViewAsType(source, R.id.tv_newbuy_total, "field 'tvNewbuyTotal'", TextView.class);
    target.tvRebuy = Utils.findRequiredViewAsType(source, R.id.tv_rebuy, "field 'tvRebuy'", TextView.class);
    target.tvRebuyTotal = Utils.findRequiredViewAsType(source, R.id.tv_rebuy_total, "field 'tvRebuyTotal'", TextView.class);
    target.tvBaihuaPer = Utils.findRequiredViewAsType(source, R.id.tv_baihua_per, "field 'tvBaihuaPer'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
    target.tvSellTotal = Utils.findRequiredViewAsType(source, R.id.tv_sell_total, "field 'tvSellTotal'", TextView.class);
    // The next four views only get a click handler and no activity field, so this object holds the
    // only references to them.
    view = Utils.findRequiredView(source, R.id.sell_layout, "method 'onViewClicked'");
    sellLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_layout, "method 'onViewClicked'");
    tvMoneyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.o2o_per_layout, "method 'onViewClicked'");
    o2oPerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baihua_per_layout, "method 'onViewClicked'");
    baihuaPerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JixiaoActivity target = this.target;
    // Nulling this.target right after this check makes a second unbind throw here instead of
    // running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views so they are not kept alive through it
    // after unbind.
    target.tvDate = null;
    target.imSelectMonth = null;
    target.tvMoney = null;
    target.tvSellMoney = null;
    target.tvTagerMoney = null;
    target.chat1Layout = null;
    target.tbaSource = null;
    target.chart = null;
    target.chat2Layout = null;
    target.tabMonth = null;
    target.chart2 = null;
    target.chart3 = null;
    target.chart4 = null;
    target.tvO2oPer = null;
    target.tvYinliu = null;
    target.tvYinliuTotal = null;
    target.tvNewbuy = null;
    target.tvNewbuyTotal = null;
    target.tvRebuy = null;
    target.tvRebuyTotal = null;
    target.tvBaihuaPer = null;
    target.tvSell = null;
    target.tvSellTotal = null;

    // Each listener is removed before the view is forgotten, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the view.
    imSelectMonthView.setOnClickListener(null);
    imSelectMonthView = null;
    tabSourceView.setOnClickListener(null);
    tabSourceView = null;
    tabMonthView.setOnClickListener(null);
    tabMonthView = null;
    sellLayoutView.setOnClickListener(null);
    sellLayoutView = null;
    tvMoneyLayoutView.setOnClickListener(null);
    tvMoneyLayoutView = null;
    o2oPerLayoutView.setOnClickListener(null);
    o2oPerLayoutView = null;
    baihuaPerLayoutView.setOnClickListener(null);
    baihuaPerLayoutView = null;
  }
}
