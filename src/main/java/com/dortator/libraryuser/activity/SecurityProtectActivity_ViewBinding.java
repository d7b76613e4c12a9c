/*
 * Looks up the views of a SecurityProtectActivity layout by id, stores them in the activity's
 * fields and wires twelve clickable TextViews to the activity's single onViewClicked handler. The
 * two-argument constructor does every lookup in one pass; the one-argument form uses the window's
 * decor view as the root, so it must run after the activity's content view is set. The binder
 * keeps its own references to the twelve clickable views so unbind can still detach their
 * listeners after the activity's fields are nulled. unbind works once; a second call throws.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

/**
 * Holds the bound activity until unbind; a null target marks the bindings as cleared.
 */
public class SecurityProtectActivity_ViewBinding implements Unbinder {
  private SecurityProtectActivity target;

  /**
   * Binder-side copies of the clickable views, kept apart from the activity's fields so unbind can
   * still reach them to remove listeners; each is set once in the constructor, in the same order
   * the keys are looked up.
   */
  private View tvPrivacyKeyboard1View;
  private View tvPrivacyKeyboard2View;
  private View tvPrivacyKeyboard3View;
  private View tvPrivacyKeyboard4View;
  private View tvPrivacyKeyboard5View;
  private View tvPrivacyKeyboard6View;
  private View tvPrivacyKeyboard7View;
  private View tvPrivacyKeyboard8View;
  private View tvPrivacyKeyboard9View;
  private View psClearView;
  private View tvPrivacyKeyboard0View;
  private View psDelView;

