/*
 * Keeps process-wide settings in static fields that other code reads directly or through the
 * getters. applyConfig copies a FreeTimeModel's timeout, API host and path, enable flag, mode and
 * version into them. It also sets ChatConfig.chatUrl when the model has one, then calls
 * updateServerModel to copy task and timing values into a lazily created OnlineData. Until
 * applyConfig runs, readers see the field defaults.
 */
package app.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import app.chat.ChatConfig;
import model.FreeTimeModel;
import model.OnlineData;
import cn.vellavex.ttlib.http.model.UrlInterceptModel;
import cn.vellavex.util.Logger;

import java.util.List;

public class AppConfig {

    private static final String TAG = "TTConfig";
    //超时时间（毫秒）
    public static long timeoutMillis = 5000L;
    //URL拦截规则列表
    public static List<UrlInterceptModel> urlInterceptModels;
    //记录api 服务
    public static String apiHost;
    //记录api请求地址
    public static String apiPath;
    /**
     * Stays "0" until applyConfig runs, so isEnabled is false by default.
     */
    public static String enableFlag = "0";
    //浏览器基础地址
    public static String browserBaseUrl = "http://browser.example/";
    public static int configMode;
    public static int configVersion;
    //服务器模型。
    private static OnlineData serverConfig;
    //ICP备案查询地址
    public static String icpRecordUrl = "https://beian.miit.gov.cn";
    //与js交互方法名
    public static final String userInfoMethodName = "getUserInfoFromAndroid";

    //获取api服务地址。
    public static String getApiHost() {
        return apiHost;
    }

    public static String getApiPath() {
        return apiPath;
    }

    public static OnlineData getServerConfig() {
        // Created empty on first use so callers never get null; updateServerModel later fills this
        // same instance.
        if (serverConfig == null) {
            serverConfig = new OnlineData();
        }
        return serverConfig;
    }

    public static String getEnableFlag() {
        return enableFlag;
    }

    /**
     * 获取当前的进程名称。
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for the entry whose pid is this process's pid; returns null
        // when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : am.getRunningAppProcesses()) {
            if (appProcessInfo.pid == Process.myPid()) {
                return appProcessInfo.processName;
            }
        }
        return null;
    }

    /**
     * 开关标记为"1"时视为开启。
     */
    public static boolean isEnabled() {
        // Null, empty or any value other than "1" gives false.
        return !TextUtils.isEmpty(enableFlag) && enableFlag.equalsIgnoreCase("1");
    }

    public static void setTimeoutMillis(long timeoutMillis) {
        AppConfig.timeoutMillis = timeoutMillis;
    }

    public static void applyConfig(FreeTimeModel timeModel) {
        // Seconds become milliseconds, so 30 becomes 30000; 0 falls back to the 5000 default,
        // while a negative value is stored as is.
        int timeout = timeModel.getTimeoutSeconds() * 1000; //毫秒
        AppConfig.timeoutMillis = timeout == 0 ? 5000L : timeout; //毫秒
        AppConfig.apiHost = timeModel.getApiHost();
        AppConfig.apiPath = timeModel.getApiPath();
        AppConfig.enableFlag = timeModel.getEnableFlag();
        AppConfig.configMode = timeModel.getConfigMode();
        AppConfig.configVersion = timeModel.getConfigVersion();

        // An empty chat URL leaves the previous ChatConfig.chatUrl in place, although
        // updateServerModel still copies it into the server model.
        if (!TextUtils.isEmpty(timeModel.getChatUrl())) {
            ChatConfig.chatUrl = timeModel.getChatUrl();
        }
        updateServerModel(timeModel);
    }

    /**
     * 设置服务器模型。
     *
     * @param onlineData
     */
    public static void updateServerModel(FreeTimeModel onlineData) {
        // Calling toString on the argument means a null model throws before anything is copied.
        Logger.debug(TAG, "setServerModel() : model : " + onlineData.toString());
        if (serverConfig == null) {
            serverConfig = new OnlineData();
        }
        // Only these five values are overwritten; any other OnlineData fields keep what they held
        // before.
        serverConfig.setTaskCount(onlineData.getTaskCount());
        serverConfig.setNeedTime(onlineData.getNeedTime());
        serverConfig.setMaxCallInSeconds(onlineData.getMaxCallInSeconds());
        serverConfig.setChatUrl(onlineData.getChatUrl());
        serverConfig.setTotalCloseTime(onlineData.getTotalCloseTime());
    }

    public static void setUrlInterceptModels(List<UrlInterceptModel> urlInterceptModels) {
        // The list is stored as passed, and null is allowed; each rule is logged only when the
        // list is non-empty.
        AppConfig.urlInterceptModels = urlInterceptModels;
        if (urlInterceptModels != null && urlInterceptModels.size() > 0)
            for (UrlInterceptModel model : urlInterceptModels) {
                Logger.info(TAG, "model: " + model.toString());
            }
    }


}
