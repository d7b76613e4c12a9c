/*
 * Binds RecommendedUsersActivity's top view, recycler view and openJuse button from the content
 * view, and forwards debounced clicks on openJuse to the no-argument onViewClicked. The button is
 * also kept in a private field so unbind can remove its listener after setting the three target
 * fields to null. The one-argument constructor searches the window's decor view, so the content
 * view must be set first. A second call to unbind throws IllegalStateException.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class RecommendedUsersActivity_ViewBinding implements Unbinder {
  private RecommendedUsersActivity target;

  private View view2131493798;

  @UiThread
  public RecommendedUsersActivity_ViewBinding(RecommendedUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendedUsersActivity_ViewBinding(final RecommendedUsersActivity target, View source) {
    this.target = target;

    View view;
    target.recommendedUserTopView = Utils.findRequiredViewAsType(source, R.id.recommendedUserTopView, "field 'recommendedUserTopView'", TopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // findRequiredView throws if the id is absent, and castView then checks that the view is a
    // TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.openJuse, "field 'openJuse' and method 'onViewClicked'");
    target.openJuse = Utils.castView(view, R.id.openJuse, "field 'openJuse'", TextView.class);
    view2131493798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedUsersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendedUserTopView = null;
    target.recyclerView = null;
    target.openJuse = null;

    view2131493798.setOnClickListener(null);
    view2131493798 = null;
  }
}
