/*
 * Attaches click handlers to the tiles of a DortaTor screen's discover tab, and decides once per
 * day whether to load its banner pager. The constructor only stores the host. initDiscoverEvent
 * does all the work against the host's views and preferences, so it must run after the host's
 * layout is in place. Handlers read the static DataX.currentUser and DataX.currentSource when
 * clicked, not at setup, so a login after setup is seen. Navigation uses explicit intents whose
 * extras carry layout ids, resource ids or resolved URLs.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.text.format.Time;
import android.view.View;

import com.dortator.orange.DataX;
import com.dortator.orange.DiscoverActivity;
import com.dortator.orange.FineActivity;
import com.dortator.orange.LoginActivity;
import com.dortator.orange.LoveToolActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.SignActivity;
import com.dortator.orange.WebviewActivity;
import com.dortator.orange.adapter.ScrollPager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Wires the discover tab on the DortaTor screen. Every tile first logs a "discover" analytics event
 * carrying its own label under "discover_click", then navigates.
 */
public class DiscoverEvent {

	DortaTor instance;
	public LoveToolEvent lovetool;
	

	/**
	 * Only keeps the host; no views are touched until initDiscoverEvent runs.
	 */
	public DiscoverEvent(DortaTor instance) {
		super();
		this.instance = instance;
	}
	
