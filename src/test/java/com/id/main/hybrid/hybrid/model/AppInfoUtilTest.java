/*
 * Checks AppInfoUtil's package and intent helpers under Robolectric. It tests whether a package is
 * present before and after it is installed on the shadow package manager, the Play services check
 * and the version values. It also checks the intents started for the store page, the dialler and
 * an app url, read back from the activity's shadow.
 */
package com.id.main.hybrid.hybrid.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppInfoUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void installedAppPlayServicesAndVersion() {
        // No genuine Play services on Robolectric's device; without the manifest's gms meta-data this would throw.
        assertFalse(AppInfoUtil.checkPlayServices(app));
        // A package counts as present only once the shadow package manager knows it; an empty name
        // is still absent after the install.
        assertFalse(AppInfoUtil.checkApkExist(app, "com.whatsapp"));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(AppInfoUtil.checkApkExist(app, "com.whatsapp"));
        assertFalse(AppInfoUtil.checkApkExist(app, ""));
        // These compare against the build's version values and must follow them.
        assertEquals("1.0.4", AppInfoUtil.getVersionName());
        assertEquals(1, AppInfoUtil.getVersionCode());
    }

    @Test
    public void storePageDiallerAndAppCall() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(page);
        assertTrue(AppInfoUtil.launchGooglePlayAppDetail(app));
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.id.main", intent.getDataString());
        // Setting the package limits the intent to the store app.
        assertEquals("com.android.vending", intent.getPackage());

        AppInfoUtil.callTel(page, "tel:123456");
        intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:123456", intent.getDataString());

        assertTrue(AppInfoUtil.callApp(page, "whatsapp://send?text=hi"));
        assertEquals("whatsapp://send?text=hi", shadow.getNextStartedActivity().getDataString());
    }
}
