/*
 * Records from the microphone with MediaRecorder to measure the sound level. startRecord
 * configures and starts the recorder, then updateMicStatus reports a decibel value to the callback
 * every 100 ms until stopRecord releases the recorder. The no-argument constructor sends the audio
 * to /dev/null, so only the level readings remain, while the File constructor saves the recording
 * to that file.
 */
package com.dorronex.polylionrosas.util;

import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class MediaRecorderDemo implements MediaRecorder.OnInfoListener, MediaRecorder.OnErrorListener {

    private MediaRecorder mMediaRecorder;

    /**
     * Bound to the looper of the thread that constructs this object, so readings arrive on that
     * thread, and that thread must have a looper.
     */
    private final Handler mHandler = new Handler();
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus();
        }
    };

    /**
     * Reference amplitude for the decibel ratio; with 1, the raw amplitude is used directly.
     */
    private int BASE = 1;
    private int SPACE = 100;// 间隔取样时间
    private long startTime;
    private long endTime;
    private String filePath;
    private GetDBCallback mCallback;


    public MediaRecorderDemo() {
        filePath = "/dev/null";
    }

    public MediaRecorderDemo(File file) {
        filePath = file.getAbsolutePath();
    }


    public void startRecord() {
        if (mMediaRecorder == null) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            // MediaRecorder needs this order: source, format, encoder, output file and limit
            // before prepare, and prepare before start.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//AMR_NB
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setMaxDuration(MAX_LENGTH);
            mMediaRecorder.prepare();
            mMediaRecorder.setOnInfoListener(this);
            mMediaRecorder.setOnErrorListener(this);
            mMediaRecorder.start();
            startTime = System.currentTimeMillis();
            // Starts the polling loop. mCallback must be set beforehand, because updateMicStatus
            // calls it without a null check.
            updateMicStatus();
        } catch (IllegalStateException e) {
            L.e("call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            // On failure the recorder is released and cleared, so the poll loop never starts and
            // the next startRecord builds a new recorder.
            mMediaRecorder.release();
            mMediaRecorder = null;
        } catch (IOException e) {
            L.e("call startAmr(File mRecAudioFile) failed!" + e.getMessage());
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * @return 返回的是录音的总时间
     */
    public long stopRecord() {
        // Returns 0 when nothing is recording; otherwise it returns the milliseconds elapsed since
        // start.
        if (mMediaRecorder == null) return 0;
        endTime = System.currentTimeMillis();
        mMediaRecorder.stop();
        mMediaRecorder.reset();
        mMediaRecorder.release();
        // Clearing the field ends the poll loop: the next scheduled updateMicStatus finds null and
        // posts nothing more.
        mMediaRecorder = null;
        L.e("time" + (endTime - startTime));
        return endTime - startTime;
    }

    private void updateMicStatus() {
        if (mMediaRecorder != null) {
            // getMaxAmplitude gives the peak since the previous call, so each reading covers about
            // one 100 ms interval. For example, a peak of 1000 gives 20 × log10(1000) = 60 dB; a
            // ratio of 1 or less reports 0.
            double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
            double db = 0;// 分贝
            if (ratio > 1) db = 20 * Math.log10(ratio);
            mCallback.getDB(db);
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    public void setGetDBCallback(GetDBCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    /**
     * 最多录制时间  大约为 10分钟（600000 毫秒）
     */
    public static final int MAX_LENGTH = 1000 * 60 * 10;

    /**
     * 振幅 接口。
     */
    public interface GetDBCallback {
        void getDB(double db);
    }
}
