/*
 * Shows the user's profile and sends each row tap to its own handler. onResume calls refreshData,
 * which fetches member info and fills the rows through refreshView, so edits made on the edit,
 * phone and address screens show up on return. The birth date is edited in place: a date picker
 * with an 18-year age check, then a perfPersInfo call. The avatar takes a chain of steps:
 * permissions, then a Matisse pick (request 1005), then a system crop (1009), then compression to
 * 200x200, then a multipart upload, then perfPersInfo with "1" in the thumb position.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.network.RxApi;
import com.orange.orangeutils.network.RxUtils;
import com.orange.orangeutils.utils.CropUtils;
import com.orange.orangeutils.utils.GifSizeFilter;
import com.orange.orangeutils.utils.Glide4Engine;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.dortator.libraryuser.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 个人信息
 * <p>{@link MineInfoEditActivity}</p>
 * <p>{@link MineReceivingAddressActivity}</p>
 */
@Route(path = "/user/mine_info", name = "用户信息")
public class MineInfoModifiActivity extends UserBaseActivity {
	/**
	 * Rows bound by ButterKnife; taps on the listed ones arrive in onViewClicked.
	 */
	@BindView(R.id.iv_mim_user_icon)
	ImageView ivMimUserIcon;
	@BindView(R.id.ll_mim_chushengriqi)
	LinearLayout llMimChushengriqi;
	@BindView(R.id.ll_mim_genggaixingbie)
	LinearLayout llMimGenggaixingbie;
	@BindView(R.id.ll_mim_gexingqianming)
	LinearLayout llMimGexingqianming;
	@BindView(R.id.ll_mim_nicheng)
	LinearLayout llMimNicheng;
	@BindView(R.id.ll_mim_shouhuodizhi)
	LinearLayout llMimShouhuodizhi;
	@BindView(R.id.ll_mim_shoujihao)
	LinearLayout llMimShoujihao;
	@BindView(R.id.ll_mim_touxiang)
	LinearLayout llMimTouxiang;
	@BindView(R.id.ll_mim_xiugaimima)
	LinearLayout llMimXiugaimima;
	@BindView(R.id.ll_mim_zhanghaoleixing)
	LinearLayout llMimZhanghaoleixing;
	@BindView(R.id.tv_mim_zhanghaoleixing)
	TextView tvMimZhanghaoleixing;

