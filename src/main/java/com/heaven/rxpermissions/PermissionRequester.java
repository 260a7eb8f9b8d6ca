/*
 * Adapts the Callback interface to permission.PermissionRequester, whose result lambda gets a
 * single granted flag that picks either onGranted or onDenied.
 */
package com.heaven.rxpermissions;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;

import kotlin.Unit;

/**
 * Runs the permission.PermissionRequester flow; onDenied gets "" so the caller shows its own text.
 */
public class PermissionRequester {

    public interface Callback {
        void onGranted();

        void onDenied(String permission);
    }

    public static void request(FragmentActivity activity, Callback callback, String... permissions) {
        permission.PermissionRequester.create().setPermissions("", Arrays.asList(permissions)).request(activity, granted -> {
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied("");
            }
            // A Java lambda standing for a Kotlin function that returns Unit must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }
}
