// Stand-in for the Facebook SDK: remembers the application name and that it was initialised; no network.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static String applicationName;
    private static boolean initialized;

    private FacebookSdk() {
    }

    public static void setApplicationName(String name) {
        applicationName = name;
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static String getApplicationName() {
        return applicationName;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
