package ad.callback;

/**
 * Base ad callback; every listener below extends it.
 */
public interface AdListener {
    void onError(int errorCode, String message);

    void onProgress(int progress);

    void onAdSkip();

    void onAdClose();
}
