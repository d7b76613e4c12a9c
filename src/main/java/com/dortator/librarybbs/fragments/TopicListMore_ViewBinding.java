/*
 * Binds the topic list, its refresh layout and the recommendation list of TopicListMore by id into
 * the fragment's fields, and sets them to null on unbind. A view that is missing or has another
 * type fails in the constructor, and a second call to unbind throws IllegalStateException. After
 * unbind the fragment's view fields read null, which getData checks through sfView before touching
 * the views.
 */
package com.dortator.librarybbs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class TopicListMore_ViewBinding implements Unbinder {
  private TopicListMore target;

  @UiThread
  public TopicListMore_ViewBinding(TopicListMore target, View source) {
    this.target = target;

    target.rcView = Utils.findRequiredViewAsType(source, R.id.rc_view, "field 'rcView'", RecyclerView.class);
    target.sfView = Utils.findRequiredViewAsType(source, R.id.sf_view, "field 'sfView'", SwipeRefreshLayout.class);
    target.recommendRcView = Utils.findRequiredViewAsType(source, R.id.recommend_rc_view, "field 'recommendRcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcView = null;
    target.sfView = null;
    target.recommendRcView = null;
  }
}
