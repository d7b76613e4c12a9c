/*
 * Binds an InteractiveMessageActivity's seven LinearLayout rows and four TextViews to views found
 * under a source view, and sends clicks on the seven rows to the target's single onViewClicked
 * method. The constructor looks up each row with Utils.findRequiredView, casts it into the
 * matching target field, keeps its own reference to it and attaches a DebouncingOnClickListener.
 * The TextViews are only looked up and cast. unbind reverses this by nulling the target's fields
 * and then detaching every listener through the kept references. It can succeed only once, because
 * a second call throws IllegalStateException.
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

public class InteractiveMessageActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as cleared.
   */
  private InteractiveMessageActivity target;

  /**
   * Kept so that unbind can still reach this view and detach its listener after the target's own
   * field has been set to null.
   */
  private View view7f0c030c;

  private View view7f0c032e;

  private View view7f0c0322;

  private View view7f0c032d;

  private View view7f0c02fe;

  private View view7f0c032a;

  private View view7f0c030f;

  @UiThread
  public InteractiveMessageActivity_ViewBinding(InteractiveMessageActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InteractiveMessageActivity_ViewBinding(final InteractiveMessageActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message if the id is not found under
    // source.
    view = Utils.findRequiredView(source, R.id.ll_guanfangxiaoxi, "field 'llGuanfangxiaoxi' and method 'onViewClicked'");
    target.llGuanfangxiaoxi = Utils.castView(view, R.id.ll_guanfangxiaoxi, "field 'llGuanfangxiaoxi'", LinearLayout.class);
    view7f0c030c = view;
    // All seven rows share onViewClicked, so that handler has to tell the rows apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tonggan, "field 'llTonggan' and method 'onViewClicked'");
    target.llTonggan = Utils.castView(view, R.id.ll_tonggan, "field 'llTonggan'", LinearLayout.class);
    view7f0c032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pinglun, "field 'llPinglun' and method 'onViewClicked'");
    target.llPinglun = Utils.castView(view, R.id.ll_pinglun, "field 'llPinglun'", LinearLayout.class);
    view7f0c0322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tidaonide, "field 'llTidaonide' and method 'onViewClicked'");
    target.llTidaonide = Utils.castView(view, R.id.ll_tidaonide, "field 'llTidaonide'", LinearLayout.class);
    view7f0c032d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dazhaohu, "field 'llDazhaohu' and method 'onViewClicked'");
    target.llDazhaohu = Utils.castView(view, R.id.ll_dazhaohu, "field 'llDazhaohu'", LinearLayout.class);
    view7f0c02fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sixin, "field 'llSixin' and method 'onViewClicked'");
    target.llSixin = Utils.castView(view, R.id.ll_sixin, "field 'llSixin'", LinearLayout.class);
    view7f0c032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_liwu, "field 'llLiwu' and method 'onViewClicked'");
    target.llLiwu = Utils.castView(view, R.id.ll_liwu, "field 'llLiwu'", LinearLayout.class);
    view7f0c030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These four views get no listener, which is why no private reference is kept for them.
    target.InteractiveBagview1 = Utils.findRequiredViewAsType(source, R.id.Interactive_bagview1, "field 'InteractiveBagview1'", TextView.class);
    target.InteractiveBagview2 = Utils.findRequiredViewAsType(source, R.id.Interactive_bagview2, "field 'InteractiveBagview2'", TextView.class);
    target.InteractiveBagview3 = Utils.findRequiredViewAsType(source, R.id.Interactive_bagview3, "field 'InteractiveBagview3'", TextView.class);
    target.InteractiveBagview4 = Utils.findRequiredViewAsType(source, R.id.Interactive_bagview4, "field 'InteractiveBagview4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveMessageActivity target = this.target;
    // A second unbind ends here with an exception instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so a later call always sees null and fails fast.
    this.target = null;

    target.llGuanfangxiaoxi = null;
    target.llTonggan = null;
    target.llPinglun = null;
    target.llTidaonide = null;
    target.llDazhaohu = null;
    target.llSixin = null;
    target.llLiwu = null;
    target.InteractiveBagview1 = null;
    target.InteractiveBagview2 = null;
    target.InteractiveBagview3 = null;
    target.InteractiveBagview4 = null;

    // Listeners are removed through the private fields, because the target's fields were already
    // nulled above.
    view7f0c030c.setOnClickListener(null);
    view7f0c030c = null;
    view7f0c032e.setOnClickListener(null);
    view7f0c032e = null;
    view7f0c0322.setOnClickListener(null);
    view7f0c0322 = null;
    view7f0c032d.setOnClickListener(null);
    view7f0c032d = null;
    view7f0c02fe.setOnClickListener(null);
    view7f0c02fe = null;
    view7f0c032a.setOnClickListener(null);
    view7f0c032a = null;
    view7f0c030f.setOnClickListener(null);
    view7f0c030f = null;
  }
}
