/*
 * Wires ImUserActivity's layout to its fields and its click handler. The constructor looks up each
 * required view under the source view and stores eight of them into the activity's fields. It
 * attaches a debouncing click listener to six views, and all six forward to the single
 * onViewClicked method. Those six views are also kept here so that unbind can detach their
 * listeners later. Construct it on the UI thread after the content view is set, and call unbind
 * only once; a second call throws.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

public class ImUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is what makes a repeated unbind fail.
   */
  private ImUserActivity target;

  /**
   * These clickable views are retained only so unbind can clear their listeners. set_remark_layout
   * and send_msg have no activity field, so these are the only references to them.
   */
  private View recommendLayoutView;
  private View findRecodeLayoutView;
  private View historyLayoutView;
  private View severLayoutView;
  private View setRemarkLayoutView;
  private View sendMsgView;

  @UiThread
  public ImUserActivity_ViewBinding(ImUserActivity target) {
    // The window's decor view is the lookup root, so the whole activity hierarchy is searched. The
    // content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImUserActivity_ViewBinding(final ImUserActivity target, View source) {
    this.target = target;

    View view;
    // Each description string appears in the error raised when the id is missing or the view has
    // another type. It names the activity member that needed the view.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.recommendCount = Utils.findRequiredViewAsType(source, R.id.recommend_count, "field 'recommendCount'", TextView.class);
    // The view is fetched once and then cast, because it serves both the field and the click
    // binding named in the description.
    view = Utils.findRequiredView(source, R.id.recommend_layout, "field 'recommendLayout' and method 'onViewClicked'");
    target.recommendLayout = Utils.castView(view, R.id.recommend_layout, "field 'recommendLayout'", LinearLayout.class);
    recommendLayoutView = view;
    // Every listener forwards to the same onViewClicked, so the activity must tell the clicked
    // view apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_recode_layout, "field 'findRecodeLayout' and method 'onViewClicked'");
    target.findRecodeLayout = Utils.castView(view, R.id.find_recode_layout, "field 'findRecodeLayout'", RelativeLayout.class);
    findRecodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_layout, "field 'historyLayout' and method 'onViewClicked'");
    target.historyLayout = Utils.castView(view, R.id.history_layout, "field 'historyLayout'", RelativeLayout.class);
    historyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sever_layout, "field 'severLayout' and method 'onViewClicked'");
    target.severLayout = Utils.castView(view, R.id.sever_layout, "field 'severLayout'", RelativeLayout.class);
    severLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is a click-only binding; the view is not assigned to any activity field.
    view = Utils.findRequiredView(source, R.id.set_remark_layout, "method 'onViewClicked'");
    setRemarkLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg, "method 'onViewClicked'");
    sendMsgView = view;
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
    ImUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second call hits the check above.
    this.target = null;

    target.userIcon = null;
    target.tvName = null;
    target.tvRemarks = null;
    target.recommendCount = null;
    target.recommendLayout = null;
    target.findRecodeLayout = null;
    target.historyLayout = null;
    target.severLayout = null;

    // Listeners are removed before the references are dropped, because the views can outlive this
    // binding and would otherwise keep calling into the activity.
    recommendLayoutView.setOnClickListener(null);
    recommendLayoutView = null;
    findRecodeLayoutView.setOnClickListener(null);
    findRecodeLayoutView = null;
    historyLayoutView.setOnClickListener(null);
    historyLayoutView = null;
    severLayoutView.setOnClickListener(null);
    severLayoutView = null;
    setRemarkLayoutView.setOnClickListener(null);
    setRemarkLayoutView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
  }
}
