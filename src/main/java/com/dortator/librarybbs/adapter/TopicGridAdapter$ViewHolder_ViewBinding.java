/*
 * Binds the three views of TopicGridAdapter.ViewHolder from an inflated item view and clears them
 * again. The constructor looks up each view by id and expected type. unbind may be called at most
 * once, after which the holder's view fields are null.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class TopicGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicGridAdapter.ViewHolder target;

  @UiThread
  public TopicGridAdapter$ViewHolder_ViewBinding(TopicGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.gvItemImg = Utils.findRequiredViewAsType(source, R.id.gv_item_img, "field 'gvItemImg'", ImageView.class);
    target.containerImgNum = Utils.findRequiredViewAsType(source, R.id.container_img_num, "field 'containerImgNum'", RelativeLayout.class);
    target.imgNum = Utils.findRequiredViewAsType(source, R.id.img_num, "field 'imgNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicGridAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvItemImg = null;
    target.containerImgNum = null;
    target.imgNum = null;
  }
}
