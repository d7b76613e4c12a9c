/*
 * Records voice while the button is held. A long click starts a MediaRecorder writing AAC to a new
 * file. Touch moves then track whether the finger has slid into the cancel zone. Up or cancel
 * stops the recorder, and the file with its length goes to the listener or is deleted. A non-null
 * recorder marks a recording in progress for start, onTouchEvent and finish.
 */
package com.orange.orangeim.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.orange.orangeim.R;

import java.io.File;
import java.util.UUID;

/**
 * "Hold to talk": a long press records from the microphone into the IM folder's Constants.RECORD_DIR,
 * letting go ends the recording and hands it on, sliding off the button and letting go drops it. A
 * recording under a second is dropped too. A short tap is the button's plain click.
 */
public class AudioRecordButton extends AppCompatButton {
    private static final long MIN_LENGTH = 1000;

    /** Told of a finished recording: its length in ms and its file. */
    public interface AudioFinishRecorderListener {
        void onFinished(long mTime, String mPath);
    }

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean cancel;

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.im_record_hold);
        // start returns true on both paths, so the long press is always consumed, even when
        // recording fails.
        setOnLongClickListener(v -> start());
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    private boolean start() {
        file = new File(StorageUtil.getDirectory(Constants.RECORD_DIR), UUID.randomUUID() + ".aac");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // recorder is null after a failure, so the touch events that follow are not treated as
            // a recording.
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), R.string.im_record_failed, Toast.LENGTH_SHORT).show();
            return true;
        }
        // uptimeMillis is monotonic, so clock changes during recording can't distort the length.
        startTime = SystemClock.uptimeMillis();
        cancel = false;
        setText(R.string.im_record_release);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recorder != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // For a 100px-high button, y below -100 or above 200 cancels. Sliding back
                    // inside clears cancel again.
                    cancel = event.getY() < -getHeight() || event.getY() > 2 * getHeight();
                    setText(cancel ? R.string.im_record_cancel : R.string.im_record_release);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a lift outside the cancel zone sends; ACTION_CANCEL always drops the
                    // recording.
                    finish(event.getActionMasked() == MotionEvent.ACTION_UP && !cancel);
                    break;
                default:
                    break;
            }
        }
        // super still runs, so the button keeps its pressed state and its plain click.
        return super.onTouchEvent(event);
    }

    private void finish(boolean send) {
        long length = SystemClock.uptimeMillis() - startTime;
        try {
            // stop throws a RuntimeException when no valid audio was captured, for example when it
            // is stopped right after start. Such a recording is not sent.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        setText(R.string.im_record_hold);
        if (send && length < MIN_LENGTH) {
            Toast.makeText(getContext(), R.string.im_record_short, Toast.LENGTH_SHORT).show();
            send = false;
        }
        if (send && listener != null) {
            listener.onFinished(length, file.getPath());
        } else {
            // Recordings that are cancelled, too short, failed or have no listener lose their file
            // here.
            file.delete();
        }
    }
}
