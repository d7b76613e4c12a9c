package com.orange.orangeim.activity;

/**
 * Takes a photo or a video to send in a chat (started for request 95, answers 101 photo or 102
 * video with "path"). Issue 9 writes this screen; the chat names it.
 */
public class RecordVideoActivity extends ImActivity {
}
