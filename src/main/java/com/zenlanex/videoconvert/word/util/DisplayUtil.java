/*
 * Reads the current display width in pixels from the context's resources.
 */
package com.zenlanex.videoconvert.word.util;

import android.content.Context;

public class DisplayUtil {

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
