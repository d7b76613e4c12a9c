/*
 * Binds SelectTopicActivity's header TopView, SmartTabLayout, category ViewPager and no-select
 * TextView by id from a source view, or from the window's decor view by default, and nulls all
 * four fields in unbind. onCreate uses these fields right after setContentView, so binding must be
 * done by then and every id must exist in the layout.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;

public class SelectTopicActivity_ViewBinding implements Unbinder {
  private SelectTopicActivity target;

  @UiThread
  public SelectTopicActivity_ViewBinding(SelectTopicActivity target) {
    // Searches the whole window, so it works only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTopicActivity_ViewBinding(SelectTopicActivity target, View source) {
    this.target = target;

    target.topicHeaderTopview = Utils.findRequiredViewAsType(source, R.id.topic_header_topview, "field 'topicHeaderTopview'", TopView.class);
    // Each lookup throws if its id is missing or the view has a different type, and the message
    // names the field.
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.smart_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.topicCategoryViewpager = Utils.findRequiredViewAsType(source, R.id.topic_category_viewpager, "field 'topicCategoryViewpager'", ViewPager.class);
    target.noSelectTopic = Utils.findRequiredViewAsType(source, R.id.no_select_topic, "field 'noSelectTopic'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTopicActivity target = this.target;
    // Only one unbind is allowed, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topicHeaderTopview = null;
    target.smartTabLayout = null;
    target.topicCategoryViewpager = null;
    target.noSelectTopic = null;
  }
}
