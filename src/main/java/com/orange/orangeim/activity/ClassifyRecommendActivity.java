package com.orange.orangeim.activity;

import java.util.ArrayList;

/**
 * Recommend videos to a customer by category (/im/classify_recommend). Issue 9 writes this screen;
 * here only what the route table and the video list adapter name: the screen and its selection.
 */
public class ClassifyRecommendActivity extends ImActivity {
    /** The videos picked to recommend (their tids). */
    public static ArrayList<String> ids = new ArrayList<>();
}
