/*
 * Binds the views of a SetRemarkActivity by id from a root view into its fields, and routes their
 * events to its handlers. The two edit fields call the text-changed methods after each edit. The
 * clear icons, the tag row and the tag hint call onViewClicked through debounced listeners. Each
 * listened view and watcher is kept, so unbind can detach exactly those listeners and clear the
 * activity's view fields; a second unbind throws.
 */
package com.orange.orangeim.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.orange.orangeim.R;
import com.orange.orangeutils.view.TopView;

public class SetRemarkActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private SetRemarkActivity target;

  /**
   * Views and watchers are stored so unbind can detach the same listener instances it attached.
   */
  private View etRemarksView;

  private TextWatcher etRemarksWatcher;

  private View remarkDeleView;

  private View etPhoneView;

  private TextWatcher etPhoneWatcher;

  private View phoneDeleView;

  private View tagLayoutView;

  private View etTagView;

  @UiThread
  public SetRemarkActivity_ViewBinding(SetRemarkActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetRemarkActivity_ViewBinding(final SetRemarkActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from the root, naming the field or method
    // from the description string.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topview_imuser, "field 'topView'", TopView.class);
    view = Utils.findRequiredView(source, R.id.et_remarks, "field 'etRemarks' and method 'onRemarkTextChanged'");
    target.etRemarks = Utils.castView(view, R.id.et_remarks, "field 'etRemarks'", EditText.class);
    etRemarksView = view;
    // Only afterTextChanged forwards, which matches the AFTER_TEXT_CHANGED callback the handler
    // asks for.
    etRemarksWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onRemarkTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etRemarksWatcher);
    view = Utils.findRequiredView(source, R.id.remark_dele, "field 'remarkDele' and method 'onViewClicked'");
    target.remarkDele = Utils.castView(view, R.id.remark_dele, "field 'remarkDele'", ImageView.class);
    remarkDeleView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still pending,
    // so a double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneTextChanged'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    etPhoneView = view;
    etPhoneWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPhoneTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(etPhoneWatcher);
    view = Utils.findRequiredView(source, R.id.phone_dele, "field 'phoneDele' and method 'onViewClicked'");
    target.phoneDele = Utils.castView(view, R.id.phone_dele, "field 'phoneDele'", ImageView.class);
    phoneDeleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_layout, "field 'tagLayout' and method 'onViewClicked'");
    target.tagLayout = Utils.castView(view, R.id.tag_layout, "field 'tagLayout'", LinearLayout.class);
    tagLayoutView = view;
    // The tag row and the hint inside it both lead to onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_tag, "field 'etTag' and method 'onViewClicked'");
    target.etTag = Utils.castView(view, R.id.et_tag, "field 'etTag'", TextView.class);
    etTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description field gets no listener, so unbind only clears its field.
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'etDesc'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetRemarkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a second call throws at the check above instead of
    // touching released views.
    this.target = null;

    // The fields are nulled first. The listeners are then removed through the stored views,
    // because removal needs the same watcher instance that was added.
    target.topView = null;
    target.etRemarks = null;
    target.remarkDele = null;
    target.etPhone = null;
    target.phoneDele = null;
    target.tagLayout = null;
    target.etTag = null;
    target.etDesc = null;

    ((TextView) etRemarksView).removeTextChangedListener(etRemarksWatcher);
    etRemarksWatcher = null;
    etRemarksView = null;
    remarkDeleView.setOnClickListener(null);
    remarkDeleView = null;
    ((TextView) etPhoneView).removeTextChangedListener(etPhoneWatcher);
    etPhoneWatcher = null;
    etPhoneView = null;
    phoneDeleView.setOnClickListener(null);
    phoneDeleView = null;
    tagLayoutView.setOnClickListener(null);
    tagLayoutView = null;
    etTagView.setOnClickListener(null);
    etTagView = null;
  }
}
