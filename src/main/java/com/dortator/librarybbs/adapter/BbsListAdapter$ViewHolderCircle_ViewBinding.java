/*
 * Connects the nine fields of ViewHolderCircle to a circle-post row: the user header, the text
 * body, an image grid with an overlay, and the interaction bar. The constructor resolves every id
 * under source. unbind nulls the same fields and leaves the binding unusable for another unbind.
 * BbsListAdapter.getView later fills these fields and attaches a click handler to gvOver.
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
import com.orange.orangeutils.view.MsgTextView;
import com.dortator.orange.util.MyGridView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.view.InteractionView;

public class BbsListAdapter$ViewHolderCircle_ViewBinding implements Unbinder {
  private BbsListAdapter.ViewHolderCircle target;

  @UiThread
  public BbsListAdapter$ViewHolderCircle_ViewBinding(BbsListAdapter.ViewHolderCircle target,
      View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.icl_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.icl_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.icl_exp, "field 'exp'", TextView.class);
    target.sexIcon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'sexIcon'", ImageView.class);
    target.tvJuban = Utils.findRequiredViewAsType(source, R.id.icl_tv_juban, "field 'tvJuban'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.icl_content, "field 'content'", MsgTextView.class);
    target.gvImg = Utils.findRequiredViewAsType(source, R.id.icl_gv_img, "field 'gvImg'", MyGridView.class);
    // gvOver is typed only as View, so it is fetched with findRequiredView and no cast check. The
    // adapter only needs it as a click target.
    target.gvOver = Utils.findRequiredView(source, R.id.icl_gv_over, "field 'gvOver'");
    target.interactionView = Utils.findRequiredViewAsType(source, R.id.icl_interactionview, "field 'interactionView'", InteractionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsListAdapter.ViewHolderCircle target = this.target;
    // Throwing on a repeat call keeps unbind to one use per binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.sexIcon = null;
    target.tvJuban = null;
    target.content = null;
    target.gvImg = null;
    target.gvOver = null;
    target.interactionView = null;
  }
}
