/*
 * Adapts the SDK's splash callbacks to a CloseCallback: a show and a close are passed on, and a
 * click is ignored.
 */
package cn.vellavex.ttlib.splash;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Splash ad events handed on as show and close (close type 1 skip, 2 time over, 3 click).
 */
public class SplashListener implements CSJSplashAd.SplashAdListener {
    private final CloseCallback callback;

    public interface CloseCallback {
        void onClosed(int closeType);

        void onError(String msg);

        void onShow();
    }

    public SplashListener(FragmentActivity activity, boolean cancelable, CloseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        callback.onShow();
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        // closeType is passed on as the SDK gives it, so the receiver tells skip (1), time over
        // (2) and click (3) apart.
        callback.onClosed(closeType);
    }
}
