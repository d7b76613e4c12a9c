/*
 * Binds the view fields of the seckill list row holder to views inside an inflated row, and clears
 * them again. The constructor resolves each id from the source view and stores it on the holder.
 * unbind then sets every one of those fields back to null. The two methods touch the same thirteen
 * fields, so a field added to one must also be added to the other. unbind works once per binding:
 * after that, target is null and a second call throws.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class ShopSeckillAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private ShopSeckillAdapter.ViewHolder target;

  @UiThread
  public ShopSeckillAdapter$ViewHolder_ViewBinding(ShopSeckillAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is passed so that the library's exception names the holder field when
    // the id is missing from the row or the view has another type.
    target.shopimg = Utils.findRequiredViewAsType(source, R.id.shopimg, "field 'shopimg'", ImageView.class);
    target.shop_name = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shop_name'", TextView.class);
    target.pro_des = Utils.findRequiredViewAsType(source, R.id.pro_des, "field 'pro_des'", TextView.class);
    target.zhekou = Utils.findRequiredViewAsType(source, R.id.zhekou, "field 'zhekou'", TextView.class);
    target.shop_price_z = Utils.findRequiredViewAsType(source, R.id.shop_price_z, "field 'shop_price_z'", TextView.class);
    target.shop_price_x = Utils.findRequiredViewAsType(source, R.id.shop_price_x, "field 'shop_price_x'", TextView.class);
    target.shop_price_del = Utils.findRequiredViewAsType(source, R.id.shop_price_del, "field 'shop_price_del'", TextView.class);
    target.onkilljindu = Utils.findRequiredViewAsType(source, R.id.onkilljindu, "field 'onkilljindu'", TextView.class);
    target.alwayskilljindu = Utils.findRequiredViewAsType(source, R.id.alwayskilljindu, "field 'alwayskilljindu'", TextView.class);
    target.sold_num = Utils.findRequiredViewAsType(source, R.id.sold_num, "field 'sold_num'", TextView.class);
    target.seckillbtn = Utils.findRequiredViewAsType(source, R.id.seckillbtn, "field 'seckillbtn'", TextView.class);
    target.buy_item_tv_tags = Utils.findRequiredViewAsType(source, R.id.buy_item_tv_tags, "field 'buy_item_tv_tags'", TextView.class);
    target.buy_item_rl_tags = Utils.findRequiredViewAsType(source, R.id.buy_item_rl_tags, "field 'buy_item_rl_tags'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSeckillAdapter.ViewHolder target = this.target;
    // Reading target into a local and clearing this.target before nulling the fields makes a
    // second unbind fail fast instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the holder keeps no views of the
    // row after unbinding.
    target.shopimg = null;
    target.shop_name = null;
    target.pro_des = null;
    target.zhekou = null;
    target.shop_price_z = null;
    target.shop_price_x = null;
    target.shop_price_del = null;
    target.onkilljindu = null;
    target.alwayskilljindu = null;
    target.sold_num = null;
    target.seckillbtn = null;
    target.buy_item_tv_tags = null;
    target.buy_item_rl_tags = null;
  }
}
