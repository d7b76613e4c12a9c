/*
 * Base activity for discover screens that holds a presenter of type P and hands out the
 * ApiDiscover Retrofit service.
 */
package com.dortator.lib_discover;

import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.mvp.IPresenter;
import com.orange.orangeutils.network.RetrofitManager;

public class DiscoverBaseActivity<P extends IPresenter> extends BaseActivity {
    public P mPresenter;
    private String detailStartTime;

    /**
     * Asks the RetrofitManager singleton for the service on each call.
     */
    public ApiDiscover apiDiscover() {
        return RetrofitManager.getInstance().createReq(ApiDiscover.class);
    }

    public void setDetailStartTime(String detailStartTime) {
        this.detailStartTime = detailStartTime;
    }
}
