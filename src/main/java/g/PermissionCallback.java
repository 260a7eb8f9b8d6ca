package g;

/**
 * permission.PermissionCallback under this package's name.
 */
public interface PermissionCallback extends permission.PermissionCallback {
}
