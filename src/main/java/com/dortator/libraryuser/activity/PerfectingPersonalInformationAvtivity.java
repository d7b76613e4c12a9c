/*
 * Collects a new user's profile (nickname, gender, relationship status, birth date and signature),
 * submits it, then sends the user to the recommended-users screen. The avatar path runs from a
 * permission request through the Matisse picker (request 1005), the system cropper (request 1009)
 * and a compressor. The compressor's callbacks set isUploadThumb, which commit reads to decide
 * whether to upload the cropped file. When other is non-null, the phone-binding section is shown
 * and commit also requires a phone number and SMS code; the code button sends the SMS and runs a
 * 60-step countdown task. An inviter uid read from the from_str preference hides the invitation
 * field and triggers scanBang after submission.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.orange.orangeutils.model.UpLoadData;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.RetrofitManager;
import com.orange.orangeutils.network.RxApi;
import com.orange.orangeutils.network.RxUtils;
import com.orange.orangeutils.utils.CountNumberAsyncTask;
import com.orange.orangeutils.utils.CropUtils;
import com.orange.orangeutils.utils.GifSizeFilter;
import com.orange.orangeutils.utils.Glide4Engine;
import com.orange.orangeutils.utils.LGImgCompressor;
import com.orange.orangeutils.utils.Utils;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.R2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

/**
 * 完善个人信息
 *
 */
@Route(path = "/user/ppif",name = "完善用户信息")
public class PerfectingPersonalInformationAvtivity extends UserBaseActivity implements View.OnClickListener, LGImgCompressor.CompressListener {


    EditText nichengEditText;


    EditText gexingqianmingEditText;

    TextView commitTextView;

    TextView dateTextView;

    EditText yanzhengmaEditText;

    TextView yanzhengmaTextView;

    EditText shoujiEditText;

    LinearLayout bind_phone;

    ImageView ivPpinfoUserIcon;
    /**
     * Set by onCompressEnd and reset by onCompressStart, so commit uploads the avatar only after a
     * cropped image has been fully compressed.
     */
    boolean isUploadThumb=false;

