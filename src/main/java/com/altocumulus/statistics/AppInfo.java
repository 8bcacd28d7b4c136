package com.altocumulus.statistics;

import android.content.Context;

import com.id.main.R;

import app.device.AppChannelUtil;
import app.device.AppConfig;
import app.device.UserSession;
import utils.VersionUtil;

/**
 * App facts that the statistics requests carry. The key and secret come from the string
 * resources; the other values are read when asked for, so a later channel or zuid is used.
 */
public class AppInfo {

    private static final String SDK_VERSION = "1.0";

    public static String appKey;
    public static String appSecret;

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        appKey = context.getString(R.string.statistics_app_key);
        appSecret = context.getString(R.string.statistics_app_secret);
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getChannel() {
        return AppChannelUtil.getAppChannel(appContext);
    }

    public static String getAppid() {
        return AppConfig.appName;
    }

    public static String getAppVersion() {
        return VersionUtil.getSwVersion(appContext);
    }

    public static String getZuid() {
        return UserSession.getZuid();
    }
}
