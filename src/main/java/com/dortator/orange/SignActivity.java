/*
 * Runs the daily sign-in screen: a seven-day bar, a pager with one page per returned day, reward
 * counts, and dialogs for make-up sign-ins and exchanging rewards. loadSignData fetches the sign
 * data from the shared url field, and parseSignInfo stores the counters. It also builds the pager
 * through setupPager and colours the bar through updateDayStates. requestSign, checkMpFollow and
 * onActivityResult each rewrite url before their request, so url always holds the last endpoint
 * used. The pager's selected page sets selectedIndex, which decides the date a make-up sign-in
 * sends.
 */
package com.dortator.orange;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SignActivity extends DortaTor {
	@ViewInject(R.id.sign_tv_tt_num)
	TextView condomNumText;
	@ViewInject(R.id.sign_tv_receive_num)
	TextView receiveNumText;
	@ViewInject(R.id.sign_tv_change)
	TextView changeText;
	@ViewInject(R.id.sign_viewpager)
	ViewPager viewPager;
	@ViewInject(R.id.sign_tv_day_one)
	TextView dayOneText;
	@ViewInject(R.id.sign_iv_day_one)
	ImageView dayOneIcon;
	@ViewInject(R.id.sign_tv_day_two)
	TextView dayTwoText;
	@ViewInject(R.id.sign_iv_day_two)
	ImageView dayTwoIcon;
	@ViewInject(R.id.sign_tv_day_three)
	TextView dayThreeText;
	@ViewInject(R.id.sign_iv_day_three)
	ImageView dayThreeIcon;
	@ViewInject(R.id.sign_tv_day_four)
	TextView dayFourText;
	@ViewInject(R.id.sign_iv_day_four)
	ImageView dayFourIcon;
	@ViewInject(R.id.sign_tv_day_five)
	TextView dayFiveText;
	@ViewInject(R.id.sign_iv_day_five)
	ImageView dayFiveIcon;
	@ViewInject(R.id.sign_tv_day_six)
	TextView daySixText;
	@ViewInject(R.id.sign_iv_day_six)
	ImageView daySixIcon;
	@ViewInject(R.id.sign_tv_day_seven)
	TextView daySevenText;
	@ViewInject(R.id.sign_iv_day_seven)
	ImageView daySevenIcon;
	@ViewInject(R.id.sign_ll_day_bar)
	LinearLayout dayBar;
	/**
	 * Shared endpoint field. It is set just before each request, and loadSignData relies on the
	 * caller having set it.
	 */
	String url;
	JSONArray signList;
	/**
	 * Both arrays hold seven entries, index 0 to 6, in day-bar order. initDayViews builds them
	 * from the injected views.
	 */
	TextView[] dayTexts;
	ImageView[] dayIcons;
	/**
	 * Counters from the last sign response; they feed the text of the make-up dialog.
	 */
	int unsignDays;
	int fillDays;
	String continuousDays;
	int integral;
	ArrayList<View> pageViews = new ArrayList<View>();
	JSONObject shareInfo;
	boolean loadingFlag;
	/**
	 * ViewPager's private edge-effect objects, read by reflection in setupPager. They stay null if
	 * that lookup fails.
	 */
	EdgeEffectCompat leftEdge;
	EdgeEffectCompat rightEdge;
	String condomGet;
	/**
	 * Pager position of the day a make-up sign-in applies to.
	 */
	int selectedIndex;
	/**
	 * Labels are picked by pager position, so the first page is always labelled Monday, whatever
	 * its date.
	 */
	String[] weekDayNames = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日" };
	/**
	 * Lets the received-count text be set on the first load; after that, only forced updates
	 * change it.
	 */
	boolean isFirstLoad = true;
	/**
	 * 初始化天数相关视图
	 */
	private void initDayViews() {
		dayTexts = new TextView[] { dayOneText, dayTwoText, dayThreeText,
				dayFourText, dayFiveText, daySixText, daySevenText };
		dayIcons = new ImageView[] { dayOneIcon, dayTwoIcon, dayThreeIcon,
				dayFourIcon, dayFiveIcon, daySixIcon, daySevenIcon };
	}

	/**
	 * 展示签到指引对话框
	 */
	public void showGuideIfNeeded() {
		String flag = getPref("sign_guide");
		// The guide shows until the "sign_guide" preference holds exactly "1"; a missing or any
		// other value shows it.
		if (TextUtils.isEmpty(flag) || !flag.equals("1")) {
			final ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_sign_guide);
			if (viewStub != null) {
				// After inflation the stub leaves the view tree, so a later lookup of it returns
				// null and the guide is not inflated twice.
				viewStub.inflate();
				// An empty click listener makes the overlay consume taps, so views underneath
				// don't react while the guide is up.
				findViewById(R.id.viewstub_sign_layout).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {

							}
						});
				findViewById(R.id.sign_guide_iv_know).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Hides the inflated guide and records that it was seen.
								viewStub.setVisibility(View.GONE);
								setPref("sign_guide", "1");
							}
						});
			}
		}
	}

	/**
	 * 请求签到
	 */
	public void requestSign(final int type, final Dialog dialog) {
		// Type 1 is a normal sign-in; type 2 is a make-up for the day at selectedIndex. Any other
		// type reuses whatever url last held.
		if (type == 1) {
			url = getString(R.string.url_sign_sign);
		} else if (type == 2) {
			url = getString(R.string.url_sign_forget) + "&date="
					+ signList.getJSONObject(selectedIndex).getString("date");
		}
		showLoading(null, R.id.sign);
		getHttpData(url, new Callback() {

			@Override
			public void run(JSONObject result) {
				dismissLoading(R.id.sign);
				// A forced update, so the received count refreshes even after the first load.
				updateCondomInfo(result, true);

				// 状态更新
				signList = result.getJSONArray("lists");
				updateDayStates(signList);
				showShortToast("签到成功");
				dialog.dismiss();
			}

			@Override
			public void fail(JSONObject result) {
				dismissLoading(R.id.sign);
				// A refused make-up offers the ways to earn what it needs.
				if (type == 2) {
					dialog.dismiss();
					showResignFailDialog();
				}
			}
		});

	}

	/**
	 * 更新日期状态
	 */
	public void updateDayStates(JSONArray list) {
		// list must not exceed seven entries or the day bar's child count, since i indexes
		// dayTexts, dayIcons and dayBar directly.
		for (int i = 0; i < list.size(); i++) {
			View dayItem = dayBar.getChildAt(i);
			// 第一天和最后一天除外都更新成灰色
			if (i > 0 && i < list.size() - 1) {
				dayTexts[i]
						.setBackgroundResource(R.drawable.shape_day_past_false);
			}
			// "0" hides the icon, "1" marks a normal sign-in, "2" marks a make-up; an empty or
			// other value leaves the icon unchanged.
			String issign = list.getJSONObject(i).getString("issign");
			if (TextUtils.isEmpty(issign)) {
			} else if (issign.equals("0")) {
				dayIcons[i].setVisibility(View.GONE);
			} else if (issign.equals("1")) {
				dayIcons[i].setVisibility(View.VISIBLE);
				dayIcons[i].setImageResource(R.drawable.sign_finish);
			} else if (issign.equals("2")) {
				dayIcons[i].setVisibility(View.VISIBLE);
				dayIcons[i].setImageResource(R.drawable.sign_repair);
			}

			// 为所有天数设置点击监听，点击某天滚到指定位置
			dayItem.setTag(i);
			dayItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag stored above is the day's index, which is also its pager position.
					int index = (Integer) v.getTag();
					viewPager.setCurrentItem(index);
				}
			});
		}
	}

	/**
	 * 解析签到信息
	 */
	public void parseSignInfo(JSONObject result) {
		// fastjson's getIntValue yields 0 for a missing key.
		unsignDays = result.getIntValue("unsign");
		fillDays = result.getIntValue("fill_days");
		continuousDays = result.getString("continuous_days");
		integral = result.getIntValue("integral");
		updateCondomInfo(result, false);
		shareInfo = result.getJSONObject("share_list");
		signList = result.getJSONArray("lists");

		// An empty or missing list leaves the pager and day bar as they were.
		if(null != signList && !signList.isEmpty()){
			setupPager(signList);		
	
			// 更新日期条
			updateDayStates(signList);
		}
	}

	/**
	 * 更新套套信息
	 */
	public void updateCondomInfo(JSONObject detail, boolean isForce) {
		// The total count is refreshed on every call; the received count below is not.
		condomNumText.setText("您已获得"
				+ detail.getString("condom_num")
				+ "套套");

		// 首次加载或强制刷新时更新领取数
		if (isFirstLoad || isForce) {
			condomGet = detail.getString("condom_get");
			receiveNumText.setText(SignActivity.this.rewardText(condomGet));
			isFirstLoad = false;
		}
		// 是否可兑换
		String is_condom = detail.getString("is_condom");
		// Exchange is enabled only when is_condom is exactly "1"; otherwise the click listener is
		// removed.
		if (TextUtils.isEmpty(is_condom) || !is_condom.equals("1")) {
			changeText.setBackgroundResource(R.drawable.sign_change_false);
			changeText.setText("不可兑换");
			changeText.setOnClickListener(null);
		} else {
			changeText.setBackgroundResource(R.drawable.sign_change_true);
			changeText.setText("兑换");
			changeText.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					checkMpFollow();
				}
			});
		}
	}

	/**
	 * 显示兑换微信公众号对话框
	 */
	public void showVerifyDialog(String tt, final String wx, final String code) {
		final Dialog dialog = new Dialog(activity, R.style.Dialog);

		View dialogView = getLayoutInflater().inflate(R.layout.dialog_mp, null);

		dialogView.findViewById(R.id.dialog_iv_mp_close).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		TextView wxNum = (TextView) dialogView
				.findViewById(R.id.dialog_mp_weixin);
		wxNum.setText(wx);

		wxNum.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				cmb.setText(wx);
				showShortToast(R.string.czfz);
				return false;
			}
		});
		// tt and code are inserted into fixed text, and the two spans below colour the first place
		// each one occurs.
		String content = "您签到累计获得" + tt + "盒套套啦！您的验证码为" + code
				+ "（可在我-我的消息-系统消息中查看），请将验证码发送给签到客服微信以核实确认。";

		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		// 设置第一个文字颜色
		ForegroundColorSpan span1 = new ForegroundColorSpan(
				Color.parseColor("#007aff"));
		// 设置第二个文字颜色
		ForegroundColorSpan span2 = new ForegroundColorSpan(
				Color.parseColor("#007aff"));
		// 获取验证码首次出现的起始位置
		int startIndex = content.indexOf(code);
		// 获取验证码尾部结束位置
		int endIndex = startIndex + code.length();
		// 为指定片段设置文字颜色
		builder.setSpan(span1, startIndex, endIndex,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// 获取套套数量首次出现的位置
		int parasymbolStartIndex = content.indexOf(tt);
		// The span runs from that first occurrence through tt's length, ending exclusively.
		int parasymbolEndIndex = parasymbolStartIndex + tt.length();
		builder.setSpan(span2, parasymbolStartIndex, parasymbolEndIndex,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		TextView text = (TextView) dialogView
				.findViewById(R.id.dialog_tv_content);
		text.setText(builder);

		text.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				// A long press on the message copies the code itself, not the whole text.
				cmb.setText(code);
				showShortToast(R.string.czfz);
				return false;
			}
		});

		dialog.setContentView(dialogView, new RelativeLayout.LayoutParams(DataX.screenWidth
				- DataX.dip2px(activity, 60), RelativeLayout.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 加载数据，sign为false的时候上部分会显示loading框
	 */
	public void loadSignData(final boolean sign) {
		if (!sign)
			showLoading(null, R.id.sign);
		// Uses whatever endpoint url holds at call time. With sign true, no loading view is shown
		// or dismissed.
		getHttpData(url, new Callback() {
			@Override
			public void run(JSONObject result) {
				if (!sign)
					dismissLoading(R.id.sign);
				parseSignInfo(result);
			}

			@Override
			public void fail(JSONObject result) {
				if (!sign)
					dismissLoading(R.id.sign);
			}
		});

	}

	/**
	 * 处理补签对话框
	 */
	public void showResignDialog() {
		final Dialog dialog = new Dialog(activity, R.style.Dialog);
		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_resign_true, null);

		((TextView) dialogView.findViewById(R.id.resign_true_tv))
				.setText("您共有" + integral + "积分！" + "还能补签" + fillDays + "次！");
		dialogView.findViewById(R.id.dialog_sign_iv_close)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialogView.findViewById(R.id.resign_true_tv_earnpoint)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent myintegral = new Intent(activity,
								IntegralActivity.class);
						myintegral.putExtra("passive", true);
						// Request code 111 is matched in onActivityResult, which reloads the sign
						// data.
						SignActivity.this.startActivityForResult(myintegral,
								111);
					}
				});
		dialogView.findViewById(R.id.resign_true_tv_submit)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showLoading(null, R.id.sign);

						// The dialog is passed along so requestSign can close it on success, or
						// swap it for the failure dialog.
						requestSign(2, dialog);
					}
				});

		// 监听对话框消失事件
		dialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});

		// 保持位置
		ImageView keepImgView = (ImageView) dialogView
				.findViewById(R.id.dialog_iv_keep);
		keepImgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Object tag = v.getTag();
				// The tag holds the toggle state; a missing tag counts as off, so the first tap
				// turns it on.
				if (tag == null || !(Boolean) tag) {
					v.setTag(true);
					// 更换图片样式
					((ImageView) v).setImageResource(R.drawable.circleyes);
				} else {
					v.setTag(false);
					((ImageView) v).setImageResource(R.drawable.circleno);
				}
			}
		});

		dialog.setContentView(dialogView, new RelativeLayout.LayoutParams(DataX.screenWidth
				- DataX.dip2px(activity, 60), RelativeLayout.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 设置PagerView值，设置监听器
	 */
	public void setupPager(final JSONArray list) {
		// 循环为viewItem填充数据以及点击事件监听
		pageViews.clear();
		// Days that have data get a page tagged with its index; slots past the end of the list
		// instead open the make-up dialog when tapped. Worked example: a four-day list gives pages
		// 0–3, and slots 4–6 open the dialog.
		for (int i = 0; i < 7; i++) {
			if (i < list.size()) {
				View viewItem = LayoutInflater.from(this).inflate(
						R.layout.sign_vp_item, null);
				viewItem.setTag(i);
				pageViews.add(viewItem);
			} else {
				dayTexts[i].setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showResignDialog();
					}
				});
			}
		}

		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getCount() {
				return pageViews.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The day's sign state and date come from list at the same position.
				View view = pageViews.get(position);
				if (view == null)
					return view;
				CircleTransformer.setImgVisiable(view,
						list.getJSONObject(position).getString("issign"), false);
				((TextView) view.findViewById(R.id.sign_tv_date))
						.setText(list.getJSONObject(position).getString("day"));

				((TextView) view.findViewById(R.id.sign_tv_week))
						.setText(weekDayNames[position]);

				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});

		// 取出mLeftEdge和mRightEdge域
		try {
			// getDeclaredField searches only viewPager's exact class, so a subclass throws
			// NoSuchFieldException; it is caught here and both edges stay null.
			Field mleft = viewPager.getClass().getDeclaredField("mLeftEdge");
			Field mright = viewPager.getClass().getDeclaredField("mRightEdge");

			if (mleft != null && mright != null) {
				mleft.setAccessible(true);
				mright.setAccessible(true);

				leftEdge = (EdgeEffectCompat) mleft.get(viewPager);
				rightEdge = (EdgeEffectCompat) mright.get(viewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// The page is found by the index tag set on it in the loop above.
				CircleTransformer.transformPage(viewPager.findViewWithTag(position),
						position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				// The day shown is the one a make-up fills in.
				selectedIndex = position;
				// Days before the selected one get the past style, the selected day the today
				// style, and later days the plain style.
				for (int i = 0; i < dayTexts.length; i++) {
					if (i < position) {
						dayTexts[i]
								.setBackgroundResource(R.drawable.shape_day_past_realy);
					} else if (i == position) {
						dayTexts[i]
								.setBackgroundResource(R.drawable.shape_day_today_false);
					} else {
						// 某天后的置为普通日期
						dayTexts[i]
								.setBackgroundResource(R.drawable.shape_day_past_false);
					}
				}

				// 日期按钮
				View iconView = dayBar.getChildAt(position);
				// The stronger today style applies only when the bar slot at that position is a
				// RelativeLayout.
				if (iconView instanceof RelativeLayout) {
					dayTexts[position]
							.setBackgroundResource(R.drawable.shape_day_today_true);
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// 直接滚到最后一个
		viewPager.setCurrentItem(list.size() - 1);

		// 只有一天数据时，第一天即为今天
		if (list.size() == 1) {
			// With one day, the last page is also the first, so day one gets the today style
			// directly.
			dayTexts[0].setBackgroundResource(R.drawable.shape_day_today_true);
		}
	}

	/**
	 * 显示补签失败对话框
	 */
	public void showResignFailDialog() {
		final Dialog dialog = new Dialog(activity, R.style.Dialog);
		View dialogView = getLayoutInflater().inflate(
				R.layout.dialog_resign_false, null);
		dialogView.findViewById(R.id.resign_false_tv_cancle)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		dialogView.findViewById(R.id.resign_false_tv_earnpoint)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						Intent intent = new Intent(activity,
								ShareActivity.class);
						// Uses the same request code 111 as the integral screen, so a result code
						// of 111 reloads the sign data here too.
						activity.startActivityForResult(intent, 111);
					}
				});

		dialog.setContentView(dialogView, new RelativeLayout.LayoutParams(DataX.screenWidth
				- DataX.dip2px(activity, 80), RelativeLayout.LayoutParams.WRAP_CONTENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 检查是否关注微信公众号
	 */
	public void checkMpFollow() {
		// Overwrites url, so a later loadSignData must reset it, as onActivityResult does.
		url = getString(R.string.url_sign_ismp);
		showLoading(null, R.id.sign);
		getHttpData(url, new Callback() {
			@Override
			public void run(JSONObject result) {
				dismissLoading(R.id.sign);
				
				// The reward count, the account name and the code from the response fill the
				// exchange dialog.
				showVerifyDialog(result.getString("condom"), result.getString("weixin"), result.getString("condom_code"));
			}

			@Override
			public void fail(JSONObject result) {
				dismissLoading(R.id.sign);
				showToast("您还未签到，请先签到再兑换");
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 111; any other result leaves the screen as it is.
		if (requestCode == 111 && resultCode == 111) {
			// 获取积分分享信息更新套套数量
			url = getString(R.string.url_sign);
			loadSignData(true);
		}
	}
	
	/**
	 * xUtils binds this method to the three listed views during ViewUtils.inject.
	 */
	@OnClick({ R.id.sign_iv_info, R.id.sign_tv_all_sign, R.id.sign_share, })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_share:
			if (shareInfo != null) {
				activity.showShareMenu(shareInfo.getString("s_title"),
						shareInfo.getString("s_content"),
						shareInfo.getString("s_url"),
						shareInfo.getString("s_img"));
			}
			break;
		case R.id.sign_tv_all_sign:
			startActivity(new Intent(this, AllSignActivity.class));
			break;
		case R.id.sign_iv_info:
			Intent intent = new Intent();
			intent.putExtra("url",
					"http://help.example/app/show_app.php?act=sign_help");
			intent.putExtra("title", "签到规则");
			intent.setClass(activity, WebviewActivity.class);
			activity.startActivity(intent);
			break;

		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);

		// Injection must come before initDayViews, which copies the injected fields into the day
		// arrays.
		ViewUtils.inject(this);

		initDayViews();

		// 加载签到数据
		url = getString(R.string.url_sign);
		// The first load shows the loading view and sets the received count, because isFirstLoad
		// is still true.
		loadSignData(false);

		showGuideIfNeeded();

	}
}
