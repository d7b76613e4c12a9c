/*
 * Holds the text view of one reply row, bound by ViewUtils.inject.
 */
package com.dortator.orange.adapter;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.R;

class SuggestBackViewHolder {
	@ViewInject(R.id.suggestback_tv)
	TextView suggestback_tv;
}
