/*
 * Binds the three views of a ContactsAdapter row (avatar image, name text and online-state text)
 * to the holder's fields by id, and throws if the layout lacks any of them. unbind clears all
 * three fields and the stored target. Calling unbind a second time throws IllegalStateException,
 * because the first call dropped the target.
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

public class ContactsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactsAdapter.ViewHolder target;

  @UiThread
  public ContactsAdapter$ViewHolder_ViewBinding(ContactsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.imName = Utils.findRequiredViewAsType(source, R.id.im_name, "field 'imName'", TextView.class);
    target.tvOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_online_state, "field 'tvOnlineState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.imName = null;
    target.tvOnlineState = null;
  }
}
