/*
 * Fills a two-column product grid from a fastjson array and adds a product to the cart when its
 * cart button is tapped. The tap posts to the add-to-cart URL through the hosting DortaTor, whose
 * loading view covers cart_layout until the reply comes. When the reply is res 1 or 2, the
 * application's cart count rises by one. When the host is a CartActivity, its cart list is also
 * updated in place. The context must be both an Activity and a DortaTor, since the code casts it
 * to both.
 */
package com.dortator.orange.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dortator.orange.CartActivity;
import com.dortator.orange.DataX;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.MyApplication;
import com.dortator.orange.DortaTor;
import com.dortator.orange.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class LoveAdapter extends FastBaseAdapter {

	/**
	 * Kept for the casts to Activity and DortaTor in getView and in the click listener's callback.
	 */
	Context context;
	/**
	 * Refers to the same array as jArray. setList replaces both, so the rows drawn here and the
	 * rows read by the click listener stay in step.
	 */
	private JSONArray gridviewData;

	/** Shows another list of products. */
	public void setList(JSONArray list) {
		jArray = list;
		gridviewData = list;
		notifyDataSetChanged();
	}

	public LoveAdapter(Context context, JSONArray jArray) {
		super(context, jArray);
		this.context = context;
		this.gridviewData = jArray;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.product_detail_gridview_item, null);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			/** 将控件放的convertView里面，供以后取出来使用 */
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/** 从gridviewData中取出数据对象 */
		JSONObject map = gridviewData.getJSONObject(pos);
		if (map != null) {
			holder.name_textView.setText(map.getString("name"));
			holder.price_textView.setText("\uffe5" + map.getString("price"));
			holder.imageView.setImageURI(Uri.parse(map.getString("img")));
			LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) holder.LinearLayout1.getLayoutParams();
			// The image height is half of the screen width less 20 dp, minus a further 8 dp. On a
			// 1080 px screen at 3x density that is (1080-60)/2-24 = 486 px.
			layoutParams.height=(DataX.getScreenWidth((Activity)context)-DataX.dpToPx(context, 20))/2-DataX.dpToPx(context, 8);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// A new listener is made on each bind with the current position, so a recycled cell
			// never keeps an older row's index.
			holder.gridview_add_cart.setOnClickListener(new AddToCartOnClickListener(this, position));
		}
		return convertView;
	}

	public static class AddToCartOnClickListener implements View.OnClickListener
	{
		final LoveAdapter adapter;
		private int position;

		public AddToCartOnClickListener(LoveAdapter adapter, int position)
		{
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View view)
		{
			// The row is looked up again at tap time, so it follows the array as it is then, not
			// as it was when the cell was bound.
			final JSONObject jsonObject = this.adapter.jArray.getJSONObject(this.position);
			if (jsonObject != null)
			{
				Map<String, String> eventParams = new HashMap<String, String>();
				eventParams.put("add_cart", jsonObject.getString("pid"));
				MobclickAgent.onEvent(this.adapter.context, "cart_like", eventParams);
				// context must be an DortaTor. The cart_layout loading view stays up until the callback runs.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("pid", jsonObject.getString("pid"));
				params.put("num", "1");
				params.put("type", jsonObject.getString("type"));
				((DortaTor)this.adapter.context).showLoading(null, R.id.cart_layout);
				((DortaTor)this.adapter.context).postHttpData(this.adapter.context.getString(R.string.url_add_to_cart), params, new PlainJsonCallback()
				{
					@Override
					public void callBack(JSONObject result)
					{
						((DortaTor)adapter.context).hideLoading((RelativeLayout)null, R.id.cart_layout);
						// A null reply ends the callback. The loading view has already been hidden
						// above, so it does not stay up.
						if (result == null)
							return;
						// res 1 means a new cart line. Inside CartActivity, this product becomes a
						// cart row (server id, quantity 1, selected) placed at the top, and the
						// cart is repriced and refreshed. The same JSONObject then sits in both
						// this grid's array and the cart list, so the added fields appear in both.
						if (result.getString("res").equals("1"))
						{
							((DortaTor)adapter.context).showToast(result.getString("message"));
							MyApplication application = (MyApplication)((DortaTor)adapter.context).getApplication();
							int count = 1 + application.getCartCount();
							application.setCartCount(count);
							if ((adapter.context instanceof CartActivity))
							{
								jsonObject.put("id", result.getString("id"));
								jsonObject.put("num", "1");
								jsonObject.put("num_bak", "1");
								jsonObject.put("status", "1");
								jsonObject.put("select", "1");
								jsonObject.put("select_bak", "1");
								((CartActivity)adapter.context).getCartItems().add(0, jsonObject);
								((CartActivity)adapter.context).getCartAdapter().notifyDataSetChanged();
								((CartActivity)adapter.context).getCartAdapter().price();
								((CartActivity)adapter.context).getScrollView().scrollTo(0, 0);
								((CartActivity)adapter.context).refreshList();
							}
						}
						else if (result.getString("res").equals("2"))
						{
							((DortaTor)adapter.context).showToast(result.getString("message"));
							// res 2 means the product was already in the cart. The count still
							// rises by one, and inside CartActivity the existing row with the
							// returned id is updated rather than a new row being added.
							MyApplication application = (MyApplication)((DortaTor)adapter.context).getApplication();
							int count = 1 + application.getCartCount();
							application.setCartCount(count);
							if ((adapter.context instanceof CartActivity))
							{
								int i = 0;
								while (i < ((CartActivity)adapter.context).getCartItems().size())
								{
									JSONObject cartItem = ((CartActivity)adapter.context).getCartItems().getJSONObject(i);
									// Matches on the server id and stops at the first hit. If no
									// row matches, the cart list is left unchanged.
									if (cartItem.getString("id").equals(result.getString("id")))
									{
										cartItem.put("num", Integer.valueOf(cartItem.getIntValue("num") + 1));
										cartItem.put("select", "1");
										((CartActivity)adapter.context).getCartAdapter().notifyDataSetChanged();
										((CartActivity)adapter.context).getCartAdapter().price();
										((CartActivity)adapter.context).getScrollView().scrollTo(0, 0);
										break;
									}
									++i;
								}
							}
						}
						else if (result.getString("res").equals("3"))
						{
							((DortaTor)adapter.context).showToast(result.getString("message"));
						}
					}
				});
			}
		}
	}

	static class ViewHolder
	{

		@ViewInject(R.id.gridview_like__imageView1)
		SimpleDraweeView imageView;

		@ViewInject(R.id.LinearLayout1)
		LinearLayout LinearLayout1;

		@ViewInject(R.id.gridview_add_cart)
		LinearLayout gridview_add_cart;

		@ViewInject(R.id.gridview_like_nametextView2)
		TextView name_textView;

		@ViewInject(R.id.gridview_like_pricetextView1)
		TextView price_textView;
	}
}
