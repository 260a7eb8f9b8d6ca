/*
 * Wraps a TTNativeExpressAd and forwards most calls to it. It adds bindAd, which puts the ad's
 * view into a container and wires its callbacks. bindAd attaches the express view and installs a
 * dislike callback that reports the bound position through DislikeCallback. For download ads it
 * also sets a FeedDownloadListener and records it in DownloadListenerRegistry against the same
 * container. That entry lets the listener ignore events once the container is bound to another ad.
 * loss, win, setPrice, setAdInteractionListener and uploadDislikeEvent do nothing.
 */
package cn.vellavex.ttlib.proxy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Map;

public class ExpressAdWrapper implements TTNativeExpressAd {

    /**
     * Receives only the position captured at bind time, not the SDK's choice index or text.
     */
    public interface DislikeCallback {

        void onSelected2(int position);
    }

    private TTNativeExpressAd ad;

    public ExpressAdWrapper(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    public TTNativeExpressAd getAd() {
        return ad;
    }

    /**
     * A null container skips view placement only. The dislike callback is still set, and for
     * download ads the listener is registered under a null key.
     */
    public void bindAd(final Activity activity, ViewGroup container, final int position, final ExpressAdWrapper.DislikeCallback callback, FeedDownloadListener listener) {
        if (container != null) {
            try {
                View adView = ad.getExpressAdView();
                if (adView != null) {
                    // Clearing first drops whatever an earlier bind left in a reused container.
                    container.removeAllViews();
                    // addView throws IllegalStateException for a view that already has a parent,
                    // so such a view is skipped and the container stays empty.
                    if (adView.getParent() == null) {
                        container.addView(adView);
                    }
                }
            } catch (Exception ex) {
                // Failures while moving the view are printed, and binding continues with the
                // callbacks.
                ex.printStackTrace();
            }
        }

        // Captures the bindAd position, so each bind reports its own slot; onCancel and onShow are
        // ignored.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int index, String value, boolean enforce) {
                if (callback != null) {
                    callback.onSelected2(position);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });


        // interaction type 4: download ad
        if (4 == ad.getInteractionType()) {
            // Setting the listener and registering it together make its isCurrent true until a
            // later bind registers a different listener for this container.
            attachDownloadListener(listener);
            DownloadListenerRegistry.register(container, listener);
        }
    }

    /**
     * Touches only the ad, not the registry. Without a matching register call, the listener's
     * callbacks return early.
     */
    public void attachDownloadListener(FeedDownloadListener listener) {
        ad.setDownloadListener(listener);
    }

    @Override
    public void destroy() {
        ad.destroy();
    }

    @Override
    public TTAdDislike getDislikeDialog(Activity activity) {
        return ad.getDislikeDialog(activity);
    }

    @Override
    public DislikeInfo getDislikeInfo() {
        return ad.getDislikeInfo();
    }

    @Override
    public View getExpressAdView() {
        return ad.getExpressAdView();
    }

    @Override
    public int getImageMode() {
        return ad.getImageMode();
    }

    @Override
    public int getInteractionType() {
        return ad.getInteractionType();
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return ad.getMediaExtraInfo();
    }

    @Override
    public void loss(Double aDouble, String s, String s1) {

    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public void setAdInteractionListener(TTAdInteractionListener ttAdInteractionListener) {

    }

    @Override
    public void setCanInterruptVideoPlay(boolean b) {
        ad.setCanInterruptVideoPlay(b);
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeInteractionCallback) {
        ad.setDislikeCallback(activity, dislikeInteractionCallback);
    }

    @Override
    public void setDislikeDialog(TTDislikeDialogAbstract ttDislikeDialogAbstract) {
        ad.setDislikeDialog(ttDislikeDialogAbstract);
    }

    @Override
    public void setDownloadListener(TTAppDownloadListener ttAppDownloadListener) {
        ad.setDownloadListener(ttAppDownloadListener);
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener expressAdInteractionListener) {
        ad.setExpressInteractionListener(expressAdInteractionListener);
    }

    @Override
    public void setPrice(Double aDouble) {

    }

    @Override
    public void setSlideIntervalTime(int i) {
        ad.setSlideIntervalTime(i);
    }

    @Override
    public void setVideoAdListener(ExpressVideoAdListener expressVideoAdListener) {
        ad.setVideoAdListener(expressVideoAdListener);
    }

    @Override
    public void showInteractionExpressAd(Activity activity) {
        ad.showInteractionExpressAd(activity);
    }

    @Override
    public void uploadDislikeEvent(String s) {

    }

    @Override
    public void win(Double aDouble) {

    }

    @Override
    public void setExpressInteractionListener(AdInteractionListener adInteractionListener) {
        ad.setExpressInteractionListener(adInteractionListener);
    }
}
