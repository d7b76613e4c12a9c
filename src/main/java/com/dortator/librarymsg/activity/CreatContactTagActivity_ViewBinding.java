/*
 * Binds CreatContactTagActivity's annotated fields to views found under a root view. Item clicks
 * on the list are forwarded to onItemClick with the position, and after-text changes of the
 * remarks field go to onSearchTextChanged. The one-argument constructor uses the window's decor
 * view as the root. unbind clears the fields and removes both listeners; after the first call it
 * throws.
 */
package com.dortator.librarymsg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.R;

public class CreatContactTagActivity_ViewBinding implements Unbinder {
  private CreatContactTagActivity target;

  /**
   * The list view, the watcher and the edit view are kept so that unbind can remove exactly the
   * listeners added here.
   */
  private View lvView;
  private TextWatcher etRemarksWatcher;
  private View etRemarksView;

  @UiThread
  public CreatContactTagActivity_ViewBinding(CreatContactTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatContactTagActivity_ViewBinding(final CreatContactTagActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired calls throw if a view id is missing from the layout or has the
    // wrong type, so a layout change that drops one fails at bind time.
    target.contactsTopview = Utils.findRequiredViewAsType(source, R.id.contacts_topview, "field 'contactsTopview'", TopView.class);
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    lvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded; the parent, the row view and the row id are dropped.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_remarks, "field 'etRemarks' and method 'onSearchTextChanged'");
    target.etRemarks = Utils.castView(view, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    etRemarksView = view;
    // Only afterTextChanged forwards; the other two callbacks do nothing.
    etRemarksWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etRemarksWatcher);
    target.remarkDele = Utils.findRequiredViewAsType(source, R.id.remark_dele, "field 'remarkDele'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatContactTagActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsTopview = null;
    target.lv = null;
    target.etRemarks = null;
    target.remarkDele = null;

    ((AdapterView<?>) lvView).setOnItemClickListener(null);
    // removeTextChangedListener needs the same watcher instance that was added, which is why it
    // was kept in a field.
    lvView = null;
    ((TextView) etRemarksView).removeTextChangedListener(etRemarksWatcher);
    etRemarksWatcher = null;
    etRemarksView = null;
  }
}
