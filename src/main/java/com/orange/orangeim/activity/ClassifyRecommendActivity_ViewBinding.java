/*
 * Wires a ClassifyRecommendActivity to its layout: six views are looked up and stored in the
 * activity's fields, and clicks on two more views are sent to its onViewClicked. The one-argument
 * constructor searches from the window's decor view, and the two-argument one searches under any
 * given source view. unbind reverses every step and may succeed only once.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

public class ClassifyRecommendActivity_ViewBinding implements Unbinder {
  private ClassifyRecommendActivity target;

  /**
   * Both click views are kept only so unbind can detach their listeners later.
   */
  private View btnSendView;
  private View myxTopIvView;

  @UiThread
  public ClassifyRecommendActivity_ViewBinding(ClassifyRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyRecommendActivity_ViewBinding(final ClassifyRecommendActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.shoppingTablayout = Utils.findRequiredViewAsType(source, R.id.shopping_tablayout, "field 'shoppingTablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.selectRecycleView = Utils.findRequiredViewAsType(source, R.id.select_recycleview, "field 'selectRecycleView'", RecyclerView.class);
    target.sendSuccessLayout = Utils.findRequiredViewAsType(source, R.id.send_success_layout, "field 'sendSuccessLayout'", RelativeLayout.class);
    target.limtCountlayout = Utils.findRequiredViewAsType(source, R.id.limt_count_layout, "field 'limtCountlayout'", LinearLayout.class);
    target.recommendFindNum = Utils.findRequiredViewAsType(source, R.id.recommend_find_num, "field 'recommendFindNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    btnSendView = view;
    // The send button and the top image share one handler, so onViewClicked must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myx_top_iv, "method 'onViewClicked'");
    myxTopIvView = view;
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
    ClassifyRecommendActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shoppingTablayout = null;
    target.viewPager = null;
    target.selectRecycleView = null;
    target.sendSuccessLayout = null;
    target.limtCountlayout = null;
    target.recommendFindNum = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    myxTopIvView.setOnClickListener(null);
    myxTopIvView = null;
  }
}
