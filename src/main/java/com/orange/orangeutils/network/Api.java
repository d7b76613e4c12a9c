/*
 * Declares the client's Retrofit endpoints, each a relative path whose cl and act query values
 * pick the server handler, with the remaining inputs sent as @Query, @Field or a JSON @Body. A
 * proxy from RetrofitManager turns a method call into a Call, and HttpLoggingInterceptor then
 * appends the shared uid, token, time, platform and sign parameters to every URL and, for form
 * posts, to the body as well. Every method but getVideoDetail returns raw ResponseBody, which
 * suits Callback: it reads the body as a string, parses it with fastjson and branches on the res
 * field. getVideoDetail returns a typed model, so it needs a Retrofit built with a converter.
 */
package com.orange.orangeutils.network;

import com.orange.orangeutils.model.VideoDetailModel;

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

/**
 * Get an implementation with RetrofitManager.getInstance().createReq(); that Retrofit targets the
 * api host and has a Gson converter, so getVideoDetail's VideoDetailModel can be built there,
 * while the tongji and per-URL managers have no converter and can serve the ResponseBody methods
 * but not getVideoDetail. Every path already contains a '?', which the interceptor relies on
 * because it appends its parameters with '&' straight onto the URL string; api_uselog.php? ends in
 * '?', so the result reads '?&uid=...'. A new endpoint needs a '?' in its path for the same
 * reason.
 */
public interface Api {

//    ————————————主页——————————————

    //界面显示
    @POST("api.php?cl=log&act=article_display_log")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Call<ResponseBody> postIndexShowItem(@Body RequestBody body);


//    ————————————登录相关接口——————————————

    @FormUrlEncoded
    @POST("api.php?cl=common&act=login")
    Call<ResponseBody> login(@Field("user") String user,
                                                 @Field("passwd") String passwd);

   @FormUrlEncoded
    @POST("api.php?cl=im&act=im_token")
    Call<ResponseBody> imToken(@Field("uid") String uid);

    //————————————聊天相关接口——————————————

//    im上下线记录
    @FormUrlEncoded
    @POST("api_uselog.php?")
    Call<ResponseBody> putOnlineTimes(@Field("stime") String stime,
                                       @Field("etime") String etime,
                                         @Field("waiter_id") String waiter_id ,
                                       @Field("type") String type);
//    新版本消息提示
    @FormUrlEncoded
    @POST("api.php?cl=im&act=new_version_message")
    Call<ResponseBody> newVersionMessage(@Field("uid") String uid);

//    获取会员信息
    @GET("api.php?cl=member&act=get_member")
    Call<ResponseBody> getMemberInfo();

//    获取客户端视频签名
    @GET("api.php?cl=article&act=get_video_sign")
    Call<ResponseBody> getVideoSign();

//    获取OSS上传配置
    @GET("api.php?cl=common&act=upimg_config")
    Call<ResponseBody> getOssConfig();

//    客户详情
    @GET("api.php?cl=im&act=customer_detail")
    Call<ResponseBody> contactsDetail(@Query("cus_code") String cus_code);

//    获取钱包余额
    @GET("api.php?cl=member&act=wallet")
    Call<ResponseBody> getWalletInfo();

    //    通讯录
    @GET("api.php?cl=im&act=customer_list")
    Call<ResponseBody> addressBook(@Query("page") int page);

    //    店铺详情
    @GET("api.php?cl=im&act=shop_detail")
    Call<ResponseBody> shopDetail(@Query("cus_code") String cus_code);

    //    店员列表
    @GET("api.php?cl=im&act=employee_list")
    Call<ResponseBody> staff(@Query("page") int page);

    //    商品分类
    @GET("api.php?cl=mall&act=im_product_category")
    Call<ResponseBody> getProductCategory();

    //    商品列表
    @GET("api.php?cl=mall&act=im_product_list")
    Call<ResponseBody> getImProductList(@Query("cid") String cid, @Query("page")int page);

    //    商品列表 搜索
    @FormUrlEncoded
    @POST("api.php?cl=mall&act=im_product_search_list")
    Call<ResponseBody> postShopSearch(@Field("page")int page,
                                       @Field("search_key") String search_key);

    //    下快捷单
    @FormUrlEncoded
    @POST("api.php?cl=mall&act=quick_orders_list")
    Call<ResponseBody> postO2Oorder(@Field("pid") String pid,
                                  @Field("dimuid") String dimuid,
                                  @Field("duid") String duid,
                                  @Field("pay_type") String pay_type,
                                  @Field("num") String num);

