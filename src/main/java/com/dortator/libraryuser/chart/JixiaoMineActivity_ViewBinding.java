/*
 * Binds the views of a JixiaoMineActivity layout into its fields and wires one click handler, then
 * undoes both on unbind. The one-argument constructor searches the window's decor view and hands
 * off to the two-argument one. That constructor looks up nine TextViews by id and puts a
 * debouncing click listener on danpin_layout that forwards to target.onViewClicked. unbind clears
 * the target before anything else, so it can run only once.
 */
package com.dortator.libraryuser.chart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JixiaoMineActivity_ViewBinding implements Unbinder {
  private JixiaoMineActivity target;

  /**
   * Holds the view that got the click listener, so unbind can detach it.
   */
  private View view7f0c0174;

  @UiThread
  public JixiaoMineActivity_ViewBinding(JixiaoMineActivity target) {
    // The decor view is searched right away, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JixiaoMineActivity_ViewBinding(final JixiaoMineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is not a TextView; the quoted
    // text names the field in that error.
    target.gongziTitle = Utils.findRequiredViewAsType(source, R.id.tv_gongzi_title, "field 'gongziTitle'", TextView.class);
    target.tvGongzi = Utils.findRequiredViewAsType(source, R.id.tv_gongzi, "field 'tvGongzi'", TextView.class);
    target.tvDianbiao = Utils.findRequiredViewAsType(source, R.id.tv_dianbiao, "field 'tvDianbiao'", TextView.class);
    target.tvGerendianbiao = Utils.findRequiredViewAsType(source, R.id.tv_gerendianbiao, "field 'tvGerendianbiao'", TextView.class);
    target.tvXiaoshou = Utils.findRequiredViewAsType(source, R.id.tv_xiaoshou, "field 'tvXiaoshou'", TextView.class);
    target.tvDacheng = Utils.findRequiredViewAsType(source, R.id.tv_dacheng, "field 'tvDacheng'", TextView.class);
    target.tvOubai = Utils.findRequiredViewAsType(source, R.id.tv_oubai, "field 'tvOubai'", TextView.class);
    target.tvJixiao = Utils.findRequiredViewAsType(source, R.id.tv_jixiao, "field 'tvJixiao'", TextView.class);
    target.tvDanpin = Utils.findRequiredViewAsType(source, R.id.tv_danpin, "field 'tvDanpin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.danpin_layout, "method 'onViewClicked'");
    view7f0c0174 = view;
    // The debouncing listener ignores clicks that come too soon after an accepted one, so a double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JixiaoMineActivity target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gongziTitle = null;
    target.tvGongzi = null;
    target.tvDianbiao = null;
    target.tvGerendianbiao = null;
    target.tvXiaoshou = null;
    target.tvDacheng = null;
    target.tvOubai = null;
    target.tvJixiao = null;
    target.tvDanpin = null;

    view7f0c0174.setOnClickListener(null);
    view7f0c0174 = null;
  }
}
