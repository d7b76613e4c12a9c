package com.tencent.rtmp.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the Tencent LiteAV player's render view (its SDK renders with native code that
 * can't run here): a dark frame that tells which file the player plays, if any (as its
 * description).
 */
public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xff000000);
    }

    /** Called by the player stand-in: the file it plays, or null when stopped. */
    public void showPlaying(String path) {
        setContentDescription(path);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        showPlaying(null);
    }

    /** The player's event log: only shown by the real view's debug overlay. */
    public void setLogText(Bundle status, Bundle event, int eventId) {
    }
}
