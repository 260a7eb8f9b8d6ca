package cn.vellavex.util;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id the server records behaviour under: the Android id.
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
