/*
 * Shows the user's own QR code and lets them bind to someone by phone number. In onCreate it
 * builds a QR bitmap from the stored uid, hides the binding controls for identify types "3" and
 * "4", and wires the scan icon and the bind button. The bind request finishes the activity whether
 * it succeeds or not, and a successful bind also posts an event. Each onResume refetches the
 * binding details and fills in the day count and the inviter and advisor rows. A long press on the
 * code builds and saves a picture through DrawLongPictureUtil, and its listener is removed in
 * onDestroy.
 */
package com.dortator.libraryuser.activity;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.network.Callback;
import com.orange.orangeutils.network.CallbackT;
import com.orange.orangeutils.utils.GlideUtils;
import com.orange.orangeutils.utils.LogUtils;
import com.orange.orangeutils.utils.QRCodeUtil;
import com.orange.orangeutils.utils.Utils;
import com.orange.orangeutils.view.TopView;
import com.dortator.libraryuser.R2;
import com.dortator.libraryuser.model.MineQRCodeBean;
import com.dortator.libraryuser.util.DrawLongPictureUtil;
import com.dortator.orange.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的二维码详情界面
 */
@Route(path = "/user/myqrcode", name = "我的二维码")
public class MineQRCodeActivity extends UserBaseActivity {

    @BindView(R2.id.mine_qrcode_topview)
    TopView mineQrcodeTopview;
    @BindView(R2.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R2.id.tv_qrcode_left)
    TextView tvQrcodeLeft;
    @BindView(R2.id.iv_qrcode_left)
    ImageView ivQrcodeLeft;
    @BindView(R2.id.tv_qrcode_right)
    TextView tvQrcodeRight;
    @BindView(R2.id.iv_qrcode_right)
    ImageView ivQrcodeRight;
    @BindView(R2.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R2.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R2.id.view_interval)
    View viewInterval;
    @BindView(R.id.bing_layout)
    View bingLayout;

