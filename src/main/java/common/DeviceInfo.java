/*
 * Static readers of device facts: the system version and model come from Build, and getCid reads
 * ANDROID_ID through the context held by ApplicationHolder, so that context has to be set first.
 */
package common;

import android.os.Build;
import android.provider.Settings;

import util.ApplicationHolder;

/**
 * The device's system version, model and id.
 */
public final class DeviceInfo {
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCid() {
        return Settings.Secure.getString(ApplicationHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
