/*
 * Implements the Jixiao model by forwarding each key to the matching call on the RxApiStartLogin
 * Retrofit service from RetrofitManager. It returns the Observable without subscribing, so the
 * presenter picks the threads and how the two results combine.
 */
package com.dortator.libraryuser.chart.jixiao.model;

import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.libraryuser.RxApiStartLogin;
import com.dortator.libraryuser.chart.jixiao.contract.JixiaoContract;
import com.dortator.libraryuser.model.JixiaoBean;
import com.dortator.libraryuser.model.JixiaoMonthBean;

public class JixiaoModel implements JixiaoContract.Model {
    @Override
    public io.reactivex.Observable<JixiaoBean> getWages(String key) {
        return RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "").getWages(key);
    }

    @Override
    public io.reactivex.Observable<JixiaoMonthBean> getNearJuneWages(String key) {
        return RetrofitManager.getInstance().createReq(RxApiStartLogin.class, "").getNearJuneWages(key);
    }


    /**
     * Nothing is held between calls, so there is nothing to release here.
     */
    @Override
    public void onDestroy() {

    }
}
