/*
 * Shows the check tip layout and passes clicks on its start view to CheckTipClickListener.
 */
package com.dortator.orange;

import android.os.Bundle;

public class CheckTipActivity extends DortaTor {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checktip);
		findViewById(R.id.checktip_start).setOnClickListener(new CheckTipClickListener(this));
	}
}
