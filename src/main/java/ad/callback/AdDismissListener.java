/*
 * Extends the base ad callbacks with a notice that the ad was dismissed.
 */
package ad.callback;

public interface AdDismissListener extends AdListener {
    void onAdDismiss();
}
