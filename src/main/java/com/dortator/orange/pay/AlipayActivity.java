package com.dortator.orange.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.orange.orangeutils.alipay.PayResult;

import java.util.Map;

/**
 * Payment of an in-app link (http://dortator.alipay/name=/info=/coin=): shows what is to be paid and
 * hands the order (info) to Alipay. Only a paid answer gives the caller its paid result (2700).
 */
public class AlipayActivity extends Activity {
	private TextView order;
	/** The screen Alipay's answer goes to: handed on to a screen recreated while Alipay answers. */
	private AlipayActivity[] answerTo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		order = new TextView(this);
		order.setPadding(32, 32, 32, 32);
		show("未支付");
		setContentView(order);
		setResult(RESULT_CANCELED);
		answerTo = (AlipayActivity[]) getLastNonConfigurationInstance();
		if (answerTo == null)
			answerTo = new AlipayActivity[1];
		answerTo[0] = this;
		if (savedInstanceState == null) {
			pay(getIntent().getStringExtra("info"));
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return answerTo;
	}

	/** payV2 blocks until Alipay answers, so it runs on its own thread. */
	void pay(final String info) {
		new Thread(new Runnable() {
			public void run() {
				final Map<String, String> result = new PayTask(AlipayActivity.this).payV2(info, true);
				runOnUiThread(new Runnable() {
					public void run() {
						boolean paid = "9000".equals(new PayResult(result).getResultStatus());
						Toast.makeText(AlipayActivity.this, paid ? "支付成功" : "支付失败", Toast.LENGTH_SHORT).show();
						answerTo[0].answered(paid);
					}
				});
			}
		}).start();
	}

	/** Shows the pay service's answer; a paid one gives the caller 2700 and closes the screen. */
	void answered(boolean paid) {
		show(paid ? "支付成功" : "支付失败");
		if (paid) {
			setResult(2700);
			finish();
		}
	}

	private void show(String state) {
		order.setText(getIntent().getStringExtra("name") + "\n" + getIntent().getStringExtra("info") + "\n¥"
				+ getIntent().getStringExtra("coin") + "\n" + state);
	}
}
