// A stand-in for the CSJ/Pangle ad SDK (not served): plain placeholder ads, no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import java.util.Map;

public interface TTNativeExpressAd {
    void destroy();

    TTAdDislike getDislikeDialog(Activity activity);

    DislikeInfo getDislikeInfo();

    View getExpressAdView();

    int getImageMode();

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    void loss(Double price, String lossReason, String winBidder);

    void render();

    void setAdInteractionListener(TTAdInteractionListener listener);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void setDislikeDialog(TTDislikeDialogAbstract dialog);

    void setDownloadListener(TTAppDownloadListener listener);

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    void setExpressInteractionListener(AdInteractionListener listener);

    void setPrice(Double price);

    void setSlideIntervalTime(int intervalMs);

    void setVideoAdListener(ExpressVideoAdListener listener);

    void showInteractionExpressAd(Activity activity);

    void uploadDislikeEvent(String event);

    void win(Double price);

    interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    /**
     * Empty here, whereas the SDK's video listener declares playback callbacks.
     */
    interface ExpressVideoAdListener {
    }
}
