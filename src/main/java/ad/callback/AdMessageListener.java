/*
 * Adds a callback carrying a text message to the base ad callbacks.
 */
package ad.callback;

public interface AdMessageListener extends AdListener {
    void onMessage(String message);
}
