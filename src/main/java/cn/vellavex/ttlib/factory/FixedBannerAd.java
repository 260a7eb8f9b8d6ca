/*
 * Loads one express banner of fixed size through the openadsdk TTAdNative API and shows it in the
 * request's container once it renders. load checks the request, stores an AdTipListener and calls
 * the inherited start. initParams copies the context, activity, container and count and sets the
 * size; hasInvalidParams and loadAd both depend on those fields. Load failures and empty results
 * reach the listener as onError followed by onAdSkip. bindInteraction attaches render, click,
 * dislike and, for interaction type 4, download callbacks to the first ad before it is rendered.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import ad.callback.AdListener;
import ad.callback.AdTipListener;

import cn.vellavex.ttlib.AdEventTracker;
import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.ttlib.widget.DislikeDialog;
import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.Logger;
import cn.vellavex.util.ToastUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 *         description:固定宽高banner,Banner尺寸==宽度X高度
 */
public class FixedBannerAd extends AbstractCsjAdFactory {
    private static int MARGIN = 150;
    private FragmentActivity activity;
    private ViewGroup container;
    /**
     * First ad of the latest batch; it is the one rendered into the container and destroyed by
     * onRelease or destroyAd.
     */
    private TTNativeExpressAd ad;
    private Context context;
    private TTAdDislike dislike;
    private float expressWidth;
    private float expressHeight;
    /**
     * Count asked for in the AdSlot; a non-zero max count replaces it, though only the first
     * returned ad is used.
     */
    private int adCount = 1;
    /**
     * Set just before render so that onRenderSuccess can log the render time in milliseconds.
     */
    private long loadStartTime = 0;
    /**
     * Limits the download-active message to one log line per instance, however many progress
     * callbacks arrive.
     */
    private boolean downloadStarted = false;
    private AdTipListener listener;

    public FixedBannerAd(AdRequest params) {
        super(params);
    }

    @Override
    public void initParams() {
        // Values are copied only when the request sets them; initSize runs last and reads only the
        // request.
        if (params.getContext() != null) {
            context = params.getContext();
        }
        if (params.getActivity() != null) {
            activity = params.getActivity();
        }
        if (params.getContainer() != null) {
            container = params.getContainer();
        }
        if (params.getMaxCount() != 0) {
            adCount = params.getMaxCount();
        }
        initSize();
    }

    @Override
    public boolean hasInvalidParams() {
        // The container is checked before the context, and only the first failure is reported, as
        // onError with code 0 followed by onAdSkip.
        if (container == null) {
            if (listener != null) {
                listener.onError( 0, "容器为null");
                listener.onAdSkip();
            }
            return true;
        }
        if (context == null) {
            if (listener != null) {
                listener.onError( 0, "上下文context 为null");
                listener.onAdSkip();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onRelease() {
        if (ad != null)
            ad.destroy();
    }

    @Override
    public void load(AdListener listener) {
        // With no request only onAdSkip is sent, and only to a listener stored by an earlier load
        // call.
        if (params == null) {
            if (this.listener != null) {
                this.listener.onAdSkip();
            }
            return;
        }
        // Any other ad type returns with no callback.
        if (params.getAdType() != 41) {
            return;
        }
        adCodeId = params.getSlotId();
        // Only an AdTipListener is stored; other listener types leave the field unchanged.
        if (listener instanceof AdTipListener)
            this.listener = (AdTipListener) listener;
        start();
    }


    @Override
    public void loadAd() {
        new StringBuilder().append("loadAd(), expressViewWidth = ").append(expressWidth)
                .append(" ; expressViewHeight = ").append(expressHeight);
        // step2:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // step3:创建TTAdNative对象
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The container is cleared before the error is reported, so no earlier banner
                // stays on screen after a failed load.
                ToastUtil.showError(context.getApplicationContext(), code, message);
                container.removeAllViews();
                if (listener != null) {
                    listener.onError(code, message);
                    listener.onAdSkip();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty batch is reported as error 0 plus onAdSkip, and nothing is
                // rendered.
                if (list == null || list.size() == 0) {
                    if (listener != null) {
                        listener.onError(0, "广告列表为空");
                        listener.onAdSkip();
                    }
                    return;
                }
                // Only the first ad is used; its callbacks are bound before render so that render
                // and click events reach them.
                ad = list.get(0);
                bindInteraction(ad);
                loadStartTime = System.currentTimeMillis();
                ad.render();
            }
        });

    }

    /**
     * A non-positive request width becomes 350 and a non-positive height becomes 0; e.g. 0 by 90
     * gives 350 by 90, and 600 by 0 gives 600 by 0.
     */
    private void initSize() {
        if (params.getWidthPx() > 0) {
            expressWidth = params.getWidthPx();
        } else {
            expressWidth = 350;
        }
        if (params.getHeightPx() > 0) {
            expressHeight = params.getHeightPx();
        } else {
            expressHeight = 0;
        }
    }

    /**
     * Binds all callbacks on the ad and is called before render. Clicks send a tracking event for
     * the request's scene. A render failure only forwards onError, without onAdSkip, and leaves
     * the container as it was.
     */
    private void bindInteraction(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.log("广告被点击");
                AdEventTracker.track(params.getScene(),"点击",activity,null);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.log("广告展示");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                if (listener != null)
                    listener.onError(code, msg);
            }

            @Override
            public void onRenderSuccess(View view, float w, float h) {
                Logger.log("render suc:" + (System.currentTimeMillis() - loadStartTime));
                // Old views are removed first so the container holds only the newly rendered
                // banner.
                container.removeAllViews();
                container.addView(view);
            }
        });
        //dislike设置
        setDislike(ad, false);
        // download listener only for download-type ads
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Download callbacks only write log lines; onDownloadActive logs once, guarded by
        // downloadStarted.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                    Logger.log("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                Logger.log("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                Logger.log("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.log("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.log("安装完成，点击图片打开");
            }
        });
    }

    /**
     * bindInteraction passes false, so the SDK's default dialog, tied to the activity, is used.
     * The custom branch sets a DislikeDialog only when the ad offers filter words.
     */
    private void setDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // With no filter words the method returns without setting any dislike dialog.
            if (dislikeInfo == null
                    || dislikeInfo.getFilterWords() == null
                    || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            DislikeDialog dislikeDialog = new DislikeDialog(context, dislikeInfo);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordClick(FilterWord filterWord) {
                    Logger.log("点击 " + filterWord.getName());
                    // Choosing a filter word removes the banner view from the container.
                    container.removeAllViews();
                }
            });
            dislikeDialog.setPromptListener(new DislikeDialog.PromptListener() {
                @Override
                public void onPromptClick(PersonalizationPrompt personalizationPrompt) {
                    Logger.log("点击了为什么看到此广告");
                }
            });

            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认样式
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            // Choosing a reason clears the container; the listener is not told of the close.
            @Override
            public void onSelected(int i, String value, boolean enforce) {
                Logger.log("点击 " + value);
                //用户选择不喜欢原因后,移除广告展示
                container.removeAllViews();
                // enforce only adds a log line, because the view has already been removed either
                // way.
                if (enforce) {
                    Logger.log("模版Banner 穿山甲sdk强制将view关闭了");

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
     * Renders the stored ad again and reuses the callbacks bound during loading; before any load
     * it only shows a toast.
     */
    private void showAd() {
        if (this.ad != null) {
            ad.render();
        } else {
            ToastUtil.show(context, "请先加载广告..");
        }
    }

    /**
     * Destroys the stored ad, as onRelease does.
     */
    public void destroyAd() {
        if (ad != null) {
            ad.destroy();
        }
    }

}
