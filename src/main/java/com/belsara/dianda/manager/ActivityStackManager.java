package com.belsara.dianda.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The activities that are open, in the order they were created; BaseActivity adds and removes
 * them.
 */
public class ActivityStackManager {

    private static final ActivityStackManager manager = new ActivityStackManager();

    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStackManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity. An activity started just before is not created yet, so it
     * stays (the login screen after a logout or password change).
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
