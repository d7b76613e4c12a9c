/*
 * Builds the onboarding screens on the DortaTor activity passed to the constructor. Each screen
 * method finds its views on that activity and installs click listeners. Choice tiles are driven by
 * int tables that hold view ids, drawables, colours and a choice code. Submits post a small
 * type/val map through the activity's HTTP helpers. Every callback first hides the loader; on a
 * non-null result it logs an analytics event, may update DataX.currentUser and local storage, and
 * then moves on. The fields topic_num, comdUser and comdstart carry state between listeners, and
 * recommend_user_event needs comdUser filled by registered_recommend_user first.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.DataX;
import com.dortator.orange.DbDataManager;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.data.Commend;
import com.dortator.orange.data.CommendData;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.data.Tag;
import com.dortator.orange.data.TagData;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the registration screens. Each registered_* method wires the shared R.id.set_ok button,
 * and a successful submit opens the next layout in a new DortaTorActivity and finishes this one.
 * The order is nickname, sex, age, partner, interest, then recommended users. Each screen keeps
 * its pending choice in set_ok's view tag, and a null tag means nothing has been chosen yet.
 */
public class UserSetsEvent {

	/**
	 * Host activity; it supplies every view lookup, HTTP call, toast, loader and navigation used
	 * here.
	 */
	DortaTor instance;
	int topic_num; 	// 添加兴趣topic数量统计
	List<CommendData> comdUser;	// 推荐用户数据对象
	/**
	 * Index in comdUser of the first user on the recommend grid; set_update moves it forward and
	 * wraps it to 0.
	 */
	int comdstart = 0;
	/**
	 * Filled asynchronously by the tag request in registered_set_username, and stays null until a
	 * non-null response arrives.
	 */
	List<TagData> userTags;


	public UserSetsEvent(DortaTor _instance){
		instance = _instance;
	}

