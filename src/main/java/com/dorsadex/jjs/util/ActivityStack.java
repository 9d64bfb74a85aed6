/*
 * Keeps one shared list of activities so that screens can check whether a class is open and close
 * groups of screens at once. Activities add themselves through pushActivity. Every method except
 * finishAllActivities first prunes entries that are already finishing, then works on the rest.
 */
package com.dorsadex.jjs.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Activities that pushed themselves, oldest first. Finishing ones are dropped before
 * every lookup, so they never count as present.
 */
public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        prune();
        // The same instance is stored once, but a second instance of the same class is still
        // added.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public boolean hasActivity(Class<?> cls) {
        prune();
        for (Activity activity : activities) {
            // This is an exact class match, so a subclass of cls does not count.
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsActivity(Class<?> cls) {
        return hasActivity(cls);
    }

    /**
     * Finishes every activity whose class is not cls.
     */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Passing cls twice makes both keep checks test the same class.
        popActivitiesUntil(cls, cls);
    }

    /**
     * Finishes every activity whose class is neither keep1 nor keep2.
     */
    public void popActivitiesUntil(Class<?> keep1, Class<?> keep2) {
        prune();
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!activity.getClass().equals(keep1) && !activity.getClass().equals(keep2)) {
                activity.finish();
                // Removed through the iterator, because removing from the list while looping over
                // it would throw.
                iterator.remove();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    private void prune() {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing()) {
                iterator.remove();
            }
        }
    }
}
