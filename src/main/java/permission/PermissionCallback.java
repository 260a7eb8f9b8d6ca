package permission;

/**
 * Called by PermissionRequester.request(FragmentManager, …) once every permission is granted.
 */
public interface PermissionCallback {
    void onGranted();
}
