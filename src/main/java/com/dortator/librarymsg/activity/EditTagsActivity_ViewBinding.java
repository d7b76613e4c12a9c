/*
 * Binds EditTagsActivity's fields and sends clicks on four views to its single onViewClicked,
 * which chooses the action by view id: the remarks field, the clear icon, the add-friend button
 * and the delete button. Each click goes through DebouncingOnClickListener. unbind nulls the
 * fields and removes the four click listeners; after the first call it throws.
 */
package com.dortator.librarymsg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.R;

public class EditTagsActivity_ViewBinding implements Unbinder {
  private EditTagsActivity target;

  private View etRemarksView;
  private View remarkDeleView;
  private View addFriendView;
  private View deleBtnView;

  @UiThread
  public EditTagsActivity_ViewBinding(EditTagsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTagsActivity_ViewBinding(final EditTagsActivity target, View source) {
    this.target = target;

    View view;
    target.contactsTopview = Utils.findRequiredViewAsType(source, R.id.contacts_topview, "field 'contactsTopview'", TopView.class);
    // The list is bound without a listener; member removal reaches the activity through the
    // adapter.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.et_remarks, "field 'etRemarks' and method 'onViewClicked'");
    target.etRemarks = Utils.castView(view, R.id.et_remarks, "field 'etRemarks'", TextView.class);
    etRemarksView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remark_dele, "field 'remarkDele' and method 'onViewClicked'");
    target.remarkDele = Utils.castView(view, R.id.remark_dele, "field 'remarkDele'", ImageView.class);
    remarkDeleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // add_friend and dele_btn have no fields, only click handlers, and are kept here just so
    // unbind can detach them.
    view = Utils.findRequiredView(source, R.id.add_friend, "method 'onViewClicked'");
    addFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dele_btn, "method 'onViewClicked'");
    deleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTagsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsTopview = null;
    target.lv = null;
    target.etRemarks = null;
    target.remarkDele = null;

    etRemarksView.setOnClickListener(null);
    etRemarksView = null;
    remarkDeleView.setOnClickListener(null);
    remarkDeleView = null;
    addFriendView.setOnClickListener(null);
    addFriendView = null;
    deleBtnView.setOnClickListener(null);
    deleBtnView = null;
  }
}
