/*
 * Binds the feedback list's RecyclerView and SwipeRefreshLayout into a FeedBackRFragment by
 * resource id, and unbind nulls both fields again. FeedBackRFragment keeps this Unbinder from
 * onCreateView and calls unbind in onDestroyView.
 */
package com.dortator.libraryuser.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class FeedBackRFragment_ViewBinding implements Unbinder {
  private FeedBackRFragment target;

  @UiThread
  public FeedBackRFragment_ViewBinding(FeedBackRFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type, so the fragment never gets a
    // null here.
    target.fraFbRecyclerView = Utils.findRequiredViewAsType(source, R.id.fra_fb_recycler_view, "field 'fraFbRecyclerView'", RecyclerView.class);
    target.feedBackRSwiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.feed_back_r_swiperefreshlayout, "field 'feedBackRSwiperefreshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackRFragment target = this.target;
    // A second unbind throws because the target was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fraFbRecyclerView = null;
    target.feedBackRSwiperefreshlayout = null;
  }
}
