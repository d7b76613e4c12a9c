/*
 * Binds the code input and the redeem button of ExchangeVoucherActivity from a root view,
 * defaulting to the window's decor view, and nulls both on unbind.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class ExchangeVoucherActivity_ViewBinding implements Unbinder {
  private ExchangeVoucherActivity target;

  @UiThread
  public ExchangeVoucherActivity_ViewBinding(ExchangeVoucherActivity target) {
    // The lookup searches the whole window, so this form needs the activity's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeVoucherActivity_ViewBinding(ExchangeVoucherActivity target, View source) {
    this.target = target;

    target.otherQcode = Utils.findRequiredViewAsType(source, R.id.other_qcode, "field 'otherQcode'", EditText.class);
    target.qcodeBtn = Utils.findRequiredViewAsType(source, R.id.qcodeBtn, "field 'qcodeBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeVoucherActivity target = this.target;
    // Clearing target first makes a repeated unbind fail loudly instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.otherQcode = null;
    target.qcodeBtn = null;
  }
}