  /**
   * Requires the content view to be in place, because lookups search the whole decor view and take
   * the first view found under it with each id.
   */
  @UiThread
  public SecurityProtectActivity_ViewBinding(SecurityProtectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, and the quoted
   * description names the field (and method) in that error, so a layout that drops any of these
   * ids fails here rather than later with a null field.
   */
  @UiThread
  public SecurityProtectActivity_ViewBinding(final SecurityProtectActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: found first as a plain View, cast into the activity's field,
    // then remembered in the binder's own field before its listener is set.
    View view;
    target.tvDisplay1 = Utils.findRequiredViewAsType(source, R.id.tv_display_1, "field 'tvDisplay1'", TextView.class);
    target.tvDisplay2 = Utils.findRequiredViewAsType(source, R.id.tv_display_2, "field 'tvDisplay2'", TextView.class);
    target.tvDisplay3 = Utils.findRequiredViewAsType(source, R.id.tv_display_3, "field 'tvDisplay3'", TextView.class);
    target.tvDisplay4 = Utils.findRequiredViewAsType(source, R.id.tv_display_4, "field 'tvDisplay4'", TextView.class);
    target.psWord = Utils.findRequiredViewAsType(source, R.id.ps_word, "field 'psWord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_1, "field 'tvPrivacyKeyboard1' and method 'onViewClicked'");
    target.tvPrivacyKeyboard1 = Utils.castView(view, R.id.tv_privacy_keyboard_1, "field 'tvPrivacyKeyboard1'", TextView.class);
    tvPrivacyKeyboard1View = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it has re-enabled itself,
    // so a fast double tap reaches onViewClicked once; the view passed in is the clicked key,
    // which is how the one handler tells the twelve keys apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_2, "field 'tvPrivacyKeyboard2' and method 'onViewClicked'");
    target.tvPrivacyKeyboard2 = Utils.castView(view, R.id.tv_privacy_keyboard_2, "field 'tvPrivacyKeyboard2'", TextView.class);
    tvPrivacyKeyboard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_3, "field 'tvPrivacyKeyboard3' and method 'onViewClicked'");
    target.tvPrivacyKeyboard3 = Utils.castView(view, R.id.tv_privacy_keyboard_3, "field 'tvPrivacyKeyboard3'", TextView.class);
    tvPrivacyKeyboard3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_4, "field 'tvPrivacyKeyboard4' and method 'onViewClicked'");
    target.tvPrivacyKeyboard4 = Utils.castView(view, R.id.tv_privacy_keyboard_4, "field 'tvPrivacyKeyboard4'", TextView.class);
    tvPrivacyKeyboard4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_5, "field 'tvPrivacyKeyboard5' and method 'onViewClicked'");
    target.tvPrivacyKeyboard5 = Utils.castView(view, R.id.tv_privacy_keyboard_5, "field 'tvPrivacyKeyboard5'", TextView.class);
    tvPrivacyKeyboard5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_6, "field 'tvPrivacyKeyboard6' and method 'onViewClicked'");
    target.tvPrivacyKeyboard6 = Utils.castView(view, R.id.tv_privacy_keyboard_6, "field 'tvPrivacyKeyboard6'", TextView.class);
    tvPrivacyKeyboard6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_7, "field 'tvPrivacyKeyboard7' and method 'onViewClicked'");
    target.tvPrivacyKeyboard7 = Utils.castView(view, R.id.tv_privacy_keyboard_7, "field 'tvPrivacyKeyboard7'", TextView.class);
    tvPrivacyKeyboard7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_8, "field 'tvPrivacyKeyboard8' and method 'onViewClicked'");
    target.tvPrivacyKeyboard8 = Utils.castView(view, R.id.tv_privacy_keyboard_8, "field 'tvPrivacyKeyboard8'", TextView.class);
    tvPrivacyKeyboard8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_9, "field 'tvPrivacyKeyboard9' and method 'onViewClicked'");
    target.tvPrivacyKeyboard9 = Utils.castView(view, R.id.tv_privacy_keyboard_9, "field 'tvPrivacyKeyboard9'", TextView.class);
    tvPrivacyKeyboard9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // psClear and psDel go to the same handler as the digit keys, so onViewClicked must recognize
    // their ids as well.
    view = Utils.findRequiredView(source, R.id.ps_clear, "field 'psClear' and method 'onViewClicked'");
    target.psClear = Utils.castView(view, R.id.ps_clear, "field 'psClear'", TextView.class);
    psClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_keyboard_0, "field 'tvPrivacyKeyboard0' and method 'onViewClicked'");
    target.tvPrivacyKeyboard0 = Utils.castView(view, R.id.tv_privacy_keyboard_0, "field 'tvPrivacyKeyboard0'", TextView.class);
    tvPrivacyKeyboard0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ps_del, "field 'psDel' and method 'onViewClicked'");
    target.psDel = Utils.castView(view, R.id.ps_del, "field 'psDel'", TextView.class);
    psDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // psNums is only stored, with no listener, so unbind clears its field but has no listener to
    // remove.
    target.psNums = Utils.findRequiredViewAsType(source, R.id.ps_nums, "field 'psNums'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityProtectActivity target = this.target;
    // Reading target into a local and nulling the field first makes this a one-shot guard: a
    // second call sees null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the activity's view references lets the views be collected with the activity; code
    // in the activity that touches these fields after unbind will see null.
    target.tvDisplay1 = null;
    target.tvDisplay2 = null;
    target.tvDisplay3 = null;
    target.tvDisplay4 = null;
    target.psWord = null;
    target.tvPrivacyKeyboard1 = null;
    target.tvPrivacyKeyboard2 = null;
    target.tvPrivacyKeyboard3 = null;
    target.tvPrivacyKeyboard4 = null;
    target.tvPrivacyKeyboard5 = null;
    target.tvPrivacyKeyboard6 = null;
    target.tvPrivacyKeyboard7 = null;
    target.tvPrivacyKeyboard8 = null;
    target.tvPrivacyKeyboard9 = null;
    target.psClear = null;
    target.tvPrivacyKeyboard0 = null;
    target.psDel = null;
    target.psNums = null;

    // Clearing each listener removes the anonymous DebouncingOnClickListener, which holds the
    // final target, so the views no longer keep the activity reachable; the binder's fields are
    // nulled afterward for the same reason.
    tvPrivacyKeyboard1View.setOnClickListener(null);
    tvPrivacyKeyboard1View = null;
    tvPrivacyKeyboard2View.setOnClickListener(null);
    tvPrivacyKeyboard2View = null;
    tvPrivacyKeyboard3View.setOnClickListener(null);
    tvPrivacyKeyboard3View = null;
    tvPrivacyKeyboard4View.setOnClickListener(null);
    tvPrivacyKeyboard4View = null;
    tvPrivacyKeyboard5View.setOnClickListener(null);
    tvPrivacyKeyboard5View = null;
    tvPrivacyKeyboard6View.setOnClickListener(null);
    tvPrivacyKeyboard6View = null;
    tvPrivacyKeyboard7View.setOnClickListener(null);
    tvPrivacyKeyboard7View = null;
    tvPrivacyKeyboard8View.setOnClickListener(null);
    tvPrivacyKeyboard8View = null;
    tvPrivacyKeyboard9View.setOnClickListener(null);
    tvPrivacyKeyboard9View = null;
    psClearView.setOnClickListener(null);
    psClearView = null;
    tvPrivacyKeyboard0View.setOnClickListener(null);
    tvPrivacyKeyboard0View = null;
    psDelView.setOnClickListener(null);
    psDelView = null;
  }
}
