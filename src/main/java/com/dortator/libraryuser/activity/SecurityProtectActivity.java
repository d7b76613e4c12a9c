/*
 * Runs a four-digit PIN screen whose behaviour depends on state_mode: check the entry against the
 * PIN stored for the current uid and then open to_uri, or collect a new PIN in two passes. Digit
 * keys fill tvDisplay1 to tvDisplay4 in order through the shared index flag, while delete and
 * clear step it back or reset it. The code is acted on as soon as the fourth digit lands. The
 * two-pass flow relaunches this same route: the first pass hands the code on as password_re, and
 * the second compares and saves it.
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * /user/privacy is also the path onViewClicked builds to relaunch this screen in another mode.
 */
@Route(name = "隐私保护", path = "/user/privacy")
public class SecurityProtectActivity extends UserBaseActivity {

    @BindView(R2.id.tv_display_1)
    TextView tvDisplay1;
    @BindView(R2.id.tv_display_2)
    TextView tvDisplay2;
    @BindView(R2.id.tv_display_3)
    TextView tvDisplay3;
    @BindView(R2.id.tv_display_4)
    TextView tvDisplay4;
    @BindView(R2.id.tv_privacy_keyboard_0)
    TextView tvPrivacyKeyboard0;
    @BindView(R2.id.tv_privacy_keyboard_1)
    TextView tvPrivacyKeyboard1;
    @BindView(R2.id.tv_privacy_keyboard_2)
    TextView tvPrivacyKeyboard2;
    @BindView(R2.id.tv_privacy_keyboard_3)
    TextView tvPrivacyKeyboard3;
    @BindView(R2.id.tv_privacy_keyboard_4)
    TextView tvPrivacyKeyboard4;
    @BindView(R2.id.tv_privacy_keyboard_5)
    TextView tvPrivacyKeyboard5;
    @BindView(R2.id.tv_privacy_keyboard_6)
    TextView tvPrivacyKeyboard6;
    @BindView(R2.id.tv_privacy_keyboard_7)
    TextView tvPrivacyKeyboard7;
    @BindView(R2.id.tv_privacy_keyboard_8)
    TextView tvPrivacyKeyboard8;
    @BindView(R2.id.tv_privacy_keyboard_9)
    TextView tvPrivacyKeyboard9;
    @BindView(R2.id.ps_clear)
    TextView psClear;
    @BindView(R2.id.ps_del)
    TextView psDel;
    @BindView(R2.id.ps_nums)
    LinearLayout psNums;
    @BindView(R2.id.ps_word)
    LinearLayout psWord;


    /**
     * Prefix of the preference key; the stored PIN lives under this prefix followed by the user's
     * uid.
     */
    public static final String PRIVACY_PASSWORD = "privacy_password";     //隐私密码
    public static final String STATE_MODE = "state_mode";           //进入状态
    public static final String PASSWORD_RE = "password_re";         //重新输入密码的传递参数
    public static final String TO_URI = "to_uri";       //跳转页面

    /**
     * The switch in onViewClicked matches these by their literal values 0, 1 and 2.
     */
    public static final int LOGIN_MODE = 0, SET_MODE = 1, REPLACE_MODE = 2;

    @Autowired
    int state_mode;
    @Autowired
    String password_re;
    @Autowired
    String to_uri;

    //TextView数组
    List<TextView> textViews = new ArrayList<>();

    //当前输入下标
    int flag = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_protect);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Order matters: flag indexes this list, so display 1 gets the first digit.
     */
    private void init() {
        textViews.add(tvDisplay1);
        textViews.add(tvDisplay2);
        textViews.add(tvDisplay3);
        textViews.add(tvDisplay4);
    }

    @OnClick({R2.id.tv_privacy_keyboard_0, R2.id.tv_privacy_keyboard_1, R2.id.tv_privacy_keyboard_2,
            R2.id.tv_privacy_keyboard_3, R2.id.tv_privacy_keyboard_4, R2.id.tv_privacy_keyboard_5,
            R2.id.tv_privacy_keyboard_6, R2.id.tv_privacy_keyboard_7, R2.id.tv_privacy_keyboard_8,
            R2.id.tv_privacy_keyboard_9, R2.id.ps_del, R2.id.ps_clear})
    public void onViewClicked(View view) {
        /*
        * state_mode 0：与已保存的密码比对
        * state_mode 1：第一次输入新密码
        * state_mode 2：第二次输入，与第一次输入的结果比对
        * */
        int id = view.getId();
        if (id == R.id.ps_del) {
            // Deletes the last digit only while one to three are entered; at four, delete does
            // nothing and only clear resets flag.
            if (flag > 0 && flag <= 3) {
                textViews.get(--flag).setText("");
            }
        } else if (id == R.id.ps_clear) {
            flag = 0;
            for (TextView textView : textViews) {
                textView.setText("");
            }
        } else {
            // Digit presses after the fourth are ignored.
            if (flag >= 4) {
                return;
            }
            // Copies the pressed key's label; pressing 7 with flag 2 fills tvDisplay3 and makes
            // flag 3.
            textViews.get(flag++).setText(((TextView) view).getText().toString());
            if (flag == 4) {
                // Joins the displays in list order, so digits 1, 9, 0, 4 give "1904".
                StringBuilder code = new StringBuilder();
                for (TextView textView : textViews) {
                    code.append(textView.getText().toString());
                }
                //user_id
                String user_id = instance.getSharedPreferences("uid");
                // A uid of 42 gives the key privacy_password42, so each uid has its own stored
                // PIN.
                String password = PRIVACY_PASSWORD + user_id;
                switch (state_mode) {
                    case 0: {
                        // 已保存密码对比
                        String compare = configApplication.getSharedPreferences(password);
                        // On a match, opens to_uri and closes this screen; otherwise it empties
                        // the entry and shows an error.
                        if (code.toString().equals(compare)) {
                            //密码成功
                            ARouter.getInstance().build(to_uri).navigation();
                            finish();

                        } else {
                            //失败，清空密码框
                            flag = 0;
                            for (TextView textView : textViews) {
                                textView.setText("");
                            }
                            oxToast("密码错误");
                        }
                        break;
                    }
                    // First pass: starts a new instance in REPLACE_MODE carrying this code, then
                    // finishes, so confirmation happens on a fresh screen.
                    case 1: {
                        //返回密码，准备二次输入
                        ARouter.getInstance().build("/user/privacy")
                                .withInt(STATE_MODE, REPLACE_MODE)
                                .withString(PASSWORD_RE, code.toString())
                                .navigation();
                        //退出
                        finish();
                        break;
                    }
                    case 2: {
                        //二次输入，判断密码是否相同
                        if (code.toString().equals(password_re)) {
                            // 如果密码设置成功，但是尚未登录，则回到登录界面继续输入
                            if (user_id == null || user_id.isEmpty()) {
                                // Without a uid the matched PIN is not saved, and the user is sent
                                // to login instead.
                                ARouter.getInstance().build("/user/login").navigation();
                            } else {
                                //保存密码
                                configApplication
                                        .setSharedPreferences(password, password_re);
                            }
                            //完成密码设置，退出
                            finish();
                        } else {
                            // On a mismatch the user starts again from the first pass in a new
                            // SET_MODE instance.
                            oxToast("两次密码不一致");
                            // 返回设置页面
                            ARouter.getInstance().build("/user/privacy")
                                    .withInt(STATE_MODE, SET_MODE)
                                    .navigation();
                            finish();
                        }
                        break;
                    }
                }
            }
        }
    }

}
