/*
 * Lets the user choose how many condoms to claim, from 1 up to the "num" value in the JSON passed
 * as the "json" extra, and submits that count with a GET request. The count is kept both in the
 * count field and in countText. Each click re-reads it from the text before changing it, and
 * updateButtons dims the minus or plus button at the limits.
 */
package com.dortator.orange;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 领用避孕套
 * 
 */
public class ChangeCondomActivity extends DortaTor {
	@ViewInject(R.id.change_condom_tv_condom_num)
	TextView condomNumText;
	@ViewInject(R.id.change_condom_sdv)
	SimpleDraweeView condomImage;
	JSONObject condomInfo;
	@ViewInject(R.id.condom_subtract)
	ImageView subtractButton;
	@ViewInject(R.id.condom_add)
	ImageView addButton;
	@ViewInject(R.id.condom_tv_count)
	TextView countText;
	String condomGetType;
	int count = 1;
	int maxCount;
	String jsonText;

	/**
	 * 领用避孕套信息展示
	 * 
	 */
	public void showCondomInfo() {
		condomNumText.setText(condomInfo.getString("num"));
		// Without a "json" extra this method is never called, so maxCount stays 0.
		maxCount = condomInfo.getIntValue("num");
		countText.setText("" + count);
		updateButtons();
	}

	public void submitCondom(boolean fromUser) {
		showLoading((RelativeLayout) null, R.id.change_condom);
		// The count is appended directly to the url_sign_nomp string, and CondomSubmitCallback
		// handles the reply.
		getJsonData(getString(R.string.url_sign_nomp) + count, new CondomSubmitCallback(this));
	}

	public void updateButtons() {
		// Minus is dimmed at 1 and plus once count reaches maxCount, matching the limits that
		// onClick enforces.
		if (count == 1) {
			subtractButton.setBackgroundResource(R.drawable.shape_cart_num_0);
		} else {
			subtractButton.setBackgroundResource(R.drawable.shape_cart_num_1);
		}
		if (count < maxCount)
			addButton.setBackgroundResource(R.drawable.shape_cart_num_1);
		else
			addButton.setBackgroundResource(R.drawable.shape_cart_num_0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 111:
			// Any result for request 111, whatever its resultCode, is passed back as 111 and
			// closes this screen.
			setResult(111);
			finish();
			break;
		}
	}

	@OnClick({ R.id.condom_subtract, R.id.condom_add, R.id.condom_tv_submit })
	public void onClick(View view) {
		// The text is the source of truth: count is parsed from countText again on every click.
		count = parseIntSafe(countText.getText().toString().trim());
		switch (view.getId()) {
		case R.id.condom_subtract:
			if (count == 1) {
				showToast("已经不能再少了");
			} else {
				countText.setText(("" + --count));
				updateButtons();
			}
			break;
		case R.id.condom_add:
			if (count >= maxCount) {
				showToast("已经不能再多了");
			} else {
				countText.setText(("" + ++count));
				updateButtons();
			}
			break;
		case R.id.condom_tv_submit:
			submitCondom(false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_condom);
		ViewUtils.inject(this);
		condomImage.setImageURI(Uri.parse("res:///2130837693"));
		String condomInfoJson = getIntent().getStringExtra("json");
		condomGetType = getIntent().getStringExtra("condom_get");
		if (!TextUtils.isEmpty(condomInfoJson)) {
			this.condomInfo = JSON.parseObject(condomInfoJson);
			showCondomInfo();
		}

	}
}