	/**
	 * Value labels that refreshView fills from the member-info reply.
	 */
	@BindView(R.id.tv_mine_info_modifi_nicheng_moren)
	TextView tvMineInfoModifiNichengMoren;
	@BindView(R.id.tv_mine_info_modifi_gexingqianming_moren)
	TextView tvMineInfoModifiGexingqianmingMoren;
	@BindView(R.id.tv_mine_info_modifi_genggaixingbie_moren)
	TextView tvMineInfoModifiGenggaixingbieMoren;
	@BindView(R.id.tv_mine_info_modifi_chushengriqi_moren)
	TextView tvMineInfoModifiChushengriqiMoren;
	@BindView(R.id.tv_mine_info_modifi_shoujihao_moren)
	TextView tvMineInfoModifiShoujihaoMoren;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_info_modifi);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from the edit screens this one opens.
		refreshData();
	}

	@OnClick({R.id.ll_mim_touxiang, R.id.ll_mim_nicheng, R.id.ll_mim_gexingqianming,
			R.id.ll_mim_zhanghaoleixing, R.id.ll_mim_xiugaimima, R.id.ll_mim_genggaixingbie,
			R.id.ll_mim_chushengriqi, R.id.ll_mim_shoujihao, R.id.ll_mim_shouhuodizhi})
	public void onViewClicked(View view) {
		int id = view.getId();
		// Branches that return never use this intent; the rest fill it and reach startActivity at
		// the end.
		Intent intent = new Intent();

		if (id == R.id.ll_mim_touxiang) {
			// The avatar flow starts with the permission request; selectThumb runs only after it
			// succeeds.
			requestPermissions();
			return;
		} else if (id == R.id.ll_mim_nicheng) {
			intent.setClass(this, MineInfoEditActivity.class);
			intent.putExtra(MineInfoEditActivity.START_MODE, 0);
		} else if (id == R.id.ll_mim_gexingqianming) {
			intent.setClass(this, MineInfoEditActivity.class);
			intent.putExtra(MineInfoEditActivity.START_MODE, 1);
		} else if (id == R.id.ll_mim_zhanghaoleixing) {
			// The account-type row only displays a value and opens nothing.
			return;
		} else if (id == R.id.ll_mim_xiugaimima) {
			intent.setClass(this, MineInfoEditActivity.class);
			intent.putExtra(MineInfoEditActivity.START_MODE, 2);
		} else if (id == R.id.ll_mim_genggaixingbie) {
			// Sex cannot be changed here; the tap only shows a toast.
			oxToast("注册成功后无法修改性别");
			return;
		} else if (id == R.id.ll_mim_chushengriqi) {
			// The picker opens on today's date, using Calendar's 0-based month as DatePickerDialog
			// expects.
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH);
			int day = cal.get(Calendar.DATE);
			// No date listener is passed; the chosen date is read in the positive button's handler
			// instead.
			DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year,
					month, day);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认", (dialog1, which) -> {
				//通过dialog.getDatePicker()获得dialog上的DatePicker组件，然后可以获取日期信息
				DatePicker datePicker = dialog.getDatePicker();
				int y = datePicker.getYear(); //获得年
				int m = datePicker.getMonth() + 1; //获得月，因为月从0开始计数，所以要加1
				int d = datePicker.getDayOfMonth(); //获得日
				Calendar ccc = Calendar.getInstance();
				// Rejects anyone under 18 by comparing year, then month, then day. With today as
				// month 5 day 10 of year Y, a birth on Y-18 month 5 day 11 is refused, while Y-18
				// month 5 day 10 passes.
				if (y > ccc.get(Calendar.YEAR) - 18) {
					oxToast("未满十八岁不让用哦");
					return;
				} else if (y == (ccc.get(Calendar.YEAR) - 18) && m > (ccc.get(Calendar.MONTH) + 1)) {
					oxToast("未满十八岁不让用哦");
					return;
				} else if (y == (ccc.get(Calendar.YEAR) - 18) && m == (ccc.get(Calendar.MONTH) + 1)
						&& d > ccc.get(Calendar.DATE)) {
					oxToast("未满十八岁不让用哦");
					return;
				}

				// The birth date goes as y-m-d without zero padding (month 3 day 7 gives
				// "...-3-7"), and every other field is empty.
				apiStartLogin().perfPersInfo("", "", y + "-" + m + "-" + d, "", "", "", "", "", "", "", "")
						.enqueue(new Callback() {
							@Override
							public void onSuccess(JSONObject object) {
								if (object.containsKey("res")) {
									if ("1".equals(object.getString("res"))) {
										// Reloads so the new birth date appears.
										refreshData();
									} else {
										oxToast(object.getString("msg"));
									}
								}
							}
						});
			});
			dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog1, which) -> {
			});

			dialog.show();
			return;
		} else if (id == R.id.ll_mim_shoujihao) {
			intent.setClass(instance, BindPhoneActivity.class);
		} else if (id == R.id.ll_mim_shouhuodizhi) {
			intent.setClass(instance, MineReceivingAddressActivity.class);
		}

		instance.startActivity(intent);
	}

	public void refreshData() {
		// loading(1) is undone by loading(0) in requestEnd.
		loading(1);
		api().getMemberInfo().enqueue(new Callback() {
			@Override
			public void onSuccess(JSONObject object) {
				if (object.containsKey("res")) {
					if ("1".equals(object.getString("res"))) {
						refreshView(object);
					}
				}
			}

			@Override
			public void requestEnd() {
				loading(0);
			}
		});
	}

	public void refreshView(JSONObject object) {
		tvMineInfoModifiNichengMoren.setText(object.getString("nickname"));
		tvMineInfoModifiGexingqianmingMoren.setText(object.getString("sign"));
		GlideUtils.loadCircleThumbImage(instance, object.getString("thumb"), ivMimUserIcon);

		tvMineInfoModifiNichengMoren.setText(object.getString("nickname"));
		tvMineInfoModifiGexingqianmingMoren.setText(object.getString("sign"));
		// Only "1" shows 男 (male); any other value, including a missing one, shows 女 (female).
		tvMineInfoModifiGenggaixingbieMoren.setText("1".equals(object.getString("sex")) ? "男" : "女");
		tvMineInfoModifiShoujihaoMoren.setText(object.getString("mobile"));

		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		// birth is read as seconds since the epoch and multiplied by 1000 for Date, so "86400"
		// formats as the day after the epoch in the device's time zone. A missing or non-numeric
		// value makes Long.valueOf throw.
		String date = sdr.format(new Date(Long.valueOf(object.getString("birth")) * 1000));

		String type = "官方账号";
		// A stored login_type replaces the default 官方账号 (official account) label.
		if (!TextUtils.isEmpty((configApplication.getSharedPreferences("login_type")))) {
			type = configApplication.getSharedPreferences("login_type");
		}
		tvMimZhanghaoleixing.setText(type);
		tvMineInfoModifiChushengriqiMoren.setText(date);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1005 is the Matisse request from selectThumb; only the first picked Uri is sent to the
		// crop screen.
		if (requestCode == 1005 && resultCode == RESULT_OK) {
			Uri uri = Matisse.obtainResult(data).get(0);
			Intent intent = CropUtils.invokeSystemCrop(uri);
			try {
				startActivityForResult(intent, 1009);
			} catch (ActivityNotFoundException anfe) {
				oxToast("无法裁剪图片，请重试");
			}
		} else if (requestCode == 1009 && resultCode == RESULT_OK) {
			// Compresses the file at CropUtils.getPath() to at most 200x200 on the io scheduler
			// and hands it to onCompressEnd on the main thread; errors are only printed.
			new Compressor(this)
					.setMaxHeight(200)
					.setMaxWidth(200)
					.compressToFileAsFlowable(new File(CropUtils.getPath()))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(this::onCompressEnd, Throwable::printStackTrace);
		}
	}

	/**
	 * Builds the upload form: the user id from the uid preference, the type "thumb" and the image
	 * as part thumb0.
	 */
	public void onCompressEnd(File file) {
		List<MultipartBody.Part> parts = new ArrayList<>();
		parts.add(RxUtils.toRequestBodyOfText("id", getSharedPreferences("uid")));
		parts.add(RxUtils.toRequestBodyOfText("type", "thumb"));
		parts.add(RxUtils.toRequestBodyOfImage("thumb0", file));

		RetrofitManager.getInstance().createReq(RxApi.class, "http://img.example")
				.uploadPhoto(parts)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(resultBean -> {
					// The success toast needs a non-null imgurl list; the first URL is logged.
					if (resultBean != null && resultBean.imgurl != null) {
						LogUtils.d("TAG", "" + resultBean.imgurl.get(0));
						oxToast("头像上传成功，请耐心等待审核");
					}
				})
				.flatMap(resultBean -> RetrofitManager.getInstance().createReq(RxApi.class, "")
						.perfPersInfo("", "", "", "", "", "", "1", "", "", "", ""))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(responseBody -> {
							// 修改成功
						},
						throwable -> {
							// An error from either request ends up here.
							oxToast("头像修改失败，请检查网络后重试");
						});
	}

	private void requestPermissions() {
		// With several permissions, request emits a single true only when all are granted;
		// otherwise no picker opens.
		RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
		rxPermissions
				.request(Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(aBoolean -> {
					if (aBoolean) { // 配置好了权限。
						selectThumb();
					}
				});
	}

	void selectThumb() {
		// Picks a single image, with camera capture through the given file provider authority.
		// GIFs over 320x320 or 5 K*K bytes are filtered out, and originals are capped at 10. The
		// result comes back to onActivityResult as 1005.
		Matisse.from(instance)
				.choose(MimeType.ofImage())
				.showSingleMediaType(true)
				.countable(true)
				.capture(true)
				.captureStrategy(new CaptureStrategy(true, "com.dortator.orange.fileProvider"))
				.maxSelectable(1) // 每次选择上限数
				.addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
				.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
				.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
				.thumbnailScale(0.85f)
				.imageEngine(new Glide4Engine())    // 使用glide加载引擎
				.originalEnable(true)
				.maxOriginalSize(10)
				.forResult(1005);
	}
}
