/*
 * Holds the thumbnail view of one selected-friend row, bound by ViewUtils.inject from its
 * annotation.
 */
package com.dortator.orange.adapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

class SelectedFriendViewHolder {
	@ViewInject(R.id.select_user_thumb)
	SimpleDraweeView select_user_thumb;

}
