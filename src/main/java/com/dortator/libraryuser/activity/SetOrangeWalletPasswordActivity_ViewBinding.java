/*
 * Binds each view field of SetOrangeWalletPasswordActivity to its view by id under a root view,
 * and clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as the root, so the content view must already be set. Each lookup uses ButterKnife's
 * findRequiredViewAsType, which fails when a view is missing or has another type.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class SetOrangeWalletPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private SetOrangeWalletPasswordActivity target;

  @UiThread
  public SetOrangeWalletPasswordActivity_ViewBinding(SetOrangeWalletPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetOrangeWalletPasswordActivity_ViewBinding(SetOrangeWalletPasswordActivity target,
      View source) {
    // The target is stored before the lookups so that unbind later releases this same activity.
    this.target = target;

    target.setpassword_topview = Utils.findRequiredViewAsType(source, R.id.setpassword_topview, "field 'setpassword_topview'", TopView.class);
    target.wallet_mob = Utils.findRequiredViewAsType(source, R.id.wallet_mob, "field 'wallet_mob'", TextView.class);
    target.mobCode = Utils.findRequiredViewAsType(source, R.id.mob_code, "field 'mobCode'", EditText.class);
    target.sendCode = Utils.findRequiredViewAsType(source, R.id.send_code, "field 'sendCode'", TextView.class);
    target.walletPassword = Utils.findRequiredViewAsType(source, R.id.wallet_password, "field 'walletPassword'", TextView.class);
    target.password_look_btn = Utils.findRequiredViewAsType(source, R.id.password_look_btn, "field 'password_look_btn'", ImageView.class);
    target.sendCodeVoice = Utils.findRequiredViewAsType(source, R.id.send_code_voice, "field 'sendCodeVoice'", TextView.class);
    target.submitPasswordbtn = Utils.findRequiredViewAsType(source, R.id.submit_passwordbtn, "field 'submitPasswordbtn'", Button.class);
    target.mywallet_set_password = Utils.findRequiredViewAsType(source, R.id.mywallet_set_password, "field 'mywallet_set_password'", ScrollView.class);
    target.activity_set_orange_wallet_password = Utils.findRequiredViewAsType(source, R.id.activity_set_orange_wallet_password, "field 'activity_set_orange_wallet_password'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetOrangeWalletPasswordActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.setpassword_topview = null;
    target.wallet_mob = null;
    target.mobCode = null;
    target.sendCode = null;
    target.walletPassword = null;
    target.password_look_btn = null;
    target.sendCodeVoice = null;
    target.submitPasswordbtn = null;
    target.mywallet_set_password = null;
    target.activity_set_orange_wallet_password = null;
  }
}
