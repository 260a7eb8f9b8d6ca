/*
 * Requests a full-screen video ad from the com.bytedance openadsdk, shows it as soon as it loads,
 * and passes playback events on to an AdDismissListener. load checks the ad type, stores the slot
 * id and listener, then hands control to the inherited start(). The overridden hooks do the rest:
 * initParams copies the context and activity out of the request, hasInvalidParams rejects a
 * request missing either, and loadAd builds and sends the AdSlot. SDK callbacks write back into
 * the shared fields fullScreenAd, isCached and isDownloading.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ad.callback.AdDismissListener;
import ad.callback.AdListener;
import cn.vellavex.ttlib.AdEventTracker;
import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.Logger;
import cn.vellavex.util.ToastUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class InterstitialAdapter extends AbstractCsjAdFactory {
    private static final String TAG = "NewInterstitialAdv";

    private Context context;
    private FragmentActivity activity;
    private TTFullScreenVideoAd fullScreenAd;
    private AdDismissListener listener;
    /**
     * Set by the download listener so the "downloading" log line is written once per active
     * stretch, and reset to false when the SDK reports idle.
     */
    private boolean isDownloading = false;
    /**
     * Becomes true when the SDK reports the video cached, and goes back to false when a new ad
     * object arrives in onFullScreenVideoAdLoad.
     */
    private boolean isCached = false;


    @Override
    public void load(AdListener listeners) {
        if (params != null) {
            // Only ad type 60 is handled. Any other type returns without storing the listener or
            // starting a load.
            if (params.getAdType() == 60) {
                this.adCodeId = params.getSlotId();
                // A listener of any other AdListener type is not stored, so later events from this
                // load reach no listener.
                if (listeners != null && listeners instanceof AdDismissListener) {
                    listener = (AdDismissListener) listeners;
                }
                // adCodeId and listener are both assigned before start() runs, so anything it
                // triggers sees them.
                start();
            }
        } else {
            if (listener != null) {
                listener.onAdSkip();
            }
        }
    }

    public InterstitialAdapter(AdRequest params) {
        super(params);
    }


    @Override
    public boolean hasInvalidParams() {
        // Each failed check reports error code 0 and then onAdSkip, so the caller learns the
        // reason and can move on as if the ad were skipped. Context is checked first, so only the
        // first missing value is reported.
        if (context == null) {
            if (listener != null) {
                listener.onError(0, "上下文context 为null");
                listener.onAdSkip();
            }
            return true;
        }
        if (activity == null) {
            if (listener != null) {
                listener.onError(0, "窗口类 Activity为null");
                listener.onAdSkip();

            }
            return true;
        }
        return false;
    }

    @Override
    public void initParams() {
        // Fields are only overwritten with non-null values. A request without a context or
        // activity leaves the old value, which is null on a fresh adapter, for hasInvalidParams to
        // catch.
        if (params.getContext() != null) {
            context = params.getContext();
        }
        if (params.getActivity() != null) {
            activity = params.getActivity();
        }
    }

    @Override
    public void loadAd() {
        // The slot id is read from params here rather than from adCodeId. Both hold the same value
        // once load has run.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getSlotId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // A new TTAdNative is created from the shared ad manager on every load, bound to this
        // adapter's context.
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.warn("Callback --> onError: ".concat(String.valueOf(code)).concat(", ").concat(String.valueOf(message)));
                // An error is shown to the user as a toast and also forwarded to the listener with
                // the SDK's code and message.
                ToastUtil.showError(context.getApplicationContext(), code, message);
                if (listener != null) {
                    listener.onError(code, message);
                }


            }


            @Override
            public void onFullScreenVideoCached() {

                //do nothing
            }

            // This only sets the flag. Display has already been started from
            // onFullScreenVideoAdLoad, so caching does not trigger a show.
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Logger.info("Callback --> onFullScreenVideoCached");
                isCached = true;
                Logger.info(TAG + " video cached");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Logger.info("Callback --> onFullScreenVideoAdLoad" + ",广告类型：" + getTypeName(ad.getFullVideoAdType()));
                fullScreenAd = ad;
                isCached = false;
                fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        //不处理展示事件
                        Logger.info("Callback --> " + TAG + " show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.info("Callback --> " + TAG + " bar click");
                        if (listener != null) {
                            // A click on the video bar reaches the listener as onProgress(0), not
                            // as a click event.
                            listener.onProgress(0);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        Logger.info("Callback --> " + TAG + " close");
                        if (listener != null) {
                            listener.onAdClose();
                        }

                    }

                    @Override
                    public void onVideoComplete() {
                        // Completion is only logged. The listener learns the ad ended through
                        // onAdClose or onAdSkip.
                        Logger.info("Callback --> " + TAG + " complete");

                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.info("Callback --> " + TAG + " skipped");
                        if (listener != null) {
                            listener.onAdSkip();

                        }

                    }

                });

                // Download callbacks only write log lines. isDownloading limits the "downloading"
                // line to the first onDownloadActive after an idle report.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // the message is built but not logged
                        new StringBuilder().append("onDownloadActive==totalBytes=").append(totalBytes).append(",currBytes=")
                                .append(currBytes).append(",fileName=").append(fileName).append(",appName=").append(appName);

                        if (!isDownloading) {
                            isDownloading = true;
                            Logger.info("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("下载暂停，点击下载区域继续" + ",totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Logger.info("下载失败，点击下载区域重新下载" + ",totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);


                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Logger.info("下载完成，点击下载区域重新下载" + ",totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.info("安装完成，点击下载区域打开" + ",fileName=" + fileName + ",appName=" + appName);


                    }
                });
                // The ad is shown right after its listeners are attached, and the "展示" scene event
                // is tracked at once. Neither waits for onFullScreenVideoCached.
                showFullScreenAd(ad);
                AdEventTracker.track(params.getScene(), "展示", activity, null);


            }
        });

    }


    /**
     * Turns the SDK's full-video ad type into a log label. Types 0 to 3 get named labels and
     * anything else gets the unknown label; for example, 7 gives the unknown label ending in
     * "type=7".
     */
    private String getTypeName(int type) {

        switch (type) {
            case 0:
                return "普通全屏视频，type=" + type;
            case 1:
                return "Playable全屏视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            case 3:
                return "直播流，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    /**
     * 展示广告
     */
    private void showFullScreenAd(TTFullScreenVideoAd ad) {
        if (ad != null) {
            // The ad is shown on this adapter's activity under the GAME_GIFT_BONUS scene, with no
            // custom scene name.
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            Logger.warn("请先加载广告");

        }

    }


    /**
     * 释放资源
     */
    @Override
    public void onRelease() {
        // This only drops the reference. No method is called on the SDK ad object.
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }


}
