/*
 * Connects PublishTextFragment to the views of its inflated layout: the constructor looks up each
 * view by id inside source and stores it in the matching fragment field, and unbind undoes this by
 * nulling each of those fields. The binding keeps the fragment in target between the two calls, so
 * unbind can succeed only once per binding; a second call finds target null and throws. The
 * constructor must run after the layout is inflated, and the fields are usable only until unbind.
 */
package com.dortator.librarybbs.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.MsgEditText;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;
import com.dortator.librarybbs.activity.videopreview.TCVideoView;

public class PublishTextFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private PublishTextFragment target;

  /**
   * Runs on the UI thread with source as the root of the fragment's inflated layout. Each lookup
   * throws if the id is absent from source or the view is not of the given class, naming the field
   * through the quoted description, so a layout edit that drops or retypes one of these views
   * fails here rather than later through a null field.
   */
  @UiThread
  public PublishTextFragment_ViewBinding(PublishTextFragment target, View source) {
    this.target = target;

    target.publishTopicview = Utils.findRequiredViewAsType(source, R.id.publish_topicview, "field 'publishTopicview'", TopView.class);
    target.backPublish = Utils.findRequiredViewAsType(source, R.id.back_publish, "field 'backPublish'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", MsgEditText.class);
    target.publishTopicHsv = Utils.findRequiredViewAsType(source, R.id.publish_topic_hsv, "field 'publishTopicHsv'", HorizontalScrollView.class);
    target.commentPhoto = Utils.findRequiredViewAsType(source, R.id.comment_photo, "field 'commentPhoto'", LinearLayout.class);
    target.commentAddPhoto = Utils.findRequiredViewAsType(source, R.id.comment_add_photo, "field 'commentAddPhoto'", ImageView.class);
    target.containerTopicName = Utils.findRequiredViewAsType(source, R.id.container_topic_name, "field 'containerTopicName'", LinearLayout.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    target.delTopic = Utils.findRequiredViewAsType(source, R.id.del_topic, "field 'delTopic'", ImageView.class);
    target.containerLocation = Utils.findRequiredViewAsType(source, R.id.container_location, "field 'containerLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.friendBar = Utils.findRequiredViewAsType(source, R.id.friend_bar, "field 'friendBar'", LinearLayout.class);
    target.containerConmment = Utils.findRequiredViewAsType(source, R.id.container_conmment, "field 'containerConmment'", LinearLayout.class);
    target.tvPublic = Utils.findRequiredViewAsType(source, R.id.tv_public, "field 'tvPublic'", TextView.class);
    target.warterMarkBar = Utils.findRequiredViewAsType(source, R.id.warter_mark_bar, "field 'warterMarkBar'", LinearLayout.class);
    target.tvWarterMark = Utils.findRequiredViewAsType(source, R.id.tv_warter_mark, "field 'tvWarterMark'", TextView.class);
    target.cointBar = Utils.findRequiredViewAsType(source, R.id.coint_bar, "field 'cointBar'", LinearLayout.class);
    target.ivMinus = Utils.findRequiredViewAsType(source, R.id.iv_minus, "field 'ivMinus'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.btnDraft = Utils.findRequiredViewAsType(source, R.id.btn_draft, "field 'btnDraft'", TextView.class);
    target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", TextView.class);
    target.selectType = Utils.findRequiredViewAsType(source, R.id.select_type, "field 'selectType'", RelativeLayout.class);
    target.publishVideo = Utils.findRequiredViewAsType(source, R.id.publish_video, "field 'publishVideo'", LinearLayout.class);
    target.publishPhoto = Utils.findRequiredViewAsType(source, R.id.publish_photo, "field 'publishPhoto'", LinearLayout.class);
    target.showVideoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.show_video_relative_layout, "field 'showVideoRelativeLayout'", RelativeLayout.class);
    // The lookup requires the view under R.id.video_view to be a TCVideoView or a subclass of it,
    // otherwise binding fails.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TCVideoView.class);
    target.videoPublishDel = Utils.findRequiredViewAsType(source, R.id.video_publish_del, "field 'videoPublishDel'", ImageView.class);
  }

  /**
   * Releases the fragment's view references, typically when its view is destroyed; overriding
   * subclasses must call super because of CallSuper.
   */
  @Override
  @CallSuper
  public void unbind() {
    PublishTextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws
    // instead of silently nulling again.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment holds no view after
    // unbinding; a field added to the constructor needs a matching line here.
    target.publishTopicview = null;
    target.backPublish = null;
    target.editText = null;
    target.publishTopicHsv = null;
    target.commentPhoto = null;
    target.commentAddPhoto = null;
    target.containerTopicName = null;
    target.tvTopicName = null;
    target.delTopic = null;
    target.containerLocation = null;
    target.tvLocation = null;
    target.friendBar = null;
    target.containerConmment = null;
    target.tvPublic = null;
    target.warterMarkBar = null;
    target.tvWarterMark = null;
    target.cointBar = null;
    target.ivMinus = null;
    target.ivAdd = null;
    target.etNum = null;
    target.btnDraft = null;
    target.btnCommit = null;
    target.selectType = null;
    target.publishVideo = null;
    target.publishPhoto = null;
    target.showVideoRelativeLayout = null;
    target.videoView = null;
    target.videoPublishDel = null;
  }
}
