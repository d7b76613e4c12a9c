/*
 * Connects the nine fields of ViewHolderBook to the views of an inflated book-post row, including
 * the shared InteractionView used for comment and vote counts. The constructor resolves each id
 * under source and fails on the first one that is missing. unbind releases the holder and nulls
 * exactly the fields the constructor filled. After that, the same instance cannot be unbound
 * again.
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
import com.dortator.librarybbs.view.InteractionView;

public class BbsListAdapter$ViewHolderBook_ViewBinding implements Unbinder {
  private BbsListAdapter.ViewHolderBook target;

  @UiThread
  public BbsListAdapter$ViewHolderBook_ViewBinding(BbsListAdapter.ViewHolderBook target,
      View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.ibl_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.ibl_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.ibl_exp, "field 'exp'", TextView.class);
    // sex_icon is the only id here without the ibl_ prefix. The same id is also bound by the
    // circle and video holders, so each layout must contain a view with it.
    target.sexIcon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'sexIcon'", ImageView.class);
    target.tvJuban = Utils.findRequiredViewAsType(source, R.id.ibl_tv_juban, "field 'tvJuban'", TextView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.ibl_bookTitle, "field 'bookTitle'", TextView.class);
    target.bookContent = Utils.findRequiredViewAsType(source, R.id.ibl_bookContent, "field 'bookContent'", TextView.class);
    target.bookImg = Utils.findRequiredViewAsType(source, R.id.ibl_bookImg, "field 'bookImg'", ImageView.class);
    target.interactionView = Utils.findRequiredViewAsType(source, R.id.ibl_interactionview, "field 'interactionView'", InteractionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsListAdapter.ViewHolderBook target = this.target;
    // target is copied to a local and this.target is cleared first, so a second unbind throws
    // rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.sexIcon = null;
    target.tvJuban = null;
    target.bookTitle = null;
    target.bookContent = null;
    target.bookImg = null;
    target.interactionView = null;
  }
}
