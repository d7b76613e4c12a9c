/*
 * Connects the nine fields of ViewHolderVideo to a video-post row: the user header, a title text,
 * a cover image, the interaction bar and a topic tag. The constructor resolves each id under
 * source and fails on the first missing or mistyped view. unbind releases the holder and nulls all
 * nine fields. It may be called only once per instance.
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
import com.orange.orangeutils.view.UserIconView;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.view.InteractionView;

public class BbsListAdapter$ViewHolderVideo_ViewBinding implements Unbinder {
  private BbsListAdapter.ViewHolderVideo target;

  @UiThread
  public BbsListAdapter$ViewHolderVideo_ViewBinding(BbsListAdapter.ViewHolderVideo target,
      View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.ivl_thumb, "field 'thumb'", UserIconView.class);
    target.userMsg = Utils.findRequiredViewAsType(source, R.id.ivl_user_msg, "field 'userMsg'", CustomSexLvlView.class);
    target.exp = Utils.findRequiredViewAsType(source, R.id.ivl_exp, "field 'exp'", TextView.class);
    target.sexIcon = Utils.findRequiredViewAsType(source, R.id.sex_icon, "field 'sexIcon'", ImageView.class);
    target.tvJuban = Utils.findRequiredViewAsType(source, R.id.ivl_tv_juban, "field 'tvJuban'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.ivl_content, "field 'content'", MsgTextView.class);
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.ivl_videoImg, "field 'videoImg'", ImageView.class);
    target.interactionView = Utils.findRequiredViewAsType(source, R.id.ivl_interactionview, "field 'interactionView'", InteractionView.class);
    // video_topic_name_tag, like sex_icon, has no ivl_ prefix, so it must be unique within the
    // video row for the lookup to find the intended view.
    target.videoTopicNameTag = Utils.findRequiredViewAsType(source, R.id.video_topic_name_tag, "field 'videoTopicNameTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsListAdapter.ViewHolderVideo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this assignment, any later unbind call reaches the null check above and throws.
    this.target = null;

    target.thumb = null;
    target.userMsg = null;
    target.exp = null;
    target.sexIcon = null;
    target.tvJuban = null;
    target.content = null;
    target.videoImg = null;
    target.interactionView = null;
    target.videoTopicNameTag = null;
  }
}
