/*
 * Loads a splash ad through the ad SDK's CSJ splash API, shows it in a caller-supplied container
 * and reports the outcome to a SplashAdListener. initParams copies container, context and activity
 * from the request and works out accepted ad sizes from screen metrics. hasInvalidParams checks
 * those same fields, and loadAd builds an AdSlot from them and asks for the ad with a 4000 ms
 * timeout. The ad is shown only when rendering succeeds: showAd puts the ad view in the container,
 * wires close, overlay, download and click-eye handling, and those handlers turn SDK events into
 * onAdSkip, onAdTimeOver, onProgress or onShow calls.
 */
package cn.vellavex.ttlib.factory;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import ad.callback.AdListener;
import ad.callback.SplashAdListener;

import cn.vellavex.ttlib.helper.SdkInitHelper;
import cn.vellavex.ttlib.params.AdRequest;
import cn.vellavex.ttlib.splash.ClickEyeListener;
import cn.vellavex.ttlib.splash.ScreenUtil;
import cn.vellavex.ttlib.splash.SplashClickEye;
import cn.vellavex.ttlib.splash.SplashListener;
import cn.vellavex.ttlib.splash.SplashLogger;
import cn.vellavex.ttlib.splash.SplashOverlay;
import cn.vellavex.ttlib.splash.SplashSdkUtil;
import cn.vellavex.ttlib.widget.CountdownView;

import cn.vellavex.util.AdInitHelper;
import cn.vellavex.util.Logger;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲SDK-开屏广告
 **/
public class CsjSplashAdLoader extends AbstractCsjAdFactory {
    private static final String TAG = "CsjSplashAdv";
    /**
     * Milliseconds passed to loadSplashAd as the load timeout.
     */
    private static final int TIMEOUT_MS = 4000;

    /**
     * Assigned only in load, so it can stay null; every callback checks it before use.
     */
    private SplashAdListener splashAdListener;
    public float screenHeightDp;
    public float expressWidth;
    public float expressHeight;
    public int imageWidth;
    public int imageHeight;
    public int screenHeight;
    /**
     * Read from the request; when auto dismiss is off, it is used as a dp height taken off the ad
     * area.
     */
    public float opacity;
    /**
     * Set on render success; showSplash and showOverlay read this field rather than a parameter,
     * so they must run after it is assigned.
     */
    private CSJSplashAd splashAd;
    private ViewGroup container;
    private Context context;
    private FragmentActivity activity;
    /**
     * These defaults are replaced by the request's values in initParams.
     */
    private boolean cancelable = false;
    private boolean autoDismiss = true;
    private SplashClickEye splashClickEye;
    private CSJSplashAd.SplashClickEyeListener clickEyeListener;

    public CsjSplashAdLoader(AdRequest adRequest) {
        super(adRequest);
    }


