/*
 * Fills SetWarterMarkActivity's fields by finding each id in a source view, or in the window's
 * decor view by default: the switch, the three position rows, their check images and the
 * waterMarkAdr layout. unbind clears all eight fields. Each row sits next to its own image:
 * right_mark with watermark_right, center_mark with watermark_center and bcenter_mark with
 * watermark_bcenter.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.leaking.slideswitch.SlideSwitch;
import com.dortator.librarybbs.R;

public class SetWarterMarkActivity_ViewBinding implements Unbinder {
  private SetWarterMarkActivity target;

  @UiThread
  public SetWarterMarkActivity_ViewBinding(SetWarterMarkActivity target) {
    // Searches the whole window, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetWarterMarkActivity_ViewBinding(SetWarterMarkActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is of another type, and
    // the message names the field.
    target.isOpen = Utils.findRequiredViewAsType(source, R.id.is_open, "field 'isOpen'", SlideSwitch.class);
    target.waterMarkAdr = Utils.findRequiredViewAsType(source, R.id.watermark_adr, "field 'waterMarkAdr'", LinearLayout.class);
    target.rightMark = Utils.findRequiredViewAsType(source, R.id.right_mark, "field 'rightMark'", LinearLayout.class);
    target.watermarkRight = Utils.findRequiredViewAsType(source, R.id.watermark_right, "field 'watermarkRight'", ImageView.class);
    target.centerMark = Utils.findRequiredViewAsType(source, R.id.center_mark, "field 'centerMark'", LinearLayout.class);
    target.watermarkCenter = Utils.findRequiredViewAsType(source, R.id.watermark_center, "field 'watermarkCenter'", ImageView.class);
    target.bcenterMark = Utils.findRequiredViewAsType(source, R.id.bcenter_mark, "field 'bcenterMark'", LinearLayout.class);
    target.watermarkBcenter = Utils.findRequiredViewAsType(source, R.id.watermark_bcenter, "field 'watermarkBcenter'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetWarterMarkActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOpen = null;
    target.waterMarkAdr = null;
    target.rightMark = null;
    target.watermarkRight = null;
    target.centerMark = null;
    target.watermarkCenter = null;
    target.bcenterMark = null;
    target.watermarkBcenter = null;
  }
}
