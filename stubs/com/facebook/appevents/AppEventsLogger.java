// Stand-in for the Facebook SDK's app events: remembers that the app was activated; no network.
package com.facebook.appevents;

import android.app.Application;

public final class AppEventsLogger {
    private static boolean activated;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        activated = true;
    }

    public static boolean isActivated() {
        return activated;
    }
}
