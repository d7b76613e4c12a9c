/*
 * Drives a score screen hosted by the DortaTor activity. initLoveToolEvent wires the back button,
 * configures the radar chart and its nine row listeners, shows a one-time guide overlay, then
 * fetches the scores over HTTP. A successful response is kept in the jObject field and passed to
 * setData, which plots eight scores and fills the text views. OnItemClickListener reads that same
 * field to pick a detail activity, so no row opens anything until a fetch has succeeded. add_tiwei
 * is a separate flow: it turns a grid of labels into toggles and returns the picked labels to the
 * caller with result code 2100.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.dortator.orange.DataX;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.ToolDateActivity;
import com.dortator.orange.ToolForeplayDetailActivity;
import com.dortator.orange.ToolInterestActivity;
import com.dortator.orange.ToolSpendTimeActivity;

import java.util.ArrayList;

/**
 * Drives the love-tools screen of the DortaTor activity: a radar chart of eight scores, a first-run
 * guide overlay, rows that open detail screens, and (through add_tiwei) a multi-select list whose
 * picks are returned to the caller.
 */
public class LoveToolEvent {

	/**
	 * Host activity; every view lookup, toast, preference and network call here goes through it.
	 */
	DortaTor instance;
	/**
	 * Shared with OnItemClickListener, which replaces it with a fresh Intent on every click.
	 */
	Intent intent;
	
	/**
	 * Guide arrow and its caption inside the inflated overlay; both are only set when isGuide
	 * inflates the stub.
	 */
	private View viewstub_tools_iv_bar;
	private View viewstub_tools_iv_bar_word;
	
	public LoveToolEvent(DortaTor instance) {
		this.instance = instance;
		intent = new Intent();
	}
	
