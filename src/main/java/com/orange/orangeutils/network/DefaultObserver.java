/*
 * RxJava 2 observer that treats each emitted item as a BaseModel: res 1 goes to onSuccess, larger
 * res values post msg or message on the 1012 EventBus error event, and any error posts a fixed
 * network message.
 */
package com.orange.orangeutils.network;

import android.text.TextUtils;

import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.model.BaseModel;
import com.orange.orangeutils.utils.LogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.EventBus;

public abstract class DefaultObserver<T> implements Observer<T> {


    /**
     * The Disposable is not kept, so nothing here can cancel the subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        // requestEnd also runs in onComplete, so a one-item stream calls it twice; overrides must
        // tolerate repeats.
        requestEnd();
        if (t == null) return;
        BaseModel base = (BaseModel) t;
        if (base.res == 1) {
            onSuccess(t);
        } else if (base.res > 1) {
            if (!TextUtils.isEmpty(base.msg)) {
                sendNetWordEventBus(base.msg);
            } else if (!TextUtils.isEmpty(base.message)) {
                sendNetWordEventBus(base.message);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        requestEnd();
        // The branches only change the log text; every error posts the same event below.
        if (e instanceof SocketTimeoutException) {
            //请求超时
            LogUtils.d("TAG", "网络中断，请检查您的网络状态");
        } else if (e instanceof ConnectException) {
            //网络中断
            LogUtils.d("TAG", "网络中断，请检查您的网络状态");
        } else {
            //其他
            LogUtils.d("TAG", "error:" + e.getMessage());
        }
        sendNetWordEventBus("网络不给力");
    }

    @Override
    public void onComplete() {
        requestEnd();
    }

    public abstract void onSuccess(T t);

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
