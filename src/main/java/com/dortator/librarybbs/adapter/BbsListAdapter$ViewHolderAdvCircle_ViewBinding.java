/*
 * Fills the seven view fields of ViewHolderAdvCircle from an inflated circle-ad row, then clears
 * them again. The constructor looks up each id under source and stores the view on the holder.
 * unbind drops the holder and nulls every field it set. The holder's constructor reaches this
 * class through ButterKnife.bind.
 */
package com.dortator.librarybbs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.R;

public class BbsListAdapter$ViewHolderAdvCircle_ViewBinding implements Unbinder {
  private BbsListAdapter.ViewHolderAdvCircle target;

  @UiThread
  public BbsListAdapter$ViewHolderAdvCircle_ViewBinding(BbsListAdapter.ViewHolderAdvCircle target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has the wrong class. The
    // quoted field name is used in that error message.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.iac_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.iac_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.iac_exp, "field 'exp'", TextView.class);
    target.itemEditTvContent = Utils.findRequiredViewAsType(source, R.id.iac_item_edit_tv_content, "field 'itemEditTvContent'", TextView.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.iac_item_img, "field 'itemImg'", ImageView.class);
    target.itemEditTvTag = Utils.findRequiredViewAsType(source, R.id.iac_item_edit_tv_tag, "field 'itemEditTvTag'", TextView.class);
    target.itemEditTvTitle = Utils.findRequiredViewAsType(source, R.id.iac_item_edit_tv_title, "field 'itemEditTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsListAdapter.ViewHolderAdvCircle target = this.target;
    // Clearing target before the fields makes unbind single-use: a repeat call throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.itemEditTvContent = null;
    target.itemImg = null;
    target.itemEditTvTag = null;
    target.itemEditTvTitle = null;
  }
}
