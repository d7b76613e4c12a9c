/*
 * Places the local and remote video of a call into the small and large preview areas of the
 * floating window. The constructor creates two SurfaceView renderers once, and they are moved
 * between layouts as needed. findSurfaceView looks up the layouts lazily. onAudioToVideoAgree is
 * the entry point: it turns video on in AVChatManager, then shows the peer in the large area and
 * the local user in the small one. releaseVideo turns video off again at most once per switch.
 */
package com.netease.nim.avchatkit.ui;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.common.widgets.ToggleListener;
import com.netease.nim.avchatkit.controll.AVChatController;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

public class FloatAVChatVideoUI implements ToggleListener {

    private Context context;
    private View root;

    /**
     * Set only after every preview view is found; the init methods need showVideoInitLayout to
     * have run first.
     */
    private boolean surfaceInit = false;
    private FrameLayout smallSizePreviewFrameLayout;
    private LinearLayout smallSizePreviewLayout;
    private ImageView smallSizePreviewCoverImg;
    private LinearLayout largeSizePreviewLayout;
    private View largeSizePreviewCoverLayout;
    /**
     * Guards releaseVideo so stopVideoPreview and disableVideo run once; onAudioToVideoAgree
     * resets it when video is turned on again.
     */
    private boolean isReleasedVideo = false;

    /**
     * 视频模式渲染相关
     **/
    private AVChatSurfaceViewRenderer smallRender;
    private AVChatSurfaceViewRenderer largeRender;
    private String account;
    private AVChatData avChatData;

    private AVChatController avChatController;
    private String displayName;

    // 构造
    public FloatAVChatVideoUI(Context context, View rootView, AVChatData avChatData,String displayNameArg, AVChatController avChatControllerArg) {
        this.context = context;
        this.root = rootView;
        this.avChatData=avChatData;
        this.displayName=displayNameArg;
        this.avChatController=avChatControllerArg;
        // Both renderers live as long as this object and are reused by every init call.
        smallRender = new AVChatSurfaceViewRenderer(context);
        largeRender = new AVChatSurfaceViewRenderer(context);
    }

    private void findSurfaceView() {
        if (surfaceInit) {
            return;
        }

        View videoLayout = root.findViewById(R.id.avchat_surface_layout);
        // If the surface layout is missing, surfaceInit stays false, so a later call retries the
        // lookup.
        if (videoLayout == null) {
            return;
        }
        smallSizePreviewFrameLayout = (FrameLayout)videoLayout.findViewById(R.id.small_size_preview_layout);
        smallSizePreviewLayout = (LinearLayout)videoLayout.findViewById(R.id.small_size_preview);
        smallSizePreviewCoverImg = (ImageView) videoLayout.findViewById(R.id.smallSizePreviewCoverImg);
        largeSizePreviewLayout = (LinearLayout)videoLayout.findViewById(R.id.large_size_preview);
        largeSizePreviewCoverLayout = videoLayout.findViewById(R.id.notificationLayout);

        surfaceInit = true;
    }

    /**
     * 初始化视频布局
     */
    public void showVideoInitLayout() {
        // find surface view
        findSurfaceView();
    }

    public void initSmallSurfaceView(String smallSurfaceAccount) {
        // 初始化小视频界面
        if (AVChatKit.getAccount().equals(smallSurfaceAccount)) { // 自己
            // The local render is set to null before being set to smallRender; the large-view path
            // does not do this reset.
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 2);
            AVChatManager.getInstance().setupLocalVideoRender(smallRender, false, 2);
        } else { // 对方
            AVChatManager.getInstance().setupRemoteVideoRender(smallSurfaceAccount, smallRender, false, 2);
        }
        addIntoSmallSizePreviewLayout(smallRender);

        // Raises the small frame above the large preview in the view hierarchy.
        smallSizePreviewFrameLayout.bringToFront();
    }

    private void addIntoSmallSizePreviewLayout(SurfaceView surfaceView) {
        // A View can have only one parent, and adding one that still has a parent throws
        // IllegalStateException. The renderer is therefore detached first, which lets the same
        // renderer move between layouts.
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }

        smallSizePreviewLayout.addView(surfaceView);
        // Media-overlay Z order keeps this SurfaceView above the large one, which sets the flag to
        // false.
        surfaceView.setZOrderMediaOverlay(true);
    }

    public void initLargeSurfaceView(String largerSurfaceAccount) {
        if (AVChatKit.getAccount().equals(largerSurfaceAccount)) { // 自己
            AVChatManager.getInstance().setupLocalVideoRender(largeRender, false, 2);
        } else { // 对方
            AVChatManager.getInstance().setupRemoteVideoRender(largerSurfaceAccount, largeRender, false, 2);
        }

        addIntoLargeSizePreviewLayout(largeRender);
    }

    private void addIntoLargeSizePreviewLayout(SurfaceView surfaceView) {
        if (surfaceView.getParent() != null) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        largeSizePreviewLayout.addView(surfaceView);
        surfaceView.setZOrderMediaOverlay(false);

        // The cover over the large area is hidden once video is attached there.
        largeSizePreviewCoverLayout.setVisibility(View.GONE);
    }

    @Override
    public void toggleOn(View v) {
    }

    @Override
    public void toggleOff(View v) {
    }

    @Override
    public void toggleDisable(View v) {

    }

    /**
     *  音频切换到视频
     */
    public void onAudioToVideoAgree(String audioToVideoAccount)
    {
        // The views must be found before the init methods add renderers to them.
        showVideoInitLayout();

        // Reset so that a later releaseVideo runs again.
        isReleasedVideo = false;
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().startVideoPreview();

        // Muted local video is unmuted before the views are attached.
        if (AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(false);
        }
        // The account passed in goes to the large area and the local user to the small one.
        // Calling initSmallSurfaceView last also leaves the small frame on top.
        initLargeSurfaceView(audioToVideoAccount);
        initSmallSurfaceView(AVChatKit.getAccount());
    }

    public void releaseVideo() {
        if (isReleasedVideo) {
            return;
        }

        isReleasedVideo = true;

        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
    }

    public void onDestroy() {


    }
}
