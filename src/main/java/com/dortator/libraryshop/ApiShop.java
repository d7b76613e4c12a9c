/*
 * Declares the Retrofit service for the shop backend. Each method targets one api.php endpoint,
 * chosen by the fixed cl and act query parameters in its annotation. GET methods add their
 * arguments as @Query parameters, and POST methods send theirs as @FormUrlEncoded form fields.
 * Every method returns Call<ResponseBody>, so callers get the raw body and parse the JSON
 * themselves. The endpoints fall into two groups: mall browsing (index, categories, hot, detail,
 * search, seckill) and cart and ordering (list, add, count, delete, update, confirm, delivery
 * price, order post, payment success).
 */
package com.dortator.libraryshop;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Paths are relative and resolve against the base URL given to RetrofitManager. getIndexData is
 * the only call that carries no_token=1. CartActivity sends postOperateInCart a pro_id_num string
 * of id|num|select entries joined by ";", for example "7|2|1;9|1|0". It sends postDelInCart either
 * the literal "all" or row ids joined by ";", for example "12;15".
 */
public interface ApiShop {

    //首页数据
    @GET("api.php?cl=mall&act=mall_index&no_token=1")
    Call<ResponseBody> getIndexData();
    //产品类别
    @GET("api.php?cl=mall&act=category")
    Call<ResponseBody> getCategoryBig(@Query("cid") String cid,@Query("page") int page);
    //产品类别详情
    @GET("api.php?cl=mall&act=category_item")
    Call<ResponseBody> getCategoryItem(@Query("cid") String cid,@Query("page") int page);
    //热门
    @GET("api.php?cl=mall&act=hot")
    Call<ResponseBody> getHot(@Query("page") int page);
    //产品详情
    @GET("api.php?cl=mall&act=product_detail")
    Call<ResponseBody> getShopDetail(@Query("pid") String pid,@Query("act_id") String act_id,@Query("type") String type);
    //产品描述
    @GET("api.php?cl=mall&act=product_introduce")
    Call<ResponseBody> getProductIntroduce(@Query("pid") String pid);
    //其他类似产品
    @GET("api.php?cl=mall&act=product_like")
    Call<ResponseBody> getProductLike(@Query("page") int page,@Query("m_brand") String m_brand);
    //搜索
    @GET("api.php?cl=mall&act=search")
    Call<ResponseBody> getSearchData(@Query("word") String word,@Query("page") int page);
    //搜索热门关键字
    @GET("api.php?cl=mall&act=search_word")
    Call<ResponseBody> getSearchWord();
    //秒杀
    @GET("api.php?cl=mall&act=seckill")
    Call<ResponseBody> getSeckillData();
    //购物车 - 0
    @GET("api.php?cl=cart&act=cart_list")
    Call<ResponseBody> getCartList();
    //购物车 - 1 你可能想要
    @GET("api.php?cl=cart&act=cart_youlike")
    Call<ResponseBody> getCartYouLike();
    //购物车 - 加入购物车
    @FormUrlEncoded
    @POST("api.php?cl=cart&act=add_cart")
    Call<ResponseBody> addCart(@Field("pid") String pid,@Field("num") String num,@Field("type") String type);
    //购物车 - 获取购物车产品数量
    @GET("api.php?cl=cart&act=cart_num")
    Call<ResponseBody> getCartNum();
    //购物车 - 删除购物车商品
    @FormUrlEncoded
    @POST("api.php?cl=cart&act=del_in_cart")
    Call<ResponseBody> postDelInCart(@Field("pro_id") String pro_id);
    //购物车 - 商品操作
    @FormUrlEncoded
    @POST("api.php?cl=cart&act=operate_in_cart")
    Call<ResponseBody> postOperateInCart(@Field("pro_id_num") String pro_id_num);
    //订单确认
    @FormUrlEncoded
    @POST("api.php?cl=cart&act=order_confirm")
    Call<ResponseBody> postOrderConfirm(@Field("pro_id") String pro_id);
    //配送价格
    @FormUrlEncoded
    @POST("api.php?cl=cart&act=deliver_list")
    Call<ResponseBody> postDeliverList(@Field("province") String province,@Field("city") String city,@Field("county") String county);
    //确认订单
    @FormUrlEncoded
    @POST("api.php?cl=cart&act=order_post")
    Call<ResponseBody> postCommitOrder(@Field("sum_money") String sum_money,
                                       @Field("addr_id") String addr_id,
                                       @Field("pro_cash") String pro_cash,
                                       @Field("member_discount") String member_discount,
                                       @Field("use_money") String use_money,
                                       @Field("card") String card,
                                       @Field("deliver_fee") String deliver_fee,
                                       @Field("pay_type") String pay_type,
                                       @Field("deliver_type") String deliver_type,
                                       @Field("msg") String msg,
                                       @Field("pay_discount") String pay_discount,
                                       @Field("card_discount") String card_discount);
    //支付成功回调
    @FormUrlEncoded
    @POST("api.php?cl=cart&act=member_pay_success")
    Call<ResponseBody> postOrderPaySuccess(@Field("id_code") String id_code);

}
