/*
 * Static helpers that query installed packages through PackageManager, check whether Google Play
 * services are usable, and start outside activities: a market details page, the dialer, or
 * whatever activity a given URI resolves to. The methods that start activities catch every
 * exception and log its message through Logger. Where they return a boolean, they report false
 * rather than throw. The version and package lookups read the application-wide Context from
 * ApplicationHolder, so that holder must be set before they are called.
 */
package com.id.main.hybrid.hybrid.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.List;

import util.ApplicationHolder;
import util.Logger;

public class AppInfoUtil {
    /**
     * Cache for getVersionName. An empty value counts as not cached, so a failed lookup is tried
     * again on the next call.
     */
    private static String versionName;

    /**
     * 判断应用是否存在
     */
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty name returns false without querying PackageManager.
        if (TextUtils.isEmpty(packageName)) return false;
        PackageManager pkgManager = context.getPackageManager();
        // Flag 0 asks only for basic PackageInfo. The list is then scanned linearly with an exact,
        // case-sensitive comparison of packageName.
        List<PackageInfo> pkgList = pkgManager.getInstalledPackages(0);
        if (pkgList != null) {
            for (int i = 0; i < pkgList.size(); i++) {
                if (packageName.equals(pkgList.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Description: Runs api availability check.
     */
    public static boolean checkPlayServices(Context activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        // Every result other than SUCCESS, such as services missing or out of date, maps to false.
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    /**
     * Description: Gets this app's package name.
     */
    public static String getPackageName() {
        return ApplicationHolder.getContext().getPackageName();
    }

    /**
     * Description: Gets this app's version code, or 0 if it cannot be read.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = ApplicationHolder.getContext().getPackageManager().getPackageInfo(
                    ApplicationHolder.getContext().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Description: Gets this app's version name.
     */
    public static String getVersionName() {
        if (TextUtils.isEmpty(versionName)) {
            try {
                versionName = ApplicationHolder.getContext().getPackageManager().getPackageInfo(
                        ApplicationHolder.getContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                versionName = "";
            }
        }
        return versionName;
    }

    public static boolean launchGooglePlayAppDetail(Context context) {
        // Opens this app's own details page, with the intent limited to the Play Store package so
        // that no other market app handles it.
        return launchAppDetail(context, getPackageName(), "com.android.vending");
    }

    /**
     * Description: Launches app detail activity in market/google play.
     */
    public static boolean launchAppDetail(Context context, String packageName, String marketPkg) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With no marketPkg the intent stays implicit, so any installed app that handles
            // market: URIs can take it.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK is required when context is not an Activity, such as the application
            // context; without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // An ActivityNotFoundException, raised when no app can open the URI, lands here along
            // with any other failure.
            Logger.error(e.getMessage());
            return false;
        }
        return true;
    }

    // 打开拨号界面
    public static void callTel( Context context,String tel) {
        try {
            // tel is parsed exactly as given, so callers pass a full URI such as tel:123456.
            // ACTION_DIAL only fills in the dialer and places no call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
            context.startActivity(intent);

        } catch (Exception e) {
            Logger.error("call tel" + e.getMessage());
        }
    }

    /**
     * 调起外部三方APP
     */
    public static boolean callApp(Context context, String pkg) {
        try {
            Intent intent = new Intent();
            // The string is parsed as a URI and set as the intent's data with no action, so which
            // activity opens depends only on how that URI resolves.
            intent.setData(Uri.parse(pkg));
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e.getMessage());
            return false;
        }
        return true;
    }


}
