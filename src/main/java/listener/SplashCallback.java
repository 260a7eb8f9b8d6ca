package listener;

/**
 * Splash ads also report whether the ad is showing.
 */
public interface SplashCallback extends AdCallback {
    void onShowResult(boolean shown);
}
