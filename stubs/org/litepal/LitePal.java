// Small working replacement for LitePal (not served by any registry here): keeps the context the database is opened with.
package org.litepal;

import android.content.Context;

public final class LitePal {
    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context context) {
        LitePal.context = context;
    }

    /** The context handed to initialize, or null before that. */
    public static Context getContext() {
        return context;
    }
}
