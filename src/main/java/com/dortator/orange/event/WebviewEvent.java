/*
 * Connects a WebView on a DortaTor screen to the app. It sets up the WebView and sends link taps
 * either to the host's URL handler or to a new WebviewActivity. When a load finishes it switches
 * between the page and an error view, and it exposes a JavaScript object named "DortaTor" whose
 * methods open app screens, add to the cart and update the cart badge. The constructor finds the
 * error, cart and badge views, and initWebView must be called after it. The isLoadSuccess flag is
 * shared by the error callback, the progress callback and the retry button, and it decides which
 * view is shown.
 */
package com.dortator.orange.event;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.CartActivity;
import com.dortator.orange.DataX;
import com.dortator.orange.DiscoverActivity;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.MyApplication;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.PerfectDataActivity;
import com.dortator.orange.R;
import com.dortator.orange.SuggestActivity;
import com.dortator.orange.UserVipActivity;
import com.dortator.orange.WebviewActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class WebviewEvent {
	DortaTor instance;
	View webview_error, cart;
	WebView webview;
    TextView cart_num;
	final Handler myHandler = new Handler();
	
	/**
	 * Set to false by onReceivedError and back to true by the retry button, then read when
	 * progress reaches 100. It starts true so that a first load with no error shows the page.
	 */
	boolean isLoadSuccess = true;

	/**
	 * SuggestActivity supplies its error view through getErrorView, while other hosts find it by
	 * id. cart and cart_num stay null when the host layout lacks them, and later code checks for
	 * that before most uses.
	 */
	public WebviewEvent(DortaTor instance) {
		this.instance = instance;
		if (this.instance instanceof SuggestActivity) {
			webview_error = ((SuggestActivity) this.instance).getErrorView();
		} else {
			webview_error = this.instance.findViewById(R.id.webview_error);
		}
		cart = this.instance.findViewById(R.id.cart);
		cart_num = (TextView) this.instance.findViewById(R.id.cart_num);
	}

	/**
	 * Opens DortaTorActivity with the dortator_header_right layout and passes the caller's tag,
	 * such as "nickname" from setNickname, as the "tag" extra.
	 */
	final void my_profile_child(String tag) {
		Intent intent = new Intent();
		intent.putExtra("layout", R.layout.dortator_header_right);
		intent.putExtra("tag", tag);
		intent.setClass(instance, DortaTorActivity.class);
		instance.startActivity(intent);
	}

	
	/**
	 * parent goes to showLoading here, and the matching hideLoading call in onProgressChanged
	 * takes the same value.
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void initWebView(final int parent, final WebView webview) {
		if (webview_error != null) {
			// Retry clears the failure flag and hides both views before reloading, so neither
			// shows until the progress callback decides again.
			webview_error.findViewById(R.id.no_work_textview_check).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					isLoadSuccess = true;
					webview_error.setVisibility(View.GONE);
					webview.setVisibility(View.GONE);
					webview.reload();
				}
			});
		}

		this.webview = webview;
		instance.showLoading(null, parent);
		this.webview.getSettings().setLightTouchEnabled(true);
		this.webview.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every load come from the network instead of the WebView cache.
		this.webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Only records the failure; the switch of views waits until progress reaches 100.
				isLoadSuccess = false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				if (url.equals(WebviewEvent.this.webview.getUrl())) { // 直接在当前页做加载
					WebviewEvent.this.webview.reload();
				} else {
					instance.debugLog("[webview] url = " + instance.appendParams(url));
					if (url.startsWith("http://dortator.") || url.startsWith("tel:") || url.endsWith("&outer_url=1")) { // 特殊链接
						instance.handleUrl(instance.appendParams(url));
					} else { // 支持新页面webview方式
						String new_url = url;
						try {
							// The GBK-decoded copy is used only to look for a title; if decoding
							// throws, the raw url is searched instead.
							new_url = URLDecoder.decode(url, "gbk");
						} catch (UnsupportedEncodingException | IllegalArgumentException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent();
						intent.setClass(instance, WebviewActivity.class);

						// Takes the first piece that starts with "title=", so
						// "a.html?x=1&title=Shoes&y=2" gives "Shoes". A title placed straight
						// after "?" is not found, because that piece starts with the path.
						String[] params = new_url.split("&");
						for (int i = 0; i < params.length; i++) {
							if (params[i].startsWith("title=")) {
								intent.putExtra("title", params[i].replace("title=", ""));
								break;
							}
						}
						// The new activity receives the undecoded url.
						intent.putExtra("url", url);
						// The current badge text is passed on only while the cart icon is visible.
						if (cart != null && cart.getVisibility() == View.VISIBLE) {
							intent.putExtra("cart", cart_num.getText().toString());
						}
						// Request code 2600 marks this launch when the host's onActivityResult
						// runs.
						instance.startActivityForResult(intent, 2600);
					}
				}
				return true;
			}
		});

		this.webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(final WebView view, int progress) {
				// Progress 100 marks the end of a load, whether it succeeded or failed; without an
				// error view the visibility is left alone.
				if (progress == 100) {
					instance.hideLoading(null, parent);
					if (webview_error != null) {
						if (isLoadSuccess) {
							// On success the page is shown 100 ms later through a post on the
							// WebView, while on failure the switch happens at once.
							WebviewEvent.this.webview.postDelayed(new Runnable() {
								@Override
								public void run() {
									webview_error.setVisibility(View.GONE);
									view.setVisibility(View.VISIBLE);
								}
							}, 100);
						} else {
							webview_error.setVisibility(View.VISIBLE);
							view.setVisibility(View.GONE);
						}
					}
				}
			}
		});
		
		// Local reference captured by the JavaScript methods below; it is the same object as the
		// field.
		TextView cart_num = this.cart_num;
		
		// 提供给页面调用的javascript接口
		this.webview.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void startUserNameVip() {
				String url = instance.getString(R.string.url_vip_lists);
				instance.getHttpData(url, new PlainJsonCallback() {
					@Override
					public void callBack(JSONObject jsonObject) {
						if (jsonObject != null) {
							// Only res "1" opens the VIP screen. The whole response is first
							// stored on the application with setVipData, and three title strings
							// are passed as extras.
							if (jsonObject.getString("res").equals("1")) {
								MyApplication app = ((MyApplication) instance.getApplicationContext());
								app.setVipData(jsonObject);
								Intent intent = new Intent();
								intent.setClass(instance, UserVipActivity.class);
								intent.putExtra("week_title", jsonObject.getString("week_title"));
								intent.putExtra("month_title", jsonObject.getString("month_title"));
								intent.putExtra("season_title", jsonObject.getString("season_title"));
								instance.startActivity(intent);
							}
						}
					}
				});
			}

			@JavascriptInterface
			public void add2cart(String pid, String num, String type) {
				instance.debugLog("--添加到购物车 pid-->>>" + pid + "---num--->>" + num + "--type-->>" + type);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("pid", pid);
				params.put("num", num);
				params.put("type", type);
				instance.postHttpData(instance.getString(R.string.url_add_to_cart), params, new PlainJsonCallback() {
					@Override
					public void callBack(JSONObject jsonObject) {
						if (jsonObject != null) {
							// res=1 或 res=2 时视为添加成功，购物车数量加一
							if (jsonObject.getString("res").equals("1") || jsonObject.getString("res").equals("2")) {
								instance.showToast(jsonObject.getString("message"));
								MyApplication app = (MyApplication) instance.getApplication();
								// The badge goes up by one whatever num is, so num "3" still adds
								// 1.
								app.setCartCount(app.getCartCount() + 1);
								if (cart_num != null) {
									cart_num.setText("" + app.getCartCount());
								}
							} else {
								instance.showToast(jsonObject.getString("message"));
							}
						}
					}
				});
			}

			@JavascriptInterface
			public void add2cart(String pid, String num, String type, String jump) {
				add2cart(pid, num, type);
				if (!TextUtils.isEmpty(jump) && jump.equals("1")) {
					goCart();
				}
			}

			@JavascriptInterface
			public void isPerfectData() {
				Intent intent = new Intent();
				intent.setClass(instance, PerfectDataActivity.class);
				instance.startActivity(intent);
			}

			@JavascriptInterface
			public void goCart() {
				Intent intent = new Intent(instance, CartActivity.class);
				instance.startActivity(intent);
			}

			@JavascriptInterface
			public void setCartNum(final int cn) { // 接收一个数字参数，表示购物车的商品数量
				// Updates only when the host's version code is 3111 or lower; above that the call
				// does nothing.
				if (instance.getVersionCode() <= 3111) {
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							System.out.println("[setCartNum] cn = " + cn);
							if (cart_num != null) {
								System.out.println("[setCartNum] cartNum = " + cart_num.getText().toString());
								cart_num.setText(String.valueOf(cn));
							}
						}
					});
				}
			}

			// 跳转到“添加头像”页
			@JavascriptInterface
			public void setPortraits() {
				my_profile_child("touxiang");
			}

			// 跳转到“修改昵称”页
			@JavascriptInterface
			public void setNickname() {
				my_profile_child("nickname");
			}

			// 跳转到“修改性别”页
			@JavascriptInterface
			public void setSex() {
				// The sex editor opens only while no "sex" preference is saved; after that a toast
				// is shown instead.
				if (TextUtils.isEmpty(instance.getPref("sex"))) {
					my_profile_child("sex");
				} else {
					instance.showToast("性别设置后无法修改");
				}
			}

			// 跳转到“修改生日”页
			@JavascriptInterface
			public void setBirthday() {
				my_profile_child("birthday");
			}

			// 跳转到“修改个性签名”页
			@JavascriptInterface
			public void setSignature() {
				my_profile_child("qianming");
			}

			// 跳转到“修改手机号码”页
			@JavascriptInterface
			public void setTel() {
				my_profile_child("mob");
			}

			// 跳转到"添加好友"页
			@JavascriptInterface
			public void addFriend() {
				instance.startActivity(new Intent(instance, DortaTorActivity.class).putExtra("layout", R.layout.registered_recommend_user));
			}

			@JavascriptInterface
			public void Tost(final String text) {
				if (!TextUtils.isEmpty(text)) {
					instance.showToast(text);
				}
			}

			// 跳转到“测一测”页
			@JavascriptInterface
			public void startTest() {
				Intent intent = new Intent();
				intent.setClass(instance, DiscoverActivity.class);
				intent.putExtra("layout", R.layout.test);
				// The url extra carries the resource id as an int, not the string itself.
				intent.putExtra("url", R.string.url_list_test);
				instance.startActivity(intent);
			}

			// 跳转到“话题”页
			@JavascriptInterface
			public void startTopic() {
				Intent intent = new Intent();
				intent.setClass(instance, DiscoverActivity.class);
				intent.putExtra("layout", R.layout.topic);
				intent.putExtra("url", R.string.url_list_topic);
				instance.startActivity(intent);
			}

			// 跳转到“邀请好友”页
			@JavascriptInterface
			public void startInvite() {
				Intent intent = new Intent();
				intent.putExtra("layout", R.layout.my_recommended);
				intent.setClass(instance, DortaTorActivity.class);
				instance.startActivity(intent);
			}

			@JavascriptInterface
			public void shareDortaTor(String title, String desp, String link, String image) {
				// With no current user, login opens instead. With a user, the share menu opens
				// only if all four strings are non-empty, and otherwise nothing happens.
				if (DataX.currentUser == null) {
					instance.openLogin();
				} else {
					if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desp) && !TextUtils.isEmpty(link) && !TextUtils.isEmpty(image)) {
						instance.showShareMenu(title, desp, link, image);
					}
				}
			}
		}, "DortaTor");
	}

}
