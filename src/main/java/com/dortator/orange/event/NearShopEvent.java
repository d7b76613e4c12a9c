/*
 * Fills the nearby-shop screen and sets up the shopping web page for a DortaTor activity. nearShop
 * shows a loading indicator and fetches the shop list. On reply it inflates one clickable row per
 * shop into near_shop_layout: tapping a row opens ShopActivity, and the phone icon dials the shop.
 * An empty list instead shows a placeholder with links to the shopping layout and a join page.
 * shopping initialises the shopping WebView on every call, but loads its URL and wires the cart
 * button only on the first call, using the view's tag as the marker.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.ShopActivity;
import com.dortator.orange.WebviewActivity;
import com.dortator.orange.data.DortaTorData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearShopEvent {
	DortaTor instance;

    public NearShopEvent(DortaTor mainInstance) {
		this.instance = mainInstance;
	}

    /**
     * Rows are appended and never cleared, so each call adds another full set of rows to
     * near_shop_layout.
     */
    public void nearShop(){
        instance.showLoading(null, R.id.near_shop);
        // The response is requested as DortaTorData, but only the JSONObject param is read below.
        instance.getHttpDataAs(instance.getString(R.string.url_list_shop), DortaTorData.class, new JsonCallback() {
            @Override
            public void callBack(Object data, JSONObject param) {

                // Loading is hidden first, for every reply. A null param or a reply without
                // "lists" leaves the layout unchanged.
                instance.hideLoading(null, R.id.near_shop);
                final LinearLayout shopLayout = (LinearLayout) instance.findViewById(R.id.near_shop_layout);

                if(param != null){
                    try {
                        if(param.has("lists")){
                            final JSONArray jsonArray = param.getJSONArray("lists");
                            if(jsonArray.length() > 0){

                                for(int i = 0; i < jsonArray.length(); i++){
                                    // Final copy of i so the click listeners can capture it. They
                                    // re-read the row from jsonArray when tapped instead of
                                    // keeping the values set now.
                                    final int index = i;
                                    // Inflated with a null root, so the item's own root layout_
                                    // attributes are not applied; addView below gives it
                                    // shopLayout's default params.
                                    View layout = LayoutInflater.from(instance).inflate(R.layout.near_shop_item, null);

                                    SimpleDraweeView shopPhoto = (SimpleDraweeView) layout.findViewById(R.id.shop_photo);
                                    TextView shopName = (TextView) layout.findViewById(R.id.shop_name);
                                    TextView shopDis = (TextView) layout.findViewById(R.id.shop_local);
                                    TextView shopAddress = (TextView) layout.findViewById(R.id.shop_address);
                                    TextView shopAccount = (TextView) layout.findViewById(R.id.shop_praise);
                                    ImageView shopTel = (ImageView) layout.findViewById(R.id.shop_tel);

                                    // Each field is read with getString, so a row missing thumb,
                                    // name, distance, addr or praise_num throws. The catch below
                                    // then ends the loop, and rows already added stay visible.
                                    shopPhoto.setImageURI(Uri.parse(jsonArray.getJSONObject(i).getString("thumb")));
                                    shopName.setText(jsonArray.getJSONObject(i).getString("name"));
                                    shopDis.setText(jsonArray.getJSONObject(i).getString("distance"));
                                    shopAddress.setText(jsonArray.getJSONObject(i).getString("addr"));
                                    shopAccount.setText(jsonArray.getJSONObject(i).getString("praise_num"));

                                    layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                Intent intent = new Intent();
                                                intent.putExtra("type", "shop");
                                                intent.putExtra("title", "附近店铺");
                                                // ShopActivity receives type "shop", a fixed title,
                                                // and the shop's id as tid.
                                                intent.putExtra("tid", jsonArray.getJSONObject(index).getString("id"));
                                                intent.setClass(instance, ShopActivity.class);
                                                instance.startActivity(intent);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });

                                    shopTel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            try {
                                                // Passes the shop's tel string, as read, to the
                                                // activity's dial helper.
                                                instance.dial(jsonArray.getJSONObject(index).getString("tel"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    });
                                    shopLayout.addView(layout);
                                }

                            } else {
                                // Empty list: a single placeholder is shown instead of rows.
                                View layout = LayoutInflater.from(instance).inflate(R.layout.near_shop_no_item, null);

                                TextView textView1 = (TextView) layout.findViewById(R.id.shopping);
                                TextView textView2 = (TextView) layout.findViewById(R.id.jiameng);

                                textView1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent();
                                        intent.setClass(instance, DortaTorActivity.class);
                                        // The shopping layout id travels in the "layout" extra,
                                        // the same key UserListClickListener uses.
                                        intent.putExtra("layout", R.layout.shopping);
                                        instance.startActivity(intent);
                                    }
                                });

                                textView2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent();
                                        intent.setClass(instance, WebviewActivity.class);
                                        intent.putExtra("title", "加盟桔色");
                                        // Opens the join-page URL from resources in
                                        // WebviewActivity with a fixed title.
                                        intent.putExtra("url", instance.getString(R.string.url_addox));
                                        instance.startActivity(intent);
                                    }
                                });

                                // Copies only width and height from shopLayout's current params
                                // and centres it vertically. The gravity takes effect only if
                                // shopLayout's parent is a FrameLayout, and margins from the old
                                // params are not carried over.
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(shopLayout.getLayoutParams());
                                params.gravity = Gravity.CENTER_VERTICAL;

                                shopLayout.setLayoutParams(params);
                                shopLayout.addView(layout);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Can run on every visit to the screen. initWebView runs each time, but the page load and the
     * cart listener happen once per WebView.
     */
    public void shopping() {

		/* webview Field */
        final WebView webShopping = (WebView) instance.findViewById(R.id.shopping_webview);

		/* 初始化 */
        new WebviewEvent(instance).initWebView(R.id.shopping, webShopping);

		/* 调入页面 */
        if (webShopping.getTag() == null) {

            // The tag marks the WebView as loaded; any non-null tag, even one set elsewhere, skips
            // this block.
            webShopping.setTag("on");
            String url_shopping = instance.getString(R.string.url_shopping);
            webShopping.loadUrl(instance.appendParams(url_shopping)); /* 对 Url 进行公共参数处理 */

            // 初始化购物车
            instance.findViewById(R.id.cart).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent();
                    intent.setClass(instance, WebviewActivity.class);
                    intent.putExtra("title", "购物车");
                    intent.putExtra("url", instance.getString(R.string.url_cart));
                    // Started for a result under request code 2600; handling that code is left to
                    // the activity's result callback.
                    instance.startActivityForResult(intent, 2600);
                }
            });
        }
    }
}
