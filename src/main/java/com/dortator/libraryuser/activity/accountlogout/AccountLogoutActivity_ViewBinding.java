/*
 * Binds AccountLogoutActivity's three views from a root view into its fields, and sends clicks on
 * each of them to onViewClicked. The views that got listeners are kept, so that unbind can remove
 * those listeners and null the activity's fields. The views must already exist when the
 * constructor runs, which means after setContentView. unbind may be called only once.
 */
package com.dortator.libraryuser.activity.accountlogout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class AccountLogoutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and then also serves as the "already unbound" marker.
   */
  private AccountLogoutActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View radioClickView;

  private View logoutNoticeClickView;

  private View submitClickView;

  @UiThread
  public AccountLogoutActivity_ViewBinding(AccountLogoutActivity target) {
    // Uses the window's decor view as the search root, so the layout has to be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountLogoutActivity_ViewBinding(final AccountLogoutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and puts the given description
    // into the message.
    view = Utils.findRequiredView(source, R.id.radio, "field 'radio' and method 'onViewClicked'");
    target.radio = Utils.castView(view, R.id.radio, "field 'radio'", ImageView.class);
    radioClickView = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so quick double taps do not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_notice, "field 'logoutNotice' and method 'onViewClicked'");
    target.logoutNotice = Utils.castView(view, R.id.logout_notice, "field 'logoutNotice'", TextView.class);
    logoutNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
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
    AccountLogoutActivity target = this.target;
    // A second unbind fails here instead of dereferencing the click views it already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio = null;
    target.logoutNotice = null;
    target.submit = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous listener objects.
    radioClickView.setOnClickListener(null);
    radioClickView = null;
    logoutNoticeClickView.setOnClickListener(null);
    logoutNoticeClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
