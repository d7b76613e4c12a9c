/*
 * ARouter interceptor, registered at priority 5, that lets every route through and only enriches
 * navigations aimed at /web/web. Both switch branches end in onContinue, so no route is ever
 * blocked here; init only logs the class name when ARouter sets up its interceptors.
 */
package com.orange.orangeutils.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.orange.orangeutils.utils.LogUtils;

/**
 * description:自定义拦截器，对/web/web路径的路由进行拦截处理，其余路径直接放行
 */
@Interceptor(priority = 5)
public class MyRouterInterceptor implements IInterceptor{
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        switch (postcard.getPath()){
            case "/web/web":
                // 对上面这个页面进行拦截
                LogUtils.i("--------------进行了拦截处理-------------");
                // Adds a string extra under key addr to the postcard before continuing, so the
                // /web/web page receives it with its other extras.
                postcard.withString("addr","示例大道1号");
                callback.onContinue(postcard);
                break;
            default:
                // 将控制权交给下一级,什么都不做就直接调用callback.onContinue(postcard)
                callback.onContinue(postcard);
                break;
        }
    }

    @Override
    public void init(Context context) {
        LogUtils.i("----------------"+MyRouterInterceptor.class.getName()+"\" has init---------------");
    }
}
