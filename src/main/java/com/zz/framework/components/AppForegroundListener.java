/*
 * Tracks whether the app moves between foreground and background by watching activity start and
 * stop callbacks. A start while the flag says background sets it back to foreground and posts
 * FRONT. A stop that finds, through ActivityManager, that this package is not in the foreground
 * sets the flag to background and posts BACK. Both codes pass through a main-looper Handler to
 * ForegroundWatcher.dispatch, so they are handled on the main thread after the current callback
 * returns.
 */
package com.zz.framework.components;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import app.device.ForegroundWatcher;
import util.ApplicationHolder;
import util.Logger;

/**
 * here for which to decided app in forground
 */
public class AppForegroundListener implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts true, so the first activity start after launch posts nothing; only a start that
     * follows a background transition posts FRONT.
     */
    private boolean foreground = true;
    private ActivityManager activityManager;
    private String packageName;
    private Handler handler;

    public AppForegroundListener() {
        Context context = ApplicationHolder.getContext();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        packageName = context.getPackageName();
        // Each message carries only the event code in what, and sendEmptyMessage queues it, so
        // dispatch runs later on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ForegroundWatcher.dispatch(msg.what);
            }
        };
    }

    private boolean isAppForeground() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return isForegroundLegacy();
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        boolean inForeground = false;
        // Returns false for a null or empty list, or when no process name matches exactly; a
        // process whose name adds a suffix to the package does not match.
        if (processes != null && processes.size() > 0) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName) && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    inForeground = true;
                    break;
                }
            }
        }
        return inForeground;
    }

    private boolean isForegroundLegacy() {
        Logger.log("isInForgroundCompat");
        // Asks only for the top task and compares its top activity's package with ours.
        List<ActivityManager.RunningTaskInfo> forgroundTaskList = activityManager.getRunningTasks(1);
        if (forgroundTaskList != null && !forgroundTaskList.isEmpty()) {
            String frontActivity = forgroundTaskList.get(0).topActivity.getPackageName();
            return frontActivity.equals(packageName);
        }
        return false;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs only until AppSupport reports it is initialized; getAppFrom passes null when the
        // Application does not implement AppCallbacks.
        if (!AppSupport.initialized) {
            AppSupport.initWithActivity(activity, CommonApplication.getAppFrom(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!foreground) {
            foreground = true;
            Logger.log("app into forground ");
            handler.sendEmptyMessage(ForegroundWatcher.FRONT);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Unlike onActivityStarted, this does not test the flag first, so each stop that finds the
        // app out of the foreground posts BACK again.
        if (!isAppForeground()) {
            foreground = false;
            Logger.log("app into background ");
            handler.sendEmptyMessage(ForegroundWatcher.BACK);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
