/*
 * Copies seven views from an inflated video row into the fields of a
 * DiscoverListAdapter.ViewHolderVideo, and clears them again later. The constructor does every
 * lookup at once. A layout that lacks one of the ids, or holds a view of another class there,
 * therefore fails when the holder is built rather than when the row is drawn. unbind may run only
 * once per instance: it drops the holder reference first and then nulls each field the constructor
 * set.
 */
package com.dortator.lib_discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.CustomSexLvlView;
import com.orange.orangeutils.view.MsgTextView;
import com.orange.orangeutils.view.UserIconView;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.view.InteractionView;
import com.dortator.lib_discover.view.SensorlessView;

public class DiscoverListAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  private DiscoverListAdapter.ViewHolderVideo target;

  @UiThread
  public DiscoverListAdapter$ViewHolderVideo_ViewBinding(DiscoverListAdapter.ViewHolderVideo target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name is what the error message reports.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.ivl_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.ivl_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.ivl_exp, "field 'exp'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ivl_content, "field 'content'", MsgTextView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.ivl_videoImg, "field 'videoImg'", ImageView.class);
    target.dinteractionView = Utils.findRequiredViewAsType(source, R.id.ivl_dinteractionview, "field 'dinteractionView'", InteractionView.class);
    target.sensorlessView = Utils.findRequiredViewAsType(source, R.id.ivl_sensorlessview, "field 'sensorlessView'", SensorlessView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverListAdapter.ViewHolderVideo target = this.target;
    // A second unbind call lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.content = null;
    target.videoImg = null;
    target.dinteractionView = null;
    target.sensorlessView = null;
  }
}
