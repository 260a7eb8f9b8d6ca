/*
 * Wraps a TTNativeExpressAd and implements the same interface, so it can be used wherever the SDK
 * ad is expected. Rendering, view access, dislike handling, download and video listeners, and
 * interaction display all pass straight to the wrapped ad. The bidding calls loss, win and
 * setPrice return without reaching the ad, and so do setAdInteractionListener and
 * uploadDislikeEvent. The wrapped ad is fixed at construction, and every forwarding method
 * dereferences it, so a null ad makes those calls throw.
 */
package cn.vellavex.ttlib.proxy;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdInteractionListener;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Map;

public class ExpressAdDelegate implements TTNativeExpressAd {

    private TTNativeExpressAd ad;

    public ExpressAdDelegate(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    /**
     * Exposes the wrapped instance to callers that need the calls this class does not pass on.
     */
    public TTNativeExpressAd getAd() {
        return ad;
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

    /**
     * Returns without reporting the loss to the wrapped ad; win and setPrice below behave the same
     * way.
     */
    @Override
    public void loss(Double price, String lossNotifyUrl, String adnId) {

    }

    @Override
    public void render() {
        ad.render();
    }

    /**
     * Ignored: a listener set here is never handed to the wrapped ad, so only the express
     * interaction listeners reach it.
     */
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
    public void setPrice(Double price) {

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
    public void win(Double secondHighestPrice) {

    }

    /**
     * Second overload of setExpressInteractionListener. Both forward to the wrapped ad, and Java
     * picks one by the listener's static type.
     */
    @Override
    public void setExpressInteractionListener(AdInteractionListener adInteractionListener) {
        ad.setExpressInteractionListener(adInteractionListener);
    }
}
