/*
 * Looks up the eleven views TopicListActivity declares with @BindView, in the window's decor view
 * by default, and stores them in its package-visible fields; unbind clears the same fields.
 * ButterKnife.bind in TopicListActivity's onCreate uses this class to fill them before initView
 * reads them.
 */
package com.dortator.librarybbs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.PagerSlidingTabStrip;
import com.orange.orangeutils.view.TopView;
import com.dortator.librarybbs.R;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  /**
   * Uses the whole window as the search root, so any view in the activity layout can be found.
   */
  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view is another type, with the field named in
   * the message; fields after a failed lookup stay unset.
   */
  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.topicImg = Utils.findRequiredViewAsType(source, R.id.topic_img, "field 'topicImg'", ImageView.class);
    target.topicDes = Utils.findRequiredViewAsType(source, R.id.topic_des, "field 'topicDes'", TextView.class);
    target.topicReadNum = Utils.findRequiredViewAsType(source, R.id.topic_read_num, "field 'topicReadNum'", TextView.class);
    target.topicMsgDetailLl = Utils.findRequiredViewAsType(source, R.id.topic_msg_detail_ll, "field 'topicMsgDetailLl'", LinearLayout.class);
    target.mPagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mPagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.header, "field 'mHeader'", FrameLayout.class);
    target.topicListPublish = Utils.findRequiredViewAsType(source, R.id.topic_list_publish, "field 'topicListPublish'", ImageView.class);
    target.activityPublishTopic = Utils.findRequiredViewAsType(source, R.id.activity_publish_topic, "field 'activityPublishTopic'", RelativeLayout.class);
    // topic_add is bound here and later looked up again from the same id by initAddView.
    target.topic_add = Utils.findRequiredViewAsType(source, R.id.topic_add, "field 'topic_add'", TextView.class);
  }

  /**
   * Nulls every field so the views can be released; after the first call target is null and
   * another call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.mViewPager = null;
    target.topicImg = null;
    target.topicDes = null;
    target.topicReadNum = null;
    target.topicMsgDetailLl = null;
    target.mPagerSlidingTabStrip = null;
    target.mHeader = null;
    target.topicListPublish = null;
    target.activityPublishTopic = null;
    target.topic_add = null;
  }
}
