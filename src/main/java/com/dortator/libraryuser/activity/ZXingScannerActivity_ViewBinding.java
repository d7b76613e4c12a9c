/*
 * Wires the scanner activity's views: it finds mScannerView and the flash image by id, and sends
 * clicks on the flash and scanner_img views to onViewClicked. On unbind it clears both the fields
 * and the click listeners.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ZXingScannerActivity_ViewBinding implements Unbinder {
  private ZXingScannerActivity target;

  /**
   * Kept so that unbind can remove the listener from the flash view; the next field does the same
   * for scanner_img.
   */
  private View view2131493357;

  private View view2131494093;

  @UiThread
  public ZXingScannerActivity_ViewBinding(ZXingScannerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZXingScannerActivity_ViewBinding(final ZXingScannerActivity target, View source) {
    this.target = target;

    View view;
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.mScannerView, "field 'mScannerView'", ZXingScannerView.class);
    view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'onViewClicked'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageView.class);
    view2131493357 = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap does
    // not toggle the flash twice or open the gallery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // scanner_img has no field, so it is found with only the method named in the error text.
    view = Utils.findRequiredView(source, R.id.scanner_img, "method 'onViewClicked'");
    view2131494093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZXingScannerActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.flash = null;

    view2131493357.setOnClickListener(null);
    view2131493357 = null;
    view2131494093.setOnClickListener(null);
    view2131494093 = null;
  }
}