    //推荐发圈搜索
    @FormUrlEncoded
    @POST("api.php?cl=find&act=find_search")
    Call<ResponseBody> getRecommendSearchList(@Field("uid") String uid,
                                                      @Field("key") String key);

//  生成群组缩略图
    @GET("api.php?cl=im&act=make_group_thumb")
    Call<ResponseBody> getTeamThumb(@Query("thumb") String thumb,
                                              @Query("group_id") String group_id);

//  添加服务日志记录
    @POST("api.php?cl=im&act=add_im_service_log")
    @FormUrlEncoded
    Call<ResponseBody> sendServiceLog(@Field("duid") String duid,
                                              @Field("content") String content);

//  服务日志记录
    @GET("api.php?cl=im&act=service_log_list")
    Call<ResponseBody> getServiceLog(@Query("duid") String duid);

//  是否存在该群组
    @POST("api.php?cl=im&act=exist_group")
    @FormUrlEncoded
    Call<ResponseBody> existGroup(@Field("group_id") String group_id);

//  保存群组
    @POST("api.php?cl=im&act=save_group")
    @FormUrlEncoded
    Call<ResponseBody> saveGroup(@Field("group_id") String group_id,
                                 @Field("save") String save);


//    微信支付
    @GET("api.php?cl=cart&act=wx_pay")
    Call<ResponseBody> payWx(@Query("id_code") String id_code,
                                              @Query("type") String type,
                                              @Query("coin_type") String coin_type);

//    商品支付宝支付
    @GET("api.php?cl=cart&act=ali_pay")
    Call<ResponseBody> payAli(@Query("id_code") String id_code,
                                      @Query("type") String type,
                                      @Query("coin_type") String coin_type);

//    我关注/关注我
    @GET("api.php?cl=member&act=member_fans_list")
    Call<ResponseBody> getAllFocus(@Query("type") String type,
                                   @Query("all_type") String all_type);
//    历史会话
    @GET("api.php?cl=common&act=history_list")
    Call<ResponseBody> getHistoryList(@Query("type") String type,
                                        @Query("id") String id);

//    文件列表
    @GET("api.php?cl=im&act=file_list")
    Call<ResponseBody> getFile();

//    发圈分析
    @GET("api.php?cl=find&act=find_record")
    Call<ResponseBody> getFindRecode(@Query("uid") String uid,
                                      @Query("duid") String duid,
                                      @Query("type") String type,
                                     @Query("page") String page);

//   商品订单
    @GET("api.php?cl=im&act=im_orders_list")
    Call<ResponseBody> getImOrdersList(@Query("uid") String uid,
                                       @Query("duid") String duid,
                                       @Query("pay") String pay,
                                       @Query("page") String page);

//    举报接口
    @FormUrlEncoded
    @POST("api.php?cl=common&act=report")
    Call<ResponseBody> postReport(@Field("id") String id,
                                  @Field("type") String type,
                                  @Field("content_type") String content_type,
                                  @Field("report_uid") String report_uid);
//    获取好友信息接口
    @GET("api.php?cl=im&act=get_friend_info")
    Call<ResponseBody> getFriendInfo(@Query("dimuid") String dimuid);
//    设置好友备注
    @FormUrlEncoded
    @POST("api.php?cl=im&act=add_friend_remark")
    Call<ResponseBody> pushRemark(@Field("dimuid") String dimuid,
                                  @Field("remark_name") String remark_name,
                                  @Field("remark") String remark,
                                  @Field("phone") String phone);
//    获取好友备注信息
    @GET("api.php?cl=im&act=get_friend_remark")
    Call<ResponseBody> getFriendRemark(@Query("duid") String duid);
//    获取聊天标签
    @GET("api.php?cl=im&act=im_tags")
    Call<ResponseBody> getFriendTags(@Query("duid") String duid);
//    添加聊天标签
    @POST("api.php?cl=im&act=add_im_tags")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Call<ResponseBody> addImTags(@Body RequestBody requestBody);
    //黑名单
    @FormUrlEncoded
    @POST("api.php?cl=member&act=set_member_black")
    Call<ResponseBody> setMemberBlack(@Field("duid") String duid,
                                      @Field("type") String type);
    //    推荐发圈视频列表
    @GET("api.php?cl=find&act=recommend_find_video_list")
    Call<ResponseBody> getRecommendFindList(@Query("uid") String uid,
                                             @Query("duid") String duid,
                                             @Query("tags") String tags,
                                            @Query("page") String page);

//    推荐发圈次数
    @GET("api.php?cl=find&act=recommend_find_num")
    Call<ResponseBody> getRecommendFindNum(@Query("uid") String uid,
                                            @Query("duid") String duid);

    //    添加推荐发圈视频
    @POST("api.php?cl=find&act=add_recommend_find_video")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Call<ResponseBody> addRecommendFindVideo(@Body RequestBody body);

    //添加服务记录
    @POST("api.php?cl=im&act=add_im_service")
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    Call<ResponseBody> postImServiceLog(@Body RequestBody body);

    //    发圈详情
    @GET("api.php?cl=find&act=find_detail")
    Call<VideoDetailModel> getVideoDetail(@Query("tid") String tid);
}
