/*
 * Connects a DiscoverSearchVideoFragment to the views of its layout, and later disconnects them.
 * The constructor finds eight views under the given root and stores each one in a field of the
 * fragment. unbind sets the same eight fields to null and drops the fragment it holds, so calling
 * unbind a second time throws.
 */
package com.dortator.lib_discover.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.orange.orangeutils.view.FlowLayout;
import com.dortator.lib_discover.R;

public class DiscoverSearchVideoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; a null value means the bindings were already
   * cleared.
   */
  private DiscoverSearchVideoFragment target;

  /**
   * Has to run with the views of the fragment already inflated under source, because every id
   * below is looked up in that view tree.
   */
  @UiThread
  public DiscoverSearchVideoFragment_ViewBinding(DiscoverSearchVideoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted string
    // names the field in that error.
    target.hotRecyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hotRecyclerview'", RecyclerView.class);
    target.hotKeyLayout = Utils.findRequiredViewAsType(source, R.id.hot_key_layout, "field 'hotKeyLayout'", LinearLayout.class);
    target.clearHis = Utils.findRequiredViewAsType(source, R.id.clear_his, "field 'clearHis'", TextView.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.searchKeyLayout = Utils.findRequiredViewAsType(source, R.id.search_key_layout, "field 'searchKeyLayout'", LinearLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.recommendFlowlayout = Utils.findRequiredViewAsType(source, R.id.recommend_flowlayout, "field 'recommendFlowlayout'", FlowLayout.class);
    target.noResultLayout = Utils.findRequiredViewAsType(source, R.id.no_result_layout, "field 'noResultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSearchVideoFragment target = this.target;
    // Reading target into a local variable first means the fields below are still cleared on the
    // fragment even after this.target becomes null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotRecyclerview = null;
    target.hotKeyLayout = null;
    target.clearHis = null;
    target.flowlayout = null;
    target.searchKeyLayout = null;
    target.lv = null;
    target.recommendFlowlayout = null;
    target.noResultLayout = null;
  }
}
