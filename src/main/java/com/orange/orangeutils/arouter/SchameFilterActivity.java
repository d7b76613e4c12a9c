/*
 * Transit activity at /schame/activity that forwards the url extra it is launched with. A link
 * containing http: or https: opens the /web/web page with that url and an empty title; anything
 * else, such as a custom scheme, is parsed as a Uri and routed by ARouter. In each case the
 * activity finishes once the target is reached, or at once if routing throws.
 */
package com.orange.orangeutils.arouter;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.utils.LogUtils;

@Route(name = "中转页", path = "/schame/activity")
public class SchameFilterActivity extends BaseActivity {
	//待跳转的链接地址,由ARouter注入
	@Autowired
	String url;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before url is read below, since it copies the url extra into the
		// field.
		ARouter.getInstance().inject(this);
		//网页链接交给web页面处理
		if (url.contains("http:") || url.contains("https:")) {
			ARouter.getInstance().build("/web/web")
					.withString("url",url)
					.withString("title","")
					.navigation(this, new NavCallback() {
						@Override
						public void onArrival(Postcard postcard) {
							finish();
						}
					});
		} else {
			try {
				//直接使用ARouter解析URL进行路由跳转
				ARouter.getInstance().
						build(Uri.parse(url)).navigation(this, new NavCallback() {
					@Override
					public void onArrival(Postcard postcard) {
						//跳转完成后关闭中转页
						finish();
					}
				});
			} catch (Exception e) {
				// Any exception from parsing or navigating is logged with the url, and the transit
				// page closes instead of staying on screen.
				LogUtils.i("链接定向错误 ; " + url);
				finish();
			}
		}
	}
}
