/*
 * Fills PublishArtcleActivity's publishArticle field with the FrameLayout found by id in a source
 * view, or in the window's decor view by default, and nulls it again in unbind.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortator.librarybbs.R;

public class PublishArtcleActivity_ViewBinding implements Unbinder {
  private PublishArtcleActivity target;

  @UiThread
  public PublishArtcleActivity_ViewBinding(PublishArtcleActivity target) {
    // Searches the whole window, so this works only after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishArtcleActivity_ViewBinding(PublishArtcleActivity target, View source) {
    this.target = target;

    target.publishArticle = Utils.findRequiredViewAsType(source, R.id.publish_article, "field 'publishArticle'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishArtcleActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publishArticle = null;
  }
}
