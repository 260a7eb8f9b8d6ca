/*
 * Routes advertisement requests to the right loader by a numeric type code. The public entry
 * points take an AdvertModel directly or look one up in AdvertCache by name, banner, title or feed
 * slot. They turn it into AdParams through AdRequestFactory and hand it to dispatchAd, which picks
 * one private show or load method. Each of those methods initialises the SDK through SdkInitHelper
 * when it is not yet initialised, builds an AdRequest with AdParamsFactory, and passes it to
 * AdLoader with a listener that relays events to the caller's AdCallback. When no model is found,
 * or a feed container is null, the entry point calls onFinish at once and loads nothing.
 */
package cn.vellavex.ttlib.helper;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import cache.AdvertCache;
import cn.vellavex.ttlib.http.model.AdvertModel;
import cn.vellavex.ttlib.init.AdParamsFactory;
import cn.vellavex.ttlib.init.InitConfig;
import cn.vellavex.ttlib.loader.AdLoader;
import cn.vellavex.ttlib.params.AdParams;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.ttlib.proxy.ExpressAdWrapper;

import cn.vellavex.util.AdInitHelper;
import cn.vellavex.ttlib.splash.ScreenUtil;
import cn.vellavex.util.Logger;
import cn.vellavex.util.ToastUtil;

import ad.callback.AdDismissListener;
import ad.callback.AdMessageListener;
import ad.callback.AdTipListener;
import ad.callback.FullScreenAdListener;
import ad.callback.NativeAdListener;
import ad.callback.RewardVideoListener;
import ad.callback.SplashAdListener;

import listener.AdCallback;
import listener.FeedCallback;
import listener.RewardCallback;
import listener.SplashCallback;
import listener.VideoCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds no fields, so every call works only from its arguments and from the per-call state
 * captured by the listeners it creates; concurrent requests do not share state here.
 */
public class AdvertManager {
    public static class SingletonHolder {
        /**
         * Created the first time SingletonHolder is initialised; JVM class initialisation makes
         * that creation happen once, without explicit locking.
         */
        private static AdvertManager INSTANCE = new AdvertManager();

        private SingletonHolder() {
        }

        /**
         * Public accessor on the holder itself, so the instance can be reached either through this
         * method or through AdvertManager.getInstance.
         */
        public static AdvertManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Private so the only instance is the one built by SingletonHolder.
     */
    private AdvertManager() {

    }


    /**
     * Delegates to the holder, so the singleton is created lazily on the first call rather than
     * when AdvertManager itself is loaded.
     */
    public static AdvertManager getInstance() {
        return SingletonHolder.getInstance();
    }


    public void attachLayout(AppCompatActivity activity, FrameLayout frameLayout, Object params) {

    }


