/*
 * Takes the call's parameters from intent extras, builds an AVChatController and a
 * FloatAVChatVideoUI over them, and branches on whether call data came in. With none it goes
 * through the permissions dispatcher, whose callbacks place the outgoing call; with data it shows
 * the call at once. A hang-up observer, registered in onCreate and removed in onDestroy, closes
 * the screen when this controller's chat is hung up. Leaving by back or by the minimize button
 * hands the call data to FloatVideoService before finishing.
 */
package com.netease.nim.avchatkit.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.controll.AVChatController;
import com.netease.nim.avchatkit.service.FloatVideoService;
import com.netease.nim.avchatkit.ui.FloatAVChatVideoUI;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.orange.orangeutils.BaseActivity;
import com.orange.orangeutils.BaseFragment;

import permissions.dispatcher.PermissionRequest;

/**
 * The call screen: the other side's name, the video (own preview small, the other side large once
 * connected, "waiting" until then), hang up, shrink to a floating window (back does the same), and
 * the product picker ({@link ImShopFragment}) that recommends products to the other side while
 * talking. Opened to make a call (source 1: camera and microphone are checked first) or to return
 * to the call in progress from the floating window (source 2; 4 when the other side turned the
 * call into a video call).
 */
public class AVChatActivity extends BaseActivity implements BaseFragment.OnFragmentInteractionListener {
    /**
     * Extra keys written by outgoingCall, incomingFloat and toFloatWindow, and read back by
     * onCreate.
     */
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    private static final String KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME";
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE";
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG";
    private static final String KEY_SOURCE = "KEY_SOURCE";
    /**
     * With this source, onCreate calls onAudioToVideoAgree after showing the call.
     */
    private static final int FROM_AUDIO_TO_VIDEO = 4;

    private String receiverId;
    private String displayName;
    private int callType;
    private AVChatController avChatController;
    private FloatAVChatVideoUI videoUI;
    private View fragmentShop;

    private final Observer<AVChatCommonEvent> hangUpObserver = event -> {
        // Only a hang-up of this controller's own chat closes the screen; events for other chat
        // ids, or any that arrive before call data exists, are ignored.
        if (avChatController.getAvChatData() != null && event.getChatId() == avChatController.getAvChatData().getChatId()) {
            oxToast("对方已挂断");
            finish();
        }
    };

    /** Makes a call to the account (avChatType: AVChatType's value). */
    public static void outgoingCall(Context context, String account, String displayName, int avChatType, int source) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_ACCOUNT, account);
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_CALL_TYPE, avChatType);
        intent.putExtra(KEY_SOURCE, source);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Returns to the call in progress from its floating window. */
    public static void incomingFloat(Context context, AVChatData data, String displayName, int source, int callType) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra(KEY_CALL_CONFIG, data);
        // Null data is accepted here, but onCreate then treats the intent as a new outgoing call
        // and runs the permission check.
        intent.putExtra(KEY_ACCOUNT, data == null ? null : data.getAccount());
        intent.putExtra(KEY_DISPLAY_NAME, displayName);
        intent.putExtra(KEY_CALL_TYPE, callType);
        intent.putExtra(KEY_SOURCE, source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avchat);
        Intent intent = getIntent();
        receiverId = intent.getStringExtra(KEY_ACCOUNT);
        displayName = intent.getStringExtra(KEY_DISPLAY_NAME);
        // Missing extras default to a video call from source 1.
        callType = intent.getIntExtra(KEY_CALL_TYPE, AVChatType.VIDEO.getValue());
        int source = intent.getIntExtra(KEY_SOURCE, 1);
        AVChatData data = (AVChatData) intent.getSerializableExtra(KEY_CALL_CONFIG);
        avChatController = new AVChatController(this, data);
        videoUI = new FloatAVChatVideoUI(this, findViewById(R.id.avchat_root), data, displayName, avChatController);
        ((TextView) findViewById(R.id.avchat_name)).setText(displayName);
        fragmentShop = findViewById(R.id.avchat_shop_layout);
        findViewById(R.id.avchat_hangup).setOnClickListener(v -> {
            avChatController.hangUp();
            finish();
        });
        findViewById(R.id.avchat_shop).setOnClickListener(v -> fragmentShop.setVisibility(View.VISIBLE));
        findViewById(R.id.avchat_minimize).setOnClickListener(v -> toFloatWindow());
        // Only on a fresh start: after recreation the fragment manager restores the shop fragment,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.avchat_shop_layout, ImShopFragment.newInstance(receiverId, displayName)).commit();
        }
        // Paired with the unregister in onDestroy, which uses the same field, so the observer does
        // not outlive the screen.
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        // No call data means a new outgoing call: permissions come first, and showNeedsPermission
        // places the call once they are granted.
        if (data == null) {
            AVChatActivityPermissionsDispatcher.showNeedsPermissionWithPermissionCheck(this);
        } else {
            showCall();
            if (source == FROM_AUDIO_TO_VIDEO) {
                videoUI.onAudioToVideoAgree(receiverId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, false);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open product picker; only when the picker is closed does it move
        // the call to the floating window.
        if (fragmentShop.getVisibility() == View.VISIBLE) {
            fragmentShop.setVisibility(View.GONE);
        } else {
            toFloatWindow();
        }
    }

    /** The call goes on in a floating window (while there is one). */
    private void toFloatWindow() {
        // Without call data there is nothing to float, so the screen just finishes.
        if (avChatController.getAvChatData() != null) {
            Intent intent = new Intent(this, FloatVideoService.class);
            intent.putExtra(KEY_CALL_CONFIG, avChatController.getAvChatData());
            intent.putExtra(KEY_DISPLAY_NAME, displayName);
            intent.putExtra(KEY_CALL_TYPE, callType);
            startService(intent);
        }
        finish();
    }

    private void showCall() {
        videoUI.showVideoInitLayout();
        // The small surface is given the logged-in IM account, the local side of the call.
        videoUI.initSmallSurfaceView(AVChatKit.getAccount());
    }

    /** Camera and microphone held: the call is made. */
    void showNeedsPermission() {
        // Any type value other than audio's places a video call.
        AVChatType type = callType == AVChatType.AUDIO.getValue() ? AVChatType.AUDIO : AVChatType.VIDEO;
        // The controller receives showCall and finish as its two callbacks; which one runs depends
        // on how the call attempt goes.
        avChatController.outgoingCall(receiverId, type, this::showCall, this::finish);
    }

    void showRationale(PermissionRequest request) {
        // The rationale step proceeds straight to the system prompt without showing an
        // explanation.
        request.proceed();
    }

    /**
     * Both refusal callbacks end the screen, since no call can be made without the permissions.
     */
    void showPermissionDenied() {
        oxToast("没有相机和麦克风权限，无法通话");
        finish();
    }

    void showNeverAskAgain() {
        oxToast("没有权限将无法进行语音，视频通话，请到设置中开启");
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can route it to showNeedsPermission,
        // showPermissionDenied or showNeverAskAgain.
        AVChatActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public View getFragmentShop() {
        return fragmentShop;
    }

    public String getReceiverId() {
        return receiverId;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }
}
