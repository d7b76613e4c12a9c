/*
 * Shows a grid of products from a JSON array, each with name, price, image and an add-to-cart
 * button. getView sizes each cell from the window width and attaches an AddToCartOnClickListener
 * that holds the row's position. A tap sends an add-cart request for that product with quantity
 * "1". Depending on the res code in the reply, it raises the product count kept in
 * ConfigApplication and, when the host is CartActivity, inserts or updates the matching entry in
 * that activity's cart list.
 */
package com.dortator.libraryshop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.FastBaseAdapter;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryshop.ApiShop;
import com.dortator.libraryshop.R;
import com.dortator.libraryshop.activity.CartActivity;

public class LoveAdapter extends FastBaseAdapter {
 
  public LoveAdapter(BaseActivity context, JSONArray array) {
    super(context,array);
    // array and gridviewData are the same JSONArray: getView reads it through gridviewData, and
    // the listener reads it through array.
    this.context = context;
    this.array = array;
    this.gridviewData = array;
  }
 
  private Context context;
  private JSONArray gridviewData;
  private JSONArray array;
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder holder;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.product_detail_gridview_item, null);
      holder = new ViewHolder();
      ButterKnife.bind(holder ,convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    JSONObject jsonObject = gridviewData.getJSONObject(position);
    if (jsonObject != null){
      holder.name_textView.setText(jsonObject.getString("name"));
      holder.price_textView.setText("￥"+jsonObject.getString("price"));
      GlideUtils.loadImageSize(instance, jsonObject.getString("img") , holder.imageView, 300, 300);

      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.LinearLayout1.getLayoutParams();
      // The height is half of the window width left after a 20dp margin, less 8dp; for example, a
      // width of 1080 with dp2px giving 60 for 20 and 24 for 8 yields (1080 - 60) / 2 - 24 = 486.
      layoutParams.height = (ConfigApplication.getConfigApplication().getWINDOW_W() - Utils.dp2px(context, 20)) / 2 - Utils.dp2px(context, 8);
      holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      /**
       * 加入购物车
       */
      holder.gridview_add_cart.setOnClickListener(new AddToCartOnClickListener(position));
    }
    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.gridview_like_nametextView2) TextView name_textView;
    @BindView(R.id.gridview_like_pricetextView1) TextView price_textView;
    @BindView(R.id.gridview_like__imageView1) ImageView imageView;
    @BindView(R.id.LinearLayout1) LinearLayout LinearLayout1;
    @BindView(R.id.gridview_add_cart) LinearLayout gridview_add_cart;
  }
  /**
   * 加入购物车
   */
  public class AddToCartOnClickListener implements View.OnClickListener {

    private int position;
    public AddToCartOnClickListener(int position) {
      this.position = position;
    }
    @Override
    public void onClick(View v) {
      // The entry is read at tap time, using the position captured in getView.
      final JSONObject jObject = array.getJSONObject(position);
      if(jObject == null) {
        return;
      }
      // loading(1) is paired with the loading(0) in requestEnd below.
      instance.loading(1);
      RetrofitManager.getInstance("https://shop-api.example/").createShopReq(ApiShop.class).addCart(jObject.getString("pid"),"1",jObject.getString("type")).enqueue(new Callback() {
        @Override
        protected boolean handles(int res) {
          return res == 2;
        }

        @Override
        public void onSuccess(JSONObject result) {
          if (result == null) {
            return;
          }
          // res "1" adds a new cart entry, "2" raises the count of an entry already in the cart,
          // and "3" only shows the server message.
          String res = result.getString("res");
          if (res.equals("1")) {// 新加产品
            instance.oxToast(result.getString("message"));
            ConfigApplication configApplication = ConfigApplication.getConfigApplication();
            configApplication.setProNum(configApplication.getProNum() + 1);

            // jObject comes from this adapter's array, so after the insert the cart list and this
            // grid hold the same object; the fields put here give it quantity 1 and mark it
            // selected.
            if (context instanceof CartActivity) {
              jObject.put("id", result.getString("id"));
              jObject.put("num", "1");
              jObject.put("num_bak", "1");
              jObject.put("status", "1");
              jObject.put("select", "1");
              jObject.put("select_bak", "1");

              ((CartActivity) context).getjArray().add(0, jObject);
              ((CartActivity) context).getAdapter().notifyDataSetChanged();
              ((CartActivity) context).getAdapter().price();
              ((CartActivity) context).getCart_sv().scrollTo(0, 0);
              ((CartActivity) context).notifyData();
            }
          } else if (res.equals("2")) {// 该产品已经添加过, 数量加一
            ((BaseActivity) context).oxToast(result.getString("message"));
            ConfigApplication configApplication = ConfigApplication.getConfigApplication();
            configApplication.setProNum(configApplication.getProNum() + 1);
            if (context instanceof CartActivity) {
              // Scans the cart list for the entry whose id equals the id in the reply, raises its
              // num by one, marks it selected, refreshes the totals and returns at the first
              // match; without a match only the toast and the count change.
              for (int i = 0; i < ((CartActivity) context).getjArray().size(); i++) {
                JSONObject jsonObject = ((CartActivity) context).getjArray().getJSONObject(i);
                if (jsonObject.getString("id").equals(result.getString("id"))) {
                  jsonObject.put("num", jsonObject.getIntValue("num") + 1);
                  jsonObject.put("select", "1");
                  ((CartActivity) context).getAdapter().notifyDataSetChanged();
                  ((CartActivity) context).getAdapter().price();
                  ((CartActivity) context).getCart_sv().scrollTo(0, 0);
                  return;
                }
              }
            }
          } else if (res.equals("3")) {
            ((BaseActivity) context).oxToast(result.getString("message"));
          }
        }
        @Override
        public void requestEnd() {
          instance.loading(0);
        }
      });
    }
  }
}
