/*
 * Wires NewContactActivity's three view fields to views found by id, and clears them again on
 * unbind.
 */
package com.dortator.librarymsg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.R;

public class NewContactActivity_ViewBinding implements Unbinder {
  private NewContactActivity target;

  @UiThread
  public NewContactActivity_ViewBinding(NewContactActivity target) {
    // With no source view given, it searches the activity's whole window starting from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewContactActivity_ViewBinding(NewContactActivity target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing or the view is of another type. The quoted text
    // names the field in that error.
    target.contactsTopview = Utils.findRequiredViewAsType(source, R.id.contacts_topview, "field 'contactsTopview'", TopView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.search_layout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'search_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewContactActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsTopview = null;
    target.lv = null;
    target.search_layout = null;
  }
}
