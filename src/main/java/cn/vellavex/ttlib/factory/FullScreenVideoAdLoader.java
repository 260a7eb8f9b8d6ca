/*
 * Requests one full-screen video ad through the openadsdk library and shows it in the stored
 * activity as soon as the load callback delivers it. load acts only on requests whose ad type is
 * 31: it records the slot id and the listener, then hands control to start() from the base class.
 * initParams copies the context and activity out of the request, and hasInvalidParams rejects the
 * request while either is null. loadAd builds the slot and sends the request; its callback
 * attaches interaction and download listeners to the returned ad before showing it. SDK events go
 * back to the FullScreenAdListener as error, skip, close and progress calls, and show and click
 * events also go to AdEventTracker under the request's scene.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import ad.callback.AdListener;
import ad.callback.FullScreenAdListener;

import cn.vellavex.ttlib.AdEventTracker;
import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.util.AdErrorReporter;
import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenVideoAdLoader extends AbstractCsjAdFactory {
    //广告加载
    private TTFullScreenVideoAd videoAd;
    private Context context;
    private FragmentActivity activity;
    /**
     * Becomes true on the first active download event, so the progress message logs once per run;
     * onIdle sets it back to false.
     */
    private boolean downloading = false;
    private boolean cached = false; //视频是否完成缓存

    //广告监听
    private FullScreenAdListener listener;

    public FullScreenVideoAdLoader(AdRequest params) {
        super(params);
    }

    @Override
    public void load(AdListener defaultListener) {
        // A null request sends a skip to whatever listener an earlier call stored; on a first call
        // with null params nobody is notified.
        if (params != null) {
            // Any other ad type returns without touching the listener or sending any callback.
            if (params.getAdType() == 31) {
                this.adCodeId = params.getSlotId();
                if (defaultListener != null && defaultListener instanceof FullScreenAdListener) {
                    this.listener = (FullScreenAdListener) defaultListener;
                }
                start();
            }
        } else {
            if (listener != null) {
                listener.onAdSkip();
            }
        }
    }

    /**
     * Both fields are assigned only in initParams, so they read null until it has run. Context is
     * checked first, so a request missing both reports only the context error: code 0, then a
     * skip, then true.
     */
    @Override
    public boolean hasInvalidParams() {
        //上下文context
        if (context == null) {
            if (listener != null) {
                listener.onError(0, "上下文context 为null");
                listener.onAdSkip();
            }
            return true;
        }
        //打开窗口的FragmentActivity
        if (activity == null) {
            if (listener != null) {
                listener.onError(0, "窗口类 Activity为null");
                listener.onAdSkip();
            }
            return true;
        }
        return false;
    }

    /**
     * A null value in the request leaves the field as it was, so a reused loader keeps the context
     * or activity of an earlier request.
     */
    @Override
    public void initParams() {
        if (null != params.getContext())
            context = params.getContext();
        if (null != params.getActivity()) {
            activity = params.getActivity();
        }
    }

    @Override
    public void loadAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(params.getSlotId()) // 广告位id 必传
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        //创建广告请求管理器
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);
        //加载广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.warn("Callback --> onError: " + code + ", " + message);
                // The failure is also reported through the application context, so context has to
                // be non-null by this point.
                AdErrorReporter.report(context.getApplicationContext(), code, message);
                if (listener != null) {
                    listener.onError(code, message);
                }
            }

            //广告被缓存完毕时回调
            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                Logger.log("Callback --> onFullScreenVideoCached");
                cached = true;
                Logger.log("FullVideoAd video cached");
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                String videoType;
                // Turns the SDK's video type into a log label. For example, type 1 logs
                // "Playable全屏视频，type=1", and any value outside 0 to 3 gets the unknown label.
                switch (ad.getFullVideoAdType()) {
                    case 0:
                        videoType = "普通全屏视频，type=" + ad.getFullVideoAdType();
                        break;
                    case 1:
                        videoType = "Playable全屏视频，type=" + ad.getFullVideoAdType();
                        break;
                    case 2:
                        videoType = "纯Playable，type=" + ad.getFullVideoAdType();
                        break;
                    case 3:
                        videoType = "直播流，type=" + ad.getFullVideoAdType();
                        break;
                    default:
                        videoType = "未知类型+type=" + ad.getFullVideoAdType();
                        break;
                }
                Logger.log("Callback --> onFullScreenVideoAdLoad," + "广告类型：" + videoType);

                videoAd = ad;
                // Marks the newly delivered ad as not yet cached.
                cached = false;

                // Listeners are attached before showVideo runs, so the show event of this same ad
                // reaches them.
                videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Logger.log("Callback --> FullVideoAd show");
                        AdEventTracker.track(params.getScene(), "展示", activity, null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Logger.log("Callback --> FullVideoAd bar click");
                        if (listener != null) {
                            // A click on the video bar reaches the listener as progress 0, and the
                            // tracker also records a click.
                            listener.onProgress(0);
                        }
                        AdEventTracker.track(params.getScene(), "点击", activity, null);
                    }

                    @Override
                    public void onAdClose() {
                        Logger.log("Callback --> FullVideoAd close");
                        if (listener != null) {
                            listener.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        Logger.log("Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Logger.log("Callback --> FullVideoAd skipped");
                        if (listener != null) {
                            // A skipped video sends the same skip callback that rejected params
                            // use.
                            listener.onAdSkip();
                        }
                    }
                });
                //下载类广告的下载状态回调
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        downloading = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String
                            fileName, String appName) {
                        if (!downloading) {
                            downloading = true;
                            Logger.log("下载中，点击下载区域暂停");
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String
                            fileName, String appName) {
                        Logger.log("下载暂停，点击下载区域继续" + ",totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String
                            fileName, String appName) {
                        Logger.log("下载失败，点击下载区域重新下载" + ",totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String
                            appName) {
                        Logger.log("下载完成，点击下载区域重新下载" + ",totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Logger.log("安装完成，点击下载区域打开" + ",fileName=" + fileName + ",appName=" + appName);

                    }
                });
                //加载完成后立即展示
                showVideo(videoAd);

            }
        });
    }

    /**
     * Plays the ad in the stored activity under the game gift bonus scene, with no custom scene
     * name; a null ad only logs a warning.
     */
    private void showVideo(TTFullScreenVideoAd ad) {
        if (ad != null) {
            ad.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        } else {
            Logger.warn("请先加载广告");
        }
    }

    /**
     * Only drops the reference to the ad; no SDK release call is made here.
     */
    @Override
    public void onRelease() {
        if (videoAd != null)
            videoAd = null;
    }
}
