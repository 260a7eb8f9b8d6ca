package config;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrotia.base.BaseApplication;

/**
 * Per-function flags (keys such as "func_extract", "func_format_mp3"), kept in the app's
 * preferences; a function is enabled until it is switched off.
 */
public class FormatSupport {

    private static SharedPreferences prefs() {
        return BaseApplication.instance2.getSharedPreferences("format_support", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(String key) {
        return prefs().getBoolean(key, true);
    }

    public static void setEnabled(String key, boolean enabled) {
        prefs().edit().putBoolean(key, enabled).apply();
    }
}
