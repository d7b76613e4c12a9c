/*
 * Fills a DanpinAdapter row holder's image and four text fields from one inflated row view, and
 * nulls them on unbind. The adapter's getView builds it through ButterKnife.bind once for each
 * newly inflated row.
 */
package com.dortator.libraryuser.chart.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class DanpinAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DanpinAdapter.ViewHolder target;

  @UiThread
  public DanpinAdapter$ViewHolder_ViewBinding(DanpinAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups search only the given row view. A missing id or a wrong view type fails, and the
    // message names the field.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.productImg, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productMoney = Utils.findRequiredViewAsType(source, R.id.productMoney, "field 'productMoney'", TextView.class);
    target.productCount = Utils.findRequiredViewAsType(source, R.id.productCount, "field 'productCount'", TextView.class);
    target.dabiaoCount = Utils.findRequiredViewAsType(source, R.id.dabiaoCount, "field 'dabiaoCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DanpinAdapter.ViewHolder target = this.target;
    // unbind works only once; a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productMoney = null;
    target.productCount = null;
    target.dabiaoCount = null;
  }
}
