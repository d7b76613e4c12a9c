/*
 * Connects OrderFinishActivity's annotated fields and click handler to views found under a given
 * root view, and undoes that in unbind. The one-argument constructor uses the activity window's
 * decor view as that root. Each lookup is required, so a view missing from the layout fails
 * binding instead of leaving a null field. Both clickable views call the same target.onClick,
 * which then decides by view id.
 */
package com.dortator.libraryshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class OrderFinishActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private OrderFinishActivity target;

  /**
   * Kept so unbind can detach the listener from the order-detail button.
   */
  private View view2131493956;

  /**
   * Kept so unbind can detach the listener from the back-to-main button.
   */
  private View view2131493955;

  @UiThread
  public OrderFinishActivity_ViewBinding(OrderFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderFinishActivity_ViewBinding(final OrderFinishActivity target, View source) {
    this.target = target;

    target.orderfinish_tv_type = Utils.findRequiredViewAsType(source, R.id.orderfinish_tv_type, "field 'orderfinish_tv_type'", TextView.class);
    target.confirmorder_tv_name = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_name, "field 'confirmorder_tv_name'", TextView.class);
    target.confirmorder_tv_phone = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_phone, "field 'confirmorder_tv_phone'", TextView.class);
    target.confirmorder_tv_address = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_address, "field 'confirmorder_tv_address'", TextView.class);
    target.confirmorder_tv_letter = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_letter, "field 'confirmorder_tv_letter'", TextView.class);
    target.cart_gv = Utils.findRequiredViewAsType(source, R.id.cart_gv, "field 'cart_gv'", GridView.class);
    target.cart_sv = Utils.findRequiredViewAsType(source, R.id.cart_sv, "field 'cart_sv'", ScrollView.class);
    target.cart_youlike = Utils.findRequiredViewAsType(source, R.id.orderfinish_youlike, "field 'cart_youlike'", LinearLayout.class);
    target.orderfinish_tv_totalPrice = Utils.findRequiredViewAsType(source, R.id.orderfinish_tv_totalPrice, "field 'orderfinish_tv_totalPrice'", TextView.class);
    view2131493956 = Utils.findRequiredView(source, R.id.orderfinish_order_detail, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap reaches onClick once.
    view2131493956.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2131493955 = Utils.findRequiredView(source, R.id.orderfinish_back_main, "method 'onClick'");
    view2131493955.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFinishActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the activity no longer holds views from the released
    // layout.
    target.orderfinish_tv_type = null;
    target.confirmorder_tv_name = null;
    target.confirmorder_tv_phone = null;
    target.confirmorder_tv_address = null;
    target.confirmorder_tv_letter = null;
    target.cart_gv = null;
    target.cart_sv = null;
    target.cart_youlike = null;
    target.orderfinish_tv_totalPrice = null;

    // Listeners are detached so these views no longer hold a reference back to the activity.
    view2131493956.setOnClickListener(null);
    view2131493956 = null;
    view2131493955.setOnClickListener(null);
    view2131493955 = null;
  }
}
