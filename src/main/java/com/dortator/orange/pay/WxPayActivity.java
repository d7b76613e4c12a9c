package com.dortator.orange.pay;

import com.orange.orangeutils.activity.PayTypeActivity;
import com.orange.orangeutils.wxapi.Constants;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat payment of an in-app link (http://dortator.wxpay/...): the order goes to WeChat, whose answer
 * reaches wxapi.WXPayEntryActivity while this screen is away; that marks PayTypeActivity.payFinish
 * when paid, which this screen reads when it comes back.
 */
public class WxPayActivity extends AlipayActivity {

	@Override
	void pay(String info) {
		PayTypeActivity.payFinish = false;
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp(Constants.APP_ID);
		PayReq req = new PayReq();
		req.appId = Constants.APP_ID;
		req.prepayId = info;
		api.sendReq(req);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		answered(PayTypeActivity.payFinish);
	}
}
