/*
 * Both openers build a settings Intent and hand it to start, which adds FLAG_ACTIVITY_NEW_TASK so
 * that a context that is not an activity, such as the application, can launch it.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings screens that the permission prompts send the user to.
 */
public final class SettingsOpener {
    public static void open(Context context) {
        start(context, new Intent(Settings.ACTION_SETTINGS));
    }

    public static void openAppSettings(Context context) {
        // The package URI names this app, so the screen opened is this app's details page.
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
