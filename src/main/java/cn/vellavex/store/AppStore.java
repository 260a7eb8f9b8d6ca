package cn.vellavex.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide facts kept across starts: the agreement, the first-use time, how many times the app
 * has started and the timestamp of the last policy the user was shown.
 */
public class AppStore {

    private static Context startedIn;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app_store", Context.MODE_PRIVATE);
    }

    /**
     * Counts this start once per application instance and stores the first-use time on the first
     * start.
     */
    public static void initStore(Context context) {
        if (startedIn == context.getApplicationContext()) {
            return;
        }
        startedIn = context.getApplicationContext();
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit().putInt("useTimes", prefs.getInt("useTimes", 0) + 1);
        if (!prefs.contains("firstUseTime")) {
            editor.putLong("firstUseTime", System.currentTimeMillis());
        }
        editor.apply();
    }

    public static void setAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean("agreed", agreed).apply();
    }

    public static long getFirstUseTime(Context context) {
        return prefs(context).getLong("firstUseTime", 0L);
    }

    public static int getUseTimes(Context context) {
        return prefs(context).getInt("useTimes", 0);
    }

    /**
     * The user was shown the policy of this time: later checks take it as the first-use time, so
     * the same policy is not asked again.
     */
    public static void setPolicyTimestamp(Context context, long timestamp) {
        prefs(context).edit().putLong("firstUseTime", timestamp).apply();
    }
}
