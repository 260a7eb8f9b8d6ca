package cn.vellavex.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user what went wrong.
 */
public class ErrorLogger {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
