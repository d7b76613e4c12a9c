/*
 * Connects each of PublishArtcleFragment's twelve annotated view fields to the view with the
 * matching id in the inflated layout, and later clears them. The constructor looks up every id and
 * casts the view to the field's type; a missing view or a wrong type makes ButterKnife's lookup
 * throw, so the layout must contain all twelve. unbind sets every field back to null and releases
 * the fragment.
 */
package com.dortator.librarybbs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class PublishArtcleFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks that the bindings have been cleared.
   */
  private PublishArtcleFragment target;

  @UiThread
  public PublishArtcleFragment_ViewBinding(PublishArtcleFragment target, View source) {
    this.target = target;

    target.editTitle = Utils.findRequiredViewAsType(source, R.id.editTitle, "field 'editTitle'", EditText.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.publishTopicHsv = Utils.findRequiredViewAsType(source, R.id.publish_topic_hsv, "field 'publishTopicHsv'", HorizontalScrollView.class);
    target.commentPhoto = Utils.findRequiredViewAsType(source, R.id.comment_photo, "field 'commentPhoto'", LinearLayout.class);
    target.commentAddPhoto = Utils.findRequiredViewAsType(source, R.id.comment_add_photo, "field 'commentAddPhoto'", ImageView.class);
    target.containerTopicName = Utils.findRequiredViewAsType(source, R.id.container_topic_name, "field 'containerTopicName'", LinearLayout.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.delTopic = Utils.findRequiredViewAsType(source, R.id.del_topic, "field 'delTopic'", ImageView.class);
    target.warterMarkBar = Utils.findRequiredViewAsType(source, R.id.warter_mark_bar, "field 'warterMarkBar'", LinearLayout.class);
    target.tvWarterMark = Utils.findRequiredViewAsType(source, R.id.tv_warter_mark, "field 'tvWarterMark'", TextView.class);
    target.btnDraft = Utils.findRequiredViewAsType(source, R.id.btn_draft, "field 'btnDraft'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishArtcleFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can only be released
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment must not touch its view fields until a new bind runs.
    target.editTitle = null;
    target.editText = null;
    target.publishTopicHsv = null;
    target.commentPhoto = null;
    target.commentAddPhoto = null;
    target.containerTopicName = null;
    target.tvTopicName = null;
    target.delTopic = null;
    target.warterMarkBar = null;
    target.tvWarterMark = null;
    target.btnDraft = null;
    target.btnCommit = null;
  }
}