    /**
     * Estimates the pixel width a child can use inside container, using its layout params, margins
     * and padding. A positive XML width has margins and padding subtracted: width 600, margins 10
     * and 10, padding 20 and 20 gives 600 - 10 - 10 - 20 - 20 = 540. MATCH_PARENT starts from the
     * screen width instead, so 1080 gives 1080 - 60 = 1020 with the same insets. Null params fall
     * back to screen width minus padding. Any other non-positive width, such as WRAP_CONTENT or 0,
     * yields 0.
     */
    private int getRealWidth3(Context context, FrameLayout container) {
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        int paddingLeft = container.getPaddingLeft();
        int paddingRight = container.getPaddingRight();

        if (layoutParams != null) {
            int width = layoutParams.width;
            Logger.debug("loadFeedSingleAdv", "getRealWidth(), width = " + width);
            //xml布局文件中width写入的为数值 , 那么此时直接返回子view的layoutParams的宽度值
            if (width > 0) {
                // Starts from the raw width, so params of a type other than the three checked keep
                // the full width with neither margins nor padding removed.
                int childMaxWith = width;
                //子view的width - left/ right margin - padding
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    childMaxWith = width - ((LinearLayout.LayoutParams) layoutParams).leftMargin - ((LinearLayout.LayoutParams) layoutParams).rightMargin - paddingLeft - paddingRight;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    childMaxWith = width - ((FrameLayout.LayoutParams) layoutParams).leftMargin - ((FrameLayout.LayoutParams) layoutParams).rightMargin - paddingLeft - paddingRight;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    childMaxWith = width - ((RelativeLayout.LayoutParams) layoutParams).leftMargin - ((RelativeLayout.LayoutParams) layoutParams).rightMargin - paddingLeft - paddingRight;
                }
                return childMaxWith;
            }
            // Stays 0 unless width is MATCH_PARENT, so WRAP_CONTENT ends up returning a zero width
            // to the feed loaders.
            int childMaxWith = 0;
            if (width == ViewGroup.LayoutParams.MATCH_PARENT) {
                int screenWidthPx = ScreenUtil.getScreenWidth(context);
                Logger.debug("loadFeedSingleAdv", "getRealWidth(), screenWidthPx = " + screenWidthPx);
                childMaxWith = screenWidthPx;
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    childMaxWith = screenWidthPx - ((LinearLayout.LayoutParams) layoutParams).leftMargin - ((LinearLayout.LayoutParams) layoutParams).rightMargin
                            - paddingLeft - paddingRight;
                } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                    childMaxWith = screenWidthPx - ((FrameLayout.LayoutParams) layoutParams).leftMargin - ((FrameLayout.LayoutParams) layoutParams).rightMargin
                            - paddingLeft - paddingRight;
                } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    childMaxWith = screenWidthPx - ((RelativeLayout.LayoutParams) layoutParams).leftMargin - ((RelativeLayout.LayoutParams) layoutParams).rightMargin
                            - paddingLeft - paddingRight;
                }
            }
            return childMaxWith;
        } else {
            // Without layout params no margins are known, so only the container's own padding is
            // removed from the screen width.
            int childMaxWith = ScreenUtil.getScreenWidth(context) - paddingLeft - paddingRight;

            Logger.debug("loadFeedSingleAdv", "getRealWidth(), childMaxWith = " + childMaxWith);
            return childMaxWith;
        }
    }


    // 按广告类型码分发
    private void dispatchAd(AdParams adParams, @Nullable AdCallback callback) {
        // Maps the model's type code to a handler: 0 and 1 go to splash, 41 to feed, 51 to banner,
        // 21 to reward video, 11 and 61/62 to the two interstitial variants, and 31 to the popup
        // path. Any other code falls to default and does nothing, so the callback is never invoked
        // for it.
        switch (adParams.getAdType()) {
            case 0:
            case 1:
                showSplashAdWithOptionsParams(adParams, callback);
                break;
            case 41:
                // The presence of a container decides the feed variant: with one the ad is
                // rendered into it and completion comes through onFinish; without one the list
                // path hands loaded ads to a FeedCallback.
                if (adParams.getContainer() != null) {
                    showFeedAdParams(adParams, callback);
                } else {
                    showFeedListAdParams(adParams, callback);
                }
                break;
            case 51:
                loadBannerAdParams(adParams, callback);
                break;
            case 21:
                loadRewardAdParams(adParams, callback);
                break;
            case 11:
                showInterstitialAdParams(adParams, callback);
                break;
            case 61:
            case 62:
                showInterstitialAdWithCloseParams(adParams, callback);
                break;
            case 31:
                showPlainAdParams(adParams, callback);
                break;
            default:
                break;
        }
    }

    private void loadBannerAd(FragmentActivity activity, AdvertModel model, FrameLayout frameLayout, AdCallback callback) {
        // Initialisation is lazy and repeated per call site: the model's first parameter and
        // InitConfig.packageName are passed each time the SDK reports it is not initialised,
        // before the request is built.
        if (!SdkInitHelper.isInit()) {
            Logger.warn("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(),
                    model.getAdvert_param_0(),
                    InitConfig.packageName);
        }
        // The activity is passed twice, once for each of its two roles in the factory method,
        // along with the container and the model's id, location and size fields.
        AdRequest request = AdParamsFactory.getInstance().newBannerWithTag(activity, activity,
                frameLayout,
                model.getAdvert_param_1(),
                model.getAid(),
                model.getAdvert_location(),
                model.getHeight(),
                model.getWidth()
        );
        // Every event from this listener is only logged; none of them is relayed to the caller.
        AdLoader.getInstance().loadAd(request, new AdMessageListener() {
            @Override
            public void onMessage(String message) {
                Logger.warn("dialike :" + message);
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked(int errorCode) {
                Logger.log("onAdClicked() ");
            }

            @Override
            public void onAdClose() {
                Logger.log("onAdClose() ");
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(i, s);
            }
        });
    }


    /**
     * Unpacks AdParams into the positional arguments loadBannerAd expects.
     */
    private void loadBannerAdParams(AdParams adParams, AdCallback callback) {
        loadBannerAd(adParams.getActivity(), adParams.getAdvert(), adParams.getContainer(), callback);
    }


    /**
     * Plays a reward video and reports whether a reward was granted when the ad closes. The
     * callback's runtime type selects the listener: RewardCallback gets every verify and arrival
     * event forwarded, VideoCallback gets only the final outcome, and any other callback gets
     * onFinish at once without loading an ad.
     */
    private void loadRewardAd(FragmentActivity activity, AdvertModel model, AdCallback callback) {
        if (!SdkInitHelper.isInit()) {
            Logger.warn("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(),
                    model.getAdvert_param_0(),
                    InitConfig.packageName);
        }
        AdRequest request = AdParamsFactory.getInstance().newNativeAd(activity, activity,
                model.getAdvert_param_1(),
                model.getAid()
        );


        // AtomicBoolean is used as a mutable holder because the anonymous listeners may capture
        // only effectively final locals; the flags are per call, so separate ad loads never share
        // them.
        AtomicBoolean verified = new AtomicBoolean(false);
        AtomicBoolean adClosed = new AtomicBoolean(false);

        // Checked before loading, so a null callback matches neither branch and falls into the
        // final else, where nothing is loaded or reported.
        if (callback instanceof RewardCallback) {
            AdLoader.getInstance().loadAd(request, new RewardVideoListener() {
                @Override
                public void onVideoComplete() {
                    Logger.log("csj --->onVideoComplete()");
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger.error(errorCode, "csj --->onError()" + message);
                    if (callback != null) {
                        ((RewardCallback) callback).onError(errorCode, message);
                    }
                }

                @Override
                public void onRewardVerify(boolean result, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String msg = "verify:" + result + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Logger.log("csj ---> onRewardVerify() :" + msg);
                    // Whichever of onRewardVerify and onRewardArrived runs last decides the flag:
                    // verify(true) followed by arrived(false) leaves it false, so the close later
                    // reports onNoReward.
                    verified.set(result);
                    if (callback != null) {
                        ((RewardCallback) callback).onRewardVerify(result, rewardAmount, rewardName, errorCode, errorMsg);
                    }

                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    String msg = "verify:" + isRewardValid + " amount:" + rewardType + " bundle:" + extraInfo;
                    Logger.log("csj ---> onRewardArrived() :" + msg);
                    verified.set(isRewardValid);

                    if (callback != null) {
                        ((RewardCallback) callback).onRewardArrived(isRewardValid, rewardType, extraInfo);
                    }
                }

                @Override
                public void onAdSkip() {
                    Logger.log("csj --->onAdSkip()");
                    adClosed.set(true);
                }

                @Override
                public void onAdClose() {
                    Logger.log("csj --->onAdClose()");
                    // The close event is the single place where the outcome is reported: onFinish
                    // if the last reward report was positive, otherwise onNoReward.
                    if (verified.get()) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    } else {
                        if (callback != null) {
                            ((RewardCallback) callback).onNoReward();
                        }
                    }
                }

                @Override
                public void onAdClicked(int errorCode) {
                    Logger.log("csj --->onAdClicked()");
                }
            });

        } else if (callback instanceof VideoCallback) {
            AdLoader.getInstance().loadAd(request, new RewardVideoListener() {
                @Override
                public void onVideoComplete() {
                    Logger.log("csj --->onVideoComplete()");
                }

                @Override
                public void onError(int errorCode, String message) {
                    Logger.error(errorCode, "csj --->onError()" + message);
                    if (callback != null) {
                        ((VideoCallback) callback).onError(errorCode, message);
                    }
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                    String msg = "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    Logger.log("csj ---> onRewardVerify() :" + msg);
                    // This branch records the reward state for the close decision but does not
                    // forward the verification details to the VideoCallback.
                    verified.set(rewardVerify);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    String msg = "verify:" + isRewardValid + " amount:" + rewardType + " bundle:" + extraInfo;
                    Logger.log("csj ---> onRewardArrived() :" + msg);
                    verified.set(isRewardValid);
                }

                @Override
                public void onAdSkip() {
                    Logger.log("csj --->onAdSkip()");
                }

                @Override
                public void onAdClose() {
                    Logger.log("csj --->onAdClose()");
                    // Same close rule as the RewardCallback branch, using the VideoCallback's
                    // onNoReward for the unrewarded case.
                    if (verified.get()) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    } else {
                        if (callback != null) {
                            ((VideoCallback) callback).onNoReward();
                        }
                    }

                }

                @Override
                public void onAdClicked(int errorCode) {
                    Logger.log("csj --->onAdClicked()");
                }
            });
        } else {
            // Reached for callbacks that are neither RewardCallback nor VideoCallback; completion
            // is reported immediately and no request is sent.
            if (callback != null) {
                callback.onFinish();
            }
        }
    }


    private void loadRewardAdParams(AdParams adParams, AdCallback callback) {
        loadRewardAd(adParams.getActivity(), adParams.getAdvert(), callback);
    }


    /**
     * Shows a floating-style interstitial. A null model returns before any SDK work and without
     * notifying the callback.
     */
    private void showInterstitialAd(FragmentActivity activity, AdvertModel model, AdCallback callback) {
        Logger.log("showTTIntersitialAd ------>start");

        Logger.log("showTTIntersitialAd,AdvertModel = " + model);
        if (model == null) {
            return;
        }

        if (!SdkInitHelper.isInit()) {
            Logger.warn("showKsIntersitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(), model.getAdvert_param_0(), InitConfig.packageName);

        }
        // Records whether the user tapped the ad; once set, the later dismiss no longer calls
        // onFinish, while an error still does.
        final AtomicBoolean isTaped = new AtomicBoolean(false);
        AdRequest request = AdParamsFactory.getInstance().newFloatingAd(activity, activity,
                model.getAdvert_param_1(),
                model.getAid());

        AdLoader.getInstance().loadAd(request, new AdDismissListener() {
            @Override
            public void onAdClicked(int errorCode) {
                Logger.log("onAdClicked()");
                isTaped.set(true);
            }

            @Override
            public void onAdDismiss() {
                Logger.log("onAdDismiss()");
                // Returns early after a click, so a dismiss that follows a tap produces no
                // completion signal from this listener.
                if (isTaped.get()) return;
                if (callback != null) {
                    callback.onFinish();
                }

            }

            @Override
            public void onError(int i, String s) {
                Logger.error(i, s);
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onAdSkip() {
                Logger.log("onAdSkip()");
            }

            @Override
            public void onAdClose() {
                Logger.log("onAdClose()");
            }
        });
    }

    /**
     * Type 11 path: the callback finishes on a dismiss without a prior click, or on an error.
     */
    private void showInterstitialAdParams(AdParams adParams, AdCallback callback) {
        showInterstitialAd(adParams.getActivity(), adParams.getAdvert(), callback);
    }

    /**
     * Interstitial variant used for codes 61 and 62, built with newInterstitialAd instead of
     * newFloatingAd. Unlike showInterstitialAd it also calls onFinish from onAdClose, whether or
     * not the ad was clicked. If the SDK fires both a close and an unclicked dismiss, onFinish
     * therefore runs once for each.
     */
    private void showInterstitialAdWithClose(FragmentActivity activity, AdvertModel model, AdCallback callback) {
        Logger.log("showTTIntersitialAd ------>start");

        Logger.log("showTTIntersitialAd,AdvertModel = " + model);
        if (model == null) {
            return;
        }

        if (!SdkInitHelper.isInit()) {
            Logger.warn("showKsIntersitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(), model.getAdvert_param_0(), InitConfig.packageName);

        }
        // Read only by onAdDismiss; onAdClose and onError finish regardless of this flag.
        final AtomicBoolean isTaped = new AtomicBoolean(false);
        AdRequest request = AdParamsFactory.getInstance().newInterstitialAd(activity, activity,
                model.getAdvert_param_1(),
                model.getAid());

        AdLoader.getInstance().loadAd(request, new AdDismissListener() {
            @Override
            public void onAdSkip() {
                Logger.log("onAdSkip()");
            }

            @Override
            public void onAdDismiss() {
                Logger.log("onAdDismiss()");

                if (isTaped.get()) return;
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onAdClose() {
                Logger.log("onAdClose()");
                if (callback != null) {
                    callback.onFinish();
                }
            }


            @Override
            public void onAdClicked(int errorCode) {
                Logger.log("onAdClicked()");
                isTaped.set(true);
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(i, s);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Unpacks AdParams for the close-aware interstitial path.
     */
    private void showInterstitialAdWithCloseParams(AdParams adParams, AdCallback callback) {
        showInterstitialAdWithClose(adParams.getActivity(), adParams.getAdvert(), callback);
    }


    /**
     * Shows a splash ad in frameLayout with full-screen, skip and scale options. It only proceeds
     * when the callback is a SplashCallback, since it reports visibility through onShowResult as
     * well as completion through onFinish. A null model, or any other callback type including
     * null, results in no request and no callback.
     */
    private void showSplashAdWithOptions(FragmentActivity activity, AdvertModel model, FrameLayout frameLayout, boolean isFullScreen, boolean canSkip, float scaleRatio, AdCallback callback) {
        Logger.log("showTTSplashAd ------>start");
        Logger.log("showTTSplashAd,AdvertModel = " + model);
        if (model == null) {
            return;
        }

        if (!SdkInitHelper.isInit()) {
            Logger.warn("showKsIntersitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(), model.getAdvert_param_0(), InitConfig.packageName);

        }

        // Runs initialisation on every splash call, after the conditional block above, and then
        // prepares the activity for splash display with AdInitHelper before the request is built.
        SdkInitHelper.init(activity.getApplicationContext(), model.getAdvert_param_0(), InitConfig.packageName);
        AdInitHelper.prepareSplash(activity);


        // Guards only the skip path: the first onAdSkip calls onFinish and sets the flag, and a
        // repeated skip reports onShowResult(false) but not a second onFinish. Timeout, time-over
        // and error paths finish without consulting it.
        final AtomicBoolean isFinished = new AtomicBoolean(false);

        if (callback instanceof SplashCallback) {
            SplashCallback splashCallback = (SplashCallback) callback;


            // The splash request is built through newFeedAd, carrying the full-screen flag,
            // skippability and scaleRatio taken from AdParams.
            AdRequest adRequest = AdParamsFactory.getInstance().newFeedAd(activity, activity, frameLayout,
                    model.getAdvert_param_1(),
                    model.getAid(),
                    isFullScreen,
                    canSkip,
                    scaleRatio);
            AdLoader.getInstance().loadAd(adRequest, new SplashAdListener() {
                @Override
                public void onAdReady() {
                    // Readiness is reported as not yet shown; only onShow reports true.
                    if (callback != null) {
                        splashCallback.onShowResult(false);
                    }
                }

                @Override
                public void onAdClicked(int errorCode) {
                    Logger.log("csj --->onAdClicked()");
                }

                @Override
                public void onAdSkip() {
                    Logger.log("csj --->onAdSkip()");
                    if (splashCallback != null) {
                        splashCallback.onShowResult(false);
                        if (isFinished.get()) {

                        } else {
                            splashCallback.onFinish();
                        }
                    }

                    // Set after the skip has been handled, so that the first skip sees false and
                    // finishes.
                    isFinished.getAndSet(true);
                }

                @Override
                public void onAdClose() {
                    // Close only logs; completion for this variant comes from skip, timeout,
                    // time-over or error.
                    Logger.log("csj --->onAdClose()");



                }

                @Override
                public void onTimeout() {
                    Logger.log("csj --->onTimeout()");
                    if (splashCallback != null) {
                        splashCallback.onShowResult(false);
                        splashCallback.onFinish();
                    }
                }

                @Override
                public void onShow() {
                    if (splashCallback != null) {
                        splashCallback.onShowResult(true);
                    }

                }

                @Override
                public void onAdTimeOver() {
                    Logger.log("csj --->onAdTimeOver()");
                    if (splashCallback != null) {
                        splashCallback.onShowResult(false);
                        splashCallback.onFinish();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Logger.log("csj --->onError ,code :" + code + " ,message :" + msg);
                    // Error details are shown to the user as a toast through the application
                    // context before the callback is told the splash is done.
                    ToastUtil.showError(activity.getApplicationContext(), code, msg);
                    if (splashCallback != null) {
                        splashCallback.onShowResult(false);
                        splashCallback.onFinish();
                    }
                }
            });
        }


    }

    /**
     * Maps AdParams onto the positional splash options; getAspectRatio becomes scaleRatio and
     * isSkippable becomes canSkip.
     */
    private void showSplashAdWithOptionsParams(AdParams adParams, AdCallback callback) {
        showSplashAdWithOptions(adParams.getActivity(), adParams.getAdvert(), adParams.getContainer(), adParams.isFullScreen(), adParams.isSkippable(), adParams.getAspectRatio(), callback);
    }

    /**
     * Same flow as showSplashAdWithOptions, but the request comes from newDefaultFeedAd with no
     * full-screen, skip or ratio options. Here onAdTimeOver only logs, so completion comes from
     * skip, timeout or error.
     */
    private void showSplashAd(FragmentActivity activity, AdvertModel model, FrameLayout frameLayout, AdCallback callback) {
        Logger.log("showTTSplashAd ------>start");
        Logger.log("showTTSplashAd,AdvertModel = " + model);
        if (model == null) {
            return;
        }

        if (!SdkInitHelper.isInit()) {
            Logger.warn("showKsIntersitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(), model.getAdvert_param_0(), InitConfig.packageName);

        }

        SdkInitHelper.init(activity.getApplicationContext(), model.getAdvert_param_0(), InitConfig.packageName);
        AdInitHelper.prepareSplash(activity);


        // As in the options variant, only onAdSkip reads this flag, so repeated skips call
        // onFinish once.
        final AtomicBoolean isFinished = new AtomicBoolean(false);

        if (callback instanceof SplashCallback) {
            SplashCallback splashCallback = (SplashCallback) callback;


            AdRequest adRequest = AdParamsFactory.getInstance().newDefaultFeedAd(activity, activity, frameLayout,
                    model.getAdvert_param_1(),
                    model.getAid()
                    );
            AdLoader.getInstance().loadAd(adRequest, new SplashAdListener() {
                @Override
                public void onAdReady() {
                    if (callback != null) {
                        splashCallback.onShowResult(false);
                    }
                }

                @Override
                public void onAdClicked(int errorCode) {
                    Logger.log("csj --->onAdClicked()");
                }

                @Override
                public void onAdSkip() {
                    Logger.log("csj --->onAdSkip()");
                    if (splashCallback != null) {
                        splashCallback.onShowResult(false);
                        if (isFinished.get()) {

                        } else {
                            splashCallback.onFinish();
                        }
                    }

                    isFinished.getAndSet(true);
                }

                @Override
                public void onAdClose() {
                    Logger.log("csj --->onAdClose()");

                }

                @Override
                public void onTimeout() {
                    Logger.log("csj --->onTimeout()");
                    if (splashCallback != null) {
                        splashCallback.onShowResult(false);
                        splashCallback.onFinish();
                    }
                }

                @Override
                public void onShow() {
                    if (splashCallback != null) {
                        splashCallback.onShowResult(true);
                    }

                }

                @Override
                public void onAdTimeOver() {
                    Logger.log("csj --->onAdTimeOver()");

                }

                @Override
                public void onError(int code, String msg) {
                    Logger.log("csj --->onError ,code :" + code + " ,message :" + msg);
                    ToastUtil.showError(activity.getApplicationContext(), code, msg);
                    if (splashCallback != null) {
                        splashCallback.onShowResult(false);
                        splashCallback.onFinish();
                    }
                }
            });
        }


    }




    /**
     * Renders a feed ad into frameLayout using the given maximum width, height and count, all
     * passed to newFullScreenAd. The callback's onFinish fires on close or on error. Load success
     * itself is not reported, and tips and clicks are only logged.
     */
    private void showFeedAd(FragmentActivity activity, AdvertModel model, FrameLayout frameLayout, int maxWith, int maxHeight, int total, @Nullable AdCallback callback) {
        Logger.info("TTFeedSingleAdv", "showTTFeedAd()");

        if (!SdkInitHelper.isInit()) {
            Logger.warn("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(),
                    model.getAdvert_param_0(),
                    InitConfig.packageName);
        }
        AdRequest request = AdParamsFactory.getInstance().newFullScreenAd(activity, activity,
                frameLayout,
                model.getAdvert_param_1(),
                model.getAid(),
                maxWith,
                maxHeight,
                total);
        AdLoader.getInstance().loadAd(request, new AdTipListener() {
            @Override
            public void onTip(String s) {
                Logger.warn("dialike :" + s);
            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onAdClicked(int errorCode) {
                Logger.log("onAdClicked() ");
            }

            @Override
            public void onAdClose() {
                Logger.log("onAdClose() ");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(i, s);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    private void showFeedAdParams(AdParams adParams, AdCallback callback) {
        // The float offsets are cast to int, which truncates toward zero: 359.7 becomes 359. The
        // cache size becomes the request's total count.
        showFeedAd(adParams.getActivity(), adParams.getAdvert(), adParams.getContainer(), (int) adParams.getOffsetX(), (int) adParams.getOffsetY(), adParams.getCacheSize(), callback);
    }


    /**
     * Builds the same request as showFeedAd but listens with NativeAdListener. The caller receives
     * the loaded ad list itself instead of having the ad rendered into a container. onFinish still
     * fires on close or error.
     */
    private void showFeedListAd(FragmentActivity activity, AdvertModel model, FrameLayout frameLayout, int maxWith, int maxHeight, int total, @Nullable AdCallback callback) {
        Logger.info("TTFeedSingleAdv", "showTTFeedAd()");

        if (!SdkInitHelper.isInit()) {
            Logger.warn("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(),
                    model.getAdvert_param_0(),
                    InitConfig.packageName);
        }
        AdRequest request = AdParamsFactory.getInstance().newFullScreenAd(activity, activity,
                frameLayout,
                model.getAdvert_param_1(),
                model.getAid(),
                maxWith,
                maxHeight,
                total);
        AdLoader.getInstance().loadAd(request, new NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<ExpressAdWrapper> ads) {
                // Loaded ads reach only a FeedCallback; any other callback type gets no notice
                // that ads arrived.
                if (callback != null && callback instanceof FeedCallback) {
                    ((FeedCallback) callback).onFeedLoaded(ads);
                }

            }

            @Override
            public void onAdSkip() {
                Logger.log("onAdSkip() ");
            }

            @Override
            public void onNativeAdClear() {
                // The clear event is logged but not forwarded to the caller.
                Logger.log("onLoadFinish() ");
            }

            @Override
            public void onAdClicked(int errorCode) {
                Logger.log("onAdClicked() ，type = " + errorCode);
            }

            @Override
            public void onAdClose() {
                Logger.log("onAdClose() ");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(i, s);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }


    /**
     * Unpacks AdParams for the list path; the container here is null, since dispatchAd routes to
     * this method only when getContainer returns null.
     */
    private void showFeedListAdParams(AdParams adParams, AdCallback callback) {
        showFeedListAd(adParams.getActivity(), adParams.getAdvert(), adParams.getContainer(), (int) adParams.getOffsetX(), (int) adParams.getOffsetY(), adParams.getCacheSize(), callback);
    }


    /**
     * Shows a popup ad built by newPopupAd with no container. The callback receives onFinish on
     * close or error, while skip and click events are only logged.
     */
    private void showSimpleAd(FragmentActivity activity, AdvertModel model, @Nullable AdCallback callback) {
        if (!SdkInitHelper.isInit()) {
            Logger.warn("loadInterstitialAd ------>穿山甲SDK未初始化，正在进行初始化...");
            SdkInitHelper.init(activity.getApplicationContext(),
                    model.getAdvert_param_0(),
                    InitConfig.packageName);
        }
        AdRequest request = AdParamsFactory.getInstance().newPopupAd(activity, activity,
                model.getAdvert_param_1(),
                model.getAid());
        AdLoader.getInstance().loadAd(request, new FullScreenAdListener() {

            @Override
            public void onAdSkip() {
                Logger.log("onAdClicked() ");
            }

            @Override
            public void onAdClicked(int errorCode) {
                Logger.log("onAdClicked() ");
            }

            @Override
            public void onAdClose() {
                Logger.log("onAdClose() ");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.error(i, s);
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    /**
     * Unpacks AdParams for the code-31 popup path.
     */
    private void showPlainAdParams(AdParams adParams, AdCallback callback) {
        showSimpleAd(adParams.getActivity(), adParams.getAdvert(), callback);
    }

    /**
     * Entry point for callers that already hold a model. A null model skips the factory and
     * dispatch entirely and reports completion straight away.
     */
    public void loadAdvertModel(AdvertModel advertModel, FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        Logger.debug("---advmodel---", "advertModel = " + advertModel);
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newRequest(advertModel, activity, frameLayout);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Convenience overload with no container and no callback, so nothing is reported back; code 41
     * models take the list path because the container is null.
     */
    public void loadAdByName(String advertName, FragmentActivity activity) {
        loadAdByNameWithCallback(advertName, activity, null, null);
    }

    /**
     * Convenience overload that supplies a container but no callback.
     */
    public void loadAdByNameInto(String advertName, FragmentActivity activity, FrameLayout frameLayout) {
        loadAdByNameWithCallback(advertName, activity, frameLayout, null);
    }

    /**
     * Core by-name lookup that the other name-based overloads funnel into. A name missing from
     * AdvertCache ends in onFinish, while a found model is converted to AdParams with the given
     * container and routed by its type code.
     */
    public void loadAdByNameWithCallback(String advertName, FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        AdvertModel advertModel = AdvertCache.getByName(advertName);
        Logger.debug("---advmodel---", "advertModel = " + advertModel);
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newRequest(advertModel, activity, frameLayout);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Same as loadAdByNameWithCallback without a container, so feed models delivered here take the
     * list path.
     */
    public void loadAdByNameWithListener(String advertName, FragmentActivity activity, @Nullable AdCallback callback) {
        loadAdByNameWithCallback(advertName, activity, null, callback);
    }

    /**
     * Uses the cache's banner slot instead of a name; the model's own type code still decides
     * which handler runs.
     */
    public void loadBannerAdvert(FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        AdvertModel advertModel = AdvertCache.getBannerAdvert();
        Logger.debug("---advmodel---", "loadBannerAdv ,advertModel = " + advertModel);
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newRequest(advertModel, activity, frameLayout);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * The cache lookup takes no argument, so the model chosen does not depend on title, which is
     * written to the debug log.
     */
    public void loadBannerAdWithTitle(String title, FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        Logger.debug("---advmodel---", "banner_title = " + title);
        AdvertModel advertModel = AdvertCache.getBannerWithTitle();
        Logger.debug("---advmodel---", "advertModel = " + advertModel);
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newRequest(advertModel, activity, frameLayout);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Forwards the caller's skip flag, sizes and initial count to newFeedRequest unchanged.
     * Dispatch still follows the model's type code, so a code-41 model with a non-null frameLayout
     * takes the render-into-container path.
     */
    public void loadFeedSingleAd(String advertName, FragmentActivity activity, boolean canSkip, FrameLayout frameLayout, float maxWidth, float maxHeight, int firstLoadCount, @Nullable AdCallback callback) {
        AdvertModel advertModel = AdvertCache.getByName(advertName);
        Logger.debug("---advmodel---", "TTFeedSingleAdv,advertModel = " + advertModel);
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newFeedRequest(advertModel, activity, canSkip, frameLayout, maxWidth, maxHeight, firstLoadCount);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Sizes a feed ad from the container's width and a width-to-height ratio. A null container
     * finishes immediately, before the cache result is used.
     */
    public void loadFeedAdByRatio(float ratio, FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        AdvertModel advertModel = AdvertCache.getFeedAdvert();
        Logger.debug("---advmodel---", "TTFeedSingleAdv,advertModel = " + advertModel);
        if (frameLayout == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        // Measured in pixels by getRealWidth3, then converted to dp by ScreenUtil.pxToDp. The
        // result is held in widthPx despite that name.
        int realWidth = getRealWidth3(activity, frameLayout);
        float widthPx = ScreenUtil.pxToDp(activity, realWidth);
        float widthDp = widthPx;
        // Height follows from width: a width of 360 with ratio 1.5 gives 240. A ratio of 0 makes
        // the float division produce Infinity, or NaN when the width is also 0, rather than
        // throwing.
        float heightDp = widthDp / ratio;

        if (advertModel != null) {
            // Always requests a skippable feed with a count of 1.
            AdParams adParams = AdRequestFactory.getInstance().newFeedRequest(advertModel, activity, true, frameLayout, widthDp, heightDp, 1);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Same as loadFeedAdByRatio but passes a height of 0 to newFeedRequest instead of deriving one
     * from a ratio.
     */
    public void loadFeedAd(FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        AdvertModel advertModel = AdvertCache.getFeedAdvert();
        Logger.debug("---advmodel---", "TTFeedSingleAdv,advertModel = " + advertModel);
        if (frameLayout == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        int realWidth = getRealWidth3(activity, frameLayout);
        float widthPx = ScreenUtil.pxToDp(activity, realWidth);
        float widthDp = widthPx;
        // Sent unchanged as the height; no ratio is applied on this path.
        float heightDp = 0;

        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newFeedRequest(advertModel, activity, true, frameLayout, widthDp, heightDp, 1);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }


    /**
     * 根据广告名和宽高比例来获取广告，并进行展示
     */
    public void loadFeedAdByNameAndRatio(String advertName, float ratio, FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        // Looks the model up by name in the feed slot. The container check below still runs after
        // the lookup, so a null frameLayout finishes even when a model exists.
        AdvertModel advertModel = AdvertCache.getFeedAdvertByName(advertName);
        Logger.debug("---advmodel---", "TTFeedSingleAdv,advertModel = " + advertModel);
        if (frameLayout == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        int realWidth = getRealWidth3(activity, frameLayout);
        float widthPx = ScreenUtil.pxToDp(activity, realWidth);
        float widthDp = widthPx;
        // Same derivation as loadFeedAdByRatio: 360 / 1.5 = 240.
        float heightDp = widthDp / ratio;
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newFeedRequest(advertModel, activity, true, frameLayout, widthDp, heightDp, 1);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * 默认展示feed单图
     */
    public void loadFeedAdDefault(FragmentActivity activity, FrameLayout frameLayout, @Nullable AdCallback callback) {
        // Follows the same steps as loadFeedAd: feed slot lookup, finish on a null container,
        // pixel-to-dp width and a height of 0.
        AdvertModel advertModel = AdvertCache.getFeedAdvert();
        Logger.debug("---advmodel---", "TTFeedSingleAdv,advertModel = " + advertModel);
        if (frameLayout == null) {
            if (callback != null) {
                callback.onFinish();
            }
            return;
        }

        int realWidth = getRealWidth3(activity, frameLayout);
        float widthPx = ScreenUtil.pxToDp(activity, realWidth);
        float widthDp = widthPx;
        float heightDp = 0;
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newFeedRequest(advertModel, activity, true, frameLayout, widthDp, heightDp, 1);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * Passes the splash options into newSplashRequest. Only models with type code 0 or 1 reach the
     * splash handler; other codes are routed elsewhere by dispatchAd.
     */
    public void loadSplashAd(String splashAdName, FragmentActivity activity, FrameLayout frameLayout, boolean isFullScreen, boolean canSkip, float aspectRatio, @Nullable AdCallback callback) {
        AdvertModel advertModel = AdvertCache.getByName(splashAdName);
        Logger.debug("---advmodel---", "advertModel = " + advertModel);
        if (advertModel != null) {
            AdParams adParams = AdRequestFactory.getInstance().newSplashRequest(advertModel, activity, frameLayout, isFullScreen, canSkip, aspectRatio);
            dispatchAd(adParams, callback);
        } else {
            if (callback != null) {
                callback.onFinish();
            }
        }
    }

    /**
     * 加载加锁广告
     */
    public void addLockAd(FragmentActivity activity, @Nullable AdCallback callback) {
        // Fixed cache name with no container, so it uses whatever handler the cached model's type
        // code selects.
        loadAdByNameWithCallback("addlock", activity, null, callback);
    }

    /**
     * 加载锁屏广告.
     */
    public void loadLockAd(FragmentActivity activity, @Nullable AdCallback callback) {
        // Fixed cache name with no container; like addLockAd, a missing cache entry ends in
        // onFinish.
        loadAdByNameWithCallback("Lock", activity, null, callback);
    }

}
