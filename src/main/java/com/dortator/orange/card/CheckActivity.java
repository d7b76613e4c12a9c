/*
 * Shows a slide panel of cards loaded from a paged list request, and posts an agree or disagree
 * choice back to the server. onCreate drops the title bar, sets the layout, wires the views in
 * initViews and then starts the first load. initViews has to run first, because loadCheckList uses
 * continueCheckView and slidePanel. Clicks and card switches go to listener objects that are each
 * given this activity. The paging state in page and gtime is added to each list URL.
 */
package com.dortator.orange.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;

import java.util.HashMap;
import java.util.Map;

public class CheckActivity extends DortaTor {
	CardSlidePanel slidePanel;
	View continueCheck0, continueCheck1;
	View continueCheckView;
	// 继续检查按钮
	private TextView continueTv;

	private CardSwitchListener cardSwitchListener;

	JSONArray dataList = new JSONArray();
	int cardCount;
	int cardIndex;
	int checkedCount;

// 分页参数
	int page = 1;
	String gtime = "";

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before setContentView; calling it after content has been added
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.card_layout);
		initViews();
		loadCheckList();
	}

	private void initViews() {
		String checkState = getPref("check");
		// TextUtils.isEmpty also covers null, so the equals call that follows cannot throw. The
		// overlay is inflated for any stored value other than "1".
		if (TextUtils.isEmpty(checkState) || !checkState.equals("1")) {
			ViewStub viewstub = (ViewStub) findViewById(R.id.card_viewstub_check_left);
			viewstub.inflate();
			// These ids live inside the stub's layout, so the lookups only succeed after inflate()
			// has run.
			findViewById(R.id.check_left_viewstub_ll).setOnClickListener(new LeftViewStubClickListener(this));
			findViewById(R.id.check_left_iknow).setOnClickListener(new IKnowClickListener(this, viewstub));
		}
		continueCheck0 = findViewById(R.id.continue_check_0);
		continueCheck1 = findViewById(R.id.continue_check_1);
		continueCheckView = findViewById(R.id.continue_check);
		continueTv = (TextView) findViewById(R.id.continue_tv_check);
		continueTv.setOnClickListener(new ContinueClickListener(this));

		findViewById(R.id.card_btn).setOnClickListener(new CardBtnClickListener(this));
		slidePanel = (CardSlidePanel) findViewById(R.id.image_slide_panel);
		cardSwitchListener = new CardSwitchHandler(this);
		slidePanel.setCardSwitchListener(cardSwitchListener);
	}

	// 加载check列表
	public void loadCheckList() {
		// Each load hides the continue view and shows the panel again before the loading indicator
		// covers card_layout.
		continueCheckView.setVisibility(View.GONE);
		slidePanel.setVisibility(View.VISIBLE);
		showLoading(null, R.id.card_layout);

		// On the first request gtime is still empty, so the query ends in "&gtime=".
		getHttpData(getString(R.string.url_list_check) + "&page=" +
				page + "&gtime=" + gtime, new CheckListCallback(this));
	}

	public void submitAgree(String tid, int isCheck) {
		String url = activity.getString(R.string.url_circle_agree);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "circle");
		map.put("id", tid);
		// isCheck is sent as decimal text, so 1 becomes "1" and 0 becomes "0".
		map.put("agreed", isCheck + "");
		activity.postHttpData(url, map, new AgreeCallback(this));
	}
}
