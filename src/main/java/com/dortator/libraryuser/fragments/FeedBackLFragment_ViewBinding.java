/*
 * Wires the feedback form's views into a FeedBackLFragment as a ButterKnife Unbinder. The
 * constructor looks up each view by resource id in the inflated layout and assigns it to the
 * matching fragment field, and unbind clears the same fields again. The two run in order, once
 * each: construct after the layout is inflated, then unbind when the view goes away, since a
 * second unbind throws.
 */
package com.dortator.libraryuser.fragments;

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

import com.dortator.libraryuser.R;

public class FeedBackLFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as spent.
   */
  private FeedBackLFragment target;

  @UiThread
  public FeedBackLFragment_ViewBinding(FeedBackLFragment target, View source) {
    this.target = target;

    // Each lookup throws instead of yielding null if the id is absent from the layout or the view
    // is not of the requested class; the quoted field name only labels that error.
    target.suggestTopType = Utils.findRequiredViewAsType(source, R.id.suggest_top_type, "field 'suggestTopType'", LinearLayout.class);
    target.yijianContent = Utils.findRequiredViewAsType(source, R.id.yijian_content, "field 'yijianContent'", EditText.class);
    target.yijianTel = Utils.findRequiredViewAsType(source, R.id.yijian_tel, "field 'yijianTel'", EditText.class);
    target.footerBtnImgs = Utils.findRequiredViewAsType(source, R.id.footer_btn_imgs, "field 'footerBtnImgs'", ImageView.class);
    target.yijianfankuiImgMust = Utils.findRequiredViewAsType(source, R.id.yijianfankui_imgMust, "field 'yijianfankuiImgMust'", TextView.class);
    target.addPhotoBtn = Utils.findRequiredViewAsType(source, R.id.add_photo_btn, "field 'addPhotoBtn'", LinearLayout.class);
    target.commentPhoto = Utils.findRequiredViewAsType(source, R.id.comment_photo, "field 'commentPhoto'", LinearLayout.class);
    target.commentAddPhoto = Utils.findRequiredViewAsType(source, R.id.comment_add_photo, "field 'commentAddPhoto'", LinearLayout.class);
    target.footerViewImgs = Utils.findRequiredViewAsType(source, R.id.footer_view_imgs, "field 'footerViewImgs'", HorizontalScrollView.class);
    // The four feedback slots follow one pattern for indexes 1 to 4: an image and its containing
    // layout here, and a text view for each further down.
    target.ivFeedback1 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_1, "field 'ivFeedback1'", ImageView.class);
    target.llFeedback1 = Utils.findRequiredViewAsType(source, R.id.ll_feedback_1, "field 'llFeedback1'", LinearLayout.class);
    target.ivFeedback2 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_2, "field 'ivFeedback2'", ImageView.class);
    target.llFeedback2 = Utils.findRequiredViewAsType(source, R.id.ll_feedback_2, "field 'llFeedback2'", LinearLayout.class);
    target.ivFeedback3 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_3, "field 'ivFeedback3'", ImageView.class);
    target.llFeedback3 = Utils.findRequiredViewAsType(source, R.id.ll_feedback_3, "field 'llFeedback3'", LinearLayout.class);
    target.ivFeedback4 = Utils.findRequiredViewAsType(source, R.id.iv_feedback_4, "field 'ivFeedback4'", ImageView.class);
    target.llFeedback4 = Utils.findRequiredViewAsType(source, R.id.ll_feedback_4, "field 'llFeedback4'", LinearLayout.class);
    target.tvFeedback1 = Utils.findRequiredViewAsType(source, R.id.tv_feedback_1, "field 'tvFeedback1'", TextView.class);
    target.tvFeedback2 = Utils.findRequiredViewAsType(source, R.id.tv_feedback_2, "field 'tvFeedback2'", TextView.class);
    target.tvFeedback3 = Utils.findRequiredViewAsType(source, R.id.tv_feedback_3, "field 'tvFeedback3'", TextView.class);
    target.tvFeedback4 = Utils.findRequiredViewAsType(source, R.id.tv_feedback_4, "field 'tvFeedback4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackLFragment target = this.target;
    // Guards against a second unbind, since the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding never touches the fragment again.
    this.target = null;

    // Every field set in the constructor is reset here, which lets the views be collected while
    // the fragment itself lives on; a field added to one list must be added to the other.
    target.suggestTopType = null;
    target.yijianContent = null;
    target.yijianTel = null;
    target.footerBtnImgs = null;
    target.yijianfankuiImgMust = null;
    target.addPhotoBtn = null;
    target.commentPhoto = null;
    target.commentAddPhoto = null;
    target.footerViewImgs = null;
    target.ivFeedback1 = null;
    target.llFeedback1 = null;
    target.ivFeedback2 = null;
    target.llFeedback2 = null;
    target.ivFeedback3 = null;
    target.llFeedback3 = null;
    target.ivFeedback4 = null;
    target.llFeedback4 = null;
    target.tvFeedback1 = null;
    target.tvFeedback2 = null;
    target.tvFeedback3 = null;
    target.tvFeedback4 = null;
  }
}
