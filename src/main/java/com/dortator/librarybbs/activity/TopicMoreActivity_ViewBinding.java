/*
 * Fills TopicMoreActivity's three view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches the given view.
 * Each lookup fails at once if its id is missing or the view has another type. unbind nulls the
 * fields and the stored target, so it works once.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;

public class TopicMoreActivity_ViewBinding implements Unbinder {
  private TopicMoreActivity target;

  @UiThread
  public TopicMoreActivity_ViewBinding(TopicMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicMoreActivity_ViewBinding(TopicMoreActivity target, View source) {
    this.target = target;

    target.topicHeaderTopview = Utils.findRequiredViewAsType(source, R.id.topic_header_topview, "field 'topicHeaderTopview'", TopView.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.topicCategoryViewpager = Utils.findRequiredViewAsType(source, R.id.topic_category_viewpager, "field 'topicCategoryViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicMoreActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicHeaderTopview = null;
    target.smartTabLayout = null;
    target.topicCategoryViewpager = null;
  }
}
