package cn.vellavex.ttlib;

import androidx.fragment.app.FragmentActivity;

import cn.vellavex.util.Logger;

/**
 * The ad events the loaders report (an ad of a scene shown "展示" or clicked "点击"), and the ad
 * list and free-time requests of the splash page, made through AdApi for the page's lifetime.
 */
public class AdEventTracker {
    private static final String TAG = "AdEventTracker";

    public static void track(String scene, String event, FragmentActivity activity, Object extra) {
        Logger.info(TAG, "scene = " + scene + ", event = " + event + ", page = "
                + (activity == null ? null : activity.getClass().getSimpleName()));
    }

    public static void report(String scene, String event, FragmentActivity activity, Object extra) {
        track(scene, event, activity, extra);
    }
}
