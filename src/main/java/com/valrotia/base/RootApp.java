/*
 * Abstract application base that keeps app-wide state in static fields: the running instance, page
 * names derived from the package name, optional uid and token overrides, and two ad flags.
 * onCreate runs initPaths before initModules, and initPaths is where instance is assigned. The
 * static getters and setters that pass instance to UserStore therefore depend on onCreate having
 * run. The ad setters update the static field and then persist the value through UserStore.
 */
package com.valrotia.base;

import android.text.TextUtils;

import cn.vellavex.app.AdApp;
import cn.vellavex.store.UserStore;
import common.EmptyTasks;

public abstract class RootApp extends AdApp {
    private static final String TAG = "RootApp";

    public static String packageName;
    public static String homePageName;
    public static String loginPageName;
    public static String payPageName;

    public static RootApp instance;
    /**
     * Consulted before UserStore by getUid; a null or empty value (TextUtils.isEmpty) falls
     * through to the stored uid.
     */
    public static String overrideUid;
    public static String overrideToken;
    public static boolean overrideTokenSet = false;

    /**
     * These defaults hold until a setter runs; neither flag is read back from UserStore in this
     * class.
     */
    public static boolean adEnabled = true;
    public static boolean adHidden = true;

    public static void setAdHidden(boolean value) {
        adHidden = value;
        UserStore.saveAdHidden(instance, value);
    }

    public static RootApp getInstance() {
        return instance;
    }

    public static String getUid() {
        if (!TextUtils.isEmpty(overrideUid)) {
            return overrideUid;
        }
        return UserStore.getUid(instance);
    }

    public static String getToken() {
        if (!TextUtils.isEmpty(overrideToken)) {
            return overrideToken;
        }
        return UserStore.getToken(instance);
    }

    public static boolean isLogin2() {
        boolean loginStatus = UserStore.isLogin(instance);
        new StringBuilder().append("isLogin(), loginStatus = ").append(loginStatus);
        return loginStatus;
    }

    public static boolean isVip2() {
        boolean vipStatus = false;
        vipStatus = UserStore.isVip(instance);
        new StringBuilder().append("isVip(), vipStatus = ").append(vipStatus);
        return vipStatus;
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static boolean isAdHidden() {
        return adHidden;
    }

    public static void setAdEnabled(boolean value) {
        adEnabled = value;
        UserStore.saveAdEnabled(instance, value);
    }

    @Override
    public boolean shouldShowAd() {
        // True only when UserStore reports VIP and adHidden is false; with the default adHidden of
        // true this stays false until setAdHidden(false) is called.
        return isVip2() && !isAdHidden();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPaths();
        initModules();
    }

    public void initPaths() {
        RootApp.instance = this;
        packageName = getPackageName();
        homePageName = packageName + ".homepage";
        loginPageName = packageName + ".loginpage";
        payPageName = packageName + ".paypage";
    }

    public void initModules() {
        EmptyTasks.doNothing();
    }
}
