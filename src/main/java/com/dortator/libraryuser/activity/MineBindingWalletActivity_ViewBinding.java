/*
 * Binds the views of MineBindingWalletActivity to its fields and sends clicks on the set-password
 * link and the submit button to onViewClicked. The constructor finds each view by id in the given
 * root, and unbind clears the same fields and listeners. unbind may be called only once.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class MineBindingWalletActivity_ViewBinding implements Unbinder {
  private MineBindingWalletActivity target;

  /**
   * These two fields keep the views that got click listeners, so unbind can detach the listeners.
   */
  private View view2131494147;

  private View view2131494194;

  @UiThread
  public MineBindingWalletActivity_ViewBinding(MineBindingWalletActivity target) {
    // Without a given root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineBindingWalletActivity_ViewBinding(final MineBindingWalletActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing or has a different view type, so layout
    // mismatches surface when the activity binds.
    target.paySecelWeixin = Utils.findRequiredViewAsType(source, R.id.pay_secel_weixin, "field 'paySecelWeixin'", ImageView.class);
    target.payWeixin = Utils.findRequiredViewAsType(source, R.id.pay_weixin, "field 'payWeixin'", LinearLayout.class);
    target.paySecelAlipay = Utils.findRequiredViewAsType(source, R.id.pay_secel_alipay, "field 'paySecelAlipay'", ImageView.class);
    target.payAlipay = Utils.findRequiredViewAsType(source, R.id.pay_alipay, "field 'payAlipay'", LinearLayout.class);
    target.paymentname = Utils.findRequiredViewAsType(source, R.id.paymentname, "field 'paymentname'", EditText.class);
    target.onepayment = Utils.findRequiredViewAsType(source, R.id.onepayment, "field 'onepayment'", EditText.class);
    target.twopayment = Utils.findRequiredViewAsType(source, R.id.twopayment, "field 'twopayment'", EditText.class);
    target.walletPassword = Utils.findRequiredViewAsType(source, R.id.wallet_password, "field 'walletPassword'", TextView.class);
    // The view is found once, stored in the activity field and given the listener, so the field
    // and the click source are one object.
    view = Utils.findRequiredView(source, R.id.set_password, "field 'setPassword' and method 'onViewClicked'");
    target.setPassword = Utils.castView(view, R.id.set_password, "field 'setPassword'", TextView.class);
    view2131494147 = view;
    // The debouncing listener ignores a repeat click that comes before the first one is done,
    // which keeps submit from sending twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", Button.class);
    view2131494194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.activitySetPaymentAccount = Utils.findRequiredViewAsType(source, R.id.activity_set_payment_account, "field 'activitySetPaymentAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineBindingWalletActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paySecelWeixin = null;
    target.payWeixin = null;
    target.paySecelAlipay = null;
    target.payAlipay = null;
    target.paymentname = null;
    target.onepayment = null;
    target.twopayment = null;
    target.walletPassword = null;
    target.setPassword = null;
    target.submitBtn = null;
    target.activitySetPaymentAccount = null;

    // Listeners are removed before the saved views are dropped, so the views keep no reference to
    // the activity.
    view2131494147.setOnClickListener(null);
    view2131494147 = null;
    view2131494194.setOnClickListener(null);
    view2131494194 = null;
  }
}
