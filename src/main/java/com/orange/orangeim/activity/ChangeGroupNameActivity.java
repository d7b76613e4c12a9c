package com.orange.orangeim.activity;

/** Renames a team (from the team info). Issue 9 writes this screen; the team info names it. */
public class ChangeGroupNameActivity extends ImActivity {
}
