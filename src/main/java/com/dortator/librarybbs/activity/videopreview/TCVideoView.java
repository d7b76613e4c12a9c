package com.dortator.librarybbs.activity.videopreview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The preview of a recorded video on the publish screen: the player's render view.
 */
public class TCVideoView extends TXCloudVideoView {
    public TCVideoView(Context context) {
        super(context);
    }

    public TCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
