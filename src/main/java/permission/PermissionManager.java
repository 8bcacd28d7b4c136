package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.ApplicationHolder;

/**
 * Checks and asks for the app's runtime permissions; one instance per activity, which hands
 * its onRequestPermissionsResult on here.
 */
public class PermissionManager {
    private static final int REQUEST_ALL = 0x100;
    private static final int REQUEST_CAMERA = 0x101;

    private static final String[] ALL = {
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private PermissionCallback callback;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Camera, location and storage are all granted.
     */
    public static boolean isGranted() {
        for (String permission : ALL) {
            if (!granted(permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isContactsGranted() {
        return granted(Manifest.permission.READ_CONTACTS);
    }

    public static boolean isLocationGranted() {
        return granted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(ApplicationHolder.getContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public PermissionManager withCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Asks for camera, location and storage.
     */
    public void request() {
        ask(REQUEST_ALL, ALL);
    }

    /**
     * Asks for the camera only.
     */
    public void requestCamera() {
        ask(REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    // already granted: onGranted at once; else the system asks and the result comes back here
    private void ask(int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        callback.onGranted(requestCode, Arrays.asList(permissions));
    }

    /**
     * onGranted when every permission asked is granted, else onDenied with the denied ones
     * (an interrupted request has empty arrays and counts as denied).
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (grantResults.length > 0 && denied.isEmpty()) {
            callback.onGranted(requestCode, granted);
        } else {
            callback.onDenied(requestCode, denied);
        }
    }
}
