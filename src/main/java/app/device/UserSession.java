/*
 * Keeps a device id (zuid) in the preferences, restores the stored user through BaseApplication,
 * and runs location requests. Each fix is written to BaseApplication.sessionKey and sessionValue
 * and then announced as an EventUI post on the default EventBus. One static listener is shared by
 * startLocationService and stopLocationService.
 */
package app.device;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.id.main.BaseApplication;
import com.id.main.model.EventUI;

import org.greenrobot.eventbus.EventBus;

import java.util.UUID;

import util.PrefUtil;

/**
 * The device id (zuid), the restored user and the location service.
 */
public class UserSession {

    private static LocationListener locationListener;

    /**
     * Makes the zuid on the first call and keeps it in the preferences.
     */
    public static String getOrCreateZuid(Context context) {
        String zuid = PrefUtil.getString("zuid");
        if (TextUtils.isEmpty(zuid)) {
            // A random UUID with its dashes removed gives 32 hex characters; storing it makes
            // every later call return the same value.
            zuid = UUID.randomUUID().toString().replace("-", "");
            PrefUtil.putString("zuid", zuid);
        }
        return zuid;
    }

    /**
     * The kept zuid; made on the first call, as getOrCreateZuid does.
     */
    public static String getZuid() {
        // Passing null works because getOrCreateZuid never uses its context.
        return getOrCreateZuid(null);
    }

    public static String getUserGid() {
        return AppConfig.ugid;
    }

    /**
     * Restores the stored user; true when it has a token.
     */
    public static boolean loadUserInfo() {
        BaseApplication.getInstance().initUserInfo();
        return !TextUtils.isEmpty(AppConfig.userToken);
    }

    /**
     * Asks the enabled GPS and network providers for the location, once or repeatedly. A fix
     * posts EventUI(1206), a failure EventUI(1099).
     */
    public static void startLocationService(Context context, boolean repeat) {
        // Removes the listener from an earlier call, so only one listener stays registered.
        stopLocationService(context);
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        try {
            boolean requested = false;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // A disabled provider is skipped; if both are disabled, no request is made and
                // 1099 is posted below.
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                requested = true;
                if (repeat) {
                    // Repeated mode asks for updates at most once every 60000 ms, with no minimum
                    // distance, delivered on the main thread.
                    manager.requestLocationUpdates(provider, 60000L, 0f, locationListener, Looper.getMainLooper());
                } else {
                    manager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
                }
                // A cached fix, if any, is reported at once rather than waiting for a new one;
                // with both providers enabled, two cached fixes and so two 1206 posts can arrive.
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocation(last);
                }
            }
            if (!requested) {
                EventBus.getDefault().post(new EventUI(1099));
            }
        } catch (SecurityException e) {
            // No location permission.
            EventBus.getDefault().post(new EventUI(1099));
        }
    }

    public static void stopLocationService(Context context) {
        if (locationListener != null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            manager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    private static void onLocation(Location location) {
        // Latitude and longitude are stored as decimal strings before the event is posted, so
        // subscribers to 1206 can read them.
        BaseApplication.sessionKey = String.valueOf(location.getLatitude());
        BaseApplication.sessionValue = String.valueOf(location.getLongitude());
        EventBus.getDefault().post(new EventUI(1206));
    }
}
