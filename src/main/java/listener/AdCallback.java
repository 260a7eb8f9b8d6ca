package listener;

/**
 * What a page hears back from AdvertManager: the ad is done with.
 */
public interface AdCallback {
    void onFinish();
}
