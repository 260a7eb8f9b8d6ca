/*
 * Starts the ad SDK at most once per successful start and exposes its TTAdManager through a lazily
 * created singleton. The static init method checks a static flag and calls initSdk, which calls
 * TTAdSdk.init with a built config and then TTAdSdk.start. The start callback sets the flag to
 * true on success and to false on failure, and also shows a toast on failure. Until the success
 * callback runs, the flag stays false, so a repeated init call starts the SDK again.
 */
package cn.vellavex.ttlib.helper;

import android.content.Context;

import cn.vellavex.util.Logger;
import cn.vellavex.util.ToastUtil;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import controller.CustomController;

/**
 * 穿山甲sdk的初始化类
 */
public class SdkInitHelper {

    private static final String TAG = "SdkInitHelper";

    private TTAdManager adManager;

    /**
     * Static, so it is shared across callers whether or not getInstance has been called.
     */
    private static boolean initialized;

    /**
     * 设置是否已初始化
     */
    public static boolean setInitialized(boolean initialized) {
        SdkInitHelper.initialized = initialized;
        return initialized;
    }

    /**
     * sdk初始化配置
     */
    private static TTAdConfig buildConfig(String appId, String appName) {
        // The boolean settings are explained inline; titleBarTheme and directDownloadNetworkType
        // take raw ints understood by the SDK.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false) //视频播放时强制使用SurfaceView
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //关闭多进程
                //自定义授权adapter
                .customController(new CustomController())
                .build();
    }

    /**
     * 创建穿山甲sdk的配置
     */
    private static TTAdConfig createConfig(String appId, String appName) {
        // Builds a config with the same settings as buildConfig.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false) //视频播放时强制使用SurfaceView
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //关闭多进程
                //自定义授权adapter
                .customController(new CustomController())
                .build();
    }

    /**
     * sdk初始化
     */
    public static void initSdk(Context context, String appId, String appName) {
        TTAdSdk.init(context, buildConfig(appId, appName));
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                Logger.info("initSdk", "csj init error, code " + code + ", msg:" + msg);
                // A failed start shows the code and message to the user and clears the flag, so a
                // later init tries again.
                ToastUtil.showError(context, code, msg);
                setInitialized(false);
            }

            @Override
            public void success() {
                Logger.info("initSdk", "csj init success");
                setInitialized(true);
            }
        });
    }

    /**
     * 初始化类实例
     */
    private static class SdkInitHolder {
        private static SdkInitHelper instance = new SdkInitHelper();

        public static SdkInitHelper getInstance() {
            return instance;
        }
    }

    public static SdkInitHelper getInstance() {
        return SdkInitHolder.getInstance();
    }

    /**
     * The manager reference is read once here, so every later getAdManager call returns this same
     * object.
     */
    private SdkInitHelper() {
        //初始化 adManager
        adManager = TTAdSdk.getAdManager();
    }


    public static void init(Context context, String appId, String appName) {
        // Skips startup only after a success callback has set the flag.
        if (!initialized) {
            initSdk(context, appId, appName);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Alias of isInitialized.
     */
    public static boolean isInit() {
        return isInitialized();
    }

    public TTAdManager getAdManager() {
        return adManager;
    }
}
