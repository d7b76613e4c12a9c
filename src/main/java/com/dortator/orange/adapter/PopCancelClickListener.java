/*
 * Closes the comment popup through the adapter's popupWindow field, which holds the popup last
 * shown.
 */
package com.dortator.orange.adapter;

import android.view.View;

class PopCancelClickListener implements View.OnClickListener{
	private final CommentAdapter adapter;
	
	PopCancelClickListener(CommentAdapter adapter){
		this.adapter=adapter;
	}
@Override
public void onClick(View v) {
	adapter.popupWindow.dismiss();
}
}
