package callback;

/**
 * The result of one of the ad library's server requests.
 */
public interface ApiCallback<T> {
    void onSuccess(T model);

    void onError(String error);
}
