package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.orange.orangeim.ImApplication;

/**
 * The app's Application as the older generation of screens knows it: the same one Application
 * (ImApplication's setup), plus the Volley queue those screens send their requests through and the
 * cart count, VIP lists and login state they share.
 */
public class MyApplication extends ImApplication {
    private RequestQueue requestQueue;
    private int cartCount;
    private JSONObject vipData;
    private int loginState;

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public JSONObject getVipData() {
        return vipData;
    }

    public void setVipData(JSONObject vipData) {
        this.vipData = vipData;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }
}
