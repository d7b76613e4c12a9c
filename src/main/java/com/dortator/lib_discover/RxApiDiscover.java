/*
 * RxJava versions of two discover requests that emit parsed models as Observables instead of raw
 * Calls; getHotKey hits the same action as ApiDiscover.getHotKey.
 */
package com.dortator.lib_discover;

import com.dortator.lib_discover.model.HotKeyListModel;
import com.dortator.lib_discover.model.IdListModel;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RxApiDiscover {


    @GET("api.php?cl=find&act=find_list")
    Observable<IdListModel> getFindListID();

    /**
     * 搜索热词
     */
    @GET("api.php?cl=find&act=find_video_search")
    Observable<HotKeyListModel> getHotKey(@Query("type") String type);
}
