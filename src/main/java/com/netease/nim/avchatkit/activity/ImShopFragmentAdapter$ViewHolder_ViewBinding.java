/*
 * Connects an adapter row's ViewHolder fields to the views of its inflated row layout and later
 * clears them again. ButterKnife.bind locates this class from the holder's binary class name plus
 * the _ViewBinding suffix, so the name must keep that form.
 */
package com.netease.nim.avchatkit.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.netease.nim.avchatkit.R;

public class ImShopFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImShopFragmentAdapter.ViewHolder target;

    @UiThread
    public ImShopFragmentAdapter$ViewHolder_ViewBinding(ImShopFragmentAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from the row layout or the
        // view has another type.
        target.productImg = Utils.findRequiredViewAsType(source, R.id.productImg, "field 'productImg'", ImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
        target.productHuiyuanPriceLL = Utils.findRequiredViewAsType(source, R.id.productHuiyuanPriceLL, "field 'productHuiyuanPriceLL'", LinearLayout.class);
        target.productHuiyuanPrice = Utils.findRequiredViewAsType(source, R.id.productHuiyuanPrice, "field 'productHuiyuanPrice'", TextView.class);
        target.productFeiHuiyuanPriceLL = Utils.findRequiredViewAsType(source, R.id.productFeiHuiyuanPriceLL, "field 'productFeiHuiyuanPriceLL'", LinearLayout.class);
        target.productFeiHuiyuanPrice = Utils.findRequiredViewAsType(source, R.id.productFeiHuiyuanPrice, "field 'productFeiHuiyuanPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImShopFragmentAdapter.ViewHolder target = this.target;
        // Unbinding twice throws; the target is nulled first, so this object no longer reaches the
        // holder.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productImg = null;
        target.productName = null;
        target.productHuiyuanPriceLL = null;
        target.productHuiyuanPrice = null;
        target.productFeiHuiyuanPriceLL = null;
        target.productFeiHuiyuanPrice = null;
    }
}
