/*
 * Wires an ImHistoryOrderAdapter.ViewHolderVideo to its row view. The constructor looks up the
 * four text views and the nested product list by id and assigns them to the holder's fields.
 * unbind later nulls those fields and may be called only once.
 */
package com.orange.orangeim.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.AdaptiveHeightListView;

public class ImHistoryOrderAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private ImHistoryOrderAdapter.ViewHolderVideo target;

  @UiThread
  public ImHistoryOrderAdapter$ViewHolderVideo_ViewBinding(ImHistoryOrderAdapter.ViewHolderVideo target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or has a different view type.
    // The quoted field name is used in that error message.
    target.orderTvNum = Utils.findRequiredViewAsType(source, R.id.order_tv_num, "field 'orderTvNum'", TextView.class);
    target.orderTvStatus = Utils.findRequiredViewAsType(source, R.id.order_tv_status, "field 'orderTvStatus'", TextView.class);
    target.orderTvTotalNum = Utils.findRequiredViewAsType(source, R.id.order_tv_total_num, "field 'orderTvTotalNum'", TextView.class);
    target.orderTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.order_tv_total_money, "field 'orderTvTotalMoney'", TextView.class);
    target.order_mlv = Utils.findRequiredViewAsType(source, R.id.order_mlv, "field 'order_mlv'", AdaptiveHeightListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImHistoryOrderAdapter.ViewHolderVideo target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderTvNum = null;
    target.orderTvStatus = null;
    target.orderTvTotalNum = null;
    target.orderTvTotalMoney = null;
    target.order_mlv = null;
  }
}
