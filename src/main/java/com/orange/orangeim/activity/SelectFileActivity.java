package com.orange.orangeim.activity;

/**
 * Picks a file to send in a chat (started for request 5, answers 501 with "path"). Issue 9 writes
 * this screen; the chat names it.
 */
public class SelectFileActivity extends ImActivity {
}
