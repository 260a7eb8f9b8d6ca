// A stand-in for the CSJ/Pangle ad SDK (not served): plain placeholder ads, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A placeholder express ad: render succeeds; shown as an interstitial it covers the activity and a
 * tap dismisses it; in a container a tap reports the dislike (close) choice.
 */
class ExpressAd extends PlaceholderAd implements TTNativeExpressAd {
    private TTNativeExpressAd.ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private boolean interstitial;

    ExpressAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    /**
     * In the SDK, a tap on the ad is a click reported through onAdClicked. Here a tap removes the
     * view and reports a dismiss (as an interstitial) or a dislike at position 0 with the value
     * "close", and onAdClicked is never called.
     */
    @Override
    void onTap() {
        remove();
        if (interstitial) {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        } else if (dislikeCallback != null) {
            dislikeCallback.onSelected(0, "close", false);
        }
    }

    @Override
    public void render() {
        if (listener != null) {
            listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        }
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        interstitial = true;
        showIn(activity);
        if (listener != null) {
            listener.onAdShow(view, getInteractionType());
        }
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public View getExpressAdView() {
        return view;
    }

    @Override
    public int getImageMode() {
        return 3;
    }

    @Override
    public int getInteractionType() {
        return 2;
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    @Override
    public void destroy() {
        remove();
    }

    /**
     * Gives null here, whereas the SDK returns a dislike dialog.
     */
    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        return null;
    }

    @Override
    public void loss(Double price, String lossReason, String winBidder) {
    }

    @Override
    public void setAdInteractionListener(TTAdInteractionListener listener) {
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    @Override
    public void setPrice(Double price) {
    }

    @Override
    public void setSlideIntervalTime(int intervalMs) {
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    @Override
    public void uploadDislikeEvent(String event) {
    }

    @Override
    public void win(Double price) {
    }
}
