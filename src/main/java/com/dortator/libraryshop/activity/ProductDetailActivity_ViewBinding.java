/*
 * Copies eight views of the product detail screen into the activity's fields and wires five
 * buttons to the activity's single onClick. unbind undoes both. The one-argument constructor binds
 * against the window's decor view, and the two-argument one does the work. The clicked array keeps
 * the wired buttons so unbind can detach their listeners. Binding must happen after the layout is
 * set, and unbind may run only once.
 */
package com.dortator.libraryshop.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.utils.VerticalSlide;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryshop.R;

/**
 * Binds ProductDetailActivity's @BindView fields and its @OnClick buttons (written by hand in the
 * form of the generated bindings, which this class lacked).
 */
public class ProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private ProductDetailActivity target;

  /**
   * The five click views, in the order of the ids array; null once unbound.
   */
  private View[] clicked;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // The decor view holds the whole content, so views set by setContentView are found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field, when the id is missing
    // from the layout.
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.dragLayout, "field 'dragLayout'", VerticalSlide.class);
    target.pro_detail_bottom = Utils.findRequiredViewAsType(source, R.id.pro_detail_bottom, "field 'pro_detail_bottom'", LinearLayout.class);
    target.pro_detail_like = Utils.findRequiredViewAsType(source, R.id.pro_detail_like, "field 'pro_detail_like'", RecyclerView.class);
    target.product_detail_iv_collect = Utils.findRequiredViewAsType(source, R.id.product_detail_iv_collect, "field 'product_detail_iv_collect'", ImageView.class);
    target.pro_detail_empty = Utils.findRequiredViewAsType(source, R.id.pro_detail_empty, "field 'pro_detail_empty'", SwipeRefreshLayout.class);
    target.pro_detail_topview = Utils.findRequiredViewAsType(source, R.id.pro_detail_topview, "field 'pro_detail_topview'", TopView.class);
    target.goCart = Utils.findRequiredViewAsType(source, R.id.goCart, "field 'goCart'", RelativeLayout.class);
    target.rootview_pro_detail = Utils.findRequiredViewAsType(source, R.id.rootview_pro_detail, "field 'rootview_pro_detail'", RelativeLayout.class);
    // All five buttons share one handler, and target.onClick tells them apart by the view it
    // receives.
    int[] ids = {R.id.product_detail_tv_add2cart, R.id.product_detail_tv_buy, R.id.pro_detail_mall, R.id.pro_detail_phone, R.id.pro_detail_collect};
    clicked = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clicked[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // ButterKnife's debouncing listener drops rapid repeat clicks, so a quick double tap
      // normally reaches onClick once.
      clicked[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Uses the final constructor parameter, not the field, so unbind nulling the field does
          // not affect this call.
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragLayout = null;
    target.pro_detail_bottom = null;
    target.pro_detail_like = null;
    target.product_detail_iv_collect = null;
    target.pro_detail_empty = null;
    target.pro_detail_topview = null;
    target.goCart = null;
    target.rootview_pro_detail = null;

    // Clearing each listener drops the anonymous listeners, which hold the activity.
    for (View view : clicked) {
      view.setOnClickListener(null);
    }
    clicked = null;
  }
}
