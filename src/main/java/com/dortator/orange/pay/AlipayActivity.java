package com.dortator.orange.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Payment of an in-app link (http://dortator.alipay/name=/info=/coin=): shows what is to be paid.
 * There is no payment service here: the payment is never made, so the caller gets no paid result
 * (2700).
 */
public class AlipayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView order = new TextView(this);
		order.setPadding(32, 32, 32, 32);
		order.setText(getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("info") + "\n¥"
				+ getIntent().getStringExtra("coin") + "\n未支付");
		setContentView(order);
		setResult(RESULT_CANCELED);
	}
}
