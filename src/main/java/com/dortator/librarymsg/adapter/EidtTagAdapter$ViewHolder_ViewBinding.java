/*
 * Binds the seven views of an EidtTagAdapter row to the holder by id: member avatar, selection
 * icon, nickname, catalog header, the text view whose click deletes the member, a divider, and the
 * SlideLayout holding them. The lookup throws at once if the layout lacks any of them. unbind
 * nulls every field and the stored target, so a second call throws IllegalStateException.
 */
package com.dortator.librarymsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.stickylistheaders.SlideLayout;
import com.dortator.librarymsg.R;

public class EidtTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EidtTagAdapter.ViewHolder target;

  @UiThread
  public EidtTagAdapter$ViewHolder_ViewBinding(EidtTagAdapter.ViewHolder target, View source) {
    this.target = target;

    target.user_thumb = Utils.findRequiredViewAsType(source, R.id.user_thumb, "field 'user_thumb'", ImageView.class);
    target.select_radio = Utils.findRequiredViewAsType(source, R.id.select_radio, "field 'select_radio'", ImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.catalog = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'catalog'", TextView.class);
    target.slideId = Utils.findRequiredViewAsType(source, R.id.slide_id, "field 'slideId'", TextView.class);
    // The divider is looked up as a plain View, so unlike the other six fields it gets no type
    // check against a widget class.
    target.myfriend_divider = Utils.findRequiredView(source, R.id.myfriend_divider, "field 'myfriend_divider'");
    target.slideLayout = Utils.findRequiredViewAsType(source, R.id.slide_layout, "field 'slideLayout'", SlideLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EidtTagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.user_thumb = null;
    target.select_radio = null;
    target.nickname = null;
    target.catalog = null;
    target.slideId = null;
    target.myfriend_divider = null;
    target.slideLayout = null;
  }
}
