/*
 * Shows an order confirmation screen for the cart products passed in the launching Intent. It
 * loads order settings from the server and lets the user pick delivery, payment, a coupon, and
 * whether to spend the bean (桔豆) balance before submitting. onCreate parses the products and calls
 * loadConfig(1). That response goes to applyOrderData, which stores the address, fees, pay types
 * and coupons, and sums four BigDecimal price pools; through refreshAddress it then triggers
 * loadConfig(2) for delivery options. Every price getter recomputes from shared fields (usedMoney,
 * cardDiscount, the rates and pools), and refreshPrices redraws all amounts after any selection
 * change. On a successful submit the cart rows are deleted and control passes to a payment or
 * finish screen.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.ConfirmOrderAdapter;
import com.dortator.orange.adapter.DiscountAdapter;
import com.dortator.orange.adapter.OrderDeliveryAdapter;
import com.dortator.orange.util.MyListView;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ConfirmOrderActivity extends DortaTor{
	
	// 优惠券
	@ViewInject(R.id.confirm_order_discount_left)
	private TextView discountLeftText;
	@ViewInject(R.id.confirm_order_discount_rifht)
	private TextView discountRightText;
	@ViewInject(R.id.confirm_order_discount_vip)
	private TextView vipDiscountText;
	@ViewInject(R.id.confirm_order_discount_other)
	private TextView otherDiscountText;
	@ViewInject(R.id.confirm_order_ems)
	private TextView emsText;
	
	private int usedMoney; // 使用桔豆
	private int usableMoney; // 可用桔豆
	/**
	 * Set only in selectDiscount: the amount of a "cut" coupon, otherwise 0.
	 */
	private float cardDiscount; //优惠劵折扣额
	
	/**
	 * Last computed fee; getDeliverFee overwrites it on every call, so a value set in
	 * selectDiscount lasts only until the next price refresh.
	 */
	private float deliverFee; // 配送费
	private float baseDeliverFee; // 基础配送费
	/**
	 * Read from the chosen delivery option's min_money; it stays 0 until selectDelivery runs, so
	 * before that any non-negative net amount earns free delivery.
	 */
	private float freeDeliverMinMoney; // 享受包邮金额
	/**
	 * Compared with the discounted total on submit; it stays 0 if min_cash is missing or fails to
	 * parse.
	 */
	private float minOrderMoney; //起定配送金额
	/**
	 * Index of the chosen delivery option in deliveryList; updateSelection uses it to rewrite the
	 * select flags.
	 */
	private int deliveryIndex;
	
	// 付款
	String payCode;
	private int payIndex;
	/**
	 * Fraction of the pay-eligible amount taken off; for example 0.05 removes 5% in
	 * getPayDiscount.
	 */
	private float payDiscountRate; // 付款折扣率
	private float payDiscountAmount; // 付款折扣金额
	
	// 会员优惠
	private float memberDiscountRate; // 会员折扣率
	private float memberDiscountAmount; // 会员折扣金额
	
	/**
	 * Index of the chosen coupon in usableDiscounts, or one of the two sentinels selectDiscount
	 * understands: -1 (coupons exist, none chosen) or -2 (no usable coupons).
	 */
	private int discountPosition;
	/**
	 * Product total from the Intent's total_cash extra; stays 0 if that extra is missing or not a
	 * number.
	 */
	private float productSum;
	private String orderMessage;
	
	@ViewInject(R.id.confirm_order_letter)
	EditText letterInput;
	
	@ViewInject(R.id.confirmorder_total_cash)
	private TextView totalCashText;
	/**
	 * Holds the untruncated result of the last getTotalCash; callers receive the truncated value
	 * instead.
	 */
	private float totalCash;
	/**
	 * 保留小数点后两位
	 */
	public float roundDownToCent(float f) {
		
		// Truncates rather than rounds, working on the float's decimal string: 19.999f becomes
		// "19.999" and is cut two places after the dot to 19.99; -3.456f gives -3.45, so the cut
		// is toward zero.
		String value = f + "";

		int index = value.indexOf('.');
		if (index != -1 && value.length() - index > 2) {
			value = value.substring(0, index + 3);
		}
		return Float.parseFloat(value);
	}
		
	
	/**
	 * 可用优惠劵
	 */
	JSONArray usableDiscounts;
	/**
	 * Holds every coupon from the server; usableDiscounts is cleared and refilled from this list
	 * each time filtering runs.
	 */
	private JSONArray allDiscounts = new JSONArray();
	
	public void filterUsableDiscounts(){
		// Requires usableDiscounts to have been assigned by applyOrderData first.
		usableDiscounts.clear();
		
		// The threshold is the coupon-eligible total less the beans used. For example, cardTotal
		// 100 with 30 beans used gives 70, so a coupon needing money 80 is dropped and one needing
		// 50 is kept.
		float un = cardTotal.subtract( new BigDecimal(""+getUsedMoney())).floatValue();
		for(int i = 0 ;i < allDiscounts.size(); i++){ // 过滤可用优惠劵
			JSONObject obj = allDiscounts.getJSONObject(i);
			float m = obj.getFloatValue("money");

			SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			try {
				long st = format.parse(obj.getString("stime")).getTime();
				long et = format.parse(obj.getString("etime")).getTime();
				
				long now = System.currentTimeMillis(); // 当前时间
				
				// Both time bounds are inclusive; a coupon whose stime or etime fails to parse is
				// not added, because the catch below skips it.
				if(un >= m && (now >= st) && (now <= et)) {
					usableDiscounts.add(obj);
				}
			} catch (Exception e) {
				e.printStackTrace();
				debugLog("解析时间出错");
			} 
		
		}
	}

	
	
	boolean cashUseFlag = true;
	
	private View popupView;
	PopupWindow popupWindow;
	/**
	 * Type 1 is delivery, 2 is payment, 3 is coupon; each early return leaves no popup on screen.
	 */
	public void showPopup(final int type) {
		
		switch (type) {
		case 1:
			if(!isAddressComplete()){
				showToast("请完善收货地址");
				return;
			}

			// deliveryFlag stays true while delivery options are being reloaded, and a single
			// option leaves nothing to choose, so neither case opens a list.
			if (!deliveryFlag && deliveryList.size() > 1) {
				popupView = LayoutInflater.from(activity).inflate(R.layout.pop_delivery, null);
				((TextView) popupView.findViewById(R.id.tvTitle)).setText("配送方式");
				ListView list = (ListView) popupView.findViewById(R.id.pop_delivery_lv);
				final OrderDeliveryAdapter adapter = new OrderDeliveryAdapter(this,deliveryList);
				adapter.setType("delivery");
				list.setAdapter(adapter);
				
				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						adapter.setSelIndex(position);
						adapter.notifyDataSetChanged();
						// The choice is committed on tap, before the popup closes, so a later
						// cancel does not undo it; refreshPrices then redraws every amount with
						// the new option.
						selectDelivery(position);
						refreshPrices();
					}
				});
			} else {
				return;
			}

			break;
		case 2:
			popupView = LayoutInflater.from(activity).inflate(R.layout.pop_delivery, null);
			((TextView) popupView.findViewById(R.id.tvTitle)).setText("支付方式");
			
				if (payTypeArray != null && !payTypeArray.isEmpty()) {
					ListView list = (ListView) popupView.findViewById(R.id.pop_delivery_lv);
					final OrderDeliveryAdapter adapter = new OrderDeliveryAdapter(this,payTypeArray);
					adapter.setType("pay");
					list.setAdapter(adapter);
					
					list.setOnItemClickListener(new OnItemClickListener() {
	
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							adapter.setSelIndex(position);
							adapter.notifyDataSetChanged();
							
							selectPayType(position);
							refreshPrices();
						}
					});
				} else {
					return;
				}

			break;
            case 3:
                popupView = LayoutInflater.from(activity).inflate(
                        R.layout.pop_delivery, null);
                ((TextView) popupView.findViewById(R.id.tvTitle)).setText("优惠券");
                
                // 过滤出当前可用的优惠券
                filterUsableDiscounts();

                // Filtering may leave nothing, in which case no coupon list is shown even though
                // the server sent coupons.
                if (usableDiscounts != null && !usableDiscounts.isEmpty()) {
                    ListView list = (ListView) popupView.findViewById(R.id.pop_delivery_lv);
                    // 调整高度  每行高度屏幕宽度/3
                    LayoutParams lp = (LayoutParams) list.getLayoutParams();
                    lp.topMargin = DataX.dip2px(this, 5);
                    lp.bottomMargin = DataX.dip2px(this, 5);
                    // One row is a third of the screen width less 24dp, plus 20dp. On a 1080px
                    // screen at 3x density that is (1080-72)/3 = 336, plus 60, giving 396px; two
                    // or more coupons give 336*2+60 = 732px.
                    if (usableDiscounts.size() == 1) { // 一行
                        lp.height = (DataX.getScreenWidth(this) - DataX
                                .dip2px(this, 24)) / 3 + DataX.dip2px(this, 20);
                    } else if (usableDiscounts.size() >= 2) { // 两行
                        lp.height = (DataX.getScreenWidth(this) - DataX
                                .dip2px(this, 24)) / 3 * 2 + DataX.dip2px(this, 20);
                    }
                    list.setLayoutParams(lp);

                    final DiscountAdapter adapter = new DiscountAdapter(this,
                            usableDiscounts);
                    list.setAdapter(adapter);

                    list.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
                            adapter.setSelIndex(position);
                            adapter.notifyDataSetChanged();

                            selectDiscount(position);
                            refreshPrices();
                        }
                    });
                } else {
                    return;
                }

                break;


		default:
			break;
		}
	    
		// 设置事件处理
	    popupView.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel and outside taps rewrite every item's select flag from the stored index,
				// clearing flags that taps set on other items; the submit button skips this step.
				updateSelection(type);
				if (popupWindow != null && popupWindow.isShowing()) {
					
					cashUseFlag = true;
					
                    popupWindow.dismiss();
                }
			}
		});
	    popupView.findViewById(R.id.pop_dellivery_out).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateSelection(type);
				if (popupWindow != null && popupWindow.isShowing()) {
					
					cashUseFlag = true;

	                popupWindow.dismiss();
					
                }
			}
		});
	    popupView.findViewById(R.id.btnSubmit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					
					cashUseFlag = true;

                    popupWindow.dismiss();
					
                }
			}
		});
	    
	    // 显示popupView
	    popupWindow = new PopupWindow(popupView, 
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
	    // The popup is full-screen with a transparent background, so only the inflated layout
	    // shows, and its outer area receives the outside taps handled above.
	    ColorDrawable dw = new ColorDrawable(0);
	    popupWindow.setBackgroundDrawable(dw);  
        popupWindow.setFocusable(true);
        // 自定义popupWindow消失监听
        popupWindow.setOnDismissListener( new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Each listed type drops the reference, so the next showPopup call builds a fresh
				// window.
				switch (type) {
				case 1:
					
					popupWindow = null;
					
					break;
					
				case 2:
					popupWindow = null;
					
					break;
					
				case 3:
					
					popupWindow = null;
					
					break;

				default:
					break;
				}
				
				
			}
		});
        
        cashUseFlag = true;
        // 在底部显示
	    popupWindow.showAtLocation((View) activity.findViewById(R.id.cart_confirmorder_layout), Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Copies the receiver fields, message and a freshly computed total into the Intent for the
	 * next screen.
	 */
	public void putOrderExtras(Intent intent){
		intent.putExtra("name", receiverName);
		intent.putExtra("province", province);
		intent.putExtra("tel", receiverTel);
		
		intent.putExtra("city", city);
		intent.putExtra("county", county);
		intent.putExtra("addr", addr);
		intent.putExtra("zip", zip);
		
		intent.putExtra("totalPrice",""+getTotalCash());
		intent.putExtra("msg", orderMessage);
	}
	
	/**
	 * Marks only the tapped item as selected; updateSelection later clears stale flags on the
	 * others. The discount value is kept as a rate for getPayDiscount.
	 */
	public void selectPayType(int position) {
		
		JSONObject obj = payTypeArray.getJSONObject(position);
		obj.put("select", true);
		payCode = obj.getString("code");

		payIndex = position;
		payText.setText(obj.getString("name"));
		payDiscountRate = obj.getFloatValue("discount");
	}
	
	/**
	 * 支付方式对应的折扣额
	 * @return
	 */
	public float getPayDiscount() {

		// Base is payTotal less beans, coupon and member discount. Example: payTotal 200, 20
		// beans, coupon 10 and member discount 17 give 153, and at rate 0.05 the result is 7.65.
		BigDecimal ub = payTotal.subtract(new BigDecimal("" + getUsedMoney()));

		ub = ub.subtract(new BigDecimal("" + getCardDiscount()));

		// Calls getMemberDiscount, which also refreshes memberDiscountAmount as a side effect.
		ub = ub.subtract(new BigDecimal("" + getMemberDiscount()));
		
		// 不能为负值
		if(ub.floatValue() < 0){
			payDiscountAmount = 0f;
		}else{
			// Each float is turned into BigDecimal through its decimal string, so 0.05 becomes
			// exactly 0.05 rather than the binary expansion new BigDecimal(float) would give.
			payDiscountAmount = ub.multiply(new BigDecimal("" + payDiscountRate)).floatValue();
		}
		
		return payDiscountAmount;
	}
	
	/**
	 * 优惠券减免额
	 */
    public float getCardDiscount() {
		return cardDiscount;
	}

	public void selectDiscount(int position) {
		// Shows the count of usable coupons and clears any applied coupon; the caller sets
		// discountPosition itself.
		if(position == -1){
			discountLeftText.setVisibility(View.VISIBLE);
			discountText.setVisibility(View.VISIBLE);
			discountLeftText.setText("您有");
			discountText.setText(usableDiscounts.size()+"");
			discountRightText.setText("张优惠券可用");
			
			deliverFee = baseDeliverFee;
			discountType = "";
			cardDiscount = 0;
			discountId = "";
		}else if(position == -2){
			discountLeftText.setVisibility(View.GONE);
			discountText.setVisibility(View.GONE);
			discountRightText.setText("无优惠券可用");
			
			deliverFee = baseDeliverFee;
			discountType = "";
			cardDiscount = 0;
			discountId = "";
		}else{
			// Reads from the filtered list, so position must index usableDiscounts as it stands
			// after the last filterUsableDiscounts.
			JSONObject obj = usableDiscounts.getJSONObject(position);
			discountId = obj.getString("id");
			discountPosition = position;
			
			discountRightText.setText(obj.getString("name"));
			
			// 隐藏左边的提醒
			discountLeftText.setVisibility(View.GONE);
			discountText.setVisibility(View.GONE);

			// 根据类型 处理折扣
			discountType = obj.getString("type");
            // 金额
            if (discountType.equals("cut")) {
				
				deliverFee = baseDeliverFee; 
				// 扣除优惠额
				cardDiscount = obj.getFloatValue("amount");
                // 赠品
            } else if (discountType.equals("present")) {
                cardDiscount = 0;
                deliverFee = baseDeliverFee;
                // 包邮
            } else if (discountType.equals("free")) {
                // 扣除配送费
                cardDiscount = 0;
                // getDeliverFee also checks for the free type, so free delivery survives later
                // price refreshes.
                deliverFee = 0;
			}
		}
	}
	int discountIndexUnused;
    public int getUsedMoney(){
        return usedMoney;
    }
    // 配送方式
	JSONArray deliveryList = new JSONArray();
	private String deliveryCode;
	/**
	 * Like selectPayType, this sets the flag only on the chosen item, and it also replaces the
	 * free-delivery threshold.
	 */
	public void selectDelivery(int position) {
		JSONObject obj = deliveryList.getJSONObject(position);
		obj.put("select", true);
		deliveryCode = obj.getString("code");

		deliveryIndex = position;
		deliveryText.setText(obj.getString("name"));
		
		freeDeliverMinMoney = obj.getFloatValue("min_money");
	}
	
	public float getDeliverFee(){
		
		// Net amount for the threshold is productSum less beans, coupon and member discount, but
		// not the pay discount. Example: 120 - 10 - 20 - 0 = 90; with min_money 99 the base fee
		// applies.
		if(!TextUtils.isEmpty(discountType) && discountType.equals("free")){
			deliverFee = 0;
		}else{
			BigDecimal b = new BigDecimal(""+productSum);

			b = b.subtract(new BigDecimal(""+getUsedMoney())); // 桔豆抵扣

			b = b.subtract(new BigDecimal(""+getCardDiscount()));
			
			b = b.subtract(new BigDecimal(""+getMemberDiscount()));

			if(b.floatValue() >= freeDeliverMinMoney) deliverFee = 0;
			else deliverFee = baseDeliverFee;
		}
		return deliverFee;
	}
	
	/**
	 * 地址是否完整
	 * @return
	 */
	public boolean isAddressComplete(){
		// The zip code is not required for the address to count as complete.
		if (!TextUtils.isEmpty(receiverName) && !TextUtils.isEmpty(receiverTel) && !TextUtils.isEmpty(province) 
				&& !TextUtils.isEmpty(city) && !TextUtils.isEmpty(county) && !TextUtils.isEmpty(addr)) {
			return true;
		}
		return false;
	}
	
	// 收货地址
	@ViewInject(R.id.confirmorder_sv)
	ScrollView scrollView;
	@ViewInject(R.id.confirmorder_iv_dot_doubt)
	private ImageView doubtIcon;
	@ViewInject(R.id.confirmorder_et_out)
	private LinearLayout touchLayout;
	
	@ViewInject(R.id.confirmorder_address_add)
	private RelativeLayout addressAddLayout;
	
	@ViewInject(R.id.confirmorder_address)
	private LinearLayout addressLayout;
	@ViewInject(R.id.confirmorder_tv_name)
	private TextView nameText;
	@ViewInject(R.id.confirmorder_tv_phone)
	private TextView phoneText;
	@ViewInject(R.id.confirmorder_tv_address)
	private TextView addressText;
	@ViewInject(R.id.confirmorder_tv_address_detail)
	private TextView addressDetailText;
	
	/**
	 * Sent as addr_id on submit and passed to the address screen; it is replaced when that screen
	 * returns.
	 */
	private String addrId;
	private String receiverName;
	private String receiverTel;
	private String province;
	private String city;
	private String county;
	private String addr;
	private String zip;
	
	@ViewInject(R.id.cart_confirmorder_lv)
	private MyListView productListView;
	private JSONArray productArray;
	
	// 配送
	@ViewInject(R.id.confirm_order_delivery)
	private TextView deliveryText;
	
	@ViewInject(R.id.confirm_order_delivery_arrow)
	ImageView deliveryArrow;
	
	// 付款
	@ViewInject(R.id.confirm_order_pay)
	private TextView payText;
	@ViewInject(R.id.confirm_order_dot)
	private TextView payMoneyText;
	@ViewInject(R.id.confirm_order_yuan)
	private TextView yuanText;
	
	/**
	 * 桔豆选择
	 */
	@ViewInject(R.id.confirm_order_select)
	private ImageView selectIcon;

	@ViewInject(R.id.confirm_order_discount)
	private TextView discountText;
	
	// 购物明细
	@ViewInject(R.id.confirm_product_num)
	private TextView productNumText;
	
	@ViewInject(R.id.confirm_product_price)
	private TextView productPriceText;
	

	/**
	 * Whether beans are applied; toggled by the bean row and mirrored in usedMoney as either all
	 * of usableMoney or 0.
	 */
	private boolean agreeChecked = false;
	
	private String configUrl;
	private String discountId;

	/**
	 * True while delivery options are pending; showPopup(1) opens only after the delivery response
	 * sets this to false.
	 */
	boolean deliveryFlag = true;
	JSONArray payTypeArray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_confirmorder);
		
		ViewUtils.inject(this);
		
		
		// Returning false lets the touch continue to child views after the keyboard is hidden.
		touchLayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideKeyboard();
				return false;
			}
		});
		
		Intent i = getIntent();
		String pl = i.getStringExtra("product");
		
		try {
			// Parsing failure is only logged, leaving productSum at 0.
			productSum = Float.parseFloat(i.getStringExtra("total_cash"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (!TextUtils.isEmpty(pl)) {
			productArray = JSON.parseArray(pl);
		}

		if (productArray != null && !productArray.isEmpty()) {
			refreshProductList();
			
			int pnum = 0; // 产品数
			
			StringBuilder sb = new StringBuilder();
			// Builds a ";"-joined id list for the config request and adds up the item count shown
			// in the summary line.
			for (int j = 0; j < productArray.size(); j++) {
				JSONObject jo = productArray.getJSONObject(j);
				if (jo != null) {
					sb.append(jo.getString("id") + ";");
					pnum += jo.getIntValue("num");
					
					String pid = jo.getString("pid");
					if(pid.equals("ZH0114")){
						// 查看是否有ZH0114
						if(jo.getIntValue("select") == 1){
							zhSelected = true;
						}else{
							zhSelected = false;
						}
					}

				}
			}
			productNumText.setText("共" + pnum + "件商品    合计：");
			productPriceText.setText("￥" + productSum);
			
			// The builder is empty only when every entry is null; then no config is requested.
			if (sb.length() == 0) {
				return;
			}
			configUrl = getString(R.string.url_order_config);
			// Drops the trailing separator, so ids a and b become "a;b".
			productIds = sb.deleteCharAt(sb.length() - 1).toString();
			
			loadConfig(1);
		}
	}
	
	private String productIds = "";
	/**
	 * The request URL is the shared configUrl field, so callers set it first: onCreate sets the
	 * order config URL and refreshAddress the delivery config URL.
	 */
	public void loadConfig(final int type){ // type : 1产品数据；2地址数据
		
		showLoading(null,R.id.cart_confirmorder_layout);
		
		Map<String, String> map = new HashMap<String, String>();
		if(type == 1){
			map.put("pro_id", productIds);
		}else if(type == 2){
			map.put("province", province);
			map.put("city", city);
			map.put("county", county);
		}

		postHttpData(configUrl, map, new FetchListener() {
			@Override
			public void onResponse(JSONObject data) {
				
				if(type == 1){
					applyOrderData(data);
				}else if(type == 2){
					// 配送方式
					JSONArray types = data.getJSONArray("deliver_type");
					// The old options are replaced, not merged, because each address may offer
					// different delivery types.
					deliveryList.clear();
					if (types != null) {
						deliveryList.addAll(types);
					}
					// Clearing the flag even when the list is empty lets showPopup(1) decide by
					// list size alone.
					deliveryFlag = false;
					if (!deliveryList.isEmpty()) {
						selectDelivery(0);
						refreshPrices();
					}
				}
			}
		});
	}
	
	boolean zhSelected;

	/**
	 * Must run once per screen, since the four price pools and allDiscounts only accumulate here.
	 */
	public void applyOrderData(JSONObject data){
		// 收货地址
		addrId = data.getString("addr_id");
		
		receiverName = data.getString("name");
		receiverTel = data.getString("tel");
		
		province = data.getString("province");
		city = data.getString("city");
		county = data.getString("county");
		addr = data.getString("addr");
		zip = data.getString("zip");
		
		// 基础配送费
		baseDeliverFee = data.getFloatValue("deliver_money");
		
		//基础起订额
		try {
			minOrderMoney = data.getFloat("min_cash");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs before pay types and coupons are read; with a complete address it starts the
		// delivery request, whose response arrives later.
		refreshAddress();
		
		// 支付方式；默认第一个
		payTypeArray = data.getJSONArray("pay_type");
		// selectPayType(0) reads index 0, so pay_type must hold at least one entry.
		selectPayType(0);

		// 会员折扣
		memberDiscountRate = data.getFloatValue("member_discount");
		
		// 桔豆余额和可抵扣比例
		int amount = 0;
		float userfulRate = 0f;
		
		try {
			amount = data.getIntValue("money");
			userfulRate = data.getFloatValue("useful_money");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (productArray != null && !productArray.isEmpty()) {
			// 需要计算 金额，余额，支付折扣，优惠券，会员
			for (int i = 0; i < productArray.size(); i++) {
				// 计算现金 ; is_money 为空或不等于0时计入
				
				JSONObject jo = productArray.getJSONObject(i);
				
				if (!TextUtils.isEmpty(jo.getString("is_money")) && jo.getString("is_money").equals("0")) {
				}else{
					// Price and num are parsed from their strings, so 9.90 × 3 adds exactly 29.70;
					// one product can count in all four pools.
					cashTotal = cashTotal.add(new BigDecimal(jo.getString("price")).multiply(new BigDecimal(jo.getString("num"))));
				}
				// 优惠券；
				// is_card 为空或不等于0时计入
				if (!TextUtils.isEmpty(jo.getString("is_card")) && jo.getString("is_card").equals("0")) {
				}else{
					cardTotal = cardTotal.add(new BigDecimal(jo.getString("price")).multiply(new BigDecimal(jo.getString("num"))));
				}
				// 会员；
				// is_member 为空或不等于0时计入
				if (!TextUtils.isEmpty(jo.getString("is_member")) && jo.getString("is_member").equals("0")) {
				}else{
					memberTotal = memberTotal.add(new BigDecimal(jo.getString("price")).multiply(new BigDecimal(jo.getString("num"))));
				}
				// 支付方式折扣；
				// is_pay 为空或不等于0时计入
				if (!TextUtils.isEmpty(jo.getString("is_pay")) && jo.getString("is_pay").equals("0")) {
				}else{
					payTotal = payTotal.add(new BigDecimal(jo.getString("price")).multiply(new BigDecimal(jo.getString("num"))));
				}
			}
		}
		// 可用优惠券
		JSONArray tmpCards = data.getJSONArray("discount_card");
			
		// Entries are copied into allDiscounts before filtering because filterUsableDiscounts
		// clears usableDiscounts, which is this same server array.
		usableDiscounts = tmpCards;
		
		for(int i = 0 ;i < usableDiscounts.size(); i++){
			allDiscounts.add(usableDiscounts.getJSONObject(i));
		}
		
		filterUsableDiscounts();
		
		// Puts the coupon row in its initial state: the count text when any coupon passes the
		// filter, the "none" text otherwise.
		if(usableDiscounts.size() == 0){
			discountStatus = -2;
			discountPosition = -2;
			selectDiscount(discountPosition);
		}else if(usableDiscounts.size() > 0){
			discountStatus = -1;
			discountPosition = -1;
			selectDiscount(discountPosition);
		}
		
		
		
		// 可用桔豆取账户余额和可抵扣额度中的较小者
		usableMoney = Math.min(amount, (cashTotal.multiply(new BigDecimal(""+userfulRate)).intValue()));
		payMoneyText.setText(usableMoney+"");
		yuanText.setText(""+usableMoney);
		
		refreshPrices();
	}
    /**
     * Makes the select flag true only at the stored index for the given popup type, so the next
     * popup opens with one item marked.
     */
    public void updateSelection(int type){
        switch (type) {
        case 1:
            for(int i = 0 ;i < deliveryList.size() ; i++){
                JSONObject obj = deliveryList.getJSONObject(i);
                if(obj != null){
                    if(i == deliveryIndex){
                        obj.put("select", true);
                    }else{
                        obj.put("select", false);
                    }
                }
            }
            break;
        case 2:
            for(int i = 0 ;i < payTypeArray.size() ; i++){
                JSONObject obj = payTypeArray.getJSONObject(i);
                if(obj != null){
                    if(i == payIndex){
                        obj.put("select", true);
                    }else{
                        obj.put("select", false);
                    }
                }
            }
            break;
        case 3:
            for(int i = 0 ;i < usableDiscounts.size() ; i++){
                JSONObject obj = usableDiscounts.getJSONObject(i);
                if(obj != null){
                    if(i == discountPosition){
                        obj.put("select", true);
                    }else{
                        obj.put("select", false);
                    }
                }
            }
            break;
            
        default:
            break;
        }
    }
    /**
     * Product subtotals that count toward beans, coupons, member discount and pay discount; each
     * is filled once in applyOrderData.
     */
    private BigDecimal cashTotal = new BigDecimal("0");
    private BigDecimal cardTotal = new BigDecimal("0");
    private BigDecimal memberTotal = new BigDecimal("0");
    private BigDecimal payTotal = new BigDecimal("0");
    private String discountType;
	// 当前需要支付给商家的现金
	public float getTotalCash(){
		// Worked example: productSum 200, beans 20, coupon 10, member 17 and pay 7.65 give 145.35.
		// The fee check uses 153, which is at or above the threshold, so the fee is 0 and the
		// total is 145.35.
		BigDecimal b = new BigDecimal(""+productSum);
		
		// 减法
		b = b.subtract(new BigDecimal(""+getUsedMoney())); // 桔豆抵扣
		b = b.subtract(new BigDecimal(""+getCardDiscount()));
		b = b.subtract(new BigDecimal(""+getMemberDiscount()));
		
		// The member discount is subtracted here and again inside getPayDiscount's base, so the
		// pay discount applies to the already reduced amount.
		b = b.subtract(new BigDecimal(""+getPayDiscount()));
		
		// 加法
		b = b.add(new BigDecimal(""+getDeliverFee()));
		totalCash = b.floatValue();
		
		return roundDownToCent(totalCash);
	}
	/**
	 * 会员支付折扣
	 * @return
	 */
	public float getMemberDiscount(){
		// Base is memberTotal less beans and coupon, clamped to give 0 when negative. Example:
		// (200 - 20 - 10) × 0.1 = 17.
		BigDecimal b = memberTotal.subtract(new BigDecimal(""+getUsedMoney())); // 桔豆抵扣
		b = b.subtract(new BigDecimal(""+getCardDiscount())); // 优惠券抵扣
		
		// 不能为负值
		if(b.floatValue() < 0){
			memberDiscountAmount = 0f;
		}else{
			memberDiscountAmount = b.multiply(new BigDecimal(""+memberDiscountRate)).floatValue();
		}
		
		return memberDiscountAmount;
	}
	
	/**
	 * With a complete address, this shows it and reloads delivery options for its region;
	 * otherwise it shows the add-address layout.
	 */
	public void refreshAddress(){
		if(isAddressComplete()){
			addressAddLayout.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);
			nameText.setText(receiverName);
			phoneText.setText(receiverTel);
			addressText.setText(province + city + county + addr);
			// 重新加载配送方式
			deliveryFlag = true;
			
			// This switches the shared URL, so the submit path sets its own URL again before
			// posting.
			configUrl = getString(R.string.url_deliver_config);
			loadConfig(2);
		}else{
			addressAddLayout.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Every getter recomputes from current state, so the labels stay consistent with each other
	 * and with getTotalCash.
	 */
	public void refreshPrices(){
		vipDiscountText.setText("￥"+getMemberDiscount());
		otherDiscountText.setText("￥"+getPayDiscount());
		emsText.setText("￥"+getDeliverFee());
		
		totalCashText.setText("￥"+getTotalCash());
	}
	

    public void refreshProductList(){
		ConfirmOrderAdapter adapter = new ConfirmOrderAdapter(this,productArray);
		
		productListView.setAdapter(adapter);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data == null){
			return;
		}
		// Request code 1 is the one used when opening the address screen from onClick; only result
		// code 1 updates the address.
		if(requestCode == 1){
			if(resultCode == 1){
				receiverName = data.getStringExtra("name");
				receiverTel = data.getStringExtra("tel");
				
				province = data.getStringExtra("province");
				city = data.getStringExtra("city");
				county = data.getStringExtra("county");
				addr = data.getStringExtra("addr");
				zip = data.getStringExtra("zip");
				
				addrId = data.getStringExtra("id");
				
				refreshAddress();

			}
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the same result code as the back button in onClick.
		setResult(321);
		super.onBackPressed();
	}

	int discountStatus;
	@OnClick({R.id.back,R.id.confirmorder_address_add,R.id.confirmorder_address,R.id.confirm_order_delivery
		,R.id.confirm_order_pay,R.id.confirm_order_ll_dot,R.id.confirmorder_iv_dot_doubt,R.id.confirm_order_discount_bar
		,R.id.confirmorder_iv_vip_doubt,R.id.confirm_order_tv_finish})
	public void onClick(View v){
		Intent intent ;
		switch (v.getId()) {
		case R.id.back:
			setResult(321);
			finish();
		    break;
		case R.id.confirmorder_address:
		case R.id.confirmorder_address_add:
			intent = new Intent();
			intent.putExtra("layout", R.layout.dortator_header_right);
			intent.putExtra("tag", "adr");
			intent.putExtra("finish", true);
			intent.putExtra("addr_id", addrId);
			
			intent.setClass(activity, DortaTorActivity.class);
			activity.startActivityForResult(intent,1);

			break;

		// 配送
		case R.id.confirm_order_delivery:
			showPopup(1);
			break;
		// 支付
		case R.id.confirm_order_pay:
			showPopup(2);
			break;

		// 桔豆使用	
		case R.id.confirm_order_ll_dot:
			
			// With no usable beans, the toggle does nothing.
			if(0 == usableMoney) return;
			
			agreeChecked = !agreeChecked;
			
			if (agreeChecked) {
				selectIcon.setImageResource(R.drawable.reg_agreement_on_ico);
				usedMoney = usableMoney;
			} else {
				selectIcon.setImageResource(R.drawable.reg_agreement_ico2);
				usedMoney = 0;
			}
			
			// 桔豆变化后重新过滤优惠券，保留仍可用的已选优惠券
			filterUsableDiscounts();
			// The coupon threshold depends on usedMoney, so coupons are filtered again; the chosen
			// one is kept by id if it still qualifies. Otherwise -1 or -2 resets it, and
			// selectDiscount clears discountId.
			discountPosition = usableDiscounts.isEmpty() ? -2 : -1;
			for (int i = 0; i < usableDiscounts.size(); i++) {
				if (TextUtils.equals(usableDiscounts.getJSONObject(i).getString("id"), discountId)) discountPosition = i;
			}
			selectDiscount(discountPosition);
			
			refreshPrices();
			
			break;
		case R.id.confirmorder_iv_dot_doubt:
			intent = new Intent();
			intent.putExtra("url", "http://shop.example/app/show_app.php?act=money_help");
			intent.putExtra("title", "桔豆使用说明");
			
			intent.setClass(activity,WebviewActivity.class);
			
			activity.startActivity(intent);
			break;
			
		// 选择优惠卷	
		case R.id.confirm_order_discount_bar:
			showPopup(3);
			break;
		case R.id.confirmorder_iv_vip_doubt:
			intent = new Intent();
			intent.putExtra("url", "http://shop.example/app/show_app.php?act=discount_help");
			intent.putExtra("title", "会员优惠使用说明");
			intent.setClass(activity,WebviewActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.confirm_order_tv_finish:
		    Map<String, String> map = new HashMap<String, String>();  
		    map.put("cart_click", "确认订单_总点击量");
		    MobclickAgent.onEvent(activity, "shopping_cart", map);
		    
			// 订单提交验证，出现toast
		    if(DataX.currentUser == null){
		    	showToast("为了您获得更好的购物体验，及时查看订单及其物流信息，请先登录");
		    	activity.openLogin();
		    	
				map = new HashMap<String, String>();  
			    map.put("cart_click", "确认订单_点击无效_没有登录");
			    MobclickAgent.onEvent(activity, "shopping_cart", map);
				return;
		    }

			// The minimum is compared with the discounted total including delivery, not with
			// productSum.
			if (getTotalCash() < minOrderMoney) {
				showToast("购物满50元方可下单");
		    	
				map = new HashMap<String, String>();  
			    map.put("cart_click", "确认订单_点击无效_不满足购物金额");
			    MobclickAgent.onEvent(activity, "shopping_cart", map);
				
				return;
			}
			if(!isAddressComplete()){
				showToast("请添加收货地址");
		    	
				map = new HashMap<String, String>();  
			    map.put("cart_click", "确认订单_点击无效_没添加收获地址");
			    MobclickAgent.onEvent(activity, "shopping_cart", map);
				
				return;
			}
			
			// 提交订单
			configUrl = getString(R.string.url_order_commit);
			// Saved in a field so putOrderExtras can forward it after the response.
			orderMessage = letterInput.getText().toString().trim();

			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("sum_money", ""+productSum); // 产品总额
			
			map1.put("addr_id", addrId); // 用户地址
			
			// 现金
			map1.put("pro_cash", getTotalCash() + "");
			// 会员；
			map1.put("member_discount", getMemberDiscount() + ""); // 会员价
			// Sends either 0 or the whole usable amount, since beans are applied all or nothing.
			map1.put("use_money", getUsedMoney() + ""); // 使用的桔豆额度

			map1.put("card", discountId); // 优惠券ID,没有传空字符串
			// 根据折扣卷的类型，设置 deliver_fee 和 是否包邮
			map1.put("deliver_fee", "" + getDeliverFee()); // 配送费 ：有优惠券，则减免
			
			map1.put("pay_type", payCode); // 支付方式
			map1.put("deliver_type", deliveryCode); // 配送方式
			
			map1.put("msg", orderMessage); // 用户下单留言
			
			map1.put("pay_discount", ""+getPayDiscount()); // 支付方式折扣额
			map1.put("card_discount", ""+getCardDiscount()); // 优惠券折扣额
			
			
			showLoading(null,R.id.cart_confirmorder_layout);

			// On success, the bought cart rows are removed by cart_id before leaving the screen.
			postHttpData(configUrl, map1, new FetchListener() {
				@Override
				public void onResponse(JSONObject data) {
					
					// 删除已购产品
					if (productArray != null && !productArray.isEmpty()) {
						for (int i = 0; i < productArray.size(); i++) {
							JSONObject jo = productArray.getJSONObject(i);
							if (jo != null) {
								deleteProduct(JsonX.getString(jo, "cart_id"),false);
							}
						}
						// Clearing the list does not change the later getTotalCash, which reads
						// the pools and productSum, not productArray.
						productArray.clear();
					}
					
					Intent intent = new Intent();
					String oid = JsonX.getString(data, "oid"); // 订单ID
					intent.putExtra("oid", oid);
					intent.putExtra("couponDiscount", JsonX.getString(data,"couponDiscount"));

					putOrderExtras(intent);
					
					// Paid at once: the pay type screen, for the order and its amount; else the
					// order is done, to be paid on delivery.
					if(payCode.equals("02") || payCode.equals("01")){
						intent.setClass(activity, PayTypeActivity.class);
						intent.putExtra("info", oid);
						// Passes the amount recomputed at this moment, which matches the pro_cash
						// value sent in the request.
						intent.putExtra("coin", "" + getTotalCash());
						
					    Map<String, String> map = new HashMap<String, String>();  
					    map.put("cart_click", "确认订单_下单成功_跳转即时付款");
					    MobclickAgent.onEvent(activity, "shopping_cart", map);
						
					}else{
						intent.setClass(activity, OrderFinishActivity.class);
						intent.putExtra("type", 2);
						
					    Map<String, String> map = new HashMap<String, String>();  
					    map.put("cart_click", "确认订单_下单成功_跳转到货付款");
					    MobclickAgent.onEvent(activity, "shopping_cart", map);
					}
					
					activity.startActivityForResult(intent,5);
					
					// Result code 521 tells the caller an order was placed, as opposed to 321 on
					// back.
					setResult(521);
					finish();
				}
			});
		
		default:
			break;
		}
	}
	
	
	int unusedIndex;
}
