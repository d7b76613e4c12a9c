/*
 * Connects the video detail activity's fields to views in its layout and routes clicks on five of
 * them to onViewClicked. The constructor looks up each id in the source view, casts the view to
 * the field's type and stores it. unbind later nulls those fields and detaches every listener, so
 * it can run only once after construction.
 */
package com.dortator.lib_discover.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeutils.utils.SampleCoverVideo;
import com.dortator.lib_discover.R;

public class FiguresShowVideoDetailActivity_ViewBinding implements Unbinder {
  private FiguresShowVideoDetailActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View view2131494653;

  private View view2131493180;

  private View view2131492922;

  private View view2131494674;

  private View view2131494214;

  @UiThread
  public FiguresShowVideoDetailActivity_ViewBinding(FiguresShowVideoDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiguresShowVideoDetailActivity_ViewBinding(final FiguresShowVideoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is absent or the view
    // has another type, so a layout missing any of these views fails during binding.
    target.videoPlay = Utils.findRequiredViewAsType(source, R.id.videoPlay, "field 'videoPlay'", SampleCoverVideo.class);
    view = Utils.findRequiredView(source, R.id.video_avatar, "field 'videoAvatar' and method 'onViewClicked'");
    target.videoAvatar = Utils.castView(view, R.id.video_avatar, "field 'videoAvatar'", ImageView.class);
    view2131494653 = view;
    // The debouncing listener drops rapid repeated taps and forwards the tapped view, so
    // onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view2131493180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.agreed, "field 'agreed' and method 'onViewClicked'");
    target.agreed = Utils.castView(view, R.id.agreed, "field 'agreed'", ImageView.class);
    view2131492922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_cover, "field 'viewCover' and method 'onViewClicked'");
    // viewCover is declared as a plain View, so it is stored without a cast.
    target.viewCover = view;
    view2131494674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg_btn, "field 'sendMsgBtn' and method 'onViewClicked'");
    target.sendMsgBtn = Utils.castView(view, R.id.send_msg_btn, "field 'sendMsgBtn'", TextView.class);
    view2131494214 = view;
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
    FiguresShowVideoDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlay = null;
    target.videoAvatar = null;
    target.nick = null;
    target.close = null;
    target.etMsg = null;
    target.agreed = null;
    target.viewCover = null;
    target.sendMsgBtn = null;

    // Listeners are removed so the views no longer hold references back to the activity through
    // the anonymous click handlers.
    view2131494653.setOnClickListener(null);
    view2131494653 = null;
    view2131493180.setOnClickListener(null);
    view2131493180 = null;
    view2131492922.setOnClickListener(null);
    view2131492922 = null;
    view2131494674.setOnClickListener(null);
    view2131494674 = null;
    view2131494214.setOnClickListener(null);
    view2131494214 = null;
  }
}
