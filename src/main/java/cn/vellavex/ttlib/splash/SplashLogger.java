/*
 * Writes a splash ad message to the log as a warning under the tag SplashAd.
 */
package cn.vellavex.ttlib.splash;

import android.content.Context;

import cn.vellavex.util.Logger;

/**
 * Logs splash ad problems.
 */
public class SplashLogger {

    public static void log(Context context, String message) {
        Logger.warn("SplashAd", message);
    }
}
