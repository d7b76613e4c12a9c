package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortator.orange.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.util.Locale;

/**
 * Stand-in for GSYVideoPlayer's player view (com.shuyu, not served by a registry). Video can't
 * play here (no native player): the view shows its controls (top bar with back and title, start
 * button, bottom bar with times, progress and fullscreen; ids back, title, start, current,
 * progress, total, fullscreen, layout_top, layout_bottom, and thumb for the cover) and keeps the
 * state the code sets: while "playing" its position runs on with the clock, once a second it tells
 * the progress listener; pause, resume and release act on that state. Subclasses may put a cover
 * view in with {@link #setThumbImageView}, shown until playing starts.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private static final int NORMAL = 0, PLAYING = 1, PAUSED = 2;
    private static final int TICK = 1000;

    private final ImageView backButton;
    private final TextView titleView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final TextView currentView;
    private final SeekBar progressBar;
    private final ViewGroup thumb;
    private String url;
    private boolean looping;
    private boolean isTouchWiget = true;
    private VideoAllCallBack callBack;
    private GSYVideoProgressListener progressListener;
    private int state = NORMAL;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state == PLAYING) {
                position += TICK;
                showPosition();
                if (progressListener != null) {
                    progressListener.onProgress(0, 0, position, (int) getDuration());
                }
                postDelayed(this, TICK);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.stub_gsy_video_player, this);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        startButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        currentView = (TextView) findViewById(R.id.current);
        progressBar = (SeekBar) findViewById(R.id.progress);
        thumb = (ViewGroup) findViewById(R.id.thumb);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == NORMAL) {
                    if (callBack != null) {
                        callBack.onClickStartIcon(url);
                    }
                    startPlayLogic();
                } else if (state == PLAYING) {
                    onVideoPause();
                    if (callBack != null) {
                        callBack.onClickStop(url);
                    }
                } else {
                    onVideoResume();
                    if (callBack != null) {
                        callBack.onClickResume(url);
                    }
                }
            }
        });
        showState();
    }

    public void setUp(String url, boolean cacheWithPlay) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /** Starts playing the url from its beginning. */
    public void startPlayLogic() {
        GSYVideoManager.instance().setCurrent(this);
        if (callBack != null) {
            callBack.onStartPrepared(url);
        }
        position = 0;
        setState(PLAYING);
        if (callBack != null) {
            callBack.onPrepared(url);
        }
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            setState(PAUSED);
        }
    }

    public void onVideoResume() {
        if (state == PAUSED) {
            setState(PLAYING);
        }
    }

    /** Stops and goes back to the start, showing the cover again. */
    public void release() {
        position = 0;
        setState(NORMAL);
    }

    public boolean isPlaying() {
        return state == PLAYING;
    }

    /** The length of the video in ms: 0, as nothing decodes the video here. */
    public long getDuration() {
        return 0;
    }

    /** Hides the bars and the start button (those the app has not taken out of the player). */
    public void hideAllWidget() {
        for (View widget : new View[]{findViewById(R.id.layout_top), findViewById(R.id.layout_bottom), startButton}) {
            if (widget != null) {
                widget.setVisibility(INVISIBLE);
            }
        }
    }

    /** Window fullscreen: the player stays where it is; the state is kept for backFromWindowFull. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoManager.instance().setFullscreen(this);
        if (callBack != null) {
            callBack.onEnterFullscreen(url);
        }
        return this;
    }

    public void quitWindowFullscreen() {
        GSYVideoManager.instance().setFullscreen(null);
        if (callBack != null) {
            callBack.onQuitFullscreen(url);
        }
    }

    private void setState(int state) {
        this.state = state;
        removeCallbacks(tick);
        if (state == PLAYING) {
            postDelayed(tick, TICK);
        }
        showState();
    }

    private void showState() {
        startButton.setImageResource(state == PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        thumb.setVisibility(state == NORMAL ? VISIBLE : GONE);
        showPosition();
    }

    private void showPosition() {
        int seconds = position / 1000;
        currentView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        progressBar.setProgress(getDuration() > 0 ? (int) (position * 100L / getDuration()) : 0);
    }
}
