/*
 * Login screen on route "/user/login" that offers account-and-password login, SMS-code login and
 * third-party login through the UMeng share SDK for WeChat, Weibo and QQ. One pair of input fields
 * serves both local modes. The isUserLogin flag, flipped by refreshViewInMode, decides the labels,
 * the validation rules and which request field is filled. commit validates the fields and sends
 * the login through apiStartLogin. When the reply has res "1", startPage copies profile values
 * into shared preferences, requests the IM token, opens "/app/main" and finishes this screen.
 * Third-party login goes from shareLogin through authListener into initShareLogin, which calls
 * loginOther and ends in the same startPage.
 */
package com.dortator.libraryuser.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.StringUtils;
import com.dortator.libraryuser.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

@Route(path = "/user/login", name = "登录")
public class LoginActivity extends UserBaseActivity implements View.OnClickListener {
    //界面模式参数
    public static String FORGET = "forget";
    /**
     * FORGET and REGISTER are passed as "start_model" to the "/user/register" route to pick which
     * form it shows.
     */
    public static String REGISTER = "register";
    //输入框集合
    List<String> params = new ArrayList<>();
    //所有控件
    ImageView weixinImageView, weiboImageView, qqImageView, userImageView, passImageView;
    TextView smsTextView, userTextView, passwordTextView, forgetTextView, logusTextView, loginTextView, yanzhengmaTextView;
    EditText userEditText, passwordEditText;
    CheckBox seeCheckBox;
    Intent intent;
    //短信密码登录标识
    boolean isUserLogin = true;
    //异步加载
    CountNumberAsyncTask yanzhengmaAsyncTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ///////////////////////////////////////////////////////////////////////////////////////////初始化
        //第三方登录
        weixinImageView = (ImageView)findViewById(R.id.weixin_img);
        weiboImageView = (ImageView)findViewById(R.id.weibo_img);
        qqImageView = (ImageView)findViewById(R.id.qq_img);
        userImageView = (ImageView)findViewById(R.id.image_user);
        passImageView = (ImageView)findViewById(R.id.image_password);
        weixinImageView.setOnClickListener(this);
        weiboImageView.setOnClickListener(this);
        qqImageView.setOnClickListener(this);
        //文本显示
        smsTextView = (TextView)findViewById(R.id.tv_sms_login);
        userTextView = (TextView)findViewById(R.id.tv_user);
        passwordTextView = (TextView)findViewById(R.id.tv_password);
        forgetTextView = (TextView)findViewById(R.id.tv_forget);
        logusTextView = (TextView)findViewById(R.id.tv_logus);
        loginTextView = (TextView)findViewById(R.id.tv_login);
        yanzhengmaTextView = (TextView)findViewById(R.id.tv_yazhengma);
        yanzhengmaTextView.setOnClickListener(this);
        smsTextView.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
        //输入框
        userEditText = (EditText)findViewById(R.id.ed_zhanghu);
        passwordEditText = (EditText)findViewById(R.id.ed_password);
        //控件
        seeCheckBox = (CheckBox)findViewById(R.id.cb_se_password);
        forgetTextView.setOnClickListener(this);
        logusTextView.setOnClickListener(this);
        //异步加载
        yanzhengmaAsyncTask = new CountNumberAsyncTask();
        ///////////////////////////////////////////////////////////////////////////////////////////事件
        seeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checked shows the password as plain text, and unchecked masks it again; both
            // branches keep TYPE_CLASS_TEXT.
            if (isChecked) {
                passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Editable etable = passwordEditText.getText();
                // Puts the cursor back at the end of the text after the input type change.
                Selection.setSelection(etable, etable.length());
            } else {
                passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                Editable etable = passwordEditText.getText();
                Selection.setSelection(etable, etable.length());
            }
        });
    }

    @Override
    public void onStop() {
        // Only a running task is cancelled; cancel(true) also asks for its worker thread to be
        // interrupted.
        if (yanzhengmaAsyncTask != null) {
            if (yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
                yanzhengmaAsyncTask.cancel(true);
            }
        }
        // A cancelled AsyncTask does not run its post-execute step, so the label is reset here or
        // it would stay on the last number.
        yanzhengmaTextView.setText("获取验证码");
        super.onStop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        //第三方登录
        if (id == R.id.weixin_img) {
            shareLogin(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.weibo_img) {
            shareLogin(SHARE_MEDIA.SINA);
        } else if (id == R.id.qq_img) {
            shareLogin(SHARE_MEDIA.QQ);
        } else if (id == R.id.tv_forget) {
            ARouter.getInstance().build("/user/register").withString("start_model", FORGET).navigation();
        } else if (id == R.id.tv_logus) {
            ARouter.getInstance().build("/user/register").withString("start_model", REGISTER).navigation();
        } else if (id == R.id.tv_sms_login) {
            // Passes the current mode and the method flips it; for example, with isUserLogin true
            // the screen switches to SMS labels and isUserLogin becomes false.
            refreshViewInMode(isUserLogin);
        } else if (id == R.id.tv_login) {
            commit();
        } else if (id == R.id.tv_yazhengma) {
            // A new request and a new task start only when no countdown is running, so taps during
            // the count do nothing; a fresh task is built because an AsyncTask can execute only
            // once.
            if (yanzhengmaAsyncTask != null) {
                if (yanzhengmaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                    if (getVerificationCode()) {
                        yanzhengmaAsyncTask = new CountNumberAsyncTask();
                        // Each progress value from the task is shown on the button, and "重新获取"
                        // replaces it when the task finishes.
                        yanzhengmaAsyncTask.setProgressCallBack(i -> yanzhengmaTextView.setText(i + ""));
                        yanzhengmaAsyncTask.setPostCallBack(() -> yanzhengmaTextView.setText("重新获取"));
                        yanzhengmaAsyncTask.execute(60);
                    }
                }
            }
        }
    }


    /**切换登录模式
     * true切换为短信验证码登录
     * false切换为账户密码登录，手机/账户，验证码/密码的文字与控件显隐随之改变
     * @param status 当前是否为账户密码登录
     */
    public void refreshViewInMode(boolean status){
        // Clears the field so that a password is not carried over as a code, or a code as a
        // password.
        passwordEditText.setText("");
        smsTextView.setText(status ?"密码登录":"短信登录");
        userTextView.setText(status ?"手机":"账户");
        passwordTextView .setText(status ?"验证码":"密码");
        passwordEditText .setHint(status ?"请输入验证码":"请输入密码");
        passImageView .setImageResource(status ?R.mipmap.yanzhengma:R.mipmap.mima);
        // The ternary binds looser than |, so code mode gets a plain number keypad and password
        // mode gets masked text.
        passwordEditText.setInputType(status ?InputType.TYPE_CLASS_NUMBER:InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        yanzhengmaTextView .setVisibility(status ?View.VISIBLE:View.GONE);
        seeCheckBox.setVisibility(status ?View.GONE:View.VISIBLE);
        // The flag always ends as the opposite of the argument.
        isUserLogin = !status;
        if(!status){
            // Leaving SMS mode resets the show-password box to unchecked.
            seeCheckBox.setChecked(false);
        }
    }


    /**
     * 验证输入框信息
     * @param params
     *     集合需包含两个参数,他们共同点为集合的x[0]一定是账户或者手机号
     * @return 输入是否有效
     */
    private boolean verification(List<String> params){
        // Any null or empty entry stops validation with a toast, before the mode-specific rules
        // run.
        for(String param : params){
            if(param==null || param.length()==0){
                Toast.makeText(getApplicationContext(),"填写不能为空",Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        //登陆方式为账户登陆
       if (isUserLogin ){
           // In account mode the name may not contain a space, and the password must be 6 to 18
           // digits, letters or underscores; "abc_12" passes and "abc12" fails on length.
           if(params.get(0).contains(" ")){
               instance.oxToast("用户名不允许有空格");
               return false;
           }
           if(!Pattern.matches("^[0-9a-zA-Z_]{6,18}$",params.get(1))){
               instance.oxToast("密码应为6-18位数字，字母，下划线");
               return false;
           }
       }else{
           // In SMS mode only the phone is pattern-checked: an optional leading 0, then 1, then
           // ten digits, so 11 characters, or 12 with the 0; the code is only checked for being
           // non-empty.
           if(!Pattern.matches("^0?(1)[0-9]{10}$",params.get(0))){
                   instance.oxToast("请输入正确的手机号");
                   return false;
               }
       }
        return true;
    }


    private void commit(){
        //集合赋值，用来验证
        params.clear();
        params.add(userEditText.getText().toString());
        params.add(passwordEditText.getText().toString());
        if(!verification(params)){
            return;
        }
        // Source "1" means password login and "2" means SMS login; only the matching one of
        // password and smscode is filled, and the other is sent as an empty string.
        String source = isUserLogin ?"1":"2";
        String smscode = isUserLogin ?"":passwordEditText.getText().toString();
        // In password mode the password is sent as the value returned by StringUtils.getMD5, not
        // as typed.
        String password = isUserLogin ?StringUtils.getMD5(passwordEditText.getText().toString()):"";
        // loading(1) is paired with loading(0) in requestEnd, which closes the loading state
        // whatever the outcome.
        loading(1);
        apiStartLogin().login(source,userEditText.getText().toString(), password,smscode).enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                LogUtils.i("res=" + object.getString("res"));
                if(object.containsKey("res")){
                    // Only res equal to "1" counts as success; any other value shows msg if the
                    // reply has one, and a reply without res does nothing.
                    if(object.getString("res").equals("1")){
                        LoginActivity.this.startPage(object);
                    }else{
                        if(object.containsKey("msg")){
                            instance.oxToast(object.getString("msg"));
                        }
                    }
                }
            }
            @Override
            public void requestEnd() {
                LoginActivity.this.loading(0);
            }
        });
    }


    private void startPage(JSONObject object){
        // Each key is stored only when the reply has a non-empty value for it, so absent keys keep
        // whatever was stored before.
        setSharedPerferences(object,"uid");
        setSharedPerferences(object,"nickname");
        setSharedPerferences(object,"sex");
        setSharedPerferences(object,"thumb");
        setSharedPerferences(object,"sign");
        setSharedPerferences(object,"mobile");
        setSharedPerferences(object,"black");
        setSharedPerferences(object,"birth");
        setSharedPerferences(object,"emotion_state");
        setSharedPerferences(object,"identify_type");
        setSharedPerferences(object,"experience");
        setSharedPerferences(object,"charm");
        setSharedPerferences(object,"gold");
        setSharedPerferences(object,"token");
        setSharedPerferences(object,"waiter_id");
        // The IM token is requested before leaving, then the main route opens and this activity
        // finishes.
        getImToken();
        ARouter.getInstance().build("/app/main").navigation();
        instance.finish();
    }

    /**
     * 获取验证码
     * @return 手机号格式正确并已发送请求时为true
     */
    public boolean getVerificationCode() {
        // Uses the same phone rule as verification; returning false stops onClick from starting
        // the countdown.
        String mobile = userEditText.getText().toString();
        if(!Pattern.matches("^0?(1)[0-9]{10}$",mobile)){
            instance.oxToast("请输入正确的手机号");
            return false;
        }
        // Returns true as soon as the request is queued, so the countdown starts before the server
        // has answered.
        apiStartLogin().getSmsCode(mobile,"login","txt").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject object) {
                oxToast(object.getString("msg"));
            }
        });
        return true;
    }

    public void shareLogin(SHARE_MEDIA media){
        // The result arrives through authListener and depends on onActivityResult forwarding to
        // UMShareAPI.
        UMShareAPI.get(this).getPlatformInfo(this, media, authListener);//登录
    }


    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the platform to "qq", "wx" or "wb"; any other platform gives null.
            String login_type = platform == SHARE_MEDIA.QQ?"qq":(platform == SHARE_MEDIA.WEIXIN?"wx":(platform == SHARE_MEDIA.SINA?"wb":null));
            initShareLogin(login_type,data);
        }
        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            oxToast("[" + platform.getName() + "] 登录失败");
        }
        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            oxToast("[" + platform.getName() + "] 取消登录");
        }
    };

    public void initShareLogin(String platform, Map<String, String> data){
        // Joins the keys of the returned profile map, one per line, for a debug log.
        String get = "";
        for (String key : data.keySet()) {
            get += key + "\n";
        }
        LogUtils.d("TAG", get);
        String val = "";
        // The name is URL-encoded as UTF-8, and a missing or empty name is sent as an empty
        // string.
        try {
            if(!TextUtils.isEmpty(data.get("name"))){
                val = URLEncoder.encode(data.get("name"), "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        } catch (NullPointerException e) {
        }
        String authkey = null;
        String authtoken = null;
        // authkey and authtoken get fixed values only while RegidtrationActivity.isOpen is true;
        // otherwise both are sent as null.
        if (RegidtrationActivity.isOpen){
            authkey = "AUTH_KEY_PLACEHOLDER";
            authtoken = "AUTH_TOKEN_PLACEHOLDER";
        }
        // Gender "女" or "0" is sent as "0" and anything else, including no gender, as "1"; each
        // "/" in the avatar URL becomes "\/", so "a/b" is sent as "a\/b".
        apiStartLogin().loginOther("3",data.get("uid"),platform,
                (TextUtils.equals(data.get("gender"), "女")||TextUtils.equals(data.get("gender"), "0"))?"0":"1",
                data.get("profile_image_url").replace("/","\\/"),
                val,authkey,authtoken)
                .enqueue(new Callback(){
            @Override
            public void onSuccess(JSONObject object) {
                // An empty reply is ignored without a message.
                if(object == null){
                    return;
                }
                if(object.containsKey("res")&&object.getString("res").equals("1")){
                    // Stores a readable label for the platform under "login_type".
                    if(platform.equals("qq")){
                        instance.setSharedPreferences("login_type","QQ账号");
                    }else if(platform.equals("wx")){
                        instance.setSharedPreferences("login_type","微信账号");
                    }else if(platform.equals("wb")){
                        instance.setSharedPreferences("login_type","微博账号");
                    }
                    // For a new user, startPage opens the main screen first and "/user/ppif" opens
                    // after it, receiving the platform name as "other".
                    if(object.containsKey("is_new")&&"1".equals(object.getString("is_new"))){
                        startPage(object);
                        ARouter.getInstance()
                                .build("/user/ppif")
                                .withString("other", platform).navigation();
                    }else {
                        startPage(object);
                    }
                }else{
                    instance.oxToast(object.getString("msg"));
                }
            }
        });
    }

    private void setSharedPerferences(JSONObject object,String key){
        // Skips keys that are absent or empty, so one missing value does not overwrite a stored
        // one.
        if(object.containsKey(key)&&!TextUtils.isEmpty(object.getString(key))){
            configApplication. setSharedPreferences(key,object.getString(key));
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that the third-party auth callbacks in
        // authListener can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
