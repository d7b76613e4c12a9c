/*
 * Connects each view field of a VideoDetailAdapter.ViewHolder to the view with the matching id in
 * an item layout, and later disconnects them. The constructor looks up every view under the source
 * view and assigns it to the holder. unbind then nulls the same fields and drops the holder
 * reference. unbind works once per construction and throws on any later call.
 */
package com.dortator.lib_discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.MsgTextView;
import com.dortator.lib_discover.R;
import com.dortator.lib_discover.view.SensorlessView;

public class VideoDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; null means unbind has already run.
   */
  private VideoDetailAdapter.ViewHolder target;

  /**
   * Must run on the UI thread. Each lookup searches the source hierarchy for the id and casts it
   * to the given class. A missing view, or one of another type, makes findRequiredViewAsType
   * throw, and the quoted field description names the failing field. The layout must therefore
   * contain all twenty-one ids.
   */
  @UiThread
  public VideoDetailAdapter$ViewHolder_ViewBinding(VideoDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // videoImg takes the view_cover id and recyclerView takes productRecyclerView; most other
    // fields use ids close to their own names.
    target.videoImg = Utils.findRequiredViewAsType(source, R.id.view_cover, "field 'videoImg'", ImageView.class);
    target.sdv_thumb = Utils.findRequiredViewAsType(source, R.id.sdv_thumb, "field 'sdv_thumb'", ImageView.class);
    target.cove_thumb = Utils.findRequiredViewAsType(source, R.id.cove_thumb, "field 'cove_thumb'", TextView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", MsgTextView.class);
    target.tv_tonggan_num = Utils.findRequiredViewAsType(source, R.id.tv_tonggan_num, "field 'tv_tonggan_num'", TextView.class);
    target.iv_tonggan = Utils.findRequiredViewAsType(source, R.id.iv_tonggan, "field 'iv_tonggan'", ImageView.class);
    target.tv_wugan_num = Utils.findRequiredViewAsType(source, R.id.tv_wugan_num, "field 'tv_wugan_num'", TextView.class);
    target.iv_wugan = Utils.findRequiredViewAsType(source, R.id.iv_wugan, "field 'iv_wugan'", ImageView.class);
    target.user_icon_layout = Utils.findRequiredViewAsType(source, R.id.user_icon_layout, "field 'user_icon_layout'", RelativeLayout.class);
    target.chat_at_layout = Utils.findRequiredViewAsType(source, R.id.chat_at_layout, "field 'chat_at_layout'", RelativeLayout.class);
    target.tonggan_container = Utils.findRequiredViewAsType(source, R.id.tonggan_container, "field 'tonggan_container'", LinearLayout.class);
    target.wugan_container = Utils.findRequiredViewAsType(source, R.id.wugan_container, "field 'wugan_container'", LinearLayout.class);
    target.video_chat = Utils.findRequiredViewAsType(source, R.id.video_chat, "field 'video_chat'", TextView.class);
    target.sound_chat = Utils.findRequiredViewAsType(source, R.id.sound_chat, "field 'sound_chat'", TextView.class);
    target.msg_chat = Utils.findRequiredViewAsType(source, R.id.msg_chat, "field 'msg_chat'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.video_user_icon = Utils.findRequiredViewAsType(source, R.id.video_user_icon, "field 'video_user_icon'", ImageView.class);
    target.ivl_sensorlessview = Utils.findRequiredViewAsType(source, R.id.ivl_sensorlessview, "field 'ivl_sensorlessview'", SensorlessView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.productRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.root_foot = Utils.findRequiredViewAsType(source, R.id.root_foot, "field 'root_foot'", LinearLayout.class);
  }

  /**
   * CallSuper means any overriding unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local before the field is cleared, so the nulling below still
    // reaches it. A second call finds null and throws rather than doing nothing.
    VideoDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the item views be released even while the holder object stays
    // referenced.
    target.videoImg = null;
    target.sdv_thumb = null;
    target.cove_thumb = null;
    target.videoView = null;
    target.content = null;
    target.tv_tonggan_num = null;
    target.iv_tonggan = null;
    target.tv_wugan_num = null;
    target.iv_wugan = null;
    target.user_icon_layout = null;
    target.chat_at_layout = null;
    target.tonggan_container = null;
    target.wugan_container = null;
    target.video_chat = null;
    target.sound_chat = null;
    target.msg_chat = null;
    target.user_name = null;
    target.video_user_icon = null;
    target.ivl_sensorlessview = null;
    target.recyclerView = null;
    target.root_foot = null;
  }
}
