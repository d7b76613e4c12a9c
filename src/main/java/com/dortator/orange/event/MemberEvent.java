/*
 * Wires click handlers for the account screens of a DortaTor activity: password and third-party
 * login, SMS or voice verification for registration and password reset, the member center's
 * entries, and logout. Each init method looks up views on the shared activity and attaches
 * listeners, and all of them use that activity's loading overlay, HTTP helpers, preferences and
 * requesting flag. A successful password, third-party or registration login sets
 * DataX.currentUser, saves the user data, the database row and the token, then calls refreshCart.
 * What follows depends on isback: the screen returns to its caller, or DataX.mainPage is told
 * directly. Logout clears the same stores, and each init method must run after the activity holds
 * the views it looks up, since lookups are used without null checks.
 */
package com.dortator.orange.event;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.dortator.orange.CardActivity;
import com.dortator.orange.DataX;
import com.dortator.orange.DbDataManager;
import com.dortator.orange.DiscoverActivity;
import com.dortator.orange.JsonCallback;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.MainActivity;
import com.dortator.orange.MyApplication;
import com.dortator.orange.MyCollection;
import com.dortator.orange.MyTopicActivity;
import com.dortator.orange.DortaTor;
import com.dortator.orange.DortaTorActivity;
import com.dortator.orange.R;
import com.dortator.orange.WebviewActivity;
import com.dortator.orange.data.DortaTorData;
import com.dortator.orange.data.ShareLogin;
import com.dortator.orange.data.User;
import com.dortator.orange.data.UserData;
import com.dortator.orange.data.UserSets;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no view state of its own; every listener reaches the screen, network helpers and
 * preferences through the activity passed in, so one instance serves whatever account layout that
 * activity shows.
 */
public class MemberEvent {

    /**
     * Activity whose views, loading overlay, HTTP helpers, preferences and database helper every
     * handler uses; it is also the target of finish and setResult.
     */
    DortaTor instance;
    /**
     * Chooses how a successful login or registration leaves the screen: when true the activity
     * sets a result or opens MainActivity and finishes; when false DataX.mainPage.onLogin is
     * called. It is also passed on as the "back" extra to the reset and registration screens.
     */
    public boolean isback;

    /**
     * Only stores both values; no views are touched until one of the init methods runs.
     */
    public MemberEvent(DortaTor instance, boolean isback){
        this.instance = instance;
        this.isback = isback;
    }

