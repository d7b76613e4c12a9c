/*
 * Turns a JSON array of feed posts into list rows for several screens and wires each row's taps to
 * the detail page, the user page, a praise request, agree/disagree votes and a popup with share,
 * reply, report and delete. The constructor takes parallel arrays: keys[i] names a JSON field and
 * rids[i] the view that shows it, and getView walks them to fill, style or hide each view. isType,
 * set through setIsMain, names the screen being served and so decides which root view anchors
 * popups and loaders, which long-press actions apply and whether analytics events fire. feelMap
 * and noFeelMap remember post ids voted on through this adapter, so rows stay highlighted after
 * postFell succeeds and notifyDataSetChanged redraws them. The nested listener classes each hold
 * the adapter and a row position and call back into it.
 */
package com.dortator.orange.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.CityActivity;
import com.dortator.orange.DataX;
import com.dortator.orange.FineDetailActivity;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.MainActivity;
import com.dortator.orange.MyCollection;
import com.dortator.orange.NewsDetailActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.dortator.orange.data.DortaTorData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainAdapter extends BaseAdapter {

	/**
	 * Backing rows, one JSONObject per position; getItem reads straight from here, and getView and
	 * postFell change entries in place (removing "tag", bumping vote counts).
	 */
	private JSONArray items;
	/**
	 * Layout resource inflated for a normal row when no recycled view is passed in.
	 */
	private int xmlname;

	/**
	 * Loader view of the last row drawn while carrying a "tag" marker; public so the host can
	 * reach it.
	 */
	public View loading;

	/**
	 * keys and rids are read by the same index, so rids must be at least as long as keys.
	 */
	private String[] keys;
	private int[] rids;

	/**
	 * Values tested in this class are "main", "my_main", "my_collect", "detail" and "city"; rows
	 * behave as "main" until setIsMain is called.
	 */
	String isType = "main";

	/**
	 * Host activity; depending on isType it is also cast to MainActivity, CityActivity or
	 * MyCollection, so isType must match the real host class.
	 */
	DortaTor instance;
	
	/**
	 * Only takes effect together with isType "my_main", where it reveals the delete action in the
	 * popup.
	 */
	private Boolean isOpts = false;

	public MainAdapter(DortaTor instance, JSONArray jsonArr, int xmlname, String[] keys, int[] rids) {
		this.instance = instance;
		this.items = jsonArr;
		this.xmlname = xmlname;
		this.keys = keys;
		this.rids = rids;
	}

	/**
	 * Holds the most recently built popup; the popup's own listeners and ReportOnClickListener
	 * dismiss through this field, so they act on whichever popup was created last.
	 */
	PopupWindow popupWindow;
	
	/**
	 * Builds a fresh main_pop layout on each call, binds its actions to the given row and shows it
	 * at the bottom of the root view that matches isType; for any other isType the popup is built
	 * but never shown.
	 */
	final void showPopupWindow(final int position) {
		View v = LayoutInflater.from(instance).inflate(R.layout.main_pop, null);

		// Delete is offered only on the user's own list with options switched on; every other case
		// hides it.
		if (isType.equals("my_main") && isOpts) {
			v.findViewById(R.id.main_pop_tv_del).setVisibility(View.VISIBLE);
		} else{
			v.findViewById(R.id.main_pop_tv_del).setVisibility(View.GONE);
		}
		
		v.findViewById(R.id.main_pop_tv_del).setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// Deletion is handed to the shared DataX.circleListFragment with the row position
				// and a second argument of 0.
				DataX.circleListFragment.deleteItem(position, 0);
				popupWindow.dismiss();
			}
		});
		
		v.findViewById(R.id.main_pop_tv_share).setOnClickListener(new OnClickListener() {
			@Override 
			public void onClick(View v) {
				// Dismissing first means the popup closes even when the tap ends at the login
				// screen.
				popupWindow.dismiss();
                if(DataX.currentUser == null) {
                	instance.toLogin();
                	return;
                }
				// The post's share_list object supplies title, content, image and URL; a missing
				// field throws and is caught, so nothing is shared.
				JSONObject jo = getItem(position);
				try {
					JSONObject slist = jo.getJSONObject("share_list");
					if (jo != null)
						instance.share(slist.getString("s_title"), slist.getString("s_content"), slist.getString("s_img"), slist.getString("s_url"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		// Reply routes the same way as onItemClick, but without its loadingMore guard or analytics
		// event: "book" rows with a non-empty sid open FineDetailActivity, other rows with a
		// non-empty tid open NewsDetailActivity.
		v.findViewById(R.id.main_pop_tv_reply).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				try {
					String type = getItem(position).getString("type");

					if (type != null && type.equals("book")) {
						String ts = getItem(position).getString("sid");

						if (ts != null && ts.length() > 0) {
							Intent it = new Intent();
							it.putExtra("type", "book");
							it.putExtra("title", "全部");
							it.putExtra("tid", getItem(position).getString("sid"));
							it.setClass(instance, FineDetailActivity.class);
							instance.startActivity(it);
						}
					} else {
						String ts = getItem(position).getString("tid");

						if (ts != null && ts.length() > 0) {
							Intent it = new Intent();
							it.putExtra("type", "circle");
							it.putExtra("title", "动态详情");
							it.putExtra("tid", getItem(position).getString("tid"));
							it.setClass(instance, NewsDetailActivity.class);
							instance.startActivity(it);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Report handling lives in ReportOnClickListener, which reads popupWindow from the
		// adapter.
		v.findViewById(R.id.main_pop_tv_report).setOnClickListener(new ReportOnClickListener(this,position));
		v.findViewById(R.id.main_pop_tv_cancle).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {popupWindow.dismiss();}
		});

		popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A colour of -1 is ARGB 0xFFFFFFFF, an opaque white background.
		ColorDrawable dw = new ColorDrawable(-1);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setFocusable(true);

		// Each screen type anchors to its own root id; the activity must contain that id, or the
		// cast view is null.
		if (isType.equals("main"))
			popupWindow.showAtLocation((View) instance.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
		else if (isType.equals("my_main"))
			popupWindow.showAtLocation((View) instance.findViewById(R.id.my_main), Gravity.BOTTOM, 0, 0);
		else if (isType.equals("my_collect"))
			popupWindow.showAtLocation((View) instance.findViewById(R.id.my_collect), Gravity.BOTTOM, 0, 0);
		else if (isType.equals("detail"))
			popupWindow.showAtLocation((View) instance.findViewById(R.id.detail), Gravity.BOTTOM, 0, 0);
		else if (isType.equals("city"))
			popupWindow.showAtLocation((View) instance.findViewById(R.id.city_layout), Gravity.BOTTOM, 0, 0);
	}

	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public JSONObject getItem(int position) {
		JSONObject item = null;

		try {
			item = items.getJSONObject(position);
		} catch (JSONException e) {e.printStackTrace();}

		return item;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so they change whenever items are inserted or removed
		// ahead of a row.
		return position;
	}

	/**
	 * Keys are post tids and the values are empty strings; only key presence is read. Neither map
	 * is cleared, so a vote stays highlighted for the life of the adapter.
	 */
	Map<String, String> feelMap = new HashMap<String, String>();
	Map<String, String> noFeelMap = new HashMap<String, String>();

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A list holding exactly one object without "uid" is drawn as the not-logged-in page. It
		// is inflated fresh each time, sized to the full screen width and to the screen height
		// minus 150dp, and handed to the host so it can wire its login controls.
		if (getCount() == 1 && getItem(0).has("uid") == false) {
			convertView = LayoutInflater.from(instance).inflate(R.layout.no_login, null);
			LinearLayout content = (LinearLayout) convertView.findViewById(R.id.content);
			android.view.ViewGroup.LayoutParams params2 = content.getLayoutParams();
			params2.width = DataX.screenWidth;
			params2.height = DataX.screenHeight - DataX.dpToPx(instance, 150.0F);
			content.setLayoutParams(params2);
			instance.newLoginEvent(convertView);
		} else {
			// A recycled row still carries the previous row's visibility and listeners, which is
			// why the steps below reset image rows, the loader and the vip badge before binding.
			if (convertView == null)
				convertView = LayoutInflater.from(instance).inflate(xmlname, null);

			View imgLl1 = convertView.findViewById(R.id.main_list_img_ll_1);;
			View imgLl2 = convertView.findViewById(R.id.main_list_img_ll_2);;
			View imgLl3 = convertView.findViewById(R.id.main_list_img_ll_3);;

			// All three image rows start hidden and are shown again below only when the post has
			// img1, img4 or img7.
			if(imgLl1 != null)
				imgLl1.setVisibility(View.GONE);
			if(imgLl2 != null)
				imgLl2.setVisibility(View.GONE);;
			if(imgLl3 != null)
				imgLl3.setVisibility(View.GONE);;

			View loadView = convertView.findViewById(R.id.main_load);
			if(loadView != null)
				loadView.setVisibility(View.GONE);

	        // The vip badge is shown only when the item's "vip" value is "1". Otherwise it is
	        // hidden, if the layout has one.
	        if(getItem(position).has("vip")) {
	            try {
	                if(getItem(position).getString("vip").equals("1")) {
	                    convertView.findViewById(R.id.user_vip).setVisibility(View.VISIBLE);
	                } else {
	                    convertView.findViewById(R.id.user_vip).setVisibility(View.GONE);
	                }
	            } catch (JSONException e) {e.printStackTrace();}
	        } else {
	            View vipView = convertView.findViewById(R.id.user_vip);
	            if(vipView != null)
	                vipView.setVisibility(View.GONE);
	        }

			// Every key the item has and the layout can show is bound by the form of its value:
			// "sex" picks an icon, values starting with "http:" load into an image view, and
			// anything else becomes text. A key the item lacks hides its view.
			for (int i = 0; i < keys.length; ++i) {
				if (getItem(position).has(keys[i])) {
					// When the key is present but the layout has no such view, the rest of the
					// iteration is skipped, including the whole-row listeners bound at its end.
					if (convertView.findViewById(rids[i]) == null)
						continue;

					String html = null;
					try {
						html = getItem(position).getString(keys[i]);
					} catch (JSONException e1) {e1.printStackTrace();}

					if (html != null) {
						convertView.findViewById(rids[i]).setVisibility(View.VISIBLE);

						// "男" shows the man icon and "女" the woman icon; any other value hides the
						// icon.
						if (keys[i].equals("sex")) {
							ImageView sex = (ImageView) convertView.findViewById(rids[i]);
							if (html.equals("男")) {
								sex.setVisibility(View.VISIBLE);
								sex.setImageResource(R.drawable.a_sex_man);
							} else if (html.equals("女")) {
								sex.setVisibility(View.VISIBLE);
								sex.setImageResource(R.drawable.a_sex_woman);
							} else
								sex.setVisibility(View.GONE);
						} else if (html.startsWith("http:")) {
							// Only values beginning with "http:" reach this image branch; other
							// strings, "https:" URLs included, are treated as text below.
							SimpleDraweeView s = (SimpleDraweeView) convertView.findViewById(rids[i]);

							// "thumb" is bound as the avatar; tapping it opens the poster's page
							// on every screen except "my_main".
							if (keys[i].equals("thumb")) {
								s.setImageURI(Uri.parse(html));
								if (isType.equals("my_main") == false)
									s.setOnClickListener(new View.OnClickListener() {
										@Override 
										public void onClick(View v) {
											onItemUserClick(position);
										}
									});
							} else {
								// With two or more images each one is a square of
								// DataX.topicImageSize. A single image is sized from the two
								// dimensions parseSize reads out of its URL with "-" as separator:
								// the shorter side becomes half the screen width and the other
								// keeps the aspect ratio.
								if (getItem(position).has("img1")) {
									//图片缩放
									if (getItem(position).has("img2")) {
										ViewGroup.LayoutParams params1 = s.getLayoutParams();
										params1.height = DataX.topicImageSize;//设置当前控件布局的高度
										params1.width = DataX.topicImageSize;//设置当前控件布局的宽度
										s.setLayoutParams(params1);

										s.setImageURI(Uri.parse(html));
									} else {
										int width = instance.parseSize(html, "-")[0];
										int height = instance.parseSize(html, "-")[1];

										LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) s.getLayoutParams();
										// Example, with screenWidth 1080: a 400x600 image gets
										// width 540 and height 540*600/400 = 810; an 800x400 image
										// gets height 540 and width 540*800/400 = 1080. The
										// division is integer division.
										if (width <= height) {
											params.width = DataX.screenWidth / 2;
											params.height = params.width * height / width;
										} else {
											params.height = DataX.screenWidth / 2;
											params.width = params.height * width / height;
										}

										s.setImageURI(Uri.parse(html));
									}
									
									// The first image row shows whenever img1 exists, the second
									// only when img4 exists and the third only when img7 exists;
									// tapping any of them opens the post.
									imgLl1.setVisibility(View.VISIBLE);
									if (getItem(position).has("img4"))
										imgLl2.setVisibility(View.VISIBLE);
									if (getItem(position).has("img7"))
										imgLl3.setVisibility(View.VISIBLE);
									
									imgLl1.setOnClickListener(new OnClickListener() {
										@Override public void onClick(View arg0) {
											onItemClick(position);
										}
									});
									
									imgLl2.setOnClickListener(new OnClickListener() {
										@Override public void onClick(View arg0) {
											onItemClick(position);
										}
									});
									
									imgLl3.setOnClickListener(new OnClickListener() {
										@Override public void onClick(View arg0) {
											onItemClick(position);
										}
									});
								}

								if (keys[i].startsWith("img")) {
									try {
										int p = Integer.parseInt(keys[i].replace("img", "")) - 1;

										String[] ps = (String[]) getItem(position).get("yimg");
										final ArrayList<String> pss = new ArrayList<String>();

										for (int z = 0;; ++z) {
											if (z < 9 && getItem(position).has("img" + (z + 1)) == true)
												pss.add(getItem(position).getString("img" + (z + 1)));
											else
												break;
										}
									} catch (JSONException e) {e.printStackTrace();}
								}
								// In "my_collect" a long press on an image row offers to cancel
								// the collection. On "main" it opens the manage action, but only
								// for managers on the first page with a non-empty token, and the
								// listener checks the manager setting again at press time.
								if (isType.equals("my_collect")) {
									imgLl1.setOnLongClickListener(new CancleCollectOnLLongClickListener(this,position));
									imgLl2.setOnLongClickListener(new CancleCollectOnLLongClickListener(this,position));
									imgLl3.setOnLongClickListener(new CancleCollectOnLLongClickListener(this,position));
								} else if (instance.getSetting("manager").equals("1") && isType.equals("main") && DataX.mainPage.currentIndex == 0 && !TextUtils.isEmpty(instance.getToken())) {
									imgLl1.setOnLongClickListener(new OnLongClickListener() {
										@Override 
										public boolean onLongClick(View arg0) {
											if (instance.getSetting("manager").equals("1") && isType.equals("main"))
												DataX.mainPage.manageItem(getItem(position),
														position);
											return true;
										}
									});
									imgLl2.setOnLongClickListener(new OnLongClickListener() {
										@Override 
										public boolean onLongClick(View arg0) {
											if (instance.getSetting("manager").equals("1") && isType.equals("main"))
												DataX.mainPage.manageItem(getItem(position),
														position);
											return true;
										}
									});
									imgLl3.setOnLongClickListener(new OnLongClickListener() {

										@Override
										public boolean onLongClick(View arg0) {
											if (instance.getSetting("manager").equals("1") && isType.equals("main"))
												DataX.mainPage.manageItem(getItem(position),
														position);
											return true;
										}
									});
								}
							}
						} else {
							TextView tv = (TextView) convertView.findViewById(rids[i]);

							// A post whose check is "0" gets a green "(审核中)" label; one whose
							// check is "1" and status is "0" gets a red "(未通过审核)" label. The text
							// then goes to the host's setHtmlText, and an empty value hides the
							// view.
							if (keys[i].equals("content")) {
								try {
									if(getItem(position).has("check") && getItem(position).getString("check").equals("0")) {
										html = "<font color='#90EE90'>(审核中)</font> " + html;
									} else if(getItem(position).has("check") && getItem(position).getString("check").equals("1")) {
										if(getItem(position).has("status") && getItem(position).getString("status").equals("0")) {
											html = "<font color='#ff0000'>(未通过审核)</font> " + html;
										}
									}

									if(html.length() > 0){
										instance.setHtmlText(tv, html);
									} else {
										tv.setVisibility(View.GONE);
									}
								} catch (JSONException e) {e.printStackTrace();}

								tv.setOnClickListener(new OnClickListener() {
									@Override 
									public void onClick(View v) {
										onItemClick(position);
									}
								});

								// Long-press rules for the text match those of the image rows,
								// except that the token is not required here.
								if (isType.equals("my_collect"))
									tv.setOnLongClickListener(new CancleCollectOnLLongClickListener(this,position));
								else if (instance.getSetting("manager").equals("1") && isType.equals("main")
										&& DataX.mainPage.currentIndex == 0)
									tv.setOnLongClickListener(new OnLongClickListener() {
										@Override 
										public boolean onLongClick(View arg0) {
											if (instance.getSetting("manager").equals("1") && isType.equals("main"))
												DataX.mainPage.manageItem(getItem(position),
														position);
											return true;
										}
									});
							} else if (keys[i].equals("agreed") || keys[i].equals("not_agreed")) {
								// A count of "0" shows a label instead of the number. The icon and
								// colour are highlighted when the post's tid is already in the
								// map, and clicks go to FellOnClickListener with 1 for agree or 2
								// for disagree.
								if (keys[i].equals("agreed")) {
									if (html.equals("0"))
										((TextView) tv).setText("同感");
									else
										((TextView) tv).setText(html);

									try {
										if (feelMap.containsKey(getItem(position).getString("tid")) == false) {
											((ImageView) convertView.findViewById(R.id.main_item_iv_feel)).setImageResource(R.drawable.feel_true);
											((TextView) convertView.findViewById(R.id.main_item_tv_feel)).setTextColor(Color.parseColor("#afafaf"));
										} else {
											((ImageView) convertView.findViewById(R.id.main_item_iv_feel)).setImageResource(R.drawable.feel_true_on);
											((TextView) convertView.findViewById(R.id.main_item_tv_feel)).setTextColor(Color.parseColor("#ff6600"));
										}
										
										// The listener sits on the main_item_rl_feel container,
										// which is the view postFell later searches for the icon
										// and text, so those ids must be inside it.
										convertView.findViewById(R.id.main_item_rl_feel).setOnClickListener(new FellOnClickListener(this,position,1));
									} catch (JSONException e) {e.printStackTrace();}
								} else if (keys[i].equals("not_agreed")) {
									if (html.equals("0"))
										((TextView) tv).setText("无感");
									else
										((TextView) tv).setText(html);

									try {
										if (noFeelMap.containsKey(getItem(position).getString("tid")) == false) {
											((TextView) convertView.findViewById(R.id.main_item_tv_nofeel)).setTextColor(Color.parseColor("#afafaf"));
											((ImageView) convertView.findViewById(R.id.main_item_iv_nofeel)).setImageResource(R.drawable.feel_false);											
										} else {
											((TextView) convertView.findViewById(R.id.main_item_tv_nofeel)).setTextColor(Color.parseColor("#ff6600"));
											((ImageView) convertView.findViewById(R.id.main_item_iv_nofeel)).setImageResource(R.drawable.feel_false_on);
										}
									} catch (JSONException e) {e.printStackTrace();}
									
									convertView.findViewById(R.id.main_item_rl_nofeel).setOnClickListener(new FellOnClickListener(this,position, 2));
								}
								// The more button is bound in this branch, once for each of the
								// agreed and not_agreed keys.
								convertView.findViewById(R.id.main_item_iv_more).setOnClickListener(new MoreOnClickListener(this, position));
							} else {
								tv.setText(html);
								
								// Tapping a nickname logs a "square" analytics event and then
								// opens the poster's page.
								if(keys[i].equals("nickname")) {
                                	tv.setOnClickListener(new OnClickListener() {
                                		@Override 
                                		public void onClick(View v) {
                                    		Map<String, String> map = new HashMap<String, String>();
    										map.put("Interest_click", "进入用户主页");
    										MobclickAgent.onEvent(instance, "square", map);
                            		        onItemUserClick(position);
                                		}
                            		});
                            	}
							}
						}
					} else {
						convertView.findViewById(rids[i]).setVisibility(View.GONE);
					}
				} else {
					// Without img1 the first image row is hidden as well as the key's own view.
					if (keys[i].equals("img1")) {
						convertView.findViewById(R.id.main_list_img_ll_1).setVisibility(View.GONE);
					}

					convertView.findViewById(rids[i]).setVisibility(View.GONE);
				}

				// The whole-row listeners are rebound on each pass of the key loop, following the
				// same isType rules as the content text; the last binding is the one that stays.
				if (isType.equals("my_collect"))
					convertView.setOnLongClickListener(new CancleCollectOnLLongClickListener(this, position));
				else if (instance.getSetting("manager").equals("1") && isType.equals("main")
						&& DataX.mainPage.currentIndex == 0)
					convertView.setOnLongClickListener(new OnLongClickListener() {
						@Override 
						public boolean onLongClick(View arg0) {
							if (instance.getSetting("manager").equals("1") && isType.equals("main"))
								DataX.mainPage.manageItem(getItem(position),
										position);
							return true;
						}
					});
				convertView.setOnClickListener(new OnClickListener() {
					@Override 
					public void onClick(View v) {
						onItemClick(position);
					}
				});
			}

			// Praise is wired only when the layout has a praise view and the post has a tid.
			// praise_num is read once at bind time, and a request goes out only while the shown
			// count still equals it, so after one success the shown count is one higher and
			// further taps do nothing until the row is bound again.
			View v = convertView.findViewById(R.id.praise);
			if (v != null && getItem(position).has("tid")) {
				JSONObject itemt = getItem(position);

				try {
					final String type_val = itemt.getString("tid");
					final int pnum_val = Integer.parseInt(itemt.getString("praise_num"));
					final TextView tv = (TextView) convertView.findViewById(R.id.praise_mainlist_num);

					v.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
                            if(DataX.currentUser == null) {
                            	instance.toLogin();
                            	return;
                            }

							if (Integer.parseInt(tv.getText().toString()) == pnum_val) {
								// The loader is placed on R.id.main whatever the screen type.
								instance.showLoading(null, R.id.main);
								String url = instance.getString(R.string.url_praise);
								instance.request(url + "&id=" + type_val + "&type=circle" , DortaTorData.class,
										new JsonCallback() {
											@Override
											public void callBack(Object obj, JSONObject res) {
												instance.hideLoading(null, R.id.main);
												
												// A parsed object means success and the shown count
												// goes up by one; otherwise res 0 shows a failure
												// toast, res 2 says the post was already praised,
												// and any other code is silent.
												if (obj != null) {
													tv.setText(String.valueOf(pnum_val + 1));
												} else if (res != null) {
													int temp = 0;
													try {
														temp = res.getInt("res");
													} catch (JSONException e1) {e1.printStackTrace();}

													switch (temp) {
													case 0:
														instance.toast("操作失败");
														break;
													case 2:
														instance.toast("已经赞过了");
														break;
													default:
														break;
													}
												} else {
													instance.toast("操作失败");
												}
											}
										});
							}
						}
					});
				} catch (JSONException e2) {e2.printStackTrace();}
			}
			// "tag" is a one-time marker: the row that has it shows its loader, exposes it through
			// the loading field and loses the key, so later redraws keep the loader hidden. A post
			// without the key throws here, and the catch leaves the loader hidden as set earlier.
			try {
				if(getItem(position).getString("tag") != null) {
					loadView.setVisibility(View.VISIBLE);
					getItem(position).remove("tag");
					loading = loadView;
				} else {
					loadView.setVisibility(View.GONE);
				}
			} catch (JSONException e1) {e1.printStackTrace();}
		}
		return convertView;
	}
	
	/**
	 * When the host's loadingMore flag is set, one tap is consumed to clear it and nothing opens;
	 * otherwise the row opens its book or post detail page.
	 */
	public void onItemClick(int position) {
		if (instance.loadingMore) {
			instance.loadingMore = false;
			return;
		}
		try {
			String type = getItem(position).getString("type");

			if (type != null && type.equals("book")) {
				String ts = getItem(position).getString("sid");

				if (ts != null && ts.length() > 0) {
					Intent it = new Intent();
					it.putExtra("type", "book");
					it.putExtra("title", "全部");
					it.putExtra("tid", getItem(position).getString("sid"));
					it.setClass(instance, FineDetailActivity.class);
					instance.startActivity(it);
				}
			} else {
				// The detail-page analytics event is logged only for the main screen.
				if(isType == "main") {
					Map<String, String> map = new HashMap<String, String>();
					map.put("Interest_click", "详情页");
					MobclickAgent.onEvent(instance, "square", map);
				}
				
				String ts = getItem(position).getString("tid");

				if (ts != null && ts.length() > 0) {
					Intent it = new Intent();
					it.putExtra("type", "circle");
					it.putExtra("title", "动态详情");
					it.putExtra("tid", getItem(position).getString("tid"));
					it.setClass(instance, NewsDetailActivity.class);
					instance.startActivity(it);
				}
			}
		} catch (JSONException e) {e.printStackTrace();}
	}

	/**
	 * Uses the same one-tap loadingMore guard as onItemClick, then logs an event and opens the
	 * poster's page when uid is non-empty.
	 */
	public void onItemUserClick(int position) {
		if (instance.loadingMore) {
			instance.loadingMore = false;
			return;
		}
		try {
            String ts = getItem(position).getString("uid");
            if (ts != null && ts.length() > 0) {
        		Map<String, String> map = new HashMap<String, String>();
				map.put("Interest_click", "进入用户主页");
				MobclickAgent.onEvent(instance, "square", map);
                instance.openUserPage(ts);
            }
        } catch (JSONException e) {e.printStackTrace();}
    }
	
	/**
	 * Sends an agree (isFell 1) or disagree (isFell 2) vote for the post's tid and owner uid, with
	 * reset "1" and is_public taken from ip. convertView is the clicked vote container, and the
	 * success branch updates the icon inside it.
	 */
	public void postFell(final int position, final int isFell, final View convertView, String ip) {
		String url = instance.getString(R.string.url_circle_agree);
		Map<String, String> p = new HashMap<String, String>();
		p.put("type", "circle");
		p.put("reset", "1");
		p.put("is_public", ip);
		try {p.put("id", getItem(position).getString("tid"));
			p.put("duid", getItem(position).getString("uid"));} catch (JSONException e) {e.printStackTrace();}
		p.put("agreed", isFell + "");
		
		// The loader goes on the current page view of MainActivity or CityActivity, or on the
		// my_main root; other screen types show no loader.
		if (isType.equals("main"))
			instance.showLoading((RelativeLayout) ((MainActivity) instance).pageViews.get(((MainActivity) instance).currentIndex), 0);
		else if (isType.equals("city"))
			instance.showLoading((RelativeLayout) ((CityActivity) instance).pageViews.get(((CityActivity) instance).currentIndex), 0);
		else if (isType.equals("my_main"))
			instance.showLoading(null, R.id.my_main);

		instance.post(url, p, DortaTorData.class, new JsonCallback() {
					@Override 
					public void callBack(Object obj, JSONObject res) {
						if (isType.equals("main"))
							instance.hideLoading((RelativeLayout) ((MainActivity) instance).pageViews.get(((MainActivity) instance).currentIndex), 0);
						else if (isType.equals("city"))
							instance.hideLoading((RelativeLayout) ((CityActivity) instance).pageViews.get(((CityActivity) instance).currentIndex), 0);
						else if (isType.equals("my_main"))
							instance.hideLoading(null, R.id.my_main);
						
						if (res != null) {
							try {
								// An error of "404" always ends handling: with a result of "403"
								// it first shows the second-verification tip, then the host
								// handles the error under the given tag.
								if (res.has("error") && res.getString("error").equals("404")) {
									if (res.has("result")) {
										String error_code = res.getString("result");
										if (error_code.equals("403")) {
											instance.showTip("二次验证", 403);
										}
									}
									instance.handleRequestError("publishtopicactivity");
									return;
								}
							} catch (JSONException e) {e.printStackTrace();}
							DortaTorData data = (DortaTorData) obj;

							try {
								// res "2" means a repeated submission, "1" success and "0"
								// failure; any other value does nothing.
								if (res.getString("res").equals("2")) {
									instance.toast("不可重复提交");
								} else if (res.getString("res").equals("1")) {
									if (isFell == 1) {
										feelMap.put(getItem(position).getString("tid"), "");

										// The stored count is raised in the JSON item so the
										// redraw shows it; for example an "agreed" of "4" becomes
										// the number 5, which getString later reads back as "5".
										getItem(position).put("agreed", Integer.parseInt(getItem(position).getString("agreed")) + 1);
										
										((ImageView) convertView.findViewById(R.id.main_item_iv_feel)).setImageResource(R.drawable.feel_true_on);
										((TextView) convertView.findViewById(R.id.main_item_tv_feel)).setTextColor(Color.parseColor("#ff6600"));
										
										instance.toast("同感成功");
									} else if (isFell == 2) {
										noFeelMap.put(getItem(position).getString("tid"), "");

										getItem(position).put("not_agreed", Integer.parseInt(getItem(position).getString("not_agreed")) + 1);								
										((ImageView) convertView.findViewById(R.id.main_item_iv_nofeel)).setImageResource(R.drawable.feel_false_on);
										
										instance.toast("无感成功");
									}
									// The redraw rebinds every visible row, so the map entries
									// added above keep the new highlight.
									notifyDataSetChanged();
								} else if (res.getString("res").equals("0")) {
									instance.toast("提交失败");
								}
							} catch (JSONException e) {e.printStackTrace();}
						}
					}
				});
	}

	/**
	 * Read by getView and also by listeners at tap time, so it should be set before the list first
	 * draws.
	 */
	public void setIsMain(String is) {
		isType = is;
	}

	public void setIsOpts(Boolean iso) {
		isOpts = iso;
	}
	
	/**
	 * Opens the disagree choice dialog, fixed at 321x224dp. One button sends the vote with
	 * is_public "1" and the other with "0"; both close the dialog, and cancel closes it without
	 * sending.
	 */
	public void showDialog(final int position, final int isFell, final View convertView) {
		final Dialog dialog = new Dialog(instance, R.style.Dialog);
		View view = instance.getLayoutInflater().inflate(R.layout.dialog_anonymous, null);
		view.findViewById(R.id.anonymous_cancle).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.real_noagress).setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
				postFell(position, isFell, convertView, "1");
				dialog.dismiss();
            }
		});
		view.findViewById(R.id.anonymous_noagress).setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
				postFell(position, isFell, convertView, "0");
				dialog.dismiss();
            }
		});
		dialog.setContentView(view, new RelativeLayout.LayoutParams(DataX.dpToPx(instance, 321.0F), DataX.dpToPx(instance, 224.0F)));
		dialog.show();
	}

	/**
	 * Requires the host to be MyCollection; a long press asks it for the cancel-collection dialog
	 * for this row and consumes the event.
	 */
	public static class CancleCollectOnLLongClickListener implements OnLongClickListener {

		private final MainAdapter adapter;
	    private int position;

	    public CancleCollectOnLLongClickListener(MainAdapter mainAdapter,int position) {
	        adapter = mainAdapter;
	        this.position = position;
	    }

		@Override
		public boolean onLongClick(View arg0) {
			((MyCollection) adapter.instance).showCancelDialog(position);
			return true;
		}

	}

	/**
	 * Handles vote taps. On "main" it logs an analytics event before the login check, so the event
	 * is counted even when the user is sent to log in. Agree posts at once as public; disagree
	 * goes through showDialog first.
	 */
	public static class FellOnClickListener implements OnClickListener {

		private final MainAdapter adapter;
	    private int position;
	    private int isFell;

	    public FellOnClickListener(MainAdapter mainAdapter,int position, int isFell) {
	        adapter = mainAdapter;
	        this.position = position;
	        this.isFell = isFell;
	    }

		@Override
		public void onClick(View convertView) {
			if(adapter.isType == "main") {
				Map<String, String> map = new HashMap<String, String>();
				if(isFell == 1) {
					map.put("Interest_click", "同感");
					MobclickAgent.onEvent(adapter.instance, "square", map);
				} else if(isFell == 2) {
					map.put("Interest_click", "无感");
					MobclickAgent.onEvent(adapter.instance, "square", map);
				}
			}
			
			if(DataX.currentUser == null) {
				adapter.instance.toLogin();
				return;
			}
			if (isFell == 1) {
				adapter.postFell(position, isFell, convertView, "1");
			} else {
				adapter.showDialog(position, isFell, convertView);
			}
		}

	}

	/**
	 * Opens the actions popup for the stored row.
	 */
	public static class MoreOnClickListener implements OnClickListener {

		private final MainAdapter adapter;
	    private int position;

	    public MoreOnClickListener(MainAdapter mainAdapter, int position) {
	        adapter = mainAdapter;
	        this.position = position;
	    }

		@Override
		public void onClick(View arg0) {
			adapter.showPopupWindow(position);
		}

	}

	/**
	 * Closes the current popup, sends users who are not logged in to login, and otherwise reports
	 * the post's tid under type "circle".
	 */
	public static class ReportOnClickListener implements OnClickListener {

		private final MainAdapter adapter;
	    private int position;

	    public ReportOnClickListener(MainAdapter mainAdapter, int position) {
	        adapter = mainAdapter;
	        this.position = position;
	    }

		@Override
		public void onClick(View v) {
			adapter.popupWindow.dismiss();
			if(DataX.currentUser == null) {
	            adapter.instance.toLogin();
	            return;
	        }
			try {
				adapter.instance.report("circle", adapter.getItem(position).getString("tid"));
			} catch (JSONException e) {e.printStackTrace();}
		}

	}
}
