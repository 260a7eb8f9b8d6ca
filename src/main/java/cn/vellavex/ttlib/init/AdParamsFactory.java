/*
 * Builds ready-made AdRequest objects, one factory method per ad format. Each method starts a
 * fresh AdRequest.Builder, stamps a fixed integer ad type, and copies the caller's context,
 * activity and slot id onto it; the string parameter named adType is stored as the request's
 * scene. The methods differ only in which extra fields they set: container, pixel size, max count,
 * extra data, or the feed dismiss, cancel and opacity values. Anything left unset stays at the
 * builder's default of zero, false or null. The factory holds no state, so the single instance
 * returned by getInstance can be shared by any caller.
 */
package cn.vellavex.ttlib.init;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import cn.vellavex.ttlib.params.AdRequest;

public class AdParamsFactory {
    private AdParamsFactory() {

    }

    /**
     * Delegates to Holder, whose static field is created when the JVM first initialises Holder, so
     * the instance appears on first use and class initialisation creates it only once, even across
     * threads.
     */
    public static AdParamsFactory getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        private static AdParamsFactory instance = new AdParamsFactory();

        private Holder() {
        }

        public static AdParamsFactory getInstance() {
            return instance;
        }
    }

    /**
     * The size parameters arrive height first, then width, which is the reverse of
     * newFullScreenAd; both ints go straight into the builder unchecked.
     */
    public AdRequest newBanner(Context context, FragmentActivity activity, FrameLayout container, String slotId, String adType, int heightPx, int widthPx) {
        return new AdRequest.Builder()
                .setAdType(51)
                .setActivity(activity)
                .setContainer(container)
                .setContext(context)
                .setHeightPx(heightPx)
                .setWidthPx(widthPx)
                .setSlotId(slotId)
                .setScene(adType)
                .build();
    }

    /**
     * Same as newBanner plus extraData, which AdRequest marks nullable, so passing null is
     * accepted and simply leaves the field empty.
     */
    public AdRequest newBannerWithTag(Context context, FragmentActivity activity, FrameLayout container, String slotId, String adType, String extraData, int heightPx, int widthPx) {
        return new AdRequest.Builder()
                .setAdType(51)
                .setActivity(activity)
                .setContainer(container)
                .setContext(context)
                .setExtraData(extraData)
                .setHeightPx(heightPx)
                .setWidthPx(widthPx)
                .setSlotId(slotId)
                .setScene(adType)
                .build();
    }

    /**
     * Takes width before height, unlike the banner methods, and also sets maxCount; swapping the
     * two ints at a call site yields a rotated size with no error.
     */
    public AdRequest newFullScreenAd(Context context, FragmentActivity activity, FrameLayout container, String slotId, String adType, int widthPx, int heightPx, int maxCount) {
        return new AdRequest.Builder()
                .setAdType(41)
                .setActivity(activity)
                .setContainer(container)
                .setContext(context)
                .setMaxCount(maxCount)
                .setHeightPx(heightPx)
                .setWidthPx(widthPx)
                .setSlotId(slotId)
                .setScene(adType)
                .build();
    }

    /**
     * The popup, floating, interstitial and native requests set no container or size, so
     * getWidthPx and getHeightPx on the result read back as 0.
     */
    public AdRequest newPopupAd(Context context, FragmentActivity activity, String slotId, String adType) {
        return new AdRequest.Builder()
                .setAdType(31)
                .setContext(context)
                .setActivity(activity)
                .setSlotId(slotId)
                .setScene(adType)
                .build();
    }

    public AdRequest newFloatingAd(Context context, FragmentActivity activity, String slotId, String adType) {
        return new AdRequest.Builder()
                .setAdType(11)
                .setSlotId(slotId)
                .setActivity(activity)
                .setContext(context)
                .setScene(adType)
                .build();
    }

    public AdRequest newInterstitialAd(Context context, FragmentActivity activity, String slotId, String adType) {
        return new AdRequest.Builder()
                .setAdType(60)
                .setSlotId(slotId)
                .setContext(context)
                .setActivity(activity)
                .setScene(adType)
                .build();
    }


    public AdRequest newNativeAd(Context context, FragmentActivity activity, String slotId, String adType) {
        return new AdRequest.Builder()
                .setAdType(21)
                .setActivity(activity)
                .setContext(context)
                .setSlotId(slotId)
                .setScene(adType)
                .build();
    }

    /**
     * Only method that sets opacity, cancelable and autoDismiss; it sets no width or height, so
     * those stay 0, unlike newDefaultFeedAd.
     */
    public AdRequest newFeedAd(Context context, FragmentActivity activity, ViewGroup container, String slotId, String adType, boolean autoDismiss, boolean cancelable, float opacity) {
        return new AdRequest.Builder()
                .setAdType(1)
                .setContainer(container)
                .setContext(context)
                .setActivity(activity)
                .setAutoDismiss(autoDismiss)
                .setCancelable(cancelable)
                .setOpacity(opacity)
                .setSlotId(slotId)
                .setScene(adType)
                .build();
    }

    /**
     * Uses the same fixed type as newFeedAd but sets a fixed 1080 by 1920 pixel size and leaves
     * autoDismiss, cancelable and opacity at false, false and 0.
     */
    public AdRequest newDefaultFeedAd(Context context, FragmentActivity activity, ViewGroup container, String slotId, String adType) {
        return new AdRequest.Builder()
                .setAdType(1)
                .setContainer(container)
                .setWidthPx(1080)
                .setHeightPx(1920)
                .setContext(context)
                .setActivity(activity)
                .setSlotId(slotId)
                .setScene(adType)
                .build();
    }
}
