package com.dortator.orange;

import android.os.Bundle;

/**
 * My points (积分), where points are earned, opened from the sign-in's make-up dialog ("passive":
 * opened for want of points): the points web page. Closing it tells the sign-in page (result 111)
 * to read its counts again.
 */
public class IntegralActivity extends WebviewActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getIntent().getStringExtra("url") == null)
			getIntent().putExtra("url", getString(R.string.url_myjifen)).putExtra("title", "赚积分");
		super.onCreate(savedInstanceState);
		setResult(111);
	}
}
