/*
 * Declares the Retrofit endpoints of the IM module, all on api.php with cl=im and a different act
 * value. Tag and friend lists are read with GET, and tag renames and deletions are sent as form
 * fields. Tag creation and friend tagging post a RequestBody that the caller builds, with JSON
 * headers. Every call returns the raw ResponseBody, so each caller parses the JSON itself.
 */
package com.dortator.librarymsg;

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

public interface ApiMsg {
    //获取IM标签列表
    @GET("api.php?cl=im&act=im_tags_list")
    Call<ResponseBody> getImTagsList();
    //设置标签
    @FormUrlEncoded
    @POST("api.php?cl=im&act=mod_im_tags")
    Call<ResponseBody> setTagNmae(@Field("tid") String tid,
                                  @Field("name") String name);

    //获取ImTagsFriendList
    @GET("api.php?cl=im&act=im_tags_friend")
    Call<ResponseBody> getImTagsFriendList(@Query("tid") String tid);
    //删除标签
    @FormUrlEncoded
    @POST("api.php?cl=im&act=del_im_tags")
    Call<ResponseBody> deleTag(@Field("tid") String tid);
    //删除标记下好友
    @FormUrlEncoded
    @POST("api.php?cl=im&act=del_friend_tags")
    Call<ResponseBody> deleFriendTag(@Field("tid") String tid,
                                     @Field("duid") String duid);
    //创建标签
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("api.php?cl=im&act=add_batch_tags")
    Call<ResponseBody> creatTag(@Body RequestBody body);

    //给好友添加标签
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("api.php?cl=im&act=add_friend_tags")
    Call<ResponseBody> addFriendTags(@Body RequestBody body);

    @GET("api.php?cl=im&act=im_new_friend")
    Call<ResponseBody> getNewFriend();

    //获取文件列表
    @GET("api.php?cl=im&act=file_list")
    Call<ResponseBody> getFile();

}
