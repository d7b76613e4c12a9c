/*
 * Binds the profile-editing activity's layout to its fields and routes taps on nine row layouts to
 * the activity's single onViewClicked method. The constructor looks up each view by id, checks its
 * type and stores it on the target. For every tappable row it also attaches a debounced click
 * listener and keeps the row in a field of its own. unbind later reverses both steps: it nulls the
 * sixteen view fields on the activity, detaches the nine listeners and drops the stored rows. The
 * target is held only between construction and unbind, and unbind may run once.
 */
package com.dortator.libraryuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

//修改个人基本信息界面
public class MineInfoModifiActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in here; it is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  private MineInfoModifiActivity target;

  /**
   * Row views that carry click listeners, kept only so unbind can remove those listeners; the
   * plain text and image views need no such field.
   */
  private View touxiangClickView;
  private View nichengClickView;
  private View gexingqianmingClickView;
  private View zhanghaoleixingClickView;
  private View xiugaimimaClickView;
  private View genggaixingbieClickView;
  private View chushengriqiClickView;
  private View shoujihaoClickView;
  private View shouhuodizhiClickView;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's full view tree; it should be called after setContentView.
   */
  @UiThread
  public MineInfoModifiActivity_ViewBinding(MineInfoModifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoModifiActivity_ViewBinding(final MineInfoModifiActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView, so a
    // layout change fails here at bind time rather than later with a null field.
    target.ivMimUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_mim_user_icon, "field 'ivMimUserIcon'", ImageView.class);
    // The quoted description names the field and the method, and it appears only in the exception
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_mim_touxiang, "field 'llMimTouxiang' and method 'onViewClicked'");
    target.llMimTouxiang = Utils.castView(view, R.id.ll_mim_touxiang, "field 'llMimTouxiang'", LinearLayout.class);
    touxiangClickView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // finished dispatching, so a fast double tap on a row calls onViewClicked once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine rows call the same handler with the tapped view, so onViewClicked has to tell
        // the rows apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvMineInfoModifiNichengMoren = Utils.findRequiredViewAsType(source, R.id.tv_mine_info_modifi_nicheng_moren, "field 'tvMineInfoModifiNichengMoren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mim_nicheng, "field 'llMimNicheng' and method 'onViewClicked'");
    target.llMimNicheng = Utils.castView(view, R.id.ll_mim_nicheng, "field 'llMimNicheng'", LinearLayout.class);
    nichengClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineInfoModifiGexingqianmingMoren = Utils.findRequiredViewAsType(source, R.id.tv_mine_info_modifi_gexingqianming_moren, "field 'tvMineInfoModifiGexingqianmingMoren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mim_gexingqianming, "field 'llMimGexingqianming' and method 'onViewClicked'");
    target.llMimGexingqianming = Utils.castView(view, R.id.ll_mim_gexingqianming, "field 'llMimGexingqianming'", LinearLayout.class);
    gexingqianmingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMimZhanghaoleixing = Utils.findRequiredViewAsType(source, R.id.tv_mim_zhanghaoleixing, "field 'tvMimZhanghaoleixing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mim_zhanghaoleixing, "field 'llMimZhanghaoleixing' and method 'onViewClicked'");
    target.llMimZhanghaoleixing = Utils.castView(view, R.id.ll_mim_zhanghaoleixing, "field 'llMimZhanghaoleixing'", LinearLayout.class);
    zhanghaoleixingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row has no companion text view bound, unlike most others, so only the container and its
    // listener are set up.
    view = Utils.findRequiredView(source, R.id.ll_mim_xiugaimima, "field 'llMimXiugaimima' and method 'onViewClicked'");
    target.llMimXiugaimima = Utils.castView(view, R.id.ll_mim_xiugaimima, "field 'llMimXiugaimima'", LinearLayout.class);
    xiugaimimaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineInfoModifiGenggaixingbieMoren = Utils.findRequiredViewAsType(source, R.id.tv_mine_info_modifi_genggaixingbie_moren, "field 'tvMineInfoModifiGenggaixingbieMoren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mim_genggaixingbie, "field 'llMimGenggaixingbie' and method 'onViewClicked'");
    target.llMimGenggaixingbie = Utils.castView(view, R.id.ll_mim_genggaixingbie, "field 'llMimGenggaixingbie'", LinearLayout.class);
    genggaixingbieClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineInfoModifiChushengriqiMoren = Utils.findRequiredViewAsType(source, R.id.tv_mine_info_modifi_chushengriqi_moren, "field 'tvMineInfoModifiChushengriqiMoren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mim_chushengriqi, "field 'llMimChushengriqi' and method 'onViewClicked'");
    target.llMimChushengriqi = Utils.castView(view, R.id.ll_mim_chushengriqi, "field 'llMimChushengriqi'", LinearLayout.class);
    chushengriqiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMineInfoModifiShoujihaoMoren = Utils.findRequiredViewAsType(source, R.id.tv_mine_info_modifi_shoujihao_moren, "field 'tvMineInfoModifiShoujihaoMoren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mim_shoujihao, "field 'llMimShoujihao' and method 'onViewClicked'");
    target.llMimShoujihao = Utils.castView(view, R.id.ll_mim_shoujihao, "field 'llMimShoujihao'", LinearLayout.class);
    shoujihaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the password row, only the container is bound here; no value text view is attached
    // for it.
    view = Utils.findRequiredView(source, R.id.ll_mim_shouhuodizhi, "field 'llMimShouhuodizhi' and method 'onViewClicked'");
    target.llMimShouhuodizhi = Utils.castView(view, R.id.ll_mim_shouhuodizhi, "field 'llMimShouhuodizhi'", LinearLayout.class);
    shouhuodizhiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can be cleared after this.target is set to null.
    MineInfoModifiActivity target = this.target;
    // A second unbind, or an unbind after a failed bind left no target, ends here with an
    // exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from reaching the old view tree, so any later
    // use of these fields fails fast with a NullPointerException.
    target.ivMimUserIcon = null;
    target.llMimTouxiang = null;
    target.tvMineInfoModifiNichengMoren = null;
    target.llMimNicheng = null;
    target.tvMineInfoModifiGexingqianmingMoren = null;
    target.llMimGexingqianming = null;
    target.tvMimZhanghaoleixing = null;
    target.llMimZhanghaoleixing = null;
    target.llMimXiugaimima = null;
    target.tvMineInfoModifiGenggaixingbieMoren = null;
    target.llMimGenggaixingbie = null;
    target.tvMineInfoModifiChushengriqiMoren = null;
    target.llMimChushengriqi = null;
    target.tvMineInfoModifiShoujihaoMoren = null;
    target.llMimShoujihao = null;
    target.llMimShouhuodizhi = null;

    // Each listener's closure captures the activity, so it is removed from its view before the
    // reference is dropped; otherwise a view that outlived the activity would keep it reachable.
    touxiangClickView.setOnClickListener(null);
    touxiangClickView = null;
    nichengClickView.setOnClickListener(null);
    nichengClickView = null;
    gexingqianmingClickView.setOnClickListener(null);
    gexingqianmingClickView = null;
    zhanghaoleixingClickView.setOnClickListener(null);
    zhanghaoleixingClickView = null;
    xiugaimimaClickView.setOnClickListener(null);
    xiugaimimaClickView = null;
    genggaixingbieClickView.setOnClickListener(null);
    genggaixingbieClickView = null;
    chushengriqiClickView.setOnClickListener(null);
    chushengriqiClickView = null;
    shoujihaoClickView.setOnClickListener(null);
    shoujihaoClickView = null;
    shouhuodizhiClickView.setOnClickListener(null);
    shouhuodizhiClickView = null;
  }
}
