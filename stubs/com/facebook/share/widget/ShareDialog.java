// Stand-in for the Facebook SDK's share dialog: keeps the content it is asked to show so that a run can check it; shows nothing.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;

public class ShareDialog {
    private static ShareContent lastShown;

    public ShareDialog(Activity activity) {
    }

    /** Every content type can be shown here. */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return true;
    }

    public void show(ShareContent content) {
        lastShown = content;
    }

    /** The content last handed to show, or null. */
    public static ShareContent getLastShown() {
        return lastShown;
    }
}
