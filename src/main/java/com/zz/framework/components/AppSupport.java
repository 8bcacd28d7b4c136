package com.zz.framework.components;

import android.app.Activity;
import android.app.Application;

/**
 * Runs the app's start-up callbacks, the config ones first.
 * CommonApplication.onCreate calls init once; AppForegroundListener calls
 * initWithActivity only while initialized is false.
 */
public class AppSupport {

    /**
     * Start-up callbacks; the application overrides the ones it needs.
     */
    public interface AppCallbacks {
        default void initConfig(Config config) {
        }

        default void applyConfig(Config config) {
        }

        default void initNetwork() {
        }

        default void initImageLoader() {
        }

        default void initAnalytics() {
        }

        default void initDatabase() {
        }

        default void initWebCache() {
        }

        default void initPush() {
        }

        default void initUserInfo() {
        }

        default void initModules() {
        }

        default void initThirdParty() {
        }

        default void initBusiness() {
        }

        default void initServices() {
        }
    }

    public static Config config;
    public static boolean initialized;

    public static void init(Application application, AppCallbacks callbacks) {
        run(callbacks);
    }

    /**
     * Called when an activity is created before the app was set up.
     */
    public static void initWithActivity(Activity activity, AppCallbacks callbacks) {
        run(callbacks);
    }

    private static void run(AppCallbacks callbacks) {
        if (callbacks == null) {
            return;
        }
        config = new Config();
        callbacks.initConfig(config);
        callbacks.applyConfig(config);
        callbacks.initNetwork();
        callbacks.initDatabase();
        callbacks.initUserInfo();
        callbacks.initImageLoader();
        // after initUserInfo, so the analytics common properties see the restored user
        callbacks.initAnalytics();
        callbacks.initWebCache();
        callbacks.initPush();
        callbacks.initModules();
        callbacks.initThirdParty();
        callbacks.initBusiness();
        callbacks.initServices();
        initialized = true;
    }
}
