/*
 * Binds the pay-detail activity's eight views from its layout with ButterKnife and clears them
 * again. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. unbind must follow a constructor exactly once, because it nulls the
 * stored target before clearing the fields.
 */
package com.dortator.libraryuser.activity.jubanshop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class JubanShopOrderPayDetail_ViewBinding implements Unbinder {
  private JubanShopOrderPayDetail target;

  @UiThread
  public JubanShopOrderPayDetail_ViewBinding(JubanShopOrderPayDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JubanShopOrderPayDetail_ViewBinding(JubanShopOrderPayDetail target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout must contain all eight ids.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.pro_img = Utils.findRequiredViewAsType(source, R.id.pro_img, "field 'pro_img'", ImageView.class);
    target.pro_name_num = Utils.findRequiredViewAsType(source, R.id.pro_name_num, "field 'pro_name_num'", TextView.class);
    target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
    target.order_date = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'order_date'", TextView.class);
    target.relation = Utils.findRequiredViewAsType(source, R.id.relation, "field 'relation'", TextView.class);
    target.kf_tel = Utils.findRequiredViewAsType(source, R.id.kf_tel, "field 'kf_tel'", TextView.class);
    target.kf_wechat = Utils.findRequiredViewAsType(source, R.id.kf_wechat, "field 'kf_wechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubanShopOrderPayDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a second unbind hits the check above and throws instead of
    // repeating the clearing.
    this.target = null;

    target.money = null;
    target.pro_img = null;
    target.pro_name_num = null;
    target.order_status = null;
    target.order_date = null;
    target.relation = null;
    target.kf_tel = null;
    target.kf_wechat = null;
  }
}
