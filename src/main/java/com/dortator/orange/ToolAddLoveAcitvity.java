/*
 * Lets the user add a new record, or view an existing record and then edit it. onCreate reads the
 * "type", "date" and "monthly" extras. "add" starts in editing mode, while "detail" locks the
 * switches and requests the record through loadDetail. loadRecord fills the fields from a record
 * JSON object and keeps snapshots of the monthly values. Field taps go through onClick, which
 * ignores them until isEditing is true. It then either configures the one shared OptionsPickerView
 * via showPicker, or starts another screen whose result onActivityResult writes back. submit
 * checks the required fields, builds a parameter map and posts it to the add or modify URL.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.leaking.slideswitch.SlideSwitch;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.util.ProvinceBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class ToolAddLoveAcitvity extends DortaTor {

	/**
	 * Title label; onCreate sets it according to the launch mode.
	 */
	@ViewInject(R.id.popupwindow_calendar_month)
	private TextView monthText;
	@ViewInject(R.id.add_love_tv_commit)
	private TextView commitButton; 

	@ViewInject(R.id.add_love_iv_period)
	ImageView periodIcon;
	@ViewInject(R.id.add_love_tv_period)
	TextView periodText;
	@ViewInject(R.id.add_love_iv_spendtime)
	ImageView spendtimeIcon;
	@ViewInject(R.id.add_love_tv_spendtime)
	TextView spendtimeText;
	@ViewInject(R.id.add_love_iv_partner)
	ImageView partnerIcon;
	@ViewInject(R.id.add_love_tv_partner)
	TextView partnerText;
	@ViewInject(R.id.add_love_iv_condom_type)
	ImageView condomIcon;
	@ViewInject(R.id.add_love_tv_condom_type)
	TextView condomText;
	/**
	 * Current selections read by submit; showPicker expects period to hold the hour in characters
	 * 0-1 and the minute in characters 3-4.
	 */
	String memorialName;
	String date;
	String period;
	String spendtime;
	String partner;
	String condomType;

	// 详情区域
	@ViewInject(R.id.add_love_sw_memorial)
	SlideSwitch memorialSwitch;
	@ViewInject(R.id.add_love_sw_physiologica)
	SlideSwitch physiologicalSwitch;
	@ViewInject(R.id.add_love_tv_memorial)
	TextView memorialText;

	@ViewInject(R.id.vMasker)
	View maskerView;

	/**
	 * "1" while the physiological switch is on; submit compares it with monthlyOriginal to decide
	 * which cycle fields to send.
	 */
	String monthly = "0";
	/**
	 * Day counts that may carry a trailing "天"; showPicker strips it before parsing them.
	 */
	String perTime = "";
	String cycle = "";

	private String type = "";
	/**
	 * isAddMode is fixed in onCreate, while isEditing starts true in add mode and becomes true in
	 * detail mode after the first commit tap.
	 */
	boolean isAddMode;
	boolean isEditing;
	/**
	 * Taken from the "id" extra in detail mode only; submit sends it as "id" when it is non-empty.
	 */
	private String recordId;

	// 选择框
	OptionsPickerView pickerView;
	/**
	 * Shared option lists, cleared and rebuilt on every showPicker call so that one picker's
	 * entries never leak into another.
	 */
	ArrayList<ProvinceBean> options = new ArrayList<ProvinceBean>();
	ArrayList<ArrayList<String>> subOptions = new ArrayList<ArrayList<String>>();
	/**
	 * Chooses which configuration showPicker builds; onClick sets values 1 to 4 before calling it.
	 */
	int pickerType;
	/**
	 * The launching intent, reused by onClick to start child screens, so the launch extras travel
	 * along with the ones added there.
	 */
	private Intent intent;
	private String monthlyExtra;

	/**
	 * Configures the one shared picker for pickerType, sets its initial selection, attaches a
	 * fresh listener and shows it; any other value does nothing.
	 */
	public void showPicker() {
		switch (pickerType) {
			case 1 :
				options.clear();
				subOptions.clear();
				// Each list index equals the hour, so 7 becomes "07时" at index 7 and
				// setSelectOptions(hour, min) can pass raw clock values.
				for (int i = 0; i < 24; i++) {
					if(i<10){
						options.add(new ProvinceBean(i, "0"+i + "时", "", ""));
					}else{
						options.add(new ProvinceBean(i, i + "时", "", ""));
					}
				}
				ArrayList<String> items = new ArrayList<String>();
				for (int j = 0; j < 60; j++) {
					if(j<10){
						items.add("0"+j + "分");
					}else{
						items.add(j + "分");
					}
				}
				subOptions.add(items);
				pickerView.setPicker(options, subOptions, false);
				pickerView.setTitle("时间");
				pickerView.setLabels("", "");
				pickerView.setCyclic(true);
				// New records start at the current clock time; existing ones start at the stored
				// period when it parses.
				if(isAddMode){
					Calendar calendar=Calendar.getInstance();
					pickerView.setSelectOptions(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
				}else{
					if(!TextUtils.isEmpty(period)){
						try {
							// For example, "21:30" gives hour 21 and minute 30. A string that is
							// too short or not numeric throws, and the catch falls back to the
							// current time.
							int hour = Integer.parseInt(period.substring(0,2));
							int min = Integer.parseInt(period.substring(3,5));
							pickerView.setSelectOptions(hour, min);
						} catch (Exception e) {
							Calendar calendar=Calendar.getInstance();
							pickerView.setSelectOptions(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
						}
					}else{
						Calendar calendar=Calendar.getInstance();
						pickerView.setSelectOptions(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
					}
				}
				pickerView.setOnoptionsSelectListener(new PickerSelectListener(
						this));
				pickerView.show();
				break;

			case 2 :
				options.clear();
				subOptions.clear();
				// 61 entries from 0 to 60 inclusive, with the index equal to the minutes, so the
				// default index 15 means 15 minutes.
				for (int i = 0; i <= 60; i++) {
					if(i<10){
						options.add(new ProvinceBean(i, "0"+i + "分钟", "", ""));
					}else{
						options.add(new ProvinceBean(i, i + "分钟", "", ""));
					}
				}
				pickerView.setPicker(options);
				pickerView.setTitle("时长");
				pickerView.setLabels("", "");
				pickerView.setCyclic(true);
				pickerView.setSelectOptions(15);
				pickerView.setOnoptionsSelectListener(new PickerSelectListener(
						this));
				pickerView.show();
				break;

			case 3 :
				options.clear();
				subOptions.clear();
				// Three fixed choices, with index 1 preselected whatever the stored partner is.
				options.add(new ProvinceBean(0, "男", "", ""));
				options.add(new ProvinceBean(1, "女", "", ""));
				options.add(new ProvinceBean(2, "手", "", ""));
				pickerView.setPicker(options);
				pickerView.setTitle("伴侣");
				pickerView.setLabels("", "");
				pickerView.setCyclic(false);
				pickerView.setSelectOptions(1);
				pickerView.setOnoptionsSelectListener(new PickerSelectListener(
						this));
				pickerView.show();
				break;

			case 4 :
				options.clear();
				subOptions.clear();
				// Index 1 is preselected whatever the stored condomType is.
				options.add(new ProvinceBean(0, "无措施", "", ""));
				options.add(new ProvinceBean(1, "避孕套", "", ""));
				options.add(new ProvinceBean(2, "避孕药", "", ""));
				pickerView.setPicker(options);
				pickerView.setTitle("避孕");
				pickerView.setLabels("", "");
				pickerView.setCyclic(false);
				pickerView.setSelectOptions(1);
				pickerView.setOnoptionsSelectListener(new PickerSelectListener(
						this));
				pickerView.show();
				break;

			case 5 : // 纪念日
			{
				options.clear();
				subOptions.clear();
				
				// This picker uses the text box in the picker's bottom area instead of the wheels,
				// prefilled with the current memorialName.
				EditText editText=(EditText) pickerView.findViewById(R.id.pickerview_et_bottom);
				editText.setText(memorialName);
				pickerView.setTitle("纪念日");
				pickerView.setListener(new MemorialPickerListener(this));
				pickerView.show();
			}	
				break;

			case 6 : // 生理期
				options.clear();
				subOptions.clear();
				// The first column holds 1 to 15 days, so its index is days-1; the second holds 15
				// to 100 days, so its index is days-15.
				for (int i = 1; i <= 15; i++) {
					options.add(new ProvinceBean(i, i + "天", "", ""));
				}
				items = new ArrayList<String>();
				for (int j = 15; j <= 100; j++) {
					items.add(j + "天");
				}
				subOptions.add(items);
				pickerView.setPicker(options, subOptions, false);
				pickerView.setTitle("生理期");
				pickerView.setCyclic(true);

				if (TextUtils.isEmpty(perTime)) {
					// Indexes 5 and 15 select 6 days and 30 days.
					pickerView.setSelectOptions(5, 15);
				} else {
					int per_time = 5;
					int cycle_time = 15;
					try {
						// For example, "5天" and "28天" give setSelectOptions(4, 13). If a parse
						// fails, that value stays at its default of 5 or 15; both defaults give
						// indexes (4, 0).
						per_time = Integer.parseInt(perTime.replace("天", ""));
						cycle_time = Integer.parseInt(cycle.replace("天", ""));
					} catch (Exception e) {
						e.printStackTrace();
					}
					pickerView.setSelectOptions(per_time - 1, cycle_time - 15);
				}

				pickerView.setLabels("经期", "周期");
				pickerView.setOnoptionsSelectListener(new PickerSelectListener(
						this));
				pickerView.show();
				break;
			default :
				break;
		}
	}
	
	/**
	 * Copies a record into the fields and views. Each non-empty pick field hides its icon, and the
	 * memorial switch turns on for a non-empty name. It also stores monthlyOriginal and, when that
	 * is "1", perTimeOriginal and cycleOriginal, which submit uses for its comparison.
	 */
	public void loadRecord(JSONObject data) {
		period = data.getString("period");
		if(!TextUtils.isEmpty(period)){
			periodText.setText(period);
			periodIcon.setVisibility(View.GONE);
		}
		spendtime = data.getString("spendtime");
		if(!TextUtils.isEmpty(spendtime)){
			spendtimeText.setText(spendtime);
			spendtimeIcon.setVisibility(View.GONE);
		}
		partner = data.getString("partner");
		if(!TextUtils.isEmpty(partner)){
			partnerText.setText(partner);
			partnerIcon.setVisibility(View.GONE);
		}
		condomType = data.getString("condom_type");
		if(!TextUtils.isEmpty(condomType)){
			condomText.setText(condomType);
			condomIcon.setVisibility(View.GONE);
		}
		
		memorialName = data.getString("mem_name");
		if(!TextUtils.isEmpty(memorialName)){
			memorialText.setText(memorialName);
			memorialSwitch.setState(true);
		}
		
		// The live value and the snapshot start out equal, so an untouched switch sends no monthly
		// change in edit mode.
		monthly = monthlyOriginal = data.getString("monthly");
		if(monthlyOriginal.equals("1")){
			physiologicalSwitch.setState(true);
			perTime=perTimeOriginal=data.getString("per_time");
			cycle=cycleOriginal=data.getString("cycle");
		}
		
		// The key "foreply" matches the one submit sends.
		String foreplay=data.getString("foreply");
		if(!TextUtils.isEmpty(foreplay) && foreplay.equals("1")){
			foreplaySwitch.setState(true);
		}
		
		String after=data.getString("after");
		if(!TextUtils.isEmpty(after) && after.equals("1")){
			afterSwitch.setState(true);
		}
		
		String heat=data.getString("heat");
		if(!TextUtils.isEmpty(heat) && heat.equals("1")){
			heatSwitch.setState(true);
		}
		
		// These four are copied without an emptiness check, unlike the pick fields above.
		position=data.getString("position");
		positionText.setText(position);
		
		place=data.getString("place");
		placeText.setText(place);
		
		toy=data.getString("toy");
		toyText.setText(toy);
		
		notes=data.getString("notes");
		notesText.setText(notes);
		
		recordsIcon.setOnClickListener(new RecordsClickListener(this));
	}

	/**
	 * Stops at the first missing required value, shows that field's prompt, and sends nothing.
	 */
	public void submit() {
		if(TextUtils.isEmpty(period)){
			showToast("请选择时间");
			return;
		}
		if(TextUtils.isEmpty(spendtime)){
			showToast("请选择时长");
			return;
		}
		if(TextUtils.isEmpty(partner)){
			showToast("请选择伴侣");
			return;
		}
		if(TextUtils.isEmpty(condomType)){
			showToast("请选择避孕方式");
			return;
		}
		if(TextUtils.isEmpty(position)){
			showToast("请选择体位");
			return;
		}
		if(TextUtils.isEmpty(place)){
			showToast("请选择地点");
			return;
		}
		
		Map<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("date", date);
		paramsMap.put("period", period);
		// Sends only the number, so "15分钟" becomes "15".
		paramsMap.put("spendtime", spendtime.replace("分钟", ""));
		paramsMap.put("partner", partner);
		paramsMap.put("condom_type", condomType);
		paramsMap.put("mem_name", TextUtils.isEmpty(memorialName)?"":memorialName);
		
		// A new record always sends the monthly fields. isManual is "1" only when the screen was
		// opened with monthly "1" and the user switched it off.
		if(isAddMode){
			paramsMap.put("monthly", monthly);
			paramsMap.put("per_time", TextUtils.isEmpty(perTime)?"":perTime);
			paramsMap.put("cycle", TextUtils.isEmpty(cycle)?"":cycle);
			
			if(!TextUtils.isEmpty(monthlyExtra) && monthlyExtra.equals("1") && monthly.equals("0")){
				paramsMap.put("isManual", "1");
			}
		}else{
			// Originally on and now off: only monthly "0" is sent. Still on: all three fields are
			// sent only if per_time or cycle changed, otherwise none are.
			if(monthlyOriginal.equals("1")){
				// 原来开启
				if(monthly.equals("0")){
					paramsMap.put("monthly", monthly);
				}else if(monthly.equals("1")){
					if(!perTime.equals(perTimeOriginal) || !cycle.equals(cycleOriginal))
					{
						paramsMap.put("monthly", monthly);
						paramsMap.put("per_time", TextUtils.isEmpty(perTime)?"":perTime);
						paramsMap.put("cycle", TextUtils.isEmpty(cycle)?"":cycle);	
					}
				}
			}else{
				// Turned on during the edit: all three cycle fields are sent.
				if(monthlyOriginal.equals("0") && monthly.equals("1")){
					paramsMap.put("monthly", monthly);
					paramsMap.put("per_time", TextUtils.isEmpty(perTime)?"":perTime);
					paramsMap.put("cycle", TextUtils.isEmpty(cycle)?"":cycle);	
				}
			}
		}
		
		paramsMap.put("foreply", foreplaySwitch.getState()?"1":"0");
		paramsMap.put("after", afterSwitch.getState()?"1":"0");
		paramsMap.put("heat", heatSwitch.getState()?"1":"0");
		paramsMap.put("position", position);
		paramsMap.put("place", place);
		paramsMap.put("toy", toy==null?"":toy);
		paramsMap.put("notes", TextUtils.isEmpty(notes)?"":notes);
		
		// Only detail-mode records have an id, so an add request carries none.
		if(!TextUtils.isEmpty(recordId)){
			paramsMap.put("id", recordId);
		}
		showLoading(null, R.id.tool_loverecord_layout);
		postHttpData(getSubmitUrl(), paramsMap, new SubmitCallback(this));
	}

	// -------------------- 详情编辑 --------------------
	private String position;
	private String place;
	private String toy;
	private String notes;

	@ViewInject(R.id.add_love_tv_position_coment)
	private TextView positionText;
	@ViewInject(R.id.add_love_tv_place_coment)
	private TextView placeText;
	@ViewInject(R.id.add_love_tv_place_toy)
	private TextView toyText;
	@ViewInject(R.id.add_love_tv_place_notes)
	private TextView notesText;

	@ViewInject(R.id.add_love_sw_after)
	private SlideSwitch afterSwitch;
	@ViewInject(R.id.add_love_sw_heat)
	private SlideSwitch heatSwitch;
	@ViewInject(R.id.add_love_sw_foreplay)
	private SlideSwitch foreplaySwitch;
	@ViewInject(R.id.add_records)
	private ImageView recordsIcon;

	/**
	 * Snapshots of the loaded monthly state that submit compares against in edit mode.
	 */
	private String monthlyOriginal;
	private String perTimeOriginal;
	private String cycleOriginal;

	/**
	 * The date and the id are appended straight after the url_record_detail string, so that
	 * resource must end where the date value belongs.
	 */
	public void loadDetail(){
		showLoading(null, R.id.tool_loverecord_layout);
		getHttpData(getString(R.string.url_record_detail)+date+"&id="+recordId, new RecordDetailCallback(this));
	}
	
	public String getSubmitUrl(){
		return isAddMode ? getString(R.string.url_add_record) : getString(R.string.url_modify_record);
	}
	// -------------------- 生命周期函数及监听器 --------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request codes 1 to 4 match the startActivityForResult calls in onClick (position, place,
		// toy, notes), and each needs result code 1.
		if (data != null) {
			if (requestCode == 4 && resultCode == 1) {
				notes = data.getStringExtra("mood");
				notesText.setText(notes);
				debugLog(data.getStringExtra("mood"));
			} else if (requestCode == 1 && resultCode == 1) {
				position = data.getStringExtra("name");
				positionText.setText(position);
				debugLog(data.getStringExtra("name"));
			}else if (requestCode == 2 && resultCode == 1) {
				place = data.getStringExtra("name");
				placeText.setText(place);
				debugLog(data.getStringExtra("name"));
			}else if (requestCode == 3 && resultCode == 1) {
				toy = data.getStringExtra("name");
				toyText.setText(toy);
				debugLog(data.getStringExtra("name"));
			}else if(
					(resultCode == 1200 || resultCode == 3600) 
					&& data.getStringExtra("tag").equals("xiangqing")){
				// A "verification" of "true" reloads the record; any other value closes this
				// screen.
				if (data.getStringExtra("verification").equals("true")) {   //请求详情
					loadDetail();
				} else {  //退出
					finish();
				}
			}
		}
	}

	@OnClick({R.id.add_love_ll_period, R.id.add_love_ll_spendtime,
			R.id.add_love_ll_partner, R.id.add_love_ll_condom_type,
			R.id.add_love_ll_condom_position, R.id.add_love_ll_condom_place,
			R.id.add_love_ll_toy, R.id.add_love_ll_mood,R.id.add_love_tv_commit})
	public void onClick(View v) {
		if(v.getId() == R.id.add_love_tv_commit){
			if(isAddMode){
				submit();
			}else{
				if(isEditing){
					submit();
				}else{
					isEditing=true;
					commitButton.setText("完成");
					int color = Color.parseColor("#f06000");
					periodText.setTextColor(color);
					spendtimeText.setTextColor(color);
					partnerText.setTextColor(color);
					condomText.setTextColor(color);
					memorialText.setTextColor(color);
					positionText.setTextColor(color);
					placeText.setTextColor(color);
					toyText.setTextColor(color);
					notesText.setTextColor(color);
					
					memorialSwitch.setSlideable(true);
					physiologicalSwitch.setSlideable(true);
					foreplaySwitch.setSlideable(true);
					afterSwitch.setSlideable(true);
					heatSwitch.setSlideable(true);
				}
			}
		}
		
		// Field taps are ignored until editing is on, so a detail record stays read-only.
		if(!isEditing){
			return;
		}
		switch (v.getId()) {

			case R.id.add_love_ll_period : // 时间
				pickerType = 1;
				// Shows the wheel area and hides the bottom text area that the memorial picker
				// uses.
				pickerView.findViewById(R.id.optionspicker).setVisibility(View.VISIBLE);
				pickerView.findViewById(R.id.pickerview_rl_bottom).setVisibility(View.GONE);
				showPicker();
				break;
				
			case R.id.add_love_ll_spendtime : // 时长
				pickerType = 2;
				pickerView.findViewById(R.id.optionspicker).setVisibility(View.VISIBLE);
				pickerView.findViewById(R.id.pickerview_rl_bottom).setVisibility(View.GONE);
				showPicker();
				break;
				
			case R.id.add_love_ll_partner : // 伴侣
				pickerType = 3;
				pickerView.findViewById(R.id.optionspicker).setVisibility(View.VISIBLE);
				pickerView.findViewById(R.id.pickerview_rl_bottom).setVisibility(View.GONE);
				showPicker();
				break;
				
			case R.id.add_love_ll_condom_type : // 避孕方式
				pickerType = 4;
				pickerView.findViewById(R.id.optionspicker).setVisibility(View.VISIBLE);
				pickerView.findViewById(R.id.pickerview_rl_bottom).setVisibility(View.GONE);
				showPicker();
				break;
				
			case R.id.add_love_ll_condom_position :
				// The child screen gets a type of 0, 1 or 2 and the current value as "str"; its
				// answer arrives with request code 1, 2 or 3.
				intent.setClass(activity, SelectPicActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("str", position);
				activity.startActivityForResult(intent, 1);
				break;
			case R.id.add_love_ll_condom_place :
				intent.setClass(activity, SelectPicActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("str", place);
				activity.startActivityForResult(intent, 2);
				break;
			case R.id.add_love_ll_toy :
				intent.setClass(activity, SelectPicActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("str", toy);
				activity.startActivityForResult(intent, 3);
				break;
			case R.id.add_love_ll_mood :
				// Notes come back under the "mood" extra with request code 4.
				intent.setClass(activity, ToolMoodActivity.class);
				intent.putExtra("notes", notes);
				activity.startActivityForResult(intent, 4);
				break;
		}
	}

	/**
	 * ViewUtils.inject must run after setContentView and before any injected view is used; every
	 * listener setup below depends on it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tool_loverecord);
		ViewUtils.inject(this);
		
		intent=getIntent();
		type = intent.getStringExtra("type");
		date = intent.getStringExtra("date");
		monthlyExtra = intent.getStringExtra("monthly");
		// An empty date keeps the URL in loadDetail and the "date" parameter in submit from
		// carrying the text "null".
		if(date==null){
			date="";
		}
		// Created once and reused by every showPicker call.
		pickerView = new OptionsPickerView<ProvinceBean>(this);
		
		memorialSwitch.setSlideListener(new MemorialSlideListener(this));
		
		// In a detail record, loadRecord later overwrites monthly with the stored value.
		if(!TextUtils.isEmpty(monthlyExtra) && monthlyExtra.equals("1")){
			monthly = monthlyExtra;
			physiologicalSwitch.setState(true);
		}
		
		physiologicalSwitch.setSlideListener(new PhysiologicalSlideListener(this));

		// Only "add" and "detail" are handled; any other type leaves both flags false and loads
		// nothing.
		if (type.equals("add")) {
			recordsIcon.setVisibility(View.GONE);
			monthText.setText("添加记录");
			isAddMode = true;
			isEditing=true;
		} else if(type.equals("detail")) {
			recordsIcon.setVisibility(View.VISIBLE);
			recordId=intent.getStringExtra("id");
			monthText.setText("记录详情");
			isAddMode = false;
			isEditing=false;
			commitButton.setText("修改");
			memorialSwitch.setSlideable(false);
			physiologicalSwitch.setSlideable(false);
			foreplaySwitch.setSlideable(false);
			afterSwitch.setSlideable(false);
			heatSwitch.setSlideable(false);
			
			loadDetail();
		}
	}

}
