/*
 * Adds splash-ad callbacks for ready, shown and two timeout events.
 */
package ad.callback;

public interface SplashAdListener extends AdListener {
    void onAdReady();

    void onShow();

    void onTimeout();

    void onAdTimeOver();
}
