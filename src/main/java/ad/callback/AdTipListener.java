/*
 * Adds a callback carrying a tip string to the base ad callbacks.
 */
package ad.callback;

public interface AdTipListener extends AdListener {
    void onTip(String tip);
}
