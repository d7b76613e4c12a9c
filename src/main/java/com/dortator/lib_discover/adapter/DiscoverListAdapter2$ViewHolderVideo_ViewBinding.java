/*
 * Fills the six view fields of a DiscoverListAdapter2.ViewHolderVideo from an inflated video row,
 * including the extra tvJuban text. Every lookup happens in the constructor, so a layout missing
 * one of these ids fails as soon as the holder is created. unbind nulls the holder reference
 * before the fields and throws if it runs a second time.
 */
package com.dortator.lib_discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.lib_discover.R;

public class DiscoverListAdapter2$ViewHolderVideo_ViewBinding implements Unbinder {
  private DiscoverListAdapter2.ViewHolderVideo target;

  @UiThread
  public DiscoverListAdapter2$ViewHolderVideo_ViewBinding(DiscoverListAdapter2.ViewHolderVideo target,
      View source) {
    this.target = target;

    // Throws when the id is absent or the found view is not of the requested class; the quoted
    // name only labels the error.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.ivl_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.ivl_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.ivl_exp, "field 'exp'", TextView.class);
    target.tvJuban = Utils.findRequiredViewAsType(source, R.id.ivl_tv_juban, "field 'tvJuban'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ivl_content, "field 'content'", MsgTextView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.ivl_videoImg, "field 'videoImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverListAdapter2.ViewHolderVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.tvJuban = null;
    target.content = null;
    target.videoImg = null;
  }
}
