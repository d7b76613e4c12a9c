/*
 * Shows the shopping cart as two lists. The first is the user's cart items, held in a JSONArray
 * shown by CartAdapter. The second is a grid of suggested products, held in another JSONArray
 * shown by LoveAdapter. Both are filled through loadList. Each cart item is a JSONObject: its
 * "select" flag marks it for checkout and its "select_del" flag marks it for deletion, and edit
 * mode decides which flag the bottom button and the all-select icon act on. Quantity and selection
 * changes are posted to the server by syncCart, and checkout passes the selected items to
 * ConfirmOrderActivity, whose result decides whether the cart is reloaded. Many views and flags
 * are static, so one value is shared across every instance.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.CartAdapter;
import com.dortator.orange.adapter.LoveAdapter;
import com.dortator.orange.util.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity:购物车界面
 */
public class CartActivity extends DortaTor {
	@ViewInject(R.id.cart_ll_totalPrice)
	private LinearLayout totalPriceLayout;
	/**
	 * When true, the bottom button deletes and the all-select icon toggles "select_del"; when
	 * false they check out and toggle "select".
	 */
	private boolean editMode = false;
	private String currentUrl;
	@ViewInject(R.id.cart_sv)
	private ScrollView scrollView;

	public ScrollView getScrollView() {
		return scrollView;
	}

	@ViewInject(R.id.cart_edit)
	private TextView editButton;
	@ViewInject(R.id.cart_lv)
	MyListView listView;
	CartAdapter cartAdapter;
	/**
	 * This is the same instance given to CartAdapter in onCreate, so changes must be made on it in
	 * place, as onActivityResult does with clear, for the adapter to see them.
	 */
	JSONArray cartItems;
	@ViewInject(R.id.cart_gv)
	private GridView gridView;
	LoveAdapter loveAdapter;
	JSONArray loveItems;
	int pageIndex;
	@ViewInject(R.id.cart_iv_all_select)
	public static ImageView allSelectIcon;
	@ViewInject(R.id.cart_tv_finish)
	public static TextView finishButton;
	@ViewInject(R.id.textView_totalPrice)
	public static TextView totalPriceText;
	/**
	 * Static, so one value is shared across the whole process; checkout sends it as the
	 * "total_cash" extra.
	 */
	public static float totalCash;
	@ViewInject(R.id.cart_tip)
	public static RelativeLayout tipLayout;
	@ViewInject(R.id.cart_tip_remain)
	public static TextView tipRemainText;
	@ViewInject(R.id.cart_tip_discount_type)
	TextView tipDiscountType;
	@ViewInject(R.id.cart_lv_emply)
	public static LinearLayout emptyLayout;
	@ViewInject(R.id.cart_youlike)
	LinearLayout youLikeLayout;
	@ViewInject(R.id.cart_lv_top_divider)
	public static View topDivider;
	public static float savedAmount;

	public static boolean allSelected = false;
	/**
	 * The finish button checks out only while this is false, and it is drawn orange in that state
	 * and grey when true; canDelete plays the same role in edit mode.
	 */
	public static boolean canCheckout = true;

	public static boolean allDeleteSelected = false;
	public static boolean canDelete = true;

	public JSONArray getCartItems() {
		return cartItems;
	}

	public CartAdapter getCartAdapter() {
		return cartAdapter;
	}

	/**
	 * Shows the spinner over the cart layout, then fetches url. The index goes to
	 * CartListCallback: onCreate uses 0 for the cart list and 1 for the suggestions.
	 */
	public void loadList(String url, int index) {
		// 加载转圈
		showLoading((RelativeLayout) null, R.id.cart_layout);
		getJsonData(url, new CartListCallback(this, index));
	}

	/**
	 * 刷新购物清单项目(没有请求的网络)
	 */
	public void backupCart() {
		// 备份数量和是否选取
		for (int i = 0; i < cartItems.size(); i++) {
			// Copies each item's current quantity and selection into "num_bak" and "select_bak",
			// then redraws the list, recomputes the price and scrolls to the top.
			JSONObject productJson = cartItems.getJSONObject(i);
			productJson.put("num_bak", productJson.getIntValue("num"));
			productJson.put("select_bak", productJson.getString("select"));
		}
		refreshList();
		cartAdapter.price();
		// 滚动到最上面
		scrollView.scrollTo(0, 0);
	}

	/**
	 * 刷新购物清单项目(没有请求的网络)
	 */
	public void refreshList() {
		cartAdapter.notifyDataSetChanged();
		// The list is redrawn twice: once now, and again 200 ms later through ListRefreshRunnable
		// posted on the list view.
		listView.postDelayed(new ListRefreshRunnable(this), 200);

	}

