package com.dortator.orange.pay;

/** WeChat payment of an in-app link (http://dortator.wxpay/...): as AlipayActivity, never paid here. */
public class WxPayActivity extends AlipayActivity {
}