    /**
     * 初始化并填充开屏广告 (入口函数)
     *
     * @param listener 广告回调
     */
    @Override
    public void load(AdListener listener) {
        // Only ad type 1 is loaded here. On any other type, a skip is reported to the stored
        // listener, which this call's listener replaces when it is a SplashAdListener.
        if (params != null && params.getAdType() == 1) {
            adCodeId = params.getSlotId();
            Logger.d("mPosId = " + adCodeId);
            if (listener != null && listener instanceof SplashAdListener) {
                this.splashAdListener = (SplashAdListener) listener;
            }

            start();
        } else {
            if (listener instanceof SplashAdListener) {
                this.splashAdListener = (SplashAdListener) listener;
            }
            if (this.splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }
    }


    @Override
    public boolean hasInvalidParams() {
        // Checks run in a fixed order: container, activity, context, then size. The first failure
        // reports onError with code 0 and then onAdSkip, and returns true, so at most one error is
        // reported per call.
        boolean result = false;
        if (container == null) {
            if (splashAdListener != null) {
                splashAdListener.onError(0, "adContainer 为null");
                splashAdListener.onAdSkip();
            }
            result = true;
            return result;
        }
        if (activity == null) {
            if (splashAdListener != null) {
                splashAdListener.onError(0, "activity 为null");
                splashAdListener.onAdSkip();
            }
            result = true;
            return result;
        }
        if (context == null) {
            if (splashAdListener != null) {
                splashAdListener.onError(0, "上下文context 为null");
                splashAdListener.onAdSkip();
            }
            result = true;
            return result;
        }
        // Either size is still zero if initParams has not filled it from the screen metrics.
        if (imageWidth == 0 || imageHeight == 0) {
            if (splashAdListener != null) {
                splashAdListener.onError(0, "广告尺寸异常");
                splashAdListener.onAdSkip();
            }
            result = true;
            return result;
        }
        return result;
    }

    @Override
    public void initParams() {
        // Each of the three references is replaced only when the request supplies a non-null
        // value, so an earlier value is kept otherwise.
        if (params.getContainer() != null) {
            container = params.getContainer();
        }
        if (params.getContext() != null) {
            context = params.getContext();
        }
        if (params.getActivity() != null) {
            activity = params.getActivity();
        }

        // Screen metrics are read through context, so context has to be set by this point. Express
        // sizes are in dp and image sizes are in px.
        expressWidth = ScreenUtil.getScreenWidthDp(context);
        imageWidth = ScreenUtil.getScreenWidth(context);
        screenHeight = ScreenUtil.getScreenHeight(context);
        screenHeightDp = ScreenUtil.px2dp(context, screenHeight);

        autoDismiss = params.isAutoDismiss();
        cancelable = params.isCancelable();
        opacity = params.getOpacity();

        //自动关闭方式，广告使用整个屏幕的尺寸
        if (autoDismiss) {
            expressHeight = screenHeightDp;
            imageHeight = screenHeight;
        } else {
            //设置广告尺寸
            expressHeight = screenHeightDp - opacity;
            // Example: a 2340 px tall screen at density 3 gives screenHeightDp 780. With opacity
            // 100, expressHeight is 680 dp and imageHeight is 2340 - 300 = 2040 px. With auto
            // dismiss on, the sizes stay at 780 dp and 2340 px.
            imageHeight = screenHeight
                    - ScreenUtil.dp2px(context, opacity);
        }

    }

    /**
     * 加载开屏广告
     */
    @Override
    public void loadAd() {
        // Uses the application context, so the SDK helper does not hold the activity.
        SplashSdkUtil.init(context.getApplicationContext());

        // Combines the dp express size and the px image size computed in initParams with the slot
        // id set in load.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adCodeId)
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        // The manager comes from the SdkInitHelper singleton, which captured it once when the
        // singleton was created.
        adNative = SdkInitHelper.getInstance().getAdManager().createAdNative(context);
        AdInitHelper.init(context);
        // Display starts only from onSplashRenderSuccess. onSplashLoadSuccess does nothing, so a
        // loaded ad that fails to render reaches the listener only through onSplashRenderFail.
        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        Logger.d("onSplashAdLoad");
                        if (ad != null) {
                            splashAd = ad;
                            if (container != null) {
                                showAd(splashAd);

                            } else {
                                // A missing container is logged and reported as error 1001 with no
                                // skip callback; a null ad is reported the same way as 1000.
                                SplashLogger.log(context.getApplicationContext(), "1001,容器为null");
                                if (splashAdListener != null) {
                                    splashAdListener.onError(1001, "容器为null");
                                }
                            }
                        } else {
                            SplashLogger.log(context.getApplicationContext(), "1000 ， 返回参数ttSplashAd为null");
                            if (splashAdListener != null) {
                                splashAdListener.onError(1000, "返回参数ttSplashAd为null");
                            }
                        }
                    }

                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError err) {
                        // Load and render failures pass the SDK's own code and message through to
                        // onError.
                        if (splashAdListener != null) {
                            splashAdListener.onError(err.getCode(), err.getMsg());
                        }
                        Logger.logError(err);
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        if (splashAdListener != null) {
                            splashAdListener.onError(error.getCode(), error.getMsg());
                        }
                        Logger.logError(error);
                    }


                }
                //设置超时时间
                , TIMEOUT_MS
        );
    }

    @Override
    public void onRelease() {

    }


    /**
     * showSplash goes first because it clears the container and adds the ad view; the overlay and
     * click-eye steps then act on that same splash view.
     */
    private void showAd(CSJSplashAd splashAd) {
        //显示开屏广告
        showSplash();

        //监听广告下载
        setupDownloadListener(splashAd);

        //显示闪屏
        showOverlay();

        //设置点击眼睛监听
        setupClickEye(splashAd, splashAd.getSplashView());
    }

    /**
     * When skipEnable is set, the SDK countdown is turned off and replaced by a CountdownView
     * pinned top-end with 20 px margins. When it is false, nothing is added.
     */
    private void addCountdown(boolean skipEnable, TTSplashAd splashAd) {
        if (skipEnable) {
            splashAd.setNotAllowSdkCountdown();
            final CountdownView countdownView = new CountdownView(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.END | Gravity.TOP;
            int margin = 20;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            margin = 20;
            layoutParams.topMargin = margin;
            layoutParams.rightMargin = margin;
            //设置跳过的位置
            countdownView.setLayoutParams(layoutParams);
            countdownView.start();
            // A tap and the countdown's own skip event do the same thing: start the click-eye
            // transition, then report a skip.
            countdownView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    splashAd.startClickEye();
                    if (splashAdListener != null) {
                        splashAdListener.onAdSkip();
                    }

                }
            });
            countdownView.setCountdownListener(new CountdownView.CountdownListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSkip() {
                    splashAd.startClickEye();
                    if (splashAdListener != null) {
                        splashAdListener.onAdSkip();
                    }
                }
            });
            //设置倒计时的view
            if (container != null) {
                container.addView(countdownView);
            }
        }
    }

    /**
     * 添加开屏广告
     */
    private void showSplash() {
        // Clears any previous children so the ad view is the only content. The container is
        // non-null here because onSplashRenderSuccess checked it.
        container.removeAllViews();
        //把广告添加到容器中
        splashAd.showSplashView(container);
        //设置SplashView的交互监听器
        splashAd.setSplashAdListener(new SplashListener(activity, cancelable, new SplashListener.CloseCallback() {
            @Override
            public void onClosed(int closeType) {
                new StringBuilder().append("initAndFillSplashAdv() ---onClosed(), closeType = ").append(closeType);
                // Close types map as follows: 1 is a skip or close and becomes onAdSkip, 2 is the
                // countdown end and becomes onAdTimeOver, and 3 is a click and becomes
                // onProgress(3). Any other value is ignored.
                if (closeType == 1) { //跳过或主动关闭
                    if (splashAdListener != null) {
                        splashAdListener.onAdSkip();
                    }
                } else if (closeType == 2) {//倒计时结束
                    Logger.d("onAdTimeOver,开屏广告倒计时结束");
                    if (splashAdListener != null) {
                        splashAdListener.onAdTimeOver();
                    }
                } else if (closeType == 3) {
                    Logger.d("onAdClicked,开屏广告点击");
                    if (splashAdListener != null) {
                        splashAdListener.onProgress(closeType);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                new StringBuilder().append("initAndFillSplashAdv() ---onError(), msg = ").append(msg);
                // Errors from the display listener are reported as a skip, not through onError.
                if (splashAdListener != null) {
                    splashAdListener.onAdSkip();
                }
            }

            @Override
            public void onShow() {
                if (splashAdListener != null) {
                    splashAdListener.onShow();
                }
            }
        }));

    }

    /**
     * 添加开屏跳转按钮等
     */
    private void showOverlay() {
        // Closing the overlay reports a skip, empties the container and finishes the host activity
        // unless it is already finishing or destroyed.
        SplashOverlay.getInstance().show(activity, splashAd, splashAd.getSplashView(), new SplashOverlay.OverlayCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onClose() {
                if (splashAdListener != null) {
                    splashAdListener.onAdSkip();
                }
                if (container != null) {
                    container.removeAllViews();
                }
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * The interaction type is read from the parameter while the listener is set on the field; when
     * called from showAd both refer to the same ad.
     */
    private void setupDownloadListener(@NonNull CSJSplashAd splashAd) {
        //此时可以获取到交互类型及相应的监听，选择性的添加监听即可
        if (splashAd.getInteractionType() == 4) {
            //设置下载监听
            this.splashAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    /**
     * 设置点击眼睛监听
     */
    public void setupClickEye(CSJSplashAd splashAd, View view) {
        // Returns without registering anything if either the ad or its view is missing.
        if (splashAd == null || view == null) {
            return;
        }
        clickEyeListener = new ClickEyeListener(activity, splashAd, container, view, cancelable);
        splashAd.setSplashClickEyeListener(clickEyeListener);
        splashClickEye = SplashClickEye.getInstance();
        // Needs a non-null activity, because the click-eye view is shown against the activity
        // window's decor view.
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        splashClickEye.show(splashAd, view, decorView);
    }

}
