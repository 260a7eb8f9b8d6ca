package cn.vellavex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the ad library: plain messages and SDK errors with their code.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, int code, String message) {
        show(context, message + " (" + code + ")");
    }
}
