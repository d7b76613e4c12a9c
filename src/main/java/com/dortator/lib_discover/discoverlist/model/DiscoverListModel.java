/*
 * Supplies the two network requests for the discover list and keeps no state, so onDestroy has
 * nothing to release. The id list goes through the shared RetrofitManager as an RxJava Observable.
 * The video page request builds its own Retrofit instance with a Gson converter and hands back a
 * Call for the presenter to enqueue.
 */
package com.dortator.lib_discover.discoverlist.model;

import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.RxApiDiscover;
import com.dortator.lib_discover.discoverlist.contract.DiscoverListContract;
import com.dortator.lib_discover.model.IdListModel;
import com.dortator.lib_discover.model.VideoListModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DiscoverListModel implements DiscoverListContract.Model {


    @Override
    public Observable<IdListModel> getIdList() {
        return RetrofitManager.getInstance().createReq(RxApiDiscover.class,"").getFindListID();
    }

    @Override
    public Call<VideoListModel> getData(RequestBody body) {
        // A fresh Retrofit instance is built on each call, so this request does not use the
        // RetrofitManager setup that getIdList goes through.
        return new Retrofit.Builder().baseUrl("https://api.videofeed.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiDiscover.class).getFindList(body);
    }

    @Override
    public void onDestroy() {

    }
}
