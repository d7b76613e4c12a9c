/*
 * Payment method screen. It keeps the order text, the amount and the delivery details from its
 * starting intent, and a tap starts the Alipay or the WeChat payment screen with request code 123.
 * When that screen returns 2700, it opens OrderFinishActivity with the delivery details and closes
 * itself.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.pay.AlipayActivity;
import com.dortator.orange.pay.WxPayActivity;

public class PayTypeActivity extends DortaTor {

	private String orderInfo;
	private String coinAmount;
	private int payType;
	
	private String receiverName;
	private String province;
	private String tel;
	private String city;
	private String county;
	private String address;
	private String zip;
	private String totalPrice;
	private String remark;

	/**
	 * Uses the keys OrderFinishActivity reads; type 1 makes it show the paid status.
	 */
	public void putOrderExtras(Intent intent) {
		intent.putExtra("type", 1);
		intent.putExtra("name", receiverName);
		intent.putExtra("province", province);
		intent.putExtra("tel", tel);
		intent.putExtra("city", city);
		intent.putExtra("county", county);
		intent.putExtra("addr", address);
		intent.putExtra("zip", zip);
		intent.putExtra("totalPrice", totalPrice);
		intent.putExtra("msg", remark);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a payment result of 2700 moves on to the finish screen; any other result leaves
		// this screen open.
		if (requestCode == 123 && resultCode == 2700) {
			Intent intent = new Intent();
			intent.setClass(this, OrderFinishActivity.class);
			putOrderExtras(intent);
			startActivity(intent);
			finish();
		}

	}

	@OnClick({ R.id.paytype_alipay, R.id.paytype_weixin })
	public void onClick(View view) {
		// Taps are ignored until both the order text and the amount are present.
		if (TextUtils.isEmpty(orderInfo) || TextUtils.isEmpty(coinAmount))
			return;
		Intent intent = null;
		switch (view.getId()) {
		case R.id.paytype_alipay:
			intent = new Intent();
			intent.setClass(activity, AlipayActivity.class);
			// Both payment screens get the same shop name, order text and amount.
			intent.putExtra("name", "示例店铺");
			intent.putExtra("info", orderInfo);
			intent.putExtra("coin", coinAmount);
			startActivityForResult(intent, 123);
			break;

		case R.id.paytype_weixin:
			intent = new Intent();
			intent.setClass(activity, WxPayActivity.class);
			intent.putExtra("name", "示例店铺");
			intent.putExtra("info", orderInfo);
			intent.putExtra("coin", coinAmount);
			startActivityForResult(intent, 123);
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paytype);
		ViewUtils.inject(this);
		
		// The extras are kept for the payment request and for the finish screen.
		Intent intent = getIntent();
		orderInfo = intent.getStringExtra("info");
		coinAmount = intent.getStringExtra("coin");
		payType = intent.getIntExtra("type", 0);
		
		receiverName = intent.getStringExtra("name");
		province = intent.getStringExtra("province");
		tel = intent.getStringExtra("tel");
		city = intent.getStringExtra("city");
		county = intent.getStringExtra("county");
		address = intent.getStringExtra("addr");
		zip = intent.getStringExtra("zip");
		totalPrice = intent.getStringExtra("totalPrice");
		remark = intent.getStringExtra("msg");

	}

}
