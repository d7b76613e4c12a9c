package com.dortator.orange;

import android.widget.RelativeLayout;

import com.dortator.orange.data.Detail;

import org.json.JSONObject;

/** A detail page's content arrives: the page shows it, or says it could not be loaded. */
public class DetailCallback implements JsonCallback {
	private FineDetailActivity fine;
	private QADetailActivity qa;
	/** A page that shows its detail itself (a circle post's, a topic's). */
	private DortaTorDetail page;

	public DetailCallback(FineDetailActivity activity) {
		this.fine = activity;
	}

	public DetailCallback(QADetailActivity activity) {
		this.qa = activity;
	}

	public DetailCallback(DortaTorDetail activity) {
		this.page = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		DortaTor activity = fine != null ? fine : qa != null ? qa : page;
		activity.hideLoading((RelativeLayout) null, fine != null ? R.id.layout_activity_finedetail : R.id.detail);
		if (data == null) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "内容加载失败"));
		} else if (page != null) {
			page.onDetailLoaded((Detail) data);
		} else if (fine != null) {
			fine.showDetail(json);
		} else {
			qa.showDetail((Detail) data, json);
		}
	}
}
