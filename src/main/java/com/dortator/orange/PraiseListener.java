package com.dortator.orange;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/** A shop's praise button: the praise is sent and the count shown goes up; a second one is refused. */
public class PraiseListener implements View.OnClickListener {
	private final TextView count;

	public PraiseListener(TextView count) {
		this.count = count;
	}

	@Override
	public void onClick(View v) {
		final ShopActivity activity = (ShopActivity) v.getContext();
		String url = activity.getString(R.string.url_praise) + "&id=" + activity.objId + "&type=shop";
		activity.getHttpData(url, new PlainJsonCallback() {
			@Override
			public void callBack(JSONObject json) {
				if (json != null && "1".equals(json.getString("res")))
					count.setText("" + (activity.parseIntSafe(count.getText().toString()) + 1));
				else if (json != null && "2".equals(json.getString("res")))
					activity.showToast("已经赞过了");
				else
					activity.showToast("操作失败");
			}
		});
	}
}
