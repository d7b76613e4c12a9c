/*
 * Binds the tab view and top bar of FeedbackAndSuggestionActivity by id, searching the given root
 * or the activity window's decor view, and nulls both fields on unbind.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;
import com.dortator.libraryuser.R;

public class FeedbackAndSuggestionActivity_ViewBinding implements Unbinder {
  private FeedbackAndSuggestionActivity target;

  @UiThread
  public FeedbackAndSuggestionActivity_ViewBinding(FeedbackAndSuggestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackAndSuggestionActivity_ViewBinding(FeedbackAndSuggestionActivity target, View source) {
    this.target = target;

    // Both views are required, so a layout that lacks either id, or gives it another view type,
    // fails here rather than later in initTabView.
    target.feedbackTabview = Utils.findRequiredViewAsType(source, R.id.feedback_tabview, "field 'feedbackTabview'", TabView.class);
    target.feedbackTopview = Utils.findRequiredViewAsType(source, R.id.feedback_topview, "field 'feedbackTopview'", TopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackAndSuggestionActivity target = this.target;
    // The binding is single-use: after the first unbind target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackTabview = null;
    target.feedbackTopview = null;
  }
}
