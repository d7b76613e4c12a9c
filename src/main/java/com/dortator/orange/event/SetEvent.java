/*
 * Attaches click and slide handlers to the views of the hosting DortaTor activity for three
 * screens: the settings menu, the agreement page and the watermark page. Menu rows either reopen
 * DortaTorActivity with a different "layout" extra, open WebviewActivity with a url and title, or
 * start SuggestActivity. The password row and the watermark controls keep their state in the
 * host's string preferences through saveString and getPref, so the screens agree with what was
 * saved before. Each setup method needs its own layout to be current, because every view lookup
 * goes through the host.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.leaking.slideswitch.SlideSwitch;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.PSWordActivity;
import com.dortator.orange.R;
import com.dortator.orange.SuggestActivity;
import com.dortator.orange.WebviewActivity;

/**
 * Wires click handlers for the settings screens hosted by an DortaTor activity. Each method looks
 * views up on that activity, so it must run only after the matching layout has been set.
 */
public class SetEvent {
	/**
	 * Host that every handler captures for view lookups, preferences, starting activities and
	 * finishing; it is set once by the constructor.
	 */
	DortaTor instance;

	public SetEvent(DortaTor instance) {
		this.instance = instance;
	}

	public void initsetListener() {
		// The password row is bound first; the rows below only open other screens, and the version
		// label is filled last.
		initsetPassWord();
		((LinearLayout) instance.findViewById(R.id.member_set_watermark))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// The same activity class serves the watermark, agreement and about-us
						// rows, which differ only in the layout resource id passed here.
						intent.putExtra("layout", R.layout.activity_watermark);
						intent.setClass(instance, DortaTorActivity.class);
						instance.startActivity(intent);
					}
				});

		((LinearLayout) instance.findViewById(R.id.member_agreement))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("layout", R.layout.my_agreement);
						intent.setClass(instance, DortaTorActivity.class);
						instance.startActivity(intent);
					}
				});

		((LinearLayout) instance.findViewById(R.id.member_help))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						// Web rows pass a page address and a screen title instead of a layout id.
						intent.putExtra("url",
								"http://app.example/app/show_app.php?act=member_help");
						intent.putExtra("title", "使用帮助");
						intent.setClass(instance, WebviewActivity.class);
						instance.startActivity(intent);
					}
				});

		((LinearLayout) instance.findViewById(R.id.aboutus))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("layout", R.layout.my_about_us);
						intent.setClass(instance, DortaTorActivity.class);
						instance.startActivity(intent);
					}
				});

		((LinearLayout) instance.findViewById(R.id.tuijianApp))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.putExtra("url",
								"http://app.example/app/show_app.php?act=recommend_app");
						intent.putExtra("title", "推荐APP");
						intent.setClass(instance, WebviewActivity.class);
						instance.startActivity(intent);
					}
				});

		((LinearLayout) instance.findViewById(R.id.yijianfankui))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(instance, SuggestActivity.class);
						instance.startActivity(intent);

					}
				});
		((TextView) instance.findViewById(R.id.orangexapp_v)).setText(instance
				.getAppVersion(instance));

	}

	/**
	 * Picks the icon and the click behaviour from the saved "pass_word" value; TextUtils.isEmpty
	 * counts both null and "" as no password.
	 */
	public void initsetPassWord() {
		final LinearLayout layout = (LinearLayout) instance
				.findViewById(R.id.member_pswd);
		final ImageView view = (ImageView) layout.findViewById(R.id.ps_btn);
		if (!TextUtils.isEmpty(instance.getPref("pass_word"))) {
			view.setImageResource(R.drawable.set_yinsi_on);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing stores an empty string rather than deleting the key, and the call
					// below rebinds the row so that the next tap starts PSWordActivity instead of
					// clearing again.
					instance.saveString("pass_word", "");
					view.setImageResource(R.drawable.set_yinsi);
					initsetPassWord();
				}
			});
		} else {
			view.setImageResource(R.drawable.set_yinsi);
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(instance, PSWordActivity.class);
					// Request code 2000 marks this launch in the host's result callback; the icon
					// here stays off until initsetPassWord runs again.
					instance.startActivityForResult(intent, 2000);
				}
			});

		}
	}

	/**
	 * The agreement page's button only closes the host activity, returning to whichever screen
	 * opened it.
	 */
	public void my_agreement() {
		Button returnbtn = (Button) instance.findViewById(R.id.agreement);
		returnbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				instance.finish();

			}
		});
	}

	/**
	 * Three marker images stand for the right, center and bcenter positions; every handler below
	 * leaves at most one of them visible.
	 */
	public void setWatermark() {
		final SlideSwitch ss = (SlideSwitch) instance.findViewById(R.id.is_open);
		LinearLayout ss1 = (LinearLayout) instance.findViewById(R.id.is_open_LL);
		
		final ImageView view = (ImageView) instance
				.findViewById(R.id.watermark_right);
		final ImageView view1 = (ImageView) instance
				.findViewById(R.id.watermark_center);
		final ImageView view2 = (ImageView) instance
				.findViewById(R.id.watermark_bcenter);
		ss.setSlideable(true);
		ss.setSlideListener(new SlideSwitch.SlideListener() {

			@Override
			public void open() {

				// Turning on saves "1" and shows the marker for the saved position; any value
				// other than "center" or "bcenter" falls back to right.
				instance.saveString("is_watermark", "1");
				if (instance.getPref("watermark_position").equals("center")) {
					view1.setVisibility(View.VISIBLE);
				} else if (instance.getPref("watermark_position").equals(
						"bcenter")) {
					view2.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void close() {
				// Turning off hides all three markers but keeps "watermark_position", so turning
				// on again restores the earlier choice.
				instance.saveString("is_watermark", "0");
				view1.setVisibility(View.GONE);
				view2.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			}

		});
		// Only the exact string "1" restores the switch as on; any other stored value leaves it
		// off.
		if (instance.getPref("is_watermark").equals("1")) {
			ss.setState(true);
		} else {
			ss.setState(false);
		}
		LinearLayout right= (LinearLayout) instance.findViewById(R.id.right_mark);
		LinearLayout center= (LinearLayout) instance.findViewById(R.id.center_mark);
		LinearLayout bcenter= (LinearLayout) instance.findViewById(R.id.bcenter_mark);
		
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Position rows act only while the switch is on. For example, with it off a tap on
				// center changes neither a marker nor the saved position.
				if(ss.getState()){
					view.setVisibility(View.VISIBLE);
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.GONE);
					instance.saveString("watermark_position", "right");
				}
			}
		});
		center.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ss.getState()){
					view.setVisibility(View.GONE);
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.GONE);
					instance.saveString("watermark_position", "center");
				}
			}
		});
		bcenter.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ss.getState()){
					view.setVisibility(View.GONE);
					view1.setVisibility(View.GONE);
					view2.setVisibility(View.VISIBLE);
					instance.saveString("watermark_position", "bcenter");
				}
			}
		});
	}

}
