/*
 * Connects each ViewHolderVideo field to its view in a row layout, and later releases those
 * references. The constructor looks up twelve ids under the source view and stores each view on
 * the holder, cast to its widget type. unbind clears the same twelve fields. Binding happens once
 * per holder, and unbind may be called only once after it.
 */
package com.dortator.lib_discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.view.InteractionView;
import com.dortator.lib_discover.view.SensorlessView;

public class DiscoverSearchListAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private DiscoverSearchListAdapter.ViewHolderVideo target;

  @UiThread
  public DiscoverSearchListAdapter$ViewHolderVideo_ViewBinding(DiscoverSearchListAdapter.ViewHolderVideo target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view has another type, so the row layout must contain all twelve ids with matching
    // widget types.
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", LinearLayout.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.ivl_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.ivl_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.ivl_exp, "field 'exp'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ivl_content, "field 'content'", MsgTextView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.ivl_videoImg, "field 'videoImg'", ImageView.class);
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.dinteractionView = Utils.findRequiredViewAsType(source, R.id.ivl_dinteractionview, "field 'dinteractionView'", InteractionView.class);
    target.sensorlessView = Utils.findRequiredViewAsType(source, R.id.ivl_sensorlessview, "field 'sensorlessView'", SensorlessView.class);
    target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", RelativeLayout.class);
    target.proPrice = Utils.findRequiredViewAsType(source, R.id.pro_price, "field 'proPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSearchListAdapter.ViewHolderVideo target = this.target;
    // The field is read into a local and nulled before the holder is touched, so a repeated unbind
    // throws instead of clearing a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the holder outlive its row without keeping the views
    // reachable.
    target.userLayout = null;
    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.productName = null;
    target.content = null;
    target.videoImg = null;
    target.productImg = null;
    target.dinteractionView = null;
    target.sensorlessView = null;
    target.moreLayout = null;
    target.proPrice = null;
  }
}
