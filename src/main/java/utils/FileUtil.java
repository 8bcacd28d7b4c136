/*
 * Returns the absolute path of the app's cache directory, reached through ApplicationHolder's
 * stored context.
 */
package utils;

import util.ApplicationHolder;

public final class FileUtil {
    public static String getCacheDirPath() {
        return ApplicationHolder.getContext().getCacheDir().getAbsolutePath();
    }
}
