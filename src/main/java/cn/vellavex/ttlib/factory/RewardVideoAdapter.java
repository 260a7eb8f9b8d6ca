/*
 * Loads a reward video ad from the com.bytedance openadsdk, shows it once as soon as it loads, and
 * relays play, reward, skip, close and error events to a RewardVideoListener. load filters on ad
 * type, records the slot id and listener, and calls the inherited start(). The overridden
 * initParams, hasInvalidParams and loadAd capture the context and activity, validate them, and
 * send the request. The load callback attaches two interaction listeners, one for the first play
 * and one for "play again", plus a download listener that shows toasts. It then shows the ad and
 * clears rewardAd, so each loaded ad is shown at most once.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import ad.callback.AdListener;
import ad.callback.RewardVideoListener;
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
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoAdapter extends AbstractCsjAdFactory {
    private static final String TAG = "TTRewardAdv";
    /**
     * Set to true by either cache callback and reset to false when a new ad object is delivered.
     * No other code reads it.
     */
    private boolean isCached = false;
    private TTRewardVideoAd rewardAd;
    /**
     * Limits the "downloading" toast to the first onDownloadActive after an idle report.
     */
    private boolean isDownloading = false;
    private Context context;
    private FragmentActivity activity;
    /**
     * Only set when load receives a RewardVideoListener. Every callback checks it for null before
     * forwarding.
     */
    private RewardVideoListener listener;


    @Override
    public void load(AdListener listeners) {
        if (params != null) {
            // Only ad type 21 starts a load. Other types return without storing the listener or
            // calling start().
            if (params.getAdType() == 21) {
                this.adCodeId = params.getSlotId();
                if (listeners != null && listeners instanceof RewardVideoListener) {
                    listener = (RewardVideoListener) listeners;
                }
                start();
            }
        } else {
            // This branch can only notify a listener stored by an earlier load, because the
            // current call's listener has not been stored yet.
            if (listener != null) {
                listener.onError(0, "TTAdvConfig 为null");
            }
        }
    }

    public RewardVideoAdapter(AdRequest params) {
        super(params);
    }


    @Override
    public boolean hasInvalidParams() {
        // Each check reports error code 0 and returns true at the first missing value, context
        // before activity. Unlike a skip, no onAdSkip is sent here.
        if (context == null) {
            if (listener != null) {
                listener.onError(0, "上下文context 为null");
            }
            return true;
        }


        if (activity == null) {
            if (listener != null) {
                listener.onError(0, "上下文activity 为null");
            }
            return true;
        }
        return false;
    }

    @Override
    public void initParams() {
        // Only non-null values are copied, so fields keep their earlier values when the request
        // lacks them.
        if (params.getContext() != null) {
            context = params.getContext();
        }
        if (params.getActivity() != null) {
            activity = params.getActivity();
        }

    }

    @Override
    public void loadAd() {
        // adCodeId was set in load before start(), so loadAd depends on load running first. The
        // user id and media extra are fixed strings sent with every request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("reward_video_free")
                .setMediaExtra("media_extra")
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        // A new TTAdNative is created per load from the shared ad manager. AdInitHelper is then
        // initialised with the same context.
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are logged at debug level and forwarded with the SDK's code and message.
                // No toast is shown.
                Logger.debug(TAG, "Callback --> onError: ".concat(String.valueOf(code)).concat(", ").concat(String.valueOf(message)));

                if (listener != null) {
                    listener.onError(code, message);
                }


            }

            @Override
            public void onRewardVideoCached() {
                Logger.debug(TAG, "Callback --> onRewardVideoCached");
                isCached = true;
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                Logger.debug(TAG, "Callback --> onRewardVideoCached : TTRewardVideoAd = " + ad);
                isCached = true;

            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                Logger.debug(TAG, "Callback --> onRewardVideoAdLoad ,loaded 广告类型：" + getTypeName(ad.getRewardVideoAdType()));
                // A newly delivered ad clears the cached flag until the SDK reports caching again.
                isCached = false;
                rewardAd = ad;
                // This is the first-play listener. Close, completion, video error, reward and skip
                // events go to the app listener, and a bar click is tracked as a scene event
                // instead.
                rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Logger.debug(TAG, "Callback --> rewardVideoAd onAdShow()");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug(TAG, "Callback --> rewardVideoAd bar onAdVideoBarClick()");
                        // A click is recorded with AdEventTracker under the request's scene and is
                        // not forwarded to the listener.
                        AdEventTracker.track(params.getScene(), "点击", activity, null);


                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug(TAG, "Callback --> rewardVideoAd onAdClose()");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Logger.debug(TAG, "Callback --> rewardVideoAd onVideoComplete()");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Logger.debug(TAG, "Callback --> rewardVideoAd onVideoError()");
                        if (listener != null) {
                            // Playback failures are reported with the fixed code 1 and a fixed
                            // message, because the SDK callback carries no details.
                            listener.onError(1, "rewardVideoAd error");
                        }
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                        String reward = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Logger.warn(TAG, "Callback --> onRewardVerify(), msg: " + reward);
                        if (listener != null) {
                            // All five verification values are passed through unchanged. The
                            // summary string exists only for the warn-level log.
                            listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                        }

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        String reward = "onRewardArrived ,verify:" + b + " amount:" + i;
                        Logger.debug(TAG, "Callback -->onRewardArrived(), msg " + reward);
                        if (listener != null) {
                            // The arrived flag, amount and SDK bundle are forwarded as received.
                            listener.onRewardArrived(b, i, bundle);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.warn(TAG, "Callback --> onSkippedVideo() ,rewardVideoAd has onSkippedVideo");
                        if (listener != null) {
                            listener.onAdSkip();
                        }
                    }
                });
                // Events from a replay of the same ad use this listener. It forwards the same
                // events as the first-play listener, except that a bar click is only logged and
                // never tracked.
                rewardAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.debug(TAG, "video play Again  onAdShow()  --> rewardPlayAgain show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.debug(TAG, "video play Again   onAdVideoBarClick() --> rewardPlayAgain bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Logger.debug(TAG, "video play Again  onAdClose() --> rewardPlayAgain close");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Logger.debug(TAG, "video play Again  onVideoComplete() --> rewardPlayAgain complete");
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onVideoError() {
                        Logger.debug(TAG, "video play Again  onVideoError() --> onVideoError() rewardPlayAgain error");
                        if (listener != null) {
                            // A replay error uses the same code 1 and message as the first play,
                            // so the listener cannot tell the two apart.
                            listener.onError(1, "rewardVideoAd error");

                        }
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String reward = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Logger.debug(TAG, "video play Again  onRewardVerify() --> " + reward);
                        if (listener != null) {
                            listener.onRewardVerify(rewardVerify, rewardAmount, rewardName, errorCode, errorMsg);
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        String reward = "onRewardArrived ,verify:" + b + " amount:" + i;
                        Logger.debug(TAG, "video play Again onRewardArrived()  --> " + reward);
                        if (listener != null) {
                            listener.onRewardArrived(b, i, bundle);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.debug(TAG, "video play Again  onSkippedVideo()--> rewardPlayAgain has onSkippedVideo");
                        if (listener != null) {
                            listener.onAdSkip();
                        }

                    }
                });

                // Each download state change shows a toast through the context's application
                // context. Context must therefore still be non-null when these callbacks fire.
                rewardAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        isDownloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        // the messages below are built but not logged
                        new StringBuilder().append("onDownloadActive==totalBytes=").append(totalBytes).append(",currBytes=")
                                .append(currBytes).append(",fileName=").append(fileName).append(",appName=").append(appName);

                        // Only the first active report after idle shows a toast. Later progress
                        // updates stay silent until onIdle resets the flag.
                        if (!isDownloading) {
                            isDownloading = true;

                            ToastUtil.show(context.getApplicationContext(), "下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        new StringBuilder().append("onDownloadPaused===totalBytes=").append(totalBytes).append(",currBytes=")
                                .append(currBytes).append(",fileName=").append(fileName).append(",appName=").append(appName);
                        // Unlike the active state, pause, failure, finish and install show a toast
                        // every time they are reported.
                        ToastUtil.show(context.getApplicationContext(), "下载暂停，点击下载区域继续");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        new StringBuilder().append("onDownloadFailed==totalBytes=").append(totalBytes).append(",currBytes=")
                                .append(currBytes).append(",fileName=").append(fileName).append(",appName=").append(appName);
                        ToastUtil.show(context.getApplicationContext(), "下载失败，点击下载区域重新下载");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        new StringBuilder().append("onDownloadFinished==totalBytes=").append(totalBytes).append(",fileName=")
                                .append(fileName).append(",appName=").append(appName);

                        ToastUtil.show(context.getApplicationContext(), "下载完成，点击下载区域重新下载");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        new StringBuilder().append("onInstalled==,fileName=").append(fileName).append(",appName=").append(appName);

                        ToastUtil.show(context.getApplicationContext(), "安装完成，点击下载区域打开");
                    }
                });

                // The listeners must be attached before this call, because showRewardAd clears
                // rewardAd after showing. The "展示" scene event is tracked right after the show
                // call.
                showRewardAd();
                AdEventTracker.track(params.getScene(), "展示", activity, null);
            }
        });

    }


    /**
     * 获取广告类型名称.
     *
     * @param type the type
     * @return the type name
     */
    private String getTypeName(int type) {

        // Turns the SDK's reward-video ad type into a log label. Types 0 to 3 get named labels and
        // anything else gets the unknown label; for example, 5 gives the label ending in "type=5".
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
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
    private void showRewardAd() {
        if (rewardAd != null) {
            // The ad is shown on the stored activity under CUSTOMIZE_SCENES with the scene name
            // "scenes_test".
            rewardAd.showRewardVideoAd(this.activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Clearing the reference makes a second call show the "请先加载广告" toast instead of
            // replaying the same ad object.
            rewardAd = null;
        } else {
            ToastUtil.show(context.getApplicationContext(), "请先加载广告");
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onRelease() {
        // rewardAd is already null after a show, so this only clears an ad that was loaded but not
        // shown.
        if (rewardAd != null) {
            rewardAd = null;
        }
    }


}
