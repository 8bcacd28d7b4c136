// Stand-in for the Facebook SDK's Messenger dialog: keeps the content it is asked to show so that a run can check it; shows nothing.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.facebook.share.model.ShareContent;

public class MessageDialog {
    /** Package of the Messenger app. */
    private static final String MESSENGER_PACKAGE = "com.facebook.orca";

    private static ShareContent lastShown;

    private final Activity activity;

    public MessageDialog(Activity activity) {
        this.activity = activity;
    }

    /** True when the Messenger app is installed. */
    public boolean canShow(ShareContent content) {
        try {
            activity.getPackageManager().getPackageInfo(MESSENGER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void show(Activity activity, ShareContent content) {
        lastShown = content;
    }

    /** The content last handed to show, or null. */
    public static ShareContent getLastShown() {
        return lastShown;
    }
}
