package cn.vellavex.ttlib.splash;

import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps the splash ad and its views for the click-eye (the small window the splash shrinks into).
 */
public class SplashClickEye {
    private static final SplashClickEye INSTANCE = new SplashClickEye();
    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;

    public static SplashClickEye getInstance() {
        return INSTANCE;
    }

    public void show(CSJSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void clear() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }
}
