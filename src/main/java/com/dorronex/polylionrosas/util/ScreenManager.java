package com.dorronex.polylionrosas.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The open device screens, in the order they were created. Screens that finished on their own
 * are dropped when the list is next looked at.
 */
public class ScreenManager {
    private static final ScreenManager instance = new ScreenManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ScreenManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        prune();
        activities.add(activity);
    }

    /** Finishes the screen and forgets it. */
    public void closeActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    public boolean hasActivity(Class<?> cls) {
        prune();
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    private void prune() {
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().isFinishing()) {
                it.remove();
            }
        }
    }
}
