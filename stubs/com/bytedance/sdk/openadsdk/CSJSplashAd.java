// A stand-in for the CSJ/Pangle ad SDK (not served): plain placeholder ads, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** A placeholder splash: shown in the container, closed by a tap (skip) or after 5 s (time over). */
public class CSJSplashAd extends PlaceholderAd {
    private static final long SHOW_MS = 5000;
    private static final int CLOSE_SKIP = 1;
    private static final int CLOSE_TIME_OVER = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOver = () -> close(CLOSE_TIME_OVER);
    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClose();
    }

    CSJSplashAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    @Override
    void onTap() {
        close(CLOSE_SKIP);
    }

    private void close(int closeType) {
        handler.removeCallbacks(timeOver);
        remove();
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    /**
     * In the SDK, onSplashAdShow is sent when the ad appears. Here, showing never sends it, so it
     * is reported only if setSplashAdListener is called after this method. Only a tap or the fixed
     * 5 s timer closes the ad.
     */
    public void showSplashView(ViewGroup container) {
        container.addView(view);
        handler.postDelayed(timeOver, SHOW_MS);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
        if (view.getParent() != null) {
            listener.onSplashAdShow(this);
        }
    }

    public View getSplashView() {
        return view;
    }

    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
    }
}
