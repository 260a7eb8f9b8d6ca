/*
 * Implements TTNativeExpressAd by holding one SDK ad and relaying calls to it, so callers can pass
 * this object on as if it were the ad itself. View, rendering, dislike, download, video and
 * interaction-display calls all reach the held ad unchanged. loss, win, setPrice,
 * setAdInteractionListener and uploadDislikeEvent have empty bodies, so the held ad never receives
 * them. The ad is set once in the constructor, and each relaying method calls through it, so
 * constructing with null makes those methods throw.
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

public class ExpressAdForwarder implements TTNativeExpressAd {

    private TTNativeExpressAd ad;

    public ExpressAdForwarder(TTNativeExpressAd ad) {
        this.ad = ad;
    }

    /**
     * Gives direct access to the held ad, for example to make the calls this class swallows.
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
     * Empty body: the loss report stops here, as do win and setPrice further down.
     */
    @Override
    public void loss(Double price, String lossNotifyUrl, String adnId) {

    }

    @Override
    public void render() {
        ad.render();
    }

    /**
     * Empty body: this listener is dropped, unlike the express interaction listeners, which are
     * relayed.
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
     * Overload resolved by the listener's static type; like the other
     * setExpressInteractionListener, it relays to the held ad.
     */
    @Override
    public void setExpressInteractionListener(AdInteractionListener adInteractionListener) {
        ad.setExpressInteractionListener(adInteractionListener);
    }

}
