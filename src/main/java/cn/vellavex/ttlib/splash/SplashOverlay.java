package cn.vellavex.ttlib.splash;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * The layer shown with a splash ad. Splash ads here bring no card of their own to keep on screen
 * after the splash, so the overlay only starts; the splash's own close ends it.
 */
public class SplashOverlay {
    private static final SplashOverlay INSTANCE = new SplashOverlay();

    public interface OverlayCallback {
        void onStart();

        void onClose();
    }

    public static SplashOverlay getInstance() {
        return INSTANCE;
    }

    public void show(FragmentActivity activity, CSJSplashAd splashAd, View splashView, OverlayCallback callback) {
        callback.onStart();
    }
}