    //你绑定给我的时间
    @BindView(R.id.time_when_you_emmm)
    TextView timeWhenYouEmmm;
    //绑定栏上面整体
    @BindView(R.id.top_ll_layout)
    LinearLayout top_ll_layout;
    //绑定栏下面整体
    @BindView(R.id.bottom_ll_layout)
    LinearLayout bottom_ll_layout;
    @BindView(R.id.qrcode_et)
    EditText qrcodeEt;
    @BindView(R.id.qrcode_btn)
    Button qrcodeBtn;
    //长图生成并保存的工具
    private DrawLongPictureUtil drawLongPictureUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.dortator.libraryuser.R.layout.activity_mine_qrcode);
        // Must come before any field access below, since every annotated view is still null until
        // this call fills it in.
        ButterKnife.bind(this);
        // Encodes the stored uid into a square bitmap 165 dp on each side, converted to pixels for
        // the current screen density.
        Bitmap pic1bitmap = QRCodeUtil.createQRCodeBitmap(configApplication.getSharedPreferences("uid"), Utils.dp2px(instance, 165.0F), Utils.dp2px(instance, 165.0F));
        ivQrcode.setImageBitmap(pic1bitmap);
        // Accounts of identify type "3" or "4" get neither the scan icon nor the layouts above and
        // below the binding area, so they cannot bind anyone from this screen.
        if ("3".equals(getSharedPreferences("identify_type")) || "4".equals(getSharedPreferences("identify_type"))) {
            mineQrcodeTopview.setIvVisible(false);
            bottom_ll_layout.setVisibility(View.GONE);
            top_ll_layout.setVisibility(View.GONE);
        }
        mineQrcodeTopview.setIvOnClickListener(() -> ARouter.getInstance().build("/user/scan_code").navigation());

        qrcodeBtn.setOnClickListener((view) -> {
            // String.valueOf turns a null Editable into the text "null", which isn't empty, so
            // this emptiness check catches only a truly blank field.
            String phoneNum = String.valueOf(qrcodeEt.getText());
            if (TextUtils.isEmpty(phoneNum)) {
                instance.oxToast("请输入手机号码");
                return;
            }
            // The loading shown here is cleared in requestEnd, not in onSuccess, so it also goes
            // away when the request fails.
            loading(1);
            apiStartLogin().scanBang("", phoneNum).enqueue(new Callback() {
                @Override
                public void requestEnd() {
                    loading(0);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    if (response.containsKey("res") && "1".equals(response.getString("res"))) {
                        oxToast("绑定成功");
                        sendBindSuccessEvent();
                    } else {
                        oxToast(response.getString("msg"));
                    }
                    // Runs on both branches, so the screen closes after any server answer, and a
                    // failed bind leaves only the toast with the server's msg.
                    finish();
                }
            });
        });

    }

    @Override
    public void onResume() {
        // Called on every resume, not only at creation, so returning from the scan screen
        // refreshes the binding details.
        getNetWork();
        super.onResume();

    }

    /**
     * 从服务器获取绑定信息
     */
    public void getNetWork() {
        apiStartLogin("").getScan().enqueue(new CallbackT<MineQRCodeBean>() {
            @Override
            public void onSuccess(MineQRCodeBean bean) {
                //绑定服务器返回时间
                SpannableStringBuilder style = new SpannableStringBuilder("您与我们亲密接触" + bean.getDate() + "天");
                // The colour span covers exactly the day count. With a date of "12" the prefix has
                // 8 characters, so the span runs from 8 to 10. SPAN_EXCLUSIVE_INCLUSIVE means text
                // appended at the end would also take the colour.
                style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(instance, com.dortator.libraryuser.R.color.colorTheme)), "您与我们亲密接触".length(), "您与我们亲密接触".length() + bean.getDate().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                timeWhenYouEmmm.setText(style);
                //判断是否有绑定业务员或别的人
                if (!"3".equals(getSharedPreferences("identify_type")) && !"4".equals(getSharedPreferences("identify_type"))) {
                    // The binding area is hidden only when both an inviter and an advisor are
                    // present; with only one of them, that side is filled in and the area stays
                    // visible.
                    if (bean.getB_uid() != null && bean.getB_waiter() != null) {
                        bingLayout.setVisibility(View.GONE);
                    }
                    if (bean.getB_uid() != null) {
                        GlideUtils.loadCircleThumbImage(instance, bean.getB_uid().getThumb(), ivQrcodeLeft);
                        String string = "您通过，" + bean.getB_uid().getNickname() + "邀请，加入的桔色app";
                        SpannableStringBuilder style1 = new SpannableStringBuilder(string);
                        // Colours just the inviter's nickname. Its span starts after the
                        // 4-character lead text and runs for the nickname's length.
                        style1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(instance, com.dortator.libraryuser.R.color.colorTheme)), "您通过，".length(), "您通过，".length() + bean.getB_uid().getNickname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvQrcodeLeft.setText(style1);
                    }
                    if (bean.getB_waiter() != null) {
                        GlideUtils.loadCircleThumbImage(instance, bean.getB_waiter().getThumb(), ivQrcodeRight);
                        String tels = "您的专属情趣顾问" + bean.getB_waiter().getNickname();
                        SpannableStringBuilder style1 = new SpannableStringBuilder(tels);
                        style1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(instance, com.dortator.libraryuser.R.color.colorTheme)), "您的专属情趣顾问".length(), "您的专属情趣顾问".length() + bean.getB_waiter().getNickname().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvQrcodeRight.setText(style1);
                    }

                }
            }
        });
    }

    @OnLongClick(R.id.iv_qrcode)
    boolean longClickSave() {
        //保存到本地
        loading(1);
        drawLongPictureUtil = new DrawLongPictureUtil(this);
        drawLongPictureUtil.setListener(new DrawLongPictureUtil.Listener() {
            @Override
            public void onSuccess(String picPath) {
                // The listener's work is posted to the main thread so loading and the toast always
                // run there, whichever thread calls back.
                runOnUiThread(() -> {
                    loading(0);
                    Toast.makeText(instance, "图片保存到相册" + picPath, Toast.LENGTH_LONG).show();
                    // Asks the media scanner to index the saved file as a JPEG so it appears in
                    // the gallery; the callback only logs the path and its content URI.
                    MediaScannerConnection.scanFile(MineQRCodeActivity.this, new String[]{picPath}, new String[]{"image/jpeg"},
                            (s, uri1) -> LogUtils.d("TAG", s + "\r\n" + uri1));
                });
            }

            @Override
            public void onFail() {
                runOnUiThread(() -> {
                    loading(0);
                });
            }
        });
        drawLongPictureUtil.downloadAllImage();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // drawLongPictureUtil stays null unless a long press happened, so the check is needed.
        // Removing the listener stops a late result from touching this finished activity.
        if (drawLongPictureUtil != null)
            drawLongPictureUtil.removeListener();
    }

    final void sendBindSuccessEvent() {
        // The event carries only flag 1020. Subscribers on the default EventBus have to match that
        // flag to react to a successful bind.
        EventbusBean param = new EventbusBean<>();
        param.setTempFlag(1020);
        EventBus.getDefault().post(param);
    }
}
