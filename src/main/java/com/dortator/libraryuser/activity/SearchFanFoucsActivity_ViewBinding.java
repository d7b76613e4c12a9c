/*
 * Binds SearchFanFoucsActivity's annotated fields to views found under a root view and routes
 * clicks on four of them to onViewClicked; unbind reverses all of it. The one-argument constructor
 * uses the activity window's decor view as that root. Each required lookup fails with the quoted
 * field description if the view is missing or of the wrong type. The four clickable views are also
 * kept in this class's fields because unbind must remove their listeners.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class SearchFanFoucsActivity_ViewBinding implements Unbinder {
  private SearchFanFoucsActivity target;

  private View changeBtnView;

  private View searchSendView;

  private View typeFriendView;

  private View typeFansView;

  @UiThread
  public SearchFanFoucsActivity_ViewBinding(SearchFanFoucsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFanFoucsActivity_ViewBinding(final SearchFanFoucsActivity target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are looked up and cast in one step and need no field of their
    // own here.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.changeBtnTv = Utils.findRequiredViewAsType(source, R.id.change_btn_tv, "field 'changeBtnTv'", TextView.class);
    // Lookup and cast are split so the raw view can be kept for unbind and given a listener, while
    // the activity field gets the cast type.
    view = Utils.findRequiredView(source, R.id.change_btn, "field 'changeBtn' and method 'onViewClicked'");
    target.changeBtn = Utils.castView(view, R.id.change_btn, "field 'changeBtn'", LinearLayout.class);
    changeBtnView = view;
    // DebouncingOnClickListener drops taps that come too soon after the previous one, then passes
    // the view to onViewClicked, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.fansSearch = Utils.findRequiredViewAsType(source, R.id.fans_search, "field 'fansSearch'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_send, "field 'searchSend' and method 'onViewClicked'");
    target.searchSend = Utils.castView(view, R.id.search_send, "field 'searchSend'", LinearLayout.class);
    searchSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchFanFoucsRecycleView = Utils.findRequiredViewAsType(source, R.id.search_fan_foucs_recycle_view, "field 'searchFanFoucsRecycleView'", RecyclerView.class);
    target.notFound = Utils.findRequiredViewAsType(source, R.id.not_found, "field 'notFound'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_friend, "field 'typeFriend' and method 'onViewClicked'");
    target.typeFriend = Utils.castView(view, R.id.type_friend, "field 'typeFriend'", TextView.class);
    typeFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_fans, "field 'typeFans' and method 'onViewClicked'");
    target.typeFans = Utils.castView(view, R.id.type_fans, "field 'typeFans'", TextView.class);
    typeFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changeType = Utils.findRequiredViewAsType(source, R.id.change_type, "field 'changeType'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFanFoucsActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity keeps no references to its views after unbinding.
    target.back = null;
    target.changeBtnTv = null;
    target.changeBtn = null;
    target.searchEt = null;
    target.fansSearch = null;
    target.title = null;
    target.searchSend = null;
    target.searchFanFoucsRecycleView = null;
    target.notFound = null;
    target.typeFriend = null;
    target.typeFans = null;
    target.changeType = null;

    // Removing the listeners drops the anonymous listener objects, each of which captures target.
    changeBtnView.setOnClickListener(null);
    changeBtnView = null;
    searchSendView.setOnClickListener(null);
    searchSendView = null;
    typeFriendView.setOnClickListener(null);
    typeFriendView = null;
    typeFansView.setOnClickListener(null);
    typeFansView = null;
  }
}
