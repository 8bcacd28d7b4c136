package permission;

import java.util.List;

/**
 * Outcome of a permission request made through PermissionManager.
 */
public interface PermissionCallback {
    void onGranted(int requestCode, List<String> perms);

    void onDenied(int requestCode, List<String> perms);
}
