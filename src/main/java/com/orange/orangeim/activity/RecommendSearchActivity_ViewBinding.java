/*
 * Binds RecommendSearchActivity's views. Nine fields are filled from the source view. The search
 * box gets a text watcher that forwards only afterTextChanged to onSearchTextChanged. The window
 * switch and the send button both route their clicks to onViewClicked. The listened-to views and
 * the watcher are kept so unbind can detach them; unbind clears the activity fields first and
 * throws if it is called twice.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.FlowLayout;

public class RecommendSearchActivity_ViewBinding implements Unbinder {
  private RecommendSearchActivity target;

  private View windowSwitchView;
  private View sendView;
  /**
   * The same watcher instance is kept because removeTextChangedListener needs that exact object to
   * remove it.
   */
  private TextWatcher searchEtTextWatcher;
  private View searchEtView;

  @UiThread
  public RecommendSearchActivity_ViewBinding(RecommendSearchActivity target) {
    // The decor view is the lookup root, so the content view must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendSearchActivity_ViewBinding(final RecommendSearchActivity target, View source) {
    this.target = target;

    View view;
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    // searchEt serves both as a field and as a listener target, so it is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.search_et, "field 'searchEt' and method 'onSearchTextChanged'");
    target.searchEt = Utils.castView(view, R.id.search_et, "field 'searchEt'", EditText.class);
    searchEtView = view;
    // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback declared on
    // the activity method; the other two callbacks are empty.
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
    target.searchOrCannel = Utils.findRequiredViewAsType(source, R.id.search_or_cannel, "field 'searchOrCannel'", TextView.class);
    target.searchKeyLayout = Utils.findRequiredViewAsType(source, R.id.search_key_layout, "field 'searchKeyLayout'", LinearLayout.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", FlowLayout.class);
    target.selectLayout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'selectLayout'", RelativeLayout.class);
    target.selectRecycleView = Utils.findRequiredViewAsType(source, R.id.select_recycleview, "field 'selectRecycleView'", RecyclerView.class);
    target.sendSuccessLayout = Utils.findRequiredViewAsType(source, R.id.send_success_layout, "field 'sendSuccessLayout'", RelativeLayout.class);
    // window_switch and btn_send have no activity field; both share onViewClicked, which branches
    // on the view id.
    view = Utils.findRequiredView(source, R.id.window_switch, "method 'onViewClicked'");
    windowSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    sendView = view;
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
    RecommendSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails the check above.
    this.target = null;

    target.swipeContainer = null;
    target.lv = null;
    target.searchEt = null;
    target.searchOrCannel = null;
    target.searchKeyLayout = null;
    target.mFlowLayout = null;
    target.selectLayout = null;
    target.selectRecycleView = null;
    target.sendSuccessLayout = null;

    ((TextView) searchEtView).removeTextChangedListener(searchEtTextWatcher);
    searchEtTextWatcher = null;
    searchEtView = null;
    // Click listeners are removed before the references are dropped, so the views stop calling
    // into the activity.
    windowSwitchView.setOnClickListener(null);
    windowSwitchView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
