/*
 * Wires UserRecordsActivity's six view fields to the views with matching ids under the decor view
 * or a given root, and routes clicks on recommend_layout to onViewClicked. unbind nulls the
 * fields, detaches the click listener and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.TopView;
import com.orange.orangeutils.view.tabview.TabView;

public class UserRecordsActivity_ViewBinding implements Unbinder {
  private UserRecordsActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View view2131493638;

  @UiThread
  public UserRecordsActivity_ViewBinding(UserRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserRecordsActivity_ViewBinding(final UserRecordsActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", TabView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    target.recommendCount = Utils.findRequiredViewAsType(source, R.id.recommend_count, "field 'recommendCount'", TextView.class);
    // findRequiredView throws when the id is missing, and its message names onViewClicked.
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onViewClicked'");
    view2131493638 = view;
    // DebouncingOnClickListener ignores repeat clicks until a posted reset runs on the main
    // thread, so a quick double tap calls onViewClicked once.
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
    UserRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.tabView = null;
    target.userIcon = null;
    target.tvName = null;
    target.tvRemarks = null;
    target.recommendCount = null;

    view2131493638.setOnClickListener(null);
    view2131493638 = null;
  }
}
