package com.orange.orangeim.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;

/**
 * Plays one voice at a time: a play starts after a delay, a new one stops the one before, tapping
 * the one playing stops it. The loudspeaker plays, or the earpiece while the phone is held to the
 * ear. The listener hears when a play is ready, how far it got and when it ended; a short tone can
 * close each play (suffix).
 */
public abstract class BaseAudioControl<T> {
    /** What the screen showing the voice hears of its play. */
    public interface AudioControlListener {
        void onAudioControllerReady(Playable playable);

        void onEndPlay(Playable playable);

        void updatePlayingProgress(Playable playable, long curPosition);
    }

    protected Context mContext;
    protected AudioControlListener audioControlListener;
    protected AudioPlayer currentAudioPlayer;
    protected Playable currentPlayable;
    private final boolean suffix;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingStart;
    private boolean earPhoneMode;
    private int currentAudioStreamType = AudioManager.STREAM_MUSIC;

    protected BaseAudioControl(Context context, boolean suffix) {
        this.mContext = context;
        this.suffix = suffix;
    }

    /** Hears the player of one play; once another play started, it is no longer valid and stays silent. */
    public class BasePlayerListener implements OnPlayListener {
        protected final AudioPlayer listenerPlayingAudioPlayer;
        protected final Playable listenerPlayingPlayable;

        public BasePlayerListener(AudioPlayer player, Playable playable) {
            this.listenerPlayingAudioPlayer = player;
            this.listenerPlayingPlayable = playable;
        }

        public void setAudioControlListener(AudioControlListener listener) {
            audioControlListener = listener;
        }

        public boolean checkAudioPlayerValid() {
            return currentAudioPlayer != null && currentAudioPlayer == listenerPlayingAudioPlayer;
        }

        @Override
        public void onPrepared() {
            if (checkAudioPlayerValid() && audioControlListener != null) {
                audioControlListener.onAudioControllerReady(listenerPlayingPlayable);
            }
        }

        @Override
        public void onCompletion() {
            end();
        }

        @Override
        public void onInterrupt() {
            end();
        }

        @Override
        public void onError(String error) {
            end();
        }

        @Override
        public void onPlaying(long curPosition) {
            if (checkAudioPlayerValid() && audioControlListener != null) {
                audioControlListener.updatePlayingProgress(listenerPlayingPlayable, curPosition);
            }
        }

        private void end() {
            if (!checkAudioPlayerValid()) {
                return;
            }
            resetAudioController(listenerPlayingPlayable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(listenerPlayingPlayable);
            }
        }
    }

    /** The play of this playable is over: no player is current any more. */
    protected void resetAudioController(Playable playable) {
        if (currentAudioPlayer != null) {
            currentAudioPlayer.setOnPlayListener(null);
        }
        currentAudioPlayer = null;
    }

    /** The short tone that closes a play, when this control has one. */
    protected void playSuffix() {
        if (suffix) {
            ToneGenerator tone = new ToneGenerator(currentAudioStreamType, 60);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            handler.postDelayed(tone::release, 200);
        }
    }

    public boolean isPlayingAudio() {
        return currentAudioPlayer != null;
    }

    public int getCurrentAudioStreamType() {
        return currentAudioStreamType;
    }

    /** The earpiece (on) or the loudspeaker (off) plays the next voice. */
    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }

    /** Points the play going on at another listener (the row now showing its voice). */
    public void changeAudioControlListener(AudioControlListener listener) {
        audioControlListener = listener;
    }

    /**
     * Plays the playable on the stream after delay ms (the earpiece while earphone mode is on), and
     * stops the play going on. With toggle, a tap on the voice playing only stops it. Returns
     * whether a play was started.
     */
    public boolean startAudio(Playable playable, AudioControlListener listener, int audioStreamType, boolean toggle, long delay) {
        boolean same = isPlayingAudio() && currentPlayable != null && currentPlayable.isAudioEqual(playable);
        stopAudio();
        if (toggle && same) {
            return false;
        }
        currentPlayable = playable;
        currentAudioPlayer = new AudioPlayer(mContext);
        currentAudioPlayer.setDataSource(playable.getPath());
        setOnPlayListener(playable, listener);
        currentAudioStreamType = earPhoneMode ? AudioManager.STREAM_VOICE_CALL : audioStreamType;
        AudioPlayer player = currentAudioPlayer;
        pendingStart = () -> {
            pendingStart = null;
            player.start(currentAudioStreamType);
        };
        handler.postDelayed(pendingStart, delay);
        return true;
    }

    /** Stops the play going on (or about to start); its listener hears the end. */
    public void stopAudio() {
        if (currentAudioPlayer == null) {
            return;
        }
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
            Playable playable = currentPlayable;
            resetAudioController(playable);
            if (audioControlListener != null) {
                audioControlListener.onEndPlay(playable);
            }
        } else {
            currentAudioPlayer.stop();
        }
    }

    public void startPlayAudioDelay(long delay, T t, AudioControlListener listener) {
        startPlayAudioDelay(delay, t, listener, getCurrentAudioStreamType());
    }

    protected abstract void setOnPlayListener(Playable playable, AudioControlListener listener);

    public abstract T getPlayingAudio();

    public abstract void startPlayAudioDelay(long delay, T t, AudioControlListener listener, int audioStreamType);
}
