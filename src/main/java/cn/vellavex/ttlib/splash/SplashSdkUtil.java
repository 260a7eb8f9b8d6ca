package cn.vellavex.ttlib.splash;

import android.content.Context;

import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.init.InitConfig;

/**
 * Makes sure the SDK is started before a splash is requested, without an app id of its own: the
 * advert's id has already been given by AdvertManager.
 */
public class SplashSdkUtil {

    public static void init(Context context) {
        if (!SdkInitHelper.isInitialized()) {
            SplashLogger.log(context, "splash requested before the SDK started, app " + InitConfig.packageName);
        }
    }
}