	// 设置兴趣
	public void registered_interest(){

		Button set_ok = (Button) instance.findViewById(R.id.set_ok);	// 提交兴趣话题
		LinearLayout set_list = (LinearLayout) instance.findViewById(R.id.set_list);

		// Every child of every row in set_list must be a TextView whose tag is a String
		// "topicId-flag", or the cast and split in onClick fail.
		for (int i = 0; i < set_list.getChildCount(); i++) {
			LinearLayout listRow = (LinearLayout) set_list.getChildAt(i);
			for (int ii = 0; ii < listRow.getChildCount(); ii++) {
				TextView svTag = (TextView) listRow.getChildAt(ii);
				svTag.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// tag 格式: topic_id-是否已加入
						String tags_uid = (String) view.getTag();
						// For example, tag "15-1" splits to {"15","1"}: the topic is joined, so
						// the click sends type "0" to leave it. A tag ending in "-0" sends type
						// "1".
						String[] tagid = tags_uid.split("-");

						// Only flags "1" and "0" trigger a request; any other flag leaves the
						// click without effect.
						if (tagid[1].equals("1")) {
							addFriend("0", tagid[0], (TextView) view);
						} else if (tagid[1].equals("0")) {
							addFriend("1", tagid[0], (TextView) view);
						}

					}

				});
			}
		}

		set_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// topic_num counts only joins and leaves confirmed during this object's life, so
				// at least three net confirmed joins are required here.
				if (topic_num < 3) {
					instance.showToast("请至少选择3项感兴趣的话题");
				} else {
					Intent intent = new Intent();
					intent.putExtra("layout", R.layout.registered_recommend_user);
					intent.setClass(instance, DortaTorActivity.class);
					instance.startActivity(intent);

					// Finishing the activity after starting the next one keeps the back button
					// from returning to this step.
					instance.finish();
				}
			}
		});

	}

	/**
	 * 点兴趣后加入
	 *
	 * @param type
	 * @param topic_id
	 */
	public void addFriend(final String type, final String topic_id, final TextView svTag) {
		// type "1" asks the server to join topic_id and "0" asks it to leave, matching the flag
		// swap in the tag click handler.
		Map<String, String> data = new HashMap<String, String>();
		data.put("topic_id", topic_id);
		data.put("type", type);

		// The loader overlays R.id.set_interest and is hidden first in the callback, before any
		// branch, so every callback invocation clears it.
		instance.showLoading(null, R.id.set_interest);
		instance.postHttpData(instance.getString(R.string.url_add_friend), data, new PlainJsonCallback(){
			public void callBack(com.alibaba.fastjson.JSONObject res){
				instance.hideLoading(null, R.id.set_interest);
				if( res!=null ) {
					// An error of "404" means the server wants verification. In the "403" case the
					// dialog is shown and startVerification still runs after it.
					if (res.containsKey("error") && res.getString("error").equals("404")) {
						if (res.containsKey("result") && res.getString("result").equals("403")) {
							instance.showVerifyDialog("二次验证", 403);
						}
						instance.startVerification("jiaru");
					} else {
						// The tag's look, tag string and counter change only after the server
						// answers res "1", so a failed call leaves the tag as it was.
						if (res.getString("res").equals("1")) {
							if (type.equals("0")) {
								//没有加入
								svTag.setBackgroundResource(R.drawable.shape_topic_off);
								svTag.setTextColor(Color.parseColor("#999999"));

								// 更新tag的 -0
								svTag.setTag(topic_id + "-0");

								// Leaving decrements the counter; it can drop below zero when a
								// topic whose tag began with "-1" is left.
								topic_num--;
							} else if (type.equals("1")) {
								//已加入
								svTag.setBackgroundResource(R.drawable.shape_topic_on);
								svTag.setTextColor(Color.parseColor("#ffffff"));
								// 更新tag的 -1
								svTag.setTag(topic_id + "-1");
								topic_num++;
							}

						}
					}
				}
			}
		});
	}


	// 设置性别
	public void registered_sex(){
		// Each row holds: 0 tile id, 1 idle background, 2 selected background, 3 image id, 4 idle
		// image, 5 selected image, 6 label id, 7 idle label colour, 8 choice code.
		int[][] setSexXml = new int[][]{
				{R.id.set_man,R.drawable.radio_line_fff_00b4ff,R.drawable.radio_line_00b4ff_00b4ff,R.id.set_man_img,R.drawable.set_sex_man,R.drawable.set_sex_man_on,R.id.set_man_text,Color.parseColor("#00b4ff"),0},
				{R.id.set_woman,R.drawable.radio_line_fff_ff57a2,R.drawable.radio_line_ff57a2_ff57a2,R.id.set_woman_img,R.drawable.set_sex_woman,R.drawable.set_sex_woman_on,R.id.set_woman_text,Color.parseColor("#ff57a2"),1}
		};

		// The same value is passed as both width and height in resetSexItem, so the tiles are
		// square.
		final int itemWH = DataX.columnWidth(instance, 2);	// 方块的width
		final int padding = DataX.dp(instance, 20);

		// Resetting before any tap draws every tile in its idle state; set_ok's tag stays null
		// until a tile is chosen.
		resetSexItem(setSexXml,itemWH, padding);

		final Button btnRegisteredSetSex = (Button) instance.findViewById(R.id.set_ok);	// 提交性别

		// 给按钮绑定事件
		for(int i=0; i<setSexXml.length; i++){
			// The loop index is copied into a final local so that each listener keeps its own row.
			final int id = i;
			LinearLayout ll = (LinearLayout) instance.findViewById(setSexXml[i][0]);
			ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Every tile is reset and then only the tapped one is highlighted, which gives
					// radio-button behaviour across the table.
					resetSexItem(setSexXml,itemWH, padding);
					LinearLayout sexBtn = (LinearLayout) instance.findViewById(setSexXml[id][0]);
					sexBtn.setBackgroundResource(setSexXml[id][2]);	// 更新背景
					sexBtn.setPadding(padding, padding, padding, padding);   // 更新padding
					ImageView seximg = (ImageView) instance.findViewById(setSexXml[id][3]);
					seximg.setImageResource(setSexXml[id][5]);	// 更新自己的背景图片

					TextView sectxt = (TextView) instance.findViewById(setSexXml[id][6]);
					sectxt.setTextColor(Color.parseColor("#ffffff"));

					//保存数据
					switch (setSexXml[id][8]){
						case 0 :
							btnRegisteredSetSex.setTag("男");
							break;
						case 1 :
							btnRegisteredSetSex.setTag("女");
							break;
					}

				}
			});
		}


		btnRegisteredSetSex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果=null
				if(btnRegisteredSetSex.getTag()==null){
					instance.showToast("请选择性别");
				}
				else{

					final String sex = (String) btnRegisteredSetSex.getTag();
					Map<String, String> data = new HashMap<String, String>();
					data.put("type","sex");
					data.put("val",sex);

					instance.showLoading(null, R.id.set_sex);
					// Sex and nickname are posted to url_set_data, while the other profile choices
					// go to url_set_tags.
					instance.postHttpDataAs(instance.getString(R.string.url_set_data), data, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject json_res) {
							instance.hideLoading(null, R.id.set_sex);
							if (res != null) {
								// 友盟统计
								Map<String, String> umeventInterestValue = new HashMap<String, String>();
								umeventInterestValue.put("setsex", "设置性别人数");

								MobclickAgent.onEvent(instance, "LD_setsex", umeventInterestValue);

								// The in-memory user, the saved "sex" string and the database row
								// are updated only after a non-null result.
								DataX.currentUser.sex = sex;
								//存入数据库
								instance.saveString("sex", sex);
								DbDataManager.saveUserData(instance.dbHelper, DataX.currentUser);

								instance.showToast("性别设置成功");
								Intent intent = new Intent();
								// After sex comes the age screen.
								intent.putExtra("layout", R.layout.registered_age);
								intent.setClass(instance, DortaTorActivity.class);
								instance.startActivity(intent);
								instance.finish();
							} else {
								instance.showToast("性别设置失败");
							}

						}
					});

				}
			}
		});

	}


	// 设置情感状态
	public void registered_partner(){
		// Same column layout as the sex table, with three choices coded 0 to 2.
		int[][] partnerSetXml = new int[][]{
				{R.id.set_yes,R.drawable.radio_line_fff_00b4ff,R.drawable.radio_line_00b4ff_00b4ff,R.id.set_yes_img,R.drawable.v24_smile,R.drawable.v24_smile_on,R.id.set_yes_txt,Color.parseColor("#00b4ff"),0},
				{R.id.set_no,R.drawable.radio_line_fff_f44d60,R.drawable.radio_line_f44d60_f44d60,R.id.set_no_img,R.drawable.v24_sad,R.drawable.v24_sad_on,R.id.set_no_txt,Color.parseColor("#f44d60"),1},
				{R.id.set_yesno,R.drawable.radio_line_fff_96ba50,R.drawable.radio_line_96ba50_96ba50,R.id.set_yesno_img,R.drawable.v24_unaware,R.drawable.v24_unaware_on,R.id.set_yesno_txt,Color.parseColor("#96ba50"),2}
		};

		final int itemWH = DataX.columnWidth(instance,3);	// 方块的width
		// resetPartnerItem takes no padding, so these tiles keep the padding given by the layout.
		resetPartnerItem(partnerSetXml,itemWH);

		final Button btnRegisteredSetPartner = (Button) instance.findViewById(R.id.set_ok);	// 提交情感状态


		for(int i=0; i<partnerSetXml.length; i++){
			final int id = i;
			LinearLayout ll = (LinearLayout) instance.findViewById(partnerSetXml[i][0]);
			ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					resetPartnerItem(partnerSetXml,itemWH);
					LinearLayout sexBtn = (LinearLayout) instance.rootView.findViewById(partnerSetXml[id][0]);
					sexBtn.setBackgroundResource(partnerSetXml[id][2]);	// 更新自己的背景
					ImageView seximg = (ImageView) instance.rootView.findViewById(partnerSetXml[id][3]);
					seximg.setImageResource(partnerSetXml[id][5]);	// 更新自己的背景图片

					TextView sectxt = (TextView) instance.rootView.findViewById(partnerSetXml[id][6]);
					sectxt.setTextColor(Color.parseColor("#ffffff"));

					//保存数据
					switch (partnerSetXml[id][8]){
						case 0 :
							btnRegisteredSetPartner.setTag("有伴侣");
							break;
						case 1 :
							btnRegisteredSetPartner.setTag("无伴侣");
							break;
						case 2 :
							btnRegisteredSetPartner.setTag("不确定");
							break;
					}

				}
			});
		}

		btnRegisteredSetPartner.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				//如果=null
				if(btnRegisteredSetPartner.getTag()==null){
					instance.showToast("请选择情感状态");
				}else{
					final String tag = (String) btnRegisteredSetPartner.getTag();
					// The chosen text is echoed as a toast before the request is sent.
					instance.showToast(tag);
					Map<String, String> data = new HashMap<String, String>();
					data.put("type","feeling");
					data.put("val",tag);

					instance.showLoading(null, R.id.set_partner);
					// Posted with type "feeling"; a null result leaves the user on this screen
					// with a failure toast.
					instance.postHttpDataAs(instance.getString(R.string.url_set_tags), data, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject json_res) {
							// The analytics event is sent only when res is not null.
							instance.hideLoading(null, R.id.set_partner);

							if (res != null) {
								// 友盟统计
								Map<String, String> umeventInterestValue = new HashMap<String, String>();
								umeventInterestValue.put("setpartner", "设置情感状态人数");
								MobclickAgent.onEvent(instance, "LD_setpartner", umeventInterestValue);

								instance.showToast("情感状态设置成功");
								Intent intent = new Intent();
								// Partner status leads on to the interest screen.
								intent.putExtra("layout", R.layout.registered_interest);
								intent.setClass(instance,DortaTorActivity.class);
								instance.startActivity(intent);
								instance.finish();
							} else {
								instance.showToast("情感状态设置失败");
							}

						}
					});
				}
			}
		});

	}


	// 设置伴侣性别
	public void registered_partner_sex(){
		// Uses the same view ids as registered_sex, so its layout must contain set_man and
		// set_woman with their image and text children.
		int[][] setSexXml = new int[][]{
				{R.id.set_man,R.drawable.radio_line_fff_00b4ff,R.drawable.radio_line_00b4ff_00b4ff,R.id.set_man_img,R.drawable.set_sex_man,R.drawable.set_sex_man_on,R.id.set_man_text,Color.parseColor("#00b4ff"),0},
				{R.id.set_woman,R.drawable.radio_line_fff_ff57a2,R.drawable.radio_line_ff57a2_ff57a2,R.id.set_woman_img,R.drawable.set_sex_woman,R.drawable.set_sex_woman_on,R.id.set_woman_text,Color.parseColor("#ff57a2"),1}
		};

		final int itemWH = DataX.columnWidth(instance, 2);	// 方块的width
		final int padding = DataX.dp(instance, 20);

		resetSexItem(setSexXml,itemWH, padding);

		final Button btnRegisteredSetPartnerSex = (Button) instance.findViewById(R.id.set_ok);	// 提交伴侣性别

		// 给按钮绑定事件
		for(int i=0; i<setSexXml.length; i++){
			final int id = i;
			LinearLayout ll = (LinearLayout) instance.findViewById(setSexXml[i][0]);
			ll.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resetSexItem(setSexXml,itemWH, padding);
					LinearLayout sexBtn = (LinearLayout) instance.findViewById(setSexXml[id][0]);
					sexBtn.setBackgroundResource(setSexXml[id][2]);	// 更新背景
					sexBtn.setPadding(padding, padding, padding, padding);   // 更新padding
					ImageView seximg = (ImageView) instance.findViewById(setSexXml[id][3]);
					seximg.setImageResource(setSexXml[id][5]);	// 更新自己的背景图片

					TextView sectxt = (TextView) instance.findViewById(setSexXml[id][6]);
					sectxt.setTextColor(Color.parseColor("#ffffff"));

					//保存数据
					switch (setSexXml[id][8]){
						case 0 :
							btnRegisteredSetPartnerSex.setTag("男");
							break;
						case 1 :
							btnRegisteredSetPartnerSex.setTag("女");
							break;
					}

				}
			});
		}


		btnRegisteredSetPartnerSex.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果=null
				if(btnRegisteredSetPartnerSex.getTag()==null){
					instance.showToast("请选择伴侣性别");
				}else{
					instance.showToast(String.valueOf(btnRegisteredSetPartnerSex.getTag()));
					Map<String, String> data = new HashMap<String, String>();
					// The partner sex is stored under type "mate"; String.valueOf turns the tag
					// back into the "男" or "女" set below.
					data.put("type","mate");
					data.put("val",String.valueOf(btnRegisteredSetPartnerSex.getTag()));

					instance.showLoading(null, R.id.set_partner_sex);
					instance.postHttpDataAs(instance.getString(R.string.url_set_tags), data, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject json_res) {
							instance.hideLoading(null, R.id.set_partner_sex);
							if (res != null) {
								// 友盟统计
								Map<String, String> umeventInterestValue = new HashMap<String, String>();
								umeventInterestValue.put("setpartnersex", "设置伴侣性别人数");

								MobclickAgent.onEvent(instance, "LD_setpartnersex", umeventInterestValue);

								instance.showToast("伴侣性别设置成功");
								Intent intent = new Intent();
								// Like registered_partner, this screen continues to the interest
								// screen.
								intent.putExtra("layout", R.layout.registered_interest);
								intent.setClass(instance, DortaTorActivity.class);
								instance.startActivity(intent);
								instance.finish();
							} else {
								instance.showToast("伴侣性别设置失败");
							}

						}
					});
				}
			}
		});

	}


	// 更新设置性别按钮与 跳转时情况
	public void resetSexItem(int[][] setSexXml,int itemWH, int padding){

		// For each row it applies the idle background, uniform padding, an itemWH by itemWH size
		// with an 8dp left margin, the idle image and the idle label colour.
		for(int i=0;i<setSexXml.length;i++){

			LinearLayout resetSexBtn = (LinearLayout) instance.findViewById(setSexXml[i][0]);
			resetSexBtn.setBackgroundResource(setSexXml[i][1]);	// 遍历添加背景-空
			resetSexBtn.setPadding(padding, padding, padding, padding);   //遍历添加padding

			// layoutparam
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWH, itemWH);
			// setMargins takes pixels, so the 8dp margin is converted with DataX.dp first.
			lp.setMargins(DataX.dp(instance, 8),0,0,0);
			resetSexBtn.setLayoutParams(lp); 					//使设置好的布局参数应用到控件中

			//重置图片
			ImageView ivsex = (ImageView) instance.findViewById(setSexXml[i][3]);
			ivsex.setImageResource(setSexXml[i][4]);	// 遍历添加自己的背景图片 - 空

			//重置字体颜色
			TextView tvsex = (TextView) instance.findViewById(setSexXml[i][6]);
			// Column 7 already holds a colour int from Color.parseColor, so it is passed straight
			// to setTextColor.
			tvsex.setTextColor(setSexXml[i][7]);

		}

	}

	// 更新设置情感状态按钮与 跳转时情况
	public void resetPartnerItem(int[][] setPartnerXml,int itemWH){

		// Same as resetSexItem, but without touching padding.
		for(int i=0;i<setPartnerXml.length;i++){

			LinearLayout resetPartBtn = (LinearLayout) instance.findViewById(setPartnerXml[i][0]);
			resetPartBtn.setBackgroundResource(setPartnerXml[i][1]);	// 遍历添加背景-空

			// layoutparam
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWH, itemWH);
			lp.setMargins(DataX.dp(instance, 8),0,0,0);
			resetPartBtn.setLayoutParams(lp); 					//使设置好的布局参数应用到控件中

			//重置图片
			ImageView ivpart = (ImageView) instance.findViewById(setPartnerXml[i][3]);
			ivpart.setImageResource(setPartnerXml[i][4]);	// 遍历添加自己的背景图片 - 空

			//重置字体颜色
			TextView txtpart = (TextView) instance.findViewById(setPartnerXml[i][6]);
			txtpart.setTextColor(setPartnerXml[i][7]);


		}

	}



	// 设置年龄
	public void registered_age(){

		// Each row holds: 0 TextView id, 1 idle background, 2 selected background, 3 idle text
		// colour, 4 the decade number used for the tag.
		int[][] ageSetXml = new int[][]{
				{R.id.set_90,R.drawable.radio_line_fff_00b4ff,R.drawable.radio_line_00b4ff_00b4ff,Color.parseColor("#00b4ff"),90},
				{R.id.set_80,R.drawable.radio_line_fff_f44d60,R.drawable.radio_line_f44d60_f44d60,Color.parseColor("#f44d60"),80},
				{R.id.set_70,R.drawable.radio_line_fff_96ba50,R.drawable.radio_line_96ba50_96ba50,Color.parseColor("#96ba50"),70},
				{R.id.set_60,R.drawable.radio_line_fff_af53f0,R.drawable.radio_line_af53f0_af53f0,Color.parseColor("#af53f0"),60},
				{R.id.set_50,R.drawable.radio_line_fff_ffd34c,R.drawable.radio_line_ffd34c_ffd34c,Color.parseColor("#ffd34c"),50}
		};

		// The tiles use a three-column size even though there are five of them; resetAgeItem
		// places them with per-tile margins.
		final int itemWH = DataX.columnWidth(instance, 3);	// 方块的width
		resetAgeItem(ageSetXml,itemWH);

		final Button btnRegisteredSetAge = (Button) instance.findViewById(R.id.set_ok);	// 提交年龄 按钮

		// 给按钮绑定事件
		for(int i=0; i<ageSetXml.length; i++){
			final int id = i;
			TextView tv = (TextView) instance.findViewById(ageSetXml[i][0]);
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reset, then highlight the tapped tile. Its tag becomes the decade joined to
					// "后", for example row 0 gives "90后".
					resetAgeItem(ageSetXml,itemWH);
					TextView sexBtn = (TextView) instance.findViewById(ageSetXml[id][0]);
					sexBtn.setTextColor(Color.parseColor("#ffffff"));
					sexBtn.setBackgroundResource(ageSetXml[id][2]);
					// itemWH/2 is integer division before Math.round, so for example 201 gives 100
					// px of top padding.
					sexBtn.setPadding(0,Math.round(itemWH/2),0,0);	// padding-top 为方块高度的一半

					//保存数据
					btnRegisteredSetAge.setTag(ageSetXml[id][4]+"后");

				}
			});
		}


		btnRegisteredSetAge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//如果=null
				if(btnRegisteredSetAge.getTag()==null){
					instance.showToast("请选择年龄");
				}else{
					instance.showToast((String) btnRegisteredSetAge.getTag());
					// Despite its name, this map carries the request parameters type "age" and
					// val.
					Map<String, String> umeventInterestValue = new HashMap<String, String>();
					umeventInterestValue.put("type", "age");
					umeventInterestValue.put("val", (String) btnRegisteredSetAge.getTag());

					instance.showLoading(null, R.id.set_age);
					instance.postHttpDataAs(instance.getString(R.string.url_set_tags), umeventInterestValue, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject json_res) {
							instance.hideLoading(null, R.id.set_age);

							if (res != null) {
								// 友盟统计
								Map<String, String> umeventInterestValue = new HashMap<String, String>();
								// A separate map with the same name, used only for the analytics
								// event.
								umeventInterestValue.put("setage", "设置年龄人数");

								MobclickAgent.onEvent(instance, "LD_setage", umeventInterestValue);

								//alert
								instance.showToast("年龄设置成功");
								//跳转
								Intent intent = new Intent();
								// Age leads on to the partner status screen.
								intent.putExtra("layout", R.layout.registered_partner);
								intent.setClass(instance, DortaTorActivity.class);
								instance.startActivity(intent);
								instance.finish();
							} else {
								//出错
								instance.showToast("年龄设置失败");
							}

						}
					});
				}
			}
		});

	}
	// 更新设置年龄按钮与 跳转时情况

	public void resetAgeItem(int[][] ageSetXml,int itemWH){

		int paddingLeft = DataX.dp(instance,8);

		// One left margin per tile. The fourth tile (set_60) gets half a tile more; for example
		// itemWH 300 and 8dp = 24 px give margins 24, 24, 24, 174, 24.
		int[] paddingLefts = new int[]{paddingLeft,paddingLeft,paddingLeft,itemWH/2 + paddingLeft,paddingLeft};

		// The bound comes from paddingLefts, so ageSetXml must have at least five rows.
		for(int i=0;i<paddingLefts.length;i++){

			TextView resetSexTv = (TextView) instance.findViewById(ageSetXml[i][0]);
			resetSexTv.setTextColor(ageSetXml[i][3]);
			resetSexTv.setBackgroundResource(ageSetXml[i][1]);	// 遍历添加背景-空
			resetSexTv.setPadding(0,Math.round(itemWH/2),0,0);   // 更新padding

			// layoutparam
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWH, itemWH);
			lp.setMargins(paddingLefts[i],0,0,0);
			resetSexTv.setLayoutParams(lp); 					//使设置好的布局参数应用到控件中

		}

	}


	// 推荐用户关注
	public void registered_recommend_user(){
		 // The loader covers R.id.set_recommend until the list request returns.
		 instance.showLoading(null, R.id.set_recommend);
		instance.getHttpDataAs(instance.getString(R.string.url_get_commend), Commend.class, new JsonCallback() {
			public void callBack(Object res, JSONObject json_res) {
				instance.hideLoading(null, R.id.set_recommend);

				if (res != null) {
					Commend cm = (Commend) res;
					// The grid is built only when the response has a non-null list; a null result
					// just hides the loader.
					if (cm.lists != null) {
						comdUser = cm.lists;
						recommend_user_event();	// 呈现推荐用户
					} else {
						instance.showToast("获取数据失败");
					}
				}
			}
		});

	}

	// 处理推荐用户点击关注方法
	public void recommend_user_event(){

		LinearLayout recommend_user_list = (LinearLayout) instance.findViewById(R.id.set_list);
		final Button set_ok = (Button) instance.findViewById(R.id.set_ok);	// 提交推荐用户
		Button set_update = (Button) instance.findViewById(R.id.set_update);	// 换批用户

		set_update.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves on by one full grid, 3 users per row. For example, with 3 rows and 20
				// users, comdstart goes 0, then 9, then 18; 18 + 9 > 20 wraps it back to 0.
				comdstart = comdstart + 3 * recommend_user_list.getChildCount();

				// The constant 9 is 3 rows of 3, so the wrap check assumes a three-row grid.
				if(comdstart + 9 > comdUser.size()){
					comdstart = 0;
				}
				// Rebuilding reinstalls every listener, including this one and set_ok's, on the
				// same buttons; setOnClickListener replaces the earlier ones.
				recommend_user_event();

			}

		});

		for(int i=0;i<recommend_user_list.getChildCount();i++){

			LinearLayout listRow = (LinearLayout) recommend_user_list.getChildAt(i);

			// A fresh item layout is inflated for each row on every rebuild, so highlight state
			// from an earlier batch does not carry over.
			LinearLayout rUser = (LinearLayout) LayoutInflater.from(instance).inflate(R.layout.registered_recommend_item, null);

			// The row's old views are removed before the new layout is added, so rebuilding does
			// not stack rows.
			listRow.removeAllViews();

			for(int ii=0;ii<3;ii++){

				// Row i, column ii reads user comdstart + 3i + ii; for example comdstart 9, row 1,
				// column 2 reads index 14.
				int cmdindex = comdstart + i * 3 + ii;

				// Slots past the end of comdUser are left as inflated, neither filled nor made
				// visible here.
				if(cmdindex < comdUser.size()){

					final CommendData user = comdUser.get(cmdindex);

					LinearLayout recommend_user_item = (LinearLayout) rUser.getChildAt(ii);
					final SimpleDraweeView img = (SimpleDraweeView) recommend_user_item.getChildAt(0);
					// Integer arithmetic divides before multiplying; for example photoSize 202
					// gives 50 * 3 = 150 px.
					LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(DataX.photoSize / 4 * 3, DataX.photoSize / 4 * 3);
					int marginpx = DataX.dp(instance, 4);
					// With ii below 3, this is true only for the middle column, which alone gets
					// 4dp side margins to space it from its neighbours.
					if (ii % 3 == 1) {
						ivParams.setMargins(marginpx, 0, marginpx, marginpx);
					} else {
						ivParams.setMargins(0, 0, 0, marginpx);
					}
					img.setLayoutParams(ivParams);

					img.setImageURI(Uri.parse(user.thumb));

					final TextView nick = (TextView) recommend_user_item.getChildAt(1);
					nick.setText(user.nickname);

					recommend_user_item.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							JSONObject cmds;
							// Chosen users accumulate in one JSONObject (uid to nickname) kept on
							// set_ok's tag, so picks survive batch changes.
							if (set_ok.getTag() == null) {
								cmds = new JSONObject();
							} else {
								cmds = (JSONObject) set_ok.getTag();
							}

							// The image's tag marks the highlight on this view: null means not
							// chosen, and "on" means chosen.
							if (img.getTag() == null) {
								//未选中
								img.setBackgroundResource(R.drawable.radio_user_photo_on);
								try {
									// Putting a uid that is already present just overwrites its
									// nickname.
									cmds.put(user.uid, user.nickname);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								img.setTag("on");

								nick.setTextColor(Color.parseColor("#ff6600"));


							} else {
								//已选中
								img.setBackgroundResource(R.drawable.radio_user_photo);
								// Deselecting removes the uid, so an object emptied this way is
								// caught by the length check on submit.
								cmds.remove(user.uid);
								img.setTag(null);

								nick.setTextColor(Color.parseColor("#666666"));
							}

							// The object is written back so that the submit handler sees the
							// latest selection.
							set_ok.setTag(cmds);


						}
					});
					// Only slots filled from comdUser are made visible.
					recommend_user_item.setVisibility(View.VISIBLE);
				}
			}
			rUser.setVisibility(View.VISIBLE);
			listRow.addView(rUser);
		}


		set_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both a null tag (nothing ever tapped) and an empty object (everything
				// deselected) block the submit.
				if(set_ok.getTag()==null){
					instance.showToast("至少关注一个用户");
				}else {
					JSONObject oc = (JSONObject) set_ok.getTag();
					if(oc.length()==0){
						instance.showToast("至少关注一个用户");
					}else{
						// The uids are joined with ";" in the order keys() returns them; for
						// example keys "12" and "34" give "12;34".
						Iterator iteratocs = oc.keys();
						String cuids = "";
						while(iteratocs.hasNext()){
							if(cuids.length()>0){
								cuids = cuids + ";";
							}

							String curl = (String) iteratocs.next();
							cuids = cuids + curl;

						}

						//感兴趣，发送请求
						Map<String, String> data = new HashMap<String, String>();
						// type "1" is sent along with the joined uid list in "duid".
						data.put("type", "1");
						data.put("duid", cuids);

						// 展示进度条
						instance.showLoading(null, R.id.set_recommend);
						instance.postHttpDataAs(instance.getString(R.string.url_set_attention), data, DortaTorData.class, new JsonCallback() {
							public void callBack(Object res, JSONObject json_res){
								instance.hideLoading(null, R.id.set_recommend);

								if (res != null) {
									// 友盟统计
									Map<String, String> umeventInterestValue = new HashMap<String, String>();
									umeventInterestValue.put("recommenduser", "设置感兴趣内容人数");

									MobclickAgent.onEvent(instance, "LD_recommenduser", umeventInterestValue);

									instance.showToast("关注成功");
									// This is the last step, so success only finishes the activity
									// and starts no next screen.
									instance.finish();

								} else {
									instance.showToast("关注失败");

								}

							}
						});
					}
				}
			}
		});
	}


	/**
	 * 用户设置用户名
	 */
	public void registered_set_username(){

		// Everything typed here is sent as entered; only emptiness and display length are checked.
		final EditText set_usernick = (EditText) instance.findViewById(R.id.set_usernick);		//昵称

		Button set_ok = (Button) instance.findViewById(R.id.set_ok);	// 提交昵称

		set_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				final String nick = set_usernick.getText().toString();


				// A character outside ASCII counts two, so up to 7 Chinese characters or 14 ASCII
				// ones pass this check.
				if(nick.length()==0){
					instance.showToast("请输入昵称");
				}else if(NicknameClickListener.displayLength(nick)>14){ // 长度不超过7
					instance.showToast("昵称不能超过7个汉字");
				}else{

					Map<String, String> data = new HashMap<String, String>();
					data.put("type", "nickname");
					data.put("val", nick);
					// The keyboard is hidden before the loader appears over R.id.set_nick.
					instance.hideKeyboard(set_usernick);
					instance.showLoading(null, R.id.set_nick);
					instance.postHttpDataAs(instance.getString(R.string.url_set_data), data, DortaTorData.class, new JsonCallback() {
						public void callBack(Object res, JSONObject json_res)  {
							instance.hideLoading(null, R.id.set_nick);
							if (res != null) {
								// 友盟统计
								Map<String, String> umeventInterestValue = new HashMap<String, String>();
								umeventInterestValue.put("setnickname", "设置昵称人数");

								MobclickAgent.onEvent(instance, "LD_setnickname", umeventInterestValue);

								// The nickname is stored in memory, preferences and the database
								// only after a non-null result.
								DataX.currentUser.nickname = nick;
								instance.saveString("nickname", nick);
								DbDataManager.saveUserData(instance.dbHelper, DataX.currentUser);

								instance.showToast("昵称设置成功，请耐心等待审核");
								Intent intent = new Intent();
								intent.putExtra("layout", R.layout.registered_sex);
								intent.setClass(instance,DortaTorActivity.class);
								instance.startActivity(intent);
								instance.finish();
							} else {
								// On failure the raw JSON's "res" code picks the message: "2" for
								// a duplicate nickname, "3" for a sensitive word, anything else
								// for the generic text.
								if (json_res != null) {
									try {
										if (json_res.getString("res").equals("2")) {
											instance.showToast("昵称重复");
										} else if (json_res.getString("res").equals("3")) {
											instance.showToast("昵称包含敏感词，请重新设置");
										} else {
											instance.showToast("昵称设置失败");
										}
									} catch (JSONException e) {
										e.printStackTrace();
										instance.showToast("昵称设置失败");
									}
								} else {
									instance.showToast("昵称设置失败");
								}

							}
						}
					});
				}
			}

		});

		// 获取用户标签
		String url_getTags = instance.getString(R.string.url_get_tags);
		// The tag request starts when the screen is set up, independent of set_ok, and its result
		// only fills userTags.
		instance.getHttpDataAs(url_getTags, Tag.class, new JsonCallback() {
			public void callBack(Object res, JSONObject json_res) {
				if (res != null) {
					Tag t = (Tag) res;

					userTags = t.lists;
				}

			}
		});



	}

}
