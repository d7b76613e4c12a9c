/*
 * Binds fifteen fields of the QR-code activity to views found by id, failing at bind time if any
 * id is missing or has the wrong type. Only the QR image gets a listener: a long-click listener
 * that returns whatever longClickSave returns. That view is kept in its own field so unbind can
 * detach the listener.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class MineQRCodeActivity_ViewBinding implements Unbinder {
  private MineQRCodeActivity target;

  private View ivQrcodeClickView;

  @UiThread
  public MineQRCodeActivity_ViewBinding(MineQRCodeActivity target) {
    // Searches from the window's decor view, so the content layout has to be set before this runs,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineQRCodeActivity_ViewBinding(final MineQRCodeActivity target, View source) {
    this.target = target;

    View view;
    // The QR image is found once and used both as the typed field and as the long-click target, so
    // the stored view and the field are the same object.
    view = Utils.findRequiredView(source, R.id.iv_qrcode, "field 'ivQrcode' and method 'longClickSave'");
    target.ivQrcode = Utils.castView(view, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    ivQrcodeClickView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Passing longClickSave's result through lets it decide whether the press is consumed; it
        // currently returns true.
        return target.longClickSave();
      }
    });
    target.mineQrcodeTopview = Utils.findRequiredViewAsType(source, R.id.mine_qrcode_topview, "field 'mineQrcodeTopview'", TopView.class);
    target.tvQrcodeLeft = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_left, "field 'tvQrcodeLeft'", TextView.class);
    target.ivQrcodeLeft = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_left, "field 'ivQrcodeLeft'", ImageView.class);
    target.tvQrcodeRight = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_right, "field 'tvQrcodeRight'", TextView.class);
    target.ivQrcodeRight = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_right, "field 'ivQrcodeRight'", ImageView.class);
    target.rlLeft = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    // These two are bound as plain View with no cast, because the activity declares them only as
    // View.
    target.viewInterval = Utils.findRequiredView(source, R.id.view_interval, "field 'viewInterval'");
    target.bingLayout = Utils.findRequiredView(source, R.id.bing_layout, "field 'bingLayout'");
    target.timeWhenYouEmmm = Utils.findRequiredViewAsType(source, R.id.time_when_you_emmm, "field 'timeWhenYouEmmm'", TextView.class);
    target.top_ll_layout = Utils.findRequiredViewAsType(source, R.id.top_ll_layout, "field 'top_ll_layout'", LinearLayout.class);
    target.bottom_ll_layout = Utils.findRequiredViewAsType(source, R.id.bottom_ll_layout, "field 'bottom_ll_layout'", LinearLayout.class);
    target.qrcodeEt = Utils.findRequiredViewAsType(source, R.id.qrcode_et, "field 'qrcodeEt'", EditText.class);
    target.qrcodeBtn = Utils.findRequiredViewAsType(source, R.id.qrcode_btn, "field 'qrcodeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineQRCodeActivity target = this.target;
    // Guards against a repeat unbind: the first call clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivQrcode = null;
    target.mineQrcodeTopview = null;
    target.tvQrcodeLeft = null;
    target.ivQrcodeLeft = null;
    target.tvQrcodeRight = null;
    target.ivQrcodeRight = null;
    target.rlLeft = null;
    target.rlRight = null;
    target.viewInterval = null;
    target.bingLayout = null;
    target.timeWhenYouEmmm = null;
    target.top_ll_layout = null;
    target.bottom_ll_layout = null;
    target.qrcodeEt = null;
    target.qrcodeBtn = null;

    // The long-click listener captures the activity, so it is removed before the stored view is
    // dropped to keep the activity from staying reachable through that view.
    ivQrcodeClickView.setOnLongClickListener(null);
    ivQrcodeClickView = null;
  }
}
