/*
 * Connects MineFragment's bound fields and click handler to its inflated layout. The constructor
 * looks up each view by id, stores it in the fragment, and gives eleven views a debouncing click
 * listener that forwards to onViewClicked. The clickable views are also kept in fields of this
 * class so unbind can detach their listeners. unbind clears every view field of the fragment and
 * every kept view, and it may run only once; MineFragment calls it through its Unbinder field from
 * onDestroyView.
 */
package com.dortator.libraryuser.fragments;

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

import com.orange.orangeutils.view.CustomSexLvlView;
import com.dortator.libraryuser.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private MineFragment target;

  /**
   * Views kept only so unbind can remove their click listeners; for ll_mine_guanzhu and
   * ll_mine_fensi the same view is also stored in the fragment.
   */
  private View llMineGuanzhuView;

  private View llMineFensiView;

  private View imSetView;

  private View imErcoceView;

  private View tvEditBtnView;

  private View rlEditView;

  private View llMineJubanView;

  private View mineFabuView;

  private View mineOrderView;

  private View mineHisView;

  private View mineMsgView;

  /**
   * Must run on the UI thread. Each lookup is required: a missing id or a view of the wrong type
   * makes binding fail with an exception whose message names the field or method from the
   * description string.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    target.ivMineUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_user_icon, "field 'ivMineUserIcon'", ImageView.class);
    target.tvMineSign = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign, "field 'tvMineSign'", TextView.class);
    target.tvMineGuanzhu = Utils.findRequiredViewAsType(source, R.id.tv_mine_guanzhu, "field 'tvMineGuanzhu'", TextView.class);
    View view;
    // ll_mine_guanzhu is both a field and a click source, so it is found once, cast to
    // LinearLayout for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_mine_guanzhu, "field 'llMineGuanzhu' and method 'onViewClicked'");
    target.llMineGuanzhu = Utils.castView(view, R.id.ll_mine_guanzhu, "field 'llMineGuanzhu'", LinearLayout.class);
    llMineGuanzhuView = view;
    // The debouncing listener drops further clicks until the main thread has moved on, so a fast
    // double tap does not open a route twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineFensi = Utils.findRequiredViewAsType(source, R.id.tv_mine_fensi, "field 'tvMineFensi'", TextView.class);
    target.tvMineJuban = Utils.findRequiredViewAsType(source, R.id.tv_mine_juban, "field 'tvMineJuban'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_fensi, "field 'llMineFensi' and method 'onViewClicked'");
    target.llMineFensi = Utils.castView(view, R.id.ll_mine_fensi, "field 'llMineFensi'", LinearLayout.class);
    llMineFensiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mineRecyclerview = Utils.findRequiredViewAsType(source, R.id.mine_recyclerview, "field 'mineRecyclerview'", RecyclerView.class);
    target.tvJingyanzhi = Utils.findRequiredViewAsType(source, R.id.tv_jingyanzhi, "field 'tvJingyanzhi'", TextView.class);
    target.mineFragmentCustomsexlvlview = Utils.findRequiredViewAsType(source, R.id.mine_fragment_customsexlvlview, "field 'mineFragmentCustomsexlvlview'", CustomSexLvlView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.ivBag = Utils.findRequiredViewAsType(source, R.id.iv_mine_list_bagview, "field 'ivBag'", TextView.class);
    // From here on the views are click sources only; they have no fragment field and are kept just
    // in this class.
    view = Utils.findRequiredView(source, R.id.im_set, "method 'onViewClicked'");
    imSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_ercoce, "method 'onViewClicked'");
    imErcoceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_btn, "method 'onViewClicked'");
    tvEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_edit, "method 'onViewClicked'");
    rlEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_juban, "method 'onViewClicked'");
    llMineJubanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_fabu, "method 'onViewClicked'");
    mineFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_order, "method 'onViewClicked'");
    mineOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_his, "method 'onViewClicked'");
    mineHisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_msg, "method 'onViewClicked'");
    mineMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes this method single-use even if a later step
    // throws.
    this.target = null;

    // Nulls every view field of the fragment; the null check on tvMineGuanzhu in onMessageEvent
    // depends on this.
    target.ivMineUserIcon = null;
    target.tvMineSign = null;
    target.tvMineGuanzhu = null;
    target.llMineGuanzhu = null;
    target.tvMineFensi = null;
    target.tvMineJuban = null;
    target.llMineFensi = null;
    target.mineRecyclerview = null;
    target.tvJingyanzhi = null;
    target.mineFragmentCustomsexlvlview = null;
    target.tvNickName = null;
    target.ivBag = null;

    // Removing each listener stops the views from pointing back to the fragment through their
    // click callbacks, and then the reference held here is dropped.
    llMineGuanzhuView.setOnClickListener(null);
    llMineGuanzhuView = null;
    llMineFensiView.setOnClickListener(null);
    llMineFensiView = null;
    imSetView.setOnClickListener(null);
    imSetView = null;
    imErcoceView.setOnClickListener(null);
    imErcoceView = null;
    tvEditBtnView.setOnClickListener(null);
    tvEditBtnView = null;
    rlEditView.setOnClickListener(null);
    rlEditView = null;
    llMineJubanView.setOnClickListener(null);
    llMineJubanView = null;
    mineFabuView.setOnClickListener(null);
    mineFabuView = null;
    mineOrderView.setOnClickListener(null);
    mineOrderView = null;
    mineHisView.setOnClickListener(null);
    mineHisView = null;
    mineMsgView.setOnClickListener(null);
    mineMsgView = null;
  }
}
