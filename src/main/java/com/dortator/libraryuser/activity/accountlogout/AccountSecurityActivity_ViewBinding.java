/*
 * Binds AccountSecurityActivity's six view fields from a root view. Three of them get debouncing
 * click listeners that forward to onViewClicked. The other three are display-only and are found
 * and cast in one call. The clickable views are kept so that unbind can detach their listeners
 * after it nulls every field. It must be built after the layout exists, and unbind works only
 * once.
 */
package com.dortator.libraryuser.activity.accountlogout;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dortator.libraryuser.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which is also how a repeated unbind is detected.
   */
  private AccountSecurityActivity target;

  /**
   * Kept only to remove the listener in unbind. The same applies to the next two fields.
   */
  private View xiugaimimaClickView;

  private View shoujihaoClickView;

  private View unsubscribeClickView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one step
    // and throws if the view is missing or has the wrong type.
    target.llMimZhanghaoleixing = Utils.findRequiredViewAsType(source, R.id.ll_mim_zhanghaoleixing, "field 'llMimZhanghaoleixing'", LinearLayout.class);
    target.tvMimZhanghaoleixing = Utils.findRequiredViewAsType(source, R.id.tv_mim_zhanghaoleixing, "field 'tvMimZhanghaoleixing'", TextView.class);
    // Clickable views are first fetched as plain Views, so the same reference can be cast into the
    // field, have its listener set and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_mim_xiugaimima, "field 'llMimXiugaimima' and method 'onViewClicked'");
    target.llMimXiugaimima = Utils.castView(view, R.id.ll_mim_xiugaimima, "field 'llMimXiugaimima'", LinearLayout.class);
    xiugaimimaClickView = view;
    // Debouncing drops a repeat tap that arrives before the previous click was handled, so one
    // quick double tap does not open the screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mim_shoujihao, "field 'llMimShoujihao' and method 'onViewClicked'");
    target.llMimShoujihao = Utils.castView(view, R.id.ll_mim_shoujihao, "field 'llMimShoujihao'", LinearLayout.class);
    shoujihaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only, because refreshView writes the phone number into it.
    target.tvMineInfoModifiShoujihaoMoren = Utils.findRequiredViewAsType(source, R.id.tv_mine_info_modifi_shoujihao_moren, "field 'tvMineInfoModifiShoujihaoMoren'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unsubscribe, "field 'unsubscribe' and method 'onViewClicked'");
    target.unsubscribe = Utils.castView(view, R.id.unsubscribe, "field 'unsubscribe'", LinearLayout.class);
    unsubscribeClickView = view;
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
    AccountSecurityActivity target = this.target;
    // Throws on a second call instead of touching the click views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means any use of them after unbind fails at once, instead of
    // touching detached views.
    target.llMimZhanghaoleixing = null;
    target.tvMimZhanghaoleixing = null;
    target.llMimXiugaimima = null;
    target.llMimShoujihao = null;
    target.tvMineInfoModifiShoujihaoMoren = null;
    target.unsubscribe = null;

    // Detaching the listeners breaks the link from each view back to the activity through the
    // listener.
    xiugaimimaClickView.setOnClickListener(null);
    xiugaimimaClickView = null;
    shoujihaoClickView.setOnClickListener(null);
    shoujihaoClickView = null;
    unsubscribeClickView.setOnClickListener(null);
    unsubscribeClickView = null;
  }
}
