/*
 * Keeps one Application in a static field, set by init, and a Handler bound to the main looper, so
 * code on any thread can reach resources, show toasts and schedule work on the UI thread.
 * getContext and getApplication return the stored field, and the other accessors and showToast
 * dereference it, so init must run before them. runOnUiThread runs the task inline when already on
 * the main thread and posts it otherwise, while runAsync and postDelayed always post.
 * isMainProcess compares this process's name with the package name.
 */
package util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

/**
 * Holds the application and the main thread's handler for code that has no context of its own.
 */
public final class ApplicationHolder {
    /**
     * Null until init runs; until then getContext and getApplication return null and the other
     * accessors throw a NullPointerException.
     */
    private static Application application;
    /**
     * Created when the class loads and tied to the main looper, whichever thread first touches the
     * class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return application.getApplicationContext();
    }

    public static Application getApplication() {
        return application;
    }

    public static String getString(int resId) {
        return application.getString(resId);
    }

    public static String getResString(int resId) {
        return application.getResources().getString(resId);
    }

    public static void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Runs at once on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Posts to the main thread, so the caller returns first.
     */
    public static void runAsync(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        mainHandler.postDelayed(r, ms);
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // With no process list to search, the process counts as the main one, as it does when no
        // entry matches this pid.
        if (am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // Only the entry for this pid decides; the main process is the one whose name equals
            // the package name.
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
