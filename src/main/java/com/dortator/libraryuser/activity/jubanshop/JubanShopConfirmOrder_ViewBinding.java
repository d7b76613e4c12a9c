/*
 * Butter Knife binding for the confirm-order screen. The constructors look up each of the screen's
 * fourteen views by id and store them in its fields, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * view it is given. The lookups need the views to be present already, so the layout must be
 * inflated before binding.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JubanShopConfirmOrder_ViewBinding implements Unbinder {
  /**
   * The screen being bound; it becomes null after unbind, which marks the binding as cleared.
   */
  private JubanShopConfirmOrder target;

  @UiThread
  public JubanShopConfirmOrder_ViewBinding(JubanShopConfirmOrder target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JubanShopConfirmOrder_ViewBinding(JubanShopConfirmOrder target, View source) {
    this.target = target;

    // Each lookup must find a view of the stated type; the quoted field name goes into the error
    // raised when it does not.
    target.confirmorder_address_add = Utils.findRequiredViewAsType(source, R.id.confirmorder_address_add, "field 'confirmorder_address_add'", RelativeLayout.class);
    target.confirmorder_address = Utils.findRequiredViewAsType(source, R.id.confirmorder_address, "field 'confirmorder_address'", LinearLayout.class);
    target.confirmorder_tv_name = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_name, "field 'confirmorder_tv_name'", TextView.class);
    target.confirmorder_tv_phone = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_phone, "field 'confirmorder_tv_phone'", TextView.class);
    target.confirmorder_tv_address = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_address, "field 'confirmorder_tv_address'", TextView.class);
    target.pro_img = Utils.findRequiredViewAsType(source, R.id.pro_img, "field 'pro_img'", ImageView.class);
    target.pro_name = Utils.findRequiredViewAsType(source, R.id.pro_name, "field 'pro_name'", TextView.class);
    target.pro_price = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'pro_price'", TextView.class);
    target.pro_num = Utils.findRequiredViewAsType(source, R.id.pro_num, "field 'pro_num'", TextView.class);
    target.confirm_order_delivery = Utils.findRequiredViewAsType(source, R.id.confirm_order_delivery, "field 'confirm_order_delivery'", TextView.class);
    target.confirm_order_pay = Utils.findRequiredViewAsType(source, R.id.confirm_order_pay, "field 'confirm_order_pay'", TextView.class);
    target.confirm_order_letter = Utils.findRequiredViewAsType(source, R.id.confirm_order_letter, "field 'confirm_order_letter'", EditText.class);
    target.confirmorder_total_cash = Utils.findRequiredViewAsType(source, R.id.confirmorder_total_cash, "field 'confirmorder_total_cash'", TextView.class);
    target.confirm_order_tv_finish = Utils.findRequiredViewAsType(source, R.id.confirm_order_tv_finish, "field 'confirm_order_tv_finish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubanShopConfirmOrder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled; from here on, any code reading these
    // fields gets null.
    this.target = null;

    target.confirmorder_address_add = null;
    target.confirmorder_address = null;
    target.confirmorder_tv_name = null;
    target.confirmorder_tv_phone = null;
    target.confirmorder_tv_address = null;
    target.pro_img = null;
    target.pro_name = null;
    target.pro_price = null;
    target.pro_num = null;
    target.confirm_order_delivery = null;
    target.confirm_order_pay = null;
    target.confirm_order_letter = null;
    target.confirmorder_total_cash = null;
    target.confirm_order_tv_finish = null;
  }
}
