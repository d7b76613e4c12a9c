/*
 * Declares the Retrofit endpoints the user module calls on one api.php script, where the cl query
 * picks a module (member, mall, o2o, common, im) and act picks the action. POST methods are
 * form-url-encoded and send arguments as @Field keys, while GET methods send them as @Query keys.
 * The key on the wire is the annotation string, not the Java parameter name: proposePost, for
 * example, sends bankCode as cash and amount as pid. Every method except getScan returns
 * Call<ResponseBody>, which leaves JSON parsing to the caller. No request goes out until the Call
 * is executed or enqueued.
 */
package com.dortator.libraryuser;

import com.dortator.libraryuser.model.MineQRCodeBean;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiStartLogin {
    /**
     * Posts a single code field to the card_code action; the raw body comes back unparsed.
     */
    @POST("api.php?cl=member&act=card_code")
    @FormUrlEncoded
    Call<ResponseBody> cardCode(@Field("code") String code);


    /**
     * 登录接口
     *
     * @param type
     * @param mobile
     * @param password
     * @param check_code
     * @return
     */
    @POST("api.php?cl=member&act=login")
    @FormUrlEncoded
    Call<ResponseBody> login(@Field("type") String type, @Field("mobile") String mobile, @Field("password") String password, @Field("check_code") String check_code);

    /**
     * 发送验证找嘛
     *
     * @param moblie
     * @param type
     * @return
     */
    @POST("api.php?cl=member&act=sms_code")
    @FormUrlEncoded
    Call<ResponseBody> getSmsCode(@Field("mobile") String moblie, @Field("type") String type, @Field("code_type") String code_type);

    /**
     * 注册
     *
     * @param mobile
     * @param password
     * @param check_code
     * @return
     */
    @FormUrlEncoded
    @POST("api.php?cl=member&act=register")
    Call<ResponseBody> regX(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("check_code") String check_code);

    /**
     * Hits the same register action as regX with the same three keys, plus user, name, birthday
     * and addr.
     */
    @FormUrlEncoded
    @POST("api.php?cl=member&act=register")
    Call<ResponseBody> regMyx(
            @Field("mobile") String mobile,
            @Field("password") String password,
            @Field("check_code") String check_code,
            @Field("user") String user,
            @Field("name") String name,
            @Field("birthday") String birthday,
            @Field("addr") String addr);

    /**
     * Sends no parameters of its own, so which member's info comes back is not decided by anything
     * in this call.
     */
    @GET("api.php?cl=member&act=member_info")
    Call<ResponseBody> getWode();

    @GET("api.php?cl=member&act=coin_propose")
    Call<ResponseBody> getCoinPropose();

    /**
     * 提现
     *
     * @param bankCode
     * @param passWord
     * @param amount
     * @return
     */
    @FormUrlEncoded
    @POST("api.php?cl=member&act=propose_post")
    Call<ResponseBody> proposePost(
            @Field("cash") String bankCode,
            @Field("passwd") String passWord,
            @Field("pid") String amount
    );

    /**
     * The page number travels as a string query value; other list calls such as
     * getJubanOrderRecord take an int, which Retrofit turns into its decimal text.
     */
    @GET("api.php?cl=member&act=get_order_list")
    Call<ResponseBody> getOrderList(@Query("page") String page);
    
    
    @GET("api.php?cl=member&act=member_recommend_message")
    Call<ResponseBody> memberRecommendMessage(@Query("page") String page);

    @GET("api.php?cl=member&act=member_rank")
    Call<ResponseBody> menberRank(@Query("type") String type, @Query("time_type") String time_type);
    
    
    @FormUrlEncoded
    @POST("api.php?cl=member&act=set_member")
    Call<ResponseBody> perfPersInfo(@Field("nickname") String nickname,
                                    @Field("sex") String sex,
                                    @Field("birth") String birth,
                                    @Field("emotion_state") String emotion_state,
                                    @Field("mobile") String mobile,
                                    @Field("check_code") String check_code,
                                    @Field("thumb") String thumb,
                                    @Field("signature") String signature,
                                    @Field("password") String password,
                                    @Field("re_password") String re_password,
                                    @Field("qcode") String qcode);

    @FormUrlEncoded
    @POST("api.php?cl=member&act=member_del_order")
    Call<ResponseBody> delOrder(@Field("id_code") String id_code);

    /**
     * Resets the password using mobile and check_code; the check_code is the value obtained
     * through getSmsCode.
     */
    @FormUrlEncoded
    @POST("api.php?cl=member&act=forget_password")
    Call<ResponseBody> forgetPassWord(@Field("mobile")String mobile,@Field("check_code")String check_code,@Field("password")String password);


    /**
     * Unlike its neighbours, this lives under the o2o module and is keyed by month as well as
     * page.
     */
    @GET("api.php?cl=o2o&act=shop_orders_list")
    Call<ResponseBody> getShopOrdersList(@Query("month")String month,@Query("page")String page);

  /*反馈*/
  @GET("api.php?cl=member&act=feedback_list")
  Call<ResponseBody> getFeedList(@Query("page") String page);


  /**
   * Sends type, province and city together as query keys; a null one is omitted from the URL.
   */
  @GET("api.php?cl=member&act=province_city_county")
  Call<ResponseBody>  getAddressCity(@Query("type") String type, @Query("province") String province, @Query("city") String city);

  @GET("api.php?cl=member&act=list_at_member")
  Call<ResponseBody> getListAtMember(@Query("page") String page);

  @GET("api.php?cl=member&act=list_circle_comment")
  Call<ResponseBody> getListCircleComment(@Query("page") String page);

  @GET("api.php?cl=member&act=list_member_agreed")
  Call<ResponseBody> getListMemberAgreed(@Query("page") String page);


  @GET("api.php?cl=member&act=member_fans_list")
  Call<ResponseBody> getMemberFansList(@Query("type") String type, @Query("page") String page);


  /**
   * The page is an int here, turned into its decimal string in the query, e.g. 2 becomes page=2.
   */
  @GET("api.php?cl=mall&act=orange_coins_orders_list")
  Call<ResponseBody> getJubanOrderRecord(@Query("page") int page);

  @GET("api.php?cl=mall&act=orange_coins_orders_detail")
  Call<ResponseBody> getJubanOrderDetail(@Query("code") String code);

  @GET("api.php?cl=mall&act=orange_coins_mall")
  Call<ResponseBody> getJubanShopData(@Query("page") int page);

  /*获取添加订单*/
  @GET("api.php?cl=mall&act=add_orders_list")
  Call<ResponseBody> getJubanAddOrders(@Query("pid") String pid);

  @GET("api.php?cl=mall&act=orange_coins_mall_detail")
  Call<ResponseBody> getJubanShopDetail(@Query("pid") String pid);

  /*提交订单*/
  @FormUrlEncoded
  @POST("api.php?cl=mall&act=orange_coins_add_orders")
  Call<ResponseBody> postJubanShopOrder(@Field("pid") String pid, @Field("rid") String rid, @Field("remark") String remark);

  /**
   * Builds exactly the same request as delReceivingAddress: the same action and the same single
   * rid key.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=del_receiving_address")
  Call<ResponseBody> delAddressList(@Field("rid") String rid);

  /**
   * The only method with a typed result. The Retrofit instance behind this interface needs a
   * converter that can produce MineQRCodeBean, or creating this call fails.
   */
  @GET("api.php?cl=member&act=get_scan")
  Call<MineQRCodeBean>  getScan();

  @GET("api.php?cl=member&act=receiving_address")
  Call<ResponseBody> getAddressList();

  /**
   * Edits an existing address identified by rid and can also set is_default; addAddressList sends
   * the same address keys without those two.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=set_receiving_address")
  Call<ResponseBody> setAddressList(@Field("rid") String rid, @Field("name") String name, @Field("mob") String mob, @Field("province") String province, @Field("city") String city, @Field("county") String county, @Field("addr") String addr, @Field("is_default") String is_default, @Field("zip") String zip);

  @FormUrlEncoded
  @POST("api.php?cl=member&act=add_receiving_address")
  Call<ResponseBody> addAddressList(@Field("name") String name, @Field("mob") String mob, @Field("province") String province, @Field("city") String city, @Field("county") String county, @Field("addr") String addr, @Field("zip") String zip);

  @FormUrlEncoded
  @POST("api.php?cl=member&act=del_receiving_address")
  Call<ResponseBody> delReceivingAddress(@Field("rid") String rid);

  /**
   * cancelOrder, receiveOrder and delOrder all post one id_code key and differ only in act.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=member_cancel_order")
  Call<ResponseBody> cancelOrder(@Field("id_code") String id_code);

  @FormUrlEncoded
  @POST("api.php?cl=member&act=member_receive_order")
  Call<ResponseBody> receiveOrder(@Field("id_code") String id_code);

  @GET("api.php?cl=common&act=open")
  Call<ResponseBody> getOpen();

  /**
   * Here id_code goes in the query string instead of a form body.
   */
  @GET("api.php?cl=member&act=get_member_orders_postinfo")
  Call<ResponseBody> getMemberOrdersPostinfo(@Query("id_code") String id_code);

  /**
   * Sends the client's version and trname so the server can answer with update information.
   */
  @GET("api.php?cl=common&act=version")
  Call<ResponseBody> getVersion(@Query("version") String version, @Query("trname") String trname);

  @GET("api.php?cl=member&act=payee_list")
  Call<ResponseBody> payeeList();

  /**
   * Posts the same four keys to the same add_payee action as addPayee, so the two build identical
   * requests.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=add_payee")
  Call<ResponseBody> addPayAccount(@Field("code") String code, @Field("passwd") String passwd, @Field("type") String type, @Field("name") String name);

  /**
   * Sets the payment password; the passwd sent here is the one later required by add_payee and
   * propose_post.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=add_pay_passwd")
  Call<ResponseBody> addPayPasswd(@Field("passwd") String passwd,
                                  @Field("check_code") String check_code);

  @FormUrlEncoded
  @POST("api.php?cl=member&act=add_payee")
  Call<ResponseBody> addPayee(@Field("code") String accountId,
                              @Field("passwd") String passwd,
                              @Field("type") String type,
                              @Field("name") String name);

  /**
   * Marks the payee whose pid is given as the default.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=mod_payee_default")
  Call<ResponseBody> modPayeeDefault(@Field("pid") String pid);

  /**
   * Posts mobile and code to the cancel_apply action.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=cancel_apply")
  Call<ResponseBody> AccountLogout(@Field("mobile") String mobile, @Field("code") String code);

  /**
   * Images travel as a single img string field, not as a multipart upload.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=feedback_post")
  Call<ResponseBody> feedBack(
          @Field("content") String content,
          @Field("img") String img,
          @Field("type") String type,
          @Field("contact") String contact,
          @Field("nickname") String nickname,
          @Field("m") String m);

  @GET("api.php?cl=common&act=buy_orange_coin")
  Call<ResponseBody> buyOrangeCoin(@Query("type") String type);

  @GET("api.php?cl=member&act=propose_record")
  Call<ResponseBody> getExtractRecord(@Query("page") int page);

  @GET("api.php?cl=common&act=send_orange")
  Call<ResponseBody> newUserSendOrange();

  @FormUrlEncoded
  @POST("api.php?cl=member&act=del_member_message")
  Call<ResponseBody> delMemberMessage(@Field("id") String id, @Field("type") String type);


  /**
   * Despite its name, this is a POST carrying a uid field.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=register_recommend_focus")
  Call<ResponseBody> getRecommendedUsers(@Field("uid") String uid);

  /**
   * The Java parameter uid goes out under the key duid.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=bind_register_attention")
  Call<ResponseBody> postRecommendedUsers(@Field("duid") String uid);

 /*关注用户*/
  @FormUrlEncoded
  @POST("api.php?cl=member&act=set_member_attention")
  Call<ResponseBody> setMemberAttention(@Field("duid") String duid, @Field("type") String type);


  /*扫码邦定*/
  @FormUrlEncoded
  @POST("api.php?cl=member&act=scan_bang")
  Call<ResponseBody> scanBang(@Field("duid") String duid, @Field("mobile") String mobile);



   /*关注*/
  @GET("api.php?cl=member&act=fans_search")
  Call<ResponseBody> fansSearch(@Query("page") String page, @Query("type") String type, @Query("word") String word);

   /*新注册用户推送*/
  @FormUrlEncoded
  @POST("api.php?cl=im&act=new_member_message")
  Call<ResponseBody> newMemberMessage(@Field("b_waiter") String b_waiter, @Field("b_shop") String b_shop);

  @GET("api.php?cl=member&act=disabled_ticket_list")
  Call<ResponseBody> getWalletDisabledTicket();

  /**
   * Uses the same login action as login, but sends a token and profile data (sex, thumb, nickname)
   * instead of mobile and password.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=login")
  Call<ResponseBody> loginOther(
          @Field("type")String type,
          @Field("i_token")String i_token,
          @Field("register_type")String register_type,
          @Field("sex")String sex,
          @Field("thumb")String thumb,
          @Field("nickname")String nickname,
          @Field("b_waiter")String b_waiter,
          @Field("b_shop")String b_shop
  );

  /**
   * Overloads regX by arity: the same register action, plus b_waiter and b_shop, which
   * newMemberMessage also sends.
   */
  @FormUrlEncoded
  @POST("api.php?cl=member&act=register")
  Call<ResponseBody> regX(
          @Field("mobile") String mobile,
          @Field("password") String password,
          @Field("check_code") String check_code,
          @Field("b_waiter")String b_waiter,
          @Field("b_shop")String b_shop
  );

  /*经验值：每日登录 type=day，在线时长 type=min（分钟）*/
  @FormUrlEncoded
  @POST("api.php?cl=member&act=add_experience")
  Call<ResponseBody> addExperience(@Field("type") String type, @Field("num") String num);
}
