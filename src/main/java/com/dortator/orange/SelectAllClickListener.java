package com.dortator.orange;

import android.view.View;
import android.widget.ImageView;

/**
 * "Select all" while editing, turned on or off: on, every conversation is picked and the rows
 * tapped afterwards are the ones left out (the adapter reads the activity's editing flag so).
 */
public class SelectAllClickListener implements View.OnClickListener {
	private final PrivateMsgListActivity activity;

	public SelectAllClickListener(PrivateMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setEditing(!activity.getEditing());
		activity.adapter.initDelData();
		for (int i = 0; i < activity.plainListView.getChildCount(); i++) {
			ImageView pick = (ImageView) activity.plainListView.getChildAt(i).findViewById(R.id.private_pic);
			pick.setImageResource(activity.getEditing() ? R.drawable.reg_agreement_on_ico : R.drawable.reg_agreement_ico);
		}
	}
}
