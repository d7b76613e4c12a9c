/*
 * startActivity passes the path in the "path" extra, and onCreate hands it to the player and
 * starts playback at once. The player pauses whenever the activity pauses and is released when the
 * activity is destroyed, so playback stops along with the screen.
 */
package com.orange.orangeim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.orange.orangeim.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Plays a chat's video (a local path or a URL) full screen; the player's back closes it. */
public class PlayActivity extends ImActivity {
    private StandardGSYVideoPlayer player;

    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, PlayActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        player = findViewById(R.id.video_player);
        player.setUp(getIntent().getStringExtra("path"), true);
        player.getBackButton().setOnClickListener(v -> finish());
        player.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.release();
    }
}
