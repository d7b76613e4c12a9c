/*
 * Binds the chat screen's click handlers. Construction looks up each required view in a source
 * view and gives it a debouncing listener that passes the click to the activity's onViewClicked;
 * unbind undoes this. The view fields hold those views only so unbind can reach them again.
 * Construction must come after the activity's layout is set, because each lookup fails on a
 * missing id. unbind may run only once per binding.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;

/**
 * Wires the chat's twelve buttons (send, add, emoji, video, photo, shoot, video call, file, voice,
 * products, product video, common phrases) to onViewClicked.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity that clicks are passed to. It is null after unbind, which is how a second unbind
   * is detected.
   */
  private ChatActivity target;

  /**
   * Each view field is kept only so that unbind can detach its listener; none of them is read
   * while bound.
   */
  private View sendView;
  private View addView;
  private View ivEmojiView;
  private View videoView;
  private View funcPhotoView;
  private View funcShootView;
  private View callVideoView;
  private View funcFileView;
  private View ivVoiceView;
  private View funcShopView;
  private View productVideoView;
  private View funcChangyongView;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the
   * activity's whole window.
   */
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each of the twelve blocks below repeats one pattern: find the view by id, keep it in its
   * field, attach a listener. The blocks are independent, so their order does not matter.
   */
  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the id and this description when the id
    // is absent from source. A layout missing any of these views therefore fails here, not on a
    // click.
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    sendView = view;
    // After one click, DebouncingOnClickListener ignores further clicks on any debouncing listener
    // until a posted runnable re-enables them, so a double tap reaches onViewClicked once. The
    // handler tells the buttons apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "method 'onViewClicked'");
    ivEmojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video, "method 'onViewClicked'");
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_photo, "method 'onViewClicked'");
    funcPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_shoot, "method 'onViewClicked'");
    funcShootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_video, "method 'onViewClicked'");
    callVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_file, "method 'onViewClicked'");
    funcFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'onViewClicked'");
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_shop, "method 'onViewClicked'");
    funcShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_video, "method 'onViewClicked'");
    productVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.func_changyong, "method 'onViewClicked'");
    funcChangyongView = view;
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
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the activity through the constructor's final parameter, so clearing
    // target alone would still leave every view referring to it. Removing the listeners is what
    // releases the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    addView.setOnClickListener(null);
    addView = null;
    ivEmojiView.setOnClickListener(null);
    ivEmojiView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    funcPhotoView.setOnClickListener(null);
    funcPhotoView = null;
    funcShootView.setOnClickListener(null);
    funcShootView = null;
    callVideoView.setOnClickListener(null);
    callVideoView = null;
    funcFileView.setOnClickListener(null);
    funcFileView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    funcShopView.setOnClickListener(null);
    funcShopView = null;
    productVideoView.setOnClickListener(null);
    productVideoView = null;
    funcChangyongView.setOnClickListener(null);
    funcChangyongView = null;
  }
}
