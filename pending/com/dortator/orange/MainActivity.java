package com.dortator.orange;

import android.view.View;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Placeholder (see pending/README.md): what the older screens need of the main screen. */
public class MainActivity extends DortaTor {
	public List<View> pageViews = new ArrayList<View>();
	public int currentIndex;

	public void onLogin() {
	}

	public void onLogout() {
	}

	public void manageItem(JSONObject item, int position) {
	}

	public void refresh() {
	}
}