	/**
	 * Call only after the DortaTor content view holding these ids is set. Otherwise findViewById
	 * returns null and the first setOnClickListener throws.
	 */
	public void initDiscoverEvent() {
		// setToNow fills the fields in the device's current time zone, so the day boundary for the
		// banner check follows local time.
		Time time = new Time();
		time.setToNow();
		// Time.month is zero-based and none of the fields are zero-padded. The key is therefore
		// not a standard date string; it only has to match a value stored with this same formula.
		String today = time.year + "-" + time.month + "-" + time.monthDay;
		View v = instance.findViewById(R.id.discover_scpage);
		// The banner pager is loaded unless the "scp_disc" preference holds this date
		if (!(instance.getPref("scp_disc").equals(today))) {
			String url = instance.getString(R.string.url_adv);
			// The suffix is joined with '&', which relies on the url_adv resource already holding
			// a query string.
			new ScrollPager(instance).GetDataTask(v, url
					+ "&type=discover", null, 3);
		} else {
			// GONE rather than INVISIBLE, so the hidden banner also gives up its layout space.
			v.setVisibility(View.GONE);
		}
		instance.findViewById(R.id.discover_record).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "记录");
						MobclickAgent.onEvent(instance, "discover", map);
						// Login state is checked on each click, so signing in after setup is
						// honoured without rewiring.
						if (DataX.currentUser == null) {
							instance.openLogin();
						} else {
							Intent intent = new Intent();
							intent.setClass(instance, LoveToolActivity.class);
							instance.startActivity(intent);
						}
					}
				});
		instance.findViewById(R.id.discover_fine).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "精选");
						MobclickAgent.onEvent(instance, "discover", map);
						// The second event gets its own map, keyed "fine_click" and sent under the
						// "fine" event id as a separate total.
						map = new HashMap<String, String>();
						map.put("fine_click", "精选总数");
						MobclickAgent.onEvent(instance, "fine", map);
						Intent intent = new Intent();
						intent.setClass(instance, FineActivity.class);
						instance.startActivity(intent);
					}
				});

		instance.findViewById(R.id.discover_topic).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "话题");
						MobclickAgent.onEvent(instance, "discover", map);
						Intent intent = new Intent();
						intent.setClass(instance, DiscoverActivity.class);
						intent.putExtra("layout", R.layout.topic);
						// Unlike the web tiles, this url extra is the int resource id, not the
						// resolved string, so the receiving side has to read it as an int.
						intent.putExtra("url", R.string.url_list_topic);
						instance.startActivity(intent);
					}
				});
		instance.findViewById(R.id.discover_pingce).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "评测");
						MobclickAgent.onEvent(instance, "discover", map);
						// As with the fine tile, a second map feeds a separate "test" total.
						map = new HashMap<String, String>();
						map.put("test_click", "评测总数");
						MobclickAgent.onEvent(instance, "test", map);
						Intent intent = new Intent();
						intent.setClass(instance, DiscoverActivity.class);
						intent.putExtra("layout", R.layout.test);
						intent.putExtra("url", R.string.url_list_test);
						instance.startActivity(intent);
					}
				});
		instance.findViewById(R.id.discover_juhuasuan).setOnClickListener(
                new View.OnClickListener() {
					@Override
					public void onClick(View view) {
                        Map<String, String> map=new HashMap<String, String>();
                        map.put("discover_click", "桔惊喜");
                        MobclickAgent.onEvent(instance, "discover", map);
                        // Clearing the badge and saving the source happen before navigation, so
                        // they take effect even if the web page fails to load.
                        instance.findViewById(R.id.discover_activity_msgnum).setVisibility(View.GONE);
                        // Stores the current source under "activity", with an empty string in
                        // place of null.
                        instance.saveString("activity",DataX.currentSource == null?"":DataX.currentSource);

                        Intent intent = new Intent();
                        intent.setClass(instance, WebviewActivity.class);
                        intent.putExtra("title", "桔惊喜");
                        // The URL is resolved here with getString, so WebviewActivity receives a
                        // plain string.
                        intent.putExtra("url", instance.getString(R.string.url_jujingxi));
                        instance.startActivity(intent);
					}
				});
		instance.findViewById(R.id.discover_huajifen).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "花积分");
						MobclickAgent.onEvent(instance, "discover", map);
						Intent intent = new Intent();
						intent.setClass(instance, WebviewActivity.class);
						intent.putExtra("title", "花积分");
						intent.putExtra("url", instance.getString(R.string.url_huajifen));
						instance.startActivity(intent);
					}
				});
		instance.findViewById(R.id.discover_qingqudaren).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "签到");
						MobclickAgent.onEvent(instance, "discover", map);
						if (DataX.currentUser == null) {
							Intent intent = new Intent();
							intent.setClass(instance, LoginActivity.class);
							// Request code 111 returns the login result to the DortaTor instance's
							// onActivityResult. The record tile's openLogin path does not use this
							// code.
							instance.startActivityForResult(intent, 111);
						} else {
							// A signed-in user goes straight to SignActivity with no result
							// expected.
							instance.startActivity(new Intent(instance, SignActivity.class));
						}
					}
				});
		instance.findViewById(R.id.discover_addox).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "加盟桔色");
						MobclickAgent.onEvent(instance, "discover", map);
						Intent intent = new Intent();
						intent.setClass(instance, WebviewActivity.class);
						intent.putExtra("title", "加盟桔色");
						intent.putExtra("url", instance.getString(R.string.url_addox));
						instance.startActivity(intent);
					}
				});
		
		instance.findViewById(R.id.discover_nearshop).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "附近的店");
						MobclickAgent.onEvent(instance, "discover", map);
						Intent intent = new Intent();
						// The layout extra selects which screen DortaTorActivity shows.
						intent.putExtra("layout", R.layout.near_shop);
						intent.setClass(instance, DortaTorActivity.class);
						instance.startActivity(intent);
					}
				});
		// Like the other web tiles it opens WebviewActivity, but the URL is written inline instead
		// of coming from a string resource.
		instance.findViewById(R.id.discover_recommend_app).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("discover_click", "推荐应用");
						MobclickAgent.onEvent(instance, "discover", map);
						Intent intent = new Intent();
						intent.putExtra("url",
								"http://apps.host.example/app/show_app.php?act=recommend_app");
						intent.putExtra("title", "推荐APP");
						intent.setClass(instance, WebviewActivity.class);
						instance.startActivity(intent);
					}
				});
	}
}
