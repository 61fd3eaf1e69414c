package com.solvolio.tool;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Stack of the open activities (BaseActivity adds itself in onCreate and removes itself in
 * onDestroy). Finishing is synchronous and only touches activities on the stack at that moment.
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils INSTANCE = new ActivityManagerUtils();
    private final Stack<Activity> mActivities = new Stack<>();

    public static ActivityManagerUtils getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    /** Removes the activity from the stack and finishes it unless it is finishing already. */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removed first, so the later removal from onDestroy finds nothing to do.
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Finishes every open instance of the given screen class. */
    public synchronized void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from mActivities, and the stack's own
        // iterator would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public synchronized void finishAllActivity() {
        List<Activity> all = new ArrayList<>(mActivities);
        // The stack is emptied before finishing, so it is already empty when this returns.
        mActivities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Leaves the app: every open activity is finished. */
    public void exit(Context context) {
        finishAllActivity();
    }
}
