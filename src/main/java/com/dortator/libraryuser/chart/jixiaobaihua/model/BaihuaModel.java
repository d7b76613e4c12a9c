/*
 * Implements the Baihua model by returning the Observable from getBDetail on the RxApiStartLogin
 * service that RetrofitManager creates; nothing is subscribed here, so the presenter sets the
 * threading.
 */
package com.dortator.libraryuser.chart.jixiaobaihua.model;

import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryuser.RxApiStartLogin;
import com.dortator.libraryuser.chart.jixiaobaihua.contract.BaihuaContract;
import com.dortator.libraryuser.model.BaihuaListBean;

public class BaihuaModel implements BaihuaContract.Model {
    @Override
    public io.reactivex.Observable<BaihuaListBean> getBDeatil(String key) {
        return RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "").getBDetail(key);
    }


    @Override
    public void onDestroy() {

    }
}
