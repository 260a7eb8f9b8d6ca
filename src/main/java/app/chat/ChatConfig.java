package app.chat;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.vellavex.util.DeviceUtils;

/**
 * The customer-service chat page's settings; its address comes from the server's config
 * (app.config.AppConfig.applyConfig), the user and the app's data from init. OnlineActivity sends
 * them on as: user_id sessionId, device_id channelId, package_name deviceModel, app_name androidId,
 * app_version macAddress.
 */
public class ChatConfig {
    public static String chatUrl;
    public static String sessionId;
    public static String channelId;
    public static String userNick;
    public static String userAvatar;
    public static String deviceModel;
    public static String androidId;
    public static String macAddress;
    public static String version;

    public static void init(Context context, String avatar, String nick, String id) {
        userAvatar = avatar;
        userNick = nick;
        sessionId = id;
        channelId = DeviceUtils.getDeviceId(context);
        deviceModel = context.getPackageName();
        androidId = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        try {
            version = context.getPackageManager().getPackageInfo(deviceModel, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        macAddress = version;
    }
}
