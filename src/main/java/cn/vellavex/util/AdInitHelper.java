package cn.vellavex.util;

import android.content.Context;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import cn.vellavex.ttlib.init.InitConfig;

/**
 * Set-up steps around the ad SDK: the saved policy flag, the splash window.
 */
public class AdInitHelper {

    /** Runs after each ad native is created; the SDK asks for no permission here. */
    public static void init(Context context) {
        Logger.debug("AdInitHelper", "ad native ready");
    }

    /** The splash ad covers the whole screen, status bar included. */
    public static void prepareSplash(FragmentActivity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void saveFlag(String pref, String key) {
        Context context = InitConfig.context;
        context.getSharedPreferences(pref, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
    }
}
