/*
 * Wires a ContactTagAdapter row holder to its inflated layout: the constructor looks up the
 * required text view by id and stores it in the holder's field, and unbind drops that reference.
 */
package com.dortator.librarymsg.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarymsg.R;

public class ContactTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactTagAdapter.ViewHolder target;

  @UiThread
  public ContactTagAdapter$ViewHolder_ViewBinding(ContactTagAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tagDesc = Utils.findRequiredViewAsType(source, R.id.tag_desc, "field 'tagDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactTagAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagDesc = null;
  }
}
