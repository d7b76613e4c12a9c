/*
 * Typed variant of Callback for calls whose converter already produced a model: the body is cast
 * to BaseModel and routed on its res field, with res 1 going to onSuccess and larger values
 * posting msg or message on the 1012 error event. Unlike Callback, requestEnd runs last, after
 * onSuccess returns.
 */
package com.orange.orangeutils.network;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.orange.orangeutils.ConfigApplication;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.model.BaseModel;
import com.orange.orangeutils.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public abstract class CallbackT<T> implements retrofit2.Callback<T> {


    /**
     * 请求成功
     */
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            LogUtils.i("---------服务器数据--------<<" + JSON.toJSONString(response.body()));
            // T must extend BaseModel; any other type throws ClassCastException here, which the
            // catch reports as a parse error in debug builds.
            BaseModel baseModel = (BaseModel) response.body();
            // A null body, as Retrofit gives for non-2xx replies, skips every branch without an
            // exception, so HTTP errors post nothing here.
            if (baseModel != null) {
                if (baseModel.res == 1) {
                    onSuccess(response.body());
                } else if (baseModel.res > 1) {
                    if (!TextUtils.isEmpty(baseModel.msg)) {
                        sendNetWordEventBus(baseModel.msg);
                    } else if (!TextUtils.isEmpty(baseModel.message)) {
                        sendNetWordEventBus(baseModel.message);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.i("--------onResponse_code-----------<<" + response.code());
            if (ConfigApplication.getConfigApplication().isDebug()) {
                if (response.code() == 200) {
                    sendNetWordEventBus("数据解析错误");
                } else {
                    sendNetWordEventBus("网络错误 code" + response.code());
                }
            }
            e.printStackTrace();
        }
        requestEnd();

    }

    /**
     * 请求失败
     */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.i("TAG", "--------onFailure-----------<<");
        t.printStackTrace();
        // Failures clear loading state and always post the message, in release builds too.
        requestEnd();
        sendNetWordEventBus("网络不给力");
    }

    /**
     * 请求成功，res == 1
     *
     * @param object 服务器返回的数据
     */
    public abstract void onSuccess(T object);

    public void requestEnd() {
    }

    public void sendNetWordEventBus(String msg) {
        EventbusBean<String> bean = new EventbusBean<>();
        bean.setT(msg);
        // 网络错误事件标记
        bean.setTempFlag(1012);
        EventBus.getDefault().post(bean);
    }


}
