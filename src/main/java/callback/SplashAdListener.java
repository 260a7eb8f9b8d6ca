package callback;

import listener.SplashCallback;

/**
 * The splash page's callback: the splash is dismissed when it is not showing, closed when done.
 */
public interface SplashAdListener extends SplashCallback {
    void onAdDismissed(Boolean dismissed);

    void onAdClosed();

    @Override
    default void onShowResult(boolean shown) {
        onAdDismissed(!shown);
    }

    @Override
    default void onFinish() {
        onAdClosed();
    }
}
