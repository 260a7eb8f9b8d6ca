/*
 * Requests one express ad through the openadsdk library, renders it, and shows it as an
 * interstitial in the stored activity once rendering succeeds. When load gets an AdDismissListener
 * it stores it, and for ad type 11 it records the slot id and hands control to start() from the
 * base class. initParams copies the context, the activity and any positive pixel sizes from the
 * request, and hasInvalidParams rejects a null context or a zero size. loadAd asks for a single
 * ad, keeps the first result, binds interaction, dislike and download listeners, and then calls
 * render; the render-success callback does the show. Clicks, dismissals and failures go back to
 * the listener, and show and click events also go to AdEventTracker.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ad.callback.AdDismissListener;
import ad.callback.AdListener;

import cn.vellavex.ttlib.AdEventTracker;
import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.ttlib.widget.DislikeDialog;
import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

public class NativeExpressAdLoader extends AbstractCsjAdFactory {
    //广告加载
    private TTNativeExpressAd nativeAd; //广告实例对象
    /**
     * Defaults are 300 by 450 px. initParams replaces each one only with a positive request value,
     * so a request with width 0 keeps 300.
     */
    private int width = 300, height = 450;
    /**
     * Set when the ad list arrives and used to log render time: set at 1000 ms with render success
     * at 1350 ms, the log shows 350.
     */
    private long loadStartTime = 0;
    private Context context;
    private FragmentActivity activity;

    //广告监听
    private AdDismissListener listener;
    /**
     * Becomes true on the first active download event so the message logs once; nothing in this
     * class sets it back to false.
     */
    private boolean downloading = false;

    public NativeExpressAdLoader(AdRequest params) {
        super(params);
    }

    @Override
    public void load(AdListener defaultListener) {
        if (params != null) {
            // Any other type sends a skip to the stored listener, which this call's listener
            // replaces when it is an AdDismissListener.
            // A listener of another type leaves the earlier one in place.
            if (defaultListener != null && defaultListener instanceof AdDismissListener) {
                this.listener = (AdDismissListener) defaultListener;
            }
            // Type 11 records the slot id that loadAd puts into its AdSlot, then hands off to
            // start.
            if (params.getAdType() == 11) {
                this.adCodeId = params.getSlotId();
                start();
            } else {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        } else {
            // With null params this call cannot have replaced the listener, so the skip goes to
            // one stored earlier, if any.
            if (listener != null) {
                listener.onAdSkip();
            }
        }
    }

    /**
     * context is assigned only in initParams, so it reads null until that has run with a request
     * carrying one. The checks run in order, and the first failure sends error code 0, then a
     * skip, and returns true. The activity is not checked here, although the show and dislike
     * calls use it.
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
        //尺寸
        if (width == 0 || height == 0) {
            if (listener != null) {
                listener.onError(0, "广告尺寸异常");
                listener.onAdSkip();
            }
            return true;
        }
        return false;
    }

    /**
     * A null or non-positive request value keeps the current field, so a reused loader keeps the
     * context, activity and sizes of earlier requests.
     */
    @Override
    public void initParams() {
        if (null != params.getContext()) {
            context = params.getContext();
        }

        if (null != params.getActivity()) {
            activity = params.getActivity();
        }
        if (params.getWidthPx() > 0) {
            width = params.getWidthPx();
        }
        if (params.getHeightPx() > 0) {
            height = params.getHeightPx();
        }
    }

    @Override
    public void loadAd() {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId) // 广告位id 必传
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的尺寸
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        //创建广告请求管理器
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);
        //加载广告
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load failures reach the listener as an error only, with no skip, unlike the
                // empty-list case below.
                Logger.logError(i, s);
                if (listener != null) {
                    listener.onError(i, s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result reports an error and then a skip to the listener.
                if (ads == null || ads.size() == 0) {
                    if (listener != null) {
                        listener.onError(0, "广告列表为空");
                        listener.onAdSkip();
                    }
                    return;
                }
                // Only the first ad is kept, which matches the count of one requested in the slot.
                nativeAd = ads.get(0);
                loadStartTime = System.currentTimeMillis();
                // Listeners are bound before render is called, so the render callbacks reach this
                // loader.
                bindListeners(nativeAd);
                renderNativeAd();

                Logger.log("onNativeExpressAdLoad,load success !");
            }
        });
    }

    private void bindListeners(TTNativeExpressAd ttNativeExpressAd) {
        //广告绑定监听
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            //点击回调
            @Override
            public void onAdClicked(View view, int type) {
                Logger.log("onAdClicked,广告被点击:" + type);
                if (listener != null) {
                    // The interaction type the SDK gives for the click is passed on as the
                    // progress value.
                    listener.onProgress(type);
                }
                AdEventTracker.track(params.getScene(), "点击", activity, null);
            }

            //展示回调
            @Override
            public void onAdShow(View view, int type) {
                Logger.log("onAdShow,广告展示:" + type);
                AdEventTracker.track(params.getScene(), "展示", activity, null);
            }

            //关闭回调
            @Override
            public void onAdDismiss() {
                Logger.log("onAdDismiss(),广告关闭");
                if (listener != null) {
                    listener.onAdDismiss();
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // A render failure reaches the listener as an error, and the ad is never shown,
                // because showing happens only on render success.
                Logger.logError(i, s);
                if (listener != null) {
                    listener.onError(i, s);
                }
            }

            //渲染成功后展示插屏广告
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.log("onRenderSuccess,渲染成功:" + (System.currentTimeMillis() - loadStartTime));

                // This is the only place the ad gets shown, using the stored activity.
                nativeAd.showInteractionExpressAd(activity);
            }
        });
        //设置dislike回调
        configureDislike(ttNativeExpressAd, false);

        //只有下载类广告才设置下载监听
        if (ttNativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.log("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloading) {
                    downloading = true;
                    Logger.log("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.log("下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.log("安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.log("点击安装");
            }
        });
    }

    /**
     * 设置dislike交互
     *
     * @param trim true 使用自定义的DislikeDialog，false 使用SDK的dislike回调
     */
    private void configureDislike(TTNativeExpressAd ttNativeExpressAd, boolean trim) {
        // If the ad has no filter words, this branch returns early, leaving the ad with neither a
        // custom dialog nor the SDK callback.
        if (trim) {
            //使用自定义dislike弹出样式
            DislikeInfo dislikeInfo = ttNativeExpressAd.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords()
                    .isEmpty()) {
                return;
            }
            // The dialog is built from the stored context and the ad's dislike info; its two
            // listeners only log.
            final DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordClick(FilterWord filterWord) {
                    Logger.log("点击 " + filterWord.getName());
                }
            });

            dislikeDialog.setPromptListener(new DislikeDialog.PromptListener() {
                @Override
                public void onPromptClick(PersonalizationPrompt prompt) {
                    Logger.log("点击了为什么看到此广告");
                }
            });
            ttNativeExpressAd.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用SDK默认dislike弹出样式
        ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                Logger.log("\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n" +
                        "我们将为您带来更优质的广告体验");
                if (enforce) {
                    Logger.log( "InteractionExpressActivity 模版插屏，穿山甲sdk强制将view关闭了 ");
                }
            }

            @Override
            public void onCancel() {
                Logger.log("点击取消 ");
            }

            @Override
            public void onShow() {
            }
        });
    }

    /**
     * Starts rendering, and success leads to the show in onRenderSuccess. It is called right after
     * nativeAd is set, so the else branch only logs.
     */
    private void renderNativeAd() {
        if (nativeAd != null) {
            nativeAd.render();
        } else {
            Logger.log("请先加载广告");
        }
    }

    /**
     * Same effect as destroyAd; neither method clears nativeAd after destroying it.
     */
    @Override
    public void onRelease() {
        if (nativeAd != null)
            nativeAd.destroy();
    }

    public void destroyAd() {
        //释放广告资源
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
