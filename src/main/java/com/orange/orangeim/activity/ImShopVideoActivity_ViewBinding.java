/*
 * Connects ImShopVideoActivity's views to its fields and handlers. The constructor looks up each
 * required view in the source layout, assigns the activity's fields, and installs listeners that
 * forward editor actions, text changes, clicks and item clicks to the activity's annotated
 * methods. The one-argument constructor uses the window's decor view as the source. Each view that
 * gets a listener is also kept in a field, so unbind can detach exactly those listeners, null the
 * activity's fields and drop the target; a second unbind throws IllegalStateException.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

public class ImShopVideoActivity_ViewBinding implements Unbinder {
  private ImShopVideoActivity target;

  /**
   * Views given listeners are kept only so unbind can remove those listeners again.
   */
  private View view2131493143;

  /**
   * Kept because removeTextChangedListener needs this same watcher instance.
   */
  private TextWatcher view2131493143TextWatcher;

  private View view2131493359;

  private View view2131494041;

  private View view2131493410;

  private View view2131493836;

  @UiThread
  public ImShopVideoActivity_ViewBinding(ImShopVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImShopVideoActivity_ViewBinding(final ImShopVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, so a layout lacking any bound
    // view stops binding here.
    view = Utils.findRequiredView(source, R.id.eTextView, "field 'eTextView', method 'onEditorAction', and method 'onSearchTextChanged'");
    target.eTextView = Utils.castView(view, R.id.eTextView, "field 'eTextView'", EditText.class);
    view2131493143 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback in
    // its annotation; the other two methods do nothing.
    view2131493143TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131493143TextWatcher);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchOrCannel' and method 'onViewClicked'");
    target.searchOrCannel = Utils.castView(view, R.id.search_btn, "field 'searchOrCannel'", TextView.class);
    view2131493359 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable step runs on the
    // main thread, so rapid taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keydele, "field 'keydele' and method 'onViewClicked'");
    target.keydele = view;
    view2131494041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taglistView, "field 'taglistView' and method 'onTagItemClick'");
    target.taglistView = Utils.castView(view, R.id.taglistView, "field 'taglistView'", ListView.class);
    view2131493836 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the activity looks up the tag in its own list.
        target.onTagItemClick(p2);
      }
    });
    // tagLine and nodata get no listener, so no reference to them is kept for unbind.
    target.tagLine = Utils.findRequiredView(source, R.id.tag_line, "field 'tagLine'");
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ListView.class);
    view2131493410 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p2);
      }
    });
    target.nodata = Utils.findRequiredView(source, R.id.view_nodata, "field 'nodata'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImShopVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a second unbind fails the check above.
    this.target = null;

    target.eTextView = null;
    target.searchOrCannel = null;
    target.keydele = null;
    target.taglistView = null;
    target.tagLine = null;
    target.listView = null;
    target.nodata = null;

    ((TextView) view2131493143).setOnEditorActionListener(null);
    ((TextView) view2131493143).removeTextChangedListener(view2131493143TextWatcher);
    // Detaching the listeners keeps the anonymous listeners, which hold the activity, from calling
    // into it after unbind.
    view2131493143TextWatcher = null;
    view2131493143 = null;
    view2131493359.setOnClickListener(null);
    view2131493359 = null;
    view2131494041.setOnClickListener(null);
    view2131494041 = null;
    ((AdapterView<?>) view2131493836).setOnItemClickListener(null);
    view2131493836 = null;
    ((AdapterView<?>) view2131493410).setOnItemClickListener(null);
    view2131493410 = null;
  }
}