	public void initGridClick() {
		gridView.setOnItemClickListener(new LoveItemClickListener(this));
	}

	/**
	 * 删除选中项
	 */
	public void deleteSelected() {
		// 1. 找到选中项
		Map<String, String> paramMap = new HashMap<String, String>();
		StringBuilder builder = new StringBuilder();
		// Builds pro_id as the literal "all" when every item is marked, otherwise as the id of
		// each item whose "select_del" is "1", each followed by ';'. For example, marked ids 7 and
		// 9 give "7;9;", which is trimmed to "7;9" below. With nothing marked the builder stays
		// empty and no request is sent.
		if (allDeleteSelected) {
			builder.append("all");
		} else {
			for (int i = 0; i < cartItems.size(); i++) {
				JSONObject cartItem = cartItems.getJSONObject(i);
				if (cartItem.containsKey("select_del") && cartItem.getString("select_del").equals("1")) {
					builder.append(cartItem.getString("id") + ";");
				}
			}
		}
		if (builder.length() == 0) { // 2.如果没有就直接return
			return;
		} else { // 如果有就继续，除去最后一个;
			if (allDeleteSelected) {
				paramMap.put("pro_id", builder.toString());
			} else {
				paramMap.put("pro_id", builder.deleteCharAt(builder.length() - 1).toString());
			}
		}

		// 加载转圈
		showLoading((RelativeLayout) null, R.id.cart_layout);
		// Posts the delete to url_del_cart; DeleteCallback receives this activity to handle the
		// reply.
		postHttpData(getResources().getString(R.string.url_del_cart), paramMap, new DeleteCallback(this));
	}

