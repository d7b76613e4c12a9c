/*
 * Declares typed RxJava endpoints. Each method returns an Observable of a bean, so the Retrofit
 * instance needs an RxJava2 call adapter and a converter for these bean types. The request is sent
 * when the Observable is subscribed. All six o2o calls take a month query.
 */
package com.dortator.libraryuser;

import com.orange.orangeutils.model.RedMindBean;
import com.dortator.libraryuser.model.BaihuaListBean;
import com.dortator.libraryuser.model.DanPinListBean;
import com.dortator.libraryuser.model.JixiaoBean;
import com.dortator.libraryuser.model.JixiaoDetailBean;
import com.dortator.libraryuser.model.JixiaoMonthBean;
import com.dortator.libraryuser.model.O2OBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RxApiStartLogin {
    @GET("api.php?cl=o2o&act=wages_detail")
    Observable<JixiaoDetailBean> getWagesDetail(
            @Query("month") String month
    );

    @GET("api.php?cl=o2o&act=wages")
    Observable<JixiaoBean> getWages(
            @Query("month") String month
    );

    @GET("api.php?cl=o2o&act=near_june_wages")
    Observable<JixiaoMonthBean> getNearJuneWages(
            @Query("month") String month
    );

    @GET("api.php?cl=o2o&act=o_detail")
    Observable<O2OBean> getO2oDeatil(
            @Query("month") String month
    );

    /**
     * The only paged o2o call, taking page as an int alongside month.
     */
    @GET("api.php?cl=o2o&act=single_award_detail")
    Observable<DanPinListBean> getSingleAwardDetail(
            @Query("month") String month,
            @Query("page") int page
    );

    @GET("api.php?cl=o2o&act=b_detail")
    Observable<BaihuaListBean> getBDetail(
            @Query("month") String month
    );

    /**
     * Takes no parameters and returns a bean from the shared orangeutils model package.
     */
    @GET("api.php?cl=member&act=member_red_mind")
    Observable<RedMindBean> memberRedMind();
}
