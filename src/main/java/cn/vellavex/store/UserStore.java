package cn.vellavex.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user and the ad switches, read from the preferences UserSettings writes
 * ("My_Sp_Name", same keys), so both see one login and VIP state.
 */
public class UserStore {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("My_Sp_Name", Context.MODE_PRIVATE);
    }

    public static void saveAdHidden(Context context, boolean hidden) {
        prefs(context).edit().putBoolean("adHidden", hidden).apply();
    }

    public static void saveAdEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("adEnabled", enabled).apply();
    }

    public static String getUid(Context context) {
        return prefs(context).getString("userid", "");
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static boolean isLogin(Context context) {
        return prefs(context).getBoolean("isLogin", false);
    }

    public static boolean isVip(Context context) {
        return prefs(context).getBoolean("isVip", false);
    }
}
