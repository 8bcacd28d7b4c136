package utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class VersionUtil {
    /**
     * The app's version name, "" when it cannot be read.
     */
    public static String getSwVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
