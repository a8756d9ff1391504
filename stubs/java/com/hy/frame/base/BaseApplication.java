// Stand-in for the app's base framework com.hy.frame, written from the app's calls.
package com.hy.frame.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreate calls initAttrs(), then initAppForMainProcess() in the main process (or
 * initAppForOtherProcess(name) in a ":"-suffixed one). Started activities are tracked for exit().
 */
public class BaseApplication extends Application {
    private final DataCache dataCache = new DataCache();
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        initAttrs();
        String process = null;
        try {
            process = Application.getProcessName();
        } catch (Throwable ignored) {
            // no process name: taken as the main process
        }
        if (process == null || !process.contains(":")) {
            initAppForMainProcess();
        } else {
            initAppForOtherProcess(process);
        }
    }

    public void initAttrs() {
    }

    public void initAppForMainProcess() {
    }

    public void initAppForOtherProcess(String process) {
    }

    public boolean isLoggable() {
        return true;
    }

    /** In-memory values shared across the app for the life of the process. */
    public DataCache getDataCache() {
        return dataCache;
    }

    /** Finishes every activity still open. */
    public void exit() {
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (int i = open.size() - 1; i >= 0; i--) {
            Activity act = open.get(i);
            if (!act.isFinishing()) act.finish();
        }
    }

    public static class DataCache {
        private final Map<String, Object> values = new HashMap<>();

        public synchronized Object getValue(String key) {
            return values.get(key);
        }

        public synchronized void putValue(String key, Object value) {
            if (value == null) values.remove(key);
            else values.put(key, value);
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
