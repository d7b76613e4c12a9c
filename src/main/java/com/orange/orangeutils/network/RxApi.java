package com.orange.orangeutils.network;

import com.orange.orangeutils.model.UpLoadData;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** RxJava forms of the calls the avatar upload chains (needs the Rx call adapter: createReq(cls, baseUrl)). */
public interface RxApi {
    /**
     * Multipart image upload (parts id, type, and the files). HttpLoggingInterceptor adds no version
     * to this one URL, which it knows by its whole address, so the path is absolute.
     */
    @Multipart
    @POST("http://img.service.example/api.php?cl=common&act=upimg")
    Observable<UpLoadData> uploadPhoto(@Part List<MultipartBody.Part> parts);

    /** The same fields as ApiStartLogin.perfPersInfo. */
    @FormUrlEncoded
    @POST("api.php?cl=member&act=set_member")
    Observable<ResponseBody> perfPersInfo(@Field("nickname") String nickname,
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

    /** The common phrases of the logged-in account, a page at a time (list [id, content]). */
    @FormUrlEncoded
    @POST("api.php?cl=im&act=common_words_list")
    Call<ResponseBody> getCommonUserWords(@Field("page") String page);

    @FormUrlEncoded
    @POST("api.php?cl=im&act=add_common_words")
    Call<ResponseBody> addUserFulyu(@Field("content") String content);

    @FormUrlEncoded
    @POST("api.php?cl=im&act=del_common_words")
    Call<ResponseBody> deleUserFulyu(@Field("id") String id);
}