    /**
     * Attaches handlers to the login screen: the password login button, the forgot-password and
     * new-account links, and the three third-party login icons.
     */
    public void initLoginListener(){
        // Captured as finals so the click handler reads their text at click time, not at setup
        // time.
        final EditText userName = (EditText)instance.findViewById(R.id.login_username);
        final EditText passWord = (EditText)instance.findViewById(R.id.login_password);

        Button loginOK = (Button)instance.findViewById(R.id.login_btn_ok);
        loginOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While instance.requesting is set, taps do nothing, which keeps repeated clicks
                // from posting a second login.
                if(instance.requesting){
                    return;
                }

                // Both fields are trimmed, so surrounding spaces never count toward the length
                // limits below.
                String user = userName.getText().toString().trim();
                String pwd = passWord.getText().toString().trim();
                if(user.length() == 0){
                    instance.showToast("请输入用户名");
                }else if(pwd.length() == 0){
                    instance.showToast("请输入密码");
                }else if(pwd.length() < 6 || pwd.length() > 18){
                    instance.showToast("密码为6-18个字符");
                }else{
                    // The password is sent only after DataX.encodePassword transforms it; the
                    // reset and registration paths make the same call, so all three send the same
                    // form.
                    String password = DataX.encodePassword(pwd);

                    String url = instance.getString(R.string.url_login);

                    Map<String, String> param = new HashMap<>();
                    // gid comes from the stored "cid" preference and i from the activity's device
                    // id; registration sends DataX.deviceId for i instead.
                    param.put("gid", instance.getPref("cid"));
                    param.put("i", instance.getDeviceId2());
                    param.put("user", user);
                    param.put("pwd", password);

                    // Keyboards are closed before the loading overlay is shown on R.id.member; the
                    // callback hides that overlay first, whatever the outcome.
                    instance.hideKeyboard(userName);
                    instance.hideKeyboard(passWord);
                    instance.showLoading(null, R.id.member);
                    instance.postHttpDataAs(url, param, User.class, new JsonCallback() {
                        @Override
                        public void callBack(Object data, JSONObject json) {
                            instance.hideLoading(null, R.id.member);
                            // Non-null data means the reply was parsed as User; otherwise json may
                            // still carry a "res" code that explains the failure.
                            if(data != null){
                                User userInfo = (User) data;
                                if(userInfo != null){
                                    // The member info becomes the process-wide current user and is
                                    // persisted three ways (saved user data, database row, token
                                    // preference); refreshCart then posts to the server for the
                                    // new session.
                                    DataX.currentUser = userInfo.memberinfo;
                                    instance.saveUserData(DataX.currentUser);
                                    DbDataManager.saveUser(instance.dbHelper, DataX.currentUser);
                                    instance.saveString("token", userInfo.token);
                                    refreshCart();
                                }

                                // Stores the official-account label as the login kind; the
                                // third-party path writes its own label instead.
                                instance.saveString("login_type", "官方账号");
                                // With isback the screen closes: result code 2800 is set when a
                                // main page already exists, otherwise MainActivity is started so a
                                // home screen is there. Without isback the main page is told
                                // through onLogin and this screen stays.
                                if(isback){
                                    if(DataX.mainPage != null){
                                        instance.setResult(2800, new Intent());
                                    }else{
                                        instance.startActivity(new Intent(instance, MainActivity.class));
                                    }
                                    instance.finish();
                                }else{
                                    DataX.mainPage.onLogin();
                                }
                            }else{
                                try {
                                    // Only res "2" gets a message (wrong account or password), and
                                    // other codes stay silent. getString throws when "res" is
                                    // absent, and the catch absorbs that.
                                    if(json != null && json.getString("res").equals("2")){
                                        instance.showToast("账号或密码错误");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });


        /**
         *  忘记密码
         */
        TextView loginLose = (TextView)instance.findViewById(R.id.login_btn_lose);
        loginLose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared phone-verification layout with type 2, which initLoseListener
                // treats as password reset. It is started without a request code, so no result
                // comes back here.
                Intent intent = new Intent();
                intent.putExtra("back", isback);
                intent.putExtra("layout", R.layout.retrieve_password);
                intent.putExtra("type", 2);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

       /**
        *  创建新账号
        */
        TextView loginNew = (TextView)instance.findViewById(R.id.login_btn_new);
        // Opens the same verification layout as the reset link, but with isLogin 1 and type 1,
        // which initLoseListener turns into the registration form.
        loginNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> countValue = new HashMap<>();
                countValue.put("registered", "点击注册总人数");
                // Records the tap as an analytics event before the registration screen opens.
                MobclickAgent.onEvent(instance, "LD_registered", countValue);

                Intent intent = new Intent();
                intent.putExtra("back", isback);
                intent.putExtra("layout", R.layout.retrieve_password);
                intent.putExtra("isLogin", 1);
                intent.putExtra("type", 1);
                intent.setClass(instance, DortaTorActivity.class);
                // Started for a result with request code 28000, the same value the registration
                // success path sets as its result code when isback is true.
                instance.startActivityForResult(intent, 28000);
            }
        });



        /**
         * 第三方登录：QQ
         */
        ImageView loginQQ = (ImageView)instance.findViewById(R.id.login_btn_qq);
        // The QQ, Weibo and WeChat handlers differ only in the platform constant, the type code
        // passed to initShareLogin and the toast prefix.
        loginQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before authorization. If initShareLogin is reached it stays up,
                // because that method hides the overlay itself.
                instance.showLoading(null, R.id.member);

                instance.authorizePlatform(QZone.NAME, new JsonCallback() {
                    @Override
                    public void callBack(Object data, JSONObject json) {
                        // isResult records whether the overlay was handed over to initShareLogin;
                        // every other outcome must hide it here.
                        boolean isResult = false;
                        if(data != null){
                            try {
                                JSONObject json_data = (JSONObject) data;
                                // A "msg" key in the returned object is shown as an error text;
                                // only an object without it goes on to the server login.
                                if(json_data.has("msg")){
                                    instance.showToast(json_data.getString("msg"));
                                }else{
                                    isResult = true;
                                    // Passes the type code "qq", which initShareLogin sends as the
                                    // type parameter and maps to the stored login label.
                                    initShareLogin("qq", json_data);
                                }
                            } catch (JSONException e) {
                                // A malformed object only shows a toast; isResult stays false, so
                                // the overlay is hidden below.
                                instance.showToast("[QQ] 数据错误");
                            }
                        }else{
                            // Null data means authorization produced nothing usable.
                            instance.showToast("[QQ] 登录失败");
                        }

                        if(!isResult) {
                            instance.hideLoading(null, R.id.member);
                        }
                    }
                });
            }
        });

