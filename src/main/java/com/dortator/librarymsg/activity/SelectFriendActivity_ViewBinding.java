/*
 * Binds SelectFriendActivity's views and forwards list taps and search edits to its handler
 * methods. It keeps the list view, the search view and the watcher so that unbind can detach the
 * listeners.
 */
package com.dortator.librarymsg.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.librarymsg.R;

public class SelectFriendActivity_ViewBinding implements Unbinder {
  private SelectFriendActivity target;

  private View lvItemClickView;
  private View searchEtView;
  private TextWatcher searchEtTextWatcher;

  @UiThread
  public SelectFriendActivity_ViewBinding(SelectFriendActivity target) {
    // With no source view given, it searches the activity's whole window starting from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFriendActivity_ViewBinding(final SelectFriendActivity target, View source) {
    this.target = target;

    View view;
    target.contactsTopview = Utils.findRequiredViewAsType(source, R.id.contacts_topview, "field 'contactsTopview'", TopView.class);
    // Throws if the id is missing. The quoted text names both the field and the method that depend
    // on this view.
    view = Utils.findRequiredView(source, R.id.lv, "field 'lv' and method 'onItemClick'");
    target.lv = Utils.castView(view, R.id.lv, "field 'lv'", ListView.class);
    // The view is kept so unbind can clear its item click listener later.
    lvItemClickView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on. The handler looks the row up through the adapter, so it
        // sees what is currently shown.
        target.onItemClick(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_et, "field 'search_et' and method 'onSearchTextChanged'");
    target.search_et = Utils.castView(view, R.id.search_et, "field 'search_et'", EditText.class);
    searchEtView = view;
    // Only afterTextChanged forwards to the activity. The other two callbacks do nothing.
    searchEtTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(searchEtTextWatcher);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFriendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.contactsTopview = null;
    target.lv = null;
    target.search_et = null;

    ((AdapterView<?>) lvItemClickView).setOnItemClickListener(null);
    // The stored view references are needed here because the activity's own fields were already
    // set to null above.
    lvItemClickView = null;
    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    // The watcher is removed by the same instance that was added, and only then dropped.
    searchEtTextWatcher = null;
    searchEtView = null;
  }
}
