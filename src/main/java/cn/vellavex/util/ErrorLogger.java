/*
 * Error reporting: show puts the message in a short toast through ToastUtil, and each log overload
 * hands it to DebugLog.logError.
 */
package cn.vellavex.util;

import android.content.Context;

import logging.DebugLog;

/**
 * Tells the user what went wrong.
 */
public class ErrorLogger {

    public static void show(Context context, String message) {
        ToastUtil.show(context, message);
    }

    public static void log(String message) {
        DebugLog.logError(message);
    }

    public static void log(Context context, String message) {
        DebugLog.logError(message);
    }
}
