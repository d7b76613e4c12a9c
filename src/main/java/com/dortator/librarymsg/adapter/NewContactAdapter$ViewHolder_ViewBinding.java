/*
 * Binds and releases the child views of a NewContactAdapter.ViewHolder. The constructor finds the
 * thumb, name, time and divider views in the row layout by id and stores them in the holder.
 * unbind clears them again and works only once, because the first call nulls the target.
 */
package com.dortator.librarymsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarymsg.R;

public class NewContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewContactAdapter.ViewHolder target;

  @UiThread
  public NewContactAdapter$ViewHolder_ViewBinding(NewContactAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.imName = Utils.findRequiredViewAsType(source, R.id.im_name, "field 'imName'", TextView.class);
    target.newTime = Utils.findRequiredViewAsType(source, R.id.new_time, "field 'newTime'", TextView.class);
    // The divider is fetched as a plain View, so no type check is made for it.
    target.dividerLine = Utils.findRequiredView(source, R.id.divider_line, "field 'dividerLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NewContactAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.imName = null;
    target.newTime = null;
    target.dividerLine = null;
  }
}
