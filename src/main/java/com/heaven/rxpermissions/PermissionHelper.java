package com.heaven.rxpermissions;

import androidx.fragment.app.FragmentActivity;

/**
 * PermissionRequester under the name and listener its callers use.
 */
public class PermissionHelper {

    public interface PermissionListener extends PermissionRequester.Callback {
    }

    public static void requestPermission(FragmentActivity activity, PermissionListener listener, String... permissions) {
        PermissionRequester.request(activity, listener, permissions);
    }
}
