/*
 * Keeps a static, lock-guarded list of activities; finishAll finishes each one not already
 * finishing and then empties the list.
 */
package com.solmeno.id3.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities, in the order they were created. LifecycleHandler pushes and pops them;
 * CrashHandler finishes them all before the process is killed.
 */
class PagerManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static synchronized void push(Activity activity) {
        activities.add(activity);
    }

    public static synchronized void pop(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized void finishAll() {
        // Loops over a copy, so a pop made during the loop cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
