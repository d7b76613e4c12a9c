/*
 * Builds a three-tab user list with TabListView. All three tabs use the same item layout and the
 * same map from response fields to view ids, and the URLs differ only in their type parameter. Two
 * click bindings are handed over with it: "main" opens the tapped user's page in DortaTorActivity,
 * and the focus button posts a follow or unfollow. That request shows a loading overlay on the
 * current tab's container and, on success, swaps the button image and updates its tag. The focus
 * handler reads the listview field at click time, so it relies on initMyFansList having finished.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortator.orange.JsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.adapter.TabListView;
import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFansEvent {

	DortaTor instance;
	
	public MyFansEvent(DortaTor instance) {
		this.instance = instance;
	}
	
	private String uid;
	
	/**
	 * Set at the end of initMyFansList; the focus handler reads its listViews and currIndex when a
	 * button is tapped.
	 */
	TabListView listview;
	
	public void initMyFansList(String uid) {
		this.uid = uid;
		
		
		int[] listview_ids = new int[] { R.id.text1, R.id.text2, R.id.text3 };
		// tab list
		int[] listview_layouts = new int[] { R.layout.my_fans_item, R.layout.my_fans_item, R.layout.my_fans_item };
		// One URL per tab, in tab order; only the type value changes.
		String[] urls = {instance.getString(R.string.url_get_myfans) + "&type=focus", 
				instance.getString(R.string.url_get_myfans) + "&type=fangs",  
				instance.getString(R.string.url_get_myfans) + "&type=view"};
		JSONArray data = new JSONArray();
		try {
			// 关注

			JSONObject data1 = new JSONObject();
			// Each entry maps a JSON field name to the id of the view that shows it.
			data1.put("thumb", R.id.user_photo);
			data1.put("nickname", R.id.user_nick);
			data1.put("sex", R.id.user_sex);
			data1.put("time", R.id.user_time);
			data1.put("signature", R.id.user_text);
			data1.put("status", R.id.user_focus);

			// 粉丝
			JSONObject data2 = new JSONObject();
			data2.put("thumb", R.id.user_photo);
			data2.put("nickname", R.id.user_nick);
			data2.put("sex", R.id.user_sex);
			data2.put("time", R.id.user_time);
			data2.put("signature", R.id.user_text);
			data2.put("status", R.id.user_focus);

			// 访问
			JSONObject data3 = new JSONObject();
			data3.put("thumb", R.id.user_photo);
			data3.put("nickname", R.id.user_nick);
			data3.put("sex", R.id.user_sex);
			data3.put("time", R.id.user_time);
			data3.put("signature", R.id.user_text);
			data3.put("status", R.id.user_focus);

			data.put(data1);
			data.put(data2);
			data.put(data3);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Entries 0 and 2 are the same drawable, matching the focus handler, which treats tags "0"
		// and "2" alike as not followed.
		int[] status_ids = {R.drawable.fans_jiaguanzhu,R.drawable.fans_quxiaoguanzhu,R.drawable.fans_jiaguanzhu,R.drawable.fans_xianghuguanzhu};
		
		// bindings
		JSONObject bindings = new JSONObject();
		try {

			// Bindings are keyed by "main" for a whole-item tap, or by a view id written as a
			// string for a tap on that view.
			bindings.put("main", new JsonCallback() {

				@Override
				public void callBack(Object view, JSONObject jItem) {

					if (jItem != null) {

						try {
							Intent intent = new Intent();
							intent.putExtra("uid", jItem.getString("uid"));
							intent.putExtra("layout", R.layout.my_main);
							intent.setClass(instance,
									DortaTorActivity.class);
							instance.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						instance.debugToast("[TabEvent] onClick = null");
					}
				}
			});

			bindings.put(String.valueOf(R.id.user_focus),
					new JsonCallback() {

						@Override
						public void callBack(Object view, JSONObject jItem) {

							if (jItem != null) {
								try {

									final ImageView tview = (ImageView) view;
									// tag is the status from the item's JSON, while ctag is the
									// button's current tag, which earlier taps may have changed.
									final String tag = jItem.getString("status");
									final String ctag = String.valueOf(tview
											.getTag());

									if (tview != null) {
										Map<String, String> postData = new HashMap<String, String>();
										// Tags "0" and "2" send type "1" (follow); any other tag
										// sends type "2" (unfollow).
										if (ctag.equals("0") || ctag.equals("2")) {
											postData.put("type", "1");
										} else {
											postData.put("type", "2");
										}
										postData.put("duid", jItem.getString("uid"));
										// The loading overlay is shown on the current tab's
										// container and hidden on that same container in the callback.
										final RelativeLayout loadingView = (RelativeLayout) listview.listViews
												.get(listview.currIndex);
										instance.showLoading(loadingView, 0);
										instance.postHttpDataAs(
														instance.getString(R.string.url_set_attention),
														postData,
														DortaTorData.class,
														new JsonCallback() {

															@Override
															public void callBack(
																	Object toast,
																	JSONObject object) {
																// The overlay is hidden on the same container that
																// was captured before the request, even if the user
																// switched tabs meanwhile.
																instance.hideLoading(loadingView,0);
																// A non-null first argument is taken as success;
																// otherwise only a failure toast is shown and the
																// tag stays unchanged.
																if (toast != null) 
                                                                    switch (Integer.parseInt(ctag)) {	
                                                                    case 0:
                                                                    case 2:
                                                                        tview.setImageResource(R.drawable.fans_quxiaoguanzhu);
                                                                        instance.showToast("关注成功");
                                                                        // If the item's status differs from the current tag,
                                                                        // the tag goes back to that status. For example,
                                                                        // status "3" with tag "3" unfollows to "0", and
                                                                        // following again restores "3". If they are equal,
                                                                        // the tag becomes "1" here or "0" below.
                                                                        if (!tag.equals(ctag)) {
                                                                            tview.setTag(tag);
                                                                        }
                                                                        else {
                                                                            tview.setTag("1");
                                                                        }
                                                                        break;
																	// 取消
                                                                    case 1:
                                                                    case 3:
                                                                        tview.setImageResource(R.drawable.fans_jiaguanzhu);
                                                                        instance.showToast("取消关注成功");
                                                                        if (!tag.equals(ctag)) {
                                                                            tview.setTag(tag);
                                                                        }
                                                                        else {
                                                                            tview.setTag("0");
                                                                        }
                                                                        break;
                                                                    default:
                                                                        break;

                                                                }

																else {
																	instance.showToast("操作失败");
																}
															}

														}

														);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							} else {
								instance.debugToast("[TabEvent] onClick = null");
							}
						}

					});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Created last so that every binding and mapping above is ready; assigning the field here
		// is what the focus handler depends on.
		listview = new TabListView(
				instance, urls, listview_ids, listview_layouts, data,
				status_ids, bindings);

		listview.setType("fans");
	}
}
