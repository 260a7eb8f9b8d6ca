package cn.vellavex.util;

/**
 * Ad type codes whose ads are drawn into a container of the page: splash (0, 1), feed (41) and
 * banner (51); the others show over the whole activity.
 */
public class AdTypeUtil {

    public static boolean needsContainer(int adType) {
        return adType == 0 || adType == 1 || adType == 41 || adType == 51;
    }
}
