/*
 * Shared base for this module's activities: it builds the ApiStartLogin Retrofit service, adds IM
 * friends directly, and runs a two-step IM login. getImToken requests a token for the stored
 * "uid", saves the returned imuid and token into shared preferences, then calls loginIM. loginIM
 * reads those same two preference keys back and logs in through the NIM AuthService, so it only
 * works once those keys have been stored. Subclasses such as the scanner use apiStartLogin and
 * localAddFriend after a successful bind.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.libraryuser.ApiStartLogin;

public abstract class UserBaseActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the ApiStartLogin service from the shared RetrofitManager with its default base URL;
     * the overload below takes an explicit base URL instead.
     */
    public ApiStartLogin apiStartLogin() {
        return RetrofitManager.getInstance().createReq(ApiStartLogin.class);
    }

    public ApiStartLogin apiStartLogin(String baseUrl) {
        return RetrofitManager.getInstance().createReq(ApiStartLogin.class,baseUrl);
    }

    //本地添加好友
    protected void localAddFriend(final String account) {

        // Adds the account as a friend with DIRECT_ADD and a null verification message, so no
        // confirmation step is requested; success and both failure paths are only logged and
        // nothing is retried.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD,null))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        LogUtils.i("-------------添加好友成功-----------------"+account);

                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtils.i("-------------添加好友失败-----------------"+code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.i("-------------添加好友失败-------onException----------");
                    }
                });

    }

    /**
     *     第一步 请求 IM 账号登录的 IMToken
     */
    protected void getImToken() {
        api().imToken(getSharedPreferences("uid"))
                .enqueue(new Callback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Only a "res" of "1" stores the credentials and moves on to loginIM; any
                        // other response ends the flow silently with nothing stored.
                        if (jsonObject.getString("res").equals("1")) {
                            UserBaseActivity.this.setSharedPreferences("imuid",jsonObject.getString("imuid"));
                            UserBaseActivity.this.setSharedPreferences("imtoken",jsonObject.getString("token"));
                            UserBaseActivity.this.loginIM();
                        }
                    }
                });
    }

    /**
     *     第二步 根据 imuid 和 token 登陆 IM
     */
    public void loginIM() {
        String imuid =  getSharedPreferences("imuid");
        String imtoken =  getSharedPreferences("imtoken");
        LogUtils.i("-----------imuid----------->>"+imuid);
        // The token value itself is not logged here, only whether it is null.
        LogUtils.i("------------imtoken---------->>"+(imtoken == null ? "null" : "***"));

        NIMClient.getService(AuthService.class).login(new LoginInfo(imuid, imtoken))
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        LogUtils.i("---------------IM登录成功----------------");
                        // On success the AVChat kit gets the stored imuid as its account, read
                        // again from preferences rather than from the local variable above.
                        AVChatKit.setAccount(UserBaseActivity.this.getSharedPreferences("imuid"));
                    }
                    @Override
                    public void onFailed(int code) {
                        LogUtils.i("-------------------IM登录失败--------------------"+code);
                    }
                    @Override
                    public void onException(Throwable exception) {
                        LogUtils.i("-----------登录报错----------->>>"+exception);
                    }
                });
    }
}
