package com.dortator.orange;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The question editor's "插入投票" screen (AddQaActivity, request 600). Its caller gives it nothing
 * and reads nothing back: a title bar whose back button returns to the editor.
 */
public class VoteActivity extends DortaTor {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.publish_header);
		((TextView) findViewById(R.id.ox_title)).setText("插入投票");
		findViewById(R.id.opts).setVisibility(View.GONE);
	}
}
