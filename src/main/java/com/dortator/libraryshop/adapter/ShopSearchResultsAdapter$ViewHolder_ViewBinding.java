/*
 * Connects a ShopSearchResultsAdapter.ViewHolder to the views of one inflated row and later
 * disconnects it. The constructor looks up each view by its id under the given source view. It
 * checks that view against the expected widget class and stores it in the matching holder field.
 * unbind reverses this by dropping the target reference and nulling the same fields, and a binding
 * can be unbound only once. The lookup list and the clearing list cover the same thirty-six
 * fields, so a field added to the holder needs a line in both.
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

/**
 * Implements Butter Knife's Unbinder, so whoever holds this binding can release the holder's views
 * by calling unbind.
 */
public class ShopSearchResultsAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it also serves as the bound flag, non-null from construction until
     * unbind sets it to null.
     */
    private ShopSearchResultsAdapter.ViewHolder target;

    /**
     * Must run on the main thread, as the annotation marks, because it reads views. Every id must
     * be present under source: findRequiredViewAsType throws when a view is missing or is not of
     * the requested class, and the quoted field text names the failing field in that error. One
     * absent id in the row layout therefore stops the whole bind.
     */
    @UiThread
    public ShopSearchResultsAdapter$ViewHolder_ViewBinding(ShopSearchResultsAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookups from here through shop_like_tv_buy_rate2 fill the item1 layout. Each part
        // comes as a pair: the plain name is for the first product of a row, and the name ending
        // in 2 is for the second.
        target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", LinearLayout.class);
        target.commodity_img = Utils.findRequiredViewAsType(source, R.id.commodity_img, "field 'commodity_img'", ImageView.class);
        target.commodity_img2 = Utils.findRequiredViewAsType(source, R.id.commodity_img2, "field 'commodity_img2'", ImageView.class);
        target.commodity_name = Utils.findRequiredViewAsType(source, R.id.commodity_name, "field 'commodity_name'", TextView.class);
        target.commodity_name2 = Utils.findRequiredViewAsType(source, R.id.commodity_name2, "field 'commodity_name2'", TextView.class);
        target.commodity_describe = Utils.findRequiredViewAsType(source, R.id.commodity_describe, "field 'commodity_describe'", TextView.class);
        target.commodity_describe2 = Utils.findRequiredViewAsType(source, R.id.commodity_describe2, "field 'commodity_describe2'", TextView.class);
        target.commodity_prices = Utils.findRequiredViewAsType(source, R.id.commodity_prices, "field 'commodity_prices'", TextView.class);
        target.commodity_prices2 = Utils.findRequiredViewAsType(source, R.id.commodity_prices2, "field 'commodity_prices2'", TextView.class);
        target.commodity_sales = Utils.findRequiredViewAsType(source, R.id.commodity_sales, "field 'commodity_sales'", TextView.class);
        target.commodity_sales2 = Utils.findRequiredViewAsType(source, R.id.commodity_sales2, "field 'commodity_sales2'", TextView.class);
        target.commodity_jiaobiao = Utils.findRequiredViewAsType(source, R.id.commodity_jiaobiao, "field 'commodity_jiaobiao'", RelativeLayout.class);
        target.commodity_jiaobiao2 = Utils.findRequiredViewAsType(source, R.id.commodity_jiaobiao2, "field 'commodity_jiaobiao2'", RelativeLayout.class);
        target.shop_like_sdv_over = Utils.findRequiredViewAsType(source, R.id.shop_like_sdv_over, "field 'shop_like_sdv_over'", ImageView.class);
        target.shop_like_sdv_over2 = Utils.findRequiredViewAsType(source, R.id.shop_like_sdv_over2, "field 'shop_like_sdv_over2'", ImageView.class);
        target.shop_like_tv_buy_rate = Utils.findRequiredViewAsType(source, R.id.shop_like_tv_buy_rate, "field 'shop_like_tv_buy_rate'", TextView.class);
        target.shop_like_tv_buy_rate2 = Utils.findRequiredViewAsType(source, R.id.shop_like_tv_buy_rate2, "field 'shop_like_tv_buy_rate2'", TextView.class);
        // The same pairing for the item2 layout, where each price is spread over a _z and an _x
        // text view.
        target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", LinearLayout.class);
        target.item2_commodity_img = Utils.findRequiredViewAsType(source, R.id.item2_commodity_img, "field 'item2_commodity_img'", ImageView.class);
        target.item2_commodity_img2 = Utils.findRequiredViewAsType(source, R.id.item2_commodity_img2, "field 'item2_commodity_img2'", ImageView.class);
        target.item2_commodity_name = Utils.findRequiredViewAsType(source, R.id.item2_commodity_name, "field 'item2_commodity_name'", TextView.class);
        target.item2_commodity_name2 = Utils.findRequiredViewAsType(source, R.id.item2_commodity_name2, "field 'item2_commodity_name2'", TextView.class);
        target.item2_commodity_describe = Utils.findRequiredViewAsType(source, R.id.item2_commodity_describe, "field 'item2_commodity_describe'", TextView.class);
        target.item2_commodity_describe2 = Utils.findRequiredViewAsType(source, R.id.item2_commodity_describe2, "field 'item2_commodity_describe2'", TextView.class);
        target.item2_commodity_prisce_z = Utils.findRequiredViewAsType(source, R.id.item2_commodity_prisce_z, "field 'item2_commodity_prisce_z'", TextView.class);
        target.item2_commodity_prisce_z2 = Utils.findRequiredViewAsType(source, R.id.item2_commodity_prisce_z2, "field 'item2_commodity_prisce_z2'", TextView.class);
        target.item2_commodity_prisce_x = Utils.findRequiredViewAsType(source, R.id.item2_commodity_prisce_x, "field 'item2_commodity_prisce_x'", TextView.class);
        target.item2_commodity_prisce_x2 = Utils.findRequiredViewAsType(source, R.id.item2_commodity_prisce_x2, "field 'item2_commodity_prisce_x2'", TextView.class);
        target.item2_commodity_sales = Utils.findRequiredViewAsType(source, R.id.item2_commodity_sales, "field 'item2_commodity_sales'", TextView.class);
        target.item2_commodity_sales2 = Utils.findRequiredViewAsType(source, R.id.item2_commodity_sales2, "field 'item2_commodity_sales2'", TextView.class);
        target.item2_commodity_gcomment = Utils.findRequiredViewAsType(source, R.id.item2_commodity_gcomment, "field 'item2_commodity_gcomment'", TextView.class);
        target.item2_commodity_gcomment2 = Utils.findRequiredViewAsType(source, R.id.item2_commodity_gcomment2, "field 'item2_commodity_gcomment2'", TextView.class);
        // Containers of the two product cells for each layout; the adapter attaches click
        // listeners to these and toggles their visibility instead of working on the inner views.
        target.exhibition_gv_first = Utils.findRequiredViewAsType(source, R.id.exhibition_gv_first, "field 'exhibition_gv_first'", LinearLayout.class);
        target.exhibition_gv_second = Utils.findRequiredViewAsType(source, R.id.exhibition_gv_second, "field 'exhibition_gv_second'", LinearLayout.class);
        target.exhibition_lv_first = Utils.findRequiredViewAsType(source, R.id.exhibition_lv_first, "field 'exhibition_lv_first'", LinearLayout.class);
        target.exhibition_lv_second = Utils.findRequiredViewAsType(source, R.id.exhibition_lv_second, "field 'exhibition_lv_second'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local before the field is cleared, so the nulling below still has the
        // holder to work on.
        ShopSearchResultsAdapter.ViewHolder target = this.target;
        // A second call finds null and throws IllegalStateException instead of doing nothing, so
        // double unbinding shows up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, which is what makes the check above fail on any later call.
        this.target = null;

        // Nulls every field filled in the constructor, in the same order, so the holder stops
        // referencing the row's views. Any later access to these fields on this holder gets null
        // until the holder is bound again.
        target.item1 = null;
        target.commodity_img = null;
        target.commodity_img2 = null;
        target.commodity_name = null;
        target.commodity_name2 = null;
        target.commodity_describe = null;
        target.commodity_describe2 = null;
        target.commodity_prices = null;
        target.commodity_prices2 = null;
        target.commodity_sales = null;
        target.commodity_sales2 = null;
        target.commodity_jiaobiao = null;
        target.commodity_jiaobiao2 = null;
        target.shop_like_sdv_over = null;
        target.shop_like_sdv_over2 = null;
        target.shop_like_tv_buy_rate = null;
        target.shop_like_tv_buy_rate2 = null;
        target.item2 = null;
        target.item2_commodity_img = null;
        target.item2_commodity_img2 = null;
        target.item2_commodity_name = null;
        target.item2_commodity_name2 = null;
        target.item2_commodity_describe = null;
        target.item2_commodity_describe2 = null;
        target.item2_commodity_prisce_z = null;
        target.item2_commodity_prisce_z2 = null;
        target.item2_commodity_prisce_x = null;
        target.item2_commodity_prisce_x2 = null;
        target.item2_commodity_sales = null;
        target.item2_commodity_sales2 = null;
        target.item2_commodity_gcomment = null;
        target.item2_commodity_gcomment2 = null;
        target.exhibition_gv_first = null;
        target.exhibition_gv_second = null;
        target.exhibition_lv_first = null;
        target.exhibition_lv_second = null;
    }
}
