package cn.vellavex.util;

import android.util.Log;

import com.bytedance.sdk.openadsdk.CSJAdError;

import logging.DebugLog;

/**
 * The ad library's name for the app's one debug logger (logging.DebugLog), with the levels and
 * error shapes the ad code also logs.
 */
public class Logger extends DebugLog {
    private static final String TAG = "Logger";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(int code, String msg) {
        Log.e(TAG, code + ", " + msg);
    }

    public static void logError(int code, String msg) {
        error(code, msg);
    }

    public static void logError(CSJAdError error) {
        error(error.getCode(), error.getMsg());
    }
}
