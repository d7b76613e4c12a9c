/*
 * Lists discount cards according to the "type" extra: 1 shows valid cards with a redemption-code
 * box, 2 shows expired ones, and other values set no layout. Every list loads through loadCards,
 * which fetches the current url and appends the returned items to cardData. The valid and expired
 * views, and a verification result, install a fresh adapter and url before loading. A code lookup
 * appends to the list already shown.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.DiscountAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CardActivity extends DortaTor {

	@ViewInject(R.id.card_lv)
	ListView cardList;
	JSONArray cardData;
	DiscountAdapter cardAdapter;
	private String url;
	int cardType = 0; // 优惠卡类型，0-无类型，1-有效优惠卡，2-过期优惠卡
	boolean firstLoad = true;
	/**
	 * Holds the last entered redemption code; loading the valid list resets it to empty.
	 */
	private String code = "";

	@ViewInject(R.id.ox_title)
	private TextView titleView;

	@ViewInject(R.id.other_qcode)
	EditText codeInput;

	@ViewInject(R.id.opts)
	private LinearLayout optsLayout;

	/**
	 * 显示有效优惠卡
	 */
	public void showValidCards() {
		titleView.setText("优惠券");
		initAdapter();
		url = getString(R.string.url_card_list);
		loadCards(1);
	}

	/**
	 * cardCate tells the callback which view called it (1 valid, 2 expired, 3 code lookup); the
	 * request itself always uses url.
	 */
	public void loadCards(final int cardCate) {
		showLoading(null, R.id.card_activity_layout);
		getHttpData(url, new AfterGetTask() {

			@Override
			public void afterGet(String dataString) {
				hideLoading(null, R.id.card_activity_layout);
				JSONObject obj = JSONObject.parseObject(dataString);
				// When success is false, the server's err text is shown as a toast and the list is
				// left unchanged.
				if (obj.getBooleanValue("success")) {

					if (cardCate == 1) {
						code = "";
					}
					JSONArray dataList = obj.getJSONArray("dataList");
					for (int i = dataList.size(), j = 0; j < i; j++) {
						JSONObject item = (JSONObject) dataList.get(j);
						cardData.add(item);
					}

					cardAdapter.notifyDataSetChanged();
					// A code that gives no card is told, whatever cards are listed already.
					if (cardCate == 3 && dataList.size() == 0) {
						showToast("兑换码不存在或已使用！");
					}
				} else {
					showToast(obj.getString("err"));
				}
			}
		});
	}

	/**
	 * 显示过期优惠卡
	 */
	public void showExpiredCards() {
		titleView.setText("过期优惠券");
		optsLayout.setVisibility(View.INVISIBLE);
		initAdapter();
		url = getString(R.string.url_old_card_list);
		loadCards(2);
	}

	/**
	 * 初始化DiscountAdapter对象并绑定到ListView
	 */
	public void initAdapter() {
		cardData = new JSONArray();
		cardAdapter = new DiscountAdapter(this, cardData);
		cardList.setAdapter(cardAdapter);

		// 强制取消列表点击
		cardList.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes every touch, so rows get no clicks and the list does not
				// scroll by touch.
				return true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			// For code 3600, "true" with the tag "orangecard" reloads the valid list into a fresh
			// adapter, and "false" closes this screen.
			if (requestCode == 3600) {
				String verification = data.getStringExtra("verification");
				String tag = data.getStringExtra("tag");

				if (verification.equals("true")) {
					if (tag != null && tag.equals("orangecard")) {
						initAdapter();
						url = getString(R.string.url_card_list);
						loadCards(1);
					}
				} else if (verification.equals("false")) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 对优惠卡界面实施监听
	 * 
	 * @param v
	 */
	@OnClick({ R.id.qcodeBtn, R.id.opts, R.id.card_tv_old })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.card_tv_old:
			// Opens a second instance of this screen in expired mode.
			Intent goToOldCardAty = new Intent(this, CardActivity.class);
			goToOldCardAty.putExtra("type", 2);
			this.startActivity(goToOldCardAty);
			break;
		case R.id.opts:
			// 规则说明
			Intent intent = new Intent();
			intent.putExtra("url", "http://cards.example/app/show_app.php?act=card_help");
			intent.putExtra("title", "规则说明");
			intent.setClass(activity, WebviewActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.qcodeBtn:
			// The trimmed code is URL-encoded as UTF-8 before it is added as the code parameter,
			// so spaces or symbols in it survive the query string.
			code = codeInput.getText().toString().trim();
			if (!TextUtils.isEmpty(code)) {
				try {
					url = getString(R.string.url_card_code) + "&code="
							+ URLEncoder.encode(code, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				hideKeyboard(codeInput);
				loadCards(3);
			} else {
				showToast("请输入优惠券兑换码");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		cardType = intent.getIntExtra("type", 0);

		if (cardType == 1) { // 有效优惠卡
			setContentView(R.layout.card_activity);
			ViewUtils.inject(this);
			showValidCards();
		} else if (cardType == 2) { // 过期优惠卡
			setContentView(R.layout.activity_oldcard);
			ViewUtils.inject(this);
			showExpiredCards();
		}
	}
}
