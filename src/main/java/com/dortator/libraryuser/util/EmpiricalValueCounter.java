/*
 * Measures time spent in the app through three shared-preference keys and reports it once per day.
 * timing() stores a start timestamp and, when the stored one falls on an earlier day, sends the
 * saved minutes and a day flag through ApiStartLogin.addExperience. settlement() adds the time
 * elapsed since that stamp to the running total, so timing() must run first.
 */
package com.dortator.libraryuser.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.libraryuser.ApiStartLogin;

public class EmpiricalValueCounter {

    private ConfigApplication configApplication;

    public EmpiricalValueCounter(ConfigApplication configApplication) {
        this.configApplication = configApplication;
    }

    /**
     * Days are compared as ms / 86400000: a stamp of 90000000 (day 1) against a clock of 180000000
     * (day 2) triggers both reports, while a second call on the same day does not, because the
     * stamp is rewritten at the end.
     */
    public void timing() {
        // On the first start of a new day, report the accumulated online minutes and the daily login
        if (!TextUtils.isEmpty(configApplication.getSharedPreferences("nowCurrentTimeMillis")) &&
                Long.valueOf(configApplication.getSharedPreferences("nowCurrentTimeMillis")) / (3600000 * 24) < System.currentTimeMillis() / (3600000 * 24) &&
                !TextUtils.isEmpty(configApplication.getSharedPreferences("totalCurrentTimeMillis")) && !TextUtils.isEmpty(configApplication.getSharedPreferences("uid"))) {

            // Integer division drops partial minutes, so a total of 150000 ms gives "2".
            final String min = String.valueOf(Long.valueOf(configApplication.getSharedPreferences("totalCurrentTimeMillis")) / 60000);
            RetrofitManager.getInstance().createReq(ApiStartLogin.class).addExperience("min", min).enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    // A missing res counts as failure, just like any value other than "1": the msg
                    // is shown and the stored total is reset to "0".
                    if (!object.containsKey("res") || !"1".equals(object.getString("res"))) {
                        ((BaseActivity) configApplication.getApplicationContext()).oxToast(object.getString("msg"));
                        configApplication.setSharedPreferences("totalCurrentTimeMillis", "0");
                    }
                    LogUtils.i("zaixianshichang----zxsc---" + min);
                }
            });
            // This request is issued right after the minutes request, whatever that request's
            // result.
            RetrofitManager.getInstance().createReq(ApiStartLogin.class).addExperience("day", "1").enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject object) {
                    if (object.containsKey("res") && "1".equals(object.getString("res"))) {
                        Toast.makeText(configApplication.getApplicationContext(), "每日登录签到成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(configApplication.getApplicationContext(), object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // This runs whether or not the reports fired, so settlement() always measures from the
        // latest timing() call.
        configApplication.setSharedPreferences("nowCurrentTimeMillis", String.valueOf(System.currentTimeMillis()));
        LogUtils.i("zaixianshichang--登陆时间戳--" + configApplication.getSharedPreferences("nowCurrentTimeMillis"));
    }

    public void settlement() {
        long ta = !TextUtils.isEmpty(configApplication.getSharedPreferences("totalCurrentTimeMillis")) ? Long.valueOf(configApplication.getSharedPreferences("totalCurrentTimeMillis")) : 0;
        long ts = Long.valueOf(configApplication.getSharedPreferences("nowCurrentTimeMillis"));
        // With a total of 60000, a stamp of 1000000 and a clock of 1120000, the new total is 60000
        // + 120000 = 180000 ms.
        ta = ta + (System.currentTimeMillis() - ts);
        configApplication.setSharedPreferences("totalCurrentTimeMillis", String.valueOf(ta));
        LogUtils.i("zaixianshichang--总时间戳--" + configApplication.getSharedPreferences("totalCurrentTimeMillis"));
    }
}
