/*
 * Declares the Retrofit calls to a single api.php entry point, where the cl and act query
 * parameters in each relative URL pick the server handler. POST methods are form-encoded and send
 * their arguments as @Field values; GET methods send @Query values. Every call returns the raw
 * ResponseBody, leaving parsing to the caller. Nothing is sent until the returned Call is executed
 * or enqueued. Retrofit omits a parameter whose value is null, which an int page argument can
 * never be.
 */
package com.dortator.librarybbs;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiBbs {
    /**
     * reset, agreed and id are sent as given. What each value means is decided by the server
     * handler.
     */
    @FormUrlEncoded
    @POST("api.php?cl=common&act=agreed")
    Call<ResponseBody> actAgreed(@Field("type") String type, @Field("reset") String reset, @Field("agreed") String agreed, @Field("id") String id);

    /**
     * actPay and actReward send the same four fields, touid, tid, num and type, and differ only in
     * the act value.
     */
    @FormUrlEncoded
    @POST("api.php?cl=common&act=pay")
    Call<ResponseBody> actPay(@Field("touid") String touid, @Field("tid") String tid, @Field("num") String num, @Field("type") String type);

    @FormUrlEncoded
    @POST("api.php?cl=common&act=reward")
    Call<ResponseBody> actReward(@Field("touid") String touid, @Field("tid") String tid, @Field("num") String num, @Field("type") String type);

    /**
     * Sends sixteen form fields in declaration order. The Java parameter Length goes out under the
     * key "length", and flags such as is_local and watermark travel as strings.
     */
    @FormUrlEncoded
    @POST("api.php?cl=article&act=add_art")
    Call<ResponseBody> addArt(@Field("type") String type, @Field("nickname") String nickname, @Field("topic_id") String topic_id,
                              @Field("title") String title, @Field("content") String content, @Field("thumb") String thumb, @Field("is_local") String is_local,
                              @Field("pos") String pos, @Field("local") String local, @Field("is_comment") String is_comment, @Field("watermark") String watermark, @Field("position") String position,
                              @Field("at") String at, @Field("vid") String vid, @Field("video") String video, @Field("length") String Length);

    @FormUrlEncoded
    @POST("api.php?cl=article&act=add_comment")
    Call<ResponseBody> addComment(@Field("nickname") String nickname, @Field("tid") String tid, @Field("black") String black, @Field("content") String content, @Field("type") String type, @Field("img") String img, @Field("topic_id") String topic_id);

    /**
     * Unlike addComment, this carries the reply target in reply_id, reply_uid and reply_nickname,
     * and sends no img or topic_id.
     */
    @FormUrlEncoded
    @POST("api.php?cl=article&act=add_reply")
    Call<ResponseBody> addReply(@Field("nickname") String nickname, @Field("type") String type, @Field("tid") String tid, @Field("reply_id") String reply_id, @Field("reply_uid") String reply_uid, @Field("reply_nickname") String reply_nickname, @Field("content") String content, @Field("black") String black);

    @FormUrlEncoded
    @POST("api.php?cl=common&act=del")
    Call<ResponseBody> delArticle(@Field("type") String type, @Field("id") String id);

    /**
     * The Java parameter id is sent under the query key tid.
     */
    @GET("api.php?cl=article&act=article_comment")
    Call<ResponseBody> getArticleComment(@Query("sort") String sort, @Query("page") String page, @Query("muid") String muid, @Query("tid") String id);

    @GET("api.php?cl=article&act=article_detail")
    Call<ResponseBody> getArticleDetail(@Query("tid") String tid);

    /**
     * An int page is written as its decimal text; for example, 2 becomes page=2.
     */
    @GET("api.php?cl=article&act=coterie_list")
    Call<ResponseBody> getCircleListData(@Query("page") int page, @Query("gtime") String gtime, @Query("cid") String cid);

    @GET("api.php?cl=article&act=coterie_detail")
    Call<ResponseBody> getCoterieDetail(@Query("cid") String cid);

    @GET("api.php?cl=article&act=coterie_category_list")
    Call<ResponseBody> getCricleCategoryList();

    @GET("api.php?cl=common&act=history_list")
    Call<ResponseBody> getHistoryList(@Query("type") String type, @Query("id") String id);

    /**
     * The Java parameter id is sent under the key duid.
     */
    @GET("api.php?cl=member&act=home_page")
    Call<ResponseBody> getHomePage(@Query("page") String page, @Query("duid") String id, @Query("imuid") String imuid);

    @GET("api.php?cl=article&act=index_list")
    Call<ResponseBody> getIndexData(@Query("gtime") String gtime, @Query("page") int page);

    /**
     * topicIndexList and getListData hit the same article_index_list handler. Only topicIndexList
     * adds topic_id and topic_type.
     */
    @GET("api.php?cl=article&act=article_index_list")
    Call<ResponseBody> topicIndexList(@Query("page") String page, @Query("gtime") String gtime, @Query("type") String type, @Query("topic_id") String topicId, @Query("topic_type") String topic_type);

    @GET("api.php?cl=article&act=article_index_list")
    Call<ResponseBody> getListData(@Query("type") String type, @Query("page") int page, @Query("gtime") String gtime);

    /**
     * The Java parameter rid is sent under the key id.
     */
    @GET("api.php?cl=article&act=reply_comment_list")
    Call<ResponseBody> getReplyCommentList(@Query("id") String rid, @Query("page") String page);

    @GET("api.php?cl=article&act=all_topic_list")
    Call<ResponseBody> getSelectTopic(@Query("type") String type);

    @GET("api.php?cl=article&act=use_topic_list")
    Call<ResponseBody> getSelectTopicList(@Query("page") int page, @Query("cid") String cid);

    @GET("api.php?cl=article&act=topic_detail")
    Call<ResponseBody> getTopicInfo(@Query("topic_id") String topic_id);

    /**
     * Both overloads are named getTopicList and differ in their first parameter. An int page
     * selects new_topic_list, and a String type selects topic_list.
     */
    @GET("api.php?cl=article&act=new_topic_list")
    Call<ResponseBody> getTopicList(@Query("page") int page, @Query("cid") String cid);

    @GET("api.php?cl=article&act=topic_list")
    Call<ResponseBody> getTopicList(@Query("type") String type, @Query("cid") String cid);

    @GET("api.php?cl=article&act=toy_test")
    Call<ResponseBody> getToyTest(@Query("type") String type, @Query("page") int page, @Query("gtime") String gtime);

    @FormUrlEncoded
    @POST("api.php?cl=article&act=join_topic")
    Call<ResponseBody> joinTopic(@Field("type") String type, @Field("topic_id") String topic_id);

    @GET("api.php?cl=member&act=my_circle_list")
    Call<ResponseBody> myCircleList(@Query("page") String page);

    /**
     * All six values, including the stime and etime times, are sent as strings.
     */
    @FormUrlEncoded
    @POST("api.php?cl=log&act=article_check_log")
    Call<ResponseBody> postMsgReadTime(@Field("type") String type, @Field("act_id") String act_id, @Field("w_length") String w_length, @Field("a_length") String a_length, @Field("stime") String stime, @Field("etime") String etime);

    /**
     * The Java parameter id is sent under the key duid, alongside type.
     */
    @FormUrlEncoded
    @POST("api.php?cl=member&act=set_member_attention")
    Call<ResponseBody> setMemberAttention(@Field("duid") String id, @Field("type") String type);

}
