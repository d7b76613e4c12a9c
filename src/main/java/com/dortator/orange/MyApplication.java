package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dortator.libraryuser.util.EmpiricalValueCounter;
import com.orange.orangeim.ImApplication;
import com.orange.orangeutils.bean.EventbusBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's Application as the older generation of screens knows it: the same one Application
 * (ImApplication's setup), plus the Volley queue those screens send their requests through and the
 * cart count, VIP lists and login state they share. It also counts the member's daily login and
 * online time (EmpiricalValueCounter) as the app comes to the front and goes to the back.
 */
public class MyApplication extends ImApplication {
    private RequestQueue requestQueue;
    private int cartCount;
    private JSONObject vipData;
    private int loginState;
    private EmpiricalValueCounter empiricalValueCounter;

    @Override
    public void onCreate() {
        super.onCreate();
        empiricalValueCounter = new EmpiricalValueCounter(this);
    }

    /** Foreground events (ConfigApplication registered this Application on EventBus). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForeground(EventbusBean<Boolean> bean) {
        if (bean.getTempFlag() != APPONFOREGROUND) {
            return;
        }
        if (bean.getT()) {
            empiricalValueCounter.timing();
        } else {
            empiricalValueCounter.settlement();
        }
    }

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
