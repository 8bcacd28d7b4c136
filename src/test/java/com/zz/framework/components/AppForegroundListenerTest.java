/*
 * Checks that the app going to the background stops the location updates started by
 * UserSession.startLocationService. The test first trims the static ForegroundWatcher list, grants
 * location and enables the GPS provider. It then marks the process as cached in the shadow
 * ActivityManager before stopping the activity, so the stop is seen as going to the background.
 */
package com.zz.framework.components;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;

import com.id.main.activity.SplashActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.device.ForegroundWatcher;
import app.device.UserSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppForegroundListenerTest {

    /** The app going to the background calls onBack, which stops the location updates. */
    @Test
    public void backgroundStopsLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The listener list is static: drop those of earlier tests' applications, keep this one's.
        Field field = ForegroundWatcher.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(null);
        // Removes every entry but the last, which belongs to this test's application; subList
        // throws if the list is empty.
        listeners.subList(0, listeners.size() - 1).clear();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = app.getSystemService(LocationManager.class);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        UserSession.startLocationService(app, true);
        assertEquals(1, shadowOf(location).getLocationUpdateListeners().size());

        RunningAppProcessInfo info = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED marks the process as not in the foreground when the activity stops.
        info.importance = RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(info));
        splash.pause().stop();
        // Idling runs any work the stop posted before the listener count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(location).getLocationUpdateListeners().size());
    }
}
