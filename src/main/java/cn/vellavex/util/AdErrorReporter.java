package cn.vellavex.util;

import android.content.Context;

/**
 * Records an ad load error in the log.
 */
public class AdErrorReporter {

    public static void report(Context context, int code, String message) {
        Logger.logError(code, message);
    }
}
