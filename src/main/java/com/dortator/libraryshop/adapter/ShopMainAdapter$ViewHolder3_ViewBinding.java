/*
 * Binds all eighteen views of the product-pair row holder to ids in its inflated layout and
 * releases them again. The views form two parallel groups, one for the left product and one for
 * the right, with matching names ending in 2 for the second. Construction must come before unbind,
 * and unbind works only once, because it clears the held target before nulling the fields.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class ShopMainAdapter$ViewHolder3_ViewBinding implements Unbinder {
  private ShopMainAdapter.ViewHolder3 target;

  @UiThread
  public ShopMainAdapter$ViewHolder3_ViewBinding(ShopMainAdapter.ViewHolder3 target, View source) {
    // Kept so that unbind can later null the same holder's fields.
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the product layout
    // must carry every one of these ids.
    target.exhibition_gv_first = Utils.findRequiredViewAsType(source, R.id.exhibition_gv_first, "field 'exhibition_gv_first'", LinearLayout.class);
    target.commodity_img = Utils.findRequiredViewAsType(source, R.id.commodity_img, "field 'commodity_img'", ImageView.class);
    target.commodity_name = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodity_name'", TextView.class);
    target.commodity_describe = Utils.findRequiredViewAsType(source, R.id.commodity_describe, "field 'commodity_describe'", TextView.class);
    target.commodity_prices = Utils.findRequiredViewAsType(source, R.id.commodity_prices, "field 'commodity_prices'", TextView.class);
    target.commodity_sales = Utils.findRequiredViewAsType(source, R.id.commodity_sales, "field 'commodity_sales'", TextView.class);
    target.commodity_jiaobiao = Utils.findRequiredViewAsType(source, R.id.commodity_jiaobiao, "field 'commodity_jiaobiao'", RelativeLayout.class);
    target.shop_like_sdv_over = Utils.findRequiredViewAsType(source, R.id.shop_like_sdv_over, "field 'shop_like_sdv_over'", ImageView.class);
    target.shop_like_tv_buy_rate = Utils.findRequiredViewAsType(source, R.id.shop_like_tv_buy_rate, "field 'shop_like_tv_buy_rate'", TextView.class);
    // Start of the second group; getView hides this container as a whole when a row has no second
    // product, so its children must still exist in the layout.
    target.exhibition_gv_second = Utils.findRequiredViewAsType(source, R.id.exhibition_gv_second, "field 'exhibition_gv_second'", LinearLayout.class);
    target.commodity_img2 = Utils.findRequiredViewAsType(source, R.id.commodity_img2, "field 'commodity_img2'", ImageView.class);
    target.commodity_name2 = Utils.findRequiredViewAsType(source, R.id.commodity_name2, "field 'commodity_name2'", TextView.class);
    target.commodity_describe2 = Utils.findRequiredViewAsType(source, R.id.commodity_describe2, "field 'commodity_describe2'", TextView.class);
    target.commodity_prices2 = Utils.findRequiredViewAsType(source, R.id.commodity_prices2, "field 'commodity_prices2'", TextView.class);
    target.commodity_sales2 = Utils.findRequiredViewAsType(source, R.id.commodity_sales2, "field 'commodity_sales2'", TextView.class);
    target.commodity_jiaobiao2 = Utils.findRequiredViewAsType(source, R.id.commodity_jiaobiao2, "field 'commodity_jiaobiao2'", RelativeLayout.class);
    target.shop_like_sdv_over2 = Utils.findRequiredViewAsType(source, R.id.shop_like_sdv_over2, "field 'shop_like_sdv_over2'", ImageView.class);
    target.shop_like_tv_buy_rate2 = Utils.findRequiredViewAsType(source, R.id.shop_like_tv_buy_rate2, "field 'shop_like_tv_buy_rate2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopMainAdapter.ViewHolder3 target = this.target;
    // Guard against a second unbind: the target reference is the only record that the binding is
    // still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the holder from referencing the row's views; the list mirrors
    // the constructor, so a field added there needs a line here too.
    target.exhibition_gv_first = null;
    target.commodity_img = null;
    target.commodity_name = null;
    target.commodity_describe = null;
    target.commodity_prices = null;
    target.commodity_sales = null;
    target.commodity_jiaobiao = null;
    target.shop_like_sdv_over = null;
    target.shop_like_tv_buy_rate = null;
    target.exhibition_gv_second = null;
    target.commodity_img2 = null;
    target.commodity_name2 = null;
    target.commodity_describe2 = null;
    target.commodity_prices2 = null;
    target.commodity_sales2 = null;
    target.commodity_jiaobiao2 = null;
    target.shop_like_sdv_over2 = null;
    target.shop_like_tv_buy_rate2 = null;
  }
}
