/*
 * Base Retrofit callback for raw ResponseBody calls: it reads the body as text, parses it with
 * fastjson and routes on the integer res field. A res of 1, or any value a subclass accepts
 * through handles, reaches onSuccess; other values above 1 post their msg or message text as an
 * EventBus event tagged 1012, and zero, negative or missing res values are dropped without notice.
 * Transport failures always, and parse or HTTP errors in debug builds, end on that same event.
 */
package com.orange.orangeutils.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.utils.LogUtils;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback implements retrofit2.Callback<ResponseBody> {


    /**
     * 请求成功
     */
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // requestEnd runs before parsing, so loading state is cleared even when onSuccess throws
        // or the reply is dropped.
        requestEnd();
        String json;
        JSONObject jsonObject;
        try {
            // Retrofit leaves body() null on non-2xx replies, so this throws and hands the HTTP
            // code to the catch below.
            json = response.body().string();

            LogUtils.i("---------服务器数据--------<<" + json);

            jsonObject = JSON.parseObject(json);
            if (jsonObject != null && jsonObject.containsKey("res")) {
                // handles is asked for every res other than 1, including 0 and negatives; e.g. res
                // 3 with handles(3) true goes to onSuccess and posts no message.
                if (jsonObject.getIntValue("res") == 1 || handles(jsonObject.getIntValue("res"))) {
                    onSuccess(jsonObject);
                } else if (jsonObject.getIntValue("res") > 1) {
                    // msg wins over message; with both empty or absent, nothing is posted.
                    if (jsonObject.containsKey("msg") && !TextUtils.isEmpty(jsonObject.getString("msg"))) {
                        sendNetWordEventBus(jsonObject.getString("msg"));
                    } else if (jsonObject.containsKey("message") && !TextUtils.isEmpty(jsonObject.getString("message"))) {
                        sendNetWordEventBus(jsonObject.getString("message"));
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions thrown inside onSuccess also land here and, with code 200, are reported
            // as a parse error; messages are posted only in debug builds.
            LogUtils.i("--------onResponse_code-----------<<" + response.code());
            if (ConfigApplication.getConfigApplication().isDebug()) {
                if (response.code() == 200) {
                    sendNetWordEventBus("数据解析错误");
                    LogUtils.i("------------数据解析错误------------" + e.toString());
                    LogUtils.i("------------数据解析错误------------" + e.getLocalizedMessage());
                    LogUtils.i("------------数据解析错误------------" + e.getMessage());
                    LogUtils.i("------------数据解析错误------------" + e.getClass().getName());
                } else {
                    sendNetWordEventBus("网络错误 code" + response.code());
                }
            }
            e.printStackTrace();
        }

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.i("TAG", "--------onFailure-----------<<");
        t.printStackTrace();
        requestEnd();
        sendNetWordEventBus("网络不给力");
    }

    /**
     * 请求成功，res == 1
     *
     * @param object 服务器返回的数据
     */
    public abstract void onSuccess(JSONObject object);

    public void requestEnd() {
    }

    /** Whether onSuccess also takes this answer above 1 (the caller tells it apart), not a toast. */
    protected boolean handles(int res) {
        return false;
    }

    public void sendNetWordEventBus(String tip) {
        EventbusBean<String> bean = new EventbusBean<>();
        bean.setT(tip);
        // 网络错误事件标记
        bean.setTempFlag(1012);
        EventBus.getDefault().post(bean);
    }
}
