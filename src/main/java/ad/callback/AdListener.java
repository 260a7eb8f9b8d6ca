package ad.callback;

/**
 * Base ad callback; every listener below extends it.
 */
public interface AdListener {
    void onError(int errorCode, String message);

    void onAdClicked(int type);

    /** The loaders report a click as progress. */
    default void onProgress(int progress) {
        onAdClicked(progress);
    }

    void onAdSkip();

    void onAdClose();
}