	public void checkout() {
		Intent intent = new Intent(this, ConfirmOrderActivity.class);
		JSONArray product = new JSONArray();
		// Only items whose "select" reads as 1 go into the order; if there are none, no activity
		// is started.
		for (int i = 0; i < cartItems.size(); i++) {
			JSONObject ci = cartItems.getJSONObject(i);
			if (ci.getIntValue("select") == 1) {
				product.add(ci);
			}
		}
		if (!product.isEmpty()) {
			intent.putExtra("product", product.toJSONString());
			intent.putExtra("total_cash", "" + totalCash);
			// onActivityResult matches request code 123.
			startActivityForResult(intent, 123);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 123:
			// Any result other than 321 empties the cart array in place, then reloads the cart
			// list and the cart count; 321 leaves the cart untouched.
			if (resultCode != 321) {
				// 清空清单.
				cartItems.clear();
				// 刷新购物清单项目
				currentUrl = getResources().getString(R.string.url_cart_list);
				loadList(currentUrl, 0);
				// 刷新购物车数量
				loadCartNum();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		syncCart(false);
		super.onBackPressed();
	}

	@OnClick({ R.id.cart_edit, R.id.cart_ll_all_select, R.id.back, R.id.cart_tv_finish })
	public void onClick(View view) {
		if (view.getId() == R.id.back) {
			// Back syncs without user-click mode, so no spinner is shown, and then finishes; the
			// method continues, but the switch has no case for back.
			syncCart(false);
			finish();
		}
		// While the cart is empty, all the other buttons do nothing.
		if (cartItems.isEmpty()) {
			return;
		}
		switch (view.getId()) {
		case R.id.cart_tv_finish: {
			if (editMode) {
				// 在编辑模式下，删除选中项
				if (!canDelete) {
					deleteSelected();
				}
			} else {
				// 结算时，同步数据
				if (!canCheckout) {
					syncCart(true);
					Map<String, String> map = new HashMap<String, String>();
					map.put("cart_click", "结算");
					MobclickAgent.onEvent(activity, "shopping_cart", map);
				}
			}
		}
			break;
		case R.id.cart_ll_all_select: {
			if (editMode) {
				// In edit mode, all-select flips the delete mark on every item, whatever its
				// status.
				allDeleteSelected = !allDeleteSelected;
				// 改变清单中所有项目的状态
				for (int i = 0; i < cartItems.size(); i++) {
					JSONObject cartItem = cartItems.getJSONObject(i);
					cartItem.put("select_del", allDeleteSelected ? "1" : "0");
				}
				if (allDeleteSelected) {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_on_ico1);
				} else {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_ico1);
				}
				cartAdapter.price();
			} else {
				// Outside edit mode, only items with status "1" change their "select"; all other
				// items keep their current value.
				allSelected = !allSelected;
				// 改变清单中所有项目的状态
				for (int i = 0; i < cartItems.size(); i++) {
					JSONObject cartItem = cartItems.getJSONObject(i);
					// 只改变状态为1的商品
					String cartItemStatus = cartItem.getString("status");
					if (cartItemStatus.equals("1")) {
						cartItem.put("select", allSelected ? "1" : "0");
					}
				}
				if (allSelected) {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_on_ico1);
				} else {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_ico1);
				}
				cartAdapter.price();
			}
			cartAdapter.notifyDataSetChanged();
		}
			break;
		case R.id.cart_edit:
			// Toggling edit mode swaps the bottom button between delete and checkout. It recolours
			// the button from the matching can* flag, redraws the all-select icon from the
			// matching all* flag and logs the click. In checkout mode the button text shows
			// CartAdapter.totalNum.
			editMode = !editMode;
			if (editMode) {
				editButton.setText("完成");
				totalPriceLayout.setVisibility(View.INVISIBLE);
				finishButton.setText("删除");
				if (canDelete) {
					finishButton.setBackgroundColor(Color.parseColor("#dddddd"));
				} else {
					finishButton.setBackgroundColor(Color.parseColor("#f06000"));
				}
				if (allDeleteSelected) {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_on_ico1);
				} else {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_ico1);
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("cart_click", "编辑（编辑）");
				MobclickAgent.onEvent(activity, "shopping_cart", map);
			} else {
				editButton.setText("编辑");
				totalPriceLayout.setVisibility(View.VISIBLE);
				finishButton.setText("去结算" + "(" + CartAdapter.totalNum + ")");
				if (canCheckout) {
					finishButton.setBackgroundColor(Color.parseColor("#dddddd"));
				} else {
					finishButton.setBackgroundColor(Color.parseColor("#f06000"));
				}
				if (allSelected) {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_on_ico1);
				} else {
					allSelectIcon.setImageResource(R.drawable.reg_agreement_ico1);
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("cart_click", "编辑（完成）");
				MobclickAgent.onEvent(activity, "shopping_cart", map);
			}
			// The adapter learns the new mode before the price is recomputed and the list is
			// redrawn.
			cartAdapter.setEdit(editMode);
			cartAdapter.price();
			cartAdapter.notifyDataSetChanged();
			break;
		}
	}

	public void syncCart(boolean userClick) {
		// Nothing is sent for an empty cart.
		if (cartItems.isEmpty()) {
			return;
		}
		// 我的购物清单的同步，其实就两种，数量变更和是否选中的变更
		Map<String, String> paramMap = new HashMap<String, String>();
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < cartItems.size(); i++) {
			JSONObject cartItem = cartItems.getJSONObject(i);
			// Each item becomes "id|num|select;", with select read as an int. For example, two
			// items give "5|2|1;8|1|0" once the trailing ';' is removed below.
			builder.append(cartItem.getString("id") + "|" + cartItem.getString("num") + "|" + cartItem.getIntValue("select") + ";");
		}
		if (builder.length() == 0) {
			if (userClick) {
				if (DataX.currentUser == null) {
					showToast("为了您获得更好的购物体验，及时查看订单及其物流信息，请先登录");
					activity.openLogin();
				} else {
					checkout();
				}
			}
		} else {
			paramMap.put("pro_id_num", builder.deleteCharAt(builder.length() - 1).toString());

			// Only a user click shows the spinner, and SyncCallback is told which case it is; the
			// sync on leaving posts silently.
			if (userClick) {
				// 加载转圈
				showLoading((RelativeLayout) null, R.id.cart_layout);
			}
			postHttpData(getResources().getString(R.string.url_operate_cart), paramMap, new SyncCallback(this, userClick));
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cart);
		ViewUtils.inject(this);

		// 初始化购物清单项目任务.
		cartItems = new JSONArray();
		// Each array and its adapter must exist before the loadList call that fills it. After both
		// calls, currentUrl holds the suggestions URL.
		cartAdapter = new CartAdapter(this, cartItems);
		listView.setAdapter(cartAdapter);
		// 加载购物清单
		currentUrl = getResources().getString(R.string.url_cart_list);
		loadList(currentUrl, 0);

		// 初始化猜你喜欢任务
		loveItems = new JSONArray();
		loveAdapter = new LoveAdapter(this, loveItems);
		gridView.setAdapter(loveAdapter);
		initGridClick();
		currentUrl = getResources().getString(R.string.url_cart_like);
		// 加载猜你喜欢
		loadList(currentUrl, 1);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume logs a shopping_cart event.
		Map<String, String> map = new HashMap<String, String>();
		map.put("cart_click", "总人数");
		MobclickAgent.onEvent(activity, "shopping_cart", map);
	}

}
