/*
 * Connects CartActivity's fields to views in its layout and routes clicks on three of those views
 * to the activity's onClick, using ButterKnife's Unbinder contract. The constructor finds each
 * view by id under a root view and casts it to its field's type, keeping the clickable ones in
 * private fields. unbind later nulls the activity's fields and detaches those listeners. Binding
 * must happen on the UI thread after the layout is set, and unbind may run only once.
 */
package com.dortator.libraryshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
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

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private CartActivity target;

  /**
   * These three fields exist so unbind can detach listeners: view2131296528 holds cart_edit,
   * view2131296530 holds cart_tv_finish and view2131296535 holds cart_ll_all_select.
   */
  private View view2131296528;

  private View view2131296530;

  private View view2131296535;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(final CartActivity target, View source) {
    this.target = target;

    View view;
    target.cartYoulike = Utils.findRequiredViewAsType(source, R.id.cart_youlike, "field 'cartYoulike'", LinearLayout.class);
    target.cartSv = Utils.findRequiredViewAsType(source, R.id.cart_sv, "field 'cartSv'", ScrollView.class);
    // Fetched first as a plain View because it both fills cartEdit and receives a listener; the
    // description names both uses for the failure message.
    view = Utils.findRequiredView(source, R.id.cart_edit, "field 'cartEdit' and method 'onClick'");
    target.cartEdit = Utils.castView(view, R.id.cart_edit, "field 'cartEdit'", TextView.class);
    view2131296528 = view;
    // All three click targets call the same target.onClick with the clicked view, so the activity
    // must branch on that view; the debouncing wrapper suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cartLv = Utils.findRequiredViewAsType(source, R.id.cart_lv, "field 'cartLv'", MyListView.class);
    target.cartGv = Utils.findRequiredViewAsType(source, R.id.cart_gv, "field 'cartGv'", GridView.class);
    target.cartIvAllSelect = Utils.findRequiredViewAsType(source, R.id.cart_iv_all_select, "field 'cartIvAllSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cart_tv_finish, "field 'cartTvFinish' and method 'onClick'");
    target.cartTvFinish = Utils.castView(view, R.id.cart_tv_finish, "field 'cartTvFinish'", TextView.class);
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textviewTotalprice = Utils.findRequiredViewAsType(source, R.id.textView_totalPrice, "field 'textviewTotalprice'", TextView.class);
    target.cartLlTotalprice = Utils.findRequiredViewAsType(source, R.id.cart_ll_totalPrice, "field 'cartLlTotalprice'", LinearLayout.class);
    target.cartTip = Utils.findRequiredViewAsType(source, R.id.cart_tip, "field 'cartTip'", RelativeLayout.class);
    target.cartTipRemain = Utils.findRequiredViewAsType(source, R.id.cart_tip_remain, "field 'cartTipRemain'", TextView.class);
    target.cartTipDiscountType = Utils.findRequiredViewAsType(source, R.id.cart_tip_discount_type, "field 'cartTipDiscountType'", TextView.class);
    target.cartLvEmply = Utils.findRequiredViewAsType(source, R.id.cart_lv_emply, "field 'cartLvEmply'", LinearLayout.class);
    // This view has no activity field, only a click handler, so view2131296535 is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.cart_ll_all_select, "method 'onClick'");
    view2131296535 = view;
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
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartYoulike = null;
    target.cartSv = null;
    target.cartEdit = null;
    target.cartLv = null;
    target.cartGv = null;
    target.cartIvAllSelect = null;
    target.cartTvFinish = null;
    target.textviewTotalprice = null;
    target.cartLlTotalprice = null;
    target.cartTip = null;
    target.cartTipRemain = null;
    target.cartTipDiscountType = null;
    target.cartLvEmply = null;

    // Each listener captures the activity, so clearing them keeps views that outlive it from
    // holding it.
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
  }
}
