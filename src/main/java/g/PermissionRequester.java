package g;

/**
 * permission.PermissionRequester under this package's name.
 */
public class PermissionRequester extends permission.PermissionRequester {
}
