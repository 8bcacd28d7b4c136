// Stand-in for Twitter Kit: remembers that it was initialised; no network.
package com.twitter.sdk.android.core;

import android.content.Context;

public final class Twitter {
    private static boolean initialized;

    private Twitter() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
