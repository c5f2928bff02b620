/*
 * Tracks whether any of the app's activities is visible, as a lazily created singleton. On API 14
 * and up, register hooks lifecycle callbacks: started activities are counted, a resume marks the
 * app foreground, and the count reaching zero marks it background and records the time. Before API
 * 14, isInForeground asks ActivityManager whether the top running task belongs to this package.
 */
package com.cyvofen.client.framework.file;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.cyvofen.client.framework.AppContext;

import java.util.List;

public class ForegroundTracker {

    /**
     * Counts started but not yet stopped activities. Start and stop callbacks can overlap between
     * screens, so a count is needed.
     */
    private int startedCount = 0;

    private boolean inForeground = false;

    /**
     * Time in milliseconds when the app last went to background. It is 0 while in foreground or
     * before the first stop.
     */
    private long lastBackgroundTime = 0;

    private static ForegroundTracker instance = null;

    public static ForegroundTracker getInstance() {
        if (instance == null) {
            synchronized (ForegroundTracker.class) {
                if (instance == null) {
                    instance = new ForegroundTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called once with the application on API 14 and up. Without it, isInForeground stays
     * false.
     */
    public void register(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    @SuppressWarnings("deprecation")
    public boolean isInForeground() {
        boolean inForeground = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            inForeground = this.inForeground;
        } else {
            // No lifecycle callbacks before API 14: check whether the top task belongs to this app
            Context context = AppContext.getContext();
            String packageName = context.getPackageName();
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);

            List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
            if(tasks.size() > 0 &&
                    packageName.equals(tasks.get(0).topActivity.getPackageName())) {
                inForeground = true;
            }
        }
        return inForeground;
    }

    public long getLastBackgroundTime() {
        return lastBackgroundTime;
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Setting the flag on resume, not on start, means foreground begins only when an
            // activity becomes interactive.
            inForeground = true;
            lastBackgroundTime = 0;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            // Only the last stopped activity flips the state, so switching between the app's own
            // screens keeps it in foreground.
            if (startedCount == 0) {
                inForeground = false;
                lastBackgroundTime = System.currentTimeMillis();
            }
        }
    };

}
