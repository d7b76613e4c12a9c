/*
 * Fills the five view fields of a LoveAdapter.ViewHolder from a grid row and clears them in
 * unbind. Field names differ from the ids: name_textView comes from gridview_like_nametextView2
 * and imageView from gridview_like__imageView1. Each lookup throws when its id is missing or the
 * view type differs.
 */
package com.dortator.libraryshop.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryshop.R;

public class LoveAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a second unbind then finds it null and throws.
   */
  private LoveAdapter.ViewHolder target;

  @UiThread
  public LoveAdapter$ViewHolder_ViewBinding(LoveAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name_textView = Utils.findRequiredViewAsType(source, R.id.gridview_like_nametextView2, "field 'name_textView'", TextView.class);
    target.price_textView = Utils.findRequiredViewAsType(source, R.id.gridview_like_pricetextView1, "field 'price_textView'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.gridview_like__imageView1, "field 'imageView'", ImageView.class);
    target.LinearLayout1 = Utils.findRequiredViewAsType(source, R.id.LinearLayout1, "field 'LinearLayout1'", LinearLayout.class);
    target.gridview_add_cart = Utils.findRequiredViewAsType(source, R.id.gridview_add_cart, "field 'gridview_add_cart'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_textView = null;
    target.price_textView = null;
    target.imageView = null;
    target.LinearLayout1 = null;
    target.gridview_add_cart = null;
  }
}
