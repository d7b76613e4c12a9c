package com.dortator.librarybbs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

/**
 * Binds CircleFragment's topic list (written by hand in the style of the generated bindings).
 * ButterKnife.bind returns this object as the fragment's Unbinder.
 */
public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  @UiThread
  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    target.fragmentCircleRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_circle_recyclerview, "field 'fragmentCircleRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentCircleRecyclerview = null;
  }
}
