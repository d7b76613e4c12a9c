/*
 * Generated ButterKnife binding that fills the four annotated view fields of the profile activity
 * from a root view and clears them again on unbind.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class PerfectingPersonalInformationAvtivity_ViewBinding implements Unbinder {
  private PerfectingPersonalInformationAvtivity target;

  @UiThread
  public PerfectingPersonalInformationAvtivity_ViewBinding(PerfectingPersonalInformationAvtivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectingPersonalInformationAvtivity_ViewBinding(PerfectingPersonalInformationAvtivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is absent or the
    // view has another type.
    target.invitationLayout = Utils.findRequiredViewAsType(source, R.id.invitation_layout, "field 'invitationLayout'", LinearLayout.class);
    target.etInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'etInvitationCode'", EditText.class);
    target.qingganRadioGroup = Utils.findRequiredViewAsType(source, R.id.qinganzhuangkuang, "field 'qingganRadioGroup'", RadioGroup.class);
    target.xingbieRadioGroup = Utils.findRequiredViewAsType(source, R.id.group_xingbie, "field 'xingbieRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectingPersonalInformationAvtivity target = this.target;
    // A second unbind throws because target is nulled on the first call; the field nulling below
    // releases the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.invitationLayout = null;
    target.etInvitationCode = null;
    target.qingganRadioGroup = null;
    target.xingbieRadioGroup = null;
  }
}
