/*
 * Lets the user edit one profile item, chosen by the START_MODE extra: nickname (0), signature (1)
 * or password (2). onCreate reads the mode and picks a layout. The overridden setContentView then
 * sets the title and wires the top bar's action, which copies the typed text into the matching
 * field and calls getNetwork. getNetwork sends every field to perfPersInfo, where the ones this
 * screen never fills stay empty strings, and the screen closes once the server answers with res
 * "1".
 */
package com.dortator.libraryuser.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.utils.StringUtils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R;

public class MineInfoEditActivity extends UserBaseActivity {
	/**
	 * Intent extra key for the edit mode; any value other than 0, 1 or 2 keeps the default layout
	 * but gets no title or hint.
	 */
	public static final String START_MODE = "start_mode";

	int mode = 0;
	/**
	 * Each string from here to nickname is one perfPersInfo argument; those this screen never sets
	 * go out as empty strings.
	 */
	String sex = "";
	String birth = "";
	String emotion_state = "";
	String mobile = "";
	String check_code = "";
	String thumb = "";
	String sign = "";
	String password = "";
	String re_password = "";
	String nickname = "";
	/**
	 * Holds the confirmation entry only for the comparison and is never sent.
	 */
	String tempPwd = "";
	/**
	 * Picks which success toast getNetwork shows.
	 */
	boolean isChangePassword = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, so the screen edits the nickname.
		mode = getIntent().getIntExtra(START_MODE, 0);

		int res = R.layout.activity_mine_info_edit;
		isChangePassword = false;
		switch (mode) {
			case 0:
				res = R.layout.activity_mine_info_edit;
				break;
			case 1:
				res = R.layout.activity_mine_info_edit;
				break;
			case 2:
				res = R.layout.activity_mine_info_edit_repassword;
				isChangePassword = true;
				break;
		}
		// Goes to the override below, which reads mode, so mode must already be set here.
		setContentView(res);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The layout is inflated first so the findViewById calls below find the new views.
		super.setContentView(layoutResID);
		TopView topView = findViewById(R.id.mine_info_edit_topView);

		switch (mode) {
			case 0:
				topView.setTitle("修改昵称");
				EditText ed_qianming_nicheng = findViewById(R.id.ed_qianming_nicheng);
				ed_qianming_nicheng.setHint("请输入昵称");
				break;
			case 1:
				topView.setTitle("修改签名");
				ed_qianming_nicheng = findViewById(R.id.ed_qianming_nicheng);
				ed_qianming_nicheng.setHint("请输入签名");
				break;
			case 2:
				topView.setTitle("修改密码");
				// The forgot-password link opens the register route with LoginActivity.FORGET as
				// its start model.
				findViewById(R.id.login_tv_forget_psw)
						.setOnClickListener(view -> ARouter.getInstance()
								.build("/user/register")
								.withString("start_model", LoginActivity.FORGET).navigation());
				break;
		}

		// Text is read when the button is pressed, so the latest edits are sent.
		topView.setTvOnClickListener(() -> {
			switch (mode) {
				case 0:
					EditText ed_qianming_nicheng_temp = findViewById(R.id.ed_qianming_nicheng);
					nickname = ed_qianming_nicheng_temp.getText().toString();
					break;
				case 1:
					ed_qianming_nicheng_temp = findViewById(R.id.ed_qianming_nicheng);
					sign = ed_qianming_nicheng_temp.getText().toString();
					break;
				case 2:
					EditText old_password = findViewById(R.id.old_password);
					EditText new1_password = findViewById(R.id.new1_password);
					EditText new2_password = findViewById(R.id.new2_password);
					// The old password is stored in re_password, which getNetwork sends hashed as
					// its second-to-last argument.
					re_password = old_password.getText().toString();
					password = new1_password.getText().toString();
					tempPwd = new2_password.getText().toString();
					// On a mismatch it returns before getNetwork, so no request is sent.
					if (!password.equals(tempPwd)) {
						oxToast("两次密码不一致");
						return;
					}
					break;
			}
			getNetwork();
		});
	}

	public void getNetwork() {
		// An empty password goes out as "" rather than the MD5 of an empty string, so nickname and
		// signature edits carry no password values.
		apiStartLogin()
				.perfPersInfo(
						nickname
						, sex
						, birth
						, emotion_state
						, mobile
						, check_code
						, thumb
						, sign
						, password.isEmpty()?"":StringUtils.getMD5(password)
						, re_password.isEmpty()?"":StringUtils.getMD5(re_password)
						, "")
				.enqueue(new Callback() {
					@Override
					public void onSuccess(JSONObject object) {
						// A reply without res is ignored; a res other than "1" shows the server's
						// msg and keeps the screen open.
						if (object.containsKey("res")) {
							if ("1".equals(object.getString("res"))) {
								if (isChangePassword) {
									oxToast("修改密码成功");
								}else {
									oxToast("头像，用户名，签名审核通过后自动更新");
								}
								finish();
							} else {
								oxToast(object.getString("msg"));
							}
						}
					}
				});
	}

}
