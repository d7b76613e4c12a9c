/*
 * Binds ImShopActivity's views and listeners. Each required view is looked up in the source view
 * (the window's decor view by default) and assigned to the activity's field. Editor actions, text
 * changes, clicks and category item clicks are routed to the activity's handler methods. Views
 * that carry listeners are kept so that unbind can detach the listeners and null the activity's
 * fields; unbind works only once.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

public class ImShopActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private ImShopActivity target;

  private View eTextViewView;

  /**
   * Kept because removeTextChangedListener needs the same watcher instance.
   */
  private TextWatcher eTextViewTextWatcher;

  private View searchOrCannelView;

  private View keydeleView;

  private View taglistViewView;

  private View sendBtnView;

  @UiThread
  public ImShopActivity_ViewBinding(ImShopActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImShopActivity_ViewBinding(final ImShopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and the
    // methods.
    view = Utils.findRequiredView(source, R.id.eTextView, "field 'eTextView', method 'onEditorAction', and method 'onSearchTextChanged'");
    target.eTextView = Utils.castView(view, R.id.eTextView, "field 'eTextView'", EditText.class);
    eTextViewView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes back the handler's result, so true consumes the IME action.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    eTextViewTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only the after-change callback is forwarded; the other two are empty.
        target.onSearchTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(eTextViewTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_btn, "field 'searchOrCannel' and method 'onViewClicked'");
    target.searchOrCannel = Utils.castView(view, R.id.search_btn, "field 'searchOrCannel'", TextView.class);
    searchOrCannelView = view;
    // Butter Knife's debouncing listener drops clicks that follow one another too quickly across
    // the debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keydele, "field 'keydele' and method 'onViewClicked'");
    target.keydele = view;
    keydeleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taglistView, "field 'taglistView' and method 'onTagItemClick'");
    target.taglistView = Utils.castView(view, R.id.taglistView, "field 'taglistView'", ListView.class);
    taglistViewView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position reaches the activity's handler.
        target.onTagItemClick(p2);
      }
    });
    // These views carry no listeners, so they are only assigned and not kept.
    target.tagLine = Utils.findRequiredView(source, R.id.tag_line, "field 'tagLine'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.hscrollView = Utils.findRequiredViewAsType(source, R.id.hscrollview, "field 'hscrollView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClicked'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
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
    ImShopActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eTextView = null;
    target.searchOrCannel = null;
    target.keydele = null;
    target.taglistView = null;
    target.tagLine = null;
    target.listView = null;
    target.hscrollView = null;
    target.sendBtn = null;

    ((TextView) eTextViewView).setOnEditorActionListener(null);
    ((TextView) eTextViewView).removeTextChangedListener(eTextViewTextWatcher);
    eTextViewTextWatcher = null;
    eTextViewView = null;
    // Listeners are removed so the views no longer hold references to the activity.
    searchOrCannelView.setOnClickListener(null);
    searchOrCannelView = null;
    keydeleView.setOnClickListener(null);
    keydeleView = null;
    ((AdapterView<?>) taglistViewView).setOnItemClickListener(null);
    taglistViewView = null;
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
