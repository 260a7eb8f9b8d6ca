/*
 * Reads the given context's current display metrics to give screen sizes in pixels and dp, and
 * hands dp-to-pixel conversion to DensityUtil.
 */
package cn.vellavex.ttlib.splash;

import android.content.Context;

import com.valrotia.base.util.DensityUtil;

/**
 * Screen sizes for sizing ads, on top of the app's density conversions.
 */
public class ScreenUtil extends DensityUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dp(context, getScreenWidth(context));
    }

    /**
     * Divides by the display density without rounding: 1080 px at density 2.75 gives about 392.7
     * dp.
     */
    public static float px2dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
