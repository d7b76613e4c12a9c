/*
 * Hosts many screens in one activity: the layout id in the "layout" extra picks the content view,
 * and a switch in onCreate hands it to a matching event helper or a local loader. Extras such as
 * "tag", "id_code", "title", "url" and "args" refine that choice. Each local loader shows a
 * loading page and sends a request through the inherited activity field, with a named callback.
 * Results from child screens come back to onActivityResult by request code and update views in the
 * current layout. For addresses they also keep adrEvent's JSON list in step with the rows on
 * screen, and finishWithAddress and onBackPressed choose the result handed back to the caller.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.event.MemberEvent;
import com.dortator.orange.event.MyFansEvent;
import com.dortator.orange.event.MyMainEvent;
import com.dortator.orange.event.MyMsgsEvent;
import com.dortator.orange.event.MyProfileEvent;
import com.dortator.orange.event.MyTagListEvent;
import com.dortator.orange.event.NearShopEvent;
import com.dortator.orange.event.SetEvent;
import com.dortator.orange.event.UserSetsEvent;
import com.dortator.orange.util.BitmapLoader;
import com.dortator.orange.util.UploadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DortaTorActivity extends DortaTor {
	public static String defaultValue = "0";
	/**
	 * Chooses the sub-screen inside the dortator_list, dortator_header_right and dortator layouts,
	 * and is checked again in finishWithAddress and onBackPressed.
	 */
	String tag;
	private String idCode,addrId;
	/**
	 * Kept as fields rather than created and dropped, because onActivityResult (codes 1800, 1900,
	 * 3600) and finishWithAddress need the same address helper instance that built the list.
	 */
	MyProfileEvent adrEvent, mobProfileEvent;
	/**
	 * Read from the "finish" extra; passed to my_profile_adr and decides whether a newly added
	 * address row gets a click listener that picks it.
	 */
	private boolean finishFlag;
	/**
	 * Both are only forwarded to MemberEvent.initLoseListener for the retrieve_password layout.
	 */
	private int loginState, type = 0;
	/**
	 * Drives the switch in onCreate and is checked again when finishing or going back, so it must
	 * stay the id passed in.
	 */
	int layoutId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		finishFlag = intent.getBooleanExtra("finish", false);
		addrId = intent.getStringExtra("addr_id");
		// Normalised to an empty string so my_profile_adr, called here and again after
		// verification code 3600, never receives null.
		if (addrId == null) {
			addrId = "";
		}
		layoutId = intent.getIntExtra("layout", 0);// 传递的布局文件
		tag = intent.getStringExtra("tag");// 标识符
		idCode = intent.getStringExtra("id_code");// 标识符
		String opts = intent.getStringExtra("opts");
		String title = intent.getStringExtra("title");
		boolean isSSO = intent.getBooleanExtra("back", false);
		loginState = intent.getIntExtra("isLogin", 0);

		// Must run before any findViewById below, since every view looked up in this class comes
		// from this layout.
		setContentView(layoutId);
		// Not every layout has a back button, so the listener is attached only when the view
		// exists.
		if (findViewById(R.id.back) != null) {
			findViewById(R.id.back).setOnClickListener(
					new ScreenBackClickListener(this));
		}
		// Layouts not listed here are only inflated; no helper fills them.
		switch (layoutId) {
		case R.layout.registered_set_username:
			new UserSetsEvent(this).registered_set_username();
			break;
		case R.layout.registered_sex:
			new UserSetsEvent(this).registered_sex();
			break;
		case R.layout.registered_age:
			new UserSetsEvent(this).registered_age();
			break;
		case R.layout.registered_interest:
			new UserSetsEvent(this).registered_interest();
			break;
		case R.layout.registered_partner_sex:
			new UserSetsEvent(this).registered_partner_sex();
			break;
		case R.layout.registered_recommend_user:
			new UserSetsEvent(this).registered_recommend_user();
			break;
		case R.layout.registered_partner:
			new UserSetsEvent(this).registered_partner();
			break;
		case R.layout.retrieve_password:
			// isSSO comes from the boolean "back" extra and is passed to MemberEvent along with
			// the login state and type.
			new MemberEvent(this, isSSO).initLoseListener(loginState, type);
			break;
		case R.layout.dortator_list:
			if (title != null) {
				((TextView) findViewById(R.id.ox_title)).setText(title);
			}
			if (opts != null) {
				((TextView) findViewById(R.id.ox_opts)).setText(opts);
			}
			// The "tag" extra is dereferenced here without a null check, so callers opening this
			// layout must always supply it. The same holds for dortator_header_right and dortator.
			if (tag.equals("@")) {
				// Only the tags "@" and "#" fill the list; any other tag leaves it empty apart
				// from the title and opts texts.
				new MyTagListEvent(this).initFriendList();
			} else if (tag.equals("#")) {
				new MyTagListEvent(this).initTopicList();
			}
			break;
		case R.layout.member_set:
			new MemberEvent(this, isSSO).initMsetListener();
			break;
		case R.layout.my_main:
			// The "uid" extra may be absent, in which case null is passed on.
			new MyMainEvent(this, intent.getStringExtra("uid"))
					.initMyInfoData();
			break;
		case R.layout.near_shop:
			new NearShopEvent(this).nearShop();
			break;
		case R.layout.my_profile:
			new MyProfileEvent(this).initPropfileEvent();
			break;
		case R.layout.my_agreement:
			new SetEvent(this).my_agreement();
			break;
		case R.layout.activity_watermark:
			new SetEvent(this).setWatermark();
			break;
		case R.layout.my_judou:
			loadJudouMoney();
			break;
		case R.layout.user_lv:
			new MyProfileEvent(this).my_lv();
			break;
		case R.layout.my_fans:
			new MyFansEvent(this)
					.initMyFansList(intent.getStringExtra("uid"));
			break;
		case R.layout.my_messages:
			new MyMsgsEvent(this).initMsgsEvent();
			break;
		case R.layout.my_order:
			loadOrderList();
			break;
		case R.layout.my_order_wuliu:
			// Uses the "id_code" extra to request the shipping details for one order.
			toSpannedText(idCode);
			break;
		case R.layout.my_recommended:
			loadShareFriends();
			break;
		case R.layout.shopping:
			new NearShopEvent(this).shopping();
			break;
		case R.layout.dortator_header_right:
			// Each tag opens one profile editor; only "mob" and "adr" keep their helper in a field
			// for later use.
			if (tag.equals("touxiang")) {
				new MyProfileEvent(this).my_profile_touxiang();
			} else if (tag.equals("nickname")) {
				new MyProfileEvent(this).my_profile_nickname();
			} else if (tag.equals("qianming")) {
				new MyProfileEvent(this).my_profile_qianming();
			} else if (tag.equals("pswd")) {
				new MyProfileEvent(this).my_profile_pswd();
			} else if (tag.equals("sex")) {
				new MyProfileEvent(this).my_profile_sex();
			} else if (tag.equals("mob")) {
				mobProfileEvent = new MyProfileEvent(this);
				mobProfileEvent.my_profile_mob("mob");
			} else if (tag.equals("verification")) {
				new MyProfileEvent(this).my_profile_mob("verification");
			} else if (tag.equals("email")) {
				new MyProfileEvent(this).my_profile_email();
			} else if (tag.equals("birthday")) {
				new MyProfileEvent(this).my_profile_birthday();
			} else if (tag.equals("adr")) {
				adrEvent = new MyProfileEvent(this);
				adrEvent.my_profile_adr(finishFlag, addrId);
			} else if (tag.equals("add_adr")) {
				new MyProfileEvent(this).my_profile_add_adr();
			} else if (tag.equals("address_province")) {
				new MyProfileEvent(this).choose_province();
			} else if (tag.equals("address_city")) {
				// The city chooser needs the province as the first element of "args"; without the
				// extra nothing is loaded.
				ArrayList<String> argsCity = activity.getIntent().getStringArrayListExtra("args");
				if (argsCity != null) {
					new MyProfileEvent(this)
							.choose_city(argsCity.get(0));
				}
			} else if (tag.equals("address_county")) {
				ArrayList<String> argsCounty = activity.getIntent().getStringArrayListExtra("args");
				if (argsCounty != null) {
					// The county chooser reads two elements; an "args" list of one item makes
					// get(1) throw, which is caught and printed, and the screen stays unfilled.
					try {
						new MyProfileEvent(this).choose_county(
								argsCounty.get(0), argsCounty.get(1));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (tag.equals("modify_addr")) {
				ArrayList<String> args = activity.getIntent().getStringArrayListExtra("args");
				if (args != null) {
					new MyProfileEvent(this).modify_addr(args);
				}
			}
			break;
		case R.layout.my_msg_list:
			if (title != null) {
				((TextView) findViewById(R.id.ox_title)).setText(title);
			}
			// The "url" extra holds a string resource id, not URL text, and is compared with
			// R.string ids; the default 0 matches none, so nothing loads. Agreed and reward share
			// initPraiseMsg and differ only by the id passed.
			int urlId = intent.getIntExtra("url", 0);
			if (urlId == R.string.url_msg_sys) {// 系统
				new MyMsgsEvent(this).initSystemMsg(urlId);
			} else if (urlId == R.string.url_msg_ati) {// @我的
				new MyMsgsEvent(this).initAtMeMsg(urlId);
			} else if (urlId == R.string.url_msg_comment) {// 评论
				new MyMsgsEvent(this).initCommentMsg(urlId);
			} else if (urlId == R.string.url_msg_reply) {// 回复
				new MyMsgsEvent(this).initReplyMsg(urlId);
			} else if (urlId == R.string.url_msg_agreed) {// 赞
				new MyMsgsEvent(this).initPraiseMsg(urlId);
			} else if (urlId == R.string.url_msg_reward) {// 赏
				new MyMsgsEvent(this).initPraiseMsg(urlId);
			} else if (urlId == R.string.url_msg_fans) {// 新粉丝
				new MyMsgsEvent(this).initNewFansMsg(urlId);
			} else if (urlId == R.string.url_shield_list) {// 屏蔽
				new MyMsgsEvent(this).initBlackList(urlId);
			}
			break;
		case R.layout.dortator:
			// Under the plain dortator layout the tag picks between the shopping record list and
			// one order's detail, the latter keyed by "id_code".
			if (tag.equals("shopping_record")) {
				loadShoppingRecords();
			}
			else if (tag.equals("order_shangpin")) {
				loadOrderDetail(idCode);
			}
			break;
		}
	}

	
	/**
	 * 快递信息
	 * */
	private void toSpannedText(String idCode) {
        // The loading page covers the R.id.wuliu area until the callback responds.
        activity.showLoadingPage(null, R.id.wuliu);
		// idCode is appended without encoding; a missing "id_code" extra turns into the literal
		// text "id_code=null" through string concatenation.
		String url = "act=get_member_orders_postinfo&cl=member&id_code="+idCode;
		activity.getHttpDataAs(url, DortaTorData.class, new OrderPostInfoCallback(this));
	}
	
	/**
	 * 分享好友
	 * */
	private void loadShareFriends() {
		// Requests the list of shared friends, covering my_recommended_page while loading.
		activity.showLoadingPage(null, R.id.my_recommended_page);
		String url = "act=get_member_share_friends&cl=member";
		activity.getHttpDataAs(url, DortaTorData.class, new ShareFriendsCallback(this));
	}
	
	/**
	 * 查看物品的详细情况
	 * */
	private void loadOrderDetail(String idCode) {
		activity.showLoadingPage(null, R.id.dortator_page);
		// Same query form as the shipping request, with the order key appended the same raw way.
		String url = "act=get_member_orders_detail&cl=member&id_code=" + idCode;
		activity.getHttpDataAs(url, DortaTorData.class, new OrderDetailCallback(this));
	}
	
	/**
	 * 订单列表
	 * */
	private void loadOrderList() {
		activity.showLoadingPage(null, R.id.my_order_page);
		// The base query comes from a string resource and only the first page is asked for; the
		// request is a POST with an empty parameter map.
		String url = activity.getString(R.string.url_ordel)
				+ "&page=1";
		HashMap<String, String> params = new HashMap<String, String>();
		activity.postHttpDataAs(url, params,DortaTorData.class,new OrderListCallback(this));
	}
	
	/**
	 * 购物记录
	 * */
	private void loadShoppingRecords() {
		((TextView)findViewById(R.id.dortator_title)).setText("购物记录");
		// The title is set before the request so it shows while the loading page is up.
		activity.showLoadingPage(null, R.id.dortator_page);
		String url = "act=get_member_products&cl=member&page=1";
		activity.getHttpDataAs(url, DortaTorData.class, new ShoppingRecordsCallback(this));
	}

	/**
	 * 豆币
	 * */
	private void loadJudouMoney() {
		// Unlike the other loaders, no loading page is shown before this request.
		String url = "act=list_member_money&cl=member&page=1";
		activity.getHttpDataAs(url, DortaTorData.class, new JudouMoneyCallback(this));
	}

	/**
	 * Always finishes the activity. Only on the "adr" screen, when the address helper reports that
	 * an address was deleted, it first returns result code 1 with every address field set to an
	 * empty string, so the caller can clear its chosen address.
	 */
	public void finishWithAddress() {
		if (layoutId == R.layout.dortator_header_right) {
			if (tag.equals("adr")) {
				// adrEvent is non-null here because onCreate sets it whenever the layout is
				// dortator_header_right and the tag is "adr".
				if (adrEvent.getDelAddr()) {
					Intent delIntent = new Intent();
					delIntent.putExtra("id", "");
					delIntent.putExtra("name", "");
					delIntent.putExtra("tel", "");
					delIntent.putExtra("province", "");
					delIntent.putExtra("city", "");
					delIntent.putExtra("county", "");
					delIntent.putExtra("addr", "");
					delIntent.putExtra("zip", "");
					activity.setResult(1, delIntent);
				}
			}
		}
		activity.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 13 is handled before the null data check, so it runs even when the child returned
		// no data. A letter count of "3" shows the private message badge and "0" hides it; a
		// non-numeric count or a missing view throws, and this is caught.
		if (requestCode == 13) {
			TextView txtLette = (TextView) activity
					.findViewById(R.id.msg_private);
			try {
				if (DataX.unreadInfo != null
						&& Integer.parseInt(DataX.unreadInfo.letter) > 0) {
					txtLette.setVisibility(View.VISIBLE);
				} else {
					txtLette.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every code below needs result data; a child that finished without setting a result
		// delivers null here, so these branches are skipped.
		if (data != null) {
			if (requestCode == 2700) {
				// Code 2700 restyles the payment button and attaches its click listener.
				TextView textView = (TextView) activity.findViewById(R.id.order_zhifu);
				textView.setBackgroundResource(R.drawable.radio_line_fff_ccc);
				textView.setTextColor(Color.parseColor("#333333"));
				textView.setOnClickListener(new ZhifuClickListener(this));
			}
			 else if(requestCode == 2300){
				// Code 2300 passes the child's result straight up to this activity's caller and
				// closes this screen too.
				activity.setResult(2300, data);
				activity.finish();
			}
			else if (requestCode == 2100) {
				String info = data.getStringExtra("info");
				if (info != null) {
					TextView view = (TextView) findViewById(R.id.tiwei_txt);
					if (view != null) {
						view.setText(info);
					}
				}
			} else if (requestCode == 2200) {
				String info = data.getStringExtra("info");
				if (info != null) {
					TextView view = (TextView) findViewById(R.id.didian_txt);
					if (view != null) {
						view.setText(info);
					}
				}
			} else if (requestCode == 2000) {
				ImageView pass_img = (ImageView) activity
						.findViewById(R.id.ps_btn);
				// Code 2000 stores the returned password, or an empty string when none came back,
				// before SetEvent rebuilds the password setting.
				String pass_word = data.getStringExtra("pswd");
				if (pass_word != null && pass_word.length() > 0) {
					activity.saveString("pass_word", pass_word);
				} else {
					activity.saveString("pass_word", "");
				}
				new SetEvent(activity).initsetPassWord();
			} else if (requestCode == 800) {// 昵称
				((TextView) activity.findViewById(R.id.user_nick))
						.setText(data.getStringExtra("nickname"));
			} else if (requestCode == 900) {// 头像(单选)
				ArrayList<String> mSmallImgs = data
						.getStringArrayListExtra("select_result");
				if (mSmallImgs != null && !mSmallImgs.isEmpty()) {
					SimpleDraweeView user_photo = (SimpleDraweeView) activity
							.findViewById(R.id.user_photo);
					user_photo.setImageURI(Uri.parse(mSmallImgs.get(0)));
					if (mSmallImgs.get(0).startsWith("file://")) {
						mSmallImgs.add(0, mSmallImgs.get(0)
								.replace("file://", ""));
					}
					user_photo.setTag(mSmallImgs.get(0));
				}
			} else if (requestCode == 1000) {// 签名
				((TextView) activity.findViewById(R.id.user_text))
						.setText(data.getStringExtra("qianming"));
			} else if (requestCode == 22) {// 签名
				((TextView) activity.findViewById(R.id.user_text))
						.setText("情趣签名：" + data.getStringExtra("qianming"));
			} else if (requestCode == 1100) {// 性别
				((TextView) activity.findViewById(R.id.user_sex))
						.setText(data.getStringExtra("sex"));
			} else if (requestCode == 1200) {// 手机
				((TextView) activity.findViewById(R.id.user_phone))
						.setText(data.getStringExtra("mob"));
			} else if (requestCode == 1300) {// 邮箱
				((TextView) activity.findViewById(R.id.user_email))
						.setText(data.getStringExtra("email"));
			} else if (requestCode == 1400) {// 生日
				((TextView) activity.findViewById(R.id.user_birthday))
						.setText(data.getStringExtra("birthday"));
			} else if (requestCode == 1500) {// 省份
				TextView province = (TextView) activity
						.findViewById(R.id.province_name);
				TextView city = (TextView) activity.findViewById(R.id.city_name);
				TextView county = (TextView) activity.findViewById(R.id.county_name);
				// Changing the province clears city and county, since both depend on it; picking
				// the same province again keeps them.
				String oldText = province.getText().toString();
				String setText = data.getStringExtra("province");
				if (!oldText.equals(setText)) {
					province.setText(setText);
					city.setText("");
					county.setText("");
				}
			} else if (requestCode == 1600) {// 城市
				TextView city = (TextView) activity.findViewById(R.id.city_name);
				TextView county = (TextView) activity.findViewById(R.id.county_name);
				// Same rule one level down: a new city clears only the county.
				String oldText = city.getText().toString();
				String setText = data.getStringExtra("city");
				if (!oldText.equals(setText)) {
					city.setText(setText);
					county.setText("");
				}
			} else if (requestCode == 1700) {// 地区
				TextView county = (TextView) activity.findViewById(R.id.county_name);
				county.setText(data.getStringExtra("county"));
			} else if (requestCode == 1800) {// 新增地址
				// Code 1800 builds a row for a newly added address and puts it at index 0 of the
				// layout. The same data goes to index 0 of adrEvent's list, so row positions and
				// list indices stay aligned.
				LinearLayout layout = (LinearLayout) activity
						.findViewById(R.id.profile_layout);
				View itemView = LayoutInflater.from(activity).inflate(
						R.layout.my_profile_adrlist_item, null);
				TextView name = (TextView) itemView.findViewById(R.id.name);
				TextView tel = (TextView) itemView.findViewById(R.id.tel);
				TextView province = (TextView) itemView
						.findViewById(R.id.province);
				TextView city = (TextView) itemView
						.findViewById(R.id.city);
				TextView county = (TextView) itemView
						.findViewById(R.id.county);
				TextView addr = (TextView) itemView.findViewById(R.id.addr);
				ImageView icon = (ImageView) itemView
						.findViewById(R.id.defaults_img);
				TextView defaultTxt = (TextView) itemView
						.findViewById(R.id.defaults_txt);
				LinearLayout bianji = (LinearLayout) itemView
						.findViewById(R.id.adr_bianji);
				LinearLayout del = (LinearLayout) itemView
						.findViewById(R.id.adr_del);
				// This local shadows the field of the same name; the field keeps the value read in
				// onCreate.
				String addrId = data.getStringExtra("id");
				LinearLayout defaults = (LinearLayout) itemView
						.findViewById(R.id.defaults);
				String nameTxt = data.getStringExtra("name");
				name.setText(nameTxt);
				String telTxt = data.getStringExtra("tel");
				String telFull = data.getStringExtra("tel_ful");
				tel.setText(telTxt);
				String provinceTxt = data.getStringExtra("province");
				province.setText(provinceTxt);
				String cityTxt = data.getStringExtra("city");
				city.setText(cityTxt);
				String countyTxt = data.getStringExtra("county");
				county.setText(countyTxt);
				String addrTxt = data.getStringExtra("addr");
				addr.setText(addrTxt);
				String zipTxt = data.getStringExtra("zip");
				if (adrEvent != null) {
					JSONArray array = adrEvent.getLists();
					JSONObject object = new JSONObject();
					object.put("id", addrId);
					object.put("name", nameTxt);
					object.put("tel", telTxt);
					object.put("tel_ful", telFull);
					object.put("province", provinceTxt);
					object.put("city", cityTxt);
					object.put("county", countyTxt);
					object.put("addr", addrTxt);
					object.put("zip", zipTxt);
					array.add(0, object);
				}
				// Tapping a whole row to pick it is enabled only when the screen was opened with
				// the "finish" flag.
				if (finishFlag) {
					itemView.setOnClickListener(new AdrItemClickListener(this));
				}
				bianji.setOnClickListener(new AdrEditClickListener(this));
				del.setOnClickListener(new AdrDeleteClickListener(this, layout));
				defaults.setOnClickListener(new AdrDefaultClickListener(this,
						layout, icon, defaultTxt));
				// After inserting at the top every row is renumbered, so each row and its buttons
				// carry their current position as tag. Example: rows tagged 0 and 1 become 1 and
				// 2, and the new row is 0.
				layout.addView(itemView, 0);
				int countChild = layout.getChildCount();
				for (int i = 0; i < countChild; i++) {
					View view = layout.getChildAt(i);
					view.setTag(i);
					view.findViewById(R.id.defaults).setTag(i);
					view.findViewById(R.id.adr_bianji).setTag(i);
					view.findViewById(R.id.adr_del).setTag(i);
				}
			} else if (requestCode == 1900) {// 修改地址
				LinearLayout layout = (LinearLayout) activity
						.findViewById(R.id.profile_layout);
				// Code 1900 reads the "index" extra as text; a value that is not a number throws
				// NumberFormatException here, and nothing catches it. The same index selects both
				// the row and the JSON object, which relies on the renumbering done for code 1800.
				View itemView = layout.getChildAt(Integer.parseInt(data
						.getStringExtra("index")));
				TextView name = (TextView) itemView.findViewById(R.id.name);
				TextView tel = (TextView) itemView.findViewById(R.id.tel);
				TextView province = (TextView) itemView
						.findViewById(R.id.province);
				TextView city = (TextView) itemView
						.findViewById(R.id.city);
				TextView county = (TextView) itemView
						.findViewById(R.id.county);
				TextView addr = (TextView) itemView.findViewById(R.id.addr);
				ImageView icon = (ImageView) itemView
						.findViewById(R.id.defaults_img);
				TextView defaultTxt = (TextView) itemView
						.findViewById(R.id.defaults_txt);
				LinearLayout bianji = (LinearLayout) itemView
						.findViewById(R.id.adr_bianji);
				LinearLayout del = (LinearLayout) itemView
						.findViewById(R.id.adr_del);

				name.setText(data.getStringExtra("name"));
				tel.setText(data.getStringExtra("tel"));
				province.setText(data.getStringExtra("province"));
				city.setText(data.getStringExtra("city"));
				county.setText(data.getStringExtra("county"));
				addr.setText(data.getStringExtra("addr"));
				// Updates the existing object in place and leaves its "id" as it was, so the
				// edited address keeps its identity.
				if (adrEvent != null) {
					JSONArray array = adrEvent.getLists();
					JSONObject object = array.getJSONObject(Integer
							.parseInt(data.getStringExtra("index")));
					object.put("name", data.getStringExtra("name"));
					object.put("tel", data.getStringExtra("tel"));
					object.put("tel_ful", data.getStringExtra("tel_ful"));
					object.put("province", data.getStringExtra("province"));
					object.put("city", data.getStringExtra("city"));
					object.put("county", data.getStringExtra("county"));
					object.put("addr", data.getStringExtra("addr"));
					object.put("zip", data.getStringExtra("zip"));
				}
			} else if (requestCode == 400) {// 头像
				ImageView image = (ImageView) activity
						.findViewById(R.id.userphoto);
				if (image != null) {
					ArrayList<String> mSelectPath = data
							.getStringArrayListExtra("imgs");
					if (mSelectPath != null && mSelectPath.size() != 0) {
						// Code 400 decodes the first chosen image scaled to the view's current
						// size, and stores the path as the tag so later code can find the file.
						Bitmap bmp = BitmapLoader.loadBitmap(activity, mSelectPath.get(0),
								image.getWidth(), image.getHeight());
						if (bmp != null) {
							image.setImageBitmap(bmp);
							image.setTag(mSelectPath.get(0));
						}
					}
				}
			} else if (requestCode == 500) {
				SimpleDraweeView bg_image = (SimpleDraweeView) activity
						.findViewById(R.id.mymain_bg);
				if (bg_image != null) {
					ArrayList<String> mSmallImgs = data
							.getStringArrayListExtra("select_result");
					if (mSmallImgs != null && !mSmallImgs.isEmpty()) {
						String url = activity.getString(R.string.url_upload_img);
						Map<String, String> params = new HashMap<String, String>();
						params.put("id", DataX.currentUser.uid);
						params.put("type", "member_bgimg");
						final Map<String, File> files = new HashMap<String, File>();
						if (mSmallImgs.get(0).startsWith("file://")) {
							mSmallImgs.add(0, mSmallImgs.get(0).replace(
									"file://", ""));
						}
						files.put("thumb0", new File(mSmallImgs.get(0)));
						new UploadTask(activity, -1, url, params, files,
								new BgImgUploadCallback(this)).execute();
					}
				}
			} else if (requestCode == 2600) {// 取购物车数量
				// Code 2600 shows the returned cart count when the layout has a cart badge.
				TextView textView = (TextView) findViewById(R.id.cart_num);
				if (textView != null)
					textView.setText(data.getStringExtra("cart"));
			} else if (requestCode == 3600) {// 取判断验证
				activity.debugLog("--------------------------requestCode-------------------------------------3600");
				// Code 3600 comes back from verification. The tag "attention" is ignored.
				// Otherwise "true" re-runs the loader named by the tag, so the screen that waited
				// for verification now fills, and "false" closes this screen.
				String verification_flag = data
						.getStringExtra("verification");
				String flag = data.getStringExtra("tag");
				if (flag != null && flag.equals("attention")) {

				} else {
					// Tags are distinct strings, so at most one of the following loaders runs.
					if (verification_flag.equals("true")) {
						if (flag != null && flag.equals("adr")) {
							adrEvent = new MyProfileEvent(this);
							adrEvent.my_profile_adr(finishFlag, addrId);
						}
						if (flag != null && flag.equals("initSystemMsg")) {
							new MyMsgsEvent(this).initSystemMsg(R.string.url_msg_sys);
						}
						if (flag != null && flag.equals("initAtMeMsg")) {
							new MyMsgsEvent(this).initAtMeMsg(R.string.url_msg_ati);
						}
						if (flag != null && flag.equals("initCommentMsg")) {
							new MyMsgsEvent(this).initCommentMsg(R.string.url_msg_comment);
						}
						if (flag != null && flag.equals("initPraiseMsg")) {
							new MyMsgsEvent(this).initPraiseMsg(R.string.url_msg_agreed);
						}
						if (flag != null && flag.equals("initPraiseMsg_shang")) {
							new MyMsgsEvent(this).initPraiseMsg(R.string.url_msg_reward);
						}
						if (flag != null && flag.equals("initNewFansMsg")) {
							new MyMsgsEvent(this).initNewFansMsg(R.string.url_msg_fans);
						}
						if (flag != null && flag.equals("myjudou")){
							loadJudouMoney();
						}
						if(flag !=null && flag.equals("my_shopping_record")){
							loadShoppingRecords();
						}
						if(flag !=null && flag.equals("fans")){
							new MyFansEvent(this)
							.initMyFansList(data.getStringExtra("uid"));
						}
						if (flag != null && flag.equals("lv")){
							new MyProfileEvent(this).my_lv();
						}
						if (flag != null && flag.equals("my_order")){
							loadOrderList();
						}
					} else if (verification_flag.equals("false")) {
						activity.finish();
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Going back from the verification screen reports "false" with code 3600, which makes a
		// caller using the 3600 handler above close as well. The result is set before
		// finishWithAddress, because a result set after finish is not delivered.
		if (layoutId == R.layout.dortator_header_right) {
			if (tag.equals("verification")) {
				Intent msgIntent = new Intent();
				msgIntent.putExtra("verification", "false");
				activity.setResult(3600, msgIntent);
			}
		}
		finishWithAddress();
		super.onBackPressed();
	}

	@Override
	protected void onRestart() {
		// Pairs with onStop: DataX is told of each stop and each restart of this screen, before
		// the framework's own handling.
		DataX.onActivityRestart(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		DataX.onActivityStop(activity);
		super.onStop();
	}
}