        /**
         * 第三方登录：微博
         */
        ImageView loginWB = (ImageView)instance.findViewById(R.id.login_btn_wb);
        loginWB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.showLoading(null, R.id.member);

                // Same flow as the QQ handler, with type code "wb" and the [WB] toast prefix.
                instance.authorizePlatform(SinaWeibo.NAME, new JsonCallback() {
                    @Override
                    public void callBack(Object data, JSONObject json) {
                        boolean isResult = false;
                        if(data != null){
                            try {
                                JSONObject json_data = (JSONObject) data;
                                if(json_data.has("msg")){
                                    instance.showToast(json_data.getString("msg"));
                                }else{
                                    isResult = true;
                                    initShareLogin("wb", json_data);
                                }
                            } catch (JSONException e) {
                                instance.showToast("[WB] 数据错误");
                            }
                        }else{
                            instance.showToast("[WB] 登录失败");
                        }

                        if(!isResult) {
                            instance.hideLoading(null, R.id.member);
                        }
                    }
                });
            }
        });


        /**
         * 第三方登录：微信
         */
        ImageView loginWX = (ImageView)instance.findViewById(R.id.login_btn_wx);
        loginWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instance.showLoading(null, R.id.member);

                // Same flow again, with type code "wx" and the [WX] toast prefix.
                instance.authorizePlatform(Wechat.NAME, new JsonCallback() {
                    @Override
                    public void callBack(Object data, JSONObject json) {
                        boolean isResult = false;
                        if(data != null){
                            try {
                                JSONObject json_data = (JSONObject) data;
                                if(json_data.has("msg")){
                                    instance.showToast(json_data.getString("msg"));
                                }else{
                                    isResult = true;
                                    initShareLogin("wx", json_data);
                                }
                            } catch (JSONException e) {
                                instance.showToast("[WX] 数据错误");
                            }
                        }else{
                            instance.showToast("[WX] 登录失败");
                        }

                        if(!isResult) {
                            instance.hideLoading(null, R.id.member);
                        }
                    }
                });
            }
        });
    }


    /**
     * Wires the phone verification form used for both registration and password reset. isLogin 1
     * adds the agreement row, retitles the screen and makes submit register; isLogin 0 makes
     * submit reset the password. type selects the model sent with the code request and the error
     * code read back: type 1 sends model=forgot and reports res 2, type 2 sends model=back and
     * reports res 3.
     */
    public void initLoseListener(int isLogin, int type){
        // The agreement icon's tag also gates the submit button: a non-null tag makes the submit
        // handler return early. Within this method the tag is only changed by the
        // registration-only toggle, so in reset mode it stays null and never blocks.
        final ImageView agreeIcon = (ImageView)instance.findViewById(R.id.new_agreen_ico);
        if(isLogin == 1){
            // The agreement row and the changed title appear only in registration mode.
            instance.findViewById(R.id.login_ll_protocol).setVisibility(View.VISIBLE);
            TextView title = (TextView)instance.findViewById(R.id.lose_tv_title);
            title.setText("注册");

            final Button retrieveBtn = (Button)instance.findViewById(R.id.lose_retrieve);
            final LinearLayout linearLayout = (LinearLayout)instance.findViewById(R.id.new_agreen);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the gate: the starting null tag becomes "on" and the submit
                    // background turns grey, and "on" goes back to null with the active
                    // background. For example, one tap disables submit and a second tap enables it
                    // again.
                    if(agreeIcon.getTag() == null){
                        agreeIcon.setImageResource(R.drawable.reg_agreement_ico);
                        Drawable drawable = instance.getResources().getDrawable(R.drawable.radio_btn_ccc);
                        retrieveBtn.setBackgroundDrawable(drawable);
                        agreeIcon.setTag("on");
                    }else{
                        agreeIcon.setImageResource(R.drawable.reg_agreement_on_ico);
                        Drawable drawable = instance.getResources().getDrawable(R.drawable.radio_btn_f60);
                        retrieveBtn.setBackgroundDrawable(drawable);
                        agreeIcon.setTag(null);
                    }
                }
            });

            // Tapping the agreement text opens the agreement layout in DortaTorActivity.
            TextView linearLayout_2 = (TextView)instance.findViewById(R.id.new_content);
            linearLayout_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("layout", R.layout.my_agreement);
                    intent.setClass(instance, DortaTorActivity.class);
                    instance.startActivity(intent);
                }
            });
        }


        // Inputs read both by the two code buttons and by the submit handler.
        final EditText phoneNum = (EditText)instance.findViewById(R.id.lose_phone);
        final EditText fcode = (EditText)instance.findViewById(R.id.lose_fcode);
        final EditText passWord1 = (EditText)instance.findViewById(R.id.lose_password_1);
        final EditText passWord2 = (EditText)instance.findViewById(R.id.lose_password_2);

        // The text and voice code buttons lock each other through their tags while a countdown
        // runs; a button whose tag is non-null ignores taps.
        final Button textBtn = (Button)instance.findViewById(R.id.lose_text_btn);
        final Button voiceBtn = (Button)instance.findViewById(R.id.lose_voice_btn);
        /**
         * 短信发送验证码
         */
        textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early while a request runs, or when the voice countdown has tagged this
                // button.
                if(instance.requesting || textBtn.getTag() != null){
                    return;
                }

                // Phone checks run in order: empty, not exactly 11 characters, then
                // DataX.isPhoneNumber. The first failure shows its toast and nothing is sent.
                String tel = phoneNum.getText().toString().trim();
                if(tel.length() == 0){
                    instance.showToast("请输入手机号");
                }else if(tel.length() != 11){
                    instance.showToast("手机号为11位数字");
                }else if(!(DataX.isPhoneNumber(tel))){
                    instance.showToast("请输入正确的手机号");
                }else{
                    instance.hideKeyboard(phoneNum);

                    String url = instance.getString(R.string.url_retrieve_fcode);
                    String fullUrl = "";
                    // The query parts are concatenated onto the resource URL. For example, with
                    // type 1 the URL ends in &model=forgot&type=txt&tel= followed by the typed
                    // number.
                    if(type == 1){
                        fullUrl = url +
                                "&model=forgot" +
                                "&type=txt" +
                                "&tel=" + tel;
                    }else if(type == 2){
                        fullUrl = url +
                                "&model=back" +
                                "&type=txt" +
                                "&tel=" + tel;
                    }

                    // This overlay is bound to R.id.lose instead of R.id.member, and the callback
                    // clears it.
                    instance.showLoading(null, R.id.lose);
                    instance.getHttpDataAs(fullUrl, DortaTorData.class, new JsonCallback() {
                        @Override
                        public void callBack(Object data, JSONObject json) {
                            instance.hideLoading(null, R.id.lose);
                            // Success only shows a toast; the user then types the received code
                            // into the fcode field.
                            if(data != null){
                                instance.showToast("短信验证码获取成功");
                            }else{
                                if(json != null){
                                    try {
                                        // The meaning of res depends on type: for type 1, code 2
                                        // means the phone is already bound; for type 2, code 3
                                        // means it is not registered. Other codes show nothing.
                                        if(type == 1 && json.getString("res").equals("2")){
                                            instance.showToast("手机已被绑定");
                                        }else if(type == 2 && json.getString("res").equals("3")){
                                            instance.showToast("手机还未注册");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    // Starts the countdown on this button, with 60 as its length, right after
                    // sending and without waiting for the reply. The first callback applies the
                    // drawable it receives to the voice button and tags it, so voice taps are
                    // ignored. The second restores the drawable it receives and clears the tag.
                    DataX.startCountdown(instance, textBtn, 60, new JsonCallback() {
                        @Override
                        public void callBack(Object data, JSONObject json) {
                            voiceBtn.setBackgroundDrawable((Drawable) data);
                            voiceBtn.setTag("on");
                        }
                    }, new JsonCallback() {
                        @Override
                        public void callBack(Object data, JSONObject json) {
                            voiceBtn.setBackgroundDrawable((Drawable) data);
                            voiceBtn.setTag(null);
                        }
                    });
                }
            }
        });


        /**
         * 语音发送验证码
         */
        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the text handler: blocked while a request runs or while the text
                // countdown has tagged this button.
                if(instance.requesting || voiceBtn.getTag() != null){
                    return;
                }

                String tel = phoneNum.getText().toString().trim();
                if(tel.length() == 0){
                    instance.showToast("请输入手机号");
                }else if(tel.length() != 11){
                    instance.showToast("手机号为11位数字");
                }else if(!(DataX.isPhoneNumber(tel))){
                    instance.showToast("请输入正确的手机号");
                }else{
                    instance.hideKeyboard(phoneNum);

                    // Same URL scheme as the text button, with type=voice.
                    String fullUrl = instance.getString(R.string.url_retrieve_fcode);
                    if(type == 1){
                        fullUrl = fullUrl +
                                "&model=forgot" +
                                "&type=voice" +
                                "&tel=" + tel;
                    }else if(type == 2){
                        fullUrl = fullUrl +
                                "&model=back" +
                                "&type=voice" +
                                "&tel=" + tel;
                    }

                    instance.showLoading(null, R.id.lose);
                    instance.getHttpDataAs(fullUrl, DortaTorData.class, new JsonCallback() {
                        @Override
                        public void callBack(Object data, JSONObject json) {
                            instance.hideLoading(null, R.id.lose);
                            if(data != null){
                                instance.showToast("语音验证码获取成功");
                            }else{
                                if(json != null){
                                    try {
                                        if(type == 1 && json.getString("res").equals("2")){
                                            instance.showToast("手机已被绑定");
                                        }else if(type == 2 && json.getString("res").equals("3")){
                                            instance.showToast("手机还未注册");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    });

                    // This countdown locks the text button through its tag until the second
                    // callback clears it.
                    DataX.startCountdown(instance, voiceBtn, 60, new JsonCallback() {
                        @Override
                        public void callBack(Object data, JSONObject json) {
                            textBtn.setBackgroundDrawable((Drawable) data);
                            textBtn.setTag("on");
                        }
                    }, new JsonCallback() {
                        @Override
                        public void callBack(Object data, JSONObject json) {
                            textBtn.setBackgroundDrawable((Drawable) data);
                            textBtn.setTag(null);
                        }
                    });
                }
            }
        });


        /**
         * 找回登录密码
         */
        Button retrieveBtn = (Button)instance.findViewById(R.id.lose_retrieve);
        // Submits the form; in registration mode, a set agreement tag makes the tap do nothing.
        retrieveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(instance.requesting || agreeIcon.getTag() != null){
                    return;
                }

                // All four fields are trimmed; the checks run top to bottom and stop at the first
                // failure.
                String tel = phoneNum.getText().toString().trim();
                String fcode_sys = fcode.getText().toString().trim();
                String pwd = passWord1.getText().toString().trim();
                String pwd2 = passWord2.getText().toString().trim();
                if(tel.length() == 0){
                    instance.showToast("请输入手机号");
                }else if(tel.length() != 11){
                    instance.showToast("手机号为11位数字");
                }else if(!(DataX.isPhoneNumber(tel))){
                    instance.showToast("请输入正确的手机号");
                }else if(fcode_sys.length() == 0){
                    instance.showToast("请输入验证码");
                }else if(fcode_sys.length() != 6){
                    instance.showToast("验证码格式错误");
                }else if(pwd.length() == 0){
                    instance.showToast("请输入新密码");
                }else if(pwd.length() < 6 || pwd.length() > 18){
                    instance.showToast("密码为6-18个字符");
                }else if(pwd2.length() == 0){
                    instance.showToast("请再次输入新密码");
                }else if(!(pwd.equals(pwd2))){
                    instance.showToast("两次输入的密码不一致，请重新输入密码");
                }else{
                    //开始创建忘记密码
                    if(isLogin == 0){
                        // Password reset path (isLogin 0): posts the code, phone and transformed
                        // password, with no device or channel values.
                        String password = DataX.encodePassword(pwd);

                        String url = instance.getString(R.string.url_retrieve_forgot);
                        String fullUrl = url;

                        Map<String, String> param = new HashMap<>();
                        param.put("code", fcode_sys);
                        param.put("tel", tel);
                        param.put("pwd", password);

                        instance.hideKeyboard(phoneNum);
                        instance.hideKeyboard(fcode);
                        instance.hideKeyboard(passWord1);
                        instance.hideKeyboard(passWord2);

                        instance.showLoading(null, R.id.lose);
                        instance.postHttpDataAs(fullUrl, param, DortaTorData.class, new JsonCallback() {
                            @Override
                            public void callBack(Object data, JSONObject json) {
                                instance.hideLoading(null, R.id.lose);
                                // On success the screen finishes, which returns the user to the
                                // screen that opened it so they can sign in with the new password.
                                if(data != null){
                                    instance.showToast("密码已重置，请登录");
                                    instance.finish();
                                }else {
                                    try {
                                        // Only res "2" (wrong code) gets a message.
                                        if (json != null && json.getString("res").equals("2")) {
                                            instance.showToast("验证码错误");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }


                    /**
                     * 创建新账号
                     */
                    if(isLogin == 1){
                        // Registration path (isLogin 1): the phone number is sent as the user
                        // name, together with the entered code.
                        String password = DataX.encodePassword(pwd);

                        String url = instance.getString(R.string.url_register);

                        Map<String, String> param = new HashMap<>();
                        param.put("gid", instance.getPref("cid"));
                        param.put("i", DataX.deviceId);
                        param.put("user", tel);
                        param.put("code", fcode_sys);
                        param.put("pwd", password);

                        // is_money is "1" only for the single channel value tested here and "0"
                        // otherwise, including when DataX.channel is null or empty; initShareLogin
                        // applies the same rule.
                        if(!TextUtils.isEmpty(DataX.channel) && DataX.channel.equals("app_360")){
                            param.put("is_money", "1");
                        }else{
                            param.put("is_money", "0");
                        }

                        instance.hideKeyboard(phoneNum);
                        instance.hideKeyboard(passWord1);
                        instance.hideKeyboard(passWord2);
                        instance.showLoading(null, R.id.lose);
                        instance.postHttpDataAs(url, param, User.class, new JsonCallback() {
                            @Override
                            public void callBack(Object data, JSONObject json) {
                                instance.hideLoading(null, R.id.lose);
                                // Success stores the new member the same way a password login
                                // does, then records an analytics event.
                                if(data != null){
                                    User userInfo = (User) data;
                                    if (userInfo != null) {
                                        DataX.currentUser = userInfo.memberinfo;
                                        instance.saveUserData(DataX.currentUser);
                                        instance.saveString("login_type", "官方账号");
                                        DbDataManager.saveUser(instance.dbHelper, DataX.currentUser);
                                        instance.saveString("token", userInfo.token);
                                        refreshCart();
                                    }

                                    Map<String, String> countValue = new HashMap<>();
                                    countValue.put("registered_successful", "注册成功人数");
                                    MobclickAgent.onEvent(instance, "LD_registered_successful", countValue);

                                    // The username-setup screen is started before this one
                                    // finishes, so it replaces this screen on top of the stack.
                                    Intent intent = new Intent();
                                    intent.putExtra("layout", R.layout.registered_set_username);
                                    intent.setClass(instance, DortaTorActivity.class);
                                    instance.startActivity(intent);
                                    // With isback, result code 28000 is set for the caller;
                                    // otherwise the main page is told through onLogin.
                                    if(isback){
                                        instance.setResult(28000, new Intent());
                                    }else{
                                        DataX.mainPage.onLogin();
                                    }
                                    instance.finish();
                                }else{
                                    if(json != null){
                                        // res stays 0 when it is missing or not an int, so such
                                        // replies show the generic failure. For example, {"res":2}
                                        // shows that the user exists, {"res":4} shows a wrong
                                        // code, and {"res":7} shows nothing.
                                        int res = 0;
                                        try {
                                            res = json.getInt("res");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        switch (res) {
                                            case 0:
                                                instance.showToast("注册失败");
                                                break;

                                            case 2:
                                                instance.showToast("用户已存在");
                                                break;

                                            case 3:
                                                instance.showToast("用户名不合法");
                                                break;

                                            case 4:
                                                instance.showToast("验证码错误");
                                                break;

                                            default:
                                                break;
                                        }
                                    }else{
                                        // A null json means there was no readable reply at all.
                                        instance.showToast("注册无效");
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Wires the member center. Most entries open DortaTorActivity with a "layout" extra that
     * selects what it shows. The unread-message badge is filled from DataX.messageInfo as it
     * stands at this call.
     */
    public void initMemberListener(){
        /**
         * 进入个人信息
         */
        instance.findViewById(R.id.member_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.my_profile);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入个人主页
         */
        instance.findViewById(R.id.member_page).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The uid is read from DataX.currentUser at click time, so a current user must be
                // set when this entry is tapped.
                intent.putExtra("uid", DataX.currentUser.uid);
                intent.putExtra("layout", R.layout.my_main);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });


        instance.findViewById(R.id.member_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens DiscoverActivity with a list layout, an item layout and a URL string
                // resource id; the id is passed, not the resolved URL.
                Intent intent = new Intent();
                intent.setClass(instance, DiscoverActivity.class);
                intent.putExtra("layout", R.layout.xbar);
                intent.putExtra("item", R.layout.xbar_item);
                intent.putExtra("url", R.string.url_list_book_my);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入我的收藏
         */
        instance.findViewById(R.id.member_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(instance, MyCollection.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入我的话题
         */
        instance.findViewById(R.id.member_my_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(instance, MyTopicActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 设置消息提示，同时消息点击进入消息大厅
          */
        if(DataX.messageInfo != null && DataX.messageInfo.sum > 0){
            // The badge is shown only when messageInfo exists and sum is above 0, and this method
            // does not update it later, so a new count needs another call.
            TextView msgnum = (TextView)instance.findViewById(R.id.msgnum);
            msgnum.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text; setText given a bare int
            // would treat it as a string resource id.
            msgnum.setText("" + DataX.messageInfo.sum);
        }
        instance.findViewById(R.id.member_msgs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.my_messages);
                intent.setClass(instance, DortaTorActivity.class);
                // Started for a result, so the activity's onActivityResult receives request code
                // 12 when the message screen closes.
                instance.startActivityForResult(intent, 12);
            }
        });

        instance.findViewById(R.id.member_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.my_judou);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入我的积分
         */
        instance.findViewById(R.id.member_score).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(instance, WebviewActivity.class);
                intent.putExtra("title", "我的积分");
                // Unlike the list entries, the score page passes the resolved URL string to
                // WebviewActivity.
                intent.putExtra("url", instance.getString(R.string.url_myjifen));
                instance.startActivity(intent);
            }
        });

        /**
         * 进入我的订单
         */
        instance.findViewById(R.id.member_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.my_order);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入购物记录
         */
        instance.findViewById(R.id.member_blist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.dortator);
                // The shopping record reuses the generic dortator layout and is told apart by the
                // "tag" extra.
                intent.putExtra("tag", "shopping_record");
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入我的粉丝
         */
        instance.findViewById(R.id.member_fans).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.my_fans);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入我的推荐
         */
        instance.findViewById(R.id.member_recommended).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.my_recommended);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });


        /**
         * 进入设置
         */
        instance.findViewById(R.id.member_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("layout", R.layout.member_set);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 进入黑名单
         */
        instance.findViewById(R.id.member_shield).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "黑名单");
                // Passes the URL as a resource id, along with the title and the list layout, for
                // DortaTorActivity to load.
                intent.putExtra("url", R.string.url_shield_list);
                intent.putExtra("layout", R.layout.my_msg_list);
                intent.setClass(instance, DortaTorActivity.class);
                instance.startActivity(intent);
            }
        });

        /**
         * 电话客服
         */
        instance.findViewById(R.id.member_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the fixed service number through the activity's dial helper.
                instance.dial("4001234567");
            }
        });

        /**
         * 兑换卡
         */
        instance.findViewById(R.id.member_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(instance, CardActivity.class);
                // Opens CardActivity with type 1.
                intent.putExtra("type", 1);
                instance.startActivity(intent);
            }
        });

    }


    /**
     * Wires the settings screen: the logout button here, and the other settings through SetEvent.
     */
    public void initMsetListener(){
        /**
         * 退出
         */
        instance.findViewById(R.id.member_set_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = instance.getString(R.string.url_logout);
                // The reply to the logout request is not inspected; local state is cleared in the
                // callback whatever data holds.
                instance.getHttpDataAs(url, DortaTorData.class, new JsonCallback() {
                    @Override
                    public void callBack(Object data, JSONObject json) {
                        ((MyApplication)instance.getApplication()).setLoginState(0);
                        // Login state is cleared in this order: application login state 0, no
                        // current user, a null user saved to the database, empty user data and
                        // user sets, an empty token, then the main page's onLogout and finish.
                        // These are the same stores a login writes.
                        DataX.currentUser = null;
                        DbDataManager.saveUser(instance.dbHelper, (UserData)null);
                        instance.saveUserData(new UserData());
                        instance.saveUserSets(new UserSets());
                        instance.saveString("token", "");
                        DataX.mainPage.onLogout();
                        instance.finish();
                    }
                });
            }
        });

        // The remaining settings listeners are delegated to SetEvent, built on the same activity.
        SetEvent setEvent = new SetEvent(instance);
        setEvent.initsetListener();
    }


    /**
     * 微信、微博、QQ授权后，用第三方账号信息登录
     */
    public void initShareLogin(final String type, JSONObject json_data){
        // Called from the three authorization callbacks while the R.id.member overlay is still
        // showing; this method must hide it on every exit.
        instance.debugLog("[initShareLogin] data = " + json_data.toString());

        String url = instance.getString(R.string.url_share_login);
        try {
            String nickname = "";
            // Each / in the avatar URL becomes \/ before URL encoding. For example, a/b becomes
            // a\/b, which then encodes to a%5C%2Fb.
            String thumb = json_data.getString("usericon").replace("/", "\\/");   //将/改成\\/
            // The openid value is sent under the parameter name unionid.
            String unionid = json_data.getString("openid");
            try {
                // A missing "username" throws JSONException, which this inner catch does not
                // handle; it reaches the outer catch, so no request is sent.
                nickname = URLEncoder.encode(json_data.getString("username"), "UTF-8");
                thumb = URLEncoder.encode(thumb, "UTF-8");
                unionid = URLEncoder.encode(unionid, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            url = url +
                    "&thumb=" + thumb +
                    "&unionid=" + unionid +
                    "&nickname=" + nickname;
        } catch (JSONException e) {
            // Any missing field hides the overlay and drops the login without a toast.
            instance.hideLoading(null, R.id.member);
            return;
        }

        // type and gid are appended next; gid is the stored "cid" preference, as in password
        // login.
        url = url +
                "&type=" + type +
                "&gid=" + instance.getPref("cid");
        if(!TextUtils.isEmpty(DataX.channel) && DataX.channel.equals("app_360")){
           url += "&is_money=1";
        }else{
            url += "&is_money=0";
        }
        
        instance.debugLog("[initShareLogin] url = " + url);
        instance.getHttpDataAs(url, ShareLogin.class, new JsonCallback() {
            @Override
            public void callBack(Object data, JSONObject json) {
                instance.hideLoading(null, R.id.member);
                // Needs both the raw json and the parsed ShareLogin; if either is missing, a
                // failure toast prefixed with the type code, such as [qq], is shown.
                if(json != null && data != null){
                    ShareLogin login = (ShareLogin) data;
                    if(login != null) {
                        DataX.currentUser = login.memberinfo;
                        instance.saveUserData(DataX.currentUser);
                        DbDataManager.saveUser(instance.dbHelper, DataX.currentUser);
                        instance.saveString("token", login.token);
                        refreshCart();
                    }

                    // Maps the type code to the stored login label; an unknown code stores an
                    // empty label.
                    if(type.equals("qq")) {
                        instance.saveString("login_type", "QQ账号");
                    }else if(type.equals("wx")) {
                        instance.saveString("login_type", "微信账号");
                    }else if(type.equals("wb")){
                        instance.saveString("login_type", "微博账号");
                    }else{
                        instance.saveString("login_type", "");
                    }

                    // is_reg 1 opens the username-setup screen and leaves this screen open; any
                    // other value exits the same way as a password login.
                    if (login.is_reg == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("layout", R.layout.registered_set_username);
                        intent.setClass(instance, DortaTorActivity.class);
                        instance.startActivity(intent);
                    } else {
                        if (isback) {
                            if (DataX.mainPage != null) {
                                instance.setResult(2800, new Intent());
                            } else {
                                instance.startActivity(new Intent(instance, MainActivity.class));
                            }
                            instance.finish();
                        } else {
                            DataX.mainPage.onLogin();
                        }
                    }
                }else{
                    instance.showToast("[" + type + "] 验证失败");
                }
            }
        });
    }

    /**
     * Called after each successful password, third-party or registration login; it posts an empty
     * parameter map to the cart refresh URL.
     */
    public void refreshCart(){
        String url = instance.getString(R.string.url_login_refresh_cart);
        Map<String, String> params = new HashMap<>();
        instance.postHttpData(url, params, new PlainJsonCallback() {
            @Override
            public void callBack(com.alibaba.fastjson.JSONObject json) {
                // Only logs the server message when res is "1"; the reply is not used in any other
                // way.
                if(json != null && json.getString("res").equals("1")){
                    instance.debugLog("-----message---->>>"+json.getString("message"));
                }
            }
        });
    }
}
