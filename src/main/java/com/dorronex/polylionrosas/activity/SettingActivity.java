/*
 * Settings screen for vibration strength 1, 2 or 3, with links to the about and device-update
 * screens. Each strength button clears the highlight on all three, stores its level through
 * DeviceTools and then highlights itself, so at most one button stays marked. On opening,
 * afterViews reads the stored level and replays the matching button handler to show it.
 */
package com.dorronex.polylionrosas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.ScreenManager;

public class SettingActivity extends BaseActivity {
	
	TextView tv_title, tv_soft, tv_common, tv_crazy;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_polylion);

		initViews();
		afterViews();
	}

	private void initViews() {

		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_soft = (TextView) findViewById(R.id.tv_soft);
		tv_common = (TextView) findViewById(R.id.tv_common);
		tv_crazy = (TextView) findViewById(R.id.tv_crazy);

		findViewById(R.id.tv_soft).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_soft();
			}
		});

		findViewById(R.id.tv_common).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_common();
			}
		});

		findViewById(R.id.tv_crazy).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_crazy();
			}
		});

		findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_about();
			}
		});

		findViewById(R.id.tv_update).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_update();
			}
		});		

		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rl_top_left();
			}
		});		
	}

	void afterViews() {
		tv_title.setText("设置");
		// Replaying the handler also writes the same level back; a stored value other than 1, 2 or
		// 3 leaves no button highlighted.
		int strength = DeviceTools.getInstance(getApplicationContext()).getStrength();
		switch (strength) {
		case 1:
			tv_soft();
			break;
		case 2:
			tv_common();
			break;
		case 3:
			tv_crazy();
			break;
		}
	}

	void tv_soft() {
		// Reset first so the button chosen before loses its highlight.
		cleanTextViewBg();
		DeviceTools.getInstance(getApplicationContext()).setVibrationStrength(1);
		tv_soft.setTextColor(getResources().getColor(R.color.red_ff6));
		tv_soft.setBackgroundResource(R.drawable.shape_rectangle_white_bg);
	}

	void tv_common() {
		cleanTextViewBg();
		DeviceTools.getInstance(getApplicationContext()).setVibrationStrength(2);
		tv_common.setTextColor(getResources().getColor(R.color.red_ff6));
		tv_common.setBackgroundResource(R.drawable.shape_rectangle_white_bg);
	}

	void tv_crazy() {
		cleanTextViewBg();
		DeviceTools.getInstance(getApplicationContext()).setVibrationStrength(3);
		tv_crazy.setTextColor(getResources().getColor(R.color.red_ff6));
		tv_crazy.setBackgroundResource(R.drawable.shape_rectangle_white_bg);
	}

	void tv_about() {
		startActivity(new Intent(mContext, AboutActivity.class));
	}

	void tv_update() {
		startActivity(new Intent(mContext, DeviceUpdateActivity.class));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	void rl_top_left() {
		ScreenManager.getInstance().closeActivity(SettingActivity.this);
	}

	/**
	 * Returns all three buttons to white text on a transparent background, the unselected look.
	 */
	private void cleanTextViewBg() {
		tv_soft.setTextColor(getResources().getColor(R.color.white_fff));
		tv_soft.setBackgroundColor(getResources().getColor(R.color.transparency));
		tv_common.setTextColor(getResources().getColor(R.color.white_fff));
		tv_common.setBackgroundColor(getResources().getColor(R.color.transparency));
		tv_crazy.setTextColor(getResources().getColor(R.color.white_fff));
		tv_crazy.setBackgroundColor(getResources().getColor(R.color.transparency));
	}
}
