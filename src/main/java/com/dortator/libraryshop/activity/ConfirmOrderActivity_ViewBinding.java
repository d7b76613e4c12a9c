/*
 * Connects ConfirmOrderActivity's view fields to its layout and sends clicks from nine views to
 * the activity's single onClick method, using ButterKnife's Unbinder contract. The constructor
 * finds each required view under a root view, casts it to its field's type, and saves the nine
 * clickable views in private fields. unbind nulls the activity's fields and detaches those nine
 * listeners, so the pair brackets the views' use. Binding must run on the UI thread after the
 * layout is set, and unbind is allowed once only.
 */
package com.dortator.libraryshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.MyListView;
import com.dortator.libraryshop.R;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a second unbind call is
   * detected and rejected.
   */
  private ConfirmOrderActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener. The first five also fill
   * activity fields; from view2131296545 on, the views have only a click handler and these fields
   * are their only reference.
   */
  private View view2131296499;

  private View view2131296508;

  private View view2131296504;

  private View view2131296553;

  private View view2131296551;

  private View view2131296545;

  private View view2131296557;

  private View view2131296540;

  private View view2131296515;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    target.confirmProductNum = Utils.findRequiredViewAsType(source, R.id.confirm_product_num, "field 'confirmProductNum'", TextView.class);
    target.confirmProductPrice = Utils.findRequiredViewAsType(source, R.id.confirm_product_price, "field 'confirmProductPrice'", TextView.class);
    target.confirmorderSv = Utils.findRequiredViewAsType(source, R.id.confirmorder_sv, "field 'confirmorderSv'", ScrollView.class);
    // Fetched first as a plain View because the same view both fills confirmorder_iv_dot_doubt and
    // receives a listener; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.confirmorder_iv_dot_doubt, "field 'confirmorder_iv_dot_doubt' and method 'onClick'");
    target.confirmorder_iv_dot_doubt = Utils.castView(view, R.id.confirmorder_iv_dot_doubt, "field 'confirmorder_iv_dot_doubt'", ImageView.class);
    view2131296499 = view;
    // Every one of the nine listeners forwards to the same target.onClick with the clicked view,
    // so the activity must tell the views apart by that argument. The debouncing wrapper
    // suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmorderEtOut = Utils.findRequiredViewAsType(source, R.id.confirmorder_et_out, "field 'confirmorderEtOut'", LinearLayout.class);
    // The add-address view is bound as a RelativeLayout, and the confirmorder_address view below
    // as a LinearLayout. Both forward clicks to onClick.
    view = Utils.findRequiredView(source, R.id.confirmorder_address_add, "field 'confirmorderAddressAdd' and method 'onClick'");
    target.confirmorderAddressAdd = Utils.castView(view, R.id.confirmorder_address_add, "field 'confirmorderAddressAdd'", RelativeLayout.class);
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmorder_address, "field 'confirmorderAddress' and method 'onClick'");
    target.confirmorderAddress = Utils.castView(view, R.id.confirmorder_address, "field 'confirmorderAddress'", LinearLayout.class);
    view2131296504 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmorderTvName = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_name, "field 'confirmorderTvName'", TextView.class);
    target.confirmorderTvPhone = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_phone, "field 'confirmorderTvPhone'", TextView.class);
    target.confirmorderTvAddress = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_address, "field 'confirmorderTvAddress'", TextView.class);
    target.confirmorder_tv_address_detail = Utils.findRequiredViewAsType(source, R.id.confirmorder_tv_address_detail, "field 'confirmorder_tv_address_detail'", TextView.class);
    target.cartConfirmorderLv = Utils.findRequiredViewAsType(source, R.id.cart_confirmorder_lv, "field 'cartConfirmorderLv'", MyListView.class);
    // The delivery and pay TextViews are clickable as well as bound to fields, unlike the
    // neighbouring arrow, dot and discount views, which are bound as fields only.
    view = Utils.findRequiredView(source, R.id.confirm_order_delivery, "field 'confirmOrderDelivery' and method 'onClick'");
    target.confirmOrderDelivery = Utils.castView(view, R.id.confirm_order_delivery, "field 'confirmOrderDelivery'", TextView.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmOrderDeliveryArrow = Utils.findRequiredViewAsType(source, R.id.confirm_order_delivery_arrow, "field 'confirmOrderDeliveryArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_order_pay, "field 'confirmOrderPay' and method 'onClick'");
    target.confirmOrderPay = Utils.castView(view, R.id.confirm_order_pay, "field 'confirmOrderPay'", TextView.class);
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.confirmOrderDot = Utils.findRequiredViewAsType(source, R.id.confirm_order_dot, "field 'confirmOrderDot'", TextView.class);
    target.confirmOrderYuan = Utils.findRequiredViewAsType(source, R.id.confirm_order_yuan, "field 'confirmOrderYuan'", TextView.class);
    target.confirmOrderSelect = Utils.findRequiredViewAsType(source, R.id.confirm_order_select, "field 'confirmOrderSelect'", ImageView.class);
    target.confirmOrderDiscount = Utils.findRequiredViewAsType(source, R.id.confirm_order_discount, "field 'confirmOrderDiscount'", TextView.class);
    target.confirmOrderDiscountLeft = Utils.findRequiredViewAsType(source, R.id.confirm_order_discount_left, "field 'confirmOrderDiscountLeft'", TextView.class);
    target.confirmOrderDiscountRifht = Utils.findRequiredViewAsType(source, R.id.confirm_order_discount_rifht, "field 'confirmOrderDiscountRifht'", TextView.class);
    target.confirmOrderLetter = Utils.findRequiredViewAsType(source, R.id.confirm_order_letter, "field 'confirmOrderLetter'", EditText.class);
    target.confirmOrderDiscountVip = Utils.findRequiredViewAsType(source, R.id.confirm_order_discount_vip, "field 'confirmOrderDiscountVip'", TextView.class);
    target.confirmOrderEms = Utils.findRequiredViewAsType(source, R.id.confirm_order_ems, "field 'confirmOrderEms'", TextView.class);
    target.confirmorderTotalCash = Utils.findRequiredViewAsType(source, R.id.confirmorder_total_cash, "field 'confirmorderTotalCash'", TextView.class);
    // This view and the three that follow have no activity field. Only their click handlers are
    // attached, and the private view fields are the only references kept.
    view = Utils.findRequiredView(source, R.id.confirm_order_ll_dot, "method 'onClick'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_tv_finish, "method 'onClick'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_order_discount_bar, "method 'onClick'");
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmorder_iv_vip_doubt, "method 'onClick'");
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderActivity target = this.target;
    // A second call fails with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Code that reads these
    // fields after unbind will get null.
    target.confirmProductNum = null;
    target.confirmProductPrice = null;
    target.confirmorderSv = null;
    target.confirmorder_iv_dot_doubt = null;
    target.confirmorderEtOut = null;
    target.confirmorderAddressAdd = null;
    target.confirmorderAddress = null;
    target.confirmorderTvName = null;
    target.confirmorderTvPhone = null;
    target.confirmorderTvAddress = null;
    target.confirmorder_tv_address_detail = null;
    target.cartConfirmorderLv = null;
    target.confirmOrderDelivery = null;
    target.confirmOrderDeliveryArrow = null;
    target.confirmOrderPay = null;
    target.confirmOrderDot = null;
    target.confirmOrderYuan = null;
    target.confirmOrderSelect = null;
    target.confirmOrderDiscount = null;
    target.confirmOrderDiscountLeft = null;
    target.confirmOrderDiscountRifht = null;
    target.confirmOrderLetter = null;
    target.confirmOrderDiscountVip = null;
    target.confirmOrderEms = null;
    target.confirmorderTotalCash = null;

    // Each listener captures the activity through target, so removing it here stops the views from
    // keeping the activity reachable.
    view2131296499.setOnClickListener(null);
    view2131296499 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131296504.setOnClickListener(null);
    view2131296504 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
  }
}