    /**
     * Countdown task for the SMS-code button; onClick checks its status to block a second request
     * while it runs, and onDestroy cancels it.
     */
    CountNumberAsyncTask yanzhengmaAsyncTask;
    /**
     * Inviter uid taken from the from_str preference; when it is non-empty, commit calls scanBang
     * with it.
     */
    String duid;
    @Autowired
    String other;//是否是其它地方进来的 用于绑定手机号
    /**
     * This field and the three below are filled by the generated binding class, not by
     * findViewById in onCreate.
     */
    @BindView(R2.id.et_invitation_code)
    EditText etInvitationCode;
    @BindView(R2.id.invitation_layout)
    LinearLayout invitationLayout;
    @BindView(R2.id.group_xingbie)
    RadioGroup xingbieRadioGroup;
    @BindView(R2.id.qinganzhuangkuang)
    RadioGroup qingganRadioGroup;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfecting_personal_information_avtivity);
        nichengEditText = (EditText) this.findViewById(R.id.et_nicheng);
        gexingqianmingEditText = (EditText) this.findViewById(R.id.et_gexingqianming);
        commitTextView = (TextView) this.findViewById(R.id.tv_commit);
        dateTextView = (TextView) this.findViewById(R.id.tv_date);
        ivPpinfoUserIcon = findViewById(R.id.iv_ppinfo_user_icon);
        // A not-yet-run task, so the first click on the code button passes the RUNNING check in
        // onClick.
        yanzhengmaAsyncTask = new CountNumberAsyncTask();
        bind_phone=findViewById(R.id.bind_phone);
        shoujiEditText = (EditText) this.findViewById(R.id.et_phone_number);
        yanzhengmaEditText = (EditText) this.findViewById(R.id.et_yasnzhengma);
        yanzhengmaTextView = (TextView) this.findViewById(R.id.tv_huoquyanzhengma);
        yanzhengmaTextView.setOnClickListener(this);
        // Only callers that supply other get the phone-binding section; commit applies the same
        // test to decide whether phone and code are required.
        if(other!=null) {

            bind_phone.setVisibility(View.VISIBLE);
        }else{

            bind_phone.setVisibility(View.GONE);
        }
        commitTextView.setOnClickListener(this);
        dateTextView.setOnClickListener(this);
        ivPpinfoUserIcon.setOnClickListener(this);

        Calendar calendar=Calendar.getInstance();

        // Calendar months are 0-based, hence the +1; on March 5 of year Y the text becomes Y-3-5
        // with no zero padding, and commit sends this text as the birth date unless the picker
        // replaces it.
        dateTextView.setText(""+calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+calendar.get(Calendar.DAY_OF_MONTH));

        //判断是否有邀请码
        if(!TextUtils.isEmpty(getSharedPreferences("from_str"))){
            // The preference holds a JSON object and only its uid key is read; a missing or empty
            // uid leaves the invitation field visible.
            JSONObject jsonObject=JSON.parseObject(getSharedPreferences("from_str"));
            if(jsonObject.containsKey("uid")){
                duid=jsonObject.getString("uid");
                //如果邀请人不为空，就隐藏邀请码输入框
                if(!TextUtils.isEmpty(duid)){
                    invitationLayout.setVisibility(View.GONE);
                }
            }
        }

        getImToken();
    }

    /**
     * 提交个人信息
     */
    public void commit(String thump){

        // sex and qgzk stay null when no radio button is checked, which verification reports as an
        // empty field.
        String sex=null;

        String qgzk=null;
        int sexId = xingbieRadioGroup.getCheckedRadioButtonId();
        // Gender is sent as 1 for radio_nan and 0 for radio_nv.
        if (sexId == R.id.radio_nan) {
            sex="1";
        } else if (sexId == R.id.radio_nv) {
            sex="0";
        }

        int qgzkId = qingganRadioGroup.getCheckedRadioButtonId();
        // Relationship status maps danshen, relian and yihun to 1, 2 and 3.
        if (qgzkId == R.id.danshen) {
            qgzk="1";
        } else if (qgzkId == R.id.relian) {
            qgzk="2";
        } else if (qgzkId == R.id.yihun) {
            qgzk="3";
        }


        String nicheng=nichengEditText.getText().toString();
        String date=  dateTextView.getText().toString();
        String sign=gexingqianmingEditText.getText().toString();
        String phone="";//手机号暂时是空字符串
        String code="";//验证码暂时是空字符串

        // Phone and code are checked only in binding mode; otherwise both are sent as empty
        // strings.
        if(other!=null){
            if(shoujiEditText.getText().toString().equals("")){
                instance.oxToast("请填写手机号");
                return;
            }

            if(yanzhengmaEditText.getText().toString().equals("")){
                instance.oxToast("请填写验证码");
                return;
            }
            phone=shoujiEditText.getText().toString();
            code=yanzhengmaEditText.getText().toString();


        }

        // Order matters: verification pairs each index with its label, so index 0 is the nickname,
        // 1 the gender and 2 the relationship status.
        List<String> list = new ArrayList<>();
        list.add(nicheng);
        list.add(sex);
        list.add(qgzk);
        if(verification(list)){
            // Shows the loading state; requestEnd below clears it with loading(0).
            loading(1);
            // Arguments are positional; the invitation code is trimmed, and thump (empty when
            // called from the submit button) fills the avatar slot.
            apiStartLogin().perfPersInfo(nicheng,sex,date,qgzk,phone,code,thump,sign,"","",etInvitationCode.getText().toString().trim()).enqueue(new Callback(){
                @SuppressLint("WrongConstant")
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Only a response that passes Utils.jsonObjectVerification leads to
                    // friend-adding and navigation.
                    if(Utils.jsonObjectVerification(instance,jsonObject)){
                        if(!TextUtils.isEmpty(etInvitationCode.getText().toString().trim())&&!TextUtils.isEmpty(jsonObject.getString("imuid"))){
                            //如果邀请码不为空，并且imuid不为空，本地直接加好友
                            localAddFriend(jsonObject.getString("imuid"));
                        }
                        // Clearing the task makes the recommended-users screen the new root, so
                        // back cannot return to this screen.
                        ARouter.getInstance().build("/user/recommendedUsersActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation();
                    }
                }

                @Override
                public void requestEnd() {
                    instance.loading(0);
                }
            });

            // Runs right after the profile request is enqueued, without waiting for it. The upload
            // posts the cropped file with the stored uid; once it emits, a second perfPersInfo
            // call is made whose only non-empty argument is 1 in the avatar position.
            if(isUploadThumb) {
                File file = new File(CropUtils.getPath());

                List<MultipartBody.Part> requestBodyList = new ArrayList<>();
                requestBodyList.add(RxUtils.toRequestBodyOfText("id",  getSharedPreferences("uid")));
                requestBodyList.add(RxUtils.toRequestBodyOfText("type","thumb"));
                requestBodyList.add(RxUtils.toRequestBodyOfImage("thumb0",file));
                RetrofitManager.getInstance().createReq(RxApi.class,"http://images.example").uploadPhoto(requestBodyList)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(upLoadData -> {
                            // The success toast appears only when the upload returns an image URL;
                            // an error anywhere in the chain shows the failure toast instead.
                            if(upLoadData != null){
                                if(upLoadData.imgurl != null){

                                    oxToast("头像上传成功，请耐心等待审核");

                                }
                            }
                        })
                        .flatMap((Function<UpLoadData, ObservableSource<ResponseBody>>) upLoadData ->
                                RetrofitManager.getInstance().createReq(RxApi.class, "").perfPersInfo("","","","","","","1","","","",""))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBody -> {}, (Throwable throwable) -> oxToast("头像上传失败，请重试"));
            }


            // Also started without waiting for the profile request; it runs whenever an inviter
            // uid was read in onCreate.
            if(!TextUtils.isEmpty(duid)) {
                scanBang(duid);
            }
        }
    }

    private void scanBang(String duid) {
        // The friend is added locally only when res is 1 and imuid is non-empty; any other
        // response is ignored.
        apiStartLogin().scanBang(duid,"").enqueue(new Callback() {

            @Override
            public void onSuccess(JSONObject jsonObject) {

                if(jsonObject.containsKey("res")){
                    if("1".equals(jsonObject.getString("res"))){

                        if(!TextUtils.isEmpty(jsonObject.getString("imuid"))){

                            localAddFriend(jsonObject.getString("imuid"));
                        }
                    }

                }
            }
        });
    }

    /**
     * 点击事件处理函数
     * @param v 点击事件View
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        int resId=v.getId();
        if(R.id.tv_date==resId){
            Calendar mCalendar=Calendar.getInstance();
            // The picker starts 18 years back, one day before today's date, near the latest
            // accepted birth date.
            int c_Year = mCalendar.get(Calendar.YEAR)-18;
            int c_Month = mCalendar.get(Calendar.MONTH);
            int c_Day = mCalendar.get(Calendar.DATE)-1;
            // No date-set listener is passed; the positive button reads the picker itself, so an
            // invalid choice can be rejected before the text changes.
            DatePickerDialog datePickerDialog=new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null, c_Year, c_Month, c_Day);
            datePickerDialog.setCancelable(true);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确认",  (dialogInterface, i) -> {
                DatePicker datePicker = datePickerDialog.getDatePicker();
                int year = datePicker.getYear();
                //0-11
                int month = datePicker.getMonth()+1;
                //1-31
                int day = datePicker.getDayOfMonth();
                Calendar calendar = Calendar.getInstance();
                // Rejects birth dates later than today minus 18 years: if today is day 10 of month
                // 6 in year Y, then Y-18, month 6, day 11 is refused, while day 10 or any earlier
                // year is accepted.
                if(year > calendar.get(Calendar.YEAR)-18){
                    oxToast("未满十八岁不让用哦");
                    return;
                }
                if(year == calendar.get(Calendar.YEAR)-18){
                    if(month > calendar.get(Calendar.MONTH)+1){
                        oxToast("未满十八岁不让用哦");
                        return;
                    }
                    if(month == calendar.get(Calendar.MONTH)+1 && day > calendar.get(Calendar.DAY_OF_MONTH)){
                        oxToast("未满十八岁不让用哦");
                        return;
                    }
                }

                // Same unpadded year-month-day format as the default set in onCreate.
                dateTextView.setText(""+year+"-"+month+"-"+day);

            });
            datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",  (dialogInterface, i) -> {

            });
            datePickerDialog.show();
        }else if(R.id.tv_commit == resId){
            // The submit button always passes an empty avatar value; a chosen avatar goes through
            // the separate upload inside commit.
            commit("");
        }else if(R.id.iv_ppinfo_user_icon == resId){
            // Tapping the avatar starts the permission, pick, crop and compress sequence.
            requestPermissions();
        } else if(R.id.tv_huoquyanzhengma == resId){
            // Ignored while a countdown runs, so only one SMS request is sent per countdown; a new
            // countdown starts only when getVerificationCode accepted the number.
            if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() != AsyncTask.Status.RUNNING) {
                if(getVerificationCode()){
                    yanzhengmaAsyncTask = new CountNumberAsyncTask();
                    // Each progress value replaces the button text, and the finish callback
                    // restores 重新获取 so the user can request again.
                    yanzhengmaAsyncTask.setProgressCallBack((result) -> {
                        yanzhengmaTextView.setText(""+result);
                    });
                    yanzhengmaAsyncTask.setPostCallBack(() -> {
                        yanzhengmaTextView.setText("重新获取");
                    });
                    yanzhengmaAsyncTask.execute(60);
                }
            }
        }
    }

    //请求验证码
    public boolean getVerificationCode(){
        String phone =  shoujiEditText.getText().toString();
        // Accepts an optional leading 0, then 1 followed by ten digits: an 11-digit number
        // starting with 1 passes, while a 10-digit one fails.
        Pattern pattern = Pattern.compile("^0?(1)[0-9]{10}$");
        if(pattern.matcher(phone).matches()){

            // true is returned as soon as the request is enqueued, before any reply, so the
            // countdown starts even if the server rejects the number; the server's msg, if
            // present, is shown as a toast.
            apiStartLogin().getSmsCode(phone,"bind","txt").enqueue(new Callback() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    if(jsonObject == null){
                        return;
                    }
                    if(jsonObject.containsKey("msg")){

                        instance.oxToast(jsonObject.getString("msg"));
                    }
                }
            });

        }else{
            instance.oxToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Returns false at the first null or empty entry and shows its label from names; the list must
     * not have more entries than names.
     */
    private boolean verification(List<String> list){
        String[] names = {"昵称", "性别", "情感状况"};
        for (int i = 0; i < list.size(); i++) {
            String item = list.get(i);
            if(item==null || item.length()==0){
                Toast.makeText(getApplicationContext(), names[i] + "不能为空", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return  true;
    }




    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(grant -> {
                    // RxPermissions emits one boolean that is true only if all three permissions
                    // were granted; otherwise the picker does not open.
                    if (grant) {
                        selectPic();
                    }
        });
    }

    void selectPic() {
        // Single-image picker with camera capture; request code 1005 ties its result to
        // onActivityResult.
        Matisse.from(instance)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.dortator.orange.fileProvider"))
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new Glide4Engine())    // for glide-V4
                .originalEnable(true)
                .maxOriginalSize(10)
                .forResult(1005);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005 is the picker result: the first chosen URI is handed to the system cropper under
        // request 1009.
        if(requestCode == 1005 && resultCode == Activity.RESULT_OK){
            List<Uri> uris =  Matisse.obtainResult(data);
            try {
                startActivityForResult(CropUtils.invokeSystemCrop(uris.get(0)), 1009);
            } catch (ActivityNotFoundException anfe) {
                // Thrown when no activity can handle the crop intent.
                oxToast("无法裁剪图片，请重试");
            }
        }else if(requestCode == 1009 && resultCode == Activity.RESULT_OK){
            // 1009 is the crop result: the cropped file at CropUtils.getPath() is compressed, and
            // this activity receives the start and end callbacks.
            LGImgCompressor.getInstance(this)
                    .withListener(this)
                    .starCompress(CropUtils.getPath(), 200, 200, 200);
        }
    }

    @Override
    public void onCompressStart() {
        isUploadThumb = false;
    }

    @Override
    public void onCompressEnd(LGImgCompressor.CompressResult compressResult) {
        isUploadThumb = true;
        // Loads the cropped path rather than using compressResult; commit uploads the same path.
        File file = new File(CropUtils.getPath());
        // Glide refuses loads for a destroyed activity, and compression can finish after the
        // screen is gone.
        if(!isDestroyed()){
            Glide.with(this).load(file).into(ivPpinfoUserIcon);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer write to the code button after
        // destruction.
        if (yanzhengmaAsyncTask != null && yanzhengmaAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            yanzhengmaAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Not calling super means the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
