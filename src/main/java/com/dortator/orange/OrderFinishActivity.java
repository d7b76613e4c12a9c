/*
 * Shows the finished order, with its status, receiver, phone, address, total and note taken from
 * the starting intent. Below it, a grid of suggested items is fetched from the server. onCreate
 * creates likeData and its adapter before the fetch starts, because the callback adds rows to that
 * list; tapping a grid item opens it through depart.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dortator.orange.adapter.LoveAdapter;
import com.dortator.orange.data.DortaTorData;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFinishActivity extends DortaTor {

	@ViewInject(R.id.orderfinish_tv_type)
	private TextView typeText;
	@ViewInject(R.id.confirmorder_tv_name)
	private TextView nameText;
	@ViewInject(R.id.confirmorder_tv_phone)
	private TextView phoneText;
	@ViewInject(R.id.confirmorder_tv_address)
	private TextView addressText;
	@ViewInject(R.id.confirmorder_tv_letter)
	private TextView noteText;
	@ViewInject(R.id.cart_gv)
	private GridView cartGrid;
	@ViewInject(R.id.orderfinish_tv_totalPrice)
	private TextView totalPriceText;
	@ViewInject(R.id.cart_sv)
	private ScrollView cartScroll;
	
	@ViewInject(R.id.orderfinish_youlike)
	LinearLayout youLikeLayout;
	
	public ScrollView getCartScroll(){
		return cartScroll;
	}
	
	LoveAdapter loveAdapter;
	JSONArray likeData;
	
    /**
     * Fetches the suggestions and adds every row to likeData, marked with preview true and turned
     * into a fastjson object. The section is shown only when at least one row arrives; a failed
     * result shows a toast instead.
     */
    public void toSpannedText(String url) {
		showLoading(null, R.id.cart_layout);
		getHttpData(url, new AsyncDortaTorOldCallback() {

			@Override
			public void onLoadJsonFinish(DortaTorData data) {
				if(data.result){
					if(data.getJsonArray0().length()>0){
						youLikeLayout.setVisibility(View.VISIBLE);
						
						for(int i=0;i<data.getJsonArray0().length();i++){
							JSONObject item = null;
							try {
								item = data.getJsonArray0().getJSONObject(i);
								item.put("preview", (Object)true);
								// The grid reads fastjson rows: the row is carried over as one.
								likeData.add(com.alibaba.fastjson.JSON.parseObject(item.toString()));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						loveAdapter.setList(likeData);
						
						// Scrolls the page down so the newly filled grid comes into view.
						cartScroll.smoothScrollBy(10, 5);
						cartScroll.smoothScrollTo(10, 5);
						cartScroll.fullScroll(ScrollView.FOCUS_DOWN);
					}
				}else{
					showToast("数据获取失败");
				}
			}
		});

	}
    
	public void initGridListener() {
		cartGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes likeData, the same list the adapter shows.
				depart(likeData.getJSONObject(position));
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderfinish);
		ViewUtils.inject(this);
		
		Intent iin = getIntent();
		// Type 1 (which PayTypeActivity sends) and type 2 set the status text; any other value
		// keeps the layout's text.
		int type = iin.getIntExtra("type", 0);
		if(type == 1){
			typeText.setText("买家已付款");
		}else if(type == 2){
			typeText.setText("订单已提交");
		}
		String name = iin.getStringExtra("name");
		String province = iin.getStringExtra("province");
		String tel = iin.getStringExtra("tel");
		String city = iin.getStringExtra("city");
		String county = iin.getStringExtra("county");
		String addr = iin.getStringExtra("addr");
		iin.getStringExtra("zip");
		String totalPrice = iin.getStringExtra("totalPrice");
		String msg = iin.getStringExtra("msg");
		nameText.setText("收货人："+name);
		phoneText.setText(tel);
		// The address is the province, city, county and street joined with no separator.
		addressText.setText("收货地址："+province+city+county+addr);
		totalPriceText.setText("￥" + totalPrice);
		// The note row appears only when a note was given.
		if(!TextUtils.isEmpty(msg)){
			noteText.setVisibility(View.VISIBLE);
			noteText.setText("备注："+msg);
		}
		
		likeData = new JSONArray();
		loveAdapter = new LoveAdapter(this, likeData);
		cartGrid.setAdapter(loveAdapter);
		initGridListener();
		toSpannedText(getString(R.string.url_cart_like));
	}

	@OnClick({R.id.orderfinish_back_main,R.id.orderfinish_order_detail})
	public void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.orderfinish_back_main:
			intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			break;
		case R.id.orderfinish_order_detail:
			intent = new Intent(this, DortaTorActivity.class);
			intent.putExtra("layout", R.layout.my_order);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
