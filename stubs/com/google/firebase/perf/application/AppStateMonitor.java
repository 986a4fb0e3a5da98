/*
 * Once registered on the application, counts activities that have started and not yet stopped, and
 * reports foreground while that count is above zero. A second register call, or an unregister call
 * while not registered, does nothing.
 */
package com.google.firebase.perf.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Firebase Performance's AppStateMonitor (the SDK is not on the class path): the
 * activity-lifecycle listener that tells foreground from background. Only the members the app
 * calls; it counts started activities while registered.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static volatile AppStateMonitor instance;

    private boolean isRegisteredForLifecycleCallbacks = false;
    private int startedActivities = 0;

    public static AppStateMonitor getInstance() {
        if (instance == null) {
            synchronized (AppStateMonitor.class) {
                if (instance == null) {
                    instance = new AppStateMonitor();
                }
            }
        }
        return instance;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (isRegisteredForLifecycleCallbacks) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(this);
            isRegisteredForLifecycleCallbacks = true;
        }
    }

    public synchronized void unregisterActivityLifecycleCallbacks(Context context) {
        if (!isRegisteredForLifecycleCallbacks) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
            isRegisteredForLifecycleCallbacks = false;
        }
    }

    public synchronized boolean isForeground() {
        return startedActivities > 0;
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
