/*
 * Looks up each view DetailsPageActivity declares, checks its type, stores it in the activity's
 * field, and wires three of them to onViewClicked through debouncing listeners. The constructors
 * do all the binding. unbind reverses it and may run only once, clearing the fields and the three
 * listeners it set. The three kept view references exist so that unbind can detach those
 * listeners.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.MsgEditText;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;

/**
 * Binds DetailsPageActivity's views (written by hand in the style of the generated bindings) and
 * routes clicks on the comment prompt and the two vote buttons to onViewClicked.
 */
public class DetailsPageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private DetailsPageActivity target;
  /**
   * Kept only so that unbind can remove this view's click listener, as are the two fields below.
   */
  private View viewTextViewEt;
  private View viewLlSensorless;
  private View viewLlFavor;

  @UiThread
  public DetailsPageActivity_ViewBinding(DetailsPageActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsPageActivity_ViewBinding(final DetailsPageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.details_topview = Utils.findRequiredViewAsType(source, R.id.details_top_view2, "field 'details_topview'", TopView.class);
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.detailsPagePinglunRecyclerview = Utils.findRequiredViewAsType(source, R.id.details_page_pinglun_recyclerview, "field 'detailsPagePinglunRecyclerview'", RecyclerView.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msgEditText, "field 'msgEditText'", MsgEditText.class);
    target.alphaTouchEvent = Utils.findRequiredView(source, R.id.alpha_touch_event, "field 'alphaTouchEvent'");
    // Clickable views are first found untyped, so the same View can be cast into the field and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.text_view_et, "field 'textViewEt' and method 'onViewClicked'");
    target.textViewEt = Utils.castView(view, R.id.text_view_et, "field 'textViewEt'", TextView.class);
    viewTextViewEt = view;
    // The debouncing listener keeps a quick double tap from being handled twice. All three buttons
    // reach the same onViewClicked, which gets the clicked view as its argument to tell them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.post_btn, "field 'postBtn'", TextView.class);
    // The favor button follows the same steps as text_view_et: find, cast, keep, listen.
    view = Utils.findRequiredView(source, R.id.ll_favor, "field 'llFavor' and method 'onViewClicked'");
    target.llFavor = Utils.castView(view, R.id.ll_favor, "field 'llFavor'", LinearLayout.class);
    viewLlFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFavor = Utils.findRequiredViewAsType(source, R.id.iv_favor, "field 'ivFavor'", ImageView.class);
    target.tvFavor = Utils.findRequiredViewAsType(source, R.id.tv_favor, "field 'tvFavor'", TextView.class);
    // The sensorless button is bound the same way, the last of the three click targets.
    view = Utils.findRequiredView(source, R.id.ll_sensorless, "field 'llSensorless' and method 'onViewClicked'");
    target.llSensorless = Utils.castView(view, R.id.ll_sensorless, "field 'llSensorless'", LinearLayout.class);
    viewLlSensorless = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivSensorless = Utils.findRequiredViewAsType(source, R.id.iv_sensorless, "field 'ivSensorless'", ImageView.class);
    target.llBackView = Utils.findRequiredViewAsType(source, R.id.ll_back_view, "field 'llBackView'", LinearLayout.class);
    target.llFountView = Utils.findRequiredViewAsType(source, R.id.ll_fount_view, "field 'llFountView'", LinearLayout.class);
    target.tvSensorless = Utils.findRequiredViewAsType(source, R.id.tv_sensorless, "field 'tvSensorless'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsPageActivity target = this.target;
    // A second unbind throws IllegalStateException, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind each of the activity's view fields is null, so code that runs later must not
    // touch them.
    target.details_topview = null;
    target.swiperefreshlayout = null;
    target.detailsPagePinglunRecyclerview = null;
    target.msgEditText = null;
    target.alphaTouchEvent = null;
    target.textViewEt = null;
    target.postBtn = null;
    target.llFavor = null;
    target.ivFavor = null;
    target.tvFavor = null;
    target.llSensorless = null;
    target.ivSensorless = null;
    target.llBackView = null;
    target.llFountView = null;
    target.tvSensorless = null;

    // The anonymous listeners capture target, so removing them drops the views' references back to
    // the activity.
    viewTextViewEt.setOnClickListener(null);
    viewTextViewEt = null;

    viewLlSensorless.setOnClickListener(null);
    viewLlSensorless = null;

    viewLlFavor.setOnClickListener(null);
    viewLlFavor = null;
  }
}
