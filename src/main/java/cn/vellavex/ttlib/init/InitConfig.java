/*
 * Holds app-wide settings in static fields that any code can read through InitConfig. Either setup
 * call fills these fields, saves a flag through AdInitHelper, and passes the values on to
 * Constants. Each call overwrites the fields, so the last setup call to run determines what other
 * code sees.
 */
package cn.vellavex.ttlib.init;

import android.content.Context;

import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.Logger;

import config.Constants;

public class InitConfig {
    public static final String PERMISSION_PREF = "tt_permission";
    public static final String POLICY_AGREE_KEY = "show_policy_agree";

    public final static String ADV_TAG = "---adv---";
    public static Context context;
    public static String channel;
    public static String packageName;
    public static String versionName;
    public static int versionCode;
    public static String brand;

    /**
     * 初始化基础配置
     */
    public static void setupPolicy(Context context, int versionCode, String channel, String packageName) {
        // Leaves versionName and brand untouched, so they keep whatever an earlier setupConfig
        // stored, or null if none has run.
        InitConfig.context = context;
        InitConfig.versionCode = versionCode;
        InitConfig.channel = channel;
        InitConfig.packageName = packageName;
        // Both setup paths pass the same preference name and key to AdInitHelper.saveFlag before
        // handing the values to Constants.
        AdInitHelper.saveFlag(PERMISSION_PREF, POLICY_AGREE_KEY);
        Constants.setChannel(channel, packageName);
    }

    public static void setupConfig(Context context, String channel, String packageName, String versionName, int versionCode, String brand) {
        InitConfig.context = context;
        InitConfig.channel = channel;
        InitConfig.packageName = packageName;
        InitConfig.versionName = versionName;
        InitConfig.versionCode = versionCode;
        InitConfig.brand = brand;
        AdInitHelper.saveFlag(PERMISSION_PREF, POLICY_AGREE_KEY);
        Constants.setAppInfo(channel, packageName, versionName, versionCode, brand);
        Logger.info("mChannel :" + channel + " ; mPkg :" + packageName + " ; mVersionName :" + versionName + " ; mVersionCode :" + versionCode + " ; mBrand :" + brand);
    }

    /**
     * Runs setupConfig, which already logs these values, then logs the same summary line once
     * more.
     */
    public static void setupConfigAndLog(Context context, String channel, String packageName, String versionName, int versionCode, String brand, String catalog) {
        setupConfig(context, channel, packageName, versionName, versionCode, brand);
        Logger.info("mChannel :" +  channel+ " ; mPkg :" + packageName + " ; mVersionName :" + versionName + " ; mVersionCode :" + versionCode + " ; mBrand :" + brand);
    }

}
