/*
 * Loads a single banner express ad through the openadsdk TTAdNative and shows it in the request's
 * container. load accepts only ad type 51, then the inherited start runs initParams, which fills
 * context, activity, container and the accepted width and height, then hasInvalidParams, which
 * reports a missing container, context or size, then loadAd. The SDK load callback keeps the first
 * returned ad, wires its interaction, dislike and optional download listeners in bindAd, and calls
 * render; on render success the ad view replaces the container's children. The anonymous listeners
 * reach the instance's state through the static accessor methods.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import cn.vellavex.ttlib.AdEventTracker;
import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.ttlib.splash.ScreenUtil;
import cn.vellavex.ttlib.widget.DislikeDialog;
import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.Logger;
import cn.vellavex.util.ToastUtil;

import ad.callback.AdListener;
import ad.callback.AdMessageListener;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import model.AdSize;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdFactory extends AbstractCsjAdFactory {
    /**
     * Height used by initParams when the request has no extra size key and no positive height.
     */
    private static int  DEFAULT_HEIGHT = 150;

    /**
     * Size keys accepted in the request's extra data; getRealHeight uses each entry's height over
     * width as a ratio applied to the container width.
     */
    private static Map<String, AdSize> SIZE_MAP = null;
    static {
        Logger.debug("bannerconfig","static block");
        if(SIZE_MAP == null){
            SIZE_MAP = new HashMap<>();
        }
        SIZE_MAP.clear();
        SIZE_MAP.put("neirong1",new AdSize(600,300));
        SIZE_MAP.put("neirong2",new AdSize(600,400));
        SIZE_MAP.put("neirong3",new AdSize(600,500));
        SIZE_MAP.put("neirong5",new AdSize(600,90));
        SIZE_MAP.put("neirong6",new AdSize(600,150));
        SIZE_MAP.put("neirong7",new AdSize(600,260));
        SIZE_MAP.put("neirong8",new AdSize(640,100));
        SIZE_MAP.put("neirong9",new AdSize(690,388));
    }

    /**
     * Accepted express size passed to the AdSlot; a 0 in either one fails hasInvalidParams.
     */
    private float width;
    private float height;
    /**
     * Cached by getRealWidth2 and read by getRealHeight, so the width must be computed first, as
     * initParams does.
     */
    private float realWidth = 0;
    private TTAdDislike dislike;
    private TTNativeExpressAd ad;
    /**
     * Time of the last successful load, used only to log how long rendering took.
     */
    private long loadTime=0;
    private boolean paused = false;

    private AdMessageListener callback;
    private Context context;
    private FragmentActivity activity;
    private ViewGroup container;

    public BannerAdFactory(AdRequest params) {
        super(params);
    }

    @Override
    public boolean hasInvalidParams(){
        if(container==null){
            if(callback!=null){
                callback.onError(0,"容器为null");
                callback.onAdSkip();
            }
            return true;
        }
        if(context == null){
            if(callback!=null){
                callback.onError(0,"上下文context 为null");
                callback.onAdSkip();
            }
            return true;
        }
        if(0 == width || 0==height){
            if(callback!=null){
                callback.onError(0,"广告尺寸异常，未设置尺寸");
                callback.onAdSkip();
            }
            return true;
        }
        return false;
    }

    /**
     * Attaches listeners to a freshly loaded ad before it is rendered; render results arrive in
     * this listener, so the ad is placed on screen only through onRenderSuccess.
     */
    private void bindAd(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.log("广告被点击");
                AdEventTracker.report(params.getScene(),"点击", getActivity(BannerAdFactory.this),null);
            }
            @Override
            public void onAdShow(View view, int type) {
                Logger.log("广告展示");
            }

            @Override
            public void onRenderFail(View view, String tips, int code) {
                // A render failure only forwards the SDK's code and message; unlike the validation
                // failures, no onAdSkip is sent.
                if (getCallback(BannerAdFactory.this) != null) {
                    getCallback(BannerAdFactory.this).onError(code, tips);
                }
            }

            @Override
            public void onRenderSuccess(View container, float width, float height) {
                //render successfully and show the ad

                Logger.log("render suc:"+(System.currentTimeMillis() - getLoadTime(BannerAdFactory.this) ));
                // The rendered view replaces anything already in the container, and the container
                // is made visible again in case an earlier dislike hid it.
                getContainer(BannerAdFactory.this).removeAllViews();
                getContainer(BannerAdFactory.this).setVisibility(View.VISIBLE);
                getContainer(BannerAdFactory.this).addView(container);
                AdEventTracker.report(params.getScene(),"展示",getActivity(BannerAdFactory.this),null);
            }
        });
        //dislike setting in app
        setDislike(ad,false);
        // 4: download-type interaction
        if (ad.getInteractionType() != 4)
            return;
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The paused flag is set only on the first progress event, and nothing in this
                // class clears it.
                if (!isPaused(BannerAdFactory.this)) {
                    setPaused(BannerAdFactory.this,true);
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
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Logger.log("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Logger.log("安装完成，点击图片打开");
            }

        });
    }

    private void setDislike(TTNativeExpressAd ad,boolean customize) {
        // The custom branch installs a DislikeDialog only when the SDK supplies filter words;
        // otherwise it returns with no dislike handling at all.
        if (customize) {//使用自定义的Dislike弹窗
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo==null || dislikeInfo.getFilterWords()==null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(context,dislikeInfo);
            dislikeDialog.setFilterWordListener(new DislikeDialog.FilterWordListener() {
                @Override
                public void onFilterWordClick(FilterWord filterWord) {
                    Logger.log("点击 " + filterWord.getName());
                    // Picking a reason here empties the container but, unlike the default branch,
                    // leaves it visible.
                    getContainer(BannerAdFactory.this).removeAllViews();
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
        //使用默认模板中默认dislike弹窗
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {

                Logger.log("点击 " + value);
                //用户选择不喜欢原因后，移除广告展示
                if (getContainer(BannerAdFactory.this) != null) {
                    getContainer(BannerAdFactory.this).removeAllViews();
                    getContainer(BannerAdFactory.this).setVisibility(View.GONE);
                }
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
     * Resolves the container width into realWidth: a positive layout width is used as is;
     * MATCH_PARENT uses the screen width minus the left and right margins converted with px2dp for
     * LinearLayout, FrameLayout and RelativeLayout params, and the bare screen width for other
     * params; missing params also give the screen width. Any other negative width, such as
     * WRAP_CONTENT, returns whatever realWidth already holds, 0 on a new instance. Example:
     * MATCH_PARENT LinearLayout params, screen width 360, margins whose px2dp values are 8 and 8,
     * give 344.
     */
    private float getRealWidth2() {
        ViewGroup.LayoutParams containerParams = container.getLayoutParams();
        if (null != containerParams) {
            int containerWith = containerParams.width;
            Logger.info("TTBannerAdv", "getRealWidth(), width = " + containerWith);
            if (containerWith > 0) {
                realWidth = containerWith;
                return realWidth;
            } else if (containerWith == ViewGroup.LayoutParams.MATCH_PARENT) {
                float screenWidthDp = ScreenUtil.getScreenWidthDp(context);
                Logger.info("TTBannerAdv", "getRealWidth(), screenWidthDp = " + screenWidthDp);
                if (containerParams instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) containerParams;
                    int left = params.leftMargin;
                    int right = params.rightMargin;
                    realWidth = screenWidthDp - ScreenUtil.px2dp(context, left) - ScreenUtil.px2dp(context, right);
                } else if (containerParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerParams;
                    int left = params.leftMargin;
                    int right = params.rightMargin;
                    realWidth = screenWidthDp - ScreenUtil.px2dp(context, left) - ScreenUtil.px2dp(context, right);
                } else if (containerParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) containerParams;
                    int left = params.leftMargin;
                    int right = params.rightMargin;
                    realWidth = screenWidthDp - ScreenUtil.px2dp(context, left) - ScreenUtil.px2dp(context, right);
                } else {
                    realWidth = screenWidthDp;
                }
                return realWidth;
            }
            return realWidth;
        } else {
            realWidth = ScreenUtil.getScreenWidthDp(context);
            Logger.info("TTBannerAdv", "getRealWidth(), containerWith = " + realWidth);
        }
        return realWidth;
    }

    /**
     * Scales the chosen size's height to the container width: windowWidth is realWidth passed
     * through dp2px, realHeight is bannerHeight * windowWidth / bannerWidth in integer arithmetic,
     * then it is divided by display density with 0.5 added. Example: neirong1 (600x300),
     * windowWidth 1080, density 3 gives 300*1080/600 = 540, then 540/3 + 0.5 = 180.5; the 0.5
     * stays as a fraction because the result is a float.
     */
    private float getRealHeight(String size) {
        int w = ScreenUtil.getScreenWidth(context);
        int windowWidth = ScreenUtil.dp2px(context, realWidth);
        // The key must exist in SIZE_MAP; initParams calls this only after containsKey succeeds.
        int bannerWidth = SIZE_MAP.get(size).getWidth();
        int bannerHeight = SIZE_MAP.get(size).getHeight();

        Logger.info("TTBannerAdv","getRealheight(), windowWidth1 = " + w + ", windowWidth = " + windowWidth);
        int realHeight = bannerHeight * windowWidth / bannerWidth;

        float scale = context.getResources().getDisplayMetrics().density;

        Logger.debug("TTBannerAdv","getRealheight(), bannerWidth = " + bannerWidth +"; bannerHeight = " + realHeight);
        Logger.debug("TTBannerAdv","getRealheight(), windowWidth = " + windowWidth +"; scale = " + scale);

        // A non-positive density falls back to 1, so the division leaves realHeight unchanged.
        if(scale <= 0){
            scale = 1.0f;
        }
        return (float) (realHeight/scale+0.5f);
    }

    /**
     * These static accessors take the instance and are the route the anonymous SDK listeners use
     * to read and update this object's fields.
     */
    public static AdMessageListener getCallback(BannerAdFactory factory){
        return factory.callback;
    }

    public static Context getContext(BannerAdFactory factory){
        return factory.context;
    }

    public static TTNativeExpressAd getAd(BannerAdFactory factory){
        return factory.ad;
    }

    public static TTNativeExpressAd setAd(BannerAdFactory factory,TTNativeExpressAd ad){
        return factory.ad=ad;
    }

    public static long getLoadTime(BannerAdFactory factory){
        return factory.loadTime;
    }

    public static long setLoadTime(BannerAdFactory factory,long loadTime ){
        return factory.loadTime=loadTime;
    }

    public static void bindAdFromStatic(BannerAdFactory factory,TTNativeExpressAd ad){
        factory.bindAd(ad);
    }

    public static void renderLoadedAd(BannerAdFactory factory){
        factory.renderAd();
    }

    public static FragmentActivity getActivity(BannerAdFactory factory){
        return factory.activity;
    }

    public static ViewGroup getContainer(BannerAdFactory factory){
        return factory.container;
    }

    public static boolean isPaused(BannerAdFactory factory){
        return factory.paused;
    }

    public static boolean setPaused(BannerAdFactory factory,boolean flag){
        return factory.paused=flag;
    }

    /**
     * Rendering needs a loaded ad; without one only a toast is shown and no callback fires.
     */
    private void renderAd() {
        if (ad != null) {
            ad.render();
        } else {
            ToastUtil.show(context, "请先加载广告..");
        }

    }

    @Override
    public void load(AdListener loadCallback) {
        Logger.debug("bannerconfig","loadCallback()");
        if(params!=null){
            // Only type 51 proceeds; other types return with no callback. The listener is kept
            // only if it is a AdMessageListener.
            if(params.getAdType() == 51){
                adCodeId=params.getSlotId();
                if(loadCallback!=null && loadCallback instanceof AdMessageListener){
                    callback=(AdMessageListener) loadCallback;
                }
                start();
            }
        }else {
            if(callback!=null){
                callback.onAdSkip();
            }
        }
    }

    @Override
    public void initParams() {
        if(params.getContext()!=null){
            context=params.getContext();
        }
        if(params.getActivity()!=null){
            activity=params.getActivity();
        }
        if(params.getContainer()!=null){
            container=params.getContainer();
        }
        // Without a size key, width and height come from the request: the height is half the
        // requested height, or DEFAULT_HEIGHT if none is given, and a width that is not positive
        // stays 0 and fails validation. Example: heightPx 300 gives a height of 150.
        String size=params.getExtraData();
        if(TextUtils.isEmpty(size)){
            if(params.getWidthPx() > 0) {
                width = params.getWidthPx();
            }
            if(params.getHeightPx() > 0){
                height =params.getHeightPx()/2;
            }else {
                height=DEFAULT_HEIGHT;
            }
        } else if(container != null && SIZE_MAP.containsKey(size)){
            width = getRealWidth2();
            height = getRealHeight(size);
            Logger.debug("TTBannerAdv","initParams(), width = " + width + "; height = " + height);
        }
    }

    // Loads a banner express ad
    @Override
    public void loadAd() {
        Logger.debug("bannerconfig","loadAd(), height = " + height);
        // Requests one ad at the accepted size; adNative is created again on every load from the
        // SDK manager held by SdkInitHelper.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                if (getCallback(BannerAdFactory.this) != null) {
                    getCallback(BannerAdFactory.this).onError(errorCode, message);
                }
                // The toast reads the context field, which hasInvalidParams has already required
                // to be non-null.
                ToastUtil.showError(getContext(BannerAdFactory.this).getApplicationContext(), errorCode, message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result reports an error and then a skip to the callback.
                if (ads == null || ads.size() == 0) {
                    if (getCallback(BannerAdFactory.this) != null) {
                        getCallback(BannerAdFactory.this).onError(0, "广告列表为空");
                        getCallback(BannerAdFactory.this).onAdSkip();
                    }
                    return;
                }

                // A previous ad is destroyed before the first new one takes its place, so repeated
                // loads on one instance keep a single live ad; any extra ads in the list are not
                // kept.
                if (getAd(BannerAdFactory.this) != null) {
                    getAd(BannerAdFactory.this).destroy();
                }
                Logger.log("onNativeExpressAdLoad(),ads size = " + ads.size());
                setAd(BannerAdFactory.this,ads.get(0));
                // The load time is stamped before rendering so onRenderSuccess can log the elapsed
                // time; the slide interval of 30 * 1000 is set before binding and rendering.
                setLoadTime(BannerAdFactory.this,System.currentTimeMillis());
                getAd(BannerAdFactory.this).setSlideIntervalTime(30 * 1000);
                bindAdFromStatic(BannerAdFactory.this,getAd(BannerAdFactory.this));
                renderLoadedAd(BannerAdFactory.this);
                Logger.log("onNativeExpressAdLoad,load success !");
            }
        });
    }

    @Override
    public void onRelease() {
        if(ad!=null){
            ad.destroy();
        }
    }

    public void destroyAd(){
        if(ad!=null){
            ad.destroy();
        }
    }

}
