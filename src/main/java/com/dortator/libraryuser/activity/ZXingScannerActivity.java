/*
 * Scans a QR code either live from the camera or from an image the user picks, and sends the
 * decoded text to the scanBang endpoint to bind. The camera starts in onStart only after the
 * permission dispatcher confirms CAMERA access, and it stops in onStop. The dispatcher calls back
 * into the rationale, denied and never-ask-again hooks, which all share one alert helper. Gallery
 * images are decoded on a worker thread and the result is handed back to the UI thread. Both
 * camera and gallery results end in scanBang, which closes the activity once the server answers.
 */
package com.dortator.libraryuser.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.alertview.AlertView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.orange.orangeutils.bean.EventbusBean;
import com.orange.orangeutils.enums.FromFlag;
import com.orange.orangeutils.network.Callback;
import com.dortator.libraryuser.R;
import com.dortator.libraryuser.util.BitmapUtil;
import com.dortator.libraryuser.util.RGBLuminanceSource;

import java.util.Hashtable;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 二维码扫描：相机扫码或从相册选图识别，识别结果用于绑定
 */

@Route(path = "/user/scan_code", name = "二维码扫描")
@RuntimePermissions
public class ZXingScannerActivity extends UserBaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * Whether the torch is on; the flash button flips it together with the icon.
     */
    private Boolean isFlash = false;
    private Bitmap scanBitmap;
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    private ProgressDialog mProgress;

    @BindView(R.id.flash)
    ImageView flash;
    @BindView(R.id.mScannerView)
    ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_zxing_scanner);
        mScannerView.setResultHandler(this);// Register ourselves as a handler for scan results.
    }

    @Override
    public void onStart() {
        // The permission check runs on every start because onStop stops the camera each time the
        // activity leaves view; if access is already granted, startCamera runs straight away.
        ZXingScannerActivityPermissionsDispatcher.startCameraWithPermissionCheck((ZXingScannerActivity) this.instance);
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The camera is released whenever the activity is no longer visible.
        mScannerView.stopCamera();
    }

    @NeedsPermission(Manifest.permission.CAMERA)
    public void startCamera() {
        mScannerView.startCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to generated method
        ZXingScannerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showDialog(final PermissionRequest request) {
        alertPermiss(FromFlag.ShowRationale, "我们需要相机权限来扫描二维码", new String[]{"取消", "确定"}, request);
    }

    @OnPermissionDenied(Manifest.permission.CAMERA)
    void deniedDialog() {
        alertPermiss(FromFlag.PermissionDenied, "您拒绝了相机权限，我们不能扫描二维码了", new String[]{"取消", "确定"}, null);
    }

    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void whyNeverAskAgain() {
        alertPermiss(FromFlag.NeverAskAgain, "需要访问相机的权限，不开启将无法使用！", new String[]{"取消", "确定"}, null);
    }

    /**
     * Index of the alert button last pressed, read when the alert is dismissed; -1 means no
     * button.
     */
    int posFlag = -1;

    private void alertPermiss(FromFlag fromFlag, String msg, String[] ds, PermissionRequest request) {
        new AlertView("提示", msg, null, ds, null,
                ZXingScannerActivity.this.instance, AlertView.Style.Alert, (o, position) -> posFlag = position)
                .setOnDismissListener(o -> {
                    // For the rationale, button 0 (取消) closes the screen and button 1 (确定) lets
                    // the request go on to the system prompt. After a denial the screen closes
                    // whatever was pressed. For never-ask-again, button 1 opens this app's details
                    // page in system settings so the camera can be granted there. Dismissing
                    // without a button leaves -1, which does nothing in the rationale and
                    // never-ask-again cases.
                    switch (fromFlag) {
                        case ShowRationale:
                            if (posFlag == 0) finish();
                            else if (posFlag == 1) request.proceed();
                            break;
                        case PermissionDenied:
                            finish();
                            break;
                        case NeverAskAgain:
                            if (posFlag == 0) finish();
                            else if (posFlag == 1) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", this.instance.getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                    }})
                .show();
        // The reset follows show() so that an index left by an earlier alert is not acted on.
        posFlag = -1;//初始化默认不执行任何操作
    }

    @Override
    public void handleResult(Result rawResult) {
        scanBang(rawResult.getText());

    }

    @OnClick({R.id.flash, R.id.scanner_img})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.flash) {
            // When the torch was on, this turns it off and shows the flash_on icon; otherwise it
            // turns it on and shows flash_off.
            if (isFlash) {
                isFlash = false;
                flash.setImageResource(R.mipmap.flash_on);
                mScannerView.setFlash(false);
            } else {
                isFlash = true;
                flash.setImageResource(R.mipmap.flash_off);
                mScannerView.setFlash(true);
            }
        } else if (id == R.id.scanner_img) {
            Intent innerIntent = new Intent(); // "android.intent.action.GET_CONTENT"
            // Below API 19 the gallery pick uses ACTION_GET_CONTENT, and from API 19 on it uses
            // ACTION_OPEN_DOCUMENT; either way only image types are offered, and the pick returns
            // with request code 100.
            if (Build.VERSION.SDK_INT < 19) {
                innerIntent.setAction(Intent.ACTION_GET_CONTENT);
            } else {
                innerIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            }
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, REQUEST_CODE_SCAN_GALLERY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 100 are handled; cancelled picks and other
        // codes just reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN_GALLERY:
                    handleAlbumPic(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理选择的图片
     */
    private void handleAlbumPic(Intent data) {
        Uri uri = data.getData();
        mProgress = new ProgressDialog(this);
        mProgress.setMessage("正在扫描...");
        // The progress dialog cannot be cancelled, so it stays until run dismisses it on the UI
        // thread.
        mProgress.setCancelable(false);
        mProgress.show();
        // Decoding runs on a new thread to keep the UI thread free; run then posts the outcome
        // back.
        new Thread(() -> run(uri)).start();
    }

    private void run(Uri uri) {
        Result result = scanningImage(uri);
        runOnUiThread(() -> {
            mProgress.dismiss();
            // A null result covers both a missing URI and a decode that found no valid QR code;
            // both show 识别失败 and keep the screen open for another try.
            if (result != null) {
                scanBang(result.getText());

            } else {
                this.instance.oxToast("识别失败");
            }
        });
    }

    /**
     * 扫描二维码图片的方法
     */
    public Result scanningImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); // 设置二维码内容的编码

        // The picked image is loaded through BitmapUtil.decodeUri with 500 and 500 as arguments
        // and kept in scanBitmap, then binarized with HybridBinarizer for the QR reader.
        scanBitmap = BitmapUtil.decodeUri(this, uri, 500, 500);
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            // NotFound, Checksum and Format failures are printed and turned into a null result,
            // which the caller treats as a failed scan.
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void scanBang(String code) {
        apiStartLogin().scanBang(code, "").enqueue(new Callback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Success requires "res" to be present and equal to "1". It then shows a toast,
                // posts the event for listeners and, when the response carries a non-empty imuid,
                // adds that account as a friend through localAddFriend. Otherwise the server's msg
                // is shown.
                if (jsonObject.containsKey("res") && "1".equals(jsonObject.getString("res"))) {
                    oxToast("绑定成功");
                    //通知好友列表更新
                    sendBindSuccessEvent();
                    if (!TextUtils.isEmpty(jsonObject.getString("imuid"))) {
                        localAddFriend(jsonObject.getString("imuid"));
                    }

                } else {
                    oxToast(jsonObject.getString("msg"));
                }
                // Both outcomes return RESULT_OK to the caller and close the screen, so a failed
                // bind also ends scanning.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void sendBindSuccessEvent() {
        EventbusBean eventbusBean = new EventbusBean<>();
        // Listeners tell this event apart by temp flag 1020, so subscribers must check the same
        // value.
        eventbusBean.setTempFlag(1020);
        EventBus.getDefault().post(eventbusBean);
    }
}
