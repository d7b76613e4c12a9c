/*
 * Lets the user pick items of one category chosen by the int "type" extra: 0, 1 or 2. The type
 * sets both the header title and the list URL suffix. loadItems requests the list through
 * SelectPicCallback. The OK button gathers the names of entries in items marked isSelect, joins
 * them with ';' and returns them as "name" with result code 1.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.SelectPicAdapter;

public class SelectPicActivity extends DortaTor {

	@ViewInject(R.id.select_position_gv)
	GridView positionGrid;
	@ViewInject(R.id.select_pic_tv_ok)
	private TextView okButton;

	private int type;

	@ViewInject(R.id.header_title)
	private TextView headerTitle;

	JSONArray items;

	SelectPicAdapter picAdapter;

	private String extraStr;
	/**
	 * Holds the "str" extra split on ';'; it stays null when that extra is null or empty.
	 */
	String[] extraParts;

	public void loadItems() {
		activity.showLoading(null, R.id.selectpic_layout);
		activity.getHttpData(buildUrl(), new SelectPicCallback(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectpic);
		ViewUtils.inject(this);

		// A missing extra means type 0. A value other than 0, 1 or 2 leaves the title as it is and
		// the URL empty.
		type = getIntent().getIntExtra("type", 0);
		if (type == 0) {
			headerTitle.setText("选择体位");
		} else if (type == 1) {
			headerTitle.setText("选择地点");
		} else if (type == 2) {
			headerTitle.setText("情趣玩具");
		}

		extraStr = getIntent().getStringExtra("str");
		if (!TextUtils.isEmpty(extraStr)) {
			extraParts = extraStr.split(";");
		}

		loadItems();
	}

	/**
	 * Appends a suffix to the shared url_tools_select_position base. For example, type 1 gives
	 * that base followed by "place".
	 */
	public String buildUrl() {
		String url = "";
		if (type == 0) {
			url = activity.getString(R.string.url_tools_select_position)
					+ "position";
		} else if (type == 1) {
			url = activity.getString(R.string.url_tools_select_position)
					+ "place";
		} else if (type == 2) {
			url = activity.getString(R.string.url_tools_select_position)
					+ "funny";
		}
		return url;
	}

	@OnClick(R.id.select_pic_tv_ok)
	public void onClick(View view) {
		// Does nothing until items holds at least one entry.
		if (items != null && items.size() != 0) {
			StringBuilder names = new StringBuilder();
			for (int i = 0; i < items.size(); i++) {
				JSONObject o = items.getJSONObject(i);
				if (o.getBooleanValue("isSelect")) {
					names.append(o.getString("name") + ";");
				}
			}
			if (names.length() == 0) {
				// Only type 2 accepts an empty choice, which returns "" as the name; the other
				// types just show a toast.
				if (type != 2) {
					showToast("您还未作出选择");
				} else {
					Intent intent = new Intent();
					intent.putExtra("name", "");
					// 通过intent对象返回结果，必须要调用一个setResult方法，
					setResult(1, intent);
					finish();
				}
			} else {
				// Drops the trailing separator, so "A;B;" is returned as "A;B".
				names.deleteCharAt(names.length() - 1);
				Intent intent = new Intent();
				intent.putExtra("name", names.toString());
				// 通过intent对象返回结果，必须要调用一个setResult方法，
				setResult(1, intent);
				finish();
			}
		}
	}

}
