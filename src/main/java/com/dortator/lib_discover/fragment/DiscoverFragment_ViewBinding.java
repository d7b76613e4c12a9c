/*
 * Binds DiscoverFragment's fields to the views of its layout: a refresh container, a list, several
 * image and text views, and five clickable areas, plus a search bar that only has a click bound.
 * The user_icon_layout, chat_at_layout, video_chat, sound_chat and msg_chat areas and the search
 * bar all route to one onViewClicked(View), which receives the tapped view as its argument. Every
 * lookup is required, so a missing or mistyped id fails when binding. unbind clears all twelve
 * fields, removes all six click listeners and may run only once.
 */
package com.dortator.lib_discover.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.lib_discover.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * Each clickable view is also held here, apart from target, so unbind can remove its listener
   * after the fragment's fields are cleared.
   */
  private View user_icon_layoutView;

  private View chat_at_layoutView;

  private View video_chatView;

  private View sound_chatView;

  private View msg_chatView;

  private View headerSearchLayoutView;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // Fields without a click are found and cast in one step. A view that also takes a click is
    // found first, cast into its field, then kept here for unbind.
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeContainer'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.user_icon_layout, "field 'user_icon_layout' and method 'onViewClicked'");
    target.user_icon_layout = Utils.castView(view, R.id.user_icon_layout, "field 'user_icon_layout'", RelativeLayout.class);
    user_icon_layoutView = view;
    // Each click handler passes the tapped view on, which is how the single onViewClicked can tell
    // the areas apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sdv_thumb = Utils.findRequiredViewAsType(source, R.id.sdv_thumb, "field 'sdv_thumb'", ImageView.class);
    target.cove_thumb = Utils.findRequiredViewAsType(source, R.id.cove_thumb, "field 'cove_thumb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chat_at_layout, "field 'chat_at_layout' and method 'onViewClicked'");
    target.chat_at_layout = Utils.castView(view, R.id.chat_at_layout, "field 'chat_at_layout'", RelativeLayout.class);
    chat_at_layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.video_user_icon = Utils.findRequiredViewAsType(source, R.id.video_user_icon, "field 'video_user_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.video_chat, "field 'video_chat' and method 'onViewClicked'");
    target.video_chat = Utils.castView(view, R.id.video_chat, "field 'video_chat'", TextView.class);
    video_chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sound_chat, "field 'sound_chat' and method 'onViewClicked'");
    target.sound_chat = Utils.castView(view, R.id.sound_chat, "field 'sound_chat'", TextView.class);
    sound_chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_chat, "field 'msg_chat' and method 'onViewClicked'");
    target.msg_chat = Utils.castView(view, R.id.msg_chat, "field 'msg_chat'", TextView.class);
    msg_chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
    // The search bar has no field in the fragment; only its click is bound, so it is kept here
    // only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.header_search_layout, "method 'onViewClicked'");
    headerSearchLayoutView = view;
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
    DiscoverFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields releases the fragment's references to the views.
    target.swipeContainer = null;
    target.lv = null;
    target.user_icon_layout = null;
    target.sdv_thumb = null;
    target.cove_thumb = null;
    target.chat_at_layout = null;
    target.video_user_icon = null;
    target.video_chat = null;
    target.sound_chat = null;
    target.msg_chat = null;
    target.user_name = null;
    target.search_tv = null;

    // Removing the listeners means the kept views no longer reach the fragment through them; each
    // held view is then dropped.
    user_icon_layoutView.setOnClickListener(null);
    user_icon_layoutView = null;
    chat_at_layoutView.setOnClickListener(null);
    chat_at_layoutView = null;
    video_chatView.setOnClickListener(null);
    video_chatView = null;
    sound_chatView.setOnClickListener(null);
    sound_chatView = null;
    msg_chatView.setOnClickListener(null);
    msg_chatView = null;
    headerSearchLayoutView.setOnClickListener(null);
    headerSearchLayoutView = null;
  }
}
