/*
 * Once registered on the application, records the elapsed-realtime time of the first activity
 * creation and the first resume. If StartFromBackgroundRunnable runs before any creation was
 * recorded, it marks the start as from the background, and no further time is recorded after that.
 */
package com.google.firebase.perf.metrics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

/**
 * Stand-in for Firebase Performance's AppStartTrace (the SDK is not on the class path): notes when
 * the first activity was created and resumed. Only the members the app calls.
 */
public class AppStartTrace implements Application.ActivityLifecycleCallbacks {
    private static volatile AppStartTrace instance;

    private boolean isRegisteredForLifecycleCallbacks = false;
    private Context appContext;
    private boolean isStartedFromBackground = false;
    private long onCreateTime = 0;
    private long onResumeTime = 0;

    public static AppStartTrace getInstance() {
        if (instance == null) {
            synchronized (AppStartTrace.class) {
                if (instance == null) {
                    instance = new AppStartTrace();
                }
            }
        }
        return instance;
    }

    public synchronized void registerActivityLifecycleCallbacks(Context context) {
        if (isRegisteredForLifecycleCallbacks) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
            isRegisteredForLifecycleCallbacks = true;
            appContext = app;
        }
    }

    public synchronized void unregisterActivityLifecycleCallbacks() {
        if (!isRegisteredForLifecycleCallbacks) {
            return;
        }
        ((Application) appContext).unregisterActivityLifecycleCallbacks(this);
        isRegisteredForLifecycleCallbacks = false;
    }

    /** Marks the start as one from the background, when no activity was created yet. */
    public static class StartFromBackgroundRunnable implements Runnable {
        private final AppStartTrace trace;

        public StartFromBackgroundRunnable(AppStartTrace trace) {
            this.trace = trace;
        }

        @Override
        public void run() {
            synchronized (trace) {
                if (trace.onCreateTime == 0) {
                    trace.isStartedFromBackground = true;
                }
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (!isStartedFromBackground && onCreateTime == 0) {
            onCreateTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        if (!isStartedFromBackground && onResumeTime == 0) {
            onResumeTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