	/**
	 * Resets the selection list, so calling this again drops earlier picks. It must run before the
	 * opts button is tapped, because that handler reads tiwei.
	 */
	public void add_tiwei() {
		tiwei = new ArrayList<String>();
		instance.findViewById(R.id.opts).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing picked, only a toast is shown and the activity stays open.
				if (tiwei.size() == 0) {
					instance.showToast("请选择体位");
				} else {
					// Joins the picks in click order with a full-width comma, so picks A then B
					// give "A，B".
					String info = "";

					for (int i = 0; i < tiwei.size(); i++) {
						if (info.length() > 0) {
							info += "，" + tiwei.get(i);
						} else
							info += tiwei.get(i);
					}
					Intent intent = new Intent();
					intent.putExtra("info", info);
					// The caller gets the joined text under the "info" extra with result code
					// 2100, then this screen closes.
					instance.setResult(2100, intent);
					instance.finish();
					
				}
			}
		});
		// ox_list holds row layouts, and each row holds item layouts whose second child is the
		// label TextView; the casts below fail on any other structure.
		LinearLayout ox_list = (LinearLayout) instance.findViewById(R.id.ox_list);
		for (int i = 0; i < ox_list.getChildCount(); i++) {
			LinearLayout axs = (LinearLayout) ox_list.getChildAt(i);
			for (int j = 0; j < axs.getChildCount(); j++) {
				final LinearLayout item = (LinearLayout) axs.getChildAt(j);
				final TextView itemTxt = (TextView) item.getChildAt(1);
				int index = axs.getChildCount() * i + j;

				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A null tag means unselected and "on" means selected, so each tap flips
						// the item's look and adds or removes its label text.
						if (v.getTag() == null) {
							item.setBackgroundResource(R.drawable.radio_line_fff_ff6600);
							itemTxt.setTextColor(Color.parseColor("#ff6600"));
							tiwei.add(itemTxt.getText().toString());
							v.setTag("on");
						} else {
							item.setBackgroundResource(R.drawable.radio_line_fff_ccc);
							itemTxt.setTextColor(Color.parseColor("#333333"));
							// This removes by label text, so it drops the first equal string in
							// the list.
							tiwei.remove(itemTxt.getText().toString());
							v.setTag(null);
						}
					}
				});
			}
		}

	}

	/**
	 * Labels currently selected in the grid, in the order they were picked.
	 */
	ArrayList<String> tiwei;

	/**
	 * The loading overlay on R.id.tools is hidden before the result is checked. A null response,
	 * res "0" or any other res leaves the screen and jObject unchanged.
	 */
	public void getData() {
		instance.showLoading(null,R.id.tools);
		instance.getHttpData(instance.getString(R.string.url_tools_index)
				+ instance.getUid(), new PlainJsonCallback() {

			@Override
			public void callBack(JSONObject jObject) {
				instance.hideLoading(null,R.id.tools);
				if(jObject != null) {
					if(jObject.getString("res").equals("0")) {
						instance.debugLog("参数错误");
					} else if(jObject.getString("res").equals("1")) {
						// Stored before rendering so the row click handler can read the same
						// response.
						LoveToolEvent.this.jObject = jObject;
						setData(jObject);
					}
				}
			}
			
		});
	}

	/**
	 * Order matters: setData uses mChart, so initRadarChart must run before getData can deliver a
	 * response.
	 */
	public void initLoveToolEvent() {
		// back
		instance.findViewById(R.id.back).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				instance.finish();
			}
		});

		initRadarChart();

		// isGuide
		isGuide();
		
		getData();
	}

	private RadarChart mChart;
	/**
	 * Axis labels, one per x index; their order must match the keys that setData places at indices
	 * 0 to 7.
	 */
	private String[] mParties = new String[] { "情趣", "体位", "频率", "后戏", "高潮", "地点","时长", "前戏" };

	/**
	 * Fixes the value axis at 0 to 100 with six evenly spaced labels, then hides those labels and
	 * the legend and disables rotation. Only the web lines and the category labels stay visible.
	 */
	public void initRadarChart() {
		
		mChart = (RadarChart)instance.findViewById(R.id.love_tools_radarchart);

		mChart.setWebLineWidth(1f);
		mChart.setWebLineWidthInner(1f);
		mChart.setWebColor(Color.parseColor("#e0f1eb"));
		mChart.setWebColorInner(Color.parseColor("#e0f1eb"));

		XAxis xAxis = mChart.getXAxis();
		xAxis.setTextSize(14f);
		xAxis.setSpaceBetweenLabels(3);

		YAxis yAxis = mChart.getYAxis();
		yAxis.setLabelCount(6, true);
		yAxis.setAxisMinValue(0f);
		yAxis.setAxisMaxValue(100f);

		Legend l = mChart.getLegend();
		l.setEnabled(false);

		mChart.setRotationEnabled(false);
		mChart.getYAxis().setEnabled(false);
		mChart.setDescription("");
		mChart.animateY(1000);

		// add click event
		instance.findViewById(R.id.love_tools_ll_record).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_funny).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_foreplay).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_after).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_spendtime).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_position).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_place).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_hz).setOnClickListener(new OnItemClickListener());
        instance.findViewById(R.id.love_tools_ll_heat).setOnClickListener(new OnItemClickListener());
	}

	/**
	 * Shows the overlay unless the "tools" preference is exactly "1". Tapping the confirm button
	 * hides it and writes "1", so it appears only until it has been dismissed once.
	 */
	public void isGuide() {
		String bvalue = instance.getPref("tools");
		if(TextUtils.isEmpty(bvalue) || !bvalue.equals("1")) {
			final ViewStub stub = (ViewStub)instance.findViewById(R.id.viewstub_love_tools);
			stub.inflate();
			viewstub_tools_iv_bar = instance.findViewById(R.id.viewstub_tools_iv_bar);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewstub_tools_iv_bar.getLayoutParams();
			// The arrow sits 368dp below the top and the caption 130dp above it, that is at 238dp,
			// both converted to pixels for this screen.
			layoutParams.topMargin = DataX.dip2px(instance, 368f);
			viewstub_tools_iv_bar.setLayoutParams(layoutParams);
			viewstub_tools_iv_bar_word = instance.findViewById(R.id.viewstub_tools_iv_bar_word);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewstub_tools_iv_bar_word.getLayoutParams();
			layoutParams2.topMargin = layoutParams.topMargin - DataX.dip2px(instance, 130f);
			viewstub_tools_iv_bar_word.setLayoutParams(layoutParams2);
			
			// The empty handler consumes taps on the overlay, so they don't reach the rows
			// underneath while the guide is shown.
			instance.findViewById(R.id.tools_rl_viewstub).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
			
			instance.findViewById(R.id.tools_guide_iknow).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// After inflation, hiding the stub hides the inflated overlay.
					stub.setVisibility(View.GONE);
					instance.saveString("tools", "1");
				}
			});
		}
	}
	
	/**
	 * Each score string is turned into an int by parseIntSafe and placed at its fixed x index. The
	 * modulo only repeats labels if the loop ran past eight, so here index i simply gets label i.
	 */
	public void setData(JSONObject jObject) {

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("funny")), 0));
		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("position")), 1));
		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("hz")), 2));
		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("after")), 3));
		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("heat")), 4));
		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("place")), 5));
		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("spendtime")), 6));
		yVals1.add(new Entry(instance.parseIntSafe(jObject.getString("foreplay")), 7));

		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < 8; i++)
			xVals.add(mParties[i % mParties.length]);

		// A single data set draws one orange outline with no value labels.
		RadarDataSet set1 = new RadarDataSet(yVals1, "");
		set1.setColor(Color.parseColor("#f06000"));
		set1.setLineWidth(1.5f);

		ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
		sets.add(set1);

		RadarData data = new RadarData(xVals, sets);
		data.setValueTextSize(8f);
		data.setDrawValues(false);

		mChart.setData(data);
		mChart.invalidate();

		((TextView) instance.findViewById(R.id.sexual_index)).setText(jObject.getString("sex_index"));
		((TextView) instance.findViewById(R.id.love_tools_tv_beat)).setText(jObject.getString("rec_per") + "%");
		((TextView) instance.findViewById(R.id.love_tools_tv_funny)).setText(jObject.getString("funny"));
		((TextView) instance.findViewById(R.id.love_tools_tv_foreplay)).setText(jObject.getString("foreplay"));
		((TextView) instance.findViewById(R.id.love_tools_tv_after)).setText(jObject.getString("after"));
		((TextView) instance.findViewById(R.id.love_tools_tv_spendtime)).setText(jObject.getString("spendtime"));
		((TextView) instance.findViewById(R.id.love_tools_tv_position)).setText(jObject.getString("position"));
		((TextView) instance.findViewById(R.id.love_tools_tv_place)).setText(jObject.getString("place"));
		((TextView) instance.findViewById(R.id.love_tools_tv_hz)).setText(jObject.getString("hz"));
		((TextView) instance.findViewById(R.id.love_tools_tv_heat)).setText(jObject.getString("heat"));
	}

	/**
	 * Last successful response; it stays null until getData gets res "1", and while it is null
	 * every row click does nothing.
	 */
	JSONObject jObject;
    /**
     * Each click makes its own Intent; a row whose score is empty starts nothing. The "type" extra selects
     * the view in each target: ToolInterestActivity 0 funny, 1 position, 2 place;
     * ToolForeplayDetailActivity 0 foreplay, 1 after; ToolSpendTimeActivity 0 spendtime, 1 hz, 2
     * heat.
     */
    public class OnItemClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A fresh Intent per click keeps extras and the target from an earlier click from
            // carrying over.
            intent = new Intent();
            // The record row gets its target here, but it is still only started inside the null
            // check below.
            if(v.getId() == R.id.love_tools_ll_record) {
                intent.setClass(instance, ToolDateActivity.class);
            }

                if(jObject != null) {
                switch(v.getId()) {
                    case R.id.love_tools_ll_record:
                        break;
                    case R.id.love_tools_ll_funny:
                        String funny = jObject.getString("funny");
                        if(!TextUtils.isEmpty(funny)) {
                            intent.putExtra("type", 0);
                            intent.setClass(instance, ToolInterestActivity.class);
                            intent.putExtra("funny",  funny);
                        }
                        break;
                    case R.id.love_tools_ll_position:
                        String position = jObject.getString("position");
                        if(!TextUtils.isEmpty(position)) {
                            intent.putExtra("type", 1);
                            intent.setClass(instance, ToolInterestActivity.class);
                            intent.putExtra("position",  position);
                        }
                        break;
                    case R.id.love_tools_ll_place:
                        String place = jObject.getString("place");
                        if(!TextUtils.isEmpty(place)) {
                            intent.putExtra("type", 2);
                            intent.setClass(instance, ToolInterestActivity.class);
                            intent.putExtra("place",  place);
                        }
                        break;
                    case R.id.love_tools_ll_foreplay:
                        String foreplay = jObject.getString("foreplay");
                        if(!TextUtils.isEmpty(foreplay)) {
                            intent.putExtra("type", 0);
                            intent.setClass(instance, ToolForeplayDetailActivity.class);
                            intent.putExtra("foreplay",  foreplay);
                        }
                        break;
                    case R.id.love_tools_ll_after:
                        // "type" is added even when the score is empty, but no target is set then,
                        // so nothing starts.
                        intent.putExtra("type", 1);
                        String after = jObject.getString("after");
                        if(!TextUtils.isEmpty(after)) {
                            intent.setClass(instance, ToolForeplayDetailActivity.class);
                            intent.putExtra("after",  after);
                        }
                        break;
                    case R.id.love_tools_ll_hz:
                        String hz = jObject.getString("hz");
                        if(!TextUtils.isEmpty(hz)) {
                            intent.putExtra("type", 1);
                            intent.setClass(instance, ToolSpendTimeActivity.class);
                            intent.putExtra("hz",  hz);
                        }
                        break;
                    case R.id.love_tools_ll_spendtime:
                        String spendtime = jObject.getString("spendtime");
                        if(!TextUtils.isEmpty(spendtime)) {
                            intent.putExtra("type", 0);
                            intent.setClass(instance, ToolSpendTimeActivity.class);
                            intent.putExtra("spendtime",  spendtime);
                        }
                        break;
                    case R.id.love_tools_ll_heat:
                        String heat = jObject.getString("heat");
                        if(!TextUtils.isEmpty(heat)) {
                            intent.putExtra("type", 2);
                            intent.setClass(instance, ToolSpendTimeActivity.class);
                            intent.putExtra("heat",  heat);
                        }
                        break;
                    default:
                        break;
                }
                // No component means no target was chosen, either because the score was empty or
                // the id is unknown, so the click is ignored.
                if (intent.getComponent() != null)
                    instance.startActivity(intent);
            }
        }


	}
	
}
