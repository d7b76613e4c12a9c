/*
 * Runs the call timer in the floating window's audio layout. The Chronometer is looked up from the
 * root view on first use. Its base is kept on the shared AVChatController, so every view of the
 * same call counts from the same start.
 */
package com.netease.nim.avchatkit.ui;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;

import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.controll.AVChatController;

public class FloatAVChatAudioUI{


    private Context context;

    // 初始化标记
    private boolean init = false;

    // 通话计时
    private Chronometer time;

    private String account;

    private AVChatController avChatController;

    private String displayName;

    private View rootView;

    // 构造
    public FloatAVChatAudioUI(Context context, View rootView, String displayNameArg, AVChatController avChatController) {
        this.context = context;
        this.rootView = rootView;
        this.displayName = displayNameArg;
        this.avChatController = avChatController;
    }

    private void findViews() {
        // The lookup happens once; a null root view leaves init false, so a later call tries
        // again.
        if (init || rootView == null) {
            return;
        }

        time = (Chronometer) rootView.findViewById(R.id.avchat_audio_time);


        init = true;
    }

    public void onDestroy() {
        // Stops the timer only if it was found.
        if (time != null) {
            time.stop();
        }
    }

    /**
     * 显示音频布局并开始计时
     */
    public void showAudioInitLayout() {
        findViews();

        setTime(true);
    }

    /**
     *  视频切换到音频
     */
    public void onVideoToAudio(String videoToAudioAccount)
    {
        this.account=videoToAudioAccount;

        showAudioInitLayout();
    }

    /**
     * 计时器
     */

    private void setTime(boolean audioToVideo) {
        // Every caller in this class passes true, which makes the timer visible and starts it.
        time.setVisibility(audioToVideo ? View.VISIBLE : View.GONE);
        if (audioToVideo) {
            // 计时器
            if (avChatController.getTimeBase() == 0) {
                avChatController.setTimeBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - avChatController.getAvChatData().getTimeTag()));
            }

            time.setBase(avChatController.getTimeBase());
            time.start();
        }
    }
}
