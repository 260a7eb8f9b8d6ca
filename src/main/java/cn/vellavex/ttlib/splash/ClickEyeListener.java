package cn.vellavex.ttlib.splash;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Click-eye events of a splash ad: when the small window closes, the splash view leaves the
 * container and the kept views are let go.
 */
public class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
    private final ViewGroup container;
    private final View splashView;

    public ClickEyeListener(FragmentActivity activity, CSJSplashAd splashAd, ViewGroup container, View splashView, boolean cancelable) {
        this.container = container;
        this.splashView = splashView;
    }

    @Override
    public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
    }

    @Override
    public void onSplashClickEyeClose() {
        container.removeView(splashView);
        SplashClickEye.getInstance().clear();
    }
}
