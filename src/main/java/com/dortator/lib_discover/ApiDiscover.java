/*
 * Declares the Retrofit endpoints for the discover, search, like and follow features, all on
 * api.php and told apart by the cl and act query values. Most calls return the raw ResponseBody
 * and leave parsing to the caller. The two JSON endpoints take a prebuilt RequestBody and parse
 * the reply into VideoListModel.
 */
package com.dortator.lib_discover;

import com.dortator.lib_discover.model.VideoListModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiDiscover {
    /**
     * The gtime2 argument is sent as the page query parameter, alongside gtime.
     */
    @GET("api.php?cl=find&act=find_new_index")
    Call<ResponseBody> getDiscoverList(@Query("gtime") String gtime, @Query("page") int gtime2);

    /**
     * Form-encoded, so pid and page go in the POST body, not the URL.
     */
    @FormUrlEncoded
    @POST("api.php?cl=find&act=find_product_video")
    Call<ResponseBody> getSearchMoreList(@Field("pid") String pid, @Field("page") String page);

    /**
     * Same action as newActAgreed, but without the reason field.
     */
    @FormUrlEncoded
    @POST("api.php?cl=common&act=agreed")
    Call<ResponseBody> actAgreed(@Field("type") String type, @Field("reset") String reset, @Field("agreed") String agreed, @Field("id") String id);

    //点赞
    @FormUrlEncoded
    @POST("api.php?cl=common&act=agreed")
    Call<ResponseBody> newActAgreed(@Field("type") String type, @Field("reset") String reset, @Field("agreed") String agreed, @Field("reason") String reason, @Field("id") String id);


    /*------------------------------------ search ------------------------------------*/

    /**
     * 搜索热词
     */
    @GET("api.php?cl=find&act=find_video_search")
    Call<ResponseBody> getHotKey(@Query("type") String type);


    /**
     * 搜索内容
     */
    @FormUrlEncoded
    @POST("api.php?cl=find&act=find_video_search_post")
    Call<ResponseBody> getSearchList(@Field("type") String type, @Field("key") String key, @Field("page") String page);

    /*------------------------------------ search ------------------------------------*/



    /*------------------------------------ new ------------------------------------*/
    @FormUrlEncoded
    @POST("api.php?cl=member&act=set_member_attention")
    Call<ResponseBody> setMemberAttention(@Field("duid") String duid,@Field("type") String type);

    /**
     * The caller must serialize the JSON payload into the RequestBody itself; the headers mark
     * both the request and the expected reply as JSON.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("api.php?cl=find&act=find_list_detail")
    Call<VideoListModel> getFindList(@Body RequestBody route);//注意这里不要加@Field下面对应的也是

    /**
     * Posts the same kind of JSON body as getFindList, but to the watch-count action.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("api.php?cl=find&act=find_watch_count")
    Call<VideoListModel> postFindWatchCount(@Body RequestBody route);//注意这里不要加@Field下面对应的也是

    /*------------------------------------ new ------------------------------------*/

}
