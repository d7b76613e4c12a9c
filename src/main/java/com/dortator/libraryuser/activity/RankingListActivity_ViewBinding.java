/*
 * Connects a RankingListActivity's views to its fields, sends clicks on three of those views to
 * the activity's onViewClicked, and undoes all of this in unbind. The two-argument constructor
 * looks up each required view by id inside source, casts it, and stores it in the target. It also
 * keeps each clickable view in a private field so unbind can remove its listener later. unbind may
 * run only once, because a second call throws.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class RankingListActivity_ViewBinding implements Unbinder {
  private RankingListActivity target;

  /**
   * Holds the back view so unbind can clear its click listener; the next two fields do the same
   * for tvRibang and tvZhoubang.
   */
  private View view2131492985;

  private View view2131494447;

  private View view2131494494;

  @UiThread
  public RankingListActivity_ViewBinding(RankingListActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingListActivity_ViewBinding(final RankingListActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, this throws, and the quoted description
    // names the field in the error message.
    target.myxTopTitle = Utils.findRequiredViewAsType(source, R.id.myx_top_title, "field 'myxTopTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", LinearLayout.class);
    view2131492985 = view;
    // The debouncing listener drops a repeat click that comes before the main thread resets it, so
    // a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onViewClicked and pass the clicked view, so the activity
        // must tell them apart itself, for example by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ribang, "field 'tvRibang' and method 'onViewClicked'");
    target.tvRibang = Utils.castView(view, R.id.tv_ribang, "field 'tvRibang'", TextView.class);
    view2131494447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhoubang, "field 'tvZhoubang' and method 'onViewClicked'");
    target.tvZhoubang = Utils.castView(view, R.id.tv_zhoubang, "field 'tvZhoubang'", TextView.class);
    view2131494494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
    target.llXiaolaba = Utils.findRequiredViewAsType(source, R.id.ll_xiaolaba, "field 'llXiaolaba'", LinearLayout.class);
    target.tvMingci = Utils.findRequiredViewAsType(source, R.id.tv_mingci, "field 'tvMingci'", TextView.class);
    target.tvTrumbUser = Utils.findRequiredViewAsType(source, R.id.tv_trumb_user, "field 'tvTrumbUser'", ImageView.class);
    target.tvMeilizhiMunber = Utils.findRequiredViewAsType(source, R.id.tv_meilizhi_munber, "field 'tvMeilizhiMunber'", TextView.class);
    target.tvTuhaozhiMeilizhi = Utils.findRequiredViewAsType(source, R.id.tv_tuhaozhi_meilizhi, "field 'tvTuhaozhiMeilizhi'", TextView.class);
    target.rlRecyclerView = Utils.findRequiredViewAsType(source, R.id.rl_recycler_view, "field 'rlRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingListActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of running
    // again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myxTopTitle = null;
    target.back = null;
    target.tvRibang = null;
    target.tvZhoubang = null;
    target.llTab = null;
    target.llXiaolaba = null;
    target.tvMingci = null;
    target.tvTrumbUser = null;
    target.tvMeilizhiMunber = null;
    target.tvTuhaozhiMeilizhi = null;
    target.rlRecyclerView = null;

    // Removing the listeners matters because each anonymous listener holds the activity, and the
    // views would otherwise keep it reachable.
    view2131492985.setOnClickListener(null);
    view2131492985 = null;
    view2131494447.setOnClickListener(null);
    view2131494447 = null;
    view2131494494.setOnClickListener(null);
    view2131494494 = null;
  }
}
