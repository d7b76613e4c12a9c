/*
 * Builds the retrofit calls for the video-detail screen without sending them; the presenter
 * enqueues each one. The two calls that take a JSON body build a new Retrofit with a Gson
 * converter on every call and go through ApiDiscover. The detail call and the order call go
 * through the shared RetrofitManager and Api.
 */
package com.dortator.lib_discover.videodetail.model;

import com.orange.orangeutils.model.VideoDetailModel;
import com.orange.orangeutils.network.Api;
import com.orange.orangeutils.network.RetrofitManager;
import com.dortator.lib_discover.ApiDiscover;
import com.dortator.lib_discover.model.VideoListModel;
import com.dortator.lib_discover.videodetail.contract.VideoContract;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VideoModel implements VideoContract.Model {
    @Override
    public Call<VideoListModel> getData(RequestBody requestBody) {
        // Gson maps the JSON reply onto VideoListModel, so the field names in the model have to
        // match the keys in the reply.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiDiscover apiService = retrofit.create(ApiDiscover.class);
        Call<VideoListModel> call = apiService.getFindList(requestBody);
        return call;

    }

    @Override
    public Call<VideoListModel> postFindWatchCount(RequestBody requestBody) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiDiscover apiService = retrofit.create(ApiDiscover.class);
        // The call is typed as VideoListModel, but the presenter does nothing with the body it
        // gets back.
        Call<VideoListModel> call = apiService.postFindWatchCount(requestBody);
        return call;
    }

    @Override
    public Call<VideoDetailModel> getVideoDetail(String tid) {

        // tid is passed as it is; the presenter later copies the recommend list and product list
        // of the reply into its own item.
        Call<VideoDetailModel> call = RetrofitManager.getInstance().createReq(Api.class).getVideoDetail(tid);
        return call;

    }

    @Override
    public Call<okhttp3.ResponseBody> postO2Oorder(String type, String order_uid, String market_uid, String payment_plat, String tid) {
        Call<okhttp3.ResponseBody> call = RetrofitManager.getInstance().createReq(Api.class).postO2Oorder(type, order_uid, market_uid, payment_plat, tid);
        return call;
    }

    /**
     * Nothing is kept between calls, so there is nothing to release.
     */
    @Override
    public void onDestroy() {

    }
}
