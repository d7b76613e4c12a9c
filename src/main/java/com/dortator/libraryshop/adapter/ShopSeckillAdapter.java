/*
 * Renders flash-sale product rows from a JSON array and wires each row's button and body clicks.
 * getView recycles rows through a ViewHolder bound by Butter Knife, then fills name, discount,
 * split price, struck market price, a sold-percentage bar and an optional tag. The button's action
 * depends on shop_rate and on the mode string set by setIsSeckill, which must be set before rows
 * are drawn to take effect. A button tap either opens product detail or calls add2cart, which
 * posts a one-unit cart request and may open the cart screen on success.
 */
package com.dortator.libraryshop.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.ShopBaseActivity;
import com.dortator.libraryshop.activity.CartActivity;
import com.dortator.libraryshop.activity.ProductDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ShopSeckillAdapter extends FastBaseAdapter {

	/**
	 * Same array handed to the base adapter; getView reads items from it by position.
	 */
	private JSONArray array;
	/**
	 * Mode string checked in getView: "on" reassigns the button click, "the" shows a not-started
	 * state, and null or empty leaves the defaults from shop_rate.
	 */
	private String isseckill;

	public ShopSeckillAdapter(BaseActivity instance, JSONArray beans) {
		super(instance, beans);
		array = beans;
	}

	public void setIsSeckill(String isseckill) {
		this.isseckill = isseckill;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated and bound only when no recycled view is passed in; otherwise the
		// holder stored as the view's tag is reused.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_seckill_item, null);
			holder = new ViewHolder();
			ButterKnife.bind(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final JSONObject item = array.getJSONObject(position);
		// Rows with is_tb equal to "1" load their image at natural size; all others are loaded
		// resized to 300 by 300.
		if (item.containsKey("is_tb") && item.getString("is_tb").equals("1")) {
			holder.shopimg.setImageURI(Uri.parse(item.getString("img")));

			GlideUtils.loadImage(instance, item.getString("img"), holder.shopimg);
		} else {
			GlideUtils.loadImageSize(instance, item.getString("img"), holder.shopimg, 300, 300);
		}

		holder.shop_name.setText(item.getString("name"));
		holder.pro_des.setText(item.getString("des"));
		holder.zhekou.setText(item.getString("discount") + "折");

		// The split is on a literal dot, so "12.50" becomes "12." and "50". A price with no dot,
		// such as "12", gives one part and shows the error text instead; shop_price_x is cleared
		// on that path.
		String[] price = item.getString("price").split("[.]");
		if(price.length < 2){
			holder.shop_price_z.setText("商品价格异常");
			holder.shop_price_x.setText("");
		}else{
			holder.shop_price_z.setText(price[0] + ".");
			holder.shop_price_x.setText(price[1]);
		}
		holder.shop_price_del.setText(item.getString("market_price"));
		holder.shop_price_del.getPaint().setFlags(holder.shop_price_del.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// shop_rate must be an integer string or parseInt throws. It sets the layout weights of
		// the two bar segments, so 30 gives weights 30 and 70 and the first segment fills 30
		// percent of the bar.
		int wi = Integer.parseInt(item.getString("shop_rate"));
		holder.onkilljindu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, wi));
		holder.alwayskilljindu.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 100 - wi));

		holder.sold_num.setText("已售" + item.getString("shop_rate") + "%");
		// Only the exact string "100" counts as sold out. The sold-out branch clears the click
		// listener.
		if (item.getString("shop_rate").equals("100")) {
			holder.seckillbtn.setBackgroundResource(R.drawable.radio_btn_cccccc);
			holder.seckillbtn.setText("已售罄");
			holder.seckillbtn.setOnClickListener(null);
		} else {
			holder.seckillbtn.setBackgroundResource(R.drawable.radio_line_f07861);
			holder.seckillbtn.setText("立即秒杀");
			holder.seckillbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					add2cart(true, item.getString("pid"), item.getString("act_id"));
				}
			});
		}

		// This block runs after the sold-out check, so in "on" mode it replaces whatever click
		// listener the shop_rate branch set on the button.
		if (!TextUtils.isEmpty(isseckill)) {
			if (isseckill.equals("on")) {
				// is_tb "1" rows send a button tap to the detail listener; other rows add to cart
				// and go to the cart.
				if (StringUtils.getStr(item.getString("is_tb")).equals("1")) {
					holder.seckillbtn.setOnClickListener(new ProductDetailOnClickListener(
							item.getString("is_tb"), 
							item.getString("url"), 
							item.getString("pid"), 
							item.getString("act_id"), 
							item.getString("type"), 
							StringUtils.getStr(item.getString("id"))));
				} else {
					holder.seckillbtn.setOnClickListener(new SeckillOnClickListener(item.getString("pid"), item.getString("act_id")));
				}
			} else if (isseckill.equals("the")) {
				holder.seckillbtn.setText("暂未开始");
				holder.seckillbtn.setBackgroundResource(R.drawable.radio_btn_cccccc);
			}
		}

		String tag = item.getString("tag");
		if (TextUtils.isEmpty(tag)) {
			holder.buy_item_rl_tags.setVisibility(View.GONE);
		} else {
			holder.buy_item_rl_tags.setVisibility(View.VISIBLE);
			String temp = tag;
			// Tags of four or more characters get a line break before their last two characters,
			// so "ABCDE" shows as "ABC" over "DE"; shorter tags are shown as is.
			if (tag.length() >= 4) {
				temp = tag.substring(0, tag.length() - 2) + "\n" + tag.substring(tag.length() - 2, tag.length());
			}
			holder.buy_item_tv_tags.setText(temp);
		}

		// A tap anywhere else on the row always goes through the detail listener, whatever the
		// mode.
		convertView.setOnClickListener(new ProductDetailOnClickListener(
				item.getString("is_tb"), 
				item.getString("url"), 
				item.getString("pid"), 
				item.getString("act_id"), 
				item.getString("type"), 
				StringUtils.getStr(item.getString("id"))));

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.shopimg)
		ImageView shopimg;
		@BindView(R.id.shop_name)
		TextView shop_name;
		@BindView(R.id.pro_des)
		TextView pro_des;
		@BindView(R.id.zhekou)
		TextView zhekou;
		@BindView(R.id.shop_price_z)
		TextView shop_price_z;
		@BindView(R.id.shop_price_x)
		TextView shop_price_x;
		@BindView(R.id.shop_price_del)
		TextView shop_price_del;

		@BindView(R.id.onkilljindu)
		TextView onkilljindu;
		@BindView(R.id.alwayskilljindu)
		TextView alwayskilljindu;
		@BindView(R.id.sold_num)
		TextView sold_num;

		@BindView(R.id.seckillbtn)
		TextView seckillbtn;

		@BindView(R.id.buy_item_tv_tags)
		TextView buy_item_tv_tags;
		@BindView(R.id.buy_item_rl_tags)
		RelativeLayout buy_item_rl_tags;
	}

	/**
	 * Holds one row's identifiers so the click can act on that item after the row's view has been
	 * recycled for another item.
	 */
	public class ProductDetailOnClickListener implements View.OnClickListener {

		String url;
		String pid;
		String act_id;
		String type;
		String is_tb;
		String id;

		public ProductDetailOnClickListener(String is_tb, String url, String pid, String act_id, String type, String id) {
			this.is_tb = is_tb;
			this.url = url;
			this.pid = pid;
			this.act_id = act_id;
			this.type = type;
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			if (StringUtils.getStr(is_tb).equals("1")) {
				if (!TextUtils.isEmpty(url)) {

				}
			} else {
				// Without a pid no detail screen is opened.
				if (TextUtils.isEmpty(pid)) {
					return;
				}
				ProductDetailActivity.startProductDetail((ShopBaseActivity) instance, pid, act_id, type);
			}
		}
	}

	/**
	 * Button listener for "on" mode rows that are not is_tb; it adds the item to the cart and then
	 * opens the cart.
	 */
	public class SeckillOnClickListener implements View.OnClickListener {

		String pid;
		String act_id;

		public SeckillOnClickListener(String pid, String act_id) {
			this.pid = pid;
			this.act_id = act_id;
		}

		@Override
		public void onClick(View v) {
			if (TextUtils.isEmpty(pid)) {
				return;
			}
			add2cart(true, pid, act_id);
		}
	}

	public void add2cart(String pid, final String type) {
		Map<String, String> params = new HashMap<>();
		params.put("pid", pid);
		params.put("num", "1");
		params.put("type", type);
	}

	/**
	 * Sends an add-to-cart request for one unit of pid under act_id, with pid upper-cased. When
	 * goCart is true and the response res is "1" or "2", the cart screen opens after the message
	 * is shown. For res "3" only the message is shown, and any other res does nothing.
	 */
	public void add2cart(final boolean goCart, String pid, String act_id) {
		RetrofitManager.getInstance("https://shop.example/").createShopReq(ApiShop.class)
				.addCart(StringUtils.getStr(pid).toUpperCase(), "1", act_id).enqueue(new Callback() {
			@Override
			protected boolean handles(int res) {
				// Tells the network callback that a response code of 2 is handled by this
				// callback.
				return res == 2;
			}

			@Override
			public void onSuccess(JSONObject result) {

				if (result == null) {
					return;
				}

				if (result.getString("res").equals("1") || result.getString("res").equals("2")) {
					instance.oxToast(result.getString("message"));

					if (goCart) {
						instance.startActivity(new Intent(instance, CartActivity.class));
					}

				} else if (result.getString("res").equals("3")) {
					instance.oxToast(result.getString("message"));
				}
			}
		});
	}
}
