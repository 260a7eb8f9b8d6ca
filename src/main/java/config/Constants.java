package config;

/**
 * The app info the ad library's pages send on (channel and package, version, brand).
 */
public class Constants {
    public static String channel;
    public static String pkgName;
    public static String versionName;
    public static int versionCode;
    public static String brand;

    public static void setChannel(String channel, String pkgName) {
        Constants.channel = channel;
        Constants.pkgName = pkgName;
    }

    public static void setAppInfo(String channel, String pkgName, String versionName, int versionCode, String brand) {
        setChannel(channel, pkgName);
        Constants.versionName = versionName;
        Constants.versionCode = versionCode;
        Constants.brand = brand;
    }
}
