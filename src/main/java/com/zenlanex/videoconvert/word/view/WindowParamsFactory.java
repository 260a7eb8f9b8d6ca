/*
 * Builds WindowManager.LayoutParams for a floating overlay window. The window wraps its content,
 * is pinned to the top-left corner at offset 0,0 and is drawn translucent above other apps. Each
 * call makes a new object and keeps it in the static layoutParams field, replacing the previous
 * one.
 */
package com.zenlanex.videoconvert.word.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class WindowParamsFactory {

    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;

    public static WindowManager.LayoutParams createLayoutParams(Context context) {
        if (layoutParams != null) {
            layoutParams = null;
        }
        layoutParams = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.TRANSLUCENT
        );
        // Apps on API 26 and later must use TYPE_APPLICATION_OVERLAY for windows over other apps;
        // older versions get TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // This assignment replaces the flags passed to the constructor. NOT_TOUCH_MODAL lets
        // touches outside the window reach the windows behind it, WATCH_OUTSIDE_TOUCH still
        // reports them as ACTION_OUTSIDE, and SHOW_WHEN_LOCKED lets the window appear over the
        // lock screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // With top-left gravity, x and y are pixel offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;

        return layoutParams;
    }

}
